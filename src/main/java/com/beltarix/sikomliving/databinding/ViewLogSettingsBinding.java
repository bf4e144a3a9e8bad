/*
 * Gives typed access to the views of the view_log_settings layout: a title, and two rows that each
 * hold a switch and an info text. inflate builds the layout and hands its root to bind. bind
 * resolves each child by id, in the order written, and either returns a fully populated binding or
 * throws with the first id it could not find. The constructor is private and is called only from
 * bind after every null check, so no field of an instance is null.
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

public final class ViewLogSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView logCurvedInfoText;

  @NonNull
  public final RelativeLayout logCurvedRow;

  @NonNull
  public final SwitchCompat logCurvedSwitch;

  @NonNull
  public final TextView logPointsInfoText;

  @NonNull
  public final RelativeLayout logPointsRow;

  @NonNull
  public final SwitchCompat logPointsSwitch;

  /**
   * The same LinearLayout as rootView, obtained by casting the root rather than by searching for a
   * child.
   */
  @NonNull
  public final LinearLayout logSettingsView;

  @NonNull
  public final TextView logTitle;

  private ViewLogSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView logCurvedInfoText, @NonNull RelativeLayout logCurvedRow,
      @NonNull SwitchCompat logCurvedSwitch, @NonNull TextView logPointsInfoText,
      @NonNull RelativeLayout logPointsRow, @NonNull SwitchCompat logPointsSwitch,
      @NonNull LinearLayout logSettingsView, @NonNull TextView logTitle) {
    this.rootView = rootView;
    this.logCurvedInfoText = logCurvedInfoText;
    this.logCurvedRow = logCurvedRow;
    this.logCurvedSwitch = logCurvedSwitch;
    this.logPointsInfoText = logPointsInfoText;
    this.logPointsRow = logPointsRow;
    this.logPointsSwitch = logPointsSwitch;
    this.logSettingsView = logSettingsView;
    this.logTitle = logTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the inflater can derive layout params; the view is added to it
    // below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_log_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLogSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The check order decides which id is reported when several are missing; for example, if both
    // log_curved_row and log_title are absent, the message names log_curved_row because it is
    // checked first.
    missingId: {
      id = R.id.log_curved_info_text;
      TextView logCurvedInfoText = ViewBindings.findChildViewById(rootView, id);
      if (logCurvedInfoText == null) {
        break missingId;
      }

      id = R.id.log_curved_row;
      RelativeLayout logCurvedRow = ViewBindings.findChildViewById(rootView, id);
      if (logCurvedRow == null) {
        break missingId;
      }

      id = R.id.log_curved_switch;
      SwitchCompat logCurvedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (logCurvedSwitch == null) {
        break missingId;
      }

      id = R.id.log_points_info_text;
      TextView logPointsInfoText = ViewBindings.findChildViewById(rootView, id);
      if (logPointsInfoText == null) {
        break missingId;
      }

      id = R.id.log_points_row;
      RelativeLayout logPointsRow = ViewBindings.findChildViewById(rootView, id);
      if (logPointsRow == null) {
        break missingId;
      }

      id = R.id.log_points_switch;
      SwitchCompat logPointsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (logPointsSwitch == null) {
        break missingId;
      }

      // The cast happens before log_title is looked up, so a root that is not a LinearLayout
      // throws a ClassCastException even when log_title is also missing.
      LinearLayout logSettingsView = (LinearLayout) rootView;

      id = R.id.log_title;
      TextView logTitle = ViewBindings.findChildViewById(rootView, id);
      if (logTitle == null) {
        break missingId;
      }

      return new ViewLogSettingsBinding((LinearLayout) rootView, logCurvedInfoText, logCurvedRow,
          logCurvedSwitch, logPointsInfoText, logPointsRow, logPointsSwitch, logSettingsView,
          logTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message. This line
    // is reached only through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
