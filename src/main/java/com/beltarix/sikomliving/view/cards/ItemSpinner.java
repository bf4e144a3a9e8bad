/*
 * Builds one of three linked dropdowns on a log card: the primary choice of which history to
 * graph, a secondary overlay choice, and the aggregation period. Each instance gets its role from
 * setSpinnerType and its owning card from setLogCard, and both must be set before setupSpinner
 * fills the list and attaches the listener. The selected values are kept in fields of that card,
 * not here. A primary change reloads the graphs. A secondary change rebuilds the period dropdown.
 * A period change rebuilds the calendar and the secondary dropdown, so each rebuild reads the
 * values the other dropdowns left on the card.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.models.EntityType;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.network.PropertyHistoryGetter;
import com.beltarix.sikomliving.view.adapters.LogSpinnerAdapter;

public class ItemSpinner extends Item{
    @BindView(R.id.main_view) RelativeLayout mainView;
    @BindView(R.id.ripple_overlay) FrameLayout rippleOverlay;
    @BindView(R.id.spinner) Spinner spinner;

    /**
     * Role of this dropdown. setupSpinner switches on it to choose which list and listener are
     * built.
     */
    public enum SpinnerType {
        AGGREGATION_TYPE_PRIMARY,
        AGGREGATION_TYPE_SECONDARY,
        AGGREGATION_PERIOD
    }

    /**
     * The owning card. It holds the selected values, flags such as hasTemperatureHistory and
     * hasPowerPriceHistory, and the sibling dropdowns secondarySpinner and periodSpinner that the
     * listeners rebuild.
     */
    private CardLog logCard;
    /**
     * Stays null until setSpinnerType is called. setupSpinner switches on it, and a switch on a
     * null enum throws NullPointerException.
     */
    private SpinnerType spinnerType;

    public void setSpinnerType(SpinnerType sType) {
        this.spinnerType = sType;
    }

    public void setLogCard(CardLog logCard) {
        this.logCard = logCard;
    }
    /**
     * Inflates the layout immediately so the bound views exist. The list itself is filled later by
     * setupSpinner.
     */
    public ItemSpinner(Context context, Entity entity) {
        super(context, entity);
        init(context);
    }

    @Override
    protected void init(Context context) {
        // Attaches the inflated layout to this view, so ButterKnife.bind on the next line can find
        // main_view, ripple_overlay and spinner inside it.
        LayoutInflater.from(context).inflate(R.layout.card_spinner, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Picks the graphable history types for the entity, restores the last saved choice into the
     * card, and attaches the listener that reloads the graphs on a change.
     */
    private void setupPrimarySpinner() {
        String[] spinnerItems;
        switch(entity.getType()) {
            // For an energy controller, the list grows with two capability flags. With both true
            // it holds six entries; with neither it holds only energy, power and voltage_max.
            case ENERGY_CONTROLLER:
                if (entity.getPropertyAsBool("ams_ceae_history_available")) {
                    if (entity.getPropertyAsBool("ams_power_price_history_available")) {
                        spinnerItems = new String[] {"energy", "exported_energy", "power_price", "power", "exported_power", "voltage_max"};
                    } else {
                        spinnerItems = new String[] {"energy", "exported_energy", "power", "exported_power", "voltage_max"};
                    }
                } else {
                    if (entity.getPropertyAsBool("ams_power_price_history_available")) {
                        spinnerItems = new String[] {"energy", "power_price", "power", "voltage_max"};
                    } else {
                        spinnerItems = new String[] {"energy", "power", "voltage_max"};
                    }
                }
                // Restores the type the user last picked for this kind of device, so the
                // setSelection below can point at it.
                logCard.primarySpinnerSelectedValue = AppPrefs.getLogSettingsEnergyControllerSelectedLogType();
                break;
            case SOLAR_CONTROLLER:
                spinnerItems = new String[] { "produced_energy", "produced_power" };
                logCard.primarySpinnerSelectedValue = AppPrefs.getLogSettingsSolarControllerSelectedLogType();
                break;
            default:
                spinnerItems = new String[] { "Device not setup" };
                break;
        }

        // Temperature and humidity history replace any device list. Humidity is checked second, so
        // when both flags are set the humidity pair wins and humidity_max is selected.
        if (logCard.hasTemperatureHistory) {
            spinnerItems = new String[] {"temperature_max", "temperature_min"};
            logCard.primarySpinnerSelectedValue = "temperature_max";
        }

        if (logCard.hasHumidityHistory) {
            spinnerItems = new String[] {"humidity_max", "humidity_min"};
            logCard.primarySpinnerSelectedValue = "humidity_max";
        }

        ArrayAdapter<String> adapter = new LogSpinnerAdapter(context, R.layout.spinner_item, spinnerItems);
        spinner.setAdapter(adapter);
        // Selects the entry that matches the restored value, using its index in the adapter.
        spinner.setSelection(adapter.getPosition(logCard.primarySpinnerSelectedValue));


        // The anonymous listener needs an effectively final copy, because spinnerItems is
        // reassigned above.
        final String[] finalSpinnerItems = spinnerItems;

        final AdapterView.OnItemSelectedListener listener;

        listener = new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Position indexes the same array the adapter was built from, so it maps straight
                // back to the type key.
                logCard.primarySpinnerSelectedValue = finalSpinnerItems[position];
                logCard.updateAggregationFilters();

                logCard.loadGraphsWithCurrentValues();

                // Only the two controller types persist the choice. Temperature and humidity picks
                // are not saved, and setup always resets them to the max entry.
                if (entity.getType() == EntityType.ENERGY_CONTROLLER) {
                    AppPrefs.setLogSettingsEnergyControllerSelectedLogType(logCard.primarySpinnerSelectedValue);
                } else if (entity.getType() == EntityType.SOLAR_CONTROLLER) {
                    AppPrefs.setLogSettingsSolarControllerSelectedLogType(logCard.primarySpinnerSelectedValue);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {}

        };

        // The first selection event comes from the initial setup; only later ones are handled
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinner.setOnItemSelectedListener(listener);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    /**
     * Offers an overlay series that depends on the primary type and the card's current period. It
     * writes the default overlay into the card and shows or hides the card's secondary dropdown.
     */
    private void setupSecondarySpinner() {
        String[] spinnerItems;

        switch (logCard.primarySpinnerSelectedValue) {
            case "power_price":
            case "produced_energy":
            case "produced_power":
            case "power":
            case "exported_energy":
            case "exported_power":
                // Types without an overlay get a single none entry, and the card's secondary
                // dropdown is hidden.
                spinnerItems = new String[] {"none"};

                logCard.secondarySpinnerSelectedValue = "none";
                logCard.secondarySpinner.setVisibility(View.GONE);
                break;
            case "energy":
                // Energy offers power_price as an overlay only outside the month period and only
                // when price history exists. In that case the preselected overlay comes from saved
                // settings.
                if (!logCard.currentAggregationPeriod.equals(PropertyHistoryGetter.AggregationPeriod.MONTH) &&
                    logCard.hasPowerPriceHistory) { // We can now show a line graph of the energy cost
                    spinnerItems = new String[] {"power_price", "none"};
                    logCard.secondarySpinnerSelectedValue = AppPrefs.getLogSettingsEnergyControllerSelectedSecondaryLogType();
                    logCard.secondarySpinner.setVisibility(View.VISIBLE);
                } else { // We can not show a line graph of the energy cost
                    spinnerItems = new String[] {"none"};

                    logCard.secondarySpinnerSelectedValue = "none";
                    logCard.secondarySpinner.setVisibility(View.GONE);
                }

                break;
            case "voltage_max":
                // Voltage preselects its min series to show alongside the max.
                spinnerItems  = new String[] {"none", "voltage_min"};
                logCard.secondarySpinnerSelectedValue = "voltage_min";
                logCard.secondarySpinner.setVisibility(View.VISIBLE);
                break;
            case "temperature_max":
                spinnerItems = new String[] {"none", "temperature_max", "temperature_min"};
                // In the month period the opposite extreme is preselected: primary temperature_max
                // with MONTH gives temperature_min. Other periods start at none.
                switch (logCard.currentAggregationPeriod) {
                    case MONTH :
                        logCard.secondarySpinnerSelectedValue = "temperature_min";
                        break;
                    default:
                        logCard.secondarySpinnerSelectedValue = "none";
                }
                break;
            case "temperature_min":
                spinnerItems = new String[] {"none", "temperature_max", "temperature_min"};
                switch (logCard.currentAggregationPeriod) {
                    case MONTH :
                        logCard.secondarySpinnerSelectedValue = "temperature_max";
                        break;
                    default:
                        logCard.secondarySpinnerSelectedValue = "none";
                }
                break;
            case "humidity_max":
                spinnerItems = new String[] {"none", "humidity_max", "humidity_min"};
                switch (logCard.currentAggregationPeriod) {
                    case MONTH :
                        logCard.secondarySpinnerSelectedValue = "humidity_min";
                        break;
                    default:
                        logCard.secondarySpinnerSelectedValue = "none";
                }
                break;
            case "humidity_min":
                spinnerItems = new String[] {"none", "humidity_max", "humidity_min"};
                switch (logCard.currentAggregationPeriod) {
                    case MONTH :
                        logCard.secondarySpinnerSelectedValue = "humidity_max";
                        break;
                    default:
                        logCard.secondarySpinnerSelectedValue = "none";
                }
                break;
            default:
                spinnerItems = new String[] { "Device not setupOnClickListener" };
                break;

        }

        final ArrayAdapter<String> adapter = new LogSpinnerAdapter(context, R.layout.spinner_item, spinnerItems);
        spinner.setAdapter(adapter);

        final String[] finalSpinnerItems = spinnerItems;
        final AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String spinnerVal = finalSpinnerItems[position];

                logCard.secondarySpinnerSelectedValue = spinnerVal;
                // Only the energy overlay is persisted, matching the one case whose default is
                // restored from settings.
                if (logCard.primarySpinnerSelectedValue.equals("energy")) {
                    AppPrefs.setLogSettingsEnergyControllerSelectedSecondaryLogType(logCard.secondarySpinnerSelectedValue);
                }

                // The period list depends on the overlay (energy with power_price drops month), so
                // it is rebuilt before the graphs reload.
                logCard.periodSpinner.setupPeriodSpinner();

                logCard.loadGraphsWithCurrentValues();
            }

            public void onNothingSelected(AdapterView<?> parent) {}

        };

        // The first selection event comes from the initial setup; only later ones are handled
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinner.setOnItemSelectedListener(listener);
            }

            public void onNothingSelected(AdapterView<?> parent) {}

        });

        // Selection is applied after the wrapper listener is in place, with animation requested.
        // The index comes from the adapter, so the default must be one of the listed entries.
        spinner.setSelection(adapter.getPosition(logCard.secondarySpinnerSelectedValue), true);

    }


    /**
     * Entry point once setSpinnerType and setLogCard have been called. The period listener also
     * calls it on the card's secondary dropdown to rebuild that dropdown after a period change.
     */
    public void setupSpinner() {
        switch(spinnerType) {
            case AGGREGATION_TYPE_PRIMARY:
                setupPrimarySpinner();
                break;
            case AGGREGATION_TYPE_SECONDARY:
                setupSecondarySpinner();
                break;
            case AGGREGATION_PERIOD:
                setupPeriodSpinner();
                break;
        }
    }

    /**
     * Chooses which periods the primary type supports and preselects the one that matches the
     * card's current period, falling back to the first entry.
     */
    private void setupPeriodSpinner() {

        final String[] spinnerItems;
        // Fallback index; every branch below overwrites it.
        int defaultPosition = 2;

        final String spinnerItemType = logCard.primarySpinnerSelectedValue;

        switch (spinnerItemType) {
            case "power":
            case "exported_power":
                // Power series offer only hour and day and always start at hour, whatever period
                // the card had.
                spinnerItems = new String[] {"hour", "day"};
                defaultPosition = 0;
                break;
            case "voltage_min":
            case "voltage_max":
            case "none":
            case "humidity_max":
            case "humidity_min":
            case "temperature_max":
            case "temperature_min":
                spinnerItems = new String[] {"day", "week", "month"};
                switch (logCard.currentAggregationPeriod) {
                    case WEEK:
                        defaultPosition = 1;
                        break;
                    case MONTH:
                        defaultPosition = 2;
                        break;
                    default:
                        defaultPosition = 0;
                }
                break;
            case "energy":
            case "produced_energy":
            case "exported_energy":
                // With the power_price overlay, month is dropped. A MONTH period then finds a list
                // of length 2 and falls back to index 0, which is day.
                if (logCard.secondarySpinnerSelectedValue.equals("power_price")) {
                    spinnerItems = new String[] {"day", "week"};
                } else {
                    spinnerItems = new String[] {"day", "week", "month"};
                }
                switch (logCard.currentAggregationPeriod) {
                    case WEEK:
                        defaultPosition = 1;
                        break;
                    case MONTH:
                        defaultPosition = spinnerItems.length > 2 ? 2 : 0;
                        break;
                    default:
                        defaultPosition = 0;
                }
                break;
            case "power_price":
                spinnerItems = new String[] {"day", "week"};
                defaultPosition = 0;
                break;
            case "produced_power":
                spinnerItems = new String[] {"hour", "day"};
                defaultPosition = 0;
                break;
            default:
                // Unknown types get an empty list.
                spinnerItems = new String[] { };
                defaultPosition = 0;
        }
        LogSpinnerAdapter adapter = new LogSpinnerAdapter(context, R.layout.spinner_item, spinnerItems);
        spinner.setAdapter(adapter);

        final AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Maps the label back to the card's AggregationPeriod. Any label other than these
                // four leaves the period unchanged.
                String spinnerVal = spinnerItems[position];
                switch (spinnerVal) {
                    case "hour":
                        logCard.currentAggregationPeriod = PropertyHistoryGetter.AggregationPeriod.HOUR;
                        break;
                    case "day":
                        logCard.currentAggregationPeriod = PropertyHistoryGetter.AggregationPeriod.DAY;
                        break;
                    case "week":
                        logCard.currentAggregationPeriod = PropertyHistoryGetter.AggregationPeriod.WEEK;
                        break;
                    case "month":
                        logCard.currentAggregationPeriod = PropertyHistoryGetter.AggregationPeriod.MONTH;
                        break;
                }

                // The calendar and the secondary dropdown both depend on the period (energy loses
                // its power_price overlay in MONTH), so both are rebuilt before the graphs reload.
                logCard.setupCalendar();
                logCard.secondarySpinner.setupSpinner();

                logCard.loadGraphsWithCurrentValues();

            }

            public void onNothingSelected(AdapterView<?> parent) {}

        };

        // The first selection event comes from the initial setup; only later ones are handled
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinner.setOnItemSelectedListener(listener);
            }

            public void onNothingSelected(AdapterView<?> parent) {}

        });

        // Shows the card's current period as the selected entry.
        spinner.setSelection(defaultPosition);
    }

    /**
     * Empty: this dropdown is driven by setupSpinner and its listeners, not by entity updates.
     */
    @Override
    public void update() {

    }

    @Override
    protected void setupContent() {

    }

    @Override
    public void showFeedback(boolean isOwnAction) {

    }
}
