/*
 * Shows a night saving card holding one item that edits an astro switch override window, given as
 * a start time property and an end time property. The item is built once from the properties
 * passed in. update refreshes the item when either override time changes.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Entity;

import java.util.ArrayList;

public class CardAstroSwitchOverrideTime extends Card {

    /**
     * Passed to the item in setupContent, which the constructor calls only after storing them.
     */
    private Property startTimeProperty, endTimeProperty;
    private ItemAstroSwitchOverrideTime itemAstroSwitchOverrideTime;


    public CardAstroSwitchOverrideTime(Context context, Entity entity, Property startTimeProperty, Property endTimeProperty) {
        super(context, entity);
        this.startTimeProperty = startTimeProperty;
        this.endTimeProperty = endTimeProperty;
        setupHeader();
        setupContent();
    }

    @Override
    public void setupHeader() {
        cardTitle.setText(TranslationData.t("night_saving"));
        cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_clock_outline_black_24dp));
        helpText.setText(TranslationData.t("help_card_astroswitch_night_saving"));
    }

    @Override
    public void setupContent() {
        itemAstroSwitchOverrideTime = new ItemAstroSwitchOverrideTime(context, entity, startTimeProperty, endTimeProperty);
        cardContent.addView(itemAstroSwitchOverrideTime);
        update(entity, null);
    }

    @Override
    public void update(Entity entity, ArrayList<EntityChange> entityChanges) {
        // A null list means there is no specific change, and nothing is refreshed.
        if(entityChanges == null) return;
        for(EntityChange entityChange : entityChanges){
            if(entityChange.getPropertyName().equals("astroswitch_override_start_time") || entityChange.getPropertyName().equals("astroswitch_override_end_time")){
                // Plain value changes refresh the item; changes carrying "success" or "failure"
                // feedback leave it as it is and show no feedback.
                switch (entityChange.getFeedbackValue()) {
                    case "success":
                        break;
                    case "failure":
                        break;
                    default:
                        // Guards against changes that arrive before setupContent has built the
                        // item.
                        if (itemAstroSwitchOverrideTime != null)
                            itemAstroSwitchOverrideTime.update();
                        break;
                }
            }
        }
    }
}
