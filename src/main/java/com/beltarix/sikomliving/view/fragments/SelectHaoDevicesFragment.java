/*
 * Lets the user choose the member devices of a Hao device, with taps moving devices between the
 * selected and available lists and no limit on how many are chosen. Member changes are only
 * produced when the entity has a hao_mode property and a change was made. They become a
 * comma-joined "members" action of node ids and the Hao's member node id list.
 */
package com.beltarix.sikomliving.view.fragments;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.device.Device;
import com.beltarix.sikomliving.data.models.entity.device.Hao;
import com.beltarix.sikomliving.view.cards.CardMembers;

import java.util.ArrayList;
import java.util.List;

public class SelectHaoDevicesFragment extends SelectDevicesFragment {

    public final static String FRAGMENT_TAG = "SELECT_HAO_DEVICES_FRAGMENT";
    private Hao haoDevice;

    public SelectHaoDevicesFragment(Entity entity, List<Device> selectedDevices, List<Device> availableDevices, CardMembers.MemberListType memberListType) {
        super(entity, selectedDevices, availableDevices, memberListType);
        // This cast fails with ClassCastException unless the entity is a Hao.
        this.haoDevice = (Hao) entity;

    }

    protected void setupRowClickListener() {
        recyclerViewClickListener = (view, position, clickedFromList) -> {
            // When clickedFromList is true the row belongs to the selected list, so the device is
            // taken from that list and passed to moveDevice with the same flag.
            Device device = clickedFromList ? selectedDevices.get(position) : availableDevices.get(position);
            moveDevice(device, clickedFromList);
        };
    }

    @Override
    protected void updateText() {
        noSelectedDevicesText.setText(TranslationData.t("help_select_devices_hao_no_devices_selected"));
        noAvailableDevicesText.setText(TranslationData.t("help_select_devices_hao_no_devices_available"));
        selectedDevicesTextView.setText(TranslationData.t("selected_devices"));
        selectedDevicesTextView.setTypeface(Typeface.DEFAULT_BOLD);
        availableDevicesTextView.setText(TranslationData.t("available_devices"));
        availableDevicesTextView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void generateChangesForMembers() {
        // Without a hao_mode property nothing is queued, even after changes.
        Property haoStatus = entity.getProperty("hao_mode");
        if (haoStatus != null) {
            if (hasChanged) {
                ArrayList<String> haoMembers = new ArrayList<>();

                for (Device device : selectedDevices) {
                    haoMembers.add(device.getNodeId());
                }

                // Node ids follow selection order, e.g. "a,b" for two selected devices; an empty
                // selection sends an empty string.
                addActionForEntity(entity, "members", TextUtils.join(",", haoMembers));

                if (haoDevice != null) {
                    if (haoMembers.size() == selectedDevices.size()) {
                        haoDevice.setMemberNodeIds(haoMembers);
                    }
                }
            }
        }
    }
}
