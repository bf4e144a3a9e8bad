/*
 * Binds the add-new-light-zone card from card_add_new_light_zone, exposing the root card with its
 * title, title icon and ripple frame. inflate creates the tree and hands the root to bind. bind
 * casts the root to a CardView and then finds card_title, card_title_icon and ripple in that
 * order. The first ID not found is named in a thrown NullPointerException.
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

public final class CardAddNewLightZoneBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Points at the root CardView itself, so card and getRoot() return the same object.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageView cardTitleIcon;

  @NonNull
  public final FrameLayout ripple;

  private CardAddNewLightZoneBinding(@NonNull CardView rootView, @NonNull CardView card,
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
  public static CardAddNewLightZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAddNewLightZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout parameters; with attachToParent true it must not be null,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.card_add_new_light_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAddNewLightZoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Doing the cast first means a wrong root type shows up as ClassCastException even when all
      // three children are missing.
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

      id = R.id.ripple;
      FrameLayout ripple = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ripple == null) {
        break missingId;
      }

      return new CardAddNewLightZoneBinding((CardView) rootView, card, cardTitle, cardTitleIcon,
          ripple);
    }
    // When a lookup fails, id still holds that lookup's ID, and this turns it into the resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
