/*
 * Lets the user pick which devices belong to a group, using the selected and available device
 * lists inherited from SelectDevicesFragment. A tap on an available device is refused with a
 * dialog once the selected count reaches the group's maximum, and the header shows that count
 * against the maximum. Generating member changes turns the selected devices' node ids into a
 * comma-joined "members" action and into the group's member list. On leaving after a change, each
 * selected device that has a user_position_control property gets its list index written to it.
 */
package com.beltarix.sikomliving.view.fragments;

import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Group;
import com.beltarix.sikomliving.data.models.entity.device.Device;
import com.beltarix.sikomliving.view.cards.CardMembers;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupDevicesFragment extends SelectDevicesFragment {

    public final static String FRAGMENT_TAG = "SELECT_GROUP_DEVICES_FRAGMENT";
    private Group group;

    public SelectGroupDevicesFragment(Entity entity, List<Device> selectedDevices, List<Device> availableDevices, CardMembers.MemberListType memberListType) {
        super(entity, selectedDevices, availableDevices, memberListType);
        // The entity is assumed to be a Group; any other type fails this cast with
        // ClassCastException.
        this.group = (Group) entity;
    }

    protected void setupRowClickListener() {
        recyclerViewClickListener = (view, position, clickedFromList) -> {
            if (clickedFromList) {
                // Taps on selected rows are never blocked; only additions are checked against the
                // maximum.
                moveDevice(selectedDevices.get(position), clickedFromList);
            }
            else {
                Device device = availableDevices.get(position);

                int maxMembers = group.getMaxMembers();
                // With a maximum of 4 and 4 devices already selected, the tap opens a dialog whose
                // message has {0} replaced by 4, and the device stays in the available list.
                if (selectedDevices.size() == maxMembers) {
                    new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                            .setTitle(TranslationData.t("group_full_title"))
                            .setMessage(TranslationData.t("group_full_message").replace("{0}", String.valueOf(maxMembers)))
                            .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> {
                            })
                            .create()
                            .show();
                }
                else {
                    moveDevice(device, clickedFromList);
                }
            }
        };
    }

    @Override
    protected void updateText() {
        noSelectedDevicesText.setText(TranslationData.t("help_select_devices_group_no_devices_selected"));
        noAvailableDevicesText.setText(TranslationData.t("help_select_devices_group_no_devices_available"));
        // Three selected out of a maximum of eight gives the translated label followed by (3/8).
        selectedDevicesTextView.setText(TranslationData.t("selected_devices") + " (" + selectedDevices.size() + "/" + group.getMaxMembers() + ")");
        selectedDevicesTextView.setTypeface(Typeface.DEFAULT_BOLD);
        availableDevicesTextView.setText(TranslationData.t("available_devices"));
        availableDevicesTextView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void generateChangesForMembers() {
        ArrayList<String> groupMembers = new ArrayList<>();

        for (Device device : selectedDevices) {
            groupMembers.add(device.getNodeId());
        }

        // Unlike the Hao screen, this queues the action whether or not hasChanged is set; ids
        // follow selection order, e.g. "a,b,c".
        addActionForEntity(group, "members", TextUtils.join(",", groupMembers));
        group.setMemberNodeIds(groupMembers);
    }

    protected void goBack() {
        super.goBack();

        // Positions are only rewritten when the inherited hasChanged flag is set, and only after
        // super.goBack() has run.
        if (hasChanged) {
            sendPositionData();
        }
    }

    private void sendPositionData() {
        for (int i = 0; i < selectedDevices.size(); i++) {
            Entity device = selectedDevices.get(i);

            // Devices without the property are skipped but still use up an index, so the first
            // device gets 0 and the third gets 2 even when the second was skipped.
            if (device.getProperty("user_position_control") != null) {
                sendPositionDataForEntity(device, i);
            }
        }
    }

    private void sendPositionDataForEntity(Entity entity, int i) {
        entity.setProperty("user_position_control", String.valueOf(i));
    }
}
