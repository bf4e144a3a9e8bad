/*
 * A card that inflates a layout with a text view and an icon and binds them, but draws nothing
 * itself, since its setup, update and feedback methods are all empty.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.models.entity.Entity;

public class ItemSimpleLeftText extends Item {

    @BindView(R.id.main_view)
    RelativeLayout mainView;
    @BindView(R.id.main_text)
    TextView mainText;
    @BindView(R.id.icon)
    ImageView icon;

    public ItemSimpleLeftText(Context context, Entity entity) {
        super(context, entity);
        // Unlike the other cards, this constructor never calls setupContent, so the bound views
        // keep whatever the layout defines.
        init(context);
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.item_simple_left_text, this);
        ButterKnife.bind(this, this);
    }

    @Override
    protected void setupContent() {

    }


    @Override
    public void update() {

    }

    @Override
    public void showFeedback(boolean success) {

    }
}
