package com.beltarix.sikomliving.data.models;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.network.PropertyService;
import com.beltarix.sikomliving.network.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Group extends BpapiEntity {

    private static final String LOG_TAG = "Group";

    /**
     * Entity.getType maps these ids to DUMMY_GROUP and BLUETOOTH_GROUP only for a Group without
     * member_1.
     */
    public static final String DUMMY_GROUP_ID = "-1";
    public static final String BLUETOOTH_GROUP_ID = "-2";


    public Group(String id) {
        super(id);
    }

    public enum State {
        OFF,
        ON,
        MIXED;
    }
    
    public int getMaxMembers() {
         return getPropertyAsInt("max_members", 0);

    }

    public boolean hasControllableMembers() {
        for (Entity member : AppData.getInstance().getGroupMembers(this, false, false)) {
            if (member.getProperty("switch_mode") != null) { // any of the devices is controllable?
                return true;
            }
        }
        return false;
    }

    /**
     * Handles only the first queued action per call, and anything but switch_mode goes to the
     * superclass. For switch_mode the new value is applied locally and marked updating at once. A
     * server error restores the old value. Success keeps it updating until every member reports
     * the same switch_mode.
     */
    @Override
    public void sendNextAction() {
        Map<String, String> actions = getActions();
        if (actions.keySet().size() == 0) return;



        final String key = actions.keySet().iterator().next();

        // Switch actions are handled here, all other actions by the superclass
        if(!key.equals("switch_mode")) {
            super.sendNextAction();
            return;
        }

        final String newValue = actions.get(key);

        // The action leaves the queue before the request is sent, whatever its outcome.
        actions.remove(key);

        // Quickly update the switch_mode property, instead of waiting for the server to do it
        Property property = getProperties().get(key);
        if (property == null) {
            property = new Property(key);
            getProperties().put(key, property);
        }


        final Property finalProperty = property;
        // Captured before overwriting so a failed request can restore it.
        final String oldValue = finalProperty.getValue();

        finalProperty.setValue(newValue);

        // Mark as updating


        finalProperty.setUpdating(true);
        // broadcast change
        EntityChange change = new EntityChange(finalProperty);
        ArrayList<EntityChange> changes = new ArrayList<>();
        changes.add(change);
        broadcastEntityChanged(changes);


        // send the new value to the server

        PropertyService propertyService = new PropertyService(new Service.ServiceDelegate() {

            @Override
            public void handleCompletion(@Nullable Map<String, Object> response, @Nullable String error) {
                // If action failed. Set value back, mark as not updating. And broadcast change.
                EntityChange change = new EntityChange(finalProperty);
                if (error != null) {
                    finalProperty.setUpdating(false);
                    finalProperty.setValue(oldValue);
                    change.setFeedbackValue("failure");
                } else {
                    change.setFeedbackValue("success");
                    // If action successful dont mark it as not updating. Check the update on the members, and see if they switch_mode has been updated
                    // mark it as not updating when all member devices has their switch mod updated to the new value.
                    checkMemberSwitchMode();

                }

                ArrayList<EntityChange> changes = new ArrayList<>();
                changes.add(change);

                broadcastEntityChanged(changes);

            }

        });

        propertyService.setEntityProperty(getId(), key, newValue, EntityType.GENERIC);



    }

    /**
     * Replaced by each new check. The receiver removes members as they confirm.
     */
    private Set<Entity> membersToCheck;

    /**
     * Members without switch_mode are ignored. If every other member already matches, the update
     * finishes at once. Otherwise only the mismatching members are asked to re-check, and each of
     * them must be a Device.
     */
    private void checkMemberSwitchMode() {
        // We just tried changing the switch of a group.
        // Now we want to check if all members has been succesfully changed
        // Get members and check if all of them 'switch_mode' matches the group.
        // If all members match the group, mark the request as not updating and broadcast it
        // Switch mode has now succesfully been changed

        String value = getProperty("switch_mode").getValue();

        List<Entity> members = AppData.getInstance().getGroupMembers(this, false, false);

        membersToCheck = new HashSet<>();


        for (Entity entity: members) {

            Property memberProperty = entity.getProperty("switch_mode");

            if(memberProperty == null) continue;

            if(!memberProperty.getValue().equals(value)) {
                membersToCheck.add(entity);
            }

        }


        if(membersToCheck.size() == 0) {
            onCheckMemberSwitchModeDone();
        } else {
            // There are some members whose value does not match the group value. Retrieve each value seperately;
            Context context = App.getContext();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Entity.BROADCAST_ENTITY_CHANGED);

            // Registered before the checks start, so replies they trigger can reach the receiver.
            LocalBroadcastManager.getInstance(context).registerReceiver(memberBroadcastReceiver, filter);

            for(Entity entity : membersToCheck) {
                Device device = (Device)entity;
                device.checkProperty("switch_mode", value);
            }

        }


    }



    private boolean checkSwitchModeAtLeastOneFailed;
    private String checkSwitchModeError;

    /**
     * Handles only Devices still in membersToCheck. In each broadcast only the first change that
     * is no longer updating counts, and only a switch_mode change removes the device. An error is
     * recorded, but the device still counts as checked.
     */
    private BroadcastReceiver memberBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action == null) return; // should always get an action

            if (action.equals(Entity.BROADCAST_ENTITY_CHANGED)) {
                Bundle b = intent.getBundleExtra("DATA");
                Entity entity = (Entity) b.getSerializable("entity");



                Device device = entity instanceof Device ? (Device) entity : null;

                @SuppressWarnings("unchecked") ArrayList<EntityChange> changes = (ArrayList<EntityChange>) b.getSerializable("changes");
                if (device == null) return; // we cannot control this one
                if (changes == null) return;

                if (!membersToCheck.contains(device)) return;

                for (EntityChange change : changes) {
                    if (change.isUpdating()) continue; // continue if change is still updating

                    if(change.getPropertyName().equals("switch_mode")) {
                        String error = change.getError();
                        if(error != null) {
                            checkSwitchModeAtLeastOneFailed = true;
                            checkSwitchModeError = error;
                        }
                        membersToCheck.remove(device);
                        // if we have checked all switch_modes handle onCheckMemberSwitchModeDone()
                        if(membersToCheck.size() == 0) {
                            onCheckMemberSwitchModeDone();
                        }
                    }
                    // only the first change that is no longer updating is handled
                    return;
                }
            }
        }
    };


    /**
     * Ends the optimistic update. It clears updating on the group's switch_mode, broadcasts that,
     * resets the failure flag and stops listening to member broadcasts.
     */
    private void onCheckMemberSwitchModeDone() {

        Property property = getProperty("switch_mode");
        property.setUpdating(false);

        EntityChange change = new EntityChange(property);
        ArrayList<EntityChange> changes = new ArrayList<>();
        changes.add(change);
        broadcastEntityChanged(changes);

        // Probably we should return error if  checkSwitchModeAtLeastOneFailed is true
        checkSwitchModeAtLeastOneFailed = false;

        // Unregister broadcasts
        LocalBroadcastManager.getInstance(App.getContext()).unregisterReceiver(memberBroadcastReceiver);

    }

    /**
     * Example: members "1","1","0" give MIXED, "0","0" give OFF and "1","1" give ON. Members
     * without switch_mode are ignored. If none has it, the group's own value decides, and with no
     * value at all the result is ON.
     */
    public State getState() {
        Property property = getProperty("switch_mode");

        // while switch_mode is updating, show its pending value
        if(property != null && property.isUpdating()) {
            return property.getBooleanValue() ? State.ON : State.OFF;
        }

        List<Entity> members = AppData.getInstance().getGroupMembers(this, false, false);
        String groupValue = null;
        for (Entity entity : members) {
            Property memberProperty = entity.getProperty("switch_mode");
            if (memberProperty == null) continue;
            if (groupValue == null) groupValue = memberProperty.getValue();
            else {
                if (!memberProperty.getValue().equals(groupValue)) {
                    return State.MIXED;
                }
            }
        }


        if(groupValue == null && property != null) {
            return property.getBooleanValue() ? State.ON : State.OFF;
        }

        return groupValue != null && groupValue.equals("0") ? State.OFF : State.ON;


    }


    public boolean isVisibleWhenEmpty() {
        Property property = getProperty("is_visible_when_empty");
        return (property != null && property.getBooleanValue());
    }

    /**
     * Slots run from member_1 to member_<max_members>, inclusive, and "00" marks an empty slot.
     * With max_members missing the count is 0.
     */
    public int getMemberCount() {
        int count = 0;
        for (int i = 1; i < getMaxMembers() + 1; i++) {
            String memberKey = "member_" + i;
            Property memberProperty = getProperties().get(memberKey);
            if (memberProperty != null && !memberProperty.getValue().equals("00")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Duplicate ids collapse, so the size can be below getMemberCount().
     */
    public Set<String> getMemberNodeIds() {
        Set<String> nodeIds = new HashSet<>();
        for (int i = 1; i < getMaxMembers() + 1; i++) {
            String memberKey = "member_" + i;
            Property memberProperty = getProperties().get(memberKey);
            if (memberProperty != null && !memberProperty.getValue().equals("00")) {
                nodeIds.add(memberProperty.getValue());
            }
        }
        return nodeIds;
    }

    /**
     * Returns slot key to node id. Each removed device's slot becomes "00" and counts toward the
     * slots for added devices. Free slots are taken in order until the map holds as many entries
     * as addedDevices. Each added device then takes the first "00" entry in HashMap order, not
     * slot order. Added devices beyond the free slots are left out.
     */
    public Map<String, String> getPropertiesForAddingDevices(ArrayList<Entity> addedDevices, ArrayList<Entity> removedDevices) {
        Map<String, String> propertyTuples = new HashMap<>();

        if (removedDevices != null) {
            for (Entity entity : removedDevices) {
                Device device = (Device) entity;
                propertyTuples.put(getMemberPropertyForNodeId(device.getNodeId()), "00");
            }
        }

        if (addedDevices != null) {
            for (int i = 1; i < getMaxMembers() + 1; i++) {
                if (propertyTuples.keySet().size() >= addedDevices.size()) break;
                String memberPropertyKey = "member_" + i;
                Property memberProperty = getProperties().get(memberPropertyKey);
                if (memberProperty != null) {
                    if (memberProperty.getValue().equals("00")) {
                        propertyTuples.put(memberPropertyKey, "00");
                    }
                }
            }

            // write node ids
            for (Entity entity : addedDevices) {
                Device device = (Device) entity;
                for (String key : propertyTuples.keySet()) {
                    if (propertyTuples.get(key).equals("00")) {
                        propertyTuples.put(key, device.getNodeId());
                        break;
                    }
                }
            }
        }

        return propertyTuples;
    }

    /**
     * Groups are never members. Any other entity is cast to Device and matched by its node id.
     */
    public boolean hasMember(Entity entity) {
        if (entity instanceof Group) return false;

        return getMemberPropertyForNodeId(((Device) entity).getNodeId()) != null;
    }

    /**
     * Compares each slot by exact string and returns the first matching key, or null.
     */
    public String getMemberPropertyForNodeId(String nodeId) {
        for (int i = 1; i < getMaxMembers() + 1; i++) {
            String key = "member_" + i;
            Property property = getProperties().get(key);
            if (property != null) {
                if (property.getValue().equals(nodeId)) {
                    return key;
                }
            }
        }
        return null;
    }
}
