/*
 * Binds the three views of ItemStepperButton, mainView, rippleOverlay and mainIcon, by id, and
 * releases them in unbind.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemStepperButton_ViewBinding implements Unbinder {
    private ItemStepperButton target;

    public ItemStepperButton_ViewBinding(ItemStepperButton target) {
        this(target, target);
    }

    /**
     * Each required lookup checks that the id exists in source and casts the view to the field's
     * type. The single-argument constructor passes the button itself as source.
     */
    public ItemStepperButton_ViewBinding(ItemStepperButton target, View source) {
        this.target = target;

        target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
        target.rippleOverlay = Utils.findRequiredViewAsType(source, R.id.ripple_overlay, "field 'rippleOverlay'", FrameLayout.class);
        target.mainIcon = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'mainIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first call clears target.
        ItemStepperButton target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainView = null;
        target.rippleOverlay = null;
        target.mainIcon = null;
    }
}
