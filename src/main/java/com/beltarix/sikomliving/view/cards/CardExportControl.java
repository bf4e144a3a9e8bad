/*
 * Builds a collapsible card where the user switches export limiting on or off for an energy
 * controller and edits which devices take part. The constructor runs setupHeader and then
 * setupContent. setupContent appends rows to cardContent and ends with update(entity, null), a
 * full refresh. Later update calls carry lists of changes and refresh the buttons or show success
 * or failure feedback. The collapsed state is kept in AppPrefs under one key, and the manage
 * button hands current members and remaining regulatable devices to a selection fragment.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.device.Device;
import com.beltarix.sikomliving.data.models.entity.device.EnergyController;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.utils.Utility;
import com.beltarix.sikomliving.view.fragments.ControlPanelFragment;
import com.beltarix.sikomliving.view.fragments.SelectEnergyDevicesFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CardExportControl extends Card {

    /**
     * AppPrefs key for the collapsed state; the tap listener flips it and updateHeader reads it,
     * so both agree across rebuilds of the card.
     */
    private static final String HIDE_EXPORT_CONTROL = "HIDE_EXPORT_CONTROL";
    private ItemMembers itemMembers;
    private ControlPanelFragment controlPanelFragment;
    /**
     * Both control buttons are bound to the same active-flag property; update dereferences them
     * without checks, so they must be created in setupControl before any update call.
     */
    ItemControlButton enableButton;
    ItemControlButton disableButton;
    ItemHelpText controlHelpText;
    ItemHelpText membersHelpText;
    /**
     * Filled only when the manage button is clicked, and null until then.
     */
    public List<Device> availableDevices;
    public List<Device> selectedDevices;

    public CardExportControl(Context context, Entity entity, ControlPanelFragment controlPanelFragment) {
        super(context, entity);
        this.controlPanelFragment = controlPanelFragment;
        setupHeader();
        setupContent();
    }

    @Override
    public void setupHeader() {
        cardHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value invertBool returns is taken as the new hidden state: true hides the
                // content and shows the down chevron, false shows it with the up chevron.
                boolean hide = AppPrefs.invertBool(HIDE_EXPORT_CONTROL);
                cardContent.setVisibility(hide ? View.GONE : View.VISIBLE);
                cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context,
                        hide ? R.drawable.ic_chevron_down_black_24dp: R.drawable.ic_chevron_up_black_24dp
                ));
            }
        });
        updateHeader();
    }

    /**
     * Re-applies the stored collapse state, the translated title and help text, and a heading
     * background chosen from the active flag; it runs on every update, so the heading tracks the
     * entity.
     */
    private void updateHeader(){
        boolean hide = AppPrefs.getBool(HIDE_EXPORT_CONTROL);
        cardContent.setVisibility(hide ? View.GONE : View.VISIBLE);
        cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context,
                hide ? R.drawable.ic_chevron_down_black_24dp: R.drawable.ic_chevron_up_black_24dp
        ));
        cardTitle.setText(TranslationData.t("export_control"));
        cardTitleIcon.setVisibility(View.VISIBLE);
        helpText.setText(TranslationData.t("help_card_export_control"));
        cardHeading.setBackground(ContextCompat.getDrawable(context,
                entity.getPropertyAsBool("ams_prel_energy_control_active") ? R.drawable.tile_regulated_prel : R.drawable.tile_off
        ));
    }

    @Override
    public void setupContent() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This 40 px bottom margin is passed only to the control button row.
        param.setMargins(0, 0, 0, 40);

        // Each helper appends with addView, so the call order here is the top-to-bottom order of
        // the rows.
        setupControlHeader();
        setupControlHelpText();
        setupControl(param);

        setupMembersHeader();
        setupMembersHelpText();
        setupMembers();


        // Passing null changes selects the full refresh path, once all items exist.
        update(entity, null);
    }

    @Override
    public void update(Entity entity, ArrayList<EntityChange> changes) {
        updateHeader();
        // Only the null path refreshes the members list; change lists never touch itemMembers.
        if(changes == null){
            enableButton.update();
            disableButton.update();
            itemMembers.update();
            return;
        }
        for(EntityChange change : changes){
            // Only the active-flag property refreshes the buttons; changes to any other property
            // are ignored here.
            switch (change.getPropertyName()){
                case "ams_prel_energy_control_active":
                    enableButton.update();
                    disableButton.update();
                    break;
            }
            // Feedback is handled separately from the refresh: "success" calls showFeedback(true)
            // and "failure" calls showFeedback(false) on both buttons, and any other value shows
            // nothing.
            switch (change.getFeedbackValue()){
                case "success":
                    switch (change.getPropertyName()){
                        case "ams_prel_energy_control_active":
                            enableButton.showFeedback(true);
                            disableButton.showFeedback(true);
                    }
                    break;
                case "failure":
                    switch (change.getPropertyName()){
                        case "ams_prel_energy_control_active":
                            enableButton.showFeedback(false);
                            disableButton.showFeedback(false);
                    }
                    break;
            }
        }
    }

    /**
     * Each setup helper wraps one item in its own ButtonRow and appends it to cardContent.
     */
    private void setupControlHeader(){
        ArrayList<Item> items = new ArrayList<>();
        ItemLeftHeader header = new ItemLeftHeader(context, entity);
        header.setupControlHeader();
        items.add(header);
        ButtonRow buttonRow = new ButtonRow(context, items);
        cardContent.addView(buttonRow);
    }

    private void setupControlHelpText(){
        ArrayList<Item> items = new ArrayList<>();
        controlHelpText = new ItemHelpText(context, entity);
        controlHelpText.setupControlHelpText();
        items.add(controlHelpText);
        ButtonRow buttonRow = new ButtonRow(context, items);
        cardContent.addView(buttonRow);
    }

    private void setupMembersHeader(){
        ArrayList<Item> items = new ArrayList<>();
        ItemLeftHeader header = new ItemLeftHeader(context, entity);
        header.setupMembersHeader();
        items.add(header);
        ButtonRow buttonRow = new ButtonRow(context, items);
        // The members header row has its padding cleared, unlike the other rows.
        buttonRow.cardButtonRow.setPadding(0,0,0,0);
        cardContent.addView(buttonRow);
    }

    private void setupMembersHelpText(){
        ArrayList<Item> items = new ArrayList<>();
        membersHelpText = new ItemHelpText(context, entity);
        membersHelpText.setupMembersHelpText();
        items.add(membersHelpText);
        ButtonRow buttonRow = new ButtonRow(context, items);
        cardContent.addView(buttonRow);
    }

    /**
     * The disable button is added before the enable button, which fixes their order within the
     * row.
     */
    private void setupControl(LinearLayout.LayoutParams param){
        ArrayList<Item> items = new ArrayList<>();
        disableButton = new ItemControlButton(context, entity,
                entity.getProperty("ams_prel_energy_control_active"),
                ItemControlButton.ControlButtonType.DISABLE,
                null
        );
        items.add(disableButton);
        enableButton = new ItemControlButton(context, entity,
                entity.getProperty("ams_prel_energy_control_active"),
                ItemControlButton.ControlButtonType.ENABLE,
                null
        );
        items.add(enableButton);
        ButtonRow buttonRow = new ButtonRow(context, items);
        buttonRow.cardButtonRow.setLayoutParams(param);
        cardContent.addView(buttonRow);
    }


    private void setupMembers(){
        itemMembers = new ItemMembers(context, entity,
                CardMembers.MemberListType.POWER_REGULATION_EXPORT_LIMITING);
        itemMembers.setControlPanelFragment(controlPanelFragment);
        ItemGeneralButtonWide manageDevices = new ItemGeneralButtonWide(context, entity,
                getManageDevicesClickListener(),
                R.color.comfort,
                R.color.transparent,
                "edit",
                R.drawable.baseline_edit_black_18,
                ""
        );
        manageDevices.setupContent();

        // Sets the height to 40 dp converted to pixels; this runs after setupContent, which the
        // layout-params access here relies on.
        manageDevices.mainView.getLayoutParams().height =  Utility.getValueForDp(context, 40);
        int padding = Utility.getValueForDp(context, 5);
        manageDevices.setPadding(padding, 0, padding, 0);
        // The members list is added before the manage button, so the button sits below it.
        cardContent.addView(itemMembers);
        cardContent.addView(manageDevices);
    }

    private View.OnClickListener getManageDevicesClickListener(){
        return v -> {
            // The card's entity is cast to EnergyController here, so this listener assumes the
            // card was built for one.
            EnergyController energyController = (EnergyController) entity;

            // Both lists are fetched again on every click, so the selection screen reflects the
            // entity at that moment.
            selectedDevices = energyController.getExportMembers();
            availableDevices = energyController.getRegulatableDevices();

            // Only offer devices that are not already members
            if(availableDevices != null){
                // Drops devices that are already members, judged by contains; for example,
                // regulatable A, B, C with member B leaves A and C on offer.
                Iterator<Device> iterator = availableDevices.iterator();
                while(iterator.hasNext()){
                    Device device = iterator.next();
                    if(selectedDevices.contains(device)){
                        iterator.remove();
                    }
                }
            }

            SelectEnergyDevicesFragment selectEnergyDevicesFragment = new SelectEnergyDevicesFragment(entity,
                    selectedDevices, availableDevices, CardMembers.MemberListType.POWER_REGULATION_EXPORT_LIMITING);
            // Replaces the current screen through the control panel's fragment manager, using a
            // fixed tag and a slide animation.
            Navigator.replaceFragment(controlPanelFragment.getFragmentManager(),
                    selectEnergyDevicesFragment, "SELECT_ENERGY_DEVICES_FRAGMENT", Navigator.Animation.SLIDE, 0);
        };
    }
}
