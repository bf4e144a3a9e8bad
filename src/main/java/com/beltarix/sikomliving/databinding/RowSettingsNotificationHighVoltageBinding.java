/*
 * Binds the row_settings_notification_high_voltage layout to typed fields: a label, a value text
 * and two AutoRepeatButton controls. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up each child by id and calls the private constructor only when all
 * four are found. Otherwise it throws, naming the resource of the first missing id. getRoot
 * returns the RelativeLayout root so a screen can place the row.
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

public final class RowSettingsNotificationHighVoltageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoRepeatButton highVoltageDownButton;

  @NonNull
  public final TextView highVoltageLabel;

  @NonNull
  public final AutoRepeatButton highVoltageUpButton;

  @NonNull
  public final TextView highVoltageValue;

  private RowSettingsNotificationHighVoltageBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoRepeatButton highVoltageDownButton, @NonNull TextView highVoltageLabel,
      @NonNull AutoRepeatButton highVoltageUpButton, @NonNull TextView highVoltageValue) {
    this.rootView = rootView;
    this.highVoltageDownButton = highVoltageDownButton;
    this.highVoltageLabel = highVoltageLabel;
    this.highVoltageUpButton = highVoltageUpButton;
    this.highVoltageValue = highVoltageValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsNotificationHighVoltageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsNotificationHighVoltageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false, so the call returns the layout root rather than the parent, and that root is
    // what bind expects. When attachToParent is true the parent must be non-null, or addView
    // fails.
    View root = inflater.inflate(R.layout.row_settings_notification_high_voltage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsNotificationHighVoltageBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      // Lookups run in field order, and id is set before each search. So if the label and the
      // value are both missing, the label's id is the one reported.
      id = R.id.high_voltage_down_button;
      AutoRepeatButton highVoltageDownButton = ViewBindings.findChildViewById(rootView, id);
      if (highVoltageDownButton == null) {
        break missingId;
      }

      id = R.id.high_voltage_label;
      TextView highVoltageLabel = ViewBindings.findChildViewById(rootView, id);
      if (highVoltageLabel == null) {
        break missingId;
      }

      id = R.id.high_voltage_up_button;
      AutoRepeatButton highVoltageUpButton = ViewBindings.findChildViewById(rootView, id);
      if (highVoltageUpButton == null) {
        break missingId;
      }

      id = R.id.high_voltage_value;
      TextView highVoltageValue = ViewBindings.findChildViewById(rootView, id);
      if (highVoltageValue == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new RowSettingsNotificationHighVoltageBinding((RelativeLayout) rootView,
          highVoltageDownButton, highVoltageLabel, highVoltageUpButton, highVoltageValue);
    }
    // Reached only through a break, because the one successful path returns inside the labelled
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
