/*
 * Binds the row_settings_notification_low_voltage layout to typed fields: down and up
 * AutoRepeatButton controls, a label and a value text. An inflate overload builds the tree from
 * that layout and hands the root to bind. bind looks up each child by id and calls the private
 * constructor once all four exist. On the first missing one it throws, with the id's resource name
 * in the message.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.view.views.AutoRepeatButton;

public final class RowSettingsNotificationLowVoltageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoRepeatButton lowVoltageDownButton;

  @NonNull
  public final TextView lowVoltageLabel;

  @NonNull
  public final AutoRepeatButton lowVoltageUpButton;

  @NonNull
  public final TextView lowVoltageValue;

  private RowSettingsNotificationLowVoltageBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoRepeatButton lowVoltageDownButton, @NonNull TextView lowVoltageLabel,
      @NonNull AutoRepeatButton lowVoltageUpButton, @NonNull TextView lowVoltageValue) {
    this.rootView = rootView;
    this.lowVoltageDownButton = lowVoltageDownButton;
    this.lowVoltageLabel = lowVoltageLabel;
    this.lowVoltageUpButton = lowVoltageUpButton;
    this.lowVoltageValue = lowVoltageValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsNotificationLowVoltageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsNotificationLowVoltageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the layout root even when a parent is
    // given. The parent's only role is to supply layout params. Attachment is done by hand below,
    // and only when requested; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.row_settings_notification_low_voltage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsNotificationLowVoltageBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      // Checks run down, label, up, value. For a layout lacking both the label and the up button,
      // the message names the label's id.
      id = R.id.low_voltage_down_button;
      AutoRepeatButton lowVoltageDownButton = ViewBindings.findChildViewById(rootView, id);
      if (lowVoltageDownButton == null) {
        break missingId;
      }

      id = R.id.low_voltage_label;
      TextView lowVoltageLabel = ViewBindings.findChildViewById(rootView, id);
      if (lowVoltageLabel == null) {
        break missingId;
      }

      id = R.id.low_voltage_up_button;
      AutoRepeatButton lowVoltageUpButton = ViewBindings.findChildViewById(rootView, id);
      if (lowVoltageUpButton == null) {
        break missingId;
      }

      id = R.id.low_voltage_value;
      TextView lowVoltageValue = ViewBindings.findChildViewById(rootView, id);
      if (lowVoltageValue == null) {
        break missingId;
      }

      // The root itself is cast, not found by id; a root of another type throws
      // ClassCastException.
      return new RowSettingsNotificationLowVoltageBinding((RelativeLayout) rootView,
          lowVoltageDownButton, lowVoltageLabel, lowVoltageUpButton, lowVoltageValue);
    }
    // Only a break reaches this point, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
