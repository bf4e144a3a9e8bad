/*
 * Shows a percent level slider for a light or thermostat: the switch_mode and percent_level
 * properties are looked up once in the constructor and handed to the slider item. An update
 * without a change list redraws the item; with a list only percent_level changes count, and their
 * feedback value decides between a success or failure indication and a plain redraw.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.EntityType;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.utils.Utility;

import java.util.ArrayList;

public class CardSlider extends Card {

    private ItemPercentLevel itemPercentLevel;
    private Property switchModeProperty;
    private Property percentLevelProperty;

    public CardSlider(Context context, Entity entity) {
        super(context, entity);

        // Looked up before setupContent runs because the slider item is built from them; later
        // updates reuse the same Property objects.
        switchModeProperty = entity.getProperty("switch_mode");
        percentLevelProperty = entity.getProperty("percent_level");

        setupHeader();
        setupContent();
    }

    @Override
    public void setupHeader() {

        EntityType entityType = entity.getType();

        // Only LIGHT and THERMOSTAT set a title, icon and help text; any other type keeps the
        // card's defaults.
        switch (entityType) {
            case LIGHT:
                cardTitle.setText(TranslationData.t("light_level"));
                cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_lightbulb_black_24dp));
                helpText.setText(TranslationData.t("help_card_light_level"));
                break;

            case THERMOSTAT:
                cardTitle.setText(TranslationData.t("regulator_level"));
                cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heat_24dp));
                helpText.setText(TranslationData.t("help_card_regulator_level"));
                break;
        }
    }

    @Override
    public void setupContent() {
        int sz = Utility.getValueForDp(context, 10);
        cardContent.setPadding(sz, sz, sz, sz);
        itemPercentLevel = new ItemPercentLevel(context, entity, switchModeProperty, percentLevelProperty);
        cardContent.addView(itemPercentLevel);

        update(entity, null);
    }

    @Override
    public void update(Entity entity, ArrayList<EntityChange> changeArrayList) {
        // A null list means a full refresh, as requested at the end of setupContent.
        if (changeArrayList == null) {
            itemPercentLevel.update();
            return;
        }

        for (EntityChange entityChange : changeArrayList) {
            // Changes to other properties, such as switch_mode, leave the slider untouched.
            // Example: a list holding a switch_mode change and a percent_level change with
            // feedback success only shows the success feedback, without a redraw.
            if (entityChange.getPropertyName().equals("percent_level")) {
                switch (entityChange.getFeedbackValue()) {
                    case "success":
                        itemPercentLevel.showFeedback(true);
                        break;

                    case "failure":
                        itemPercentLevel.showFeedback(false);
                        break;

                    // An empty or any other feedback value falls through to a plain redraw of the
                    // item.
                    case "":
                    default:
                        itemPercentLevel.update();
                }
            }
        }
    }
}
