/*
 * Builds a status card whose readings depend on the entity type. Energy controllers, solar
 * controllers, batteries and car chargers each get their own set of ItemEnergyStatus items,
 * grouped into button rows. The items are kept in four lists by row so that update can refresh all
 * of them; the row views themselves are not kept. setupHeader and setupContent set nothing for any
 * other entity type. The card listens for clicks on each item but does nothing with them.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.view.views.OnButtonClickedListener;

import java.util.ArrayList;

public class CardEnergyStatus extends Card implements OnButtonClickedListener {
    /**
     * The card's rows by role: top readings, two rows of power prices, and a bottom row; a list
     * stays empty for types that do not use it.
     */
    private ArrayList<Item> topItems, powerPriceItems1, powerPriceItems2, bottomItems;

    public CardEnergyStatus(Context context, Entity entity){
        super(context, entity);
        setupHeader();
        setupContent();
        update(entity, null);
    }

    @Override
    public void setupHeader() {
        // Every listed type gets the same "status" title; only the icon and help text differ.
        switch (entity.getType()){
            case ENERGY_CONTROLLER:
                cardTitle.setText(TranslationData.t("status"));
                cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_flash_black_24dp));
                helpText.setText(TranslationData.t("help_card_energy_controller_status"));
            break;
            case SOLAR_CONTROLLER:
                cardTitle.setText(TranslationData.t("status"));
                cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_flash_black_24dp));
                helpText.setText(TranslationData.t("help_card_solar_controller_status"));
            break;
            case BATTERY:
                cardTitle.setText(TranslationData.t("status"));
                cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.outline_battery_std_black_24));
                helpText.setText(TranslationData.t("help_card_battery_status"));
            break;
            case CAR_CHARGER:
                cardTitle.setText(TranslationData.t("status"));
                cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.outline_electric_car_black_24));
                helpText.setText(TranslationData.t("help_card_car_charger_status"));
            break;
        }
    }

    @Override
    public void setupContent() {
        // The lists are created before any setup method runs, because each setup method adds items
        // to them.
        topItems = new ArrayList<>();
        bottomItems = new ArrayList<>();
        powerPriceItems1 = new ArrayList<>();
        powerPriceItems2 = new ArrayList<>();

        switch (entity.getType()) {
            case ENERGY_CONTROLLER:
                setupEnergyController();
            break;
            case SOLAR_CONTROLLER:
                setupSolarController();
            break;
            case BATTERY:
                setupBattery();
            break;
            case CAR_CHARGER:
                setupCarCharger();
            break;
        }
    }

    @Override
    public void update(Entity entity, ArrayList<EntityChange> entityChanges) {
        // The change list is ignored: every item on the card is refreshed on each update,
        // including the null update from the constructor.
        if(topItems != null && topItems.size() > 0)
            for(Item item : topItems)
                item.update();
        if(powerPriceItems1 != null && powerPriceItems1.size() > 0)
            for(Item item : powerPriceItems1)
                item.update();
        if(powerPriceItems2 != null && powerPriceItems2.size() > 0)
            for(Item item : powerPriceItems2)
                item.update();
        if(bottomItems != null && bottomItems.size() > 0)
            for(Item item : bottomItems)
                item.update();
    }

    /**
     * Clicks on items are accepted but change nothing on this card.
     */
    @Override
    public void onButtonClicked(Item item) {

    }

    private void setupEnergyController(){
        ItemEnergyStatus currentPowerUsage = new ItemEnergyStatus(context, entity, "ams_current_power_usage", this);
        topItems.add(currentPowerUsage);

        ItemEnergyStatus powerUsedToday = new ItemEnergyStatus(context, entity, "ams_cumulative_plus_calculated_energy_today", this);
        topItems.add(powerUsedToday);

        // The top row always holds these two readings.
        ButtonRow topItemsButtonRow = new ButtonRow(context, topItems);
        cardContent.addView(topItemsButtonRow);

        // The reading is added only when getPropertyAsInt returns something other than the -1
        // passed as default; for example, 250 adds it, while -1 leaves it out.
        if(entity.getPropertyAsInt("ams_eap", -1) != -1){
            ItemEnergyStatus eap = new ItemEnergyStatus(context, entity, "ams_eap", this);
            bottomItems.add(eap);
        }
        if(entity.getPropertyAsInt("ams_cumulative_exported_energy_today", -1) != -1){
            ItemEnergyStatus eap = new ItemEnergyStatus(context, entity, "ams_cumulative_exported_energy_today", this);
            bottomItems.add(eap);
        }
        // If neither reading exists, no bottom row is added; otherwise it sits between the top row
        // and the price rows, following the order of the addView calls.
        if(bottomItems.size() > 0){
            ButtonRow bottomItemsButtonRow = new ButtonRow(context, bottomItems);
            cardContent.addView(bottomItemsButtonRow);
        }

        ItemEnergyStatus powerPriceNow = new ItemEnergyStatus(context, entity, "ams_power_price_now", this);
        powerPriceItems1.add(powerPriceNow);

        ItemEnergyStatus powerPriceAvgToday = new ItemEnergyStatus(context, entity, "ams_power_price_avg_today", this);
        powerPriceItems1.add(powerPriceAvgToday);

        // The high-price threshold is shown only when both flags are true; if either is false, the
        // second price row stays empty and is not added.
        boolean isEnergyControlAllowed = entity.getPropertyAsBool("ams_is_energy_control_allowed");
        boolean isExpensiveHourAvoidanceActive = entity.getPropertyAsBool("ams_expensive_hour_avoidance_active");

        if(isEnergyControlAllowed && isExpensiveHourAvoidanceActive){
            ItemEnergyStatus thresholdPriceToday = new ItemEnergyStatus(context, entity, "ams_power_price_high_threshold_today", this);
            powerPriceItems2.add(thresholdPriceToday);
        }

        if(powerPriceItems1.size() > 0){
            ButtonRow powerPriceButtonRow1 = new ButtonRow(context, powerPriceItems1);
            cardContent.addView(powerPriceButtonRow1);
        }

        if(powerPriceItems2.size() > 0){
            ButtonRow powerPriceButtonRow2 = new ButtonRow(context, powerPriceItems2);
            cardContent.addView(powerPriceButtonRow2);
        }
    }

    private void setupSolarController(){

        // Solar controllers get only a top row of two production readings.
        ItemEnergyStatus currentPowerProduction = new ItemEnergyStatus(context, entity, "sol_current_power_production", this);
        topItems.add(currentPowerProduction);

        ItemEnergyStatus powerProductionToday = new ItemEnergyStatus(context, entity, "sol_cumulative_energy_production_today", this);
        topItems.add(powerProductionToday);

        ButtonRow topItemsButtonRow = new ButtonRow(context, topItems);
        cardContent.addView(topItemsButtonRow);
    }

    private void setupBattery(){
        // Batteries show a single reading, so the top row has one item.
        ItemEnergyStatus voltage = new ItemEnergyStatus(context, entity, "power_voltage", this);
        topItems.add(voltage);

        ButtonRow topItemsButtonRow = new ButtonRow(context, topItems);
        cardContent.addView(topItemsButtonRow);
    }

    private void setupCarCharger(){
        // Car chargers show power and current side by side in one row.
        ItemEnergyStatus power = new ItemEnergyStatus(context, entity, "current_power_usage", this);
        topItems.add(power);

        ItemEnergyStatus current = new ItemEnergyStatus(context, entity, "current", this);
        topItems.add(current);

        ButtonRow topItemsButtonRow = new ButtonRow(context, topItems);
        cardContent.addView(topItemsButtonRow);
    }
}
