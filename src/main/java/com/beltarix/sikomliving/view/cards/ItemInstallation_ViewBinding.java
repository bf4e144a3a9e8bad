/*
 * Binds the five header views of an ItemInstallation card by resource id, checking the widget type
 * of each typed field, and nulls them all on unbind.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemInstallation_ViewBinding implements Unbinder {
  private ItemInstallation target;

  public ItemInstallation_ViewBinding(ItemInstallation target) {
    // The card is searched as its own root, so this works only after its layout has been inflated
    // into it.
    this(target, target);
  }

  public ItemInstallation_ViewBinding(ItemInstallation target, View source) {
    this.target = target;

    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.mainIcon = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'mainIcon'", ImageView.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
    // The divider is fetched as a plain View, so only its presence is checked.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemInstallation target = this.target;
    // This throws on every unbind after the first, because the first call clears this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.mainIcon = null;
    target.mainText = null;
    target.divider = null;
    target.infoText = null;
  }
}
