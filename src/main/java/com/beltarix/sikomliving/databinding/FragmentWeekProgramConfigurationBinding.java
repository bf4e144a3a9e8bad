/*
 * Holds typed references to the views of the week program configuration layout: seven day buttons,
 * on and off icons with texts, a WeekConfigurationView and two included layouts. inflate inflates
 * the layout and delegates to bind, which looks up each id in a fixed order. bind wraps the
 * included info view and save progress view in their own bindings as it reaches them, then builds
 * the instance through the private constructor. No instance exists unless every lookup succeeded,
 * so all public fields are non-null.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.view.views.WeekConfigurationView;

public final class FragmentWeekProgramConfigurationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final LinearLayout dayButtonView;

  @NonNull
  public final Button fridayButton;

  @NonNull
  public final InfoViewBinding infoView;

  @NonNull
  public final RelativeLayout infoViewWrapper;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final Button mondayButton;

  @NonNull
  public final ImageView offIcon;

  @NonNull
  public final TextView offText;

  @NonNull
  public final ImageView onIcon;

  @NonNull
  public final TextView onText;

  @NonNull
  public final Button saturdayButton;

  @NonNull
  public final RefreshingBarBinding saveProgressView;

  @NonNull
  public final Button sundayButton;

  @NonNull
  public final Button thursdayButton;

  @NonNull
  public final Button tuesdayButton;

  @NonNull
  public final WeekConfigurationView vWeekConfiguration;

  @NonNull
  public final Button wednesdayButton;

  private FragmentWeekProgramConfigurationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonBar, @NonNull LinearLayout dayButtonView,
      @NonNull Button fridayButton, @NonNull InfoViewBinding infoView,
      @NonNull RelativeLayout infoViewWrapper, @NonNull RelativeLayout mainView,
      @NonNull Button mondayButton, @NonNull ImageView offIcon, @NonNull TextView offText,
      @NonNull ImageView onIcon, @NonNull TextView onText, @NonNull Button saturdayButton,
      @NonNull RefreshingBarBinding saveProgressView, @NonNull Button sundayButton,
      @NonNull Button thursdayButton, @NonNull Button tuesdayButton,
      @NonNull WeekConfigurationView vWeekConfiguration, @NonNull Button wednesdayButton) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.dayButtonView = dayButtonView;
    this.fridayButton = fridayButton;
    this.infoView = infoView;
    this.infoViewWrapper = infoViewWrapper;
    this.mainView = mainView;
    this.mondayButton = mondayButton;
    this.offIcon = offIcon;
    this.offText = offText;
    this.onIcon = onIcon;
    this.onText = onText;
    this.saturdayButton = saturdayButton;
    this.saveProgressView = saveProgressView;
    this.sundayButton = sundayButton;
    this.thursdayButton = thursdayButton;
    this.tuesdayButton = tuesdayButton;
    this.vWeekConfiguration = vWeekConfiguration;
    this.wednesdayButton = wednesdayButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeekProgramConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeekProgramConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added by hand afterwards, which
    // needs a non-null parent, otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_week_program_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeekProgramConfigurationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that failed; falling
    // through to the return is possible only when all lookups found their views.
    missingId: {
      id = R.id.button_bar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.day_button_view;
      LinearLayout dayButtonView = ViewBindings.findChildViewById(rootView, id);
      if (dayButtonView == null) {
        break missingId;
      }

      id = R.id.friday_button;
      Button fridayButton = ViewBindings.findChildViewById(rootView, id);
      if (fridayButton == null) {
        break missingId;
      }

      id = R.id.info_view;
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      // A view missing inside the info layout makes InfoViewBinding.bind throw with the inner id,
      // before info_view_wrapper and the later views here are checked.
      InfoViewBinding binding_infoView = InfoViewBinding.bind(infoView);

      id = R.id.info_view_wrapper;
      RelativeLayout infoViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (infoViewWrapper == null) {
        break missingId;
      }

      id = R.id.main_view;
      RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.monday_button;
      Button mondayButton = ViewBindings.findChildViewById(rootView, id);
      if (mondayButton == null) {
        break missingId;
      }

      id = R.id.off_icon;
      ImageView offIcon = ViewBindings.findChildViewById(rootView, id);
      if (offIcon == null) {
        break missingId;
      }

      id = R.id.off_text;
      TextView offText = ViewBindings.findChildViewById(rootView, id);
      if (offText == null) {
        break missingId;
      }

      id = R.id.on_icon;
      ImageView onIcon = ViewBindings.findChildViewById(rootView, id);
      if (onIcon == null) {
        break missingId;
      }

      id = R.id.on_text;
      TextView onText = ViewBindings.findChildViewById(rootView, id);
      if (onText == null) {
        break missingId;
      }

      id = R.id.saturday_button;
      Button saturdayButton = ViewBindings.findChildViewById(rootView, id);
      if (saturdayButton == null) {
        break missingId;
      }

      id = R.id.save_progress_view;
      View saveProgressView = ViewBindings.findChildViewById(rootView, id);
      if (saveProgressView == null) {
        break missingId;
      }
      // Bound right after the lookup, so a failure inside the included layout comes from
      // RefreshingBarBinding.bind and stops the lookups for sunday_button onward.
      RefreshingBarBinding binding_saveProgressView = RefreshingBarBinding.bind(saveProgressView);

      id = R.id.sunday_button;
      Button sundayButton = ViewBindings.findChildViewById(rootView, id);
      if (sundayButton == null) {
        break missingId;
      }

      id = R.id.thursday_button;
      Button thursdayButton = ViewBindings.findChildViewById(rootView, id);
      if (thursdayButton == null) {
        break missingId;
      }

      id = R.id.tuesday_button;
      Button tuesdayButton = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayButton == null) {
        break missingId;
      }

      id = R.id.v_week_configuration;
      // findChildViewById returns whatever type the target variable asks for, so the cast to
      // WeekConfigurationView happens on this assignment.
      WeekConfigurationView vWeekConfiguration = ViewBindings.findChildViewById(rootView, id);
      if (vWeekConfiguration == null) {
        break missingId;
      }

      id = R.id.wednesday_button;
      Button wednesdayButton = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayButton == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout throws ClassCastException
      // only after all lookups pass.
      return new FragmentWeekProgramConfigurationBinding((RelativeLayout) rootView, buttonBar,
          dayButtonView, fridayButton, binding_infoView, infoViewWrapper, mainView, mondayButton,
          offIcon, offText, onIcon, onText, saturdayButton, binding_saveProgressView, sundayButton,
          thursdayButton, tuesdayButton, vWeekConfiguration, wednesdayButton);
    }
    // The message gives the resource name in package:type/entry form; with friday_button and
    // monday_button both absent, only friday_button is named, since it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
