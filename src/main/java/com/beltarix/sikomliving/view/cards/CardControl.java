/*
 * Builds a control card for one property of an entity. It shows a row of control buttons whose
 * number and kind depend on the property name, and a header whose text depends on that name and
 * the entity's type. Pressing a button makes it the active item. Later entity changes refresh the
 * other buttons directly, while the active one is refreshed, and shown success or failure
 * feedback, only through showFeedback. setupHeader and setupContent read propertyToControl, so it
 * must be set before they run, as the constructor does.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.EntityType;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Group;
import com.beltarix.sikomliving.view.views.OnButtonClickedListener;

import java.util.ArrayList;

public class CardControl extends Card implements OnButtonClickedListener {

    /**
     * Replaced with the entity's current property object whenever a change to this same property
     * arrives.
     */
    Property propertyToControl;

    ArrayList<Item> items;

    /**
     * Set by the last button pressed; nothing in this class clears it, so once set,
     * updateAllItemsExceptActive skips that button from then on.
     */
    Item activeItem;

    public CardControl(Context context, Entity entity, Property propertyToControl){
        super(context, entity);
        this.propertyToControl = propertyToControl;
        setupHeader();
        setupContent();
    }

    @Override
    public void setupHeader() {
        // Property names not listed here get no title, icon or help text from this method.
        switch(propertyToControl.getName()){
            case "ams_energy_control_active":
            case "hao_mode":
            case "switch_mode":
                cardTitle.setText(TranslationData.t("control"));
                cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_power_black_24dp));
                // A group is checked first, so its help text wins over any type match; entity
                // types not listed fall back to the thermostat help text.
                if (entity instanceof Group)
                    helpText.setText(TranslationData.t("help_card_control_group"));
                else if (entity.getType().equals(EntityType.ON_OFF) || entity.getType().equals(EntityType.CAR_CHARGER))
                    helpText.setText(TranslationData.t("help_card_control_on_off"));
                else if(entity.getType().equals(EntityType.HAO))
                    helpText.setText(TranslationData.t("help_card_hao"));
                else if(entity.getType().equals(EntityType.VALVE_DRIVER))
                    helpText.setText(TranslationData.t("help_card_control_valve_driver"));
                else
                    helpText.setText(TranslationData.t("help_card_control_thermostat"));
            break;
            case "astroswitch_combined_mode":
                cardTitle.setText(TranslationData.t("control"));
                helpText.setText(TranslationData.t("help_card_astro"));
                cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_power_black_24dp));
            break;
            case "master_notification_mode":
                cardTitle.setText(TranslationData.t("safety"));
                cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_security_black_24));
                helpText.setText(TranslationData.t("help_card_safety_controller"));
            break;
            case "switch_pulse":
                cardTitle.setText(TranslationData.t("pulse_control"));
                helpText.setText(TranslationData.t("help_card_pulse"));
                cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pulse_black_24dp));
            break;
        }
    }

    @Override
    public void setupContent() {
        items = new ArrayList<>();

        // Example: "hao_mode" gives three buttons (disable, neutral and enable), while
        // "switch_pulse" gives only a neutral one; any name not listed, such as
        // "ams_energy_control_active", gets disable and enable.
        switch(propertyToControl.getName()) {
            case "switch_mode":
                items.add(new ItemControlButton(context, entity, propertyToControl, ItemControlButton.ControlButtonType.DISABLE, this));
                items.add(new ItemControlButton(context, entity, propertyToControl, ItemControlButton.ControlButtonType.ENABLE, this));
                break;
            case "hao_mode":
            case "astroswitch_combined_mode":
                items.add(new ItemControlButton(context, entity, propertyToControl, ItemControlButton.ControlButtonType.DISABLE, this));
                items.add(new ItemControlButton(context, entity, propertyToControl, ItemControlButton.ControlButtonType.NEUTRAL, this));
                items.add(new ItemControlButton(context, entity, propertyToControl, ItemControlButton.ControlButtonType.ENABLE, this));
                break;
            case "switch_pulse":
                items.add(new ItemControlButton(context, entity, propertyToControl, ItemControlButton.ControlButtonType.NEUTRAL, this));
                break;
            default:
                items.add(new ItemControlButton(context, entity, propertyToControl, ItemControlButton.ControlButtonType.DISABLE, this));
                items.add(new ItemControlButton(context, entity, propertyToControl, ItemControlButton.ControlButtonType.ENABLE, this));
            break;
        }

        ButtonRow buttonRow = new ButtonRow(context, items);
        buttonRow.setPadding(15, 5, 15, 5);
        cardContent.addView(buttonRow);
        // No button is active yet, so this refreshes every button.
        update(entity, null);
    }

    @Override
    public void update(Entity entity, ArrayList<EntityChange> entityChanges) {
        // With no change list, as from setupContent, all buttons except the active one are
        // refreshed and no feedback is shown.
        if(entityChanges == null) {
            updateAllItemsExceptActive();
            return;
        }

        // Feedback is possible only after a button has been pressed; until then, every button is
        // simply refreshed.
        if(activeItem != null)
            showFeedback(entityChanges);

        updateAllItemsExceptActive();
    }

    private void showFeedback(ArrayList<EntityChange> entityChanges){
        for(EntityChange entityChange : entityChanges){
            switch (entityChange.getPropertyName()) {
                case "switch_mode":
                case "hao_mode":
                case "master_notification_mode":
                case "astroswitch_combined_mode":
                case "ams_energy_control_active":
                case "switch_pulse":
                case "switch_master_mode":
                    // Example: with propertyToControl set to "switch_mode", a "switch_mode" change
                    // with "success" refreshes the active button and shows positive feedback,
                    // while a "hao_mode" change only refreshes it.
                    boolean controlled = propertyToControl.getName().equals(entityChange.getPropertyName());
                    if(controlled) {
                        propertyToControl = entity.getProperty(entityChange.getPropertyName());
                    }
                    // The active button is refreshed here for any listed property, because
                    // updateAllItemsExceptActive skips it.
                    activeItem.update();
                    // Feedback is shown only for a change to the controlled property.
                    if(!controlled)
                        break;
                    // Any other feedback value, such as a plain value change, shows no feedback.
                    switch (entityChange.getFeedbackValue()) {
                        case "success":
                            activeItem.showFeedback(true);
                            break;
                        case "failure":
                            activeItem.showFeedback(false);
                            break;
                    }
                break;
            }
        }
    }

    private void updateAllItemsExceptActive(){
        // Reached only if setupContent has not run, since every property name produces at least
        // one button.
        if(items == null || items.size() == 0) {
            Log.e("SL", "Tried updating all items, but they do not exist");
            return;
        }

        for(Item item : items){
            if(activeItem != null && item == activeItem) continue;
            item.update();
        }
    }

    @Override
    public void onButtonClicked(Item item) {
        activeItem = item;
    }
}
