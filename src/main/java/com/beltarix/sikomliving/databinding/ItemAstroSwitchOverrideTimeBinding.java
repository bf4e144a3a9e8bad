/*
 * Holds typed references to the views of the override time item layout: start and end time rows
 * with labels and values, and a row with a SwitchCompat and its label. inflate inflates the layout
 * and passes the root to bind. bind looks up each child id in a fixed order and builds the
 * instance only when all are found. The root is stored twice, once privately for getRoot and once
 * as the public rootView field.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class ItemAstroSwitchOverrideTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView endTimeLabel;

  @NonNull
  public final TextView endTimeValue;

  @NonNull
  public final RelativeLayout endTimeView;

  @NonNull
  public final SwitchCompat overrideTimeSwitch;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView startTimeLabel;

  @NonNull
  public final TextView startTimeValue;

  @NonNull
  public final RelativeLayout startTimeView;

  @NonNull
  public final TextView switchLabel;

  @NonNull
  public final RelativeLayout switchView;

  private ItemAstroSwitchOverrideTimeBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView endTimeLabel, @NonNull TextView endTimeValue,
      @NonNull RelativeLayout endTimeView, @NonNull SwitchCompat overrideTimeSwitch,
      @NonNull RelativeLayout rootView, @NonNull TextView startTimeLabel,
      @NonNull TextView startTimeValue, @NonNull RelativeLayout startTimeView,
      @NonNull TextView switchLabel, @NonNull RelativeLayout switchView) {
    this.rootLayout = rootLayout;
    this.endTimeLabel = endTimeLabel;
    this.endTimeValue = endTimeValue;
    this.endTimeView = endTimeView;
    this.overrideTimeSwitch = overrideTimeSwitch;
    this.rootView = rootView;
    this.startTimeLabel = startTimeLabel;
    this.startTimeValue = startTimeValue;
    this.startTimeView = startTimeView;
    this.switchLabel = switchLabel;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns rootLayout, which equals the public rootView field.
    return rootLayout;
  }

  @NonNull
  public static ItemAstroSwitchOverrideTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAstroSwitchOverrideTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation, so a true value needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.item_astro_switch_override_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAstroSwitchOverrideTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break leaves it naming the first view not found.
    missingId: {
      id = R.id.end_time_label;
      TextView endTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (endTimeLabel == null) {
        break missingId;
      }

      id = R.id.end_time_value;
      TextView endTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (endTimeValue == null) {
        break missingId;
      }

      id = R.id.end_time_view;
      RelativeLayout endTimeView = ViewBindings.findChildViewById(rootView, id);
      if (endTimeView == null) {
        break missingId;
      }

      id = R.id.override_time_switch;
      SwitchCompat overrideTimeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (overrideTimeSwitch == null) {
        break missingId;
      }

      // The root is cast here rather than searched among its children, so a root that is not a
      // RelativeLayout throws ClassCastException at this point, before the start_time views are
      // checked.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.start_time_label;
      TextView startTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLabel == null) {
        break missingId;
      }

      id = R.id.start_time_value;
      TextView startTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (startTimeValue == null) {
        break missingId;
      }

      id = R.id.start_time_view;
      RelativeLayout startTimeView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeView == null) {
        break missingId;
      }

      id = R.id.switch_label;
      TextView switchLabel = ViewBindings.findChildViewById(rootView, id);
      if (switchLabel == null) {
        break missingId;
      }

      id = R.id.switch_view;
      RelativeLayout switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      // The root is passed twice, as rootLayout and as rootView1, so both fields refer to one
      // object.
      return new ItemAstroSwitchOverrideTimeBinding((RelativeLayout) rootView, endTimeLabel,
          endTimeValue, endTimeView, overrideTimeSwitch, rootView1, startTimeLabel, startTimeValue,
          startTimeView, switchLabel, switchView);
    }
    // With override_time_switch and switch_view both absent, only override_time_switch is named,
    // since it is looked up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
