/*
 * Binds and releases the rootView field of ItemStatusWithTwoButtons. The constructor looks up
 * main_view in the source view as a LinearLayout. unbind clears the field and throws
 * IllegalStateException if it is called a second time.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemStatusWithTwoButtons_ViewBinding implements Unbinder {
    private ItemStatusWithTwoButtons target;

    /**
     * Uses the item itself as the view to search.
     */
    public ItemStatusWithTwoButtons_ViewBinding(ItemStatusWithTwoButtons target) {
        this(target, target);
    }

    public ItemStatusWithTwoButtons_ViewBinding(ItemStatusWithTwoButtons target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'rootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ItemStatusWithTwoButtons target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
    }
}
