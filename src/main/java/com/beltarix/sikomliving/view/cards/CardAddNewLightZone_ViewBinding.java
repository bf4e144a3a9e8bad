/*
 * Binds a CardAddNewLightZone's four view fields to views found by id, and clears them again on
 * unbind; the constructor fills all four at once, and unbind may run only once.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class CardAddNewLightZone_ViewBinding implements Unbinder {
    private CardAddNewLightZone target;

    public CardAddNewLightZone_ViewBinding(CardAddNewLightZone target) {
        this(target, target);
    }

    public CardAddNewLightZone_ViewBinding(CardAddNewLightZone target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or its view has another class; the quoted text
        // names the field in that error.
        target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
        target.ripple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", FrameLayout.class);
        target.cardTitleIcon = Utils.findRequiredViewAsType(source, R.id.card_title_icon, "field 'cardTitleIcon'", ImageView.class);
        target.cardTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'cardTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        CardAddNewLightZone target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.card = null;
        target.ripple = null;
        target.cardTitleIcon = null;
        target.cardTitle = null;
    }
}
