/*
 * Binds row_light_zone_member, whose controls come in two parallel sets, one plain and one
 * suffixed 2, each with a center view, icon, text, progress bar, ripple and ripple overlay,
 * alongside a single device name and on and off buttons. inflate builds the tree and bind resolves
 * all fifteen child views in a fixed order before constructing the binding, so a caller never
 * receives a binding with an unset reference. The fields are final and set once, and the class
 * holds no other state.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowLightZoneMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout centerView;

  /**
   * Each field suffixed 2 maps to an id ending in _2, for example mainIcon2 to main_icon_2, and
   * refers to a separate view from its unsuffixed partner.
   */
  @NonNull
  public final RelativeLayout centerView2;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final ImageView mainIcon2;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView mainText2;

  /**
   * A RelativeLayout found by id, not a Button, so any click handling is set on the layout itself.
   */
  @NonNull
  public final RelativeLayout offButton;

  @NonNull
  public final RelativeLayout onButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final FrameLayout ripple;

  @NonNull
  public final FrameLayout ripple2;

  @NonNull
  public final FrameLayout rippleOverlay;

  @NonNull
  public final FrameLayout rippleOverlay2;

  /**
   * Arguments are positional and several share a type, such as the two RelativeLayout centers or
   * the four FrameLayout ripples, so swapping two in bind's call would still compile but bind the
   * wrong views.
   */
  private RowLightZoneMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout centerView, @NonNull RelativeLayout centerView2,
      @NonNull TextView deviceName, @NonNull ImageView mainIcon, @NonNull ImageView mainIcon2,
      @NonNull TextView mainText, @NonNull TextView mainText2, @NonNull RelativeLayout offButton,
      @NonNull RelativeLayout onButton, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBar2, @NonNull FrameLayout ripple, @NonNull FrameLayout ripple2,
      @NonNull FrameLayout rippleOverlay, @NonNull FrameLayout rippleOverlay2) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.centerView2 = centerView2;
    this.deviceName = deviceName;
    this.mainIcon = mainIcon;
    this.mainIcon2 = mainIcon2;
    this.mainText = mainText;
    this.mainText2 = mainText2;
    this.offButton = offButton;
    this.onButton = onButton;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.ripple = ripple;
    this.ripple2 = ripple2;
    this.rippleOverlay = rippleOverlay;
    this.rippleOverlay2 = rippleOverlay2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLightZoneMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // The row comes back detached; the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLightZoneMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is off during inflation and done by addView when requested, so the view is never
    // added twice; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_light_zone_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLightZoneMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The fifteen checks run in field order and stop at the first miss, so if main_icon_2 and
    // ripple are both absent, the error names main_icon_2.
    missingId: {
      id = R.id.center_view;
      RelativeLayout centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.center_view_2;
      RelativeLayout centerView2 = ViewBindings.findChildViewById(rootView, id);
      if (centerView2 == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.main_icon;
      ImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
        break missingId;
      }

      id = R.id.main_icon_2;
      ImageView mainIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon2 == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.main_text_2;
      TextView mainText2 = ViewBindings.findChildViewById(rootView, id);
      if (mainText2 == null) {
        break missingId;
      }

      id = R.id.off_button;
      RelativeLayout offButton = ViewBindings.findChildViewById(rootView, id);
      if (offButton == null) {
        break missingId;
      }

      id = R.id.on_button;
      RelativeLayout onButton = ViewBindings.findChildViewById(rootView, id);
      if (onButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.ripple;
      FrameLayout ripple = ViewBindings.findChildViewById(rootView, id);
      if (ripple == null) {
        break missingId;
      }

      id = R.id.ripple_2;
      FrameLayout ripple2 = ViewBindings.findChildViewById(rootView, id);
      if (ripple2 == null) {
        break missingId;
      }

      id = R.id.ripple_overlay;
      FrameLayout rippleOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rippleOverlay == null) {
        break missingId;
      }

      id = R.id.ripple_overlay_2;
      FrameLayout rippleOverlay2 = ViewBindings.findChildViewById(rootView, id);
      if (rippleOverlay2 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, only after every child
      // was found.
      return new RowLightZoneMemberBinding((RelativeLayout) rootView, centerView, centerView2,
          deviceName, mainIcon, mainIcon2, mainText, mainText2, offButton, onButton, progressBar,
          progressBar2, ripple, ripple2, rippleOverlay, rippleOverlay2);
    }
    // getResourceName turns the stored id into a full name, so a missing ripple_overlay_2 gives
    // "Missing required view with ID: <package>:id/ripple_overlay_2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
