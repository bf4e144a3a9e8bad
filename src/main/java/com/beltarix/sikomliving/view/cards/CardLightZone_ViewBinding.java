/*
 * Butter Knife view binder for CardLightZone. Construction first lets the Card binder bind the
 * inherited views, then looks up each of this card's views by id in the source view, checks its
 * type and stores it in the card's field. unbind clears those fields, marks the binder as spent,
 * and then hands off to the parent binder.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class CardLightZone_ViewBinding extends Card_ViewBinding {
  private CardLightZone target;

  @UiThread
  public CardLightZone_ViewBinding(CardLightZone target) {
    // Uses the card itself as the root in which the ids are looked up.
    this(target, target);
  }

  @UiThread
  public CardLightZone_ViewBinding(CardLightZone target, View source) {
    // The parent binder runs first, so the Card fields are set before this card's own fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, so a layout without any of these ids fails when the binder is created.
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
    CardLightZone target = this.target;
    // A second unbind throws instead of quietly doing nothing.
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

    // The parent's fields are cleared only after this card's own fields are cleared.
    super.unbind();
  }
}
