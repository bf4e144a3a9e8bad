/*
 * Binds the root, main text and small text views of an ItemGeneralStatus card by resource id, and
 * clears them on unbind.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemGeneralStatus_ViewBinding implements Unbinder {
  private ItemGeneralStatus target;

  public ItemGeneralStatus_ViewBinding(ItemGeneralStatus target) {
    // Searches the card itself, so its layout must already be inflated.
    this(target, target);
  }

  public ItemGeneralStatus_ViewBinding(ItemGeneralStatus target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the given class.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
    target.smallText = Utils.findRequiredViewAsType(source, R.id.small_text, "field 'smallText'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemGeneralStatus target = this.target;
    // Guards against a second unbind after the first one has set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.mainText = null;
    target.smallText = null;
  }
}
