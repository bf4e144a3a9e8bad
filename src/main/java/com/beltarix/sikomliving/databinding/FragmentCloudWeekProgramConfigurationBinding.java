/*
 * Gives a fragment typed, final references to each view of the
 * fragment_cloud_week_program_configuration layout, so it does not repeat id lookups. The inflate
 * overloads build the view tree and pass it to bind, and bind can also be called on a tree
 * inflated elsewhere. bind looks up each id below the root in a fixed order and wraps the two
 * included layouts in their own binding classes. It then either returns a fully populated instance
 * or throws on the first id it cannot find, so no field of a returned object is ever null.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.view.views.CloudWeekConfigurationView;

public final class FragmentCloudWeekProgramConfigurationBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, which declares RelativeLayout as its return type so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final CloudWeekConfigurationView cWeekConfiguration;

  @NonNull
  public final LinearLayout dayButtonView;

  @NonNull
  public final Button fridayButton;

  /**
   * A binding for an included layout rather than a View; reach that layout's child views through
   * this object's own fields.
   */
  @NonNull
  public final InfoViewBinding infoView;

  @NonNull
  public final RelativeLayout infoViewWrapper;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final Button mondayButton;

  @NonNull
  public final TextView offText;

  @NonNull
  public final TextView onText;

  @NonNull
  public final Button saturdayButton;

  /**
   * Also an included-layout binding, built by RefreshingBarBinding.bind from the view found under
   * save_progress_view.
   */
  @NonNull
  public final RefreshingBarBinding saveProgressView;

  @NonNull
  public final Button sundayButton;

  @NonNull
  public final Button thursdayButton;

  @NonNull
  public final Button tuesdayButton;

  @NonNull
  public final Button wednesdayButton;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * required lookup has succeeded.
   */
  private FragmentCloudWeekProgramConfigurationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonBar, @NonNull CloudWeekConfigurationView cWeekConfiguration,
      @NonNull LinearLayout dayButtonView, @NonNull Button fridayButton,
      @NonNull InfoViewBinding infoView, @NonNull RelativeLayout infoViewWrapper,
      @NonNull RelativeLayout mainView, @NonNull Button mondayButton, @NonNull TextView offText,
      @NonNull TextView onText, @NonNull Button saturdayButton,
      @NonNull RefreshingBarBinding saveProgressView, @NonNull Button sundayButton,
      @NonNull Button thursdayButton, @NonNull Button tuesdayButton,
      @NonNull Button wednesdayButton) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.cWeekConfiguration = cWeekConfiguration;
    this.dayButtonView = dayButtonView;
    this.fridayButton = fridayButton;
    this.infoView = infoView;
    this.infoViewWrapper = infoViewWrapper;
    this.mainView = mainView;
    this.mondayButton = mondayButton;
    this.offText = offText;
    this.onText = onText;
    this.saturdayButton = saturdayButton;
    this.saveProgressView = saveProgressView;
    this.sundayButton = sundayButton;
    this.thursdayButton = thursdayButton;
    this.tuesdayButton = tuesdayButton;
    this.wednesdayButton = wednesdayButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudWeekProgramConfigurationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout root gets no LayoutParams from a parent, so its
    // layout_* attributes have no effect until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudWeekProgramConfigurationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that LayoutParams are built for the root; attachToRoot stays
    // false because passing true would make inflate return the parent instead of the layout root,
    // and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_cloud_week_program_configuration, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException at addView;
    // callers passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudWeekProgramConfigurationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break jumps past the return to the throw below, and because id is set just before each
    // lookup it always holds the id of the view that was missing.
    missingId: {
      id = R.id.button_bar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.c_week_configuration;
      CloudWeekConfigurationView cWeekConfiguration = ViewBindings.findChildViewById(rootView, id);
      if (cWeekConfiguration == null) {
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
      // Looked up as a plain View because it is the root of an included layout; the next step
      // binds that layout's own children.
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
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

      id = R.id.off_text;
      TextView offText = ViewBindings.findChildViewById(rootView, id);
      if (offText == null) {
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

      id = R.id.wednesday_button;
      Button wednesdayButton = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout, for example
      // when bind is handed a view from a different layout.
      return new FragmentCloudWeekProgramConfigurationBinding((RelativeLayout) rootView, buttonBar,
          cWeekConfiguration, dayButtonView, fridayButton, binding_infoView, infoViewWrapper,
          mainView, mondayButton, offText, onText, saturdayButton, binding_saveProgressView,
          sundayButton, thursdayButton, tuesdayButton, wednesdayButton);
    }
    // Turns the failing id into a readable name; for example, if monday_button is absent, the
    // message ends with a name of the form package:id/monday_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
