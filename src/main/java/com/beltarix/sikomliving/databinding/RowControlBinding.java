/*
 * Holds typed references to every view of the row_control layout so callers can reach them without
 * their own lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated root straight to bind. bind looks up each
 * required child by ID under the root and builds the instance only when all of them are found;
 * otherwise it throws, naming the first missing ID. All fields are final and set once in the
 * private constructor, so a binding always points at the views of the one root it was bound to.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView bluetoothConnectedImage;

  @NonNull
  public final TextView bluetoothDebugInfoText;

  @NonNull
  public final TextView bluetoothDebugMacAddress;

  @NonNull
  public final LinearLayout bluetoothDebugTextWrapper;

  @NonNull
  public final RelativeLayout bluetoothDebugView;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final RelativeLayout controlView;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final RelativeLayout leftView;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final View middleSeparator;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priorityText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton reorderButton;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final RelativeLayout rightView;

  @NonNull
  public final RelativeLayout rightViewWrapper;

  @NonNull
  public final FrameLayout ripple;

  /**
   * Not a child lookup: bind sets this to the root itself cast to RelativeLayout, so it is the
   * same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout statusView;

  @NonNull
  public final RelativeLayout statusView1;

  @NonNull
  public final ImageView statusView1Icon;

  @NonNull
  public final TextView statusView1Text;

  @NonNull
  public final RelativeLayout statusView2;

  @NonNull
  public final ImageView statusView2Icon;

  @NonNull
  public final TextView statusView2Text;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final View topSpace;

  @NonNull
  public final LinearLayout viewLeftWrapper;

  /**
   * Private so that bind is the only way to build an instance. Each argument has therefore passed
   * bind's null check before it is stored.
   */
  private RowControlBinding(@NonNull RelativeLayout rootView_, @NonNull ImageView bluetoothConnectedImage,
      @NonNull TextView bluetoothDebugInfoText, @NonNull TextView bluetoothDebugMacAddress,
      @NonNull LinearLayout bluetoothDebugTextWrapper, @NonNull RelativeLayout bluetoothDebugView,
      @NonNull View bottomSeparator, @NonNull RelativeLayout controlView, @NonNull ImageView deviceIcon,
      @NonNull RelativeLayout leftView, @NonNull ImageView mainIcon, @NonNull RelativeLayout mainView,
      @NonNull View middleSeparator, @NonNull TextView nameText, @NonNull TextView priorityText,
      @NonNull ProgressBar progressBar, @NonNull ImageButton reorderButton, @NonNull TextView rightText,
      @NonNull RelativeLayout rightView, @NonNull RelativeLayout rightViewWrapper, @NonNull FrameLayout ripple,
      @NonNull RelativeLayout rootView, @NonNull LinearLayout statusView,
      @NonNull RelativeLayout statusView1, @NonNull ImageView statusView1Icon,
      @NonNull TextView statusView1Text, @NonNull RelativeLayout statusView2,
      @NonNull ImageView statusView2Icon, @NonNull TextView statusView2Text,
      @NonNull View topSeparator, @NonNull View topSpace, @NonNull LinearLayout viewLeftWrapper) {
    this.rootView_ = rootView_;
    this.bluetoothConnectedImage = bluetoothConnectedImage;
    this.bluetoothDebugInfoText = bluetoothDebugInfoText;
    this.bluetoothDebugMacAddress = bluetoothDebugMacAddress;
    this.bluetoothDebugTextWrapper = bluetoothDebugTextWrapper;
    this.bluetoothDebugView = bluetoothDebugView;
    this.bottomSeparator = bottomSeparator;
    this.controlView = controlView;
    this.deviceIcon = deviceIcon;
    this.leftView = leftView;
    this.mainIcon = mainIcon;
    this.mainView = mainView;
    this.middleSeparator = middleSeparator;
    this.nameText = nameText;
    this.priorityText = priorityText;
    this.progressBar = progressBar;
    this.reorderButton = reorderButton;
    this.rightText = rightText;
    this.rightView = rightView;
    this.rightViewWrapper = rightViewWrapper;
    this.ripple = ripple;
    this.rootView = rootView;
    this.statusView = statusView;
    this.statusView1 = statusView1;
    this.statusView1Icon = statusView1Icon;
    this.statusView1Text = statusView1Text;
    this.statusView2 = statusView2;
    this.statusView2Icon = statusView2Icon;
    this.statusView2Text = statusView2Text;
    this.topSeparator = topSeparator;
    this.topSpace = topSpace;
    this.viewLeftWrapper = viewLeftWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static RowControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. With a null parent the inflater has no parent
    // to build layout params for the root, so the container that later adds the row must supply
    // them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater so the root's layout attributes become layout params for
    // that parent type, but attachToRoot is always false here. Attaching is done below instead, so
    // the inflater returns the row's own root rather than the parent.
    View root = inflater.inflate(R.layout.row_control, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly. Example: inflate(inflater, list, true) adds the row as the last child of list
    // before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a failed lookup in bind throws with the row
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static RowControlBinding bind(@NonNull View rootView) {
    // Each step writes the ID it is about to look up into id before searching. When a lookup fails
    // and the block is left early, id still holds the ID that was not found, and the code after
    // the block can report it.
    int id;
    // The labeled block acts as a single failure exit: any missing view breaks out of it, skipping
    // the return, and control falls through to the exception below. Reaching the return means
    // every lookup succeeded.
    missingId: {
      id = R.id.bluetooth_connected_image;
      // Checks run in this fixed order and stop at the first null, so if several views are missing
      // only the first one in this order is named. Example: if both bluetooth_debug_view and
      // ripple are absent, the message names bluetooth_debug_view.
      ImageView bluetoothConnectedImage = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothConnectedImage == null) {
        break missingId;
      }

      id = R.id.bluetooth_debug_info_text;
      TextView bluetoothDebugInfoText = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothDebugInfoText == null) {
        break missingId;
      }

      id = R.id.bluetooth_debug_mac_address;
      TextView bluetoothDebugMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothDebugMacAddress == null) {
        break missingId;
      }

      id = R.id.bluetooth_debug_text_wrapper;
      LinearLayout bluetoothDebugTextWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothDebugTextWrapper == null) {
        break missingId;
      }

      id = R.id.bluetooth_debug_view;
      RelativeLayout bluetoothDebugView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothDebugView == null) {
        break missingId;
      }

      id = R.id.bottom_separator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.control_view;
      RelativeLayout controlView = ViewBindings.findChildViewById(rootView, id);
      if (controlView == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.left_view;
      RelativeLayout leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.main_icon;
      ImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
        break missingId;
      }

      id = R.id.main_view;
      RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.middle_separator;
      View middleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (middleSeparator == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.priority_text;
      TextView priorityText = ViewBindings.findChildViewById(rootView, id);
      if (priorityText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reorder_button;
      ImageButton reorderButton = ViewBindings.findChildViewById(rootView, id);
      if (reorderButton == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.right_view;
      RelativeLayout rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.right_view_wrapper;
      RelativeLayout rightViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rightViewWrapper == null) {
        break missingId;
      }

      id = R.id.ripple;
      FrameLayout ripple = ViewBindings.findChildViewById(rootView, id);
      if (ripple == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view error.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.status_view;
      LinearLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.status_view_1;
      RelativeLayout statusView1 = ViewBindings.findChildViewById(rootView, id);
      if (statusView1 == null) {
        break missingId;
      }

      id = R.id.status_view_1_icon;
      ImageView statusView1Icon = ViewBindings.findChildViewById(rootView, id);
      if (statusView1Icon == null) {
        break missingId;
      }

      id = R.id.status_view_1_text;
      TextView statusView1Text = ViewBindings.findChildViewById(rootView, id);
      if (statusView1Text == null) {
        break missingId;
      }

      id = R.id.status_view_2;
      RelativeLayout statusView2 = ViewBindings.findChildViewById(rootView, id);
      if (statusView2 == null) {
        break missingId;
      }

      id = R.id.status_view_2_icon;
      ImageView statusView2Icon = ViewBindings.findChildViewById(rootView, id);
      if (statusView2Icon == null) {
        break missingId;
      }

      id = R.id.status_view_2_text;
      TextView statusView2Text = ViewBindings.findChildViewById(rootView, id);
      if (statusView2Text == null) {
        break missingId;
      }

      id = R.id.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.top_space;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.view_left_wrapper;
      LinearLayout viewLeftWrapper = ViewBindings.findChildViewById(rootView, id);
      if (viewLeftWrapper == null) {
        break missingId;
      }

      // The first argument and rootView_ are both the same root cast to RelativeLayout, so the
      // binding's private root and its public rootView field end up identical.
      return new RowControlBinding((RelativeLayout) rootView, bluetoothConnectedImage,
          bluetoothDebugInfoText, bluetoothDebugMacAddress, bluetoothDebugTextWrapper,
          bluetoothDebugView, bottomSeparator, controlView, deviceIcon, leftView, mainIcon, mainView,
          middleSeparator, nameText, priorityText, progressBar, reorderButton, rightText, rightView,
          rightViewWrapper, ripple, rootView_, statusView, statusView1, statusView1Icon,
          statusView1Text, statusView2, statusView2Icon, statusView2Text, topSeparator, topSpace,
          viewLeftWrapper);
    }
    // Turns the numeric ID into its resource name, such as com.beltarix.sikomliving:id/ripple,
    // so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, never as a
    // null result. Callers of bind and inflate therefore get either a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
