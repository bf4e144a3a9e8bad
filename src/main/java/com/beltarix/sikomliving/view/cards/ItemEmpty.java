/*
 * A placeholder card that only inflates the empty-item layout and binds its root view. update,
 * setupContent and feedback do nothing, and the constructor never calls setupContent.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.models.entity.Entity;

public class ItemEmpty extends Item {
    @BindView(R.id.main_view) RelativeLayout mainView;

    public ItemEmpty(Context context, Entity entity) {
        super(context, entity);

        init(context);
    }

    @Override
    public void update() {
        // not implemented
    }

    @Override
    protected void init(Context context) {
        // Binding requires a RelativeLayout with id main_view in this layout.
        LayoutInflater.from(context).inflate(R.layout.card_empty_item, this, true);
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
