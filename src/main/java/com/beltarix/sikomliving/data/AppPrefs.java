/*
 * Keeps the app's persisted settings in one private SharedPreferences file, read and written
 * through static getters and setters that each fetch the file through getSettings and save with
 * apply. Most entries are single booleans, strings, ints or longs with a fixed default. The
 * installation list works differently: it is stored as one JSON map from installation id to
 * Installation, and every change reads the whole map, edits it and writes all of it back. The
 * installer-mode flag chooses which of two installation maps and which current-id key every
 * installation method uses, so it must be set before those methods run. Removing an installation
 * also calls BluetoothClient, and entity syncing reads the live Bluetooth entities held by
 * AppData.
 */
package com.beltarix.sikomliving.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.bluetooth.BluetoothClient;
import com.beltarix.sikomliving.data.models.Installation;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.auth.UsernamePasswordCredentials;

/**
 * Has only static members and no instance state; everything lives in the preferences file.
 */
public class AppPrefs {
    /**
     * Name of the single preferences file behind every key below; getSettings opens it in private
     * mode.
     */
    private static final String NAME_SHARED_PREFERENCE = "user_filter";

    /**
     * Used only as a prefix: per-installation app data is stored under this name plus an
     * underscore and the installation id.
     */
    private static final String APP_DATA_JSON = "APP_DATA_JSON";
    private static final String CUSTOMER_DATA_JSON = "CUSTOMER_DATA_JSON";
    private static final String TRANSLATION_DATA = "TRANSLATION_DATA";
    private static final String PUSH_TOKEN = "PUSH_TOKEN";
    private static final String PUSH_TOKEN_SENT_TO_API = "PUSH_TOKEN_SENT_TO_API";
    private static final String LOG_SETTINGS_ENERGY_CONTROLLER_HIDE_POINTS = "LOG_SETTINGS_ENERGY_CONTROLLER_HIDE_POINTS";
    private static final String LOG_SETTINGS_ENERGY_CONTROLLER_CURVED_GRAPH = "LOG_SETTINGS_ENERGY_CONTROLLER_CURVED_GRAPH";
    private static final String LOG_SETTINGS_ENERGY_CONTROLLER_SELECTED_LOG_TYPE = "LOG_SETTINGS_ENERGY_CONTROLLER_SELECTED_LOG_TYPE";
    private static final String LOG_SETTINGS_SOLAR_CONTROLLER_SELECTED_LOG_TYPE = "LOG_SETTINGS_SOLAR_CONTROLLER_SELECTED_LOG_TYPE";
    private static final String LOG_SETTINGS_ENERGY_CONTROLLER_SELECTED_SECONDARY_LOG_TYPE = "LOG_SETTINGS_ENERGY_CONTROLLER_SELECTED_SECONDARY_LOG_TYPE";
    private static final String LIGHT_CONTROL_LAST_SELECTED_TAB = "LIGHT_CONTROL_LAST_SELECTED_TAB";
    private static final String HEAT_CONTROL_LAST_SELECTED_TAB = "HEAT_CONTROL_LAST_SELECTED_TAB";

    private static final String IS_RETURNING_FROM_WEB_PAGE_ACTIVITY = "IS_RETURNING_FROM_WEB_PAGE_ACTIVITY";

    private static final String USER_NAME = "USER_NAME";
    private static final String USER_PASS = "USER_PASS";
    private static final String DID_JUST_LOG_IN = "DID_JUST_LOG_IN";
    private static final String DID_JUST_LOG_OUT = "DID_JUST_LOG_OUT";
    private static final String USER_REMEMBER = "USER_REMEMBER";

    /**
     * The four endpoint keys hold base addresses; while a key is absent, its getter falls back to
     * a fixed built-in address.
     */
    private static final String BPAPI_ENDPOINT = "BPAPI_ENDPOINT";
    private static final String SAM_ENDPOINT = "SAM_ENDPOINT";
    private static final String VENDOR_API_ENDPOINT = "VENDOR_API_ENDPOINT";
    private static final String WEATHER_API_ENDPOINT = "WEATHER_API_ENDPOINT";


    private static final String BORDERLANDS_MODE = "BORDERLANDS_MODE";
    private static final String INSTALLATION_TYPE = "INSTALLATION_TYPE";
    /**
     * When true, installation reads and writes switch to the INSTALLER_* keys, so the installer
     * list and the ordinary list are kept apart.
     */
    private static final String INSTALLER_MODE = "INSTALLER_MODE";
    private static final String USER_HAS_LOGGED_OUT = "USER_HAS_LOGGED_OUT";
    private static final String USE_SMALL_TILES = "USE_SMALL_TILES";
    private static final String GO_TO_NOTIFICATIONS = "GO_TO_NOTIFICATIONS";
    private static final String COMING_FROM_BACKGROUND = "COMING_FROM_BACKGROUND";
    private static final String USING_VALUE_CODE_LOGIN = "USING_VALUE_CODE_LOGIN";
    private static final String EASEE_AUTHENTICATION_REMINDER_DIALOG_LAST_SHOW_TIME = "EASEE_AUTHENTICATION_REMINDER_DIALOG_LAST_SHOW_TIME";
    private static final String ASK_FOR_NOTIFICATION_PERMISSION = "ASK_FOR_NOTIFICATION_PERMISSION";

    private static final String REMINDER_DIALOG_LAST_SHOW_TIME = "REMINDER_DIALOG_LAST_SHOW_TIME";

    /**
     * Both keys hold a JSON object mapping installation id to Installation; which one is read or
     * written depends on the installer-mode flag.
     */
    private static final String INSTALLATIONS = "INSTALLATIONS";
    private static final String INSTALLER_INSTALLATIONS = "INSTALLER_INSTALLATIONS";

    /**
     * Id of the selected installation, kept separately for installer mode and normal mode, and
     * stored lowercased by setCurrentInstallationId.
     */
    private static final String CURRENT_INSTALLATION_ID = "CURRENT_INSTALLATION_ID";
    private static final String CURRENT_INSTALLER_INSTALLATION_ID = "CURRENT_INSTALLER_INSTALLATION_ID";

    private static final String STANDBY_MODE_WARNING_DIMPLEX_HIDDEN = "STANDBY_MODE_WARNING_DIMPLEX_HIDDEN";
    private static final String STANDBY_MODE_WARNING_GLAMOX_HIDDEN = "STANDBY_MODE_WARNING_GLAMOX_HIDDEN";
    private static final String STANDBY_MODE_WARNING_THERMOSTAT_EP_HIDDEN = "STANDBY_MODE_WARNING_THERMOSTAT_EP_HIDDEN";


    private static final String INSTALLATIONS_PAGE_VISITED = "INSTALLATIONS_PAGE_VISITED";
    private static final String CONTROL_PANEL_DEVICE_VISITED = "CONTROL_PANEL_DEVICE_VISITED";
    private static final String CONTROL_PANEL_GROUP_VISITED = "CONTROL_PANEL_GROUP_VISITED";

    private static final String HOME_PAGE_VISITED = "HOME_PAGE_VISITED";
    private static final String WEATHER_PAGE_VISITED = "WEATHER_PAGE_VISITED";
    private static final String MAP_PAGE_VISITED = "MAP_PAGE_VISITED";

    private static final String LIGHT_PAGE_VISITED = "LIGHT_PAGE_VISITED";

    private static final String HIDE_PAGE_VISITED = "HIDE_PAGE_VISITED";

    private static final String LOG_PAGE_VISITED = "LOG_PAGE_VISITED";

    private static final String CONTROL_PAGE_VISITED = "CONTROL_PAGE_VISITED";
    private static final String WEEK_PROGRAM_PAGE_VISITED = "WEEK_PROGRAM_PAGE_VISITED";
    private static final String SCHEDULER_PAGE_VISITED = "SCHEDULER_PAGE_VISITED";
    private static final String CLOUD_WEEK_PROGRAM_PAGE_VISITED = "CLOUD_WEEK_PROGRAM_PAGE_VISITED";

    private static final String ACCOUNT_PAGE_VISITED = "ACCOUNT_PAGE_VISITED";

    private static final String NOTIFICATION_RECIPIENTS_PAGE_VISITED = "NOTIFICATION_RECIPIENTS_PAGE_VISITED";

    private static final String CONTROL_DETECTOR_WARNING_VISITED = "CONTROL_DETECTOR_WARNING_VISITED";
    private static final String CONTROL_STATUS_NOT_OK_VISITED = "CONTROL_STATUS_NOT_OK_VISITED";

    private static final String ACCOUNT_MANAGEMENT_PAGE_VISITED = "ACCOUNT_MANAGEMENT_PAGE_VISITED";

    /**
     * Reads as "-1" when unset, the same value setInstallationType writes when switching to
     * BLUETOOTH.
     */
    private static final String CURRENT_GATEWAY_ID = "CURRENT_GATEWAY_ID";

    private static final String SHOULD_UPDATE_CUSTOMER_DATA = "SHOULD_UPDATE_CUSTOMER_DATA";

    private static final String TIME_CONTROL_TAB_LAYOUT_POSITION = "TIME_CONTROL_TAB_LAYOUT_POSITION";

    // SharedPreference functions
    public static boolean getBool(String key) {
        // Generic accessor for any boolean key; an absent key reads as false.
        SharedPreferences settings = getSettings();
        return settings.getBoolean(key, false);
    }

    public static void setBool(String key, boolean boolToPut) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getBool already sees the new value.
        SharedPreferences.Editor editor = getSettings().edit();
        editor.putBoolean(key, boolToPut).apply();
    }

    public static boolean invertBool(String key) {
        SharedPreferences.Editor editor = getSettings().edit();
        // Reads through getBool, so an absent key counts as false; the first call stores and
        // returns true, and the next returns false.
        boolean inverted = !AppPrefs.getBool(key);
        editor.putBoolean(key, inverted).apply();
        return inverted;
    }

    public static void setUseSmallTiles(boolean value) {
        getSettings().edit().putBoolean(USE_SMALL_TILES, value).apply();
    }

    public static boolean getUseSmallTiles() {
        return getSettings().getBoolean(USE_SMALL_TILES, false);
    }

    public static void setBpapiEndpoint(String endpoint) {
        getSettings().edit().putString(BPAPI_ENDPOINT, endpoint).apply();
    }

    public static String getBpapiEndpoint() {
        // This default is returned only while no endpoint is stored; passing null to
        // setBpapiEndpoint removes the key through putString, which brings the default back.
        return getSettings().getString(BPAPI_ENDPOINT, "https://api.hub-service.example/");
    }

    public static void setSamEndpoint(String endpoint) {
        getSettings().edit().putString(SAM_ENDPOINT, endpoint).apply();
    }

    public static String getSamEndpoint() {
        return getSettings().getString(SAM_ENDPOINT, "https://account.home-portal.example/");
    }

    public static void setVendorApiEndpoint(String endpoint) {
        getSettings().edit().putString(VENDOR_API_ENDPOINT, endpoint).apply();
    }

    public static String getVendorApiEndpoint() {
        return getSettings().getString(VENDOR_API_ENDPOINT, "https://api.vendor.example/");
    }

    public static void setWeatherApiEndpoint(String endpoint) {
        getSettings().edit().putString(WEATHER_API_ENDPOINT, endpoint).apply();
    }

    public static String getWeatherApiEndpoint() {
        return getSettings().getString(WEATHER_API_ENDPOINT, "https://api.met.no/");
    }

    public static void setBorderlandsMode(boolean value) {
        getSettings().edit().putBoolean(BORDERLANDS_MODE, value).apply();
    }

    public static boolean getBorderlandsMode() {
        return getSettings().getBoolean(BORDERLANDS_MODE, false);
    }

    public static void setGoToNotifications(boolean value) {
        getSettings().edit().putBoolean(GO_TO_NOTIFICATIONS, value).apply();
    }

    public static boolean getGoToNotifications() {
        return getSettings().getBoolean(GO_TO_NOTIFICATIONS, false);
    }

    public static void setInstallerMode(boolean value) {
        getSettings().edit().putBoolean(INSTALLER_MODE, value).apply();
    }

    public static boolean getInstallerMode() {
        return getSettings().getBoolean(INSTALLER_MODE, false);
    }

    public static void setUsingValueCodeLogin(boolean value) {
        getSettings().edit().putBoolean(USING_VALUE_CODE_LOGIN, value).apply();
    }

    public static boolean getUsingValueCodeLogin() {
        return getSettings().getBoolean(USING_VALUE_CODE_LOGIN, false);
    }

    public static void setInstallationType(String value) {
        // Switching to BLUETOOTH also resets the current gateway id to "-1" before the type is
        // stored; other values leave the gateway id as it was. value must not be null, since
        // equals is called on it.
        if (value.equals("BLUETOOTH")) {
            AppPrefs.setCurrentGatewayId("-1");
        }
        getSettings().edit().putString(INSTALLATION_TYPE, value).apply();
    }

    public static String getInstallationType() {
        // An unset type reads as CLOUD here.
        return getSettings().getString(INSTALLATION_TYPE, "CLOUD");
    }

    public static boolean bluetoothOnly() {
        // Uses an empty-string default, so with no stored type this returns false, which agrees
        // with getInstallationType returning CLOUD.
        return getSettings().getString(INSTALLATION_TYPE,"").equals("BLUETOOTH");
    }

    public static boolean multipleInstallations() {
        // Counts the map of the active mode, so the result can change when installer mode is
        // toggled; it is true only with two or more entries.
        return getInstallations().size() > 1;
    }

    public static void deleteAllInstallations() {
        SharedPreferences.Editor editor = getSettings().edit();
        // Removes only the list for the current mode; the current-installation id key stays
        // stored.
        editor.remove(AppPrefs.getInstallerMode() ? INSTALLER_INSTALLATIONS : INSTALLATIONS);
        editor.apply();
    }

    public static HashMap<String, Installation> getInstallations() {
        // An absent key yields the empty string, which Gson parses to null; that case is handled
        // below.
        String json = getSettings().getString(AppPrefs.getInstallerMode() ? INSTALLER_INSTALLATIONS :INSTALLATIONS, "");
        // Entities inside stored installations are polymorphic: the factory reads each object's
        // entityType field and builds a BluetoothEntity when its value is "BluetoothEntity".
        RuntimeTypeAdapterFactory<Entity> entityAdapterFactory = RuntimeTypeAdapterFactory
                .of(Entity.class, "entityType")
                .registerSubtype(BluetoothEntity.class, "BluetoothEntity");

        Gson gson = new GsonBuilder().registerTypeAdapterFactory(entityAdapterFactory).create();
        // The TypeToken captures the generic map type, so Gson builds Installation values rather
        // than plain maps.
        Type type = new TypeToken<HashMap<String, Installation>>(){}.getType();
        HashMap<String, Installation> installations = gson.fromJson(json, type);

        // Empty or missing JSON gives null; callers rely on always getting a map they can modify
        // and write back.
        if (installations == null) {
            installations = new HashMap<>();
        }

        return installations;
    }

    public static ArrayList<Installation> getInstallationsAsArray() {
        // HashMap values have no defined order, so the list order is not guaranteed to match
        // between calls.
        HashMap<String, Installation> unsorted = getInstallations();
        return new ArrayList<>(unsorted.values());
    }

    public static String getCurrentInstallationId() {
        // Empty string when nothing has been selected, which matches no stored installation.
        return getSettings().getString(getInstallerMode() ? CURRENT_INSTALLER_INSTALLATION_ID : CURRENT_INSTALLATION_ID, "");
    }
    public static void setCurrentInstallationId(String id) {
        // Stored lowercased, so "ABC" is saved as "abc"; getCurrentInstallation then looks this id
        // up as stored.
        id = id.toLowerCase();
        getSettings().edit().putString(getInstallerMode() ? CURRENT_INSTALLER_INSTALLATION_ID : CURRENT_INSTALLATION_ID, id).apply();
    }

    public static Installation getInstallation(String id) {
        // The lookup id is lowercased first, so only map entries whose key is lowercase can be
        // found through this method.
        id = id.toLowerCase();
        HashMap<String, Installation> installations = getInstallations();
        return (installations.get(id));
    }
    public static Installation getCurrentInstallation() {
        HashMap<String, Installation> installations = getInstallations();
        // Returns null when no id is selected or the selected id is not in the active map.
        return (installations.get(getCurrentInstallationId()));
    }

    public static Installation addInstallation(String id, String gatewayId, String name) {
        Log.d("SL", "Adding installation with id: " + id);

        HashMap<String, Installation> installations = getInstallations();
        // The new installation becomes the current one before it is saved, and any stored entry
        // with the same id is replaced by this new object.
        Installation inst = new Installation(id, gatewayId, name);
        setCurrentInstallationId(inst.getId());
        installations.put(inst.getId(), inst);

        // The whole map is serialized again and written under the active mode's key, replacing the
        // previous list.
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(installations);

        getSettings().edit().putString(AppPrefs.getInstallerMode() ? INSTALLER_INSTALLATIONS : INSTALLATIONS, json).apply();
        return inst;
    }

    public static void updateInstallation(Installation inst) {
        // Read-modify-write of the whole map: inst replaces the entry with the same id, or is
        // added when there is none.
        HashMap<String, Installation> installations = getInstallations();
        installations.put(inst.getId(), inst);

        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(installations);

        getSettings().edit().putString(AppPrefs.getInstallerMode() ? INSTALLER_INSTALLATIONS : INSTALLATIONS, json).apply();
    }

    public static void removeInstallation(String id) {
        Log.d("SL", "Removing installation with id: " + id);

        HashMap<String, Installation> installations = getInstallations();
        // Looked up before removal so that its Bluetooth devices can be released.
        Installation inst = installations.get(id);

        if(inst != null){
            // Every device connection is dropped, not only this installation's, and then the bonds
            // belonging to inst are removed.
            BluetoothClient client = BluetoothClient.getInstance();
            client.disconnectFromAllDevices();
            client.removeAllDeviceBondsForInstallation(inst);
        }

        // Removing an id that is not stored changes nothing, and the map is still written back.
        installations.remove(id);

        // If the removed installation was the selected one and others remain, the first key the
        // HashMap yields becomes current; removing current "a" from {a, b, c} selects whichever of
        // b or c iterates first. When none remain, the old id stays stored.
        if(AppPrefs.getCurrentInstallationId().equals(id) && installations.size() > 0){
            Set<String> installationIds = installations.keySet();
            // The loop only takes the first key; break stops it after one selection.
            for(String key : installationIds){
                AppPrefs.setCurrentInstallationId(key);
                break;
            }
        }

        Gson gson = new GsonBuilder().create();
        Type type = new TypeToken<HashMap<String, Installation>>(){}.getType();
        String json = gson.toJson(installations, type);

        // Written under the active mode's key, so a removal while installer mode is on changes
        // only the installer list.
        getSettings().edit().putString(AppPrefs.getInstallerMode() ? INSTALLER_INSTALLATIONS : INSTALLATIONS, json).apply();
    }

    public static void saveAllUpdatedAppDataEntitiesToAppPrefs(String installationId) {
        // Copies the live Bluetooth entities held by AppData back into the stored installation,
        // matching them by device id.
        HashMap<String, Installation> installations = getInstallations();
        Installation installation = installations.get(installationId);
        ArrayList<BluetoothEntity> bleEntities = AppData.getInstance().getBluetoothEntities();

        // Nothing is written when the installation or its device map is missing.
        if(installation != null){
            HashMap<String, BluetoothEntity> devices = installation.getDevices();
            if(devices != null){
                // For each stored device id, the first AppData entity with the same id is saved;
                // stored devices with no live counterpart keep their old data.
                for(HashMap.Entry<String,BluetoothEntity> entry : devices.entrySet()){
                    String devId = entry.getKey();
                    for(BluetoothEntity apEntity : bleEntities){
                        if(apEntity.getId().equals(devId)){
                            // Each match rewrites the whole map, so an installation with three
                            // matched devices causes three separate writes.
                            updateEntityOfInstallation(installations, installation, apEntity);
                            break;
                        }
                    }
                }

            }
        }
    }

    public static void updateEntityOfInstallation(HashMap<String, Installation> installations, Installation installation, BluetoothEntity entity) {
        // Changes the passed installation and map in place and then serializes the full map, so
        // the caller's map stays in step with what was saved.
        installation.updateEntity(entity);
        installations.put(installation.getId(), installation);
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(installations, new TypeToken<HashMap<String, Installation>>(){}.getType());

        getSettings().edit().putString(AppPrefs.getInstallerMode() ? AppPrefs.INSTALLER_INSTALLATIONS : INSTALLATIONS, json).apply();
    }

    public static void addEntityToInstallation(BluetoothEntity entity, String installationId) {
        Log.d("SL", "Adding entity to installation");

        HashMap<String, Installation> installations = getInstallations();
        // installationId must name a stored installation, because the lookup result is used
        // without a null check.
        Installation installation = installations.get(installationId);
        // The entry is removed and put back under installation.getId(), so it ends up keyed by the
        // Installation's own id.
        installations.remove(installationId);
        installation.addEntity(entity);

        installations.put(installation.getId(), installation);

        Gson gson = new GsonBuilder().create();
        Type type = new TypeToken<HashMap<String, Installation>>(){}.getType();
        String json = gson.toJson(installations, type);
        getSettings().edit().putString(AppPrefs.getInstallerMode() ? INSTALLER_INSTALLATIONS : INSTALLATIONS, json).apply();
    }

    public static void removeEntityFromInstallation(BluetoothEntity entity, String installationId) {
        // A null entity is ignored and storage is left untouched.
        if(entity == null) return;
        Log.d("SL", "Removing entity from installation");

        HashMap<String, Installation> installations = getInstallations();
        Installation installation = installations.get(installationId);
        // When no installation matches, the removal changes nothing and the map is written back as
        // it was read.
        installations.remove(installationId);

        if(installation != null){
            installation.removeEntityWithId(entity.getId());
            installations.put(installation.getId(), installation);
        }

        Gson gson = new GsonBuilder().create();
        Type type = new TypeToken<HashMap<String, Installation>>(){}.getType();
        String json = gson.toJson(installations, type);

        getSettings().edit().putString(AppPrefs.getInstallerMode() ? INSTALLER_INSTALLATIONS : INSTALLATIONS, json).apply();
    }

    public static String getPushToken() {
        // Null when no token has ever been stored.
        return getSettings().getString(PUSH_TOKEN, null);
    }

    public static void setPushToken(String value) {
        getSettings().edit().putString(PUSH_TOKEN, value).apply();
    }

    public static boolean getPushTokenSentToApi() {
        // Defaults to false, so an unset flag reads as not sent.
        return getSettings().getBoolean(PUSH_TOKEN_SENT_TO_API, false);
    }

    public static void setPushTokenSentToApi(boolean value) {
        getSettings().edit().putBoolean(PUSH_TOKEN_SENT_TO_API, value).apply();
    }

    public static boolean getLogSettingsEnergyControllerHidePoints() {
        // Both graph display flags default to true, unlike most flags here.
        return getSettings().getBoolean(LOG_SETTINGS_ENERGY_CONTROLLER_HIDE_POINTS, true);
    }

    public static void setLogSettingsEnergyControllerHidePoints(boolean value) {
        getSettings().edit().putBoolean(LOG_SETTINGS_ENERGY_CONTROLLER_HIDE_POINTS, value).apply();
    }

    public static boolean getLogSettingsEnergyControllerCurvedGraph() {
        return getSettings().getBoolean(LOG_SETTINGS_ENERGY_CONTROLLER_CURVED_GRAPH, true);
    }

    public static void setLogSettingsEnergyControllerCurvedGraph(boolean value) {
        getSettings().edit().putBoolean(LOG_SETTINGS_ENERGY_CONTROLLER_CURVED_GRAPH, value).apply();
    }

    public static String getLogSettingsEnergyControllerSelectedLogType() {
        // Log type defaults are energy for the energy controller, produced_energy for the solar
        // controller and none for the secondary type.
        return getSettings().getString(LOG_SETTINGS_ENERGY_CONTROLLER_SELECTED_LOG_TYPE, "energy");
    }

    public static void setLogSettingsEnergyControllerSelectedLogType(String value) {
        getSettings().edit().putString(LOG_SETTINGS_ENERGY_CONTROLLER_SELECTED_LOG_TYPE, value).apply();
    }

    public static String getLogSettingsSolarControllerSelectedLogType() {
        return getSettings().getString(LOG_SETTINGS_SOLAR_CONTROLLER_SELECTED_LOG_TYPE, "produced_energy");
    }

    public static String getLogSettingsEnergyControllerSelectedSecondaryLogType() {
        return getSettings().getString(LOG_SETTINGS_ENERGY_CONTROLLER_SELECTED_SECONDARY_LOG_TYPE, "none");
    }

    public static void setLogSettingsEnergyControllerSelectedSecondaryLogType(String value) {
        getSettings().edit().putString(LOG_SETTINGS_ENERGY_CONTROLLER_SELECTED_SECONDARY_LOG_TYPE, value).apply();
    }

    public static void setLogSettingsSolarControllerSelectedLogType(String value) {
        getSettings().edit().putString(LOG_SETTINGS_SOLAR_CONTROLLER_SELECTED_LOG_TYPE, value).apply();
    }

    public static Integer getLightControlLastSelectedTab() {
        // Returned boxed as Integer; 0 when no tab has been saved.
        return getSettings().getInt(LIGHT_CONTROL_LAST_SELECTED_TAB, 0);
    }

    public static void setLightControlLastSelectedTab(int value) {
        getSettings().edit().putInt(LIGHT_CONTROL_LAST_SELECTED_TAB, value).apply();
    }

    public static Integer getHeatControlLastSelectedTab() {
        return getSettings().getInt(HEAT_CONTROL_LAST_SELECTED_TAB, 0);
    }

    public static void setHeatControlLastSelectedTab(int value) {
        getSettings().edit().putInt(HEAT_CONTROL_LAST_SELECTED_TAB, value).apply();
    }

    public static boolean getShouldUpdateCustomerData() {
        return getSettings().getBoolean(SHOULD_UPDATE_CUSTOMER_DATA, false);
    }

    public static void setShouldUpdateCustomerData(boolean value) {
        getSettings().edit().putBoolean(SHOULD_UPDATE_CUSTOMER_DATA, value).apply();
    }

    public static boolean getIsReturningFromWebPageActivity() {
        return getSettings().getBoolean(IS_RETURNING_FROM_WEB_PAGE_ACTIVITY, false);
    }

    public static void setIsReturningFromWebPageActivity(boolean value) {
        getSettings().edit().putBoolean(IS_RETURNING_FROM_WEB_PAGE_ACTIVITY, value).apply();
    }

    public static String getAppDataJson(String installationId) {
        // Keyed per installation, so id "12" reads the key "APP_DATA_JSON_12"; empty string when
        // nothing is stored for it.
        return getSettings().getString(APP_DATA_JSON + "_" + installationId, "");
    }

    public static void setAppDataJson(String installationId, String data) {
        getSettings().edit().putString(APP_DATA_JSON + "_" + installationId, data).apply();
    }

    public static String getCustomerDataJson() {
        // A single customer record, not one per installation; empty string when unset.
        return getSettings().getString(CUSTOMER_DATA_JSON, "");
    }

    public static void setCustomerDataJson(String data) {
        getSettings().edit().putString(CUSTOMER_DATA_JSON, data).apply();
    }

    public static boolean getLightPageVisited() {
        // Each page-visited flag in this group defaults to false, so a page counts as unvisited
        // until its setter stores true.
        return getSettings().getBoolean(LIGHT_PAGE_VISITED, false);
    }

    public static void setLightPageVisited(boolean value) {
        getSettings().edit().putBoolean(LIGHT_PAGE_VISITED, value).apply();
    }

    public static boolean getInstallationsPageVisited() {
        return getSettings().getBoolean(INSTALLATIONS_PAGE_VISITED, false);
    }

    public static void setInstallationsPageVisited(boolean value) {
        getSettings().edit().putBoolean(INSTALLATIONS_PAGE_VISITED, value).apply();
    }

    public static boolean getControlPanelDeviceVisited() {
        return getSettings().getBoolean(CONTROL_PANEL_DEVICE_VISITED, false);
    }

    public static void setControlPanelDeviceVisited(boolean value) {
        getSettings().edit().putBoolean(CONTROL_PANEL_DEVICE_VISITED, value).apply();
    }

    public static boolean getControlPanelGroupVisited() {
        return getSettings().getBoolean(CONTROL_PANEL_GROUP_VISITED, false);
    }

    public static void setControlPanelGroupVisited(boolean value) {
        getSettings().edit().putBoolean(CONTROL_PANEL_GROUP_VISITED, value).apply();
    }

    public static boolean getHomePageVisited() {
        return getSettings().getBoolean(HOME_PAGE_VISITED, false);
    }

    public static void setWeatherPageVisited(boolean value) {
        getSettings().edit().putBoolean(WEATHER_PAGE_VISITED, value).apply();
    }

    public static boolean getWeatherPageVisited() {
        return getSettings().getBoolean(WEATHER_PAGE_VISITED, false);
    }

    public static void setMapPageVisited(boolean value) {
        getSettings().edit().putBoolean(MAP_PAGE_VISITED, value).apply();
    }

    public static boolean getMapPageVisited() {
        return getSettings().getBoolean(MAP_PAGE_VISITED, false);
    }

    public static void setHomePageVisited(boolean value) {
        getSettings().edit().putBoolean(HOME_PAGE_VISITED, value).apply();
    }

    public static boolean getHidePageVisited() {
        return getSettings().getBoolean(HIDE_PAGE_VISITED, false);
    }

    public static void setHidePageVisited(boolean value) {
        getSettings().edit().putBoolean(HIDE_PAGE_VISITED, value).apply();
    }

    public static boolean getLogPageVisited() {
        return getSettings().getBoolean(LOG_PAGE_VISITED, false);
    }

    public static void setLogPageVisited(boolean value) {
        getSettings().edit().putBoolean(LOG_PAGE_VISITED, value).apply();
    }

    public static boolean getControlPageVisited() {
        return getSettings().getBoolean(CONTROL_PAGE_VISITED, false);
    }

    public static void setControlPageVisited(boolean value) {
        getSettings().edit().putBoolean(CONTROL_PAGE_VISITED, value).apply();
    }

    public static boolean getWeekProgramPageVisited() {
        return getSettings().getBoolean(WEEK_PROGRAM_PAGE_VISITED, false);
    }

    public static void setWeekProgramPageVisited(boolean value) {
        getSettings().edit().putBoolean(WEEK_PROGRAM_PAGE_VISITED, value).apply();
    }

    public static boolean getSchedulerPageVisited() {
        return getSettings().getBoolean(SCHEDULER_PAGE_VISITED, false);
    }

    public static void setSchedulerPageVisited(boolean value) {
        getSettings().edit().putBoolean(SCHEDULER_PAGE_VISITED, value).apply();
    }

    public static boolean getCloudWeekProgramPageVisited() {
        return getSettings().getBoolean(CLOUD_WEEK_PROGRAM_PAGE_VISITED, false);
    }

    public static void setCloudWeekProgramPageVisited(boolean value) {
        getSettings().edit().putBoolean(CLOUD_WEEK_PROGRAM_PAGE_VISITED, value).apply();
    }

    public static boolean getAccountPageVisited() {
        return getSettings().getBoolean(ACCOUNT_PAGE_VISITED, false);
    }

    public static void setAccountPageVisited(boolean value) {
        getSettings().edit().putBoolean(ACCOUNT_PAGE_VISITED, value).apply();
    }

    public static boolean getNotificationRecipientsPageVisited() {
        return getSettings().getBoolean(NOTIFICATION_RECIPIENTS_PAGE_VISITED, false);
    }

    public static void setNotificationRecipientsPageVisited(boolean value) {
        getSettings().edit().putBoolean(NOTIFICATION_RECIPIENTS_PAGE_VISITED, value).apply();
    }


    public static boolean getControlDetectorWarningVisited() {
        return getSettings().getBoolean(CONTROL_DETECTOR_WARNING_VISITED, false);
    }

    public static void setControlDetectorWarningVisited(boolean value) {
        getSettings().edit().putBoolean(CONTROL_DETECTOR_WARNING_VISITED, value).apply();
    }

    public static boolean getControlStatusNotOkVisited() {
        return getSettings().getBoolean(CONTROL_STATUS_NOT_OK_VISITED, false);
    }

    public static void setControlStatusNotOkVisited(boolean value) {
        getSettings().edit().putBoolean(CONTROL_STATUS_NOT_OK_VISITED, value).apply();
    }

    public static boolean getAccountManagementPageVisited() {
        return getSettings().getBoolean(ACCOUNT_MANAGEMENT_PAGE_VISITED, false);
    }

    public static void setAccountManagementPageVisited(boolean value) {
        getSettings().edit().putBoolean(ACCOUNT_MANAGEMENT_PAGE_VISITED, value).apply();
    }

    public static boolean getStandbyModeWarningDimplexHidden() {
        // Each standby warning has its own hidden flag, defaulting to false so the warning is not
        // hidden until its setter stores true.
        return getSettings().getBoolean(STANDBY_MODE_WARNING_DIMPLEX_HIDDEN, false);
    }

    public static void setStandbyModeWarningDimplexHidden(boolean value) {
        getSettings().edit().putBoolean(STANDBY_MODE_WARNING_DIMPLEX_HIDDEN, value).apply();
    }

    public static boolean getStandbyModeWarningGlamoxHidden() {
        return getSettings().getBoolean(STANDBY_MODE_WARNING_GLAMOX_HIDDEN, false);
    }

    public static void setStandbyModeWarningGlamoxHidden(boolean value) {
        getSettings().edit().putBoolean(STANDBY_MODE_WARNING_GLAMOX_HIDDEN, value).apply();
    }

    public static boolean getStandbyModeWarningThermostatEPHidden() {
        return getSettings().getBoolean(STANDBY_MODE_WARNING_THERMOSTAT_EP_HIDDEN, false);
    }

    public static void setStandbyModeWarningThermostatEPHidden(boolean value) {
        getSettings().edit().putBoolean(STANDBY_MODE_WARNING_THERMOSTAT_EP_HIDDEN, value).apply();
    }

    public static String getCurrentGatewayId() {
        return getSettings().getString(CURRENT_GATEWAY_ID, "-1");
    }

    public static void setCurrentGatewayId(String updatedGatewayId) {
        AppPrefs.getSettings().edit().putString(CURRENT_GATEWAY_ID, updatedGatewayId).apply();
    }

    // User Settings
    public static UsernamePasswordCredentials getCredentials() {
        // Built from the stored user name and password, each of which falls back to an empty
        // string when absent.
        return new UsernamePasswordCredentials(getUserName(), getUserPass());
    }

    // Preferences Object
    private static SharedPreferences getSettings() {
        // Every accessor goes through here, so all keys share one file; Android keeps one
        // SharedPreferences instance per file name, so repeated calls return the same object.
        return App.getContext().getSharedPreferences(NAME_SHARED_PREFERENCE, Context.MODE_PRIVATE);
    }

    public static boolean getUserHasLoggedOut() {
        // The session flags in this group all default to false.
        return getSettings().getBoolean(USER_HAS_LOGGED_OUT, false);
    }

    public static void setUserHasLoggedOut(boolean val) {
        AppPrefs.getSettings().edit().putBoolean(USER_HAS_LOGGED_OUT, val).apply();
    }

    public static boolean getComingFromBackground() {
        return getSettings().getBoolean(COMING_FROM_BACKGROUND, false);
    }

    public static void setComingFromBackground(boolean val) {
        AppPrefs.getSettings().edit().putBoolean(COMING_FROM_BACKGROUND, val).apply();
    }

    public static boolean getDidJustLogOut() {
        // Log-in and log-out use separate keys; setting one does not clear the other.
        return getSettings().getBoolean(DID_JUST_LOG_OUT, false);
    }

    public static boolean getDidJustLogIn() {
        return getSettings().getBoolean(DID_JUST_LOG_IN, false);
    }

    public static void setDidJustLogOut(boolean val) {
        AppPrefs.getSettings().edit().putBoolean(DID_JUST_LOG_OUT, val).apply();
    }

    public static void setDidJustLogIn(boolean val) {
        AppPrefs.getSettings().edit().putBoolean(DID_JUST_LOG_IN, val).apply();
    }

    public static boolean getUserRemember() {
        // False unless setUserInformation stored true.
        return getSettings().getBoolean(USER_REMEMBER, false);
    }

    public static String getUserName() {
        return getSettings().getString(USER_NAME, "");
    }

    public static void setUserName(String username) {
        AppPrefs.getSettings().edit().putString(USER_NAME, username).apply();
    }

    public static String getUserPass() {
        return getSettings().getString(USER_PASS, "");
    }

    public static void setUserPass(String pass) {
        AppPrefs.getSettings().edit().putString(USER_PASS, pass).apply();
    }

    public static void setUserInformation(String username, String password, boolean remember) {
        // One editor and one apply, so the remember flag, name and password are changed together.
        SharedPreferences.Editor editor = getSettings().edit();
        editor.putBoolean(USER_REMEMBER, remember);
        editor.putString(USER_NAME, username);
        editor.putString(USER_PASS, password);
        editor.apply();
    }

    public static void deleteUserInformation() {
        // Clears all three user fields in one edit; afterwards getUserName and getUserPass return
        // empty strings and getUserRemember returns false.
        SharedPreferences.Editor editor = getSettings().edit();
        editor.remove(USER_REMEMBER);
        editor.remove(USER_NAME);
        editor.remove(USER_PASS);
        editor.apply();
    }

    public static void setTranslationData(String value) {
        getSettings().edit().putString(TRANSLATION_DATA, value).apply();
    }

    private static void saveSparseIntArray(@NonNull String preferenceKeyArrayKeySet,
                                                  @NonNull String preferenceKeyArrayValue,
                                                  @NonNull SparseIntArray sparseIntArray) {
        // Stores each entry as its own int under the value prefix plus the array key, and records
        // the keys as strings in a set; for {3→7, 9→2} with prefix "v_" it writes v_3=7, v_9=2 and
        // the set {"3", "9"}.
        SharedPreferences.Editor editor = getSettings().edit();
        HashSet<String> keySet = new HashSet<>(sparseIntArray.size());
        for (int i = 0, size = sparseIntArray.size(); i < size; i++) {
            int key = sparseIntArray.keyAt(i);
            keySet.add(String.valueOf(key));
            editor.putInt(preferenceKeyArrayValue + key, sparseIntArray.valueAt(i));
        }
        // The key set is saved in the same edit as the values; int entries for keys no longer in
        // the array stay in the file, but readSparseIntArray ignores them because it reads only
        // the keys listed in the set.
        editor.putStringSet(preferenceKeyArrayKeySet, keySet).apply();
    }

    @NonNull
    private static SparseIntArray readSparseIntArray(@NonNull String preferenceKeyArrayKeySet,
                                                            @NonNull String preferenceKeyArrayValue) {
        SharedPreferences settings = getSettings();
        SparseIntArray sparseIntArray = new SparseIntArray();

        Set<String> integerSet = settings.getStringSet(preferenceKeyArrayKeySet, null);

        // getStringSet returns null instead of an empty set when the key doesn't exist.
        if(integerSet == null || integerSet.isEmpty())
            return sparseIntArray;

        for (String keyString : integerSet) {
            // Keys were written with String.valueOf, so parseInt turns them back into ints; a key
            // whose value entry is missing reads as 0.
            int key = Integer.parseInt(keyString);
            sparseIntArray.put(key,
                    settings.getInt(preferenceKeyArrayValue + keyString, 0)
            );
        }
        return sparseIntArray;
    }

    public static String getTranslationData() {
        return getSettings().getString(TRANSLATION_DATA, "");
    }

    public static long getReminderDialogLastShowTime(String gatewayId) {
        // The stored time is returned only for the current gateway, and any other gateway id gets
        // the fixed value 10000000; a single time is stored, not one per gateway.
        if (gatewayId.equals(getCurrentGatewayId())) {
            return getSettings().getLong(REMINDER_DIALOG_LAST_SHOW_TIME, 0);
        }
        return 10000000;
    }

    public static void setReminderDialogLastShowTime(long time) {
        // Saved without a gateway id, so getReminderDialogLastShowTime returns it for whichever
        // gateway is current when read.
        getSettings().edit().putLong(REMINDER_DIALOG_LAST_SHOW_TIME, time).apply();
    }

    public static long getEaseeAuthenticationReminderDialogLastShowTime() {
        // 0 when never stored.
        return getSettings().getLong(EASEE_AUTHENTICATION_REMINDER_DIALOG_LAST_SHOW_TIME, 0);
    }

    public static void setEaseeAuthenticationReminderDialogLastShowTime(long time) {
        getSettings().edit().putLong(EASEE_AUTHENTICATION_REMINDER_DIALOG_LAST_SHOW_TIME, time).apply();
    }

    public static boolean getAskForNotificationPermission() {
        // Defaults to true, and the only setter stores false, so once cleared it stays false.
        return getSettings().getBoolean(ASK_FOR_NOTIFICATION_PERMISSION, true);
    }

    public static void setAskForNotificationPermissionFalse() {
        getSettings().edit().putBoolean(ASK_FOR_NOTIFICATION_PERMISSION, false).apply();
    }

    public static int getTimeControlTabLayoutPosition() {
        // 0 when no position has been saved.
        return getSettings().getInt(TIME_CONTROL_TAB_LAYOUT_POSITION, 0);
    }

    public static void setTimeControlTabLayoutPosition(int newPosition) {
        getSettings().edit().putInt(TIME_CONTROL_TAB_LAYOUT_POSITION, newPosition).apply();
    }

    public static boolean isCurrentInstallation(Installation inst){
        // Compares by id; a current installation must exist, since getCurrentInstallation can
        // return null and its id is read without a check.
        return AppPrefs.getCurrentInstallation().getId().equals(inst.getId());
    }

}
