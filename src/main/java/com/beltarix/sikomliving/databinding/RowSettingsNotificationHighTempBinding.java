/*
 * Binds the high temperature notification row, which has a label, a value text, and two
 * AutoRepeatButton controls for down and up. bind looks up the four children in a fixed order and
 * throws with the resource name of the first one missing, and both inflate overloads end in it.
 * The buttons are exposed with their own type, so callers need no cast to use AutoRepeatButton
 * members.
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

public final class RowSettingsNotificationHighTempBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoRepeatButton highTempDownButton;

  @NonNull
  public final TextView highTempLabel;

  @NonNull
  public final AutoRepeatButton highTempUpButton;

  @NonNull
  public final TextView highTempValue;

  /**
   * Private, so an instance exists only after bind has found all four views.
   */
  private RowSettingsNotificationHighTempBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoRepeatButton highTempDownButton, @NonNull TextView highTempLabel,
      @NonNull AutoRepeatButton highTempUpButton, @NonNull TextView highTempValue) {
    this.rootView = rootView;
    this.highTempDownButton = highTempDownButton;
    this.highTempLabel = highTempLabel;
    this.highTempUpButton = highTempUpButton;
    this.highTempValue = highTempValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsNotificationHighTempBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsNotificationHighTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater uses parent only for layout params; the check below
    // attaches and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_settings_notification_high_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsNotificationHighTempBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      // Searched first; with the up button missing instead, the block breaks at that step with id
      // equal to R.id.high_temp_up_button and high_temp_value is never searched.
      id = R.id.high_temp_down_button;
      AutoRepeatButton highTempDownButton = ViewBindings.findChildViewById(rootView, id);
      if (highTempDownButton == null) {
        break missingId;
      }

      id = R.id.high_temp_label;
      TextView highTempLabel = ViewBindings.findChildViewById(rootView, id);
      if (highTempLabel == null) {
        break missingId;
      }

      id = R.id.high_temp_up_button;
      // Assignment casts to AutoRepeatButton, so a view with this id of another type throws
      // ClassCastException rather than the missing-view exception.
      AutoRepeatButton highTempUpButton = ViewBindings.findChildViewById(rootView, id);
      if (highTempUpButton == null) {
        break missingId;
      }

      id = R.id.high_temp_value;
      TextView highTempValue = ViewBindings.findChildViewById(rootView, id);
      if (highTempValue == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new RowSettingsNotificationHighTempBinding((RelativeLayout) rootView,
          highTempDownButton, highTempLabel, highTempUpButton, highTempValue);
    }
    // id holds the id that was not found, since each step sets it before searching;
    // getResourceName gives a name such as <package>:id/high_temp_value for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
