/*
 * Holds one named setting as a raw string and turns it into an int, boolean or double only when a
 * caller asks, so the stored text never changes because of how it is read. The constructor starts
 * the value as an empty string, and setValue replaces it; the typed getters read that field on
 * every call. Both numeric getters first swap a comma for a dot, so "21,5" and "21.5" read the
 * same, and return 0 when parsing fails rather than throwing. An updating flag and a feedback
 * status travel with the value but are set and read only through their own accessors. The long
 * list of string constants gives the keys that callers use as property names.
 */
package com.beltarix.sikomliving.data.models;

import android.util.Log;

import com.beltarix.sikomliving.utils.Utility;

/**
 * Represents a named property.
 * The value is always stored in its original (string) format
 * so higher level handlers can choose to process them using
 * whatever method they see fit.
 */
public class Property {

    /**
     * Key names start here; each constant's string is the exact key, so changing a string changes
     * which entry it names even when the Java name stays the same.
     */
    public static final String MEMBERS = "members";
    /**
     * Only a prefix string, not a complete key.
     */
    public static final String MEMBER_PROPERTY_PREFIX = "member_";
    public static final String MAX_MEMBERS = "max_members";

    /**
     * Temperature keys: a plain reading, a second reading and their sources, then eco and comfort
     * setpoints with their variants.
     */
    public static final String TEMPERATURE = "temperature";
    public static final String TEMPERATURE_2 = "temperature_2";
    public static final String TEMPERATURE_SOURCE = "temperature_source";
    public static final String TEMPERATURE_2_SOURCE = "temperature_2_source";
    public static final String TEMPERATURE_ECO = "temperature_eco";
    public static final String TEMPERATURE_ECO_PRLSA = "temperature_eco_prlsa";
    public static final String TEMPERATURE_COMFORT = "temperature_comfort";
    public static final String TEMPERATURE_COMFORT_PRLSA = "temperature_comfort_prlsa";

    /**
     * Limits come in groups of three around one setting, such as TEMPERATURE_MAX together with
     * TEMPERATURE_MAX_MIN and TEMPERATURE_MAX_MAX.
     */
    public static final String TEMPERATURE_MAX_MIN = "temperature_max_min";
    public static final String TEMPERATURE_MAX = "temperature_max";
    public static final String TEMPERATURE_MAX_MAX = "temperature_max_max";
    public static final String TEMPERATURE_MIN_MIN = "temperature_min_min";
    public static final String TEMPERATURE_MIN = "temperature_min";
    public static final String TEMPERATURE_MIN_MAX = "temperature_min_max";

    public static final String TEMPERATURE_COMFORT_MIN = "temperature_comfort_min";
    public static final String TEMPERATURE_COMFORT_MAX = "temperature_comfort_max";
    public static final String TEMPERATURE_ECO_MIN = "temperature_eco_min";
    public static final String TEMPERATURE_ECO_MAX = "temperature_eco_max";

    public static final String WALLAS_SET_TEMPERATURE = "wallas_set_temperature";
    public static final String WALLAS_SET_TEMPERATURE_MAX = "wallas_set_temperature_max";
    public static final String WALLAS_SET_TEMPERATURE_MIN = "wallas_set_temperature_min";

    public static final String POWER = "power";
    public static final String CURRENT = "current";
    public static final String ENERGY = "energy";
    public static final String PROGRAM = "program";
    public static final String MODEL = "model";
    public static final String PRODUCT_CODE = "product_code";
    public static final String PRODUCT_FRIENDLY_NAME = "product_friendly_name";
    public static final String CUSTOMER_IS_REGISTERED = "customer_is_registered";
    public static final String USER_INVISIBLE = "user_invisible";
    public static final String CONNECTED = "connected";
    public static final String IS_CONNECTED = "is_connected";
    public static final String ONLINE = "online";
    public static final String SIGNAL_VALUE = "signal_value";
    public static final String CURRENT_POWER_USAGE = "current_power_usage";
    /**
     * The key string is in camel case, unlike the snake_case strings around it, and it must be
     * matched exactly as written.
     */
    public static final String LOAD_POWER = "LoadPower";
    public static final String USER_DEFINED_POWER = "user_defined_power";

    /**
     * Current limits use the same three-part pattern as the temperature limits.
     */
    public static final String CURRENT_MAX = "current_max";
    public static final String CURRENT_MAX_MAX = "current_max_max";
    public static final String CURRENT_MAX_MIN = "current_max_min";

    public static final String POWER_VOLTAGE = "power_voltage";

    /**
     * Voltage limits repeat the three-part pattern for both the upper and the lower setting.
     */
    public static final String POWER_VOLTAGE_MAX = "power_voltage_max";
    public static final String POWER_VOLTAGE_MAX_MAX = "power_voltage_max_max";
    public static final String POWER_VOLTAGE_MAX_MIN = "power_voltage_max_min";

    public static final String POWER_VOLTAGE_MIN_MIN = "power_voltage_min_min";
    public static final String POWER_VOLTAGE_MIN = "power_voltage_min";
    public static final String POWER_VOLTAGE_MIN_MAX = "power_voltage_min_max";

    public static final String POWER_VOLTAGE_NOTIFICATION_USER_SETTING = "power_voltage_notification_user_setting";

    public static final String HAS_BURGLAR_DETECTORS = "has_burglar_detectors";

    /**
     * The notification keys come in small groups per source (alarm, RS485, battery, power, input
     * state, humidity), each group drawn from triggered, mode, message, user setting and invert
     * keys.
     */
    public static final String ALARM_NOTIFICATION_TRIGGERED = "alarm_notification_triggered";
    public static final String ALARM_NOTIFICATION_MODE = "alarm_notification_mode";
    public static final String ALARM_NOTIFICATION_MESSAGE = "alarm_notification_message";

    public static final String ALARM_DETAILED_NOTIFICATION_TRIGGERED = "alarm_detailed_notification_triggered";

    public static final String ALARM_INVERT_NOTIFICATION_MODE = "alarm_invert_notification_mode";

    public static final String RS485_NOTIFICATION_TRIGGERED = "rs485_notification_triggered";
    public static final String RS485_NOTIFICATION_MODE = "rs485_notification_mode";
    public static final String RS485_NOTIFICATION_MESSAGE = "rs485_notification_message";
    public static final String RS485_INVERT_NOTIFICATION_MODE = "rs485_invert_notification_mode";

    public static final String BATTERY_NOTIFICATION_TRIGGERED = "battery_notification_triggered";
    public static final String BATTERY_NOTIFICATION_MODE = "battery_notification_mode";

    public static final String POWER_NOTIFICATION_MODE = "power_notification_mode";
    public static final String TEMPERATURE_NOTIFICATION_USER_SETTING = "temperature_notification_user_setting";

    public static final String MASTER_NOTIFICATION_MODE = "master_notification_mode";
    public static final String INPUT_STATE_NOTIFICATION_TRIGGERED = "input_state_notification_triggered";
    public static final String INPUT_STATE_NOTIFICATION_MODE = "input_state_notification_mode";
    public static final String INPUT_STATE_NOTIFICATION_USER_SETTING = "input_state_notification_user_setting";

    public static final String HUMIDITY = "humidity";
    /**
     * The Java name says limit, but the key string ends in notification_max, and the string is
     * what matters when matching.
     */
    public static final String HUMIDITY_HIGH_LIMIT = "humidity_notification_max";
    /**
     * As with HUMIDITY_HIGH_LIMIT, the key string ends in notification_min, not limit.
     */
    public static final String HUMIDITY_LOW_LIMIT = "humidity_notification_min";
    public static final String HUMIDITY_NOTIFICATION_MODE = "humidity_notification_mode";

    public static final String SIGNAL_STRENGTH = "signal_strength";
    public static final String BEST_EFFORT_NAME = "best_effort_name";
    public static final String VALUE_CODE = "value_code";

    public static final String GATEWAY_TYPE = "gateway_type";

    /**
     * The Java name is shorter than the key string it holds.
     */
    public static final String LAST_UPDATE = "latest_update_from_device_readable";

    /**
     * These two short keys are generic words, so they are told apart only by which map or object
     * they are looked up in.
     */
    public static final String MESSAGE_TEXT = "text";
    public static final String MESSAGE_DATE = "date";

	public static final String LIGHT_LEVEL = "light_level";
    public static final String PERCENT_LEVEL = "percent_level";

    public static final String SWITCH_MODE = "switch_mode";
    public static final String SWITCH_PULSE_MODE = "switch_pulse_mode";

    public static final String SWITCH_PULSE_USER_VALUE = "switch_pulse_user_value";

    public static final String SWITCH_PULSE = "switch_pulse";

    public static final String SWITCH_MASTER_MODE = "switch_master_mode";

    public static final String SWITCH_REDUCTION_MODE = "switch_reduction_mode";
    public static final String SWITCH_MODE_PROGRAM = "switch_mode_program";
    public static final String SWITCH_MODE_PRLSA = "switch_mode_prlsa";
    public static final String SWITCH_THERMOSTAT_ACTIVE = "switch_thermostat_active";
    public static final String SWITCH_THERMOSTAT_ACTIVE_ADJUSTABLE = "switch_thermostat_active_adjustable";
    public static final String REGULATION_TYPE = "regulation_type";
    public static final String REGULATOR_MODE = "regulator_mode";
    public static final String ANTI_FREEZE_MODE = "antifreeze_mode";
    public static final String HAO_MODE = "hao_mode";
    public static final String USE_CLOUD_WEEK_PROGRAMS = "use_cloud_week_programs";
    public static final String ASTROSWITCH_RISETIME = "astroswitch_risetime";
    public static final String ASTROSWITCH_SETTIME = "astroswitch_settime";
    public static final String ASTROSWITCH_COMBINED_MODE = "astroswitch_combined_mode";
    public static final String ASTROSWITCH_OVERRIDE_START_TIME = "astroswitch_override_start_time";
    public static final String ASTROSWITCH_OVERRIDE_END_TIME = "astroswitch_override_end_time";
    public static final String USER_POSITION_HOME = "user_position_home";
    public static final String HEAT_USER_POSITION_HOME = "heat_user_position_home";
    public static final String LIGHT_USER_POSITION_HOME = "light_user_position_home";
    public static final String WEATHER_USER_POSITION_HOME = "weather_user_position_home";
    public static final String USER_POSITION_CONTROL = "user_position_control";
    public static final String IS_POSITION_SET_MANUALLY = "is_position_set_manually";
    public static final String USER_LATITUDE = "user_latitude";
    public static final String USER_LONGITUDE = "user_longitude";

    public static final String CAN_EDIT_NOTIFICATION_RECIPIENTS = "can_edit_notification_recipients";

    public static final String REGISTRATION_MODE = "registration_mode";
    public static final String REGISTRATION_MODE_SUPPORTED = "registration_mode_supported";

    /**
     * The history-available keys use the prefixed key strings shown, not the shorter Java names.
     */
    public static final String POWER_HISTORY_AVAILABLE = "ams_iap_slp_avg_history_available";
    public static final String VOLTAGE_HISTORY_AVAILABLE = "ams_power_voltage_history_available";
    public static final String ENERGY_HISTORY_AVAILABLE = "ams_cumulative_plus_calculated_energy_history_available";
    public static final String EXPORTED_POWER_HISTORY_AVAILABLE = "ams_eap_slp_avg_history_available";
    public static final String EXPORTED_ENERGY_HISTORY_AVAILABLE = "ams_ceae_history_available";

    public static final String HUMIDITY_HISTORY_AVAILABLE = "humidity_history_available";
    public static final String TEMPERATURE_HISTORY_AVAILABLE = "temperature_history_available";

    public static final String SOL_CURRENT_POWER_PRODUCTION = "sol_current_power_production";
    public static final String SOL_CURRENT_POWER_PRODUCTION_HISTORY_AVAILABLE = "sol_current_power_production_history_available";
    public static final String SOL_CUMULATIVE_ENERGY_PRODUCTION = "sol_cumulative_energy_production";
    public static final String SOL_CUMULATIVE_ENERGY_PRODUCTION_TODAY = "sol_cumulative_energy_production_today";
    public static final String SOL_CUMULATIVE_ENERGY_PRODUCTION_HISTORY_AVAILABLE = "sol_cumulative_energy_production_history_available";
    public static final String SOL_HAS_ERRORS = "sol_has_errors";

    public static final String AMS_CUMULATIVE_EXPORTED_ENERGY_TODAY = "ams_cumulative_exported_energy_today";

    public static final String USER_DEFINED_NAME = "user_defined_name";

    /**
     * Tag passed to every Log call in this class, so parse failures from both numeric getters
     * appear under one tag.
     */
    private static final String LOG_TAG = "Property";

    public static final String USE_SOFTWARE_GROUPS = "use_software_groups";
    public static final String ALLOW_USER_HIDE_DEVICES = "allow_user_hide_devices";

    public static final String EASEE_CHARGER_ID = "easee_charger_id";
    public static final String EASEE_CHARGER_OP_MODE = "easee_charger_op_mode";
    public static final String IS_LINKED_WITH_EASEE = "is_linked_with_easee";

    public static final String ZAPTEC_CHARGER_DEVICE_ID = "zaptec_charger_device_id";
    public static final String ZAPTEC_CHARGER_OP_MODE = "zaptec_charger_op_mode";
    public static final String ZAPTEC_FIRMWARE_SUPPORTED_FOR_SWITCH_MODE = "zaptec_firmware_supported_for_switch_mode";

    public static final String STATUS_REQUEST_NOT_ANSWERED = "status_request_not_answered";

    public static final String GATEWAY_DESCRIPTION = "description";

    public static final String FIRMWARE_APPLICATION_URL = "firmware_application_url";
    public static final String FIRMWARE_BOOTLOADER_URL = "firmware_bootloader_url";
    public static final String FIRMWARE_REVISION = "firmware_revision";
    public static final String FIRMWARE_VERSION = "firmware_version";

    public static final String IMAGE_URL = "image_url";
    public static final String IMAGE_URL_LARGE = "image_url_large";
    public static final String IMPORTANT_INFORMATION = "important_information";

    public static final String EMAIL = "email";
    public static final String PREFERRED_LANGUAGE = "preferred_language";
    public static final String SHOULD_SHOW_UPDATE_EMAIL_DIALOG = "should_show_update_email_dialog";
    public static final String TRUSTED = "Trusted";

    /**
     * Key strings for subscription state; each Java name maps to the literal string on its line.
     */
    public static final String SUBSCRIPTION_ALARM_STATUS = "subscription_control_status";
    public static final String SUBSCRIPTION_CONTROL_STATUS = "subscription_control_status";
    public static final String SUBSCRIPTION_DAYS_REMAINING = "subscription_days_remaining";
    public static final String SUBSCRIPTION_REMINDER = "subscription_reminder";
    public static final String SUBSCRIPTION_TYPE = "subscription_type";
    public static final String SUBSCRIPTION_VALID_TO_DATE = "subscription_valid_to_date";

    public static final String NOT_VISIBLE_AT_GATEWAY = "not_visible_at_gateway";

    /**
     * These two key strings are upper case, unlike most others, and must be matched exactly as
     * written.
     */
    public static final String IS_CONFIGURABLE = "IS_CONFIGURABLE";
    public static final String IS_ENTITY_CREATED_BROADCAST = "IS_ENTITY_CREATED_BROADCAST";
    public static final String IS_REFRESHING = "is_refreshing";
    public static final String IS_VISIBLE_WHEN_EMPTY = "is_visible_when_empty";
    public static final String IS_GROUPABLE = "is_groupable";
    public static final String IS_REGULATABLE = "is_regulatable";

    public static final String ALLOWED_REGULATION_TYPES = "allowed_regulation_types";

    public static final String AMS_PREL_ENERGY_CONTROL_ACTIVE = "ams_prel_energy_control_active";
    public static final String AMS_PREL_MEMBERS = "ams_prel_members";
    public static final String AMS_PREL_REGULATION_PRIORITY = "ams_prel_regulation_priority";
    public static final String AMS_PRIL_MEMBERS = "ams_members";
    public static final String AMS_REGULATION_AGGRESSIVENESS = "ams_regulation_aggressiveness";
    public static final String AMS_REGULATION_PRIORITY = "ams_regulation_priority";
    public static final String AMS_REGULATION_STATE = "ams_regulation_state";
    public static final String AMS_REGULATED_STATE = "ams_regulated_state";
    public static final String AMS_REGULATED_BY_HOURLY_PRICING = "ams_regulated_by_hourly_pricing";
    public static final String AMS_COUNT_REGULATED = "ams_count_regulated";

    public static final String AMS_ENERGY_CONTROL_ACTIVE = "ams_energy_control_active";
    public static final String AMS_IS_ENERGY_CONTROL_ALLOWED = "ams_is_energy_control_allowed";
    public static final String AMS_EXPENSIVE_HOUR_AVOIDANCE_ACTIVE = "ams_expensive_hour_avoidance_active";

    public static final String AMS_CURRENT_POWER_USAGE = "ams_current_power_usage";
    public static final String AMS_POWER_VOLTAGE = "ams_power_voltage";

    public static final String AMS_POWER_USAGE_THRESHOLD = "ams_power_usage_threshold";
    /**
     * The Java name speaks of a 30-day average, but the key string ends in threshold_suggested.
     */
    public static final String AMS_POWER_USAGE_AVG_LAST_30_DAYS = "ams_power_usage_threshold_suggested";

    public static final String AMS_POWER_PRICE_LOW_THRESHOLD = "ams_power_price_low_threshold";
    public static final String AMS_POWER_PRICE_HIGH_THRESHOLD = "ams_power_price_high_threshold";
    public static final String AMS_POWER_PRICE_NOW = "ams_power_price_now";
    public static final String AMS_POWER_PRICE_AVG_LAST_30_DAYS = "ams_power_price_avg_last_30_days";
    public static final String AMS_POWER_PRICE_AVG_TODAY = "ams_power_price_avg_today";

    public static final String AMS_POWER_PRICE_HIGH_LAST_30_DAYS = "ams_power_price_high_last_30_days";
    public static final String AMS_POWER_PRICE_HIGH_THRESHOLD_TODAY = "ams_power_price_high_threshold_today";
    public static final String AMS_POWER_PRICE_LOW_LAST_30_DAYS = "ams_power_price_low_last_30_days";

    public static final String AMS_POWER_PRICE_HIGH_THRESHOLD_ALLOWED_VALUES = "ams_power_price_high_threshold_allowed_values";

    public static final String AMS_ALLOWED_POWER_REGIONS = "ams_allowed_power_regions";

    public static final String AMS_ENERGY_CONTROL_RESOURCE_LINK = "ams_energy_control_resource_link";
    public static final String AMS_POWER_REGION = "ams_power_region";
    public static final String AMS_POWER_REGION_RESOURCE_LINK = "ams_power_region_resource_link";

    public static final String AMS_POWER_PRICE = "ams_power_price";
    public static final String AMS_POWER_PRICE_HISTORY_AVAILABLE = "ams_power_price_history_available";

    public static final String AMS_COUNT_REGULATED_HISTORY_AVAILABLE = "ams_count_regulated_history_available";

    public static final String AMS_CUMULATIVE_IMPORTED_ENERGY = "ams_cumulative_imported_energy";

    /**
     * The short strings ams_ceae and ams_eap are the actual keys behind these longer Java names.
     */
    public static final String AMS_CUMULATIVE_EXPORTED_ACTIVE_ENERGY = "ams_ceae";
    public static final String AMS_CUMULATIVE_PLUS_CALCULATED_ENERGY_TODAY = "ams_cumulative_plus_calculated_energy_today";
    public static final String AMS_CUMULATIVE_PLUS_CALCULATED_ENERGY = "ams_cumulative_plus_calculated_energy";

    public static final String AMS_EXPORTED_ACTIVE_POWER = "ams_eap";

    /**
     * The slp_avg keys here match the stems of the POWER_HISTORY_AVAILABLE and
     * EXPORTED_POWER_HISTORY_AVAILABLE strings above.
     */
    public static final String AMS_IMPORTED_ACTIVE_POWER_SINCE_LAST_PUSH_AVERAGE = "ams_iap_slp_avg";
    public static final String AMS_EXPORTED_ACTIVE_POWER_SINCE_LAST_PUSH_AVERAGE = "ams_eap_slp_avg";

    /**
     * Indicator that an update of this property is in progress.
     * Defaults to false.
     */
    private boolean isUpdating;

    /**
     * Identifies the property; it can be replaced later through setName, and nothing in this class
     * checks it against the constants.
     */
    private String name;
    /**
     * Raw text that every typed getter parses on each call; it is never null after construction
     * unless setValue is passed null, and then the typed getters fail when they call methods on
     * it.
     */
    private String value;
    /**
     * No default is set, so this stays null until setFeedbackStatus is called.
     */
    private String feedbackStatus;

    /**
     * Creates a property object, initializes default value to empty string.
     *
     * @param name Property name
     */
    public Property(String name) {
        // The name is stored as given, including null, and no check is made against the key
        // constants.
        this.name = name;
        // Starting from an empty string keeps the getters working on a new property: integer and
        // double reads give 0, and the boolean read gives false.
        value = "";
    }

    /**
     * Getter for int value of the property.
     *
     * @return Property value as a number, 0 if it is not an integer
     */
    public int getIntegerValue() {
        // Stays 0 when parsing fails, so a caller cannot tell a stored "0" from text that is not a
        // number.
        int rtnValue = 0;
        // The comma swap only matters for the double path; here "12,5" becomes "12.5", which
        // parseInt rejects, so the result is 0.
        final String stringVal = value.replace(",", ".");
        try {
            // parseInt takes only whole decimal numbers within int range: "42" gives 42 and "-7"
            // gives -7, while "12.0", " 5" with a space, "" and "3000000000" all throw and leave
            // 0.
            rtnValue = Integer.parseInt(stringVal);
        } catch (NumberFormatException nfe) {
            // Failure is logged at debug level only, while the double getter logs at error level.
            Log.d(LOG_TAG, "getIntegerValue requested for non-integer: " + value);
        }
        return rtnValue;
    }

    /**
     * Convenience reader for boolean values.
     *
     * @return True for string "1" or "true", false otherwise.
     */
    public boolean getBooleanValue() {
        // The match is exact and case-sensitive: "true" and "1" give true, while "TRUE", "True",
        // "yes", "0" and "" all give false.
        return (value.equals("true") || value.equals("1"));
    }

    /**
     * Getter for double value of the property.
     *
     * @param decimals number of decimals that are kept
     * @return Property value as a number
     */
    public double getDoubleValue(int decimals) {
        // Set on every path below, either by a successful parse or by the 0.0 fallback.
        double rtnValue;
        // Turning a decimal comma into a dot lets parseDouble read "21,5" as 21.5; every comma is
        // replaced, so "1,234,5" becomes "1.234.5" and parsing fails.
        String stringVal = value.replace(",", ".");
        try {
            // parseDouble trims whitespace and accepts forms such as "1e3" (1000.0), "NaN" and
            // "Infinity", so these pass through without triggering the fallback.
            rtnValue = Double.parseDouble(stringVal);
        } catch (NumberFormatException n) {
            // Text that does not parse reads as 0.0, the same as a stored zero.
            rtnValue = 0.0;
            Log.e(LOG_TAG, "getDoubleValue requested for non-double: " + stringVal);
        }

        // -1 means keep the parsed value as it is; getDoubleValue() with no arguments relies on
        // this.
        if (decimals == -1) {
            return rtnValue;
        } else if (decimals >= 0) {
            // Zero or a positive count is passed to Utility.round together with the parsed value,
            // and its result is returned as is.
            return Utility.round(rtnValue, decimals);
        }

        // Reached only for negative counts other than -1, such as -2, which return the unrounded
        // value just like -1.
        return rtnValue;
    }

    /**
     * Getter for double value of the property with no decimals removed
     *
     * @return Property value as a number
     */
    public double getDoubleValue() {
        // Passing -1 takes the first branch, so "21,56" comes back as 21.56 with no rounding.
        return getDoubleValue(-1);
    }

    /**
     * Setter for "updating" flag for the property.
     */
    public void setUpdating(boolean isUpdating) {
        // Only this flag changes; the stored value is left as it is.
        this.isUpdating = isUpdating;
    }

    /**
     * Getter for "updating" flag for the property.
     */
    public boolean isUpdating() {
        // Reads false until setUpdating(true) is called, since boolean fields start false.
        return isUpdating;
    }

    /**
     * Getter for string value of the property.
     *
     * @return Property value as string
     */
    public String getValue() {
        // Returns the stored text unchanged, with no comma swap, so "21,5" comes back with its
        // comma, and a new property returns "".
        return value;
    }

    /**
     * Setter.
     *
     * @param value Value to store
     */
    public void setValue(String value) {
        // Whatever is stored here is what the typed getters parse on their next call; nothing is
        // parsed or checked at this point.
        this.value = value;
    }

    /**
     * Getter for name of this property.
     *
     * @return The property name
     */
    public String getName() {
        return name;
    }

    /**
     * Setter to change name of this property after creation.
     *
     * @param name New name
     */
    public void setName(String name) {
        // Changing the name does not touch the value, the updating flag or the feedback status.
        this.name = name;
    }

    /**
     * Returns null until a status has been set.
     */
    public String getFeedbackStatus() {
        return feedbackStatus;
    }

    /**
     * Stored as given, independent of the value and the updating flag.
     */
    public void setFeedbackStatus(String feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }
}
