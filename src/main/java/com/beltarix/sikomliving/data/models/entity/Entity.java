/*
 * Abstract base for device-like entities: it holds a map of Property objects keyed by name, which
 * subclasses fill through the abstract createOrUpdateProperties/createOrUpdateProperty methods and
 * change through setProperty. Typed getters read that map and return a default when a key is
 * missing, and most queries here (name, modes, charger kind, regulation type) are built on them.
 * getType classifies an entity by checking its subclass, the pulse flag, its product code,
 * reserved group ids and which properties exist, in a fixed order where the first match wins. The
 * broadcast methods send in-process local broadcasts, and the created and changed events carry the
 * entity itself in a bundle.
 */
package com.beltarix.sikomliving.data.models.entity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.EntityType;
import com.beltarix.sikomliving.data.models.ProductCode;
import com.beltarix.sikomliving.data.models.Property;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract class representation of an entity.
 *
 */
public abstract class Entity implements Serializable {

    /**
     * Callback that setProperty(key, value, handler) stores in completionHandler; Entity itself
     * never calls onCompletion, so subclasses that read the field decide when it fires.
     */
    public interface CompletionHandler {
        void onCompletion();
    }

    /**
     * Intent actions used by the three broadcast methods below; receivers must register for these
     * exact strings.
     */
    public static final String BROADCAST_ENTITY_CREATED = "BROADCAST_ENTITY_CREATED";
    public static final String BROADCAST_ENTITY_CHANGED = "BROADCAST_ENTITY_CHANGED";
    public static final String BROADCAST_ENTITY_REMOVED = "BROADCAST_ENTITY_REMOVED";

    private String entityType;
    /**
     * Entity's own logic reads the id only through the abstract getId(), which a subclass can
     * answer without this field, as PlaceholderEntity does.
     */
    private String id;
    /**
     * Null means unset: getProductCode maps it to ProductCode.None, and isZaptecCharger,
     * isEaseeCharger and getType treat it as matching no product.
     */
    protected ProductCode productCode;
    private Map<String, Property> properties = new HashMap<>();

    protected CompletionHandler completionHandler;
    /**
     * new Handler() binds to the constructing thread's Looper, so entities must be built on a
     * thread that has one; being transient, the field is null in a copy restored by Java
     * deserialization, because field initializers do not run then.
     */
    private transient Handler feedbackHandler = new Handler();

    /* Constructors */
    public Entity(String id) {
        this.id = id;
        // Set from the runtime class, e.g. "Gateway" for a Gateway instance.
        this.entityType = getClass().getSimpleName();
    }



    /* Public Interface methods */
    public abstract void refresh(Context context, boolean keepRefreshing);

    abstract public void setProperty(String key, String value);

    public void setProperty(String key, String value, CompletionHandler handler) {
        // The handler is stored before the abstract setter runs so the subclass can see it; each
        // call replaces the previous handler, and passing null clears it.
        this.completionHandler = handler;
        setProperty(key, value);
    }

    abstract public void setMultipleProperties(Map<String, String> properties);

    abstract public String getId();

    public Map<String, Property> getProperties() {
        // Returns the live map, not a copy, so changes made by callers change this entity.
        return properties;
    }

    public Property getProperty(String key) {
        return properties.get(key);
    }

    public String getName() {
        Property nameProperty = properties.get("best_effort_name");
        // Falls back to "" when best_effort_name is missing; Zone and LightZone return their own
        // name field instead.
        return (nameProperty != null) ? nameProperty.getValue() : "";
    }

    /**
     * Determines if the entity can control itself.
     * @return true if entity can control itself.
     */
    public boolean isControllable() {
        // Example: an entity with hao_mode and a temperature property but no switch_mode is
        // classified TEMPERATURE_SENSOR by getType, so it counts as controllable, while one with
        // hao_mode alone is HAO and does not.
        return (properties.get("switch_mode") != null || (properties.get("hao_mode") != null && !(getType() == EntityType.HAO)));
    }

    /**
     * @return returns false unless the entity is a part of cloud program.
     */
    public boolean isPartOfCloudProgram() {
        Property cloudProgram = properties.get("program");
        // Only the presence of "program" matters here; its value is not parsed.
        return cloudProgram != null;
    }

    /**
     * @return returns true if the entity currently activates itself based on cloud program settings.
     */
    public boolean isFollowingActiveCloudProgram() {
        Property cloudProgram = properties.get("program");
        if (cloudProgram != null) {
            try {
                // The value must be a JSON object; a missing or non-boolean "active" yields false
                // through optBoolean, and malformed JSON is logged and also yields false.
                JSONObject programJson = new JSONObject(cloudProgram.getValue());
                return programJson.optBoolean("active", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean isInvisible() {
        // A missing property counts as false, so entities without the flag are visible.
        return getPropertyAsBool("user_invisible");
    }

    public boolean isGroupable() {
        return getPropertyAsBool("is_groupable");
    }

    public boolean isZaptecCharger() {
        // An unset productCode is not a Zaptec charger.
        if (productCode == null) return false;
        // The null guard above is required because switching on a null enum throws
        // NullPointerException.
        switch (productCode) {
            case ZaptecGo:
            case ZaptecPro:
                return true;
            default:
                return false;
        }
    }

    public boolean isEaseeCharger(){
        // Calling equals on the constant makes a null productCode simply return false.
        return ProductCode.EaseeHome.equals(productCode);
    }

    public boolean isTurnedCompletelyOff() {
        Property turnedOffBySwitchNumber = getProperty("switch_master_mode");
        Property turnedOffByAwayMode = getProperty("hao_mode");
        // Off when switch_master_mode exists and is false, or when hao_mode is exactly "Away"
        // (case-sensitive); missing properties count as not off.
        return (turnedOffBySwitchNumber != null && !turnedOffBySwitchNumber.getBooleanValue()) || (turnedOffByAwayMode != null && turnedOffByAwayMode.getValue().equals("Away"));
    }

    public boolean isInStandbyMode() {
        // Standby needs switch_mode false or missing and switch_reduction_mode exactly "off"; a
        // missing reduction mode reads as "", so it is not standby.
        return !getPropertyAsBool("switch_mode") && getPropertyAsString("switch_reduction_mode").equals("off");
    }

    public boolean hasReductionModeSetToOff() {
        return getPropertyAsString("switch_reduction_mode").equals("off");
    }

    /**
     * Mapping method that identifies the entity type based on its class, product code and properties.
     * @return a {@link EntityType}
     */
    public EntityType getType() {
        // Class checks come first, so tiles, controllers and placeholders never reach the property
        // checks below.
        if (this instanceof LightZonesTile) return EntityType.LIGHT_ZONES_TILE;
        if (this instanceof HeatZonesTile) return EntityType.HEAT_ZONES_TILE;

        if (this instanceof Controller) return EntityType.CONTROLLER;
        if (this instanceof PlaceholderEntity) return EntityType.PLACEHOLDER_ENTITY;

        // The pulse flag wins over the product code: a ZaptecGo entity with switch_pulse_mode true
        // is PULSE, not CAR_CHARGER.
        if (getPropertyAsBool("switch_pulse_mode")) {
            return EntityType.PULSE;
        }

        if (productCode != null) {
            // Product codes not listed fall through to the property-based checks below.
            switch (productCode) {
                case ZaptecGo:
                case ZaptecPro:
                case EaseeHome: return EntityType.CAR_CHARGER;

                case ECOThermostatSI416A:
                case ECOThermostatEP:
                case CTMmTouchOne:
                case ECOBEHAPlug:
                case ECOGlamoxPlug:
                case ECODimplexReceiver:
                    return EntityType.THERMOSTAT;

                case CTMmTouchDim:
                case ECODimmer:
                    return EntityType.LIGHT;

                case ECOSmokeDetector:
                case WirelessFireDetector:
                    return EntityType.FIRE_DETECTOR;

                case ECOMotionDetector:
                case WirelessPIRDetector:
                    return EntityType.MOTION_DETECTOR;

                case GSMRemote1224M1_Wallas:
                    return EntityType.WALLAS;
                case GSMRemote1224M1_Battery:
                    return EntityType.BATTERY;
                case GSMRemote1224M1_InputSensor:
                    return EntityType.INPUT_SENSOR;

                case ECOSolarControllerAfore:
                    return EntityType.SOLAR_CONTROLLER;
                case CTMVentildriver:
                    return EntityType.VALVE_DRIVER;
                case CTMMKomfy:
                    return EntityType.COOKER_GUARD;
                case CTMMSwitchMic:
                    return EntityType.MICROPHONE;
                case CTMAquaXpress:
                    return EntityType.AQUA_EXPRESS;
                case ECOSirenNode:
                    return EntityType.SIREN;
                default:
                    break;
            }
        }

        // Reads the raw product_code property, independently of the productCode field.
        if (getPropertyAsString("product_code").equals("BLEThermostatEP")) return EntityType.THERMOSTAT;

        // Groups with the reserved ids "-1" and "-2" are the dummy and Bluetooth groups
        if ((getId() != null && getId().equals("-1")) && this instanceof Group) return EntityType.DUMMY_GROUP;

        // Like the "-1" check above, this applies only to Group instances; any other entity with
        // id "-2" continues to the later checks.
        if ((getId() != null && getId().equals("-2")) && this instanceof Group) return EntityType.BLUETOOTH_GROUP;

        // Every remaining Group stops here, so a group holding switch_mode or temperature is still
        // GROUP.
        if (this instanceof Group) return EntityType.GROUP;

        // From here the first property found decides, e.g. an entity with both switch_mode and
        // temperature is ON_OFF, or THERMOSTAT when switch_thermostat_active is true.
        if (properties.get("astroswitch_combined_mode") != null) {
            return EntityType.ASTRO_SWITCH;
        }

        if (properties.get("switch_mode") != null) {
            if (getPropertyAsBool("switch_thermostat_active")) {
                return EntityType.THERMOSTAT;
            }

            return EntityType.ON_OFF;
        }

        if (properties.get("temperature") != null) {
            return EntityType.TEMPERATURE_SENSOR;
        }

        if (properties.get("humidity") != null) {
            return EntityType.HUMIDITY_SENSOR;
        }

        if (properties.get("ams_current_power_usage") != null) {
            return EntityType.ENERGY_CONTROLLER;
        }
        if (properties.get("hao_mode") != null) {
            return EntityType.HAO;
        }
        // Weather and CloudWeekProgram are checked after the property tests, so a Weather entity
        // with a temperature property is TEMPERATURE_SENSOR.
        if (this instanceof Weather) {
            return EntityType.WEATHER;
        }
        if (this instanceof CloudWeekProgram) {
            return EntityType.CLOUD_WEEK_PROGRAM;
        }
        return EntityType.GENERIC;
    }

    public ProductCode getProductCode() {
        // Never returns null, unlike the productCode field.
        return (productCode == null) ? ProductCode.None : productCode;
    }

    /*
    Broadcasts

    These methods send entity events through the local broadcast manager
     */
    protected void broadcast(Intent intent) {
        // Uses the application context from App and delivers only within this process.
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
    }

    public void broadcastEntityCreated() {
        Intent intent = new Intent(BROADCAST_ENTITY_CREATED);
        Bundle bundle = new Bundle();
        // Receivers find the entity under "entity" inside the bundle stored as the "DATA" extra.
        bundle.putSerializable("entity", this);
        intent.putExtra("DATA", bundle);
        broadcast(intent);
    }

    public void broadcastEntityChanged(ArrayList<EntityChange> entityChanges) {
        Intent intent = new Intent(Entity.BROADCAST_ENTITY_CHANGED);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", this);
        // The change list travels beside the entity in the same bundle, under "changes".
        bundle.putSerializable("changes", entityChanges);
        intent.putExtra("DATA", bundle);
        broadcast(intent);
    }

    protected void broadcastEntityRemoved() {
        Intent intent = new Intent(Entity.BROADCAST_ENTITY_REMOVED);
        // Removal sends only the id as the "deviceId" string extra, not the entity.
        intent.putExtra("deviceId", getId());
        broadcast(intent);
    }

    /*
    Get properties
    These methods are used for creating and getting the different properties of entities
     */
    abstract public void createOrUpdateProperties(JSONObject entityTag) throws JSONException;
    abstract public void createOrUpdateProperties(Map<String, String> properties);
    abstract public boolean createOrUpdateProperty(String key, String value);
    public boolean getPropertyAsBool(String key) {
        Property property = getProperty(key);
        // A missing property reads as false.
        return property != null && property.getBooleanValue();
    }

    public String getPropertyAsString(String key) {
        Property property = getProperty(key);
        // A missing property reads as "", so callers can call equals on the result without a null
        // check.
        return (property != null) ? property.getValue() : "";
    }

    public int getPropertyAsInt(String key, int fallback) {
        Property property = getProperty(key);
        // The fallback is used only when the property is missing.
        return (property != null) ? property.getIntegerValue() : fallback;
    }

    public double getPropertyAsDouble(String key, double fallback) {
        Property property = getProperty(key);
        return (property != null) ? property.getDoubleValue() : fallback;
    }

    public String[] getPropertyAsArray(String key) {
        Property property = getProperty(key);
        try {
            // Example: a value of ["a","b"] gives {"a","b"}; a missing property throws
            // NullPointerException here, which the catch turns into an empty array, as it does for
            // malformed JSON.
            JSONArray propertyJson = new JSONArray(property.getValue());
            String[] propertyArray = new String[propertyJson.length()];
            for (int i = 0; i < propertyJson.length(); i++){
                String value = propertyJson.getString(i);
                propertyArray[i] = value;
            }
            return propertyArray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[0];
    }

    /*
    Get broadcast status

    Get and set if an entity has been broadcast.
     */
    boolean isEntityCreatedBroadcast() {
        // The flag is kept as an ordinary property holding "1" or "0", so it appears in
        // getProperties and depends on the subclass storing it; PlaceholderEntity discards it, so
        // the flag stays false there.
        return getPropertyAsBool("IS_ENTITY_CREATED_BROADCAST");
    }

    void setEntityCreatedBroadcast(boolean broadcast) {
        createOrUpdateProperty("IS_ENTITY_CREATED_BROADCAST", (broadcast) ? "1" : "0");
    }

    public boolean isBlue() {
        // True for a BLEThermostatEP product_code or any BluetoothEntity subclass.
        return getPropertyAsString("product_code").equals("BLEThermostatEP") || this instanceof BluetoothEntity;
    }

    public Handler getFeedbackHandler() {
        // Null on an entity restored by Java deserialization.
        return feedbackHandler;
    }

    public String[] getCommaSeparatedPropertyAsStringArray(String key) {
        String string = getPropertyAsString(key);
        // Needed because "".split(",") returns one empty string; without this, a missing property
        // would give a one-element array.
        if (string.equals("")) {
            return new String[0];
        }
        // Example: "a,b" gives {"a","b"} and "a,,b" gives {"a","","b"}, trailing empty parts are
        // dropped, and spaces are not trimmed.
        return string.split(",");
    }

    public List<String> getCommaSeparatedPropertyAsList(String key) {
        String[] results = getCommaSeparatedPropertyAsStringArray(key);

        // Copied into an ArrayList so the caller gets a resizable list, unlike the fixed-size
        // Arrays.asList view.
        return new ArrayList<String>(Arrays.asList(results));
    }

    public boolean isRegulationTypeSet() {

        String regulationType = getPropertyAsString("regulation_type");

        // Counts as set only when non-empty and not exactly "unknown" or "none" (case-sensitive).
        return (regulationType.length() != 0 && !regulationType.equals("unknown") && !regulationType.equals("none"));

    }
}
