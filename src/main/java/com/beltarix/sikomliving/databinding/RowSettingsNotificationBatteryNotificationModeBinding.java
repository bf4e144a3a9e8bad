/*
 * Binds the battery notification settings row, which is a label beside a SwitchCompat. bind looks
 * up the label and then the switch, and it throws with the missing view's resource name if either
 * is absent. Both inflate overloads end in bind.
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

public final class RowSettingsNotificationBatteryNotificationModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView batteryNotificationLabel;

  @NonNull
  public final SwitchCompat batteryNotificationSwitch;

  /**
   * Private, so only bind creates an instance, after both lookups succeed.
   */
  private RowSettingsNotificationBatteryNotificationModeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView batteryNotificationLabel,
      @NonNull SwitchCompat batteryNotificationSwitch) {
    this.rootView = rootView;
    this.batteryNotificationLabel = batteryNotificationLabel;
    this.batteryNotificationSwitch = batteryNotificationSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsNotificationBatteryNotificationModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no container layout params until it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsNotificationBatteryNotificationModeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; the check below attaches
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_settings_notification_battery_notification_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsNotificationBatteryNotificationModeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      id = R.id.battery_notification_label;
      TextView batteryNotificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (batteryNotificationLabel == null) {
        break missingId;
      }

      // Reached only once the label is found; if the switch is missing, id now holds
      // R.id.battery_notification_switch, so the message names the switch rather than the label.
      id = R.id.battery_notification_switch;
      // The result is cast to SwitchCompat on assignment, so a view with this id of another type
      // throws ClassCastException instead of the missing-view exception.
      SwitchCompat batteryNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (batteryNotificationSwitch == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new RowSettingsNotificationBatteryNotificationModeBinding((RelativeLayout) rootView,
          batteryNotificationLabel, batteryNotificationSwitch);
    }
    // getResourceName turns the stored id into a name of the form
    // <package>:id/battery_notification_switch for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
