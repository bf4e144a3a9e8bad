/*
 * A tile that inflates the energy overview layout into itself and binds its main view and text. It
 * keeps the given Card.StatusType, but none of its update, setup or feedback hooks change the
 * views, so the tile shows the layout as it was inflated.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.models.Entity;

public class ItemEnergyControl extends Item {

    @BindView(R.id.main_view) RelativeLayout mainView;
    @BindView(R.id.main_text) TextView mainText;

    private Card.StatusType statusType;

    public ItemEnergyControl(@NonNull Context context, Entity entity, Card.StatusType statusType) {
        super(context, entity);
        this.statusType = statusType;
    }

    @Override
    protected void init(Context context) {
        // attachToRoot is true so the layout's views become this tile's children, and bind must
        // follow inflation so the ids can be resolved.
        LayoutInflater.from(context).inflate(R.layout.card_item_energy_overview, this, true);
        ButterKnife.bind(this);
    }

    @Override protected void setupContent() {
    }

    @Override
    protected void setupValues(Card card) {
    }

    @Override protected void update() {
    }

    @Override
    protected void showFeedback(boolean success) {
    }
}
