/*
 * Shows a thermostat card with a single adjustable row for the entity's wallas_set_temperature
 * property. The constructor builds the header and row, then calls update with no changes to show
 * the current value. Later changes refresh the row on a mode switch or on a change to that
 * property, and the latter can also show success or failure feedback.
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

public class CardWallasThermostat extends Card {

    Property wallasSetTemperatureProperty;
    ItemStatusWithTwoButtons thermostatRow;

    public CardWallasThermostat(Context context, Entity entity) {
        super(context, entity);
        // Read before setupContent, which builds the row from this property.
        wallasSetTemperatureProperty = entity.getProperty("wallas_set_temperature");
        setupHeader();
        setupContent();
        update(entity, null);
    }

    @Override
    public void setupHeader() {
        cardTitle.setText(TranslationData.t("thermostat"));
        cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heat_24dp));
        helpText.setText(TranslationData.t("help_card_wallas_thermostat"));
    }

    @Override
    public void setupContent() {
        thermostatRow = new ItemStatusWithTwoButtons(context, entity,wallasSetTemperatureProperty, false);
        cardContent.addView(thermostatRow);

    }

    @Override
    public void update(Entity entity, ArrayList<EntityChange> changes) {
        // A null change list just refreshes the row, without feedback.
        if (changes==null){
            if (thermostatRow!=null){
                thermostatRow.update();
            }
            return;
        }

        for (EntityChange change : changes) {
            String propertyName = change.getPropertyName();

            if (propertyName.equals("switch_mode")){
                if (thermostatRow!=null){
                    thermostatRow.update();
                }
            }
            // Example: a wallas_set_temperature change with feedback "failure" refreshes the row
            // and then shows negative feedback; other feedback values only refresh.
            if ("wallas_set_temperature".equals(propertyName)) {
                if (thermostatRow!=null){
                    thermostatRow.update();
                }
                switch (change.getFeedbackValue()) {
                    case "success":
                        if (thermostatRow!=null){
                            thermostatRow.showFeedback(true);
                        }

                        break;
                    case "failure":
                        if (thermostatRow!=null){
                            thermostatRow.showFeedback(false);
                        }

                        break;
                }
            }

        }
    }
}
