/*
 * Connects DeviceInformationFragment's view fields to the inflated layout and later releases them.
 * The constructor looks up each layout id in the source view, checks the view's type and assigns
 * it to the fragment's field. ButterKnife's findRequiredViewAsType throws when a view is missing
 * or of the wrong type, with the description string in the message. unbind nulls every field and
 * clears the target, so a second call fails.
 */
package com.beltarix.sikomliving.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class DeviceInformationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private DeviceInformationFragment target;

  /**
   * Each lookup uses the matching layout id. The quoted field name serves only as the error
   * description if the view is absent or has another type.
   */
  public DeviceInformationFragment_ViewBinding(DeviceInformationFragment target, View source) {
    this.target = target;

    target.deviceImage = Utils.findRequiredViewAsType(source, R.id.device_image, "field 'deviceImage'", ImageView.class);
    target.imageProgressBar = Utils.findRequiredViewAsType(source, R.id.image_progress_bar, "field 'imageProgressBar'", ProgressBar.class);
    target.infoView = Utils.findRequiredViewAsType(source, R.id.info_view, "field 'infoView'", LinearLayout.class);
    target.modelView = Utils.findRequiredViewAsType(source, R.id.model_view, "field 'modelView'", RelativeLayout.class);
    target.modelLabel = Utils.findRequiredViewAsType(source, R.id.model_label, "field 'modelLabel'", TextView.class);
    target.modelName = Utils.findRequiredViewAsType(source, R.id.model_name, "field 'modelName'", TextView.class);
    target.lastUpdateView = Utils.findRequiredViewAsType(source, R.id.last_update_view, "field 'lastUpdateView'", RelativeLayout.class);
    target.lastUpdateLabel = Utils.findRequiredViewAsType(source, R.id.last_update_label, "field 'lastUpdateLabel'", TextView.class);
    target.lastUpdateValue = Utils.findRequiredViewAsType(source, R.id.last_update_value, "field 'lastUpdateValue'", TextView.class);
    target.firmwareView = Utils.findRequiredViewAsType(source, R.id.firmware_view, "field 'firmwareView'", RelativeLayout.class);
    target.firmwareLabel = Utils.findRequiredViewAsType(source, R.id.firmware_label, "field 'firmwareLabel'", TextView.class);
    target.firmwareText = Utils.findRequiredViewAsType(source, R.id.firmware_text, "field 'firmwareText'", TextView.class);
    target.signalView = Utils.findRequiredViewAsType(source, R.id.signal_view, "field 'signalView'", RelativeLayout.class);
    target.signalLabel = Utils.findRequiredViewAsType(source, R.id.signal_label, "field 'signalLabel'", TextView.class);
    target.signalIcon = Utils.findRequiredViewAsType(source, R.id.signal_icon, "field 'signalIcon'", ImageView.class);
    target.signalValue = Utils.findRequiredViewAsType(source, R.id.signal_value, "field 'signalValue'", TextView.class);
    target.idView = Utils.findRequiredViewAsType(source, R.id.id_view, "field 'idView'", RelativeLayout.class);
    target.idLabel = Utils.findRequiredViewAsType(source, R.id.id_label, "field 'idLabel'", TextView.class);
    target.idValue = Utils.findRequiredViewAsType(source, R.id.id_value, "field 'idValue'", TextView.class);
  }

  /**
   * Copies the target into a local and nulls the stored reference first, so a repeated call hits
   * the IllegalStateException. Then every bound field is dropped so the fragment stops holding
   * views of the destroyed layout.
   */
  @Override
  public void unbind() {
    DeviceInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceImage = null;
    target.imageProgressBar = null;
    target.infoView = null;
    target.modelView = null;
    target.modelLabel = null;
    target.modelName = null;
    target.lastUpdateView = null;
    target.lastUpdateLabel = null;
    target.lastUpdateValue = null;
    target.firmwareView = null;
    target.firmwareLabel = null;
    target.firmwareText = null;
    target.signalView = null;
    target.signalLabel = null;
    target.signalIcon = null;
    target.signalValue = null;
    target.idView = null;
    target.idLabel = null;
    target.idValue = null;
  }
}
