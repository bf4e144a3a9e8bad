/*
 * Binds mainView and the TabLayout tabs of ItemTabLayout by id with required typed lookups, and
 * nulls both in unbind. unbind throws IllegalStateException when it is called again after the
 * first time.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.beltarix.sikomliving.R;

public class ItemTabLayout_ViewBinding implements Unbinder {
    private ItemTabLayout target;

    /**
     * Uses the tab layout itself as the view to search.
     */
    public ItemTabLayout_ViewBinding(ItemTabLayout target) {
        this(target, target);
    }

    public ItemTabLayout_ViewBinding(ItemTabLayout target, View source) {
        this.target = target;

        target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    }

    @Override
    public void unbind() {
        ItemTabLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainView = null;
        target.tabs = null;
    }
}
