/*
 * Looks up each view an ItemEnergyStatus card needs by resource id and stores it in the card's
 * package-visible fields, then clears those fields again on unbind. Binding happens in the
 * constructor, so the card's fields can be used once this object exists. unbind may run only once.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemEnergyStatus_ViewBinding implements Unbinder {
  private ItemEnergyStatus target;

  public ItemEnergyStatus_ViewBinding(ItemEnergyStatus target) {
    // The card is itself the root view that gets searched, so its layout must already be inflated
    // into it.
    this(target, target);
  }

  public ItemEnergyStatus_ViewBinding(ItemEnergyStatus target, View source) {
    this.target = target;

    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.centerView = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'centerView'", RelativeLayout.class);
    target.valueView = Utils.findRequiredViewAsType(source, R.id.value_view, "field 'valueView'", LinearLayout.class);
    target.valueText = Utils.findRequiredViewAsType(source, R.id.value_text, "field 'valueText'", TextView.class);
    target.labelText = Utils.findRequiredViewAsType(source, R.id.label_text, "field 'labelText'", TextView.class);
    // The vertical line is fetched as a plain View, so only its presence is checked and no widget
    // type is enforced.
    target.verticalLine = Utils.findRequiredView(source, R.id.vertical_line, "field 'verticalLine'");
    target.extraText = Utils.findRequiredViewAsType(source, R.id.extra_text, "field 'extraText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ItemEnergyStatus target = this.target;
    // Because this.target is cleared right below, a second unbind fails here instead of touching
    // the card again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.centerView = null;
    target.valueView = null;
    target.valueText = null;
    target.labelText = null;
    target.verticalLine = null;
    target.extraText = null;
    target.progressBar = null;
  }
}
