/*
 * Binds the label and SwitchCompat of the row_settings_notification_power_notification_mode layout
 * to typed fields. inflate builds the tree and passes its root to bind. bind finds both children
 * by id and constructs the binding when both are present. If either is missing, it throws a
 * NullPointerException naming that id.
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

public final class RowSettingsNotificationPowerNotificationModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView powerNotificationLabel;

  @NonNull
  public final SwitchCompat powerNotificationSwitch;

  private RowSettingsNotificationPowerNotificationModeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView powerNotificationLabel,
      @NonNull SwitchCompat powerNotificationSwitch) {
    this.rootView = rootView;
    this.powerNotificationLabel = powerNotificationLabel;
    this.powerNotificationSwitch = powerNotificationSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsNotificationPowerNotificationModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and false: the returned row has no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsNotificationPowerNotificationModeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root, not the parent. Attaching happens
    // afterwards, only for attachToParent true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.row_settings_notification_power_notification_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsNotificationPowerNotificationModeBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      // The label is looked up before the switch, so when both are absent the error names the
      // label.
      id = R.id.power_notification_label;
      TextView powerNotificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (powerNotificationLabel == null) {
        break missingId;
      }

      id = R.id.power_notification_switch;
      SwitchCompat powerNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (powerNotificationSwitch == null) {
        break missingId;
      }

      // With both views found, the root is cast to RelativeLayout; another root type throws
      // ClassCastException.
      return new RowSettingsNotificationPowerNotificationModeBinding((RelativeLayout) rootView,
          powerNotificationLabel, powerNotificationSwitch);
    }
    // Reached only by a break, because success returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
