/*
 * Binds the expensive-hour avoidance settings row, which has a switch, a dropdown spinner, labels
 * and info texts, and a nested power region block. Both inflate overloads end in bind, which looks
 * up nine child views in a fixed order and throws with the resource name of the first one missing.
 * The root RelativeLayout fills two fields: rootView, returned by getRoot, and
 * expensiveHourAvoidanceMainView. Both therefore name the same object, and a change made through
 * either one affects the whole row.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowSettingsExpensiveHourAvoidanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout avoidExpensiveHoursView;

  @NonNull
  public final AppCompatSpinner dropdownSpinner;

  @NonNull
  public final TextView expensiveHourAvoidanceInfoText;

  @NonNull
  public final TextView expensiveHourAvoidanceLabel;

  /**
   * The same object as rootView; bind takes it straight from the root instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout expensiveHourAvoidanceMainView;

  @NonNull
  public final SwitchCompat expensiveHourAvoidanceSwitch;

  @NonNull
  public final TextView linkInfoText;

  @NonNull
  public final TextView powerRegionInfoText;

  @NonNull
  public final TextView powerRegionLabel;

  @NonNull
  public final RelativeLayout powerRegionView;

  /**
   * Private; bind calls it only after every lookup has returned a non-null view.
   */
  private RowSettingsExpensiveHourAvoidanceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout avoidExpensiveHoursView, @NonNull AppCompatSpinner dropdownSpinner,
      @NonNull TextView expensiveHourAvoidanceInfoText,
      @NonNull TextView expensiveHourAvoidanceLabel,
      @NonNull RelativeLayout expensiveHourAvoidanceMainView,
      @NonNull SwitchCompat expensiveHourAvoidanceSwitch, @NonNull TextView linkInfoText,
      @NonNull TextView powerRegionInfoText, @NonNull TextView powerRegionLabel,
      @NonNull RelativeLayout powerRegionView) {
    this.rootView = rootView;
    this.avoidExpensiveHoursView = avoidExpensiveHoursView;
    this.dropdownSpinner = dropdownSpinner;
    this.expensiveHourAvoidanceInfoText = expensiveHourAvoidanceInfoText;
    this.expensiveHourAvoidanceLabel = expensiveHourAvoidanceLabel;
    this.expensiveHourAvoidanceMainView = expensiveHourAvoidanceMainView;
    this.expensiveHourAvoidanceSwitch = expensiveHourAvoidanceSwitch;
    this.linkInfoText = linkInfoText;
    this.powerRegionInfoText = powerRegionInfoText;
    this.powerRegionLabel = powerRegionLabel;
    this.powerRegionView = powerRegionView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsExpensiveHourAvoidanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, leaving the root without container layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsExpensiveHourAvoidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params because attachToRoot is false; attaching
    // is done by the check below, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_settings_expensive_hour_avoidance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsExpensiveHourAvoidanceBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      // Lookups follow the order the fields are declared; if the spinner is absent, the block
      // breaks with id still equal to R.id.dropdown_spinner and no later view is searched.
      id = R.id.avoid_expensive_hours_view;
      RelativeLayout avoidExpensiveHoursView = ViewBindings.findChildViewById(rootView, id);
      if (avoidExpensiveHoursView == null) {
        break missingId;
      }

      id = R.id.dropdown_spinner;
      AppCompatSpinner dropdownSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dropdownSpinner == null) {
        break missingId;
      }

      id = R.id.expensive_hour_avoidance_info_text;
      TextView expensiveHourAvoidanceInfoText = ViewBindings.findChildViewById(rootView, id);
      if (expensiveHourAvoidanceInfoText == null) {
        break missingId;
      }

      id = R.id.expensive_hour_avoidance_label;
      TextView expensiveHourAvoidanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (expensiveHourAvoidanceLabel == null) {
        break missingId;
      }

      // This step does no lookup and leaves id at R.id.expensive_hour_avoidance_label, which
      // cannot be reported because nothing here breaks out; a non-RelativeLayout root fails at
      // this cast with ClassCastException.
      RelativeLayout expensiveHourAvoidanceMainView = (RelativeLayout) rootView;

      id = R.id.expensive_hour_avoidance_switch;
      // The assignment casts the found view to SwitchCompat, so a view with this id of another
      // type throws ClassCastException instead of reaching the missing-view message.
      SwitchCompat expensiveHourAvoidanceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (expensiveHourAvoidanceSwitch == null) {
        break missingId;
      }

      id = R.id.link_info_text;
      TextView linkInfoText = ViewBindings.findChildViewById(rootView, id);
      if (linkInfoText == null) {
        break missingId;
      }

      id = R.id.power_region_info_text;
      TextView powerRegionInfoText = ViewBindings.findChildViewById(rootView, id);
      if (powerRegionInfoText == null) {
        break missingId;
      }

      id = R.id.power_region_label;
      TextView powerRegionLabel = ViewBindings.findChildViewById(rootView, id);
      if (powerRegionLabel == null) {
        break missingId;
      }

      id = R.id.power_region_view;
      RelativeLayout powerRegionView = ViewBindings.findChildViewById(rootView, id);
      if (powerRegionView == null) {
        break missingId;
      }

      // Both rootView and expensiveHourAvoidanceMainView receive the root, so getRoot() and that
      // field return one object.
      return new RowSettingsExpensiveHourAvoidanceBinding((RelativeLayout) rootView,
          avoidExpensiveHoursView, dropdownSpinner, expensiveHourAvoidanceInfoText,
          expensiveHourAvoidanceLabel, expensiveHourAvoidanceMainView, expensiveHourAvoidanceSwitch,
          linkInfoText, powerRegionInfoText, powerRegionLabel, powerRegionView);
    }
    // id holds the id whose lookup returned null, since each step sets it before searching; for a
    // missing region view the message ends with <package>:id/power_region_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
