/*
 * Binds the help container and help text views of an ItemHelpText card by resource id, and
 * releases them on unbind.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemHelpText_ViewBinding implements Unbinder {

    private ItemHelpText target;


    public ItemHelpText_ViewBinding(ItemHelpText target) {
        // The card acts as both the target and the root that gets searched.
        this(target, target);
    }


    public ItemHelpText_ViewBinding(ItemHelpText target, View source) {
        this.target = target;

        target.helpView = Utils.findRequiredViewAsType(source, R.id.help_view, "field 'helpView'", RelativeLayout.class);
        target.helpText = Utils.findRequiredViewAsType(source, R.id.help_text, "field 'helpText'", TextView.class);
    }


    public void unbind() {
        ItemHelpText target = this.target;
        // Because this.target is set to null below, any repeated call ends in this exception.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping these references lets the views be released together with the card.
        target.helpView = null;
        target.helpText = null;
    }
}
