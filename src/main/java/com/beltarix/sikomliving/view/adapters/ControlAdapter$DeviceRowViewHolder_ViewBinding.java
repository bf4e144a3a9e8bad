/*
 * Looks up each view of a device row by its resource id inside the row's root view and stores it
 * into the matching field of a ControlAdapter.DeviceRowViewHolder. On unbind, it sets every one of
 * those fields back to null. The constructor does all the lookups at once, so it must finish
 * before the holder touches any of its views. unbind may be called only once per binding instance,
 * because a second call finds the target already cleared and throws.
 */
package com.beltarix.sikomliving.view.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ControlAdapter$DeviceRowViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private ControlAdapter.DeviceRowViewHolder target;

  /**
   * Each lookup searches the source view by id. It fails at once with an exception naming the
   * quoted field if the id is absent or, for the typed lookups, if the found view is not of the
   * given class. A layout missing one of these ids therefore cannot produce a half-filled holder.
   */
  public ControlAdapter$DeviceRowViewHolder_ViewBinding(
      ControlAdapter.DeviceRowViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    // The spacer and the three separators are fetched as plain View with no class check, so any
    // view type carrying these ids is accepted.
    target.topSpace = Utils.findRequiredView(source, R.id.top_space, "field 'topSpace'");
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.deviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'deviceIcon'", ImageView.class);
    target.reorderButton = Utils.findRequiredViewAsType(source, R.id.reorder_button, "field 'reorderButton'", ImageButton.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'rightView'", RelativeLayout.class);
    target.ripple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", FrameLayout.class);
    target.rightViewWrapper = Utils.findRequiredViewAsType(source, R.id.right_view_wrapper, "field 'rightViewWrapper'", RelativeLayout.class);
    target.controlView = Utils.findRequiredViewAsType(source, R.id.control_view, "field 'controlView'", RelativeLayout.class);
    target.mainIcon = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'mainIcon'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.bluetoothConnectedImage = Utils.findRequiredViewAsType(source, R.id.bluetooth_connected_image, "field 'bluetoothConnectedImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.leftView = Utils.findRequiredViewAsType(source, R.id.left_view, "field 'leftView'", RelativeLayout.class);
    target.priorityText = Utils.findRequiredViewAsType(source, R.id.priority_text, "field 'priorityText'", TextView.class);
    target.viewLeftWrapper = Utils.findRequiredViewAsType(source, R.id.view_left_wrapper, "field 'viewLeftWrapper'", LinearLayout.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", LinearLayout.class);
    target.statusView1 = Utils.findRequiredViewAsType(source, R.id.status_view_1, "field 'statusView1'", RelativeLayout.class);
    target.statusView1Icon = Utils.findRequiredViewAsType(source, R.id.status_view_1_icon, "field 'statusView1Icon'", ImageView.class);
    target.statusView1Text = Utils.findRequiredViewAsType(source, R.id.status_view_1_text, "field 'statusView1Text'", TextView.class);
    target.statusView2 = Utils.findRequiredViewAsType(source, R.id.status_view_2, "field 'statusView2'", RelativeLayout.class);
    target.statusView2Icon = Utils.findRequiredViewAsType(source, R.id.status_view_2_icon, "field 'statusView2Icon'", ImageView.class);
    target.statusView2Text = Utils.findRequiredViewAsType(source, R.id.status_view_2_text, "field 'statusView2Text'", TextView.class);
    target.bluetoothDebugView = Utils.findRequiredViewAsType(source, R.id.bluetooth_debug_view, "field 'bluetoothDebugView'", RelativeLayout.class);
    target.bluetoothDebugTextWrapper = Utils.findRequiredViewAsType(source, R.id.bluetooth_debug_text_wrapper, "field 'bluetoothDebugTextWrapper'", LinearLayout.class);
    target.bluetoothDebugInfoText = Utils.findRequiredViewAsType(source, R.id.bluetooth_debug_info_text, "field 'bluetoothDebugInfoText'", TextView.class);
    target.bluetoothDebugMacAddress = Utils.findRequiredViewAsType(source, R.id.bluetooth_debug_mac_address, "field 'bluetoothDebugMacAddress'", TextView.class);
    target.topSeparator = Utils.findRequiredView(source, R.id.top_separator, "field 'topSeparator'");
    target.middleSeparator = Utils.findRequiredView(source, R.id.middle_separator, "field 'middleSeparator'");
    target.bottomSeparator = Utils.findRequiredView(source, R.id.bottom_separator, "field 'bottomSeparator'");
  }

  @Override
  public void unbind() {
    ControlAdapter.DeviceRowViewHolder target = this.target;
    // A second call, or any call after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first; the local copy is then used to null the holder's
    // fields.
    this.target = null;

    // Every field set in the constructor is cleared here, so after unbind the holder keeps no
    // reference to the row's views and any later access to them through the holder finds null.
    target.rootView = null;
    target.topSpace = null;
    target.mainView = null;
    target.deviceIcon = null;
    target.reorderButton = null;
    target.rightView = null;
    target.ripple = null;
    target.rightViewWrapper = null;
    target.controlView = null;
    target.mainIcon = null;
    target.rightText = null;
    target.bluetoothConnectedImage = null;
    target.progressBar = null;
    target.leftView = null;
    target.priorityText = null;
    target.viewLeftWrapper = null;
    target.nameText = null;
    target.statusView = null;
    target.statusView1 = null;
    target.statusView1Icon = null;
    target.statusView1Text = null;
    target.statusView2 = null;
    target.statusView2Icon = null;
    target.statusView2Text = null;
    target.bluetoothDebugView = null;
    target.bluetoothDebugTextWrapper = null;
    target.bluetoothDebugInfoText = null;
    target.bluetoothDebugMacAddress = null;
    target.topSeparator = null;
    target.middleSeparator = null;
    target.bottomSeparator = null;
  }
}
