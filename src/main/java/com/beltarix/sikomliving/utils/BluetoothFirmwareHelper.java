/*
 * Names the firmware packages for the Bluetooth thermostat's DFU: two version strings and default
 * download URLs built from the vendor API endpoint, plus helpers that reduce such a URL to its
 * file name. The URL constants read the endpoint once, when the class is first initialized.
 */
package com.beltarix.sikomliving.utils;

import com.beltarix.sikomliving.data.AppPrefs;

public class BluetoothFirmwareHelper {
    public final static String LATEST_BLUETOOTH_THERMOSTAT_APP_VERSION_PARSED_FROM_URL = "300-9710_v2.0.0";
    public final static String LATEST_BLUETOOTH_THERMOSTAT_APP_VERSION = "300-9710V10:" + "2.0.0";
    public final static String DEFAULT_DFU_FILE_URL_BOOTLOADER = AppPrefs.getVendorApiEndpoint() + "firmware/BLEThermostatEP/bootloader/300-9710_bl_v1.0.0_alpha_dfu.zip";
    public final static String DEFAULT_DFU_FILE_URL_APPLICATION = AppPrefs.getVendorApiEndpoint() + "firmware/BLEThermostatEP/application/300-9710_v2.0.0_alpha_dfu.zip";

    // DFU files
    public static boolean isApplicationFileUpToDate() {
        return false;
    }
    public static boolean isBootloaderFileUpToDate() { return true; }
    /**
     * Returns what follows the application prefix, e.g. the default application URL gives
     * "300-9710_v2.0.0_alpha_dfu.zip"; a string without the prefix comes back unchanged.
     */
    public static String getApplicationFileName(String defaultDfuModelFileUrl) {
        String applicationFileNamePrefix = AppPrefs.getVendorApiEndpoint() + "firmware/BLEThermostatEP/application/";
        if (defaultDfuModelFileUrl.contains(applicationFileNamePrefix)) {
            return defaultDfuModelFileUrl.split(applicationFileNamePrefix)[1];
        }
        return defaultDfuModelFileUrl;
    }

    /**
     * Same reduction for bootloader URLs; the default one yields its trailing zip file name.
     */
    public static String getBootloaderFileName(String defaultBootloaderFileUrl) {
        String bootloaderFileNamePrefix = AppPrefs.getVendorApiEndpoint() + "firmware/BLEThermostatEP/bootloader/";
        if (defaultBootloaderFileUrl.contains(bootloaderFileNamePrefix)) {
            return defaultBootloaderFileUrl.split(bootloaderFileNamePrefix)[1];
        }
        return defaultBootloaderFileUrl;
    }
}
