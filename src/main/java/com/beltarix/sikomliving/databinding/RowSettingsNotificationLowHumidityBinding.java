/*
 * Binds the row_settings_notification_low_humidity layout to typed fields: two AutoRepeatButton
 * controls, a label and a value text. An inflate overload builds the tree and passes the root to
 * bind. bind searches the root's descendants for each id in turn and constructs the binding only
 * after all four are present. A missing view aborts with a NullPointerException carrying that id's
 * resource name.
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

/**
 * All view fields are public final and set once by the private constructor. Each instance
 * therefore keeps the views found when bind ran.
 */
public final class RowSettingsNotificationLowHumidityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoRepeatButton lowHumidityDownButton;

  @NonNull
  public final TextView lowHumidityLabel;

  @NonNull
  public final AutoRepeatButton lowHumidityUpButton;

  @NonNull
  public final TextView lowHumidityValue;

  private RowSettingsNotificationLowHumidityBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoRepeatButton lowHumidityDownButton, @NonNull TextView lowHumidityLabel,
      @NonNull AutoRepeatButton lowHumidityUpButton, @NonNull TextView lowHumidityValue) {
    this.rootView = rootView;
    this.lowHumidityDownButton = lowHumidityDownButton;
    this.lowHumidityLabel = lowHumidityLabel;
    this.lowHumidityUpButton = lowHumidityUpButton;
    this.lowHumidityValue = lowHumidityValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsNotificationLowHumidityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned row is detached and the caller
    // places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsNotificationLowHumidityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root even when a parent is given, so
    // bind always sees the row itself. The parent still supplies layout params, and addView then
    // runs only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_settings_notification_low_humidity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsNotificationLowHumidityBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      // The order of these four lookups decides which id is reported. If the down button and the
      // value are both missing, the down button's id appears in the message.
      id = R.id.low_humidity_down_button;
      AutoRepeatButton lowHumidityDownButton = ViewBindings.findChildViewById(rootView, id);
      if (lowHumidityDownButton == null) {
        break missingId;
      }

      id = R.id.low_humidity_label;
      TextView lowHumidityLabel = ViewBindings.findChildViewById(rootView, id);
      if (lowHumidityLabel == null) {
        break missingId;
      }

      id = R.id.low_humidity_up_button;
      AutoRepeatButton lowHumidityUpButton = ViewBindings.findChildViewById(rootView, id);
      if (lowHumidityUpButton == null) {
        break missingId;
      }

      id = R.id.low_humidity_value;
      TextView lowHumidityValue = ViewBindings.findChildViewById(rootView, id);
      if (lowHumidityValue == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a RelativeLayout makes this
      // throw ClassCastException.
      return new RowSettingsNotificationLowHumidityBinding((RelativeLayout) rootView,
          lowHumidityDownButton, lowHumidityLabel, lowHumidityUpButton, lowHumidityValue);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the layout
    // id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
