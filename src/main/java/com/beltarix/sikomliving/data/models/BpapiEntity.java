/*
 * Base for entities stored on the remote bpapi service, keeping their properties in step with
 * polled data, push messages and user writes. Writes are queued in actions and sent one at a time
 * by sendNextAction. Each write applies the value at once, flags the property updating and
 * broadcasts it, then on the PropertyService reply keeps or restores the value and sends the next
 * queued write. While a property is flagged updating, polled values are ignored so stale data
 * cannot overwrite the pending value; push values always apply. The first batch of polled data
 * broadcasts entity creation instead of changes.
 */
package com.beltarix.sikomliving.data.models;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.network.EntityRefreshService;
import com.beltarix.sikomliving.network.PropertyService;
import com.beltarix.sikomliving.network.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BpapiEntity extends Entity {

    public static final String LOG_TAG = "BpapiEntity";

    public enum Updating {
        UPDATING_IGNORE,
        UPDATING_SET_TRUE,
        UPDATING_SET_FALSE
    }

    private String bpapiDeviceId;
    /**
     * Pending writes in insertion order, one entry per property name; setting a property that is
     * already queued replaces its value but keeps its place.
     */
    private Map<String, String> actions;
    /**
     * True while a request is in flight. Only sendNextAction sets it and only its completion
     * callback clears it, so writes go out one after another.
     */
    private boolean sendingAction = false;

    public Map<String, String> getActions() {
        return actions;
    }

    public BpapiEntity(String bpapiDeviceId) {
        super(bpapiDeviceId);
        this.bpapiDeviceId = bpapiDeviceId;
        actions = new LinkedHashMap<String, String>();
    }

    @Override
    public String getId() {
        return bpapiDeviceId;
    }

    /**
     * Stores the value and returns true, even when it is unchanged, unless an existing property is
     * flagged updating, so callers broadcast every accepted poll value.
     */
    @Override
    public boolean createOrUpdateProperty (String propertyName, String propertyValue) {
        Map<String, Property> properties = getProperties();

        Property property = properties.get(propertyName);
        if (property == null) {
            property = new Property(propertyName);
            properties.put(propertyName, property);
        } else {
            if (property.isUpdating()) {
                // Return early while a set property call is in progress
                return false;
            }
        }
        property.setValue(propertyValue);

        return true;
    }

    /**
     * Push values take effect even during a pending write: the value is stored, the updating flag
     * cleared, and a change broadcast even if nothing differs.
     */
    public void createOrUpdatePropertyFromPush(String propertyName, String propertyValue) {
        Map<String, Property> properties = getProperties();

        Property property = properties.get(propertyName);
        if (property == null) {
            property = new Property(propertyName);
            properties.put(propertyName, property);
        }

        property.setValue(propertyValue);
        property.setUpdating(false);

        ArrayList<EntityChange> changesForBroadcast = new ArrayList<>();
        changesForBroadcast.add(new EntityChange(propertyName, propertyValue, false));

        broadcastEntityChanged(changesForBroadcast);
    }

    protected void parseProperty(String propertyName, String propertyValue) {
        // Broadcasts only when the value was accepted, that is, not blocked by a pending write.
        if (createOrUpdateProperty(propertyName, propertyValue)) {
            ArrayList<EntityChange> changesForBroadcast = new ArrayList<>();
            changesForBroadcast.add(new EntityChange(propertyName, propertyValue, false));

            broadcastEntityChanged(changesForBroadcast);
        }
    }

    protected void parseMultipleProperties(Map<String, String> properties) {
        ArrayList<EntityChange> changesForBroadcast = new ArrayList<>();
        for (String propertyName : properties.keySet()) {
            String propertyValue = properties.get(propertyName);
            if (createOrUpdateProperty(propertyName, propertyValue)) {
                changesForBroadcast.add(new EntityChange(propertyName, propertyValue, false));
            }
        }

        // On the first call only entity creation is broadcast and the collected changes are not
        // sent; later calls broadcast changes when there are any.
        if (!isEntityCreatedBroadcast()) {
            broadcastEntityCreated();
            setEntityCreatedBroadcast(true);
        } else {
            if (changesForBroadcast.size() > 0) {
                broadcastEntityChanged(changesForBroadcast);
            }
        }
    }

    public void setProperty(final String propertyName, final String value) {
        Map<String, String> propertyValues = new HashMap<>();
        propertyValues.put(propertyName, value);
        setMultipleProperties(propertyValues);
    }

    public void setMultipleProperties(Map<String, String> propertyValues) {
        // Example: while "a" is in flight, setting a=2 and b=3 queues both, and they are sent in
        // that order once the reply for "a" arrives.
        actions.putAll(propertyValues);
        sendNextAction();
    }

    public void sendNextAction() {
        // Returning here while a request is in flight keeps one outstanding write at a time; the
        // completion callback calls back in to drain the queue.
        if (actions.size() == 0 || sendingAction) {
            return;
        }

        final String propertyName = actions.keySet().iterator().next();
        final String propertyValue = actions.get(propertyName);
        // The entry is removed before sending, so setting the same property again during the
        // request queues a fresh write.
        actions.remove(propertyName);
        sendingAction = true;

        Property property = getProperties().get(propertyName);
        if (property == null) {
            property = new Property(propertyName);
            getProperties().put(propertyName, property);
        }

        // Kept for rollback if the request fails.
        final String oldValue = property.getValue();
        property.setValue(propertyValue);
        property.setUpdating(true);

        EntityChange changedProperty = new EntityChange(property);
        ArrayList<EntityChange> changes = new ArrayList<>();
        changes.add(changedProperty);
        broadcastEntityChanged(changes);

        final Property finalProperty = property;

        // Changes property value by sending it to bpapi.
        PropertyService propertyService = new PropertyService((Map<String, Object> stringObjectMap, String errorMsg) -> {

            // Clear the updating flag only after the set property call has completed so that
            // 'createOrUpdateProperty' does not overwrite the value with old poll data.
            finalProperty.setUpdating(false);

            // A successful write of "not_visible_at_gateway" removes the entity from AppData and
            // broadcasts removal instead of a change; a failed one falls through to the error
            // branch.
            if (propertyName.equals("not_visible_at_gateway") && errorMsg == null) {
                AppData.getInstance().removeDeviceWithId(BpapiEntity.this.getId());
                BpapiEntity.this.broadcastEntityRemoved();
            } else {
                EntityChange property1 = new EntityChange(finalProperty);
                // On failure the value is rolled back and the change carries the error message
                // with feedback "failure"; on success the new value stays with feedback "success".
                if (errorMsg != null) {
                    finalProperty.setValue(oldValue);

                    property1.setError(errorMsg);
                    property1.setFeedbackValue("failure");
                } else {
                    property1.setFeedbackValue("success");
                }
                ArrayList<EntityChange> propertyChangesChanges = new ArrayList<>();
                propertyChangesChanges.add(property1);
                BpapiEntity.this.broadcastEntityChanged(propertyChangesChanges);
            }
            // The flag has to be cleared before calling sendNextAction, or the next queued write
            // would be refused.
            sendingAction = false;
            sendNextAction();
            return;

        });

        // Send request to bpapi
        propertyService.setEntityProperty(bpapiDeviceId, propertyName, propertyValue, getType());
    }

    @Override
    public void createOrUpdateProperties(Map<String, String> props) {}

    /**
     * Applies polled JSON, skipping properties with a pending write and values equal to the stored
     * one.
     */
    public void createOrUpdateProperties (JSONObject props) {

        Map<String, String> keyValues = new HashMap<>();
        Iterator<?> keys = props.keys();

        while( keys.hasNext() ) {
            String key = (String)keys.next();
            try {
                Object value = props.get(key);

                // Numbers and booleans become their text form, for example 21 becomes "21".
                String str_value = value.toString();
                if (str_value == null) {
                    continue;
                }

                keyValues.put(key, str_value);

            } catch (JSONException e) {
                // Skip values that cannot be read
                Log.w(LOG_TAG, "Parsing error in create or onPropertyUpdated properties");
                continue;
            }
        }

        Map<String, Property> properties = getProperties();
        ArrayList<EntityChange> changesForBroadcast = new ArrayList<EntityChange>();

        for (String propertyName : keyValues.keySet()) {
            String propertyValue = keyValues.get(propertyName);

            Property property = properties.get(propertyName);

            if (property == null) {
                property = new Property(propertyName);
                properties.put(propertyName, property);
            } else {
                // If in middle of calling set property api then let sendNextAction() finish it
                if (property.isUpdating()) {
                    continue;
                }
            }


            // Equal values produce no change entry, so a repeated identical poll broadcasts
            // nothing.
            if (propertyValue.equals(property.getValue())) {
                continue;
            }

            EntityChange entityChange = new EntityChange(property);
            changesForBroadcast.add(entityChange);
            property.setValue(propertyValue);
        }

        if (!isEntityCreatedBroadcast()) {
            broadcastEntityCreated();
            setEntityCreatedBroadcast(true);
        } else {
            if (changesForBroadcast.size() > 0) {
                broadcastEntityChanged(changesForBroadcast);
            }
        }
    }

    /**
     * Sends value through checkPropertyForEntityId for an existing property only. Unlike
     * setProperty it bypasses the action queue and sendingAction, and its result is broadcast
     * without a feedback value.
     */
    public void checkProperty(final String propertyName, final String value) {
        Property property = getProperties().get(propertyName);
        if (property == null) {
            return;
        }
        final String oldValue = property.getValue();
        property.setValue(value);
        property.setUpdating(true);

        EntityChange changedProperty = new EntityChange(property);
        ArrayList<EntityChange> changes = new ArrayList<>();
        changes.add(changedProperty);
        broadcastEntityChanged(changes);

        final Property property1 = property;
        PropertyService propertyService = new PropertyService(new Service.ServiceDelegate() {
            @Override
            public void handleCompletion(@Nullable Map<String, Object> stringObjectMap, String errorMsg) {

                // After the reply the updating flag is cleared and the value is restored on error;
                // the result is broadcast in either case.
                property1.setUpdating(false);

                if (errorMsg != null) {
                    property1.setValue(oldValue);
                }

                EntityChange entityChange = new EntityChange(property1);
                ArrayList<EntityChange> propertyChanges = new ArrayList<>();
                propertyChanges.add(entityChange);
                broadcastEntityChanged(propertyChanges);
            }
        });

        // Send request to bpapi
        propertyService.checkPropertyForEntityId(bpapiDeviceId, propertyName, value);
    }

    public void refresh (Context context, boolean refreshGateway){
        // Put is being refresh flag on
        Property isRefreshingProperty = new Property("is_refreshing");
        isRefreshingProperty.setValue("1");
        getProperties().put("is_refreshing", isRefreshingProperty);

        EntityChange changedProperty = new EntityChange(isRefreshingProperty);
        ArrayList<EntityChange> changes = new ArrayList<>();
        changes.add(changedProperty);
        broadcastEntityChanged(changes);

        // Request refresh
        EntityRefreshService erService = new EntityRefreshService((response, errMsg) -> {

            // Put is being refresh flag off even if request failed
            isRefreshingProperty.setValue("0");
            EntityChange changedProperty1 = new EntityChange(isRefreshingProperty);
            ArrayList<EntityChange> changes1 = new ArrayList<>();
            changes1.add(changedProperty1);
            broadcastEntityChanged(changes1);
        });
        // With refreshGateway the gateway refresh call is made without this entity's id; otherwise
        // refreshDevice gets bpapiDeviceId.
        if (refreshGateway) {
            erService.refreshGateway();
        } else {
            erService.refreshDevice(bpapiDeviceId);
        }
    }

    /**
     * Defaults to refreshing this device rather than the gateway.
     */
    public void refresh (Context context){
        refresh(context, false);
    }
}
