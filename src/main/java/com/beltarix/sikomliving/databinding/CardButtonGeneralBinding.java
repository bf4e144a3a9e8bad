/*
 * Wraps the card_button_general layout, whose root is a RelativeLayout, in an object with one
 * typed field for each required view. The inflate overloads build the view tree and pass its root
 * to bind. bind looks up each child by id in a fixed order, and either returns a complete binding
 * or throws on the first id that is absent. Every field is final and set once in the private
 * constructor, so a binding exists only when all its views were found.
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

public final class CardButtonGeneralBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout centerView;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final TextView mainText;

  /**
   * Holds the same object as the root, because bind fills it by casting rootView rather than by
   * looking up a child.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout ripple;

  @NonNull
  public final FrameLayout rippleOverlay;

  private CardButtonGeneralBinding(@NonNull RelativeLayout rootView,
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
  public static CardButtonGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the new view is not added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardButtonGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, and
    // the parent only supplies layout params; adding the view separately keeps bind working on
    // that root. When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.card_button_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardButtonGeneralBinding bind(@NonNull View rootView) {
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

      // No lookup is needed here, since the view is the root itself; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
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

      return new CardButtonGeneralBinding((RelativeLayout) rootView, centerView, mainIcon, mainText,
          mainView, progressBar, ripple, rippleOverlay);
    }
    // The message carries the full resource name, for example
    // "com.beltarix.sikomliving:id/ripple".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
