/*
 * Builds a card from two views stacked in its content area: a member list item that renders the
 * entity's members and, for every member list type except SECURITY, a wide edit button below it.
 * The member list type passed to the constructor drives everything: it picks the help text and
 * title keys, is handed to the member item, and decides which selection screen the edit button
 * opens and how the selected and available device lists are gathered. Card updates only refresh
 * the member item, while the device lists are rebuilt on each edit click.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.View;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.entity.CloudWeekProgram;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Group;
import com.beltarix.sikomliving.data.models.entity.device.Device;
import com.beltarix.sikomliving.data.models.entity.device.EnergyController;
import com.beltarix.sikomliving.data.models.entity.device.Hao;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.utils.Utility;
import com.beltarix.sikomliving.view.fragments.ControlPanelFragment;
import com.beltarix.sikomliving.view.fragments.SelectCloudWeekProgramDevicesFragment;
import com.beltarix.sikomliving.view.fragments.SelectEnergyDevicesFragment;
import com.beltarix.sikomliving.view.fragments.SelectGroupDevicesFragment;
import com.beltarix.sikomliving.view.fragments.SelectHaoDevicesFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Card listing the member devices of a group, energy controller, HAO, security or cloud week program
 * entity, with an edit button that opens the matching device selection screen.
 */
public class CardMembers extends Card {

    /**
     * Created once in setupContent and refreshed on every update call.
     */
    private ItemMembers itemMembers;
    private MemberListType memberListType;
    private ControlPanelFragment controlPanelFragment;
    /**
     * Filled anew on each edit click and handed to the chosen selection screen; they hold whatever
     * the last click produced and are null before the first click.
     */
    public List<Device> availableDevices;
    public List<Device> selectedDevices;

    /**
     * Each card uses one of these to choose which members are shown and which selection screen, if
     * any, the edit button opens; the two power regulation types share one screen and differ only
     * in whether export or import members are selected.
     */
    public enum MemberListType {
        GROUP,
        POWER_REGULATION_EXPORT_LIMITING,
        POWER_REGULATION_IMPORT_LIMITING,
        HAO,
        SECURITY,
        CLOUD_WEEK_PROGRAM
    }

    public CardMembers(Context context, Entity entity, ControlPanelFragment controlPanelFragment, MemberListType memberListType) {
        super(context, entity);

        // Both fields are assigned before setupHeader and setupContent run, because both methods
        // switch on memberListType and the member item receives controlPanelFragment.
        this.controlPanelFragment = controlPanelFragment;
        this.memberListType = memberListType;

        setupHeader();
        setupContent();
    }

    @Override
    public void setupHeader() {
        // Every enum constant has a case below, so the help key is always replaced with a real
        // translation key; only SECURITY changes the title, from devices to affected_devices.
        String helpTextKey = "";
        String cardTitleKey = "devices";
        switch (memberListType) {
            case GROUP:
                helpTextKey = "help_card_group_members";
                break;
            case POWER_REGULATION_EXPORT_LIMITING:
            case POWER_REGULATION_IMPORT_LIMITING:
                helpTextKey = "help_card_energy_members";
                break;
            case HAO:
                helpTextKey = "help_card_hao_members";
                break;
            case SECURITY:
                helpTextKey = "help_card_security_members";
                cardTitleKey = "affected_devices";
               break;
            case CLOUD_WEEK_PROGRAM:
                helpTextKey = "help_card_program_members";
                break;
        }

        helpText.setText(TranslationData.t(helpTextKey));
        cardTitle.setText(TranslationData.t(cardTitleKey));
    }

    @Override
    public void setupContent() {

        // Added first, so the member list sits above the edit button in the card content.
        itemMembers = new ItemMembers(context, entity, memberListType);
        itemMembers.setControlPanelFragment(controlPanelFragment);
        cardContent.addView(itemMembers);


        // SECURITY cards get no edit button, and the click listener has no SECURITY case either.
        if (memberListType != MemberListType.SECURITY) {
            ItemGeneralButtonWide itemGeneralButtonWide = new ItemGeneralButtonWide(context, entity,
                    getManageDevicesClickListener(), R.color.comfort, R.color.transparent,
                    "edit", R.drawable.baseline_edit_black_18, "");
            // Fixes the button to 40 dp high with 5 dp of side padding and none at top or bottom,
            // both passed through Utility.getValueForDp for this context.
            itemGeneralButtonWide.mainView.getLayoutParams().height = Utility.getValueForDp(context, 40);
            int szm = Utility.getValueForDp(context, 5);
            itemGeneralButtonWide.setPadding(szm, 0, szm, 0);

            cardContent.addView(itemGeneralButtonWide);
        }
    }

    @Override
    public void update(Entity entity, ArrayList<EntityChange> changeArrayList) {
        // The entity and change list are ignored: any change makes the member item re-read its
        // members.
        itemMembers.update();
    }

    private View.OnClickListener getManageDevicesClickListener() {
        // Each branch casts the card's entity to the type its list type implies, so a card built
        // with a mismatched entity and list type fails with ClassCastException on click.
        return v -> {
            switch (memberListType) {
                case GROUP:
                    Group group = (Group) entity;
                    // Group members are read with both flags set and offered against the app-wide
                    // list of devices available to groups; unlike the HAO and energy branches, the
                    // available list is not filtered here.
                    availableDevices = AppData.getInstance().getAvailableGroupDevices(false);
                    selectedDevices = group.getMembers(true, true);

                    SelectGroupDevicesFragment selectGroupDevicesFragment = new SelectGroupDevicesFragment(entity, selectedDevices, availableDevices, memberListType);
                    Navigator.replaceFragment(controlPanelFragment.getFragmentManager(), selectGroupDevicesFragment, "SELECT_GROUP_DEVICES_FRAGMENT", Navigator.Animation.SLIDE, 0);
                    break;

                case HAO:
                    Hao hao = (Hao) entity;
                    selectedDevices = hao.getMembers();
                    List<Device> haoAvailableDevicesList = AppData.getInstance().getControllableDevices();
                    // Strips every controllable device whose id matches a current member, so a
                    // member is not offered again. The loop stops at once when there are no
                    // members, and null members are skipped. Example: controllable ids A, B, C
                    // with members B and null leave A and C available.
                    Iterator<Device> it = haoAvailableDevicesList.iterator();

                    while (it.hasNext()) {
                        Device currentHaoDevice = it.next();
                        if (selectedDevices.size() <= 0) {
                            break;
                        }
                        // The loop variable shadows the card's entity field; inside this loop
                        // entity means a member, not the HAO.
                        for (Entity entity : selectedDevices) {
                            if (entity != null && currentHaoDevice.getId().equals(entity.getId())) {
                                it.remove();
                            }
                        }
                    }

                    availableDevices = haoAvailableDevicesList;

                    SelectHaoDevicesFragment selectHaoDevicesFragment = new SelectHaoDevicesFragment(entity, selectedDevices, availableDevices, memberListType);
                    selectHaoDevicesFragment.setEntity(entity);
                    Navigator.replaceFragment(controlPanelFragment.getFragmentManager(), selectHaoDevicesFragment, "SELECT_HAO_DEVICES_FRAGMENT", Navigator.Animation.SLIDE, 0);
                    break;

                case CLOUD_WEEK_PROGRAM:
                    CloudWeekProgram cloudWeekProgram = (CloudWeekProgram) entity;
                    availableDevices = AppData.getInstance().getAvailableWeekProgramDevices();
                    selectedDevices = cloudWeekProgram.getMembers(true);

                    SelectCloudWeekProgramDevicesFragment selectCloudWeekProgramDevicesFragment = new SelectCloudWeekProgramDevicesFragment(entity, selectedDevices, availableDevices, memberListType);
                    // Unlike the other branches this screen is shown with addFragment, without the
                    // trailing argument the replaceFragment calls pass.
                    Navigator.addFragment(controlPanelFragment.getFragmentManager(), selectCloudWeekProgramDevicesFragment, "SELECT_WEEK_PROGRAM_DEVICES_FRAGMENT", Navigator.Animation.SLIDE);
                    break;

                // The same screen as the energy controller's import and export cards open: the
                // regulatable devices that are not members are offered.
                case POWER_REGULATION_EXPORT_LIMITING:
                case POWER_REGULATION_IMPORT_LIMITING:
                    EnergyController energyController = (EnergyController) entity;
                    // Export or import members are picked by the list type; the other member list
                    // is not consulted.
                    selectedDevices = memberListType == MemberListType.POWER_REGULATION_EXPORT_LIMITING ? energyController.getExportMembers() : energyController.getImportMembers();
                    availableDevices = energyController.getRegulatableDevices();
                    // removeAll works in place on the list getRegulatableDevices returned and
                    // matches by equals, so current members drop out of the offered devices; with
                    // no members nothing is removed.
                    availableDevices.removeAll(selectedDevices);

                    SelectEnergyDevicesFragment selectEnergyDevicesFragment = new SelectEnergyDevicesFragment(entity, selectedDevices, availableDevices, memberListType);
                    Navigator.replaceFragment(controlPanelFragment.getFragmentManager(), selectEnergyDevicesFragment, "SELECT_ENERGY_DEVICES_FRAGMENT", Navigator.Animation.SLIDE, 0);
                    break;
            }
        };
    }
}
