/*
 * String constants for device model names, master notification modes, special node ids, a gateway
 * type, device and input type names, and an empty member property value. Every value is a String,
 * so callers must compare them as text with equals, not as numbers.
 */
package com.beltarix.sikomliving.bpapi;

public class BPAPIConstants{
    /* Device/member properties */

    /* -Device properties */

    public static final String DEVICE_MODEL_WIRELESS_THERMOSTAT = "WirelessThermostat";

    public static final String DEVICE_MODEL_THERMIA_RADIO_NODE = "ThermiaRadioNode";

    /**
     * The three modes are the numeric strings "0", "1" and "2", and a match must be against these
     * exact texts.
     */
    public static final String MASTER_NOTIFICATION_MODE_ACTIVATE_INTRUDER = "1";
    public static final String MASTER_NOTIFICATION_MODE_ALL_OFF = "2";
    public static final String MASTER_NOTIFICATION_MODE_DEACTIVE_INTRUDER = "0";

    /**
     * Node ids are also kept as text, as is the "00" empty member value below.
     */
    public static final String NODE_ID_CONTROLLER = "255";

    // Gateway types
    public static final String GATEWAY_TYPE_ECO_STARTER = "GSMECOStarter";

    public static final String NODE_ID_INTERNAL_RELAY_SIKOM_GSM_MINI = "254";

    // Device types
    public static final String DEVICE_TYPE_GROUP = "Group";
    public static final String DEVICE_TYPE_THERMOSTAT = "Thermostat";
    public static final String DEVICE_TYPE_DETECTOR = "Detector";
    public static final String DEVICE_TYPE_INPUT = "Input";
    public static final String DEVICE_TYPE_PROGRAM = "Program";
    public static final String DEVICE_TYPE_HYGROMETER = "Hygrometer";

    public static final String MEMBER_PROPERTY_EMPTY = "00";

    public static final String INPUT_TYPE_THERMOMETER = "Thermometer";

}
