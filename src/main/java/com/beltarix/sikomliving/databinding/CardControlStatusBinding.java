/*
 * Binds card_control_status, a RelativeLayout root with a centre area, icon, text, progress bar
 * and ripple overlay, to typed fields. inflate creates the tree from this layout and hands the
 * root to bind. bind checks five child ids in order and takes the root itself as mainView, so it
 * returns a full binding or throws naming the first absent id. The ids match those of the general
 * button layouts, except that no ripple view is required.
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

public final class CardControlStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout centerView;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final TextView mainText;

  /**
   * This is the root itself, so setting properties on it affects the whole status card.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout rippleOverlay;

  private CardControlStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout centerView, @NonNull ImageView mainIcon,
      @NonNull TextView mainText, @NonNull RelativeLayout mainView,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout rippleOverlay) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.mainIcon = mainIcon;
    this.mainText = mainText;
    this.mainView = mainView;
    this.progressBar = progressBar;
    this.rippleOverlay = rippleOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardControlStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the card without a parent; it stays detached until the caller adds getRoot() to a
    // view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardControlStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with false returns the card's own root, and the explicit addView attaches it only on
    // request; a null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.card_control_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardControlStatusBinding bind(@NonNull View rootView) {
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

      // Assigned from the root by a cast; a root that is not a RelativeLayout throws
      // ClassCastException before the remaining ids are checked.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Only ripple_overlay is required here and ripple is never looked up, so a layout without a
      // ripple view still binds.
      id = R.id.ripple_overlay;
      FrameLayout rippleOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rippleOverlay == null) {
        break missingId;
      }

      return new CardControlStatusBinding((RelativeLayout) rootView, centerView, mainIcon, mainText,
          mainView, progressBar, rippleOverlay);
    }
    // Turns the numeric id into a name such as "com.beltarix.sikomliving:id/ripple_overlay"
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
