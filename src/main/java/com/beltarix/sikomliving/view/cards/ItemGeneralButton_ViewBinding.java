/*
 * Binds the five views of an ItemGeneralButton card from its inflated layout into the card's
 * fields, and clears them on unbind.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemGeneralButton_ViewBinding implements Unbinder {
    private ItemGeneralButton target;

    public ItemGeneralButton_ViewBinding(ItemGeneralButton target) {
        // The card serves as its own search root, so the lookups succeed only after its layout is
        // inflated into it.
        this(target, target);
    }

  public ItemGeneralButton_ViewBinding(ItemGeneralButton target, View source) {
    this.target = target;

    // The layout's main_view id is stored in the field named buttonView. The quoted name is used
    // only in the failure message.
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'buttonView'", RelativeLayout.class);
    target.rippleOverlay = Utils.findRequiredViewAsType(source, R.id.ripple_overlay, "field 'rippleOverlay'", FrameLayout.class);
    target.centerView = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'centerView'", RelativeLayout.class);
    target.buttonIcon = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'buttonIcon'", ImageView.class);
    target.buttonText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'buttonText'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemGeneralButton target = this.target;
    // Fails on any call after the first, since the first call sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonView = null;
    target.rippleOverlay = null;
    target.centerView = null;
    target.buttonIcon = null;
    target.buttonText = null;
  }
}
