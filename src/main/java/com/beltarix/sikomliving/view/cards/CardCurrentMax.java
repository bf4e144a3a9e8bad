/*
 * Shows an entity's maximum current as a single status row with two buttons, built from the
 * entity's "current_max" property when the card is created. update refreshes the row on any
 * "switch_mode" or "current_max" change. For "current_max" changes it also shows success or
 * failure feedback.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;

import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Entity;

import java.util.ArrayList;

public class CardCurrentMax extends Card {

    ItemStatusWithTwoButtons itemRow;
    Property currentMaxProperty;

    public CardCurrentMax(Context context, Entity entity){
        super(context, entity);
        // Read before setupContent, which hands it to the row.
        currentMaxProperty = entity.getProperty("current_max");
        setupHeader();
        setupContent();
        update(entity, null);
    }

    @Override
    public void setupHeader() {
        cardTitle.setText(TranslationData.t("max_current"));
        helpText.setText(TranslationData.t("help_card_current_max"));
    }

    @Override
    public void setupContent() {
        itemRow = new ItemStatusWithTwoButtons(context, entity, currentMaxProperty, false);
        itemRow.setPadding(15, 15, 15, 15);
        cardContent.addView(itemRow);
    }

    @Override
    public void update(Entity entity, ArrayList<EntityChange> entityChanges) {
        // A null list, as from the constructor, only refreshes the row.
        if(entityChanges == null){
            if(itemRow != null)
                itemRow.update();
            return;
        }

        for(EntityChange entityChange : entityChanges){
            // A "switch_mode" change also refreshes the row, but without feedback.
            if(entityChange.getPropertyName().equals("switch_mode")){
                if(itemRow != null)
                    itemRow.update();
            }
            if("current_max".equals(entityChange.getPropertyName())){
                if(itemRow != null)
                    itemRow.update();
                // Feedback values other than "success" and "failure" only refresh the row.
                switch (entityChange.getFeedbackValue()) {
                    case "success":
                        if(itemRow != null) {
                            itemRow.showFeedback(true);
                        }
                    break;
                    case "failure":
                        if(itemRow != null) {
                            itemRow.showFeedback(false);
                        }
                    break;
                }
            }
        }

    }
}
