/*
 * Binds the card_button_general_wide layout to typed fields for its seven required views, which
 * carry the same ids and types as the regular general button. inflate creates the tree from the
 * wide layout and hands its root to bind. bind checks each child id in turn and stops at the first
 * absent one, so the exception names exactly one id even when several are missing. A binding is
 * built only after every lookup succeeds, which means no field is ever left null.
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

public final class CardButtonGeneralWideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout centerView;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final TextView mainText;

  /**
   * Refers to the root RelativeLayout itself, not to a child view, so changes to it apply to the
   * whole card.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout ripple;

  @NonNull
  public final FrameLayout rippleOverlay;

  private CardButtonGeneralWideBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout centerView, @NonNull ImageView mainIcon,
      @NonNull TextView mainText, @NonNull RelativeLayout mainView,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout ripple,
      @NonNull FrameLayout rippleOverlay) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.mainIcon = mainIcon;
    this.mainText = mainText;
    this.mainView = mainView;
    this.progressBar = progressBar;
    this.ripple = ripple;
    this.rippleOverlay = rippleOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardButtonGeneralWideBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated card detached; the caller must add getRoot() to a container before it
    // can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardButtonGeneralWideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards makes inflate return the card's own root,
    // which bind needs. A null parent with attachToParent true fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.card_button_general_wide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardButtonGeneralWideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.center_view;
      RelativeLayout centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.main_icon;
      ImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      // The cast that fills mainView also fixes the root's required type: a root of any other
      // class throws ClassCastException at this point.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ripple;
      FrameLayout ripple = ViewBindings.findChildViewById(rootView, id);
      if (ripple == null) {
        break missingId;
      }

      id = R.id.ripple_overlay;
      FrameLayout rippleOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rippleOverlay == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as mainView, so getRoot() and mainView return
      // one and the same view.
      return new CardButtonGeneralWideBinding((RelativeLayout) rootView, centerView, mainIcon,
          mainText, mainView, progressBar, ripple, rippleOverlay);
    }
    // The missing id shows up as a name such as "com.beltarix.sikomliving:id/main_text", not
    // as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
