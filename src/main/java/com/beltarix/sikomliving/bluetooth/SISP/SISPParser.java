/*
 * Converts between the app's property keys and values and SISP key:value text, using one name
 * table from getMap in both directions plus hand-written special cases. On the way out,
 * convertPropertyToSisp and convertPropertyNameToSisp look keys up in the table. On the way in,
 * convertSispToProperties splits status data into pairs, sispKeyValuePairToJson cuts each pair at
 * its colon, and jsonForSispProperty maps the SISP name back to property keys.
 * retrieveSispDataField cuts the data section out of a ';'-delimited message. The static
 * converters share no state, and the instance fields hold per-message parse state.
 */
package com.beltarix.sikomliving.bluetooth.SISP;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SISPParser {
    private static final String TAG = "SiSPParser";

    public static final String SISP_MESSAGE_TYPE_IDLE = "Idle";
    public static final String SISP_MESSAGE_TYPE_REQUEST = "R";
    public static final String SISP_MESSAGE_TYPE_STATUS = "S";
    public static final String SISP_MESSAGE_TYPE_STATUS_MULTIPLE = "SM";
    public static final String SISP_MESSAGE_TYPE_WRITE = "W";
    public static final String SISP_MESSAGE_TYPE_WRITE_MULTIPLE = "WM";
    public static final String SISP_MESSAGE_TYPE_TRUSTED = "Trusted";
    public static final String SISP_MESSAGE_TYPE_UNTRUSTED = "Untrusted";

    public static final String SISP_ADDRESS_TYPE_DIRECT = "D";

    public static final String DEVICE_TYPE_BLU_THERMOSTAT = "300-9710V10";
    public static final String PRODUCT_CODE_BLU_THERMOSTAT = "BLEThermostatEP";

    public static final String SISP_PROTOCOL_VERSION = "A";

    private static final int SISP_MAX_MESSAGE_LENGTH = 4096;

    /**
     * Per-message parse state: resetCurrentData returns the field buffer, the field index and the
     * decoded fields to their empty starting values.
     */
    private int currentByteCount;
    private String currentFieldCharacters;
    private SispFieldIndex currentFieldIndex;

    private String version;
    private int length;
    private String addressType;
    private String address;
    private String originatorAddress;
    private String messageType;
    private String data;

    private enum SispFieldIndex {
        INITIAL_STATE,
        VERSION,
        LENGTH,
        ADDRESS_TYPE,
        ADDRESS,
        ORIGINATOR_ADDRESS,
        MESSAGE_TYPE,
        DATA,
    }

    public void resetCurrentData() {
        this.currentFieldCharacters = "";
        this.currentFieldIndex = SispFieldIndex.INITIAL_STATE;
        this.version = null;
        this.length = 0;
        this.addressType = null;
        this.address = null;
        this.originatorAddress = null;
        this.messageType = null;
        this.data = null;
    }

    public void addSispSubstring(String substring) {
    }

    public String sispMessageForAddressType(String address, String originatorAddress, String addressType, String messageType, String data) {
        StringBuilder sb = new StringBuilder();
        for (String s : Arrays.asList(
                address,
                originatorAddress,
                addressType,
                messageType,
                data
        )) {
            sb.append(s);
        }
        int length = sb.toString().getBytes().length;
        return String.format("");
    }

    /**
     * Only best_effort_name gets the single write type W; every other key, unknown ones included,
     * gets WM.
     */
    public String sispMessageWriteTypeForProperty(String key) {
        switch (key) {
            case "best_effort_name":
                return SISP_MESSAGE_TYPE_WRITE;
            default:
                return SISP_MESSAGE_TYPE_WRITE_MULTIPLE;
        }
    }

    /**
     * Example: type SM with data "T:21.5,Eco:0" is split on commas and yields {temperature=21.5,
     * switch_mode=1}. Components without a key before a colon are skipped, and a later duplicate
     * key overwrites an earlier one. For type S a malformed pair makes the whole result null, and
     * an unknown type also returns null.
     */
    public static Map<String, String> convertSispToProperties(String data, String type) {
        switch (type) {
            case SISP_MESSAGE_TYPE_STATUS:
                return sispKeyValuePairToJson(data);
            case SISP_MESSAGE_TYPE_STATUS_MULTIPLE:
                Map<String, String> combinedInfo = new HashMap<>();
                for (String component : data.split(",")) {
                    Map<String, String> pair = sispKeyValuePairToJson(component);
                    if (pair != null) {
                        combinedInfo.putAll(pair);
                    }
                }
                return combinedInfo;
            // Both trust results use the same key Trusted, with the value 1 or 0.
            case SISP_MESSAGE_TYPE_TRUSTED:
                return new HashMap<String, String>() {{ put(SISP_MESSAGE_TYPE_TRUSTED, "1"); }};
            case SISP_MESSAGE_TYPE_UNTRUSTED:
                return new HashMap<String, String>() {{ put(SISP_MESSAGE_TYPE_TRUSTED, "0"); }};
            default:
                Log.d(TAG, "Warning: Unexpected messageType: " + type);
                return null;
        }
    }

    public static Map<String, String> sispKeyValuePairToJson(String data) {
        // Splits at the first colon only, so the value may itself contain colons: "DevName:a:b"
        // gives the key DevName and the value "a:b". A colon at index 0, or no colon at all,
        // returns null.
        int colonIndex = data.indexOf(":");
        if (colonIndex > 0) {
            String localKey = data.substring(0, colonIndex);
            String value = data.substring(colonIndex + 1);
            return jsonForSispProperty(localKey, value);
        } else {
            return null;
        }
    }

    /**
     * Looks the key up in getMap first and only then in the special names; for example temperature
     * becomes T, temperature_comfort becomes TComf, and an unknown key becomes an empty string
     * rather than null.
     */
    public static String convertPropertyNameToSisp(String key) {
        // Generic SISP properties
        String replacement = getMap().get(key);
        if (replacement != null) {
            return replacement;
        }

        // Properties requiring special treatment
        if (key.equals("switch_mode")) {
            return "Eco";
        } else if (key.equals("switch_mode_program")) {
            return "WpEcoEn";
        } else if (key.equals("temperature_comfort")) {
            return "TComf";
        } else if (key.equals("temperature_eco")) {
            return "TEco";
        }
        return "";
    }

    /**
     * Returns the bare SISP name when the key is in getMap and value is null, and a name:value
     * string otherwise. switch_mode is inverted, so (switch_mode, 1) gives Eco:0. Example:
     * (temperature, 21) passes all the special cases and reaches the generic branch as T:21, while
     * an unknown key with a value gives null.
     */
    public static String convertPropertyToSisp(String key, String value) {
        // Generic SISP properties
        String commandName = getMap().get(key);
        if (commandName != null && value == null) {
            return commandName;
        }

        // Properties requiring special treatment
        if (key.equals("switch_mode") && value.equals("1")) {
            return "Eco:0";
        } else if (key.equals("switch_mode") && value.equals("0")) {
            return "Eco:1";
        } else if (key.equals("switch_mode_program") && value.equals("1")) {
            return "WpEcoEn:1";
        } else if (key.equals("switch_mode_program") && value.equals("0")) {
            return "WpEcoEn:0";
        } else if (key.equals("temperature_comfort")) {
            return "TComf:" + value;
        } else if (key.equals("temperature_eco")) {
            return "TEco:" + value;
        }

        // Generic SISP properties requiring their value appended
        if (commandName != null) {
            return commandName + ":" + value;
        }

        return null;
    }

    private static Map<String, String> unconvertedJsonForSispProperty(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Reverses getMap by scanning its entries for the matching SISP name; the names in the table
     * are distinct, so at most one property key matches. Names with no match go through the
     * special cases, and any other name is kept under its SISP key unchanged.
     */
    private static Map<String, String> jsonForSispProperty(String key, String value) {
        Map<String, String> map = getMap();
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (key.equals(entry.getValue())) {
                keys.add(entry.getKey());
            }
        }

        Map<String, String> properties = new HashMap<>();
        // Generic SISP property: map it back to its property key
        if (keys.size() > 0) {
            properties.put(keys.get(0), value);
        } else {
            // Special ones!
            if (key.equals("Eco") && value.equals("0")) {
                properties.put("switch_mode", "1");
            } else if (key.equals("Eco") && value.equals("1")) {
                properties.put("switch_mode", "0");
            } else if (key.equals("DevCompatT") && value.equals(DEVICE_TYPE_BLU_THERMOSTAT)) {
                properties.put("product_code", PRODUCT_CODE_BLU_THERMOSTAT);
                properties.put("switch_thermostat_active", "1");
                properties.put("temperature_history_available", "1");
            } else if (key.equals("TComf")) {
                // Parsing through Double normalises the text, so "21" becomes "21.0"; a
                // non-numeric value throws NumberFormatException.
                properties.put("temperature_comfort", String.valueOf(Double.valueOf(value)));
            } else if (key.equals("TEco")) {
                properties.put("temperature_eco", String.valueOf(Double.valueOf(value)));
            } else if (key.equals("FwVersion")) {
                properties.put("firmware_version", value);
            } else {
                properties.put(key, value);
            }
        }

        return properties;
    }

    /**
     * Returns the text after the seventh ';' minus the final character, or an empty string when
     * there are fewer than seven. Example: "a;b;c;d;e;f;g;T:21X" gives "T:21". At least one
     * character must follow the seventh ';', or substring gets an end index before its start and
     * throws.
     */
    public static String retrieveSispDataField(String str) {
        char[] delimChars = {';'};
        int delimiterCount = 0;
        int currentLength = 0;
        for (char c : str.toCharArray()) {
            currentLength += 1;
            for (char i : delimChars) {
                if (c == i) {
                    delimiterCount += 1;
                    if (delimiterCount == 7) {
                        return str.substring(currentLength, str.length() - 1);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Builds a new HashMap on every call, so each lookup allocates and changes made by one caller
     * never reach another; LoadPower is the only key that maps to itself.
     */
    private static Map<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("best_effort_name", "DevName");
        map.put("temperature", "T");
        map.put("switch_mode_program", "WpEcoEn");
        map.put("program_schedule_monday", "WpEcoMon");
        map.put("program_schedule_tuesday", "WpEcoTue");
        map.put("program_schedule_wednesday", "WpEcoWed");
        map.put("program_schedule_thursday", "WpEcoThu");
        map.put("program_schedule_friday", "WpEcoFri");
        map.put("program_schedule_saturday", "WpEcoSat");
        map.put("program_schedule_sunday", "WpEcoSun");
        map.put("LoadPower", "LoadPower");
        map.put("firmware_version", "FwVersion");
        return map;
    }
}
