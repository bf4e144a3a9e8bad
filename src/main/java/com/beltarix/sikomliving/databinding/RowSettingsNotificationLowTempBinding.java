/*
 * Binds the row_settings_notification_low_temp layout to typed fields: a label, a value text and
 * two AutoRepeatButton controls. inflate creates the tree and forwards its root to bind. bind
 * resolves each child by id in a fixed order and builds the binding only when every lookup
 * succeeds. Otherwise it throws a NullPointerException naming the first absent id.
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

public final class RowSettingsNotificationLowTempBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoRepeatButton lowTempDownButton;

  @NonNull
  public final TextView lowTempLabel;

  @NonNull
  public final AutoRepeatButton lowTempUpButton;

  @NonNull
  public final TextView lowTempValue;

  private RowSettingsNotificationLowTempBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoRepeatButton lowTempDownButton, @NonNull TextView lowTempLabel,
      @NonNull AutoRepeatButton lowTempUpButton, @NonNull TextView lowTempValue) {
    this.rootView = rootView;
    this.lowTempDownButton = lowTempDownButton;
    this.lowTempLabel = lowTempLabel;
    this.lowTempUpButton = lowTempUpButton;
    this.lowTempValue = lowTempValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsNotificationLowTempBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. The row comes back unattached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsNotificationLowTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns this layout's root and not the parent. The
    // parent, when given, only supplies layout params. addView below runs only for attachToParent
    // true and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_settings_notification_low_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsNotificationLowTempBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      // Each assignment to id precedes its lookup, so a break leaves id pointing at the view that
      // failed. If both buttons are missing, the down button is reported because it is checked
      // first.
      id = R.id.low_temp_down_button;
      AutoRepeatButton lowTempDownButton = ViewBindings.findChildViewById(rootView, id);
      if (lowTempDownButton == null) {
        break missingId;
      }

      id = R.id.low_temp_label;
      TextView lowTempLabel = ViewBindings.findChildViewById(rootView, id);
      if (lowTempLabel == null) {
        break missingId;
      }

      id = R.id.low_temp_up_button;
      AutoRepeatButton lowTempUpButton = ViewBindings.findChildViewById(rootView, id);
      if (lowTempUpButton == null) {
        break missingId;
      }

      id = R.id.low_temp_value;
      TextView lowTempValue = ViewBindings.findChildViewById(rootView, id);
      if (lowTempValue == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast requires the layout root to be a
      // RelativeLayout.
      return new RowSettingsNotificationLowTempBinding((RelativeLayout) rootView, lowTempDownButton,
          lowTempLabel, lowTempUpButton, lowTempValue);
    }
    // Control gets here only via break, since success returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
