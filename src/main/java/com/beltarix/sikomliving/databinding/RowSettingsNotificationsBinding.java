/*
 * Binds the row_settings_notifications layout to typed fields. These are a label, a switch, an
 * info text and three containers, with the root exposed a second time as notificationsView.
 * inflate builds the tree and passes the root to bind. bind finds six children by id, then takes
 * notificationsView from the root itself, and only then calls the constructor. Any absent child
 * stops binding with a NullPointerException naming its resource id, so a layout edit that removes
 * or renames one of these ids fails at bind time.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowSettingsNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout notificationsControlView;

  @NonNull
  public final TextView notificationsInfoText;

  @NonNull
  public final RelativeLayout notificationsInfoView;

  @NonNull
  public final TextView notificationsLabel;

  @NonNull
  public final SwitchCompat notificationsSwitch;

  @NonNull
  public final RelativeLayout notificationsSwitchView;

  /**
   * The same object as rootView. Both fields hold the layout root, which bind casts once per
   * argument.
   */
  @NonNull
  public final RelativeLayout notificationsView;

  private RowSettingsNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout notificationsControlView, @NonNull TextView notificationsInfoText,
      @NonNull RelativeLayout notificationsInfoView, @NonNull TextView notificationsLabel,
      @NonNull SwitchCompat notificationsSwitch, @NonNull RelativeLayout notificationsSwitchView,
      @NonNull RelativeLayout notificationsView) {
    this.rootView = rootView;
    this.notificationsControlView = notificationsControlView;
    this.notificationsInfoText = notificationsInfoText;
    this.notificationsInfoView = notificationsInfoView;
    this.notificationsLabel = notificationsLabel;
    this.notificationsSwitch = notificationsSwitch;
    this.notificationsSwitchView = notificationsSwitchView;
    this.notificationsView = notificationsView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned row is detached and gets
    // no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root rather than the parent, which
    // is what bind expects. Any attachment happens just below, and only when attachToParent is
    // true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.row_settings_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsNotificationsBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      // Lookups go in field order, so if both the control view and the switch are missing, the
      // control view's id is reported.
      id = R.id.notifications_control_view;
      LinearLayout notificationsControlView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsControlView == null) {
        break missingId;
      }

      id = R.id.notifications_info_text;
      TextView notificationsInfoText = ViewBindings.findChildViewById(rootView, id);
      if (notificationsInfoText == null) {
        break missingId;
      }

      id = R.id.notifications_info_view;
      RelativeLayout notificationsInfoView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsInfoView == null) {
        break missingId;
      }

      id = R.id.notifications_label;
      TextView notificationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (notificationsLabel == null) {
        break missingId;
      }

      id = R.id.notifications_switch;
      SwitchCompat notificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSwitch == null) {
        break missingId;
      }

      id = R.id.notifications_switch_view;
      RelativeLayout notificationsSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSwitchView == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches below the root, not the root itself, so the root's
      // own view is taken by casting instead of by id. This step cannot break out, but a root that
      // is not a RelativeLayout throws ClassCastException.
      RelativeLayout notificationsView = (RelativeLayout) rootView;
      return new RowSettingsNotificationsBinding((RelativeLayout) rootView,
          notificationsControlView, notificationsInfoText, notificationsInfoView,
          notificationsLabel, notificationsSwitch, notificationsSwitchView, notificationsView);
    }
    // Only a break gets here, leaving id at the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
