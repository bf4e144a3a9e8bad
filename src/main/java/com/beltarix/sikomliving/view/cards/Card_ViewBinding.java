/*
 * Binds a Card's header, help and content views by resource id and implements ButterKnife's
 * Unbinder to release them. Binding happens once in the constructor; unbind clears every bound
 * field and the stored target, so it may be called only once.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class Card_ViewBinding implements Unbinder {
  private Card target;

  public Card_ViewBinding(Card target) {
    // With no separate source, the card's own view tree is searched.
    this(target, target);
  }

  public Card_ViewBinding(Card target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of the wrong type makes binding fail rather
    // than leave a field null.
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.cardHeading = Utils.findRequiredViewAsType(source, R.id.card_heading, "field 'cardHeading'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.cardTitleIcon = Utils.findRequiredViewAsType(source, R.id.card_title_icon, "field 'cardTitleIcon'", ImageView.class);
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'cardTitle'", TextView.class);
    target.cardHelpButton = Utils.findRequiredViewAsType(source, R.id.card_help_button, "field 'cardHelpButton'", AppCompatImageButton.class);
    target.helpView = Utils.findRequiredViewAsType(source, R.id.help_view, "field 'helpView'", RelativeLayout.class);
    target.helpText = Utils.findRequiredViewAsType(source, R.id.help_text, "field 'helpText'", TextView.class);
    target.cardContent = Utils.findRequiredViewAsType(source, R.id.card_content, "field 'cardContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Card target = this.target;
    // A second unbind finds the target already cleared and throws, so unbind must run at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card = null;
    target.cardHeading = null;
    target.progressBar = null;
    target.cardTitleIcon = null;
    target.cardTitle = null;
    target.cardHelpButton = null;
    target.helpView = null;
    target.helpText = null;
    target.cardContent = null;
  }
}
