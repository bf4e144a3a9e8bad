/*
 * Abstract model for a device-like entity whose state lives in a map of named properties that
 * subclasses fill through the createOrUpdate methods. Readers use typed accessors that fall back
 * to defaults when a property is absent. getType derives a category from the subclass, the product
 * code and which properties exist, checked in a fixed order. Changes reach the rest of the app as
 * local broadcasts that carry the entity in a bundle stored under the "DATA" extra.
 * Energy-controller membership is kept as numbered ams_member_ properties and resolved against the
 * device list in AppData.
 */
package com.beltarix.sikomliving.data.models;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes a single entity/device
 */

public abstract class Entity implements Serializable {

    /**
     * Action strings for the local broadcasts; the created and changed intents carry the entity in
     * the "DATA" bundle, while the removed intent carries only the id under "deviceId".
     */
    public static final String BROADCAST_ENTITY_CREATED = "BROADCAST_ENTITY_CREATED";
    public static final String BROADCAST_ENTITY_REMOVED = "BROADCAST_ENTITY_REMOVED";
    public static final String BROADCAST_ENTITY_CHANGED = "BROADCAST_ENTITY_CHANGED";

    // map of property name to property data
    private Map<String, Property> properties;
    /**
     * Set once to the runtime subclass's simple name, so a Gateway instance stores "Gateway"
     * whatever id it was given.
     */
    private String entityType;
    private String id;

    /**
     * Being transient, this is left out of serialization, and an instance rebuilt by
     * deserialization holds null here because field initializers do not run then; new Handler()
     * binds to the looper of the thread that constructs the entity.
     */
    private transient Handler feedbackHandler = new Handler();

    public Entity(String id) {
        properties = new HashMap<>();
        // store id
        this.id = id;
        // store type
        this.entityType = getClass().getSimpleName();
    }

    public abstract void refresh(Context context, boolean logout);
    abstract public void createOrUpdateProperties(Map<String, String> properties);
    abstract public void createOrUpdateProperties(JSONObject properties) throws JSONException;
    public abstract boolean createOrUpdateProperty(String name, String value);

    public abstract void setProperty(String property, String state);
    abstract public void setMultipleProperties(Map<String, String> properties);

    public abstract String getId();

    /**
     * Returns the live map, so a caller that puts into it changes this entity directly.
     */
    public Map<String, Property> getProperties() {
        return properties;
    }

    public Property getProperty(String property) {
        return properties.get(property);
    }

    /**
     * The display name comes from best_effort_name, or is an empty string when that property is
     * missing.
     */
    public String getName() {
        Property property = properties.get("best_effort_name");
        return property != null ? property.getValue() : "";
    }

    /**
     * Controllable when switch_mode exists, or when hao_mode exists and the derived type is not
     * HAO; because this calls getType, the classification order below decides the HAO case.
     */
    public boolean isControllable() {
        return properties.get("switch_mode") != null ||
                (properties.get("hao_mode") != null &&
                !getType().equals(EntityType.HAO)); // Only HAO actions appear as controllable, not HAO entities themselves.
    }

    public boolean isInvisible() {
        return getPropertyAsBool("user_invisible");
    }

    /**
     * The first match wins, in this order: LightZonesTile class, known product codes, Controller,
     * member_1 groups, the two reserved group ids, property checks, Weather, then GENERIC. For
     * example, product_code ECODimmer gives LIGHT even when switch_mode is also present, because
     * the product-code block returns first.
     */
    public EntityType getType() {
        if (this instanceof LightZonesTile) return EntityType.LIGHT_ZONES_TILE; // LightZonesTile has an id so we check it first

        Property pc = properties.get("product_code");
        if (pc != null) {

            if (pc.getValue().equals("CTMmTouchOne")) return EntityType.M_TOUCH_ONE;

            if (pc.getValue().equals("ECODimmer") || pc.getValue().equals("CTMmTouchDim")) return EntityType.LIGHT;

            if (pc.getValue().equals("ECOMotionDetector") || pc.getValue().equals("WirelessPIRDetector")) return EntityType.MOTION_DETECTOR;

            if (pc.getValue().equals("ECOSirenNode")) return EntityType.SIREN;

            if (pc.getValue().equals("WirelessFireDetector") || pc.getValue().equals("ECOSmokeDetector")) return EntityType.FIRE_DETECTOR;

            if (pc.getValue().equals("CTMAquaXpress")) return EntityType.AQUA_EXPRESS;

            if (pc.getValue().equals("CTMMSwitchMic")) return EntityType.MICROPHONE;

            if (pc.getValue().equals("CTMMKomfy")) return EntityType.COOKER_GUARD;

            // The same product code also makes isBlue return true.
            if (pc.getValue().equals("300-9710V10 HW13")) return EntityType.THERMOSTAT;
        }

        // Controller
        if (this instanceof Controller) return EntityType.CONTROLLER;

        // check for Group property to check if it's a group
        if (properties.get("member_1") != null) return EntityType.GROUP;

        // In some cases we need to check for a group with a special Id to determine its type
        if (getId().equals(Group.DUMMY_GROUP_ID) && this instanceof Group) return EntityType.DUMMY_GROUP;
        // The reserved ids count only for Group instances; a Group that has member_1 has already
        // returned GROUP above.
        if (getId().equals(Group.BLUETOOTH_GROUP_ID) && this instanceof Group) return EntityType.BLUETOOTH_GROUP;

        if (properties.get("astroswitch_combined_mode") != null) return EntityType.ASTRO_SWITCH;

        // regulator_mode must be present and true; a present but false value falls through to the
        // checks below.
        if ((properties.get("regulator_mode") != null) && properties.get("regulator_mode").getBooleanValue()) return EntityType.REGULATOR;

        // Among switch entities, ECODimplexReceiver and ECOBEHAPlug become DIMPLEX or BEHA only
        // when switch_reduction_mode exists; otherwise switch_thermostat_active chooses THERMOSTAT
        // over ON_OFF.
        if (properties.get("switch_mode") != null) {
            boolean isThermostat = getPropertyAsBool("switch_thermostat_active");

            if (getProperty("switch_reduction_mode") != null) {

                if (pc != null && pc.getValue().equals("ECODimplexReceiver")) return EntityType.DIMPLEX;
                if (pc != null && pc.getValue().equals("ECOBEHAPlug")) return EntityType.BEHA;
            }

            return isThermostat ? EntityType.THERMOSTAT : EntityType.ON_OFF;
        }
        // These sensor and energy checks are reached only without switch_mode, so a switch that
        // also reports temperature is still ON_OFF or THERMOSTAT.
        if (properties.get("temperature") != null) return EntityType.TEMPERATURE_SENSOR;

        if (properties.get("humidity") != null) return EntityType.HUMIDITY_SENSOR;

        if (properties.get("ams_current_power_usage") != null) return EntityType.ENERGY_CONTROLLER;

        if (properties.get("hao_mode") != null) return EntityType.HAO;

        // Weather
        if (this instanceof Weather) return EntityType.WEATHER;

        return EntityType.GENERIC;
    }

    /**
     * Sent through the application context to local receivers only.
     */
    protected void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
    }

    /**
     * Receivers read the entity from the "DATA" bundle under the "entity" key.
     */
    public void broadcastEntityCreated() {
        Intent intent = new Intent(BROADCAST_ENTITY_CREATED);
        Bundle b = new Bundle();
        b.putSerializable("entity", this);
        intent.putExtra("DATA", b);
        broadcast(intent);
    }

    /**
     * The change list travels under "changes" beside the entity, and receivers need both keys.
     */
    public void broadcastEntityChanged(ArrayList<EntityChange> changes) {
        Intent intent = new Intent(BROADCAST_ENTITY_CHANGED);
        Bundle b = new Bundle();
        b.putSerializable("entity", this);
        b.putSerializable("changes", changes);
        intent.putExtra("DATA", b);
        broadcast(intent);
    }

    /**
     * Unlike the other two broadcasts, only the id is sent, as a plain extra named "deviceId".
     */
    protected void broadcastEntityRemoved() {
        Intent intent = new Intent(BROADCAST_ENTITY_REMOVED);
        intent.putExtra("deviceId", this.getId());
        broadcast(intent);
    }

    /**
     * An absent property reads as false; a present one defers to Property.getBooleanValue.
     */
    public boolean getPropertyAsBool(String key) {
        Property property = getProperty(key);
        return (property != null) ? property.getBooleanValue() : false;
    }

    /**
     * An absent property reads as an empty string, so callers can call equals on the result
     * without a null check.
     */
    public String getPropertyAsString(String key) {
        Property property = getProperty(key);
        return (property != null) ? property.getValue() : "";
    }

    public int getPropertyAsInt(String key, int defaultValue) {
        Property property = getProperty(key);
        return (property != null) ? property.getIntegerValue() : defaultValue;
    }

    public double getPropertyAsDouble(String key, double defaultValue) {
        Property property = getProperty(key);
        return (property != null) ? property.getDoubleValue() : defaultValue;
    }


    /**
     * The created-broadcast flag is kept as an ordinary property, written as "1" or "0" and read
     * back through getPropertyAsBool.
     */
    boolean isEntityCreatedBroadcast() {
        return getPropertyAsBool("IS_ENTITY_CREATED_BROADCAST");
    }

    void setEntityCreatedBroadcast(boolean isBroadcast) {
        createOrUpdateProperty("IS_ENTITY_CREATED_BROADCAST", isBroadcast ? "1" : "0");
    }

    /**
     * Scans ams_member_1 through ams_member_N, where N is
     * Utility.getEnergyControllerMemberLimit(), skipping missing slots and slots holding "0". With
     * a limit of 3 and slots "12", "0", "12", the result is {"12"}, because duplicates collapse in
     * the set.
     */
    public Set<String> getEnergyMemberNodeIds() {
        Set<String> nodeIds = new HashSet<>();
        for (int i = 1; i < Utility.getEnergyControllerMemberLimit() + 1; i++) {
            String memberKey = "ams_member_" + i;
            Property memberProperty = getProperties().get(memberKey);
            if (memberProperty != null && !memberProperty.getValue().equals("0")) {
                nodeIds.add(memberProperty.getValue());
            }
        }
        return nodeIds;
    }

    /**
     * Uses the same slot scan, but matches each node id against AppData's devices by
     * getNodeIdWithoutLeadingZero and keeps the first match. Ids with no matching device are
     * dropped, and the result follows slot order.
     */
    public List<Entity> getEnergyMembers() {
        List<Entity> devices = new ArrayList<>();
        List<Device> allDevices = AppData.getInstance().getDevices();
        for (int i = 1; i < Utility.getEnergyControllerMemberLimit() + 1; i++) {
            String memberKey = "ams_member_" + i;
            Property memberProperty = getProperties().get(memberKey);
            if (memberProperty != null && !memberProperty.getValue().equals("0")) {
                String nodeId = memberProperty.getValue();
                for (int j = 0; j < allDevices.size(); j++) {
                    Device device = allDevices.get(j);
                    if (nodeId.equals(device.getNodeIdWithoutLeadingZero())) {
                        devices.add(device);
                        break;
                    }
                }
            }
        }
        return devices;
    }

    /**
     * index is zero-based while the slots are one-based, so index 0 writes ams_member_1.
     */
    public void setEnergyMemberNodeId(int index, String nodeId) {
        createOrUpdateProperty("ams_member_" + String.valueOf(index + 1), nodeId);
    }

    /**
     * True for the product code that getType maps to THERMOSTAT, or for any BluetoothEntity
     * instance.
     */
    public boolean isBlue() {
        return getPropertyAsString("product_code").equals("300-9710V10 HW13") || this instanceof BluetoothEntity;
    }

    /**
     * Returns null on an instance rebuilt by deserialization; see the field.
     */
    public Handler getFeedbackHandler() {
        return feedbackHandler;
    }
}
