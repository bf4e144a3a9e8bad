/*
 * Builds a collapsible energy-control card for an entity: two toggle buttons for expensive hour
 * avoidance and power regulation, input rows for the price and power thresholds, help texts, and
 * the list of import-limiting member devices with an edit button. The constructor runs setupHeader
 * and then setupContent, which appends every row to cardContent and ends with a full
 * update(entity, null). Later calls to update refresh the header and, for the two toggle
 * properties, refresh the matching button, show success or failure feedback, and re-run the
 * threshold visibility rule. Clicks on the threshold fields, the edit button and, in some cases,
 * the price toggle open other fragments through controlPanelFragment.
 */
package com.beltarix.sikomliving.view.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.device.Device;
import com.beltarix.sikomliving.data.models.entity.device.EnergyController;
import com.beltarix.sikomliving.utils.EnergyUtils;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.utils.Utility;
import com.beltarix.sikomliving.view.fragments.ControlPanelFragment;
import com.beltarix.sikomliving.view.fragments.ExpensiveHourAvoidanceDialogFragment;
import com.beltarix.sikomliving.view.fragments.PowerPriceInputFragment;
import com.beltarix.sikomliving.view.fragments.PowerThresholdInputFragment;
import com.beltarix.sikomliving.view.fragments.SelectEnergyDevicesFragment;
import com.beltarix.sikomliving.view.views.OnButtonClickedListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows the control bar for expensive hour avoidance and power regulation, and the import
 * limiting members.
 */
 
@SuppressLint("ViewConstructor")
public class CardImportControl extends Card {
    /**
     * Preference key for the card's collapsed state; when the stored boolean is true the content
     * is GONE and the chevron points down.
     */
    private static final String HIDE_IMPORT_CONTROL = "HIDE_IMPORT_CONTROL";

    /**
     * Filled only when the edit button is clicked, from the controller's import members, and then
     * passed to SelectEnergyDevicesFragment.
     */
    public List<Device> selectedDevices;    //The devices that are already selected
    /**
     * Also filled on the edit click, from the regulatable devices, with every device already in
     * selectedDevices removed.
     */
    public List<Device> availableDevices;   //The devices that are available to select

    /**
     * Help text items are kept as fields so toggleHelp can change their helpView visibility later.
     */
    ItemHelpText controlHelpText;
    /**
     * Holds the return value of inflate with cardContent as root, which is cardContent itself, so
     * lookups through it search the whole card content.
     */
    View powerThresholdContainer;
    /**
     * Shown or hidden together with powerThresholdHelpText by
     * handlePowerAndPriceLimitInputVisibility; it is assigned in updatePowerThresholdEditText.
     */
    RelativeLayout powerThresholdMainView;
    ItemHelpText powerThresholdHelpText;
    ItemControlButton powerThresholdButton;

    /**
     * Like powerThresholdContainer, this is cardContent after inflation, so the id lookups made
     * through it cover every row in the card.
     */
    View priceThresholdContainer;
    /**
     * Assigned in setupPriceThreshold before the first visibility pass reads it.
     */
    RelativeLayout priceThresholdMainView;
    ItemHelpText priceThresholdHelpText;
    ItemControlButton priceThresholdButton;
    ItemHelpText membersHelpText;

    /**
     * Member list that update refreshes on a full update only; no single property change refreshes
     * it.
     */
    private ItemMembers itemMembers;

    /**
     * Supplies the fragment managers used to open the input fragments, the selection fragment and
     * the expensive-hour dialog.
     */
    private ControlPanelFragment controlPanelFragment;

    /**
     * Constructor
     *
     * @param context Application context
     * @param entity Entity associated with this card
     * @param controlPanelFragment Fragment used for navigation and showing dialogs
     */
    public CardImportControl(Context context, Entity entity, ControlPanelFragment controlPanelFragment)
    {
        // The base constructor must run first, because setupHeader and setupContent use
        // cardHeading, cardContent, cardTitle and context.
        super(context, entity);
        this.controlPanelFragment = controlPanelFragment;
        // The header comes before the content, and setupContent calls update, which needs the
        // buttons and member list that setupContent builds first.
        setupHeader();
        setupContent();
    }

    @Override
    public void setupHeader() {
        // Tapping the heading flips the stored collapsed flag and applies the value returned for
        // it, so the state survives recreation of the card.
        cardHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result means collapsed: content GONE and a down chevron. A false result
                // shows the content with an up chevron.
                boolean isVisible = AppPrefs.invertBool(HIDE_IMPORT_CONTROL);
                cardContent.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, isVisible ? R.drawable.ic_chevron_down_black_24dp : R.drawable.ic_chevron_up_black_24dp));
            }
        });

        // Applies the stored collapsed state, title and background once at setup; update calls
        // updateHeader again on every change.
        updateHeader();
    }

    /**
     * Update card header text and background based on data
     */
    private void updateHeader(){
        // Reads the same preference the heading click changes, so a card rebuilt after a collapse
        // starts collapsed.
        final boolean isVisible = AppPrefs.getBool(HIDE_IMPORT_CONTROL);
        cardContent.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, isVisible ? R.drawable.ic_chevron_down_black_24dp : R.drawable.ic_chevron_up_black_24dp));
        cardTitle.setText(TranslationData.t("energy_control"));
        cardTitleIcon.setVisibility(View.VISIBLE);
        // The card-level help text is always hidden here; this card's help texts are separate
        // items controlled by toggleHelp.
        helpText.setVisibility(View.GONE);

        // Both flags are read from the entity on every call, so the background always reflects the
        // entity's current values.
        boolean energyControlActive = entity.getPropertyAsBool("ams_energy_control_active");
        boolean expensiveHourAvoidanceActive = entity.getPropertyAsBool("ams_expensive_hour_avoidance_active");

        //Update background based on active/inactive
        if(energyControlActive && expensiveHourAvoidanceActive){
            // Four background cases: both active gives the combined tile, only regulation gives
            // the regulated tile, only price avoidance gives the price tile, and neither gives the
            // off tile.
            cardHeading.setBackground(ContextCompat.getDrawable(context, R.drawable.tile_ams_price_and_power));
        } else if (energyControlActive){
            cardHeading.setBackground(ContextCompat.getDrawable(context, R.drawable.tile_regulated));
        } else if (expensiveHourAvoidanceActive){
            cardHeading.setBackground(ContextCompat.getDrawable(context, R.drawable.tile_price));
        } else {
            cardHeading.setBackground(ContextCompat.getDrawable(context, R.drawable.tile_off));
        }
    }

    @Override
    public void setupContent()
    {
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(0, 0, 0, 40);

        // Rows appear in the order of these calls, because every setup method appends to
        // cardContent: control help, toggles, price threshold, price help, power threshold, power
        // help, members header, members help, members list and edit button.
        setupControlHelpText();
        setupControl();

        setupPriceThreshold();
        setupPriceThresholdHelpText();

        setupPowerThreshold();
        setupPowerThresholdHelpText();

        setupMembersHeader();
        setupMembersHelpText();
        setupMembers();

        // A null change list triggers a full refresh, which also sets the first visibility of the
        // threshold rows.
        update(entity, null);
    }

    @Override
    public void update(Entity entity, ArrayList<EntityChange> changes)
    {
        updateHeader();
        // Null means refresh everything: both toggle buttons, the member list and the threshold
        // visibility. Threshold field texts are not rebuilt on this path.
        if(changes == null) //Update all items
        {
            powerThresholdButton.update();
            priceThresholdButton.update();
            itemMembers.update();

            handlePowerAndPriceLimitInputVisibility();
            return;
        }

        // Each change goes through two independent switches. The first refreshes the button bound
        // to the changed property; the second shows feedback for that button if the change carries
        // a result.
        for(EntityChange change: changes)
        {
            switch(change.getPropertyName())
            {
                case "ams_expensive_hour_avoidance_active":
                    priceThresholdButton.update();
                    handlePowerAndPriceLimitInputVisibility();
                    break;

                case "ams_energy_control_active":
                    powerThresholdButton.update();
                    handlePowerAndPriceLimitInputVisibility();
                    break;
            }

            // Feedback values other than "success" and "failure", and property names other than
            // the two toggles, fall through with no effect. For example, an
            // "ams_energy_control_active" change with "failure" updates powerThresholdButton and
            // then calls showFeedback(false) on it.
            switch(change.getFeedbackValue()){
                case "success":
                    switch(change.getPropertyName()){
                        case "ams_expensive_hour_avoidance_active":
                            priceThresholdButton.showFeedback(true);
                            handlePowerAndPriceLimitInputVisibility();
                            break;

                        case "ams_energy_control_active":
                            powerThresholdButton.showFeedback(true);
                            handlePowerAndPriceLimitInputVisibility();
                            break;
                    }
                    break;
                case "failure":
                    switch(change.getPropertyName()){
                        case "ams_expensive_hour_avoidance_active":
                            priceThresholdButton.showFeedback(false);
                            handlePowerAndPriceLimitInputVisibility();
                            break;

                        case "ams_energy_control_active":
                            powerThresholdButton.showFeedback(false);
                            handlePowerAndPriceLimitInputVisibility();
                            break;
                    }
                    break;
            }
        }
    }

    private void addDivider()
    {
        ItemDivider divider = new ItemDivider(context, null);
        cardContent.addView(divider);
    }

    /**
     * Update visibility of the power and price limit inputs based on whether the toggles are
     * enabled or disabled
     */
    private void handlePowerAndPriceLimitInputVisibility(){
        // Each toggle controls only its own threshold row. For example, regulation on and
        // avoidance off shows the power row and hides the price row.
        boolean energyControlActive = entity.getPropertyAsBool("ams_energy_control_active");
        boolean expensiveHourAvoidanceActive = entity.getPropertyAsBool("ams_expensive_hour_avoidance_active");

        if(energyControlActive && expensiveHourAvoidanceActive){
            showPowerThreshold();
            showPriceThreshold();
        } else if (energyControlActive) {
            showPowerThreshold();
            hidePriceThreshold();
        } else if (expensiveHourAvoidanceActive) {
            showPriceThreshold();
            hidePowerThreshold();
        } else {
            hidePowerThreshold();
            hidePriceThreshold();
        }
    }

    /**
     * Shows the power threshold text and input
     */
    private void showPowerThreshold() {
        // Only the help text and the input block are affected; the toggle buttons themselves stay
        // visible.
        powerThresholdHelpText.setVisibility(View.VISIBLE);
        powerThresholdMainView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the power threshold text and input
     */
    private void hidePowerThreshold() {
        powerThresholdHelpText.setVisibility(View.GONE);
        powerThresholdMainView.setVisibility(View.GONE);
    }

    /**
     * Shows the price threshold text and inputs
     */
    private void showPriceThreshold() {
        priceThresholdHelpText.setVisibility(View.VISIBLE);
        priceThresholdMainView.setVisibility(View.VISIBLE);
    }

    /**
     * Hide the price threshold text and inputs
     */
    private void hidePriceThreshold() {
        priceThresholdHelpText.setVisibility(View.GONE);
        priceThresholdMainView.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the power input from the entity; the early return covers calls made before
     * setupPowerThreshold has inflated the layout.
     */
    private void updatePowerThresholdEditText()
    {
        if(powerThresholdContainer == null)
            return;
        // The field is assigned here and not in setupPowerThreshold, so this method must run
        // before any show or hide of the power row.
        powerThresholdMainView = powerThresholdContainer.findViewById(R.id.power_threshold_main_view);
        TextView headerText = powerThresholdContainer.findViewById(R.id.power_threshold_header_text);
        EditText powerThresholdEditText = powerThresholdContainer.findViewById(R.id.power_threshold_edit_text);
        TextView infoText = powerThresholdContainer.findViewById(R.id.power_threshold_text);

        //Set text
        powerThresholdEditText.setText(entity.getProperty("ams_power_usage_threshold").getValue() + " W");
        // The stored value gets a " W" suffix, so a value of "3000" displays as "3000 W".
        powerThresholdEditText.setHint(TranslationData.t("power_limit"));
        headerText.setText(TranslationData.t("power_limit"));
        infoText.setText(TranslationData.t("power_threshold_text"));

        powerThresholdEditText.setEnabled(true);
        powerThresholdEditText.setTextColor(ContextCompat.getColor(context, R.color.text));
        // mutate gives this field its own drawable state, so the colour filter does not spread to
        // other views that share the same background.
        Drawable wrappedDrawable = powerThresholdEditText.getBackground().mutate();
        wrappedDrawable.setColorFilter(getResources().getColor(R.color.regulated), PorterDuff.Mode.SRC_ATOP);
        powerThresholdEditText.setVisibility(View.VISIBLE);

        //Set listeners
        powerThresholdEditText.setOnClickListener(view -> {
            PowerThresholdInputFragment input = new PowerThresholdInputFragment(entity);
            Navigator.replaceFragment(controlPanelFragment.getActivity().getSupportFragmentManager(), input, "POWER_THRESHOLD_INPUT_FRAGMENT");
        });

    }

    /**
     * When the entity has no high-threshold property, the row is logged and hidden, and no text or
     * listener is set.
     */
    private void updatePriceHighThresholdEditText()
    {
        if(priceThresholdContainer == null)
            return;
        //Update high threshold
        View highThresholdView = priceThresholdContainer.findViewById(R.id.price_high_threshold_view);
        TextView highPriceThresholdEditText = priceThresholdContainer.findViewById(R.id.price_high_threshold_edit_text);
        TextView highPriceThresholdText = priceThresholdContainer.findViewById(R.id.price_high_threshold_text);

        Property highThresholdProperty = entity.getProperty("ams_power_price_high_threshold");
        if(highThresholdProperty == null){
            Log.e("SL", "High price threshold property was not found. Hiding view.");
            highThresholdView.setVisibility(View.GONE);
        } else {
            //Set text
            highPriceThresholdEditText.setText(highThresholdProperty.getValue() + "% " + TranslationData.t("above_daily_average_short"));
            highPriceThresholdText.setText(TranslationData.t("power_price_high_threshold_text"));

            highPriceThresholdEditText.setEnabled(true);
            highPriceThresholdEditText.setTextColor(ContextCompat.getColor(context, R.color.text));
            Drawable wrappedDrawable = highPriceThresholdEditText.getBackground().mutate();
            wrappedDrawable.setColorFilter(getResources().getColor(R.color.price), PorterDuff.Mode.SRC_ATOP);
            highPriceThresholdEditText.setVisibility(View.VISIBLE);

            //Set listeners
            highPriceThresholdEditText.setOnClickListener(view -> {
                PowerPriceInputFragment input = new PowerPriceInputFragment(true, entity);
                Navigator.replaceFragment(controlPanelFragment.getActivity().getSupportFragmentManager(), input, "POWER_PRICE_INPUT_FRAGMENT");
            });
        }
    }

    /**
     * Same pattern as the high threshold, but for the low-price property; a missing property hides
     * only the low row.
     */
    private void updatePriceLowThresholdEditText()
    {
        if(priceThresholdContainer == null)
            return;
        //Update low threshold
        View lowThresholdView = priceThresholdContainer.findViewById(R.id.price_low_threshold_view);
        TextView lowPriceThresholdEditText = priceThresholdContainer.findViewById(R.id.price_low_threshold_edit_text);
        TextView lowPriceThresholdText = priceThresholdContainer.findViewById(R.id.price_low_threshold_text);

        Property lowThresholdProperty = entity.getProperty("ams_power_price_low_threshold");
        Property highThresholdProperty = entity.getProperty("ams_power_price_high_threshold");
        if(lowThresholdProperty == null){
            Log.e("SL", "Low price threshold property was not found. Hiding view.");
            lowThresholdView.setVisibility(View.GONE);
        } else {
            //Set text
            String lowThresholdText = lowThresholdProperty.getValue();

            //Validate the high threshold value
            try {
                if(highThresholdProperty != null)
                    Integer.parseInt(highThresholdProperty.getValue());
            } catch (NumberFormatException e){
                Log.e("SL", "High price threshold property contained invalid characters.");
            }

            // The low threshold is shown with a fixed unit, so "50" becomes "50 øre/kWh".
            lowPriceThresholdEditText.setText(lowThresholdText + " øre/kWh");
            lowPriceThresholdText.setText(TranslationData.t("power_price_low_threshold_text"));
            lowPriceThresholdEditText.setEnabled(true);
            lowPriceThresholdEditText.setTextColor(ContextCompat.getColor(context, R.color.text));
            Drawable wrappedDrawable = lowPriceThresholdEditText.getBackground().mutate();
            wrappedDrawable.setColorFilter(getResources().getColor(R.color.price), PorterDuff.Mode.SRC_ATOP);
            lowPriceThresholdEditText.setVisibility(View.VISIBLE);

            //Set listeners
            lowPriceThresholdEditText.setOnClickListener(view -> {
                PowerPriceInputFragment input = new PowerPriceInputFragment(false, entity);
                Navigator.replaceFragment(controlPanelFragment.getActivity().getSupportFragmentManager(), input, "POWER_PRICE_INPUT_FRAGMENT");
            });
        }
    }

    /*
     * HELP TEXT
     */
    private void setupControlHelpText() {
        // This help text is added straight to cardContent with its own padding, unlike the other
        // help texts, which are each wrapped in a ButtonRow.
        controlHelpText = new ItemHelpText(context, entity);
        controlHelpText.setupControlHelpText();
        controlHelpText.helpView.setPadding(5, 10, 5, 5);
        cardContent.addView(controlHelpText);
    }

    /**
     * Setup header for import limiting members
     */
    private void setupMembersHeader() {
        // The members header is wrapped in a single-item ButtonRow, and that row's padding is
        // cleared so the header lines up with the content.
        final ArrayList<Item> itemList = new ArrayList<>();
        ItemLeftHeader membersHeader = new ItemLeftHeader(context, entity);
        membersHeader.setupMembersHeader();

        itemList.add(membersHeader);

        ButtonRow membersHeaderButtonRow = new ButtonRow(context, itemList);
        membersHeaderButtonRow.cardButtonRow.setPadding(0, 0, 0, 0);
        cardContent.addView(membersHeaderButtonRow);
    }

    /**
     * Setup help text for import limiting members
     */
    private void setupMembersHelpText() {
        final ArrayList<Item> itemList = new ArrayList<>();
        // Kept in a field, so toggleHelp can reach it even though it sits inside a ButtonRow.
        membersHelpText = new ItemHelpText(context, entity);
        membersHelpText.setupMembersHelpText();

        itemList.add(membersHelpText);

        ButtonRow membersHelpButtonRow = new ButtonRow(context, itemList);
        cardContent.addView(membersHelpButtonRow);
    }

    /**
     * Setup help text for power regulation threshold
     */
    private void setupPowerThresholdHelpText() {
        final ArrayList<Item> itemList = new ArrayList<>();
        powerThresholdHelpText = new ItemHelpText(context, entity);
        powerThresholdHelpText.setupPowerThresholdHelpText();

        itemList.add(powerThresholdHelpText);

        ButtonRow powerThresholdHelpButtonRow = new ButtonRow(context, itemList);
        cardContent.addView(powerThresholdHelpButtonRow);
    }

    /**
     * Setup help text for expensive hour avoidance high and low price thresholds
     */
    private void setupPriceThresholdHelpText() {
        final ArrayList<Item> itemList = new ArrayList<>();
        priceThresholdHelpText = new ItemHelpText(context, entity);
        priceThresholdHelpText.setupPriceThresholdHelpText();

        itemList.add(priceThresholdHelpText);

        ButtonRow powerThresholdHelpButtonRow = new ButtonRow(context, itemList);
        cardContent.addView(powerThresholdHelpButtonRow);
    }

    /*
     * LIMITING CONTROL
     */
    private void setupControl() {
        // Both toggle buttons share one ButtonRow. Each is bound to its entity property, so its
        // update and showFeedback reflect that property.
        final ArrayList<Item> itemList = new ArrayList<>();

        // The price toggle's extra click action opens the expensive-hour dialog only when
        // EnergyUtils says to. The power toggle is given no listener.
        OnButtonClickedListener priceThresholdButtonClickListener = button -> {
            if(EnergyUtils.shouldNagCustomerAboutExpensiveHourAvoidance()){
                ExpensiveHourAvoidanceDialogFragment expensiveHourAvoidanceDialogFragment = new ExpensiveHourAvoidanceDialogFragment(entity);
                expensiveHourAvoidanceDialogFragment.show(controlPanelFragment.getParentFragmentManager(), "HOURLY_PRICING_FRAGMENT");
            }
        };
        priceThresholdButton = new ItemControlButton(context, entity, entity.getProperty("ams_expensive_hour_avoidance_active"), ItemControlButton.ControlButtonType.NEUTRAL, priceThresholdButtonClickListener);
        itemList.add(priceThresholdButton);

        powerThresholdButton = new ItemControlButton(context, entity, entity.getProperty("ams_energy_control_active"), ItemControlButton.ControlButtonType.NEUTRAL, null);
        itemList.add(powerThresholdButton);

        // Builds the row from both buttons and passes 5 and 5 as extra arguments.
        ButtonRow controlButtonRow = new ButtonRow(context, itemList, 5, 5);
        cardContent.addView(controlButtonRow);
    }

    /*
     * PRICE THRESHOLD
     */
    private void setupPriceThreshold()
    {
        // With a non-null root, inflate attaches the layout to cardContent and returns
        // cardContent, so the price rows are placed at this point in the row order.
        priceThresholdContainer = LayoutInflater.from(context).inflate(R.layout.row_settings_price_threshold, cardContent);

        // This must be found before update(entity, null) runs, because hide and show of the price
        // row use it.
        priceThresholdMainView = priceThresholdContainer.findViewById(R.id.price_threshold_main_view);

        TextView headerText = priceThresholdContainer.findViewById(R.id.price_threshold_header_text);
        headerText.setText(TranslationData.t("power_price"));

        // High comes before low, and each can hide its own row on its own when its property is
        // missing.
        updatePriceHighThresholdEditText();
        updatePriceLowThresholdEditText();
    }

    /*
     * POWER THRESHOLD
     */
    private void setupPowerThreshold(){
        // Attaches the power-threshold layout after the price-threshold help text, then fills it
        // right away.
        powerThresholdContainer = LayoutInflater.from(context).inflate(R.layout.row_settings_power_usage_threshold, cardContent);

        updatePowerThresholdEditText();
    }

    /*
     * MEMBERS
     */
    private void setupMembers()
    {
        // The member list type selects the import-limiting members of the controller; the fragment
        // is passed on for the list's own navigation.
        itemMembers = new ItemMembers(context, entity, CardMembers.MemberListType.POWER_REGULATION_IMPORT_LIMITING);
        itemMembers.setControlPanelFragment(controlPanelFragment);

        // The edit button runs getManageDevicesClickListener, which opens device selection.
        ItemGeneralButtonWide editButton = new ItemGeneralButtonWide(context, entity, getManageDevicesClickListener(), R.color.comfort, R.color.transparent, "edit", R.drawable.baseline_edit_black_18, "");
        editButton.setupContent();
        // Converts 40 dp to pixels for the button height, using Utility.getValueForDp.
        editButton.mainView.getLayoutParams().height = Utility.getValueForDp(context, 40);
        int paddingDp = 5;
        int padding = Utility.getValueForDp(context, paddingDp);
        // The 5 dp horizontal padding is converted to pixels the same way; vertical padding stays
        // 0.
        editButton.setPadding(padding, 0,padding, 0);

        cardContent.addView(itemMembers);
        cardContent.addView(editButton);
    }

    /*
     * HELP TEXT
     */

    /**
     * Toggles the visibility for help texts.
     *
     * @param state Visibility
     */
    public void toggleHelp(int state) {
        // The null checks allow this to be called at any time; state is a View visibility constant
        // such as View.VISIBLE or View.GONE.
        if(controlHelpText != null)
            controlHelpText.helpView.setVisibility(state);
        if(powerThresholdHelpText != null)
            powerThresholdHelpText.helpView.setVisibility(state);
        if(priceThresholdHelpText != null)
            priceThresholdHelpText.helpView.setVisibility(state);
        if(membersHelpText != null)
            membersHelpText.helpView.setVisibility(state);
    }

    /*
     * ACTION
     */
    private View.OnClickListener getManageDevicesClickListener() {
        // The lists are read on every click, so the selection screen always starts from the
        // controller's current members.
        return view -> {
            // This cast requires the card's entity to be an EnergyController; any other entity
            // type throws ClassCastException on click.
            EnergyController energyController = (EnergyController) entity;
            //Get the members that are currently selected on the controller
            selectedDevices = energyController.getImportMembers();
            //Get all regulatable devices
            availableDevices = energyController.getRegulatableDevices();
            //If devices are found
            if (availableDevices != null) {
                //Create an iterator
                Iterator<Device> deviceIterator = availableDevices.iterator();
                // The Iterator's remove avoids ConcurrentModificationException while filtering.
                // Membership uses the list's contains, so with available [A, B, C] and selected
                // [B], the available list becomes [A, C].
                while (deviceIterator.hasNext()) {
                    Entity device = deviceIterator.next();
                    //If a member is in both sets, remove it from available members
                    if (selectedDevices.contains(device))
                        deviceIterator.remove();
                }
            }

            // The filtered available list and the selected list go to the selection fragment
            // together with the same member list type used by itemMembers.
            SelectEnergyDevicesFragment selectEnergyDevices = new SelectEnergyDevicesFragment(entity, selectedDevices, availableDevices, CardMembers.MemberListType.POWER_REGULATION_IMPORT_LIMITING);
            // Unlike the threshold inputs, which use the activity's support fragment manager, this
            // navigation uses controlPanelFragment's own fragment manager with a slide animation.
            Navigator.replaceFragment(controlPanelFragment.getFragmentManager(), selectEnergyDevices, "SELECT_ENERGY_DEVICES_FRAGMENT", Navigator.Animation.SLIDE, 0);
        };
    }
}
