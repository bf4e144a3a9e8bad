/*
 * Builds an energy-control card for one entity from sections stacked in cardContent: an on/off
 * button pair, a manual/auto limit pair with a power-threshold field, an aggressiveness spinner,
 * and a member list with an edit button. setupContent adds these in order and then calls
 * update(null), which dereferences the buttons and aggressivenessView that the setup methods
 * assign, so update cannot run before setupContent. update maps entity properties to button states
 * and visibility. When given changes, it turns a success or failure feedback on a changed property
 * into feedback on the matching button. User edits go back through entity.setProperty, from the
 * threshold dialog and from the spinner.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Entity;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.utils.AlertDialogCreator;
import com.beltarix.sikomliving.utils.Utility;
import com.beltarix.sikomliving.view.adapters.SettingsSpinnerAdapter;

import java.util.ArrayList;

public class CardEnergyControl extends Card {

    private ItemMembers itemMembers;
    private String powerUsageThreshold;

    /**
     * Pair bound to ams_energy_control_active: enable is active when the property is true, disable
     * when it is false, so after each update exactly one of the two is active.
     */
    ItemControlButton enableButton;
    ItemControlButton disableButton;
    /**
     * Pair bound to ams_disable_autotuning: manual is active when that property is true, auto when
     * it is false.
     */
    ItemControlButton limitManualButton;
    ItemControlButton limitAutoButton;
    /**
     * Kept so update can hide it together with aggressivenessView in manual limit mode and show it
     * again in auto mode.
     */
    ItemLeftHeader aggressivenessHeader;

    /**
     * Assigned in updateAggressiveness and shown or hidden by update according to the limit mode.
     */
    View aggressivenessView;
    /**
     * Both containers hold what LayoutInflater.inflate returned, and with a non-null root that is
     * the root itself, so they refer to cardContent and findViewById through them searches the
     * whole card.
     */
    View aggressivenessContainer;
    View thresholdContainer;

    public CardEnergyControl(@NonNull Context context, Entity entity, boolean isInSettings) {
        super(context, entity, isInSettings);
    }

    public CardEnergyControl(Context context, @Nullable AttributeSet attrs, Entity entity) {
        super(context, attrs, entity);
    }

    public CardEnergyControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr, Entity entity) {
        super(context, attrs, defStyleAttr, entity);
    }

    @Override
    public void setupValues() {
        // Primary property of the card; update fetches it again on every call so it follows the
        // entity's current state.
        property = entity.getProperty("ams_energy_control_active");
    }

    @Override
    public void setupHeader() {
        cardTitle.setText(TranslationData.t("energy_control"));
        cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_flash_black_24dp));
        helpText.setText(TranslationData.t("help_card_energy_management"));
    }

    @Override
    public void setupContent() {
        // One LayoutParams instance with a 40 px bottom margin (setMargins takes pixels) is shared
        // by the control and limit button rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0,0,40);

        // The call order is the order the sections appear in cardContent; setupControl and
        // setupLimit assign the four buttons and setupAggressiveness assigns aggressivenessView,
        // all of which update(null) below dereferences.
        setupControlHeader();
        setupControl(params);
        setupLimitHeader();
        setupLimit(params);
        setupAggressivenessHeader();
        setupAggressiveness(cardContent);
        setupMembersHeader();
        setupMembers();

        // With changes null, update takes its full-refresh branch, so every button and the
        // threshold field start out drawn from current entity values.
        update(null);
    }

    @Override
    public void update(ArrayList<EntityChange> changes) {

        property = entity.getProperty("ams_energy_control_active");

        // Active flags are set before the change loop, so any button update() called inside the
        // loop already draws the new state.
        if(property.getBooleanValue()) {
            enableButton.isActive = true;
            disableButton.isActive = false;
        }
        else {
            enableButton.isActive = false;
            disableButton.isActive = true;
        }

        // True selects manual limit mode, where the aggressiveness header and spinner row are
        // hidden; false shows them.
        if(entity.getProperty("ams_disable_autotuning").getBooleanValue()) {
            limitManualButton.isActive = true;
            limitAutoButton.isActive = false;
            aggressivenessView.setVisibility(View.GONE);
            aggressivenessHeader.setVisibility(View.GONE);
        }
        else {
            limitManualButton.isActive = false;
            limitAutoButton.isActive = true;
            aggressivenessView.setVisibility(View.VISIBLE);
            aggressivenessHeader.setVisibility(View.VISIBLE);
        }

        // A null list means a full refresh: all four buttons redraw and the threshold field is
        // rebuilt.
        if(changes == null) {
            enableButton.update();
            disableButton.update();
            limitManualButton.update();
            limitAutoButton.update();

            updateLimitEditText();
        }
        else {
            // Each change is matched on property name and target value; "0" for
            // ams_energy_control_active routes to the disable button and "1" to the enable button.
            // For example, a change to "1" with feedback "success" calls
            // enableButton.showFeedback(true), while any other feedback falls to default and
            // redraws both buttons. Changes with other names or values are ignored.
            for(EntityChange change : changes) {
                if(change.getPropertyName().equals("ams_energy_control_active") && change.getValue().equals("0")) {
                    switch (change.getFeedbackValue()) {
                        case "success":
                            disableButton.showFeedback(true);
                            break;
                        case "failure":
                            disableButton.showFeedback(false);
                            break;
                        default:
                            enableButton.update();
                            disableButton.update();
                    }
                }
                if(change.getPropertyName().equals("ams_energy_control_active") && change.getValue().equals("1")) {
                    switch (change.getFeedbackValue()) {
                        case "success":
                            enableButton.showFeedback(true);
                            break;
                        case "failure":
                            enableButton.showFeedback(false);
                            break;
                        default:
                            enableButton.update();
                            disableButton.update();
                    }
                }

                // For autotuning, "0" (auto) maps to limitAutoButton and "1" (manual) to
                // limitManualButton. The threshold field is rebuilt after either, so its
                // visibility follows the new mode even when only feedback was shown.
                if(change.getPropertyName().equals("ams_disable_autotuning") && change.getValue().equals("0")) {
                    switch (change.getFeedbackValue()) {
                        case "success":
                            limitAutoButton.showFeedback(true);
                            break;
                        case "failure":
                            limitAutoButton.showFeedback(false);
                            break;
                        default:
                            limitAutoButton.update();
                            limitManualButton.update();
                    }

                    updateLimitEditText();
                }
                if(change.getPropertyName().equals("ams_disable_autotuning") && change.getValue().equals("1")) {
                    switch (change.getFeedbackValue()) {
                        case "success":
                            limitManualButton.showFeedback(true);
                            break;
                        case "failure":
                            limitManualButton.showFeedback(false);
                            break;
                        default:
                            limitAutoButton.update();
                            limitManualButton.update();
                    }

                    updateLimitEditText();
                }
            }
        }

    }

    /**
     * Inflates the threshold row into contentView; since inflate returns the given root,
     * thresholdContainer becomes contentView itself, and the following updateLimitEditText fills
     * in the row.
     */
    private void setupLimitEditText(LinearLayout contentView) {
        LayoutInflater factory = LayoutInflater.from(context);

        thresholdContainer = factory.inflate(R.layout.row_settings_power_usage_threshold, contentView);

        updateLimitEditText();
    }

    /**
     * Rebuilds the threshold field from ams_power_usage_threshold: it shows the value with a unit
     * suffix, is visible only in manual mode, and gets a click listener that opens a numeric
     * dialog.
     */
    private void updateLimitEditText() {

        // Returns without change until setupLimitEditText has inflated the row.
        if(thresholdContainer == null)
            return;

        TextView thresholdEditText = thresholdContainer.findViewById(R.id.threshold_edit_text);
        Property limitProperty = entity.getProperty("ams_power_usage_threshold");

        // Holds ams_disable_autotuning, so it is true in manual limit mode; only then is the field
        // enabled, tinted and shown, otherwise it is set to GONE.
        boolean autoTuning = entity.getPropertyAsBool("ams_disable_autotuning");

        String limit = limitProperty.getValue();

        // A stored value of 2500 is displayed as "2500 W".
        thresholdEditText.setText(limit + " W");
        thresholdEditText.setHint("power_limit");

        if(autoTuning) {
            thresholdEditText.setEnabled(true);
            thresholdEditText.setTextColor(ContextCompat.getColor(context, R.color.text));
            // mutate gives this view's background its own drawable state, so the eco tint does not
            // spread to other views that share that drawable.
            thresholdEditText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.eco), PorterDuff.Mode.SRC_ATOP);
            thresholdEditText.setVisibility(View.VISIBLE);
        }
        else {
            thresholdEditText.setVisibility(View.GONE);
        }

        // setOnClickListener replaces the previous listener, so after each rebuild one listener
        // remains, whose captured limit is the value read in this call.
        thresholdEditText.setOnClickListener(v -> {
            AlertDialogCreator alertDialogCreator = new AlertDialogCreator(context, limit);

            alertDialogCreator.createDialog("set_power_limit", null,
                    (dialog, which) -> {
                        String inputText = alertDialogCreator.getTextValue();

                        // An empty entry or one equal to the captured value sends nothing. With
                        // limit "2500", entering "2500" or clearing the field leaves the entity
                        // untouched, while "3000" is written.
                        if(!inputText.equals("") && !inputText.equals(limit)) {
                            // The raw input is shown briefly without the unit; the
                            // updateLimitEditText call after setProperty then rebuilds the text
                            // and listener by reading the entity property again.
                            thresholdEditText.setText(inputText);
                            entity.setProperty("ams_power_usage_threshold", inputText);

                            updateLimitEditText();
                        }


                    }, InputType.TYPE_CLASS_NUMBER);
        });

    }

    /**
     * Inflates the aggressiveness row into root, which inflate returns as the container, then
     * binds the spinner.
     */
    private void setupAggressiveness(LinearLayout root) {
        LayoutInflater factory = LayoutInflater.from(context);

        aggressivenessContainer = factory.inflate(R.layout.row_control_panel_aggressiveness, root);

        updateAggressiveness();
    }

    /**
     * Binds the spinner to ams_regulation_aggressiveness and assigns aggressivenessView, which
     * update later shows or hides.
     */
    private void updateAggressiveness() {
        //get container view
        aggressivenessView = aggressivenessContainer.findViewById(R.id.aggressiveness_view);
        Spinner aggressivenessSpinner = aggressivenessContainer.findViewById(R.id.aggressiveness_spinner);
        String aggressiveness = entity.getProperty("ams_regulation_aggressiveness").getValue();

        // The displayed options and the values written to the entity are the same strings, so a
        // spinner position maps directly to a property value.
        String[] spinnerItems = {"High", "Medium", "Low"};

        ArrayAdapter<String> adapter =
                new SettingsSpinnerAdapter(context, R.layout.spinner_item_regulation_type, spinnerItems);
        aggressivenessSpinner.setAdapter(adapter);

        // getPosition returns -1 when the stored value is none of the three items, and the spinner
        // then falls back to index 0, "High"; a stored "Low" selects index 2.
        int index = adapter.getPosition(aggressiveness);

        if(index == -1)
            index = 0;

        aggressivenessSpinner.setSelection(index);

        AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sends the label at the chosen position, e.g. position 1 writes "Medium".
                String aggressiveness = spinnerItems[position];

                entity.setProperty("ams_regulation_aggressiveness", aggressiveness);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        // The first selection callback is fired by the spinner itself on setup;
        // it only installs the real listener so that no value is sent.
        aggressivenessSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                aggressivenessSpinner.setOnItemSelectedListener(onItemSelectedListener);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Each header method wraps one ItemLeftHeader in a one-item ButtonRow; they differ only in
     * which header setup runs, and the members header also clears its padding.
     */
    private void setupControlHeader() {
        ArrayList<Item> headerItems = new ArrayList<>();

        ItemLeftHeader itemLeftHeader = new ItemLeftHeader(context, this.entity);
        itemLeftHeader.setupControlHeader();
        headerItems.add(itemLeftHeader);

        ButtonRow headerButtonRow = new ButtonRow(context, headerItems);
        cardContent.addView(headerButtonRow);
    }

    private void setupMembersHeader() {
        ArrayList<Item> headerItems = new ArrayList<>();

        ItemLeftHeader itemLeftHeader = new ItemLeftHeader(context, this.entity);
        itemLeftHeader.setupMembersHeader();
        headerItems.add(itemLeftHeader);

        ButtonRow headerButtonRow = new ButtonRow(context, headerItems);
        headerButtonRow.cardButtonRow.setPadding(0,0,0,0);
        cardContent.addView(headerButtonRow);
    }

    private void setupLimitHeader() {
        ArrayList<Item> headerItems = new ArrayList<>();

        ItemLeftHeader itemLeftHeader = new ItemLeftHeader(context, this.entity);
        itemLeftHeader.setupLimitHeader();
        headerItems.add(itemLeftHeader);

        ButtonRow headerButtonRow = new ButtonRow(context, headerItems);
        cardContent.addView(headerButtonRow);
    }

    private void setupAggressivenessHeader() {
        ArrayList<Item> headerItems = new ArrayList<>();

        // Stored in a field, unlike the other headers, because update toggles its visibility with
        // the limit mode.
        aggressivenessHeader = new ItemLeftHeader(context, this.entity);
        aggressivenessHeader.setupAggressivenessHeader();
        headerItems.add(aggressivenessHeader);

        ButtonRow headerButtonRow = new ButtonRow(context, headerItems);
        cardContent.addView(headerButtonRow);
    }

    private void setupControl(LinearLayout.LayoutParams buttonRowParams) {
        ArrayList<Item> controlItems = new ArrayList<>();

        // Disable is added before enable, which gives the row its item order; both buttons receive
        // this card through setupValues.
        disableButton = new ItemControlButton(context, this.entity, ItemControlButton.ControlCommand.DISABLE);
        disableButton.setupValues(this);
        disableButton.setupContent();

        controlItems.add(disableButton);

        enableButton = new ItemControlButton(context, this.entity, ItemControlButton.ControlCommand.ENABLE);
        enableButton.setupValues(this);
        enableButton.setupContent();

        controlItems.add(enableButton);

        ButtonRow controlButtonRow = new ButtonRow(context, controlItems);
        controlButtonRow.cardButtonRow.setLayoutParams(buttonRowParams);
        cardContent.addView(controlButtonRow);
    }

    private void setupMembers() {
        // controlPanelFragment is used here and for the edit button's click listener, so it must
        // be set on the card before setupContent runs, or the getManageDevicesClickListener call
        // fails.
        itemMembers = new ItemMembers(context, this.entity, CardMembers.MemberListType.ENERGY_CONTROLLER);
        itemMembers.setupValues(this);
        itemMembers.setupContent();
        itemMembers.setControlPanelFragment(this.controlPanelFragment);
        itemMembers.update();

        ItemGeneralButtonWide buttonEdit = new ItemGeneralButtonWide(context, this.entity, this.controlPanelFragment.getManageDevicesClickListener(), R.color.comfort, R.color.transparent, "edit", R.drawable.baseline_edit_black_18, "");
        buttonEdit.setupContent();
        // Fixes the edit button at 40 dp tall with 5 dp of horizontal padding, converted to pixels
        // by Utility.getValueForDp.
        buttonEdit.mainView.getLayoutParams().height = Utility.getValueForDp(context, 40);
        int padding = Utility.getValueForDp(context, 5);
        buttonEdit.setPadding(padding, 0, padding, 0);

        cardContent.addView(itemMembers);
        cardContent.addView(buttonEdit);
    }

    private void setupLimit(LinearLayout.LayoutParams buttonRowParams) {
        ArrayList<Item> limitItems = new ArrayList<>();

        powerUsageThreshold = entity.getProperty("ams_power_usage_threshold").getValue();
        View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogCreator alertDialogCreator = new AlertDialogCreator(context, powerUsageThreshold);

                alertDialogCreator.createDialog("ams_power_usage_threshold_title", "ams_power_usage_threshold_message",
                        (dialog, which) -> {
                            powerUsageThreshold = alertDialogCreator.getTextValue();

                            if(powerUsageThreshold.equals(""))
                                powerUsageThreshold = "0";
                            entity.setProperty("ams_power_usage_threshold", powerUsageThreshold);
                        }, InputType.TYPE_CLASS_NUMBER);

            }
        };

        // The manual button issues DISABLE_AUTO_TUNING and the auto button issues
        // ENABLE_AUTO_TUNING, so each button is named for the limit mode it selects.
        limitManualButton = new ItemControlButton(context, this.entity, ItemControlButton.ControlCommand.DISABLE_AUTO_TUNING);
        limitManualButton.setupValues(this);
        limitManualButton.setupContent();

        limitItems.add(limitManualButton);

        limitAutoButton = new ItemControlButton(context, this.entity, ItemControlButton.ControlCommand.ENABLE_AUTO_TUNING);
        limitAutoButton.setupValues(this);
        limitAutoButton.setupContent();

        limitItems.add(limitAutoButton);

        ButtonRow limitButtonRow = new ButtonRow(context, limitItems);
        limitButtonRow.cardButtonRow.setLayoutParams(buttonRowParams);
        cardContent.addView(limitButtonRow);


        // The threshold row is inflated after the limit button row, so it sits directly below it
        // in cardContent.
        setupLimitEditText(cardContent);
    }
}
