/*
 * Gives typed access to the thermostat settings row: a SwitchCompat inside its own RelativeLayout,
 * plus a label and an info text. The inflate overloads create row_settings_thermostat and hand the
 * root to bind, which finds the four children by id, casts the root to RelativeLayout and builds
 * the instance. getRoot and thermostatView return that same root.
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

public final class RowSettingsThermostatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView thermostatInfoText;

  @NonNull
  public final TextView thermostatLabel;

  @NonNull
  public final SwitchCompat thermostatSwitch;

  @NonNull
  public final RelativeLayout thermostatSwitchView;

  @NonNull
  public final RelativeLayout thermostatView;

  private RowSettingsThermostatBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView thermostatInfoText, @NonNull TextView thermostatLabel,
      @NonNull SwitchCompat thermostatSwitch, @NonNull RelativeLayout thermostatSwitchView,
      @NonNull RelativeLayout thermostatView) {
    this.rootView = rootView;
    this.thermostatInfoText = thermostatInfoText;
    this.thermostatLabel = thermostatLabel;
    this.thermostatSwitch = thermostatSwitch;
    this.thermostatSwitchView = thermostatSwitchView;
    this.thermostatView = thermostatView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsThermostatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no container shapes the layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsThermostatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, comes back because attachToRoot is false, and that root is what
    // bind needs.
    View root = inflater.inflate(R.layout.row_settings_thermostat, parent, false);
    // parent must be non-null here, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsThermostatBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves it holding the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.thermostat_info_text;
      TextView thermostatInfoText = ViewBindings.findChildViewById(rootView, id);
      if (thermostatInfoText == null) {
        break missingId;
      }

      id = R.id.thermostat_label;
      TextView thermostatLabel = ViewBindings.findChildViewById(rootView, id);
      if (thermostatLabel == null) {
        break missingId;
      }

      id = R.id.thermostat_switch;
      SwitchCompat thermostatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (thermostatSwitch == null) {
        break missingId;
      }

      id = R.id.thermostat_switch_view;
      RelativeLayout thermostatSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (thermostatSwitchView == null) {
        break missingId;
      }

      // A root of another type makes this cast throw instead of producing the missing-view
      // exception.
      RelativeLayout thermostatView = (RelativeLayout) rootView;

      return new RowSettingsThermostatBinding((RelativeLayout) rootView, thermostatInfoText,
          thermostatLabel, thermostatSwitch, thermostatSwitchView, thermostatView);
    }
    // Converts the failing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
