/*
 * Binds the label and SwitchCompat of the row_settings_notification_input_state_notification_mode
 * layout to typed fields. inflate creates the tree from that layout and hands its root to bind.
 * bind resolves both children by id and builds the binding only when both exist. Otherwise it
 * throws a NullPointerException that names the missing id.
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

public final class RowSettingsNotificationInputStateNotificationModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView inputStateNotificationModeLabel;

  @NonNull
  public final SwitchCompat inputStateNotificationModeSwitch;

  private RowSettingsNotificationInputStateNotificationModeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView inputStateNotificationModeLabel,
      @NonNull SwitchCompat inputStateNotificationModeSwitch) {
    this.rootView = rootView;
    this.inputStateNotificationModeLabel = inputStateNotificationModeLabel;
    this.inputStateNotificationModeSwitch = inputStateNotificationModeSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsNotificationInputStateNotificationModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false yields a detached root that has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsNotificationInputStateNotificationModeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater returns the layout root itself, which bind
    // needs. Attaching happens afterwards only on request, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.row_settings_notification_input_state_notification_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsNotificationInputStateNotificationModeBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      // The label is checked first, so when both views are absent the error names the label's id,
      // not the switch's.
      id = R.id.input_state_notification_mode_label;
      TextView inputStateNotificationModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (inputStateNotificationModeLabel == null) {
        break missingId;
      }

      id = R.id.input_state_notification_mode_switch;
      SwitchCompat inputStateNotificationModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (inputStateNotificationModeSwitch == null) {
        break missingId;
      }

      // Both children were found; the root must still be a RelativeLayout for this cast to
      // succeed.
      return new RowSettingsNotificationInputStateNotificationModeBinding((RelativeLayout) rootView,
          inputStateNotificationModeLabel, inputStateNotificationModeSwitch);
    }
    // Only a break from the block above reaches here, with id left at the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
