/*
 * Base for entities backed by a remote API and identified by a device id. Writes queue in actions
 * and go out one at a time: sendNextAction applies the value locally, marks it updating,
 * broadcasts and calls PropertyService, whose completion clears the flag, rolls back on error,
 * reports feedback and starts the next action. Server data arriving through
 * createOrUpdateProperties or parseProperty skips properties still updating, while push updates
 * override them. The first bulk update broadcasts entity creation once; later ones broadcast only
 * changes. refresh shows an is_refreshing property that returns to "0" when the service answers or
 * after five seconds.
 */
package com.beltarix.sikomliving.data.models.entity;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.ProductCode;
import com.beltarix.sikomliving.data.models.Property;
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

    private String bpapiDeviceId;
    /**
     * True from the start of a request until its completion callback, so only one request runs at
     * a time.
     */
    private boolean actionInFlight;

    /**
     * Insertion ordered; queuing a name already waiting replaces its value but keeps its original
     * place in line.
     */
    private Map<String, String> actions;
    /**
     * Returns the live queue, not a copy.
     */
    public Map<String, String> getActions() {
        return actions;
    }

    public BpapiEntity(String bpapiDeviceId) {
        super(bpapiDeviceId);
        this.bpapiDeviceId = bpapiDeviceId;
        this.actions = new LinkedHashMap<>();
    }

    @Override
    public String getId() {
        return bpapiDeviceId;
    }

    @Override
    public boolean createOrUpdateProperty(String name, String value) {
        Property property = null;
        Map<String, Property> properties = getProperties();
        property = properties.get(name);

        if (property == null) {
            property = new Property(name);
            properties.put(name, property);
        } else if (property.isUpdating()) {
            // We don't update properties when we're setting them until a getDevice is received with complete
            return false;
        }

        property.setValue(value);
        return true;
    }

    /**
     * Update the value of a property because of a push notification from BPAPI
     *
     * @param name
     * @param value
     */
    public void createOrUpdatePropertyFromPush(String name, String value) {
        Property property = null;
        Map<String, Property> properties = getProperties();
        property = properties.get(name);

        if (property == null) {
            property = new Property(name);
            properties.put(name, property);
        }

        // A push wins over a pending write: the value is taken and the updating flag cleared, and
        // it is always broadcast.
        property.setValue(value);
        property.setUpdating(false);

        ArrayList<EntityChange> entityChanges = new ArrayList<>();
        entityChanges.add(new EntityChange(name, value, false));

        broadcastEntityChanged(entityChanges);
    }

    /**
     * Broadcasts whenever the value was applied, which is any time the property was not updating.
     */
    protected void parseProperty(String propertyName, String value) {
        if (createOrUpdateProperty(propertyName, value)) {
            ArrayList<EntityChange> changes = new ArrayList<>();
            changes.add(new EntityChange(propertyName, value, false));
            broadcastEntityChanged(changes);
        }
    }


    protected void parseMultipleProperties(Map<String, String> properties) {
        ArrayList<EntityChange> changes = new ArrayList<>();

        for (String propertyName : properties.keySet()) {
            String propertyValue = properties.get(propertyName);
            if (createOrUpdateProperty(propertyName, propertyValue)) {
                changes.add(new EntityChange(propertyName, propertyValue, false));
            }
        }

        // If we haven't sent this customer updated alert
        if (!isEntityCreatedBroadcast()) {
            broadcastEntityCreated();

            setEntityCreatedBroadcast(true);
        } else if (changes.size() > 0) {
            broadcastEntityChanged(changes);
        }
    }

    @Override
    public void setProperty(String propertyName, String value) {
        Map<String, String> properties = new HashMap<>();
        properties.put(propertyName, value);
        setMultipleProperties(properties);
    }
    @Override
    public void setMultipleProperties(Map<String, String> properties) {
        // sendNextAction starts a request only when none is in flight; otherwise the queued write
        // waits until the running one completes.
        actions.putAll(properties);
        sendNextAction();
    }

    public void sendNextAction() {
        // Called again by each completion, so the queue drains in order without overlapping
        // requests.
        if (actionInFlight || actions.size() == 0) return;

        // Takes the oldest queued action.
        final String propertyName = actions.keySet().iterator().next();
        final String propertyValue = actions.get(propertyName);

        // Removed before sending, so a new write of the same name during the request is queued
        // again and sent afterwards.
        actions.remove(propertyName);
        actionInFlight = true;

        Property property = getProperties().get(propertyName);

        if (property == null) {
            property = new Property(propertyName);
            getProperties().put(propertyName, property);
        }

        final String oldValue = property.getValue();
        property.setValue(propertyValue);
        property.setUpdating(true);

        // Built after the new value is set, so listeners see the requested value before the server
        // confirms it.
        final EntityChange entityChange = new EntityChange(property);
        final ArrayList<EntityChange> changes = new ArrayList<>();
        changes.add(entityChange);

        broadcastEntityChanged(changes);

        final Property finalProperty = property;

        PropertyService propertyService = new PropertyService(new Service.ServiceDelegate() {
            @Override
            public void handleCompletion(Map<String, Object> data, String err) {

                // A successful device hiding does not run completionHandler.
                finalProperty.setUpdating(false);

                // Hiding the device at the gateway removes it locally
                if (propertyName.equals("not_visible_at_gateway") && err == null) {
                    AppData.getInstance().removeDeviceWithId(getId());
                    broadcastEntityRemoved();
                } else {
                    final EntityChange entityChange = new EntityChange(finalProperty);

                    if (err != null) {
                        // On error the value is rolled back and the change carries the error with
                        // feedback "failure".
                        finalProperty.setValue(oldValue);
                        entityChange.setError(err);
                        entityChange.setFeedbackValue("failure");
                    } else {
                        entityChange.setFeedbackValue("success");
                    }

                    final ArrayList<EntityChange> changes = new ArrayList<>();

                    changes.add(entityChange);

                    broadcastEntityChanged(changes);

                    if (completionHandler != null) {
                        completionHandler.onCompletion();
                        completionHandler = null;
                    }
                }

                // Runs after success and failure alike, so an error never stalls the queue.
                actionInFlight = false;
                sendNextAction();
            }
        });
        propertyService.setEntityProperty(this, propertyName, propertyValue, getType());
    }

    @Override
    public void createOrUpdateProperties(Map<String,String> properties) {
        // This overload only logs; server data goes through the JSON overload.
        Log.e("SL", "Create or update properties called in BPAPIEntity");
    }

    @Override
    public void createOrUpdateProperties(JSONObject jsonObject) {

        Map<String, String> properties = new HashMap<>();
        // Convert from json
        for (Iterator<String> iter = jsonObject.keys(); iter.hasNext();) {
            String key = iter.next();
            try {
                properties.put(key, jsonObject.get(key).toString());
            } catch (JSONException e) {
                Log.w(LOG_TAG, "Parsing error in create or onPropertyUpdated properties");
            }
        }

        Property property;
        Map<String, Property> localEntityProperties = getProperties();
        // List of properties changed for this entity
        ArrayList<EntityChange> changes = new ArrayList<>();

        // We loop through the properties from the server and check against the correspondent properties in the device
        // If there is a change in the value of the property (difference between device property value and new property value)
        // then the change is detected and notified to listeners
        for (String propertyName : properties.keySet()) {

            String propertyValue = properties.get(propertyName);

            // Get device property
            property = localEntityProperties.get(propertyName);

            // If we don't have the property stored locally create it and store it
            if (property == null) {
                property = new Property(propertyName);
                localEntityProperties.put(propertyName, property);
            } else if (property.isUpdating()) {
                // If the property is currently updating and we got info about that property from the server we ignore this information
                // We don't update properties when we're setting them until a getDevice is received with complete
                continue;
            }

            // Check if is the same value
            if (propertyValue.equals(property.getValue())) continue;

            // The value is not the same: use the old property value to populate the entity change
            changes.add(new EntityChange(property));

            property.setValue(propertyValue);
        }

        // If we haven't sent this customer updated alert
        if (!isEntityCreatedBroadcast()) {
            broadcastEntityCreated();
            setEntityCreatedBroadcast(true);
        } else if (changes.size() > 0) {
            broadcastEntityChanged(changes);
        }

        // Resolved once from "product_code"; a code with no matching constant falls back to None.
        if (productCode == null) {
            try {
                productCode = ProductCode.valueOf(getPropertyAsString("product_code"));
            } catch (IllegalArgumentException e) {
                productCode = ProductCode.None;
            }
        }
    }

    /**
     * Sends a single check directly, outside the action queue and actionInFlight; an unknown
     * property does nothing. The value shows at once and is rolled back on error, and both
     * outcomes are broadcast without feedback values.
     */
    public void checkProperty(String propertyName, final String propertyValue) {
        final Property property = getProperties().get(propertyName);

        if (property == null) {
            return;
        }

        final String oldValue = property.getValue();
        property.setValue(propertyValue);
        property.setUpdating(true);

        // Notify objects subscribed to property change
        final EntityChange entityChange = new EntityChange(property);
        final ArrayList<EntityChange> changes = new ArrayList<>();
        changes.add(entityChange);
        broadcastEntityChanged(changes);

        PropertyService propertyService = new PropertyService(new Service.ServiceDelegate() {
            @Override
            public void handleCompletion(Map<String, Object> data, String err) {
                property.setUpdating(false);

                if (err != null) {
                    property.setValue(oldValue);
                }

                final EntityChange entityChange = new EntityChange(property);
                final ArrayList<EntityChange> changes = new ArrayList<>();
                changes.add(entityChange);

                broadcastEntityChanged(changes);
            }

        });
        propertyService.checkPropertyForEntity(this, propertyName, propertyValue);
    }

    @Override
    public void refresh(Context context, boolean shouldAffectAllDevices) {
        final Property refreshingProperty = new Property("is_refreshing");
        refreshingProperty.setValue("1");
        getProperties().put("is_refreshing", refreshingProperty);

        EntityChange entityChange = new EntityChange(refreshingProperty);
        ArrayList<EntityChange> entityChanges = new ArrayList<>();
        entityChanges.add(entityChange);

        broadcastEntityChanged(entityChanges);

        final Handler handler = new Handler();
        Runnable runnable = () -> {
            broadcastEntityRefreshStopped(refreshingProperty);
        };
        handler.postDelayed(runnable, 5000);

        EntityRefreshService entityRefreshService = new EntityRefreshService((data, err) -> {
            // This handler is local and holds only the timeout runnable, so clearing all of its
            // messages cancels just that.
            handler.removeCallbacksAndMessages(null);
            broadcastEntityRefreshStopped(refreshingProperty);
        });

        if (shouldAffectAllDevices) {
            entityRefreshService.refreshGateway();

        } else {
            entityRefreshService.refreshDevice(bpapiDeviceId);
        }

    }

    /**
     * Changes the Property object passed in, which is the one refresh stored unless a newer
     * refresh replaced it.
     */
    private void broadcastEntityRefreshStopped(Property refreshingProperty) {
        refreshingProperty.setValue("0");

        EntityChange entityChange = new EntityChange(refreshingProperty);
        ArrayList<EntityChange> entityChanges = new ArrayList<>();
        entityChanges.add(entityChange);

        broadcastEntityChanged(entityChanges);
    }

    public enum Updating {
        UPDATING_IGNORE,
        UPDATING_SET_TRUE,
        UPDATING_SET_FALSE;
    }
}
