/*
 * Binds card_control_panel, a CardView root containing a heading with title, icon and help button,
 * a help area with text, a content container and a progress bar. The inflate overloads create the
 * tree and pass its root to bind. bind casts the root first, then checks eight child ids in a
 * fixed order; the first missing id ends the search and is reported by name. The binding exists
 * only once every view is present, and card and getRoot() refer to the same CardView.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class CardControlPanelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The root CardView held under a second name, so callers can reach the card without calling
   * getRoot().
   */
  @NonNull
  public final CardView card;

  /**
   * Container that callers fill with their own content views; the binding itself adds nothing to
   * it.
   */
  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final RelativeLayout cardHeading;

  @NonNull
  public final AppCompatImageButton cardHelpButton;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageView cardTitleIcon;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final RelativeLayout helpView;

  @NonNull
  public final ProgressBar progressBar;

  private CardControlPanelBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull LinearLayout cardContent, @NonNull RelativeLayout cardHeading,
      @NonNull AppCompatImageButton cardHelpButton, @NonNull TextView cardTitle,
      @NonNull ImageView cardTitleIcon, @NonNull TextView helpText,
      @NonNull RelativeLayout helpView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.card = card;
    this.cardContent = cardContent;
    this.cardHeading = cardHeading;
    this.cardHelpButton = cardHelpButton;
    this.cardTitle = cardTitle;
    this.cardTitleIcon = cardTitleIcon;
    this.helpText = helpText;
    this.helpView = helpView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the card is created detached and the caller
    // attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated unattached and only added to parent afterwards, so the root handed to
    // bind is the CardView rather than the parent. When attachToParent is true, a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.card_control_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardControlPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException even if every child exists; the card needs no id check because it is
      // the root.
      CardView card = (CardView) rootView;

      // The lookup order decides which id is named when several are missing: with both
      // card_content and help_view absent, the message names card_content, because the block is
      // left at the first failure.
      id = R.id.card_content;
      LinearLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.card_heading;
      RelativeLayout cardHeading = ViewBindings.findChildViewById(rootView, id);
      if (cardHeading == null) {
        break missingId;
      }

      id = R.id.card_help_button;
      // The lookup is typed as AppCompatImageButton, so a view with this id of another class would
      // fail with a ClassCastException instead of the missing-view exception.
      AppCompatImageButton cardHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (cardHelpButton == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.card_title_icon;
      ImageView cardTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleIcon == null) {
        break missingId;
      }

      id = R.id.help_text;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.help_view;
      RelativeLayout helpView = ViewBindings.findChildViewById(rootView, id);
      if (helpView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new CardControlPanelBinding((CardView) rootView, card, cardContent, cardHeading,
          cardHelpButton, cardTitle, cardTitleIcon, helpText, helpView, progressBar);
    }
    // The message gives the resource name, for example
    // "com.beltarix.sikomliving:id/help_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
