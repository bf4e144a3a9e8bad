/*
 * Builds the card shown for an entity that cannot be reached, with a wide button to request a
 * refresh and a status row for the last update. Each part is wrapped in its own ButtonRow and
 * appended to the card content in the order setupContent calls them. The view is built once in the
 * constructor; update does nothing, so what the card shows comes from construction and from the
 * items themselves.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.entity.Entity;

import java.util.ArrayList;

public class CardUnreachable extends Card {

    private ItemStatus itemStatus;
    private ItemGeneralButtonWide refreshButton;

    @Override
    public void setupHeader() {
        cardTitle.setText(TranslationData.t("unreachable"));
        cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_error_outline_black_24));
        helpText.setText(TranslationData.t("help_card_unreachable"));
    }



    @Override
    public void setupContent(){
        // The same full-width params object, with a 40-pixel bottom margin, is given to both the
        // refresh button row and the status row, which puts a gap under each before the next
        // section.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0,0,40);

        // The call order sets the vertical order: refresh header, refresh button, last-update
        // header, last-update status.
        setupRefreshHeader();
        setupRefreshButton(layoutParams);
        setupLastUpdateHeader();
        setupLastUpdateStatus(layoutParams);

    }

    private void setupRefreshHeader(){
        ArrayList<Item> items = new ArrayList<>();

        ItemLeftHeader itemLeftHeader = new ItemLeftHeader(context, entity);
        itemLeftHeader.setupRefresh();
        items.add(itemLeftHeader);

        ButtonRow header = new ButtonRow(context, items);
        cardContent.addView(header);
    }

    private void setupLastUpdateHeader(){
        ArrayList<Item> items = new ArrayList<>();

        ItemLeftHeader itemLeftHeader = new ItemLeftHeader(context, entity);
        itemLeftHeader.setupLastUpdate();
        items.add(itemLeftHeader);

        ButtonRow header = new ButtonRow(context, items);
        cardContent.addView(header);
    }

    private void setupLastUpdateStatus(LinearLayout.LayoutParams layoutParams){
        ArrayList<Item> items = new ArrayList<>();
        itemStatus = new ItemStatus(context, entity, Item.StatusType.UNREACHABLE);
        // The status is filled at once because this card's update never refreshes it.
        itemStatus.update();
        items.add(itemStatus);
        ButtonRow header = new ButtonRow(context, items);
        header.cardButtonRow.setLayoutParams(layoutParams);
        cardContent.addView(header);
    }

    private void setupRefreshButton(LinearLayout.LayoutParams layoutParams) {
        ArrayList<Item> items = new ArrayList<>();
        // The lambda reads refreshButton only when clicked, after the field has been assigned two
        // lines below. It asks the entity to refresh, then shows the button's progress bar.
        View.OnClickListener refreshClickListener = v -> {
            entity.refresh(context,false);
            refreshButton.progressBar.setVisibility(View.VISIBLE);
        };
        refreshButton = new ItemGeneralButtonWide(context, entity,refreshClickListener, R.color.text_white, R.drawable.tile_on, "refresh_device", R.drawable.baseline_refresh_black_24, "status_request_not_answered");
        refreshButton.mainText.setTextSize(26);
        refreshButton.setupContent();
        items.add(refreshButton);
        ButtonRow refreshRow = new ButtonRow(context, items);
        refreshRow.cardButtonRow.setLayoutParams(layoutParams);
        cardContent.addView(refreshRow);
    }


    public CardUnreachable(Context context, Entity entity) {
        super(context, entity);
        setupHeader();
        setupContent();
    }

    /**
     * Left empty, so incoming changes do not alter this card.
     */
    @Override
    public void update(Entity entity, ArrayList<EntityChange> changes) {

    }
}
