/*
 * Binds the add-new-installation card from card_add_new_installation, exposing the root card, its
 * title text, title icon and ripple frame. inflate builds the tree and passes the root to bind.
 * bind first takes the root as the card, then looks up the three children in order. It throws a
 * NullPointerException naming the first ID that is absent.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class CardAddNewInstallationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView, exposed under the name card.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageView cardTitleIcon;

  @NonNull
  public final FrameLayout ripple;

  private CardAddNewInstallationBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView cardTitle, @NonNull ImageView cardTitleIcon, @NonNull FrameLayout ripple) {
    this.rootView = rootView;
    this.card = card;
    this.cardTitle = cardTitle;
    this.cardTitleIcon = cardTitleIcon;
    this.ripple = ripple;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAddNewInstallationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAddNewInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from the parent here; if attachToParent is true the parent must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.card_add_new_installation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAddNewInstallationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any missing ID can be reported.
      CardView card = (CardView) rootView;

      id = R.id.card_title;
      TextView cardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.card_title_icon;
      ImageView cardTitleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardTitleIcon == null) {
        break missingId;
      }

      // The ripple frame is checked last, so it is reported only when the title and icon were both
      // found.
      id = R.id.ripple;
      FrameLayout ripple = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ripple == null) {
        break missingId;
      }

      return new CardAddNewInstallationBinding((CardView) rootView, card, cardTitle, cardTitleIcon,
          ripple);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
