/*
 * Shows a thermostat card with two adjustable rows, one for the entity's comfort temperature and
 * one for its eco temperature, each an ItemStatusWithTwoButtons bound to its property. The
 * constructor reads both properties, builds the header and rows, then calls update with no changes
 * so the rows show current values. Later change lists are routed by property name: a mode switch
 * refreshes both rows, while each temperature change refreshes only its own row and can flash
 * success or failure feedback on it.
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

public class CardThermostat extends Card {

    Property comfortProperty;
    Property ecoProperty;
    ItemStatusWithTwoButtons comfortThermostatRow;
    ItemStatusWithTwoButtons ecoThermostatRow;

    public CardThermostat(Context context, Entity entity) {
        super(context, entity);
        // Both properties are read before setupContent, because the rows are built from them.
        comfortProperty = entity.getProperty("temperature_comfort");
        ecoProperty = entity.getProperty("temperature_eco");
        setupHeader();
        setupContent();
        update(entity, null);
    }

    @Override
    public void setupHeader() {
        cardTitle.setText(TranslationData.t("thermostat"));
        cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heat_24dp));
        helpText.setText(TranslationData.t("help_card_thermostat"));
    }

    @Override
    public void setupContent() {
        comfortThermostatRow = new ItemStatusWithTwoButtons(context, entity,comfortProperty, false);
        ecoThermostatRow = new ItemStatusWithTwoButtons(context, entity,ecoProperty, false);
        // The comfort row has no bottom padding and the eco row no top padding, so the two rows
        // sit together as one padded block.
        comfortThermostatRow.setPadding(15,15,15,0);
        ecoThermostatRow.setPadding(15,0,15,15);
        cardContent.addView(comfortThermostatRow);
        cardContent.addView(ecoThermostatRow);

    }

    @Override
    public void update(Entity entity, ArrayList<EntityChange> changes) {
        // A null change list asks for a full refresh: both rows re-read their values and no
        // feedback is shown.
        if (changes==null){
            if (comfortThermostatRow!=null){
                comfortThermostatRow.update();
            }
            if (ecoThermostatRow!=null){
                ecoThermostatRow.update();
            }

            return;
        }

        for (EntityChange change : changes) {
            String propertyName = change.getPropertyName();

            // A mode switch can affect both temperatures, so both rows are refreshed, without
            // feedback.
            if (propertyName.equals("switch_mode")){
                if (comfortThermostatRow!=null){
                    comfortThermostatRow.update();
                }
                if (ecoThermostatRow!=null){
                    ecoThermostatRow.update();
                }
            }
            if ("temperature_comfort".equals(propertyName)) {
                if (comfortThermostatRow!=null){
                    comfortThermostatRow.update();
                }
                // Example: a change for temperature_comfort with feedback "success" refreshes the
                // comfort row, then shows positive feedback on it, while the eco row is left
                // untouched; any other feedback value refreshes the row without feedback.
                switch (change.getFeedbackValue()) {
                    case "success":
                        if (comfortThermostatRow!=null){
                            comfortThermostatRow.showFeedback(true);
                        }

                        break;
                    case "failure":
                        if (comfortThermostatRow!=null){
                            comfortThermostatRow.showFeedback(false);
                        }

                        break;
                }
            }

            if ("temperature_eco".equals(propertyName)) {
                if (ecoThermostatRow!=null){
                    ecoThermostatRow.update();
                }
                switch (change.getFeedbackValue()) {
                    case "success":
                        if (ecoThermostatRow!=null){
                            ecoThermostatRow.showFeedback(true);
                        }

                        break;
                    case "failure":
                        if (ecoThermostatRow!=null){
                            ecoThermostatRow.showFeedback(false);
                        }

                        break;
                }
            }
        }

    }


}
