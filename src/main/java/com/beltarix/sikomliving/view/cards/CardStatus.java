/*
 * Shows one or two read-only status items for an entity in a single row, with title and help keys
 * chosen by the status type. TEMPERATURE_DOUBLE is the only type that builds two items side by
 * side; every other type builds one item of its own type. The constructor runs an update after
 * setup so the items start with current values.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;

import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.entity.Entity;

import java.util.ArrayList;

public class CardStatus extends Card {

    private Item.StatusType statusType;
    private ItemStatus itemStatus;
    private ItemStatus itemStatus2;

    public CardStatus(Context context, Entity entity, Item.StatusType statusType) {
        super(context, entity);

        this.statusType = statusType;

        setupHeader();
        setupContent();
        // Unlike the other cards, the first update is run from the constructor, after both setup
        // steps have created the items.
        update(entity, null);
    }

    @Override
    public void setupHeader() {

        String helpTextKey = "";
        String cardTitleKey = "";

        // Types without a case keep both initial keys; the help key is then handled by the check
        // below.
        switch (statusType) {
            case TEMPERATURE:
                helpTextKey = "help_card_temperature";
                cardTitleKey = "temperature";
                break;

            case TEMPERATURE_DOUBLE:
                helpTextKey = "help_card_temperature";
                cardTitleKey = "temperatures";
                break;

            case HUMIDITY:
                helpTextKey = "help_card_humidity";
                cardTitleKey = "humidity";
                break;

            case METER_DIGITS:
                helpTextKey = "help_card_meter_digits";
                cardTitleKey = "meter_digits";
                break;

            case TOTAL_ENERGY_PRODUCTION:
                helpTextKey = "help_card_total_energy_production";
                cardTitleKey = "total_energy_production";
                break;

            case REGULATED:
                helpTextKey = "help_card_device_regulated";
                cardTitleKey = "energy_control";
                break;

            case IMPORTANT_INFORMATION:
                helpTextKey = "help_card_important_information";
                cardTitleKey = "important_information";
                break;

            case CHARGER_ID:
                helpTextKey = "help_card_charger_id";
                cardTitleKey = "charger_id";
                break;

            case CHARGER_OP_MODE:
                helpTextKey = "help_card_car_charger_status";
                cardTitleKey = "charger_status";
                break;

        }

        cardTitle.setText(TranslationData.t(cardTitleKey));
        // Without a help text key the help text stays empty instead of being translated
        helpText.setText(helpTextKey.isEmpty() ? "" : TranslationData.t(helpTextKey));
    }

    @Override
    public void setupContent() {
        ArrayList<Item> items = new ArrayList<>();

        // The double card pairs a TEMPERATURE item with a TEMPERATURE_DOUBLE item, so itemStatus2
        // is set only here.
        if (statusType == Item.StatusType.TEMPERATURE_DOUBLE) {
            itemStatus = new ItemStatus(context, entity, Item.StatusType.TEMPERATURE);
            items.add(itemStatus);
            itemStatus2 = new ItemStatus(context, entity, Item.StatusType.TEMPERATURE_DOUBLE);
            items.add(itemStatus2);
        }
        else {
            itemStatus = new ItemStatus(context, entity, statusType);
            items.add(itemStatus);
        }

        ButtonRow buttonRow = new ButtonRow(context, items);
        cardContent.addView(buttonRow);
    }

    @Override
    public void update(Entity entity, ArrayList<EntityChange> changeArrayList) {
        // IMPORTANT_INFORMATION items are left as built and never refreshed; the constructor's own
        // update call returns here too.
        if (statusType == Item.StatusType.IMPORTANT_INFORMATION) {
            return;
        }

        // itemStatus2 exists only on double temperature cards, so both items are null checked
        // before refreshing.
        if (itemStatus != null) {
            itemStatus.update();
        }
        if (itemStatus2 != null) {
            itemStatus2.update();
        }
    }
}
