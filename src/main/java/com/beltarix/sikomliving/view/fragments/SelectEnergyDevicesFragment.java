/*
 * Member selection for an energy controller: it picks which devices take part in import limiting
 * or in export limiting, depending on the member list type. A row click moves that device to the
 * other list. On save, the selected devices' node ids are joined with commas into one action value
 * and also stored on the controller.
 */
package com.beltarix.sikomliving.view.fragments;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.device.Device;
import com.beltarix.sikomliving.data.models.entity.device.EnergyController;
import com.beltarix.sikomliving.view.cards.CardMembers;

import java.util.ArrayList;
import java.util.List;

public class SelectEnergyDevicesFragment extends SelectDevicesFragment {
    public static final String FRAGMENT_TAG = "SELECT_ENERGY_DEVICES_FRAGMENT";

    /**
     * The same object as entity, typed so the member id setters can be called.
     */
    private EnergyController energyController;

    public SelectEnergyDevicesFragment(Entity entity, List<Device> selectedDevices, List<Device> availableDevices, CardMembers.MemberListType memberListType) {
        super(entity, selectedDevices, availableDevices, memberListType);
        // Any entity that is not an EnergyController throws ClassCastException here.
        this.energyController = (EnergyController) entity;
    }

    @Override
    protected void setupRowClickListener() {
        recyclerViewClickListener = ((view, position, isSelectedList) -> {
            // For example, a click at position 2 of the selected list moves selectedDevices.get(2)
            // to the available list; a click in the available list moves the device the other way.
            moveDevice((isSelectedList ? selectedDevices : availableDevices).get(position), isSelectedList);
        });
    }

    @Override
    protected void updateText() {
        noSelectedDevicesText.setText(TranslationData.t("help_select_devices_energy_controller_no_devices_selected"));
        noAvailableDevicesText.setText(TranslationData.t("help_select_devices_energy_controller_no_devices_available"));

        selectedDevicesTextView.setText(TranslationData.t("selected_devices"));
        selectedDevicesTextView.setTypeface(Typeface.DEFAULT_BOLD);
        availableDevicesTextView.setText(TranslationData.t("available_devices"));
        availableDevicesTextView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void generateChangesForMembers() {
        // Nothing is generated unless a device was moved. The ids keep the selected list's order,
        // so ids n1 and n2 become the value "n1,n2".
        if (hasChanged) {
            ArrayList<String> selectedDeviceIds = new ArrayList<>();
            for (Device device : selectedDevices) {
                selectedDeviceIds.add(device.getNodeId());
            }
            //import limiting
            if (memberListType.equals(CardMembers.MemberListType.POWER_REGULATION_IMPORT_LIMITING)) {
                addActionForEntity(entity, "ams_members", TextUtils.join(",", selectedDeviceIds));
                energyController.setImportMemberNodeIds(selectedDeviceIds);
            } else { //export limiting
                addActionForEntity(entity, "ams_prel_members", TextUtils.join(",", selectedDeviceIds));
                energyController.setExportMemberNodeIds(selectedDeviceIds);
            }
        }
    }

}
