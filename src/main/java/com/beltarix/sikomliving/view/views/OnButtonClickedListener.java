/*
 * Callback that hands the Item whose button was clicked to its handler.
 */
package com.beltarix.sikomliving.view.views;

import com.beltarix.sikomliving.view.cards.Item;

public interface OnButtonClickedListener {
    public abstract void onButtonClicked(Item item);
}
