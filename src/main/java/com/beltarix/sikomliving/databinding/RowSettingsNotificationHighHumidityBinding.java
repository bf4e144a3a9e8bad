/*
 * Binds the high humidity notification row, which has a label, a value text, and two
 * AutoRepeatButton controls for down and up. bind searches the four children in order and throws
 * naming the first one missing, and both inflate overloads go through it. The buttons are exposed
 * typed as AutoRepeatButton, so callers can use that class's own members without casting.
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

public final class RowSettingsNotificationHighHumidityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoRepeatButton highHumidityDownButton;

  @NonNull
  public final TextView highHumidityLabel;

  @NonNull
  public final AutoRepeatButton highHumidityUpButton;

  @NonNull
  public final TextView highHumidityValue;

  /**
   * Private; bind calls it only after every lookup has succeeded.
   */
  private RowSettingsNotificationHighHumidityBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoRepeatButton highHumidityDownButton, @NonNull TextView highHumidityLabel,
      @NonNull AutoRepeatButton highHumidityUpButton, @NonNull TextView highHumidityValue) {
    this.rootView = rootView;
    this.highHumidityDownButton = highHumidityDownButton;
    this.highHumidityLabel = highHumidityLabel;
    this.highHumidityUpButton = highHumidityUpButton;
    this.highHumidityValue = highHumidityValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsNotificationHighHumidityBinding inflate(@NonNull LayoutInflater inflater
      ) {
    // No parent and no attaching, so the root has no container layout params until it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsNotificationHighHumidityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params; the check below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_settings_notification_high_humidity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsNotificationHighHumidityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      // The down button is searched first; if it is missing, id stays
      // R.id.high_humidity_down_button and none of the other three ids are searched.
      id = R.id.high_humidity_down_button;
      // The found view is cast to AutoRepeatButton on assignment, so a view with this id of
      // another type throws ClassCastException, not the missing-view exception.
      AutoRepeatButton highHumidityDownButton = ViewBindings.findChildViewById(rootView, id);
      if (highHumidityDownButton == null) {
        break missingId;
      }

      id = R.id.high_humidity_label;
      TextView highHumidityLabel = ViewBindings.findChildViewById(rootView, id);
      if (highHumidityLabel == null) {
        break missingId;
      }

      id = R.id.high_humidity_up_button;
      AutoRepeatButton highHumidityUpButton = ViewBindings.findChildViewById(rootView, id);
      if (highHumidityUpButton == null) {
        break missingId;
      }

      id = R.id.high_humidity_value;
      TextView highHumidityValue = ViewBindings.findChildViewById(rootView, id);
      if (highHumidityValue == null) {
        break missingId;
      }

      // The root is cast here, so a non-RelativeLayout root throws ClassCastException after all
      // lookups pass.
      return new RowSettingsNotificationHighHumidityBinding((RelativeLayout) rootView,
          highHumidityDownButton, highHumidityLabel, highHumidityUpButton, highHumidityValue);
    }
    // id is the one whose lookup returned null, because each step assigns it before searching; the
    // message ends with a name such as <package>:id/high_humidity_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
