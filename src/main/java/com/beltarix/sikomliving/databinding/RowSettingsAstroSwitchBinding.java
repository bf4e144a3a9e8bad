/*
 * Gives typed, final references to the views of the row_settings_astro_switch layout, so callers
 * do not look views up by id. The inflate methods load the layout and pass its root to bind; bind
 * can also be given an existing root. bind looks up 16 required descendants in a fixed order: four
 * astro views, then two parallel six-view groups for risetime and settime, each with a down
 * button, icon, label, up button, value text and container. The first absent view ends with a
 * NullPointerException naming its id; otherwise the private constructor stores every reference.
 * The root RelativeLayout is held twice, as rootView and as astroView.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.view.views.AutoRepeatButton;

/**
 * Built only through bind, so all 17 public fields and rootView are non-null in any instance and
 * never reassigned.
 */
public final class RowSettingsAstroSwitchBinding implements ViewBinding {
  /**
   * Same object as astroView; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout astroControlView;

  @NonNull
  public final TextView astroInfoText;

  @NonNull
  public final TextView astroLabel;

  @NonNull
  public final RelativeLayout astroTitleView;

  /**
   * Filled from the root itself rather than from an id lookup.
   */
  @NonNull
  public final RelativeLayout astroView;

  /**
   * Typed as the app's AutoRepeatButton, so bind only accepts a view of that class for this id.
   */
  @NonNull
  public final AutoRepeatButton risetimeDownButton;

  @NonNull
  public final ImageView risetimeIcon;

  @NonNull
  public final TextView risetimeLabel;

  @NonNull
  public final AutoRepeatButton risetimeUpButton;

  @NonNull
  public final TextView risetimeValue;

  @NonNull
  public final RelativeLayout risetimeView;

  @NonNull
  public final AutoRepeatButton settimeDownButton;

  @NonNull
  public final ImageView settimeIcon;

  @NonNull
  public final TextView settimeLabel;

  @NonNull
  public final AutoRepeatButton settimeUpButton;

  @NonNull
  public final TextView settimeValue;

  @NonNull
  public final RelativeLayout settimeView;

  /**
   * Assigns the references without checks; bind, its only caller, has already rejected every null.
   */
  private RowSettingsAstroSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout astroControlView, @NonNull TextView astroInfoText,
      @NonNull TextView astroLabel, @NonNull RelativeLayout astroTitleView,
      @NonNull RelativeLayout astroView, @NonNull AutoRepeatButton risetimeDownButton,
      @NonNull ImageView risetimeIcon, @NonNull TextView risetimeLabel,
      @NonNull AutoRepeatButton risetimeUpButton, @NonNull TextView risetimeValue,
      @NonNull RelativeLayout risetimeView, @NonNull AutoRepeatButton settimeDownButton,
      @NonNull ImageView settimeIcon, @NonNull TextView settimeLabel,
      @NonNull AutoRepeatButton settimeUpButton, @NonNull TextView settimeValue,
      @NonNull RelativeLayout settimeView) {
    this.rootView = rootView;
    this.astroControlView = astroControlView;
    this.astroInfoText = astroInfoText;
    this.astroLabel = astroLabel;
    this.astroTitleView = astroTitleView;
    this.astroView = astroView;
    this.risetimeDownButton = risetimeDownButton;
    this.risetimeIcon = risetimeIcon;
    this.risetimeLabel = risetimeLabel;
    this.risetimeUpButton = risetimeUpButton;
    this.risetimeValue = risetimeValue;
    this.risetimeView = risetimeView;
    this.settimeDownButton = settimeDownButton;
    this.settimeIcon = settimeIcon;
    this.settimeLabel = settimeLabel;
    this.settimeUpButton = settimeUpButton;
    this.settimeValue = settimeValue;
    this.settimeView = settimeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no parent-derived layout params and the row stays
   * detached.
   */
  @NonNull
  public static RowSettingsAstroSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static RowSettingsAstroSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row root that bind needs; attaching is
    // done separately just below.
    View root = inflater.inflate(R.layout.row_settings_astro_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a RelativeLayout with each required id beneath it, freshly
   * inflated or reused.
   */
  @NonNull
  public static RowSettingsAstroSwitchBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds the id of the view that was not found.
    int id;
    // A break exits this labelled block past the return and lands on the exception below.
    missingId: {
      id = R.id.astro_control_view;
      RelativeLayout astroControlView = ViewBindings.findChildViewById(rootView, id);
      if (astroControlView == null) {
        break missingId;
      }

      id = R.id.astro_info_text;
      // The search covers views beneath rootView; a view with this id but another type fails the
      // cast with a ClassCastException before the null check runs.
      TextView astroInfoText = ViewBindings.findChildViewById(rootView, id);
      if (astroInfoText == null) {
        break missingId;
      }

      id = R.id.astro_label;
      TextView astroLabel = ViewBindings.findChildViewById(rootView, id);
      if (astroLabel == null) {
        break missingId;
      }

      id = R.id.astro_title_view;
      RelativeLayout astroTitleView = ViewBindings.findChildViewById(rootView, id);
      if (astroTitleView == null) {
        break missingId;
      }

      // Taken between the astro lookups and the risetime lookups; being the root, it needs no id
      // and cannot cause a break, but the cast throws ClassCastException if the root is another
      // type.
      RelativeLayout astroView = (RelativeLayout) rootView;

      // Example: if risetime_down_button and settime_view are both absent, the four astro lookups
      // succeed, this one breaks with id set to R.id.risetime_down_button, and the settime views
      // are never checked.
      id = R.id.risetime_down_button;
      AutoRepeatButton risetimeDownButton = ViewBindings.findChildViewById(rootView, id);
      if (risetimeDownButton == null) {
        break missingId;
      }

      id = R.id.risetime_icon;
      ImageView risetimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (risetimeIcon == null) {
        break missingId;
      }

      id = R.id.risetime_label;
      TextView risetimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (risetimeLabel == null) {
        break missingId;
      }

      id = R.id.risetime_up_button;
      AutoRepeatButton risetimeUpButton = ViewBindings.findChildViewById(rootView, id);
      if (risetimeUpButton == null) {
        break missingId;
      }

      id = R.id.risetime_value;
      TextView risetimeValue = ViewBindings.findChildViewById(rootView, id);
      if (risetimeValue == null) {
        break missingId;
      }

      id = R.id.risetime_view;
      RelativeLayout risetimeView = ViewBindings.findChildViewById(rootView, id);
      if (risetimeView == null) {
        break missingId;
      }

      // Same six-lookup sequence as the risetime group, so a gap in both groups is reported in the
      // risetime group first.
      id = R.id.settime_down_button;
      AutoRepeatButton settimeDownButton = ViewBindings.findChildViewById(rootView, id);
      if (settimeDownButton == null) {
        break missingId;
      }

      id = R.id.settime_icon;
      ImageView settimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (settimeIcon == null) {
        break missingId;
      }

      id = R.id.settime_label;
      TextView settimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (settimeLabel == null) {
        break missingId;
      }

      id = R.id.settime_up_button;
      AutoRepeatButton settimeUpButton = ViewBindings.findChildViewById(rootView, id);
      if (settimeUpButton == null) {
        break missingId;
      }

      id = R.id.settime_value;
      TextView settimeValue = ViewBindings.findChildViewById(rootView, id);
      if (settimeValue == null) {
        break missingId;
      }

      id = R.id.settime_view;
      RelativeLayout settimeView = ViewBindings.findChildViewById(rootView, id);
      if (settimeView == null) {
        break missingId;
      }

      // rootView is passed twice, filling both the rootView and astroView slots.
      return new RowSettingsAstroSwitchBinding((RelativeLayout) rootView, astroControlView,
          astroInfoText, astroLabel, astroTitleView, astroView, risetimeDownButton, risetimeIcon,
          risetimeLabel, risetimeUpButton, risetimeValue, risetimeView, settimeDownButton,
          settimeIcon, settimeLabel, settimeUpButton, settimeValue, settimeView);
    }
    // Turns the numeric id into its resource name, such as
    // com.beltarix.sikomliving:id/settime_view, so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reachable after a break, so id always holds one of the 16 looked-up ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
