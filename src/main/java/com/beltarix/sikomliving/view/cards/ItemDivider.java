/*
 * A card with no data of its own. It only inflates the item_left_header layout and binds its
 * divider view. update, setupContent and showFeedback do nothing, and the constructor skips
 * setupContent.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.models.entity.Entity;

public class ItemDivider extends Item {
    @BindView(R.id.divider) View divider;

    public ItemDivider(Context context, Entity entity) {
        super(context, entity);

        init(context);
    }

    @Override
    public void update() {
        // not implemented
    }

    @Override
    protected void init(Context context) {
        // Binding requires this layout to contain a view with id divider.
        LayoutInflater.from(context).inflate(R.layout.item_left_header, this, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void setupContent() {
        // not implemented
    }

    @Override
    public void showFeedback(boolean positive) {
        // not implemented
    }
}
