/*
 * Fills InstallationCard's nine bound view fields by finding each view by id under a source view,
 * and clears them again on unbind. The single-argument constructor searches the card's own
 * children, and unbind may run only once.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class InstallationCard_ViewBinding implements Unbinder {
  private InstallationCard target;

  @UiThread
  public InstallationCard_ViewBinding(InstallationCard target) {
    // The card is both the object whose fields are set and the root searched for ids; this works
    // because the card inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public InstallationCard_ViewBinding(InstallationCard target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the source or the view has
    // another type, so the layout must contain all nine ids.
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
  @CallSuper
  public void unbind() {
    InstallationCard target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first and then nulling every field means the card's views are not kept
    // reachable through this binder.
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
