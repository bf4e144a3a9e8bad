/*
 * Keeps one shared in-memory model of a customer's setup: customer, gateways, controller, devices,
 * groups, programs, events, notifications, zone tiles, weather and Bluetooth entities. The public
 * parseJson and parseCustomerDataJson methods merge server JSON into it through
 * createAndParseEntity and createOrGetEntity, which reuse an existing object with the same id
 * instead of replacing it. The same JSON can be replayed from AppPrefs when fields are found null.
 * Refresh methods start AppDataService requests whose completion handlers shown here only send
 * local broadcasts. Query methods filter and order the shared lists for the home and control
 * pages, and several of them sort those lists in place.
 */
package com.beltarix.sikomliving.data;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.bluetooth.scanner.BluetoothScanDevice;
import com.beltarix.sikomliving.data.models.EntityType;
import com.beltarix.sikomliving.data.models.Event;
import com.beltarix.sikomliving.data.models.Installation;
import com.beltarix.sikomliving.data.models.LocalControlHandler;
import com.beltarix.sikomliving.data.models.Notification;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.data.models.entity.BpapiEntity;
import com.beltarix.sikomliving.data.models.entity.BpapiProgram;
import com.beltarix.sikomliving.data.models.entity.CloudWeekProgram;
import com.beltarix.sikomliving.data.models.entity.Controller;
import com.beltarix.sikomliving.data.models.entity.Customer;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Gateway;
import com.beltarix.sikomliving.data.models.entity.Group;
import com.beltarix.sikomliving.data.models.entity.HeatZonesTile;
import com.beltarix.sikomliving.data.models.entity.LightZonesTile;
import com.beltarix.sikomliving.data.models.entity.Weather;
import com.beltarix.sikomliving.data.models.entity.device.CarCharger;
import com.beltarix.sikomliving.data.models.entity.device.Device;
import com.beltarix.sikomliving.data.models.entity.device.EnergyController;
import com.beltarix.sikomliving.data.models.entity.device.Hao;
import com.beltarix.sikomliving.network.AppDataService;
import com.beltarix.sikomliving.network.RefreshCheckerService;
import com.beltarix.sikomliving.network.Service;
import com.beltarix.sikomliving.network.WeatherService;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppData {

    private static final String TAG = "AppData";

    /**
     * Lazily created by getInstance and kept for the life of the process; every caller shares this
     * one model.
     */
    private static AppData instance;

    /**
     * These model fields are replaced by resetData. The list fields are reset to empty lists, but
     * the single objects (customer, controller, weather, tiles) are reset to null.
     */
    private Customer customer;
    private List<Gateway> gateways;
    private Controller controller;
    private List<Group> groups;
    private List<BpapiProgram> bpapiPrograms;
    private List<CloudWeekProgram> cloudWeekPrograms;
    private List<Device> devices;
    private List<Notification> notifications;
    private List<Event> events;
    private Weather weather;
    private HeatZonesTile heatZonesTile;

    private LightZonesTile lightZonesTile;

    /**
     * Stays null until initializeLocalControlHandler runs, and hasLocalControlAndHandlerIsRunning
     * depends on that call.
     */
    private LocalControlHandler localControlHandler;

    /**
     * Bluetooth entities use the device MAC address as their id, so every lookup in this class
     * compares getId() with BluetoothDevice.getAddress().
     */
    private ArrayList<BluetoothEntity> bluetoothEntities;

    /**
     * Linear search by MAC address. It returns null when nothing matches, so callers must handle
     * an unknown device.
     */
    public BluetoothEntity getBluetoothEntityForBluetoothDevice(BluetoothDevice bluetoothDevice) {
        for (BluetoothEntity e : bluetoothEntities) {
            if (e.getId().equals(bluetoothDevice.getAddress())) {
                return e;
            }
        }

        return null;
    }

    public ArrayList<BluetoothEntity> getBluetoothEntities() {
        return bluetoothEntities;
    }

    /**
     * Replaces the list rather than clearing it, so a list obtained earlier from
     * getBluetoothEntities keeps its old contents.
     */
    public void clearBluetoothEntities() {
        bluetoothEntities = new ArrayList<>();
    }

    /**
     * Removes every in-memory entry whose id matches, not just the first. The removal is then
     * written through to the stored current installation, so the entity does not come back on the
     * next populateBluetoothEntities.
     */
    public void removeBluetoothEntity(BluetoothEntity bluetoothEntity) {

        for (Iterator<BluetoothEntity> iterator = bluetoothEntities.iterator(); iterator.hasNext();) {
            BluetoothEntity e = iterator.next();
            if (e.getId().equals(bluetoothEntity.getId())) {
                iterator.remove();
            }
        }

        // The entity is removed from the installation whose id is currently stored in AppPrefs,
        // not from one passed in, so this relies on that preference being set to the right
        // installation.
        AppPrefs.removeEntityFromInstallation(bluetoothEntity, AppPrefs.getCurrentInstallationId());
    }

    /**
     * Action strings for LocalBroadcastManager intents. BROADCAST_NOTIFICATION_DATA_UPDATED and
     * BROADCAST_CUSTOMER_DATA_UPDATED hold the same string, so a receiver registered for either
     * one gets both kinds of broadcast.
     */
    public static final String BROADCAST_DATA_UPDATED = "BROADCAST_DATA_UPDATED";

    public static final String BROADCAST_NOTIFICATION_DATA_UPDATED = "BROADCAST_CUSTOMER_DATA_UPDATED";

    public static final String BROADCAST_CUSTOMER_DATA_UPDATED = "BROADCAST_CUSTOMER_DATA_UPDATED";

    public static final String BROADCAST_WRONG_CUSTOMER = "BROADCAST_WRONG_CUSTOMER";

    /**
     * Set when update starts a request and cleared by its completion handler or by resetData.
     * While it is true, further update calls return false without starting a request.
     */
    private boolean isUpdatingAppData;

    /**
     * Held only for callers through the setters and getters below; this class never reads these
     * values itself.
     */
    private String appDataJsonLastStoredValue;
    private String customerDataJsonLastStoredValue;

    public void setAppDataJsonLastStoredValue(String jsonValue) {
        appDataJsonLastStoredValue = jsonValue;
    }

    public String getAppDataJsonLastStoredValue() {
        return appDataJsonLastStoredValue;
    }

    public void setCustomerDataJsonLastStoredValue(String jsonValue) {
        customerDataJsonLastStoredValue = jsonValue;
    }

    public String getCustomerDataJsonLastStoredValue() {
        return customerDataJsonLastStoredValue;
    }

    /**
     * Starts from the same empty state as a full reset, so every list field is non-null from the
     * start.
     */
    private AppData() {
        resetData(false);
    }

    /**
     * Synchronized so that two threads calling this first cannot each create their own model.
     */
    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }

        return instance;
    }

    // Re-parses the stored customer data and app data if any of the data has been lost.
    public void checkForGarbageCollection() {
        // A null customer or controller is also the normal state after resetData or before the
        // first parse, so this reparse can run in those cases too.
        if (customer == null
                || gateways == null
                || controller == null
                || devices == null
                || groups == null
                || bpapiPrograms == null
                || events == null
                || notifications == null) {
            Log.i(TAG, "Some data is null due to garbage collection. Parsing customer data and app data from shared preferences..");
            // Order matters: customer data is parsed first so the customer and gateways exist, and
            // then app data for the stored current gateway. Weather comes last because
            // updateWeatherData does nothing until parseJson has created the weather entity.
            instance.updateCustomerDataFromAppPrefs();
            instance.updateAppDataFromSharedPreferences(AppPrefs.getCurrentGatewayId());
            instance.updateWeatherData();
        }
    }

    // This will find an entity with the given id or create a new one and return it.
    private <T extends BpapiEntity> T findOrCreateBpapiEntityWithId(String id, ArrayList<T> entityList, Class<T> clazz) {
        // Matches on exact string id. For example, a call with id "42" returns the existing entity
        // whose getId() is "42" and adds nothing to the list.
        for (T e : entityList) {
            if (e.getId().equals(id)) {
                return e;
            }
        }

        // Creates the object by reflection, so clazz must declare a constructor that takes a
        // single String id.
        BpapiEntity object = null;
        try {
            object = clazz.getDeclaredConstructor(String.class).newInstance(id);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // The new object is added to the list passed in, which is one of the shared model lists,
        // so it is visible at once to every query method.
        entityList.add((T) object);
        return clazz.cast(object);
    }

    /**
     * Central lookup used while parsing: it returns the model object for a class and id, creating
     * it if needed. Multi-instance types are kept in lists keyed by id. Single-instance types
     * (controller, customer, weather, tiles) use the id only when the object is first created; a
     * later call with another id returns the existing object, except for Customer, where a
     * different id resets the data.
     */
    public <T extends BpapiEntity> T createOrGetEntity(String id, Class<T> clazz) {

        if (gateways == null) {
            Log.w(TAG, "Gateways is null!");
        }

        BpapiEntity entity;

        // Compared by identity with ==, so a subclass of a listed type falls through to the
        // unknown-class branch unless it is named here.
        if (clazz == Controller.class) {
            if (controller == null) { controller = new Controller(id); }
            entity = controller;
        }
        else if (clazz == Customer.class) {
            // Check id to ensure we are not parsing data for a different customer.
            if (customer == null) {
                // A different id means the incoming data belongs to another account. The model is
                // then wiped (customer and gateways included), receivers are told, and null is
                // returned so createAndParseEntity skips the properties.
                customer = new Customer(id);
            }
            else if (!customer.getId().equals(id)) {
                Log.e("SL", "Tried parsing customer with id: " + id + ", but we already have one with id: " + customer.getId());
                // resetData(false) also clears the customer, so the next parse with the new id
                // creates a fresh Customer instead of failing again.
                resetData(false);
                Intent intent = new Intent(BROADCAST_WRONG_CUSTOMER);
                LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
                return null;
            }

            entity = customer;
        }
        else if (clazz == Weather.class) {
            if (weather == null) { weather = new Weather(id); }
            entity = weather;
        }
        else if (clazz == LightZonesTile.class) {
            if (lightZonesTile == null) { lightZonesTile = new LightZonesTile(id); }
            entity = lightZonesTile;
        }
        else if (clazz == HeatZonesTile.class) {
            if (heatZonesTile == null) { heatZonesTile = new HeatZonesTile(id); }
            entity = heatZonesTile;
        }
        else if (clazz == Device.class
                || clazz == EnergyController.class
                || clazz == Hao.class
                || clazz == CarCharger.class) {
            // All four device classes share the one devices list. The class only decides which
            // subclass is built when the id is new; an existing device with that id is returned
            // unchanged, even if it has a different subclass.
            entity = findOrCreateBpapiEntityWithId(id, (ArrayList) devices, clazz);
        }
        else if (clazz == Group.class) {
            entity = findOrCreateBpapiEntityWithId(id, (ArrayList) groups, clazz);

        }
        else if (clazz == Gateway.class) {
            entity = findOrCreateBpapiEntityWithId(id, (ArrayList) gateways, clazz);
        }
        else if (clazz == BpapiProgram.class) {
            entity = findOrCreateBpapiEntityWithId(id, (ArrayList) bpapiPrograms, clazz);
        }
        else if (clazz == CloudWeekProgram.class) {
            entity = findOrCreateBpapiEntityWithId(id, (ArrayList) cloudWeekPrograms, clazz);
        }
        else {
            // Unknown classes are logged and return null. createAndParseEntity checks for null, so
            // such data is skipped rather than stored.
            Log.w(TAG, "Could not find or create entity with class: " + clazz.toString());
            return null;
        }

        return clazz.cast(entity);
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }

    public void setEvents(List<Event> events) { this.events = events; }

    /**
     * Relies on Notification equality, whatever it is defined as, to pick the entry to remove.
     */
    public void removeMessage(Notification notification) {
        notifications.remove(notification);
    }

    /**
     * Removes every device with the matching id. The iterator's remove avoids the
     * ConcurrentModificationException that list.remove would cause inside a for-each loop.
     */
    public void removeDeviceWithId(String id) {
        for (Iterator<Device> iterator = devices.iterator(); iterator.hasNext();) {
            Device d = iterator.next();
            if (d.getId().equals(id)) {
                iterator.remove();
            }
        }
    }

    public void removeCloudWeekProgramWithId(String id) {
        for (Iterator<CloudWeekProgram> iterator = cloudWeekPrograms.iterator(); iterator.hasNext();) {
            CloudWeekProgram p = iterator.next();
            if (p.getId().equals(id)) {
                iterator.remove();
            }
        }
    }

    public void removeGroupWithId(String id) {
        for (Iterator<Group> iterator = groups.iterator(); iterator.hasNext();) {
            Group g = iterator.next();
            if (g.getId().equals(id)) {
                iterator.remove();
            }
        }
    }

    /**
     * Matches the given id against each event's property id, not a separate event id, so every
     * event on that property is removed.
     */
    public void removeEventWithId(long id) {
        for (Iterator<Event> iterator = events.iterator(); iterator.hasNext();) {
            Event e = iterator.next();
            if (e.getPropertyId() == id) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns false when the device list is null or empty; otherwise it stops at the first device
     * whose isEaseeCharger is true.
     */
    public boolean hasEaseeCharger() {
        if (devices != null) {
            for (Device d: devices) {
                if (d.isEaseeCharger()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A weather fetch starts only when the weather entity exists, is placed on the home page and
     * has both coordinates. user_position_home defaults to -1 here, so a missing property counts
     * as not placed.
     */
    public void updateWeatherData() {
        if (weather != null) {

            // The weather is not placed on the home page
            if (weather.getPropertyAsInt("user_position_home", -1) == -1) {
                return;
            }

            // Both properties must be present; if either is missing, no request is made and
            // nothing is broadcast.
            Property p_latitude = weather.getProperty("user_latitude");
            Property p_longitude = weather.getProperty("user_longitude");

            if (p_latitude != null && p_longitude != null) {
                new WeatherService(new WeatherService.WeatherListener() {
                    @Override
                    public void onWeatherUpdated(Weather weather) {
                        // The callback's weather parameter hides the field, so the broadcast is
                        // sent for the Weather object that WeatherService hands back.
                        weather.broadcastEntityChanged(null);
                    }
                }).getWeatherForLocation(p_latitude.getDoubleValue(), p_longitude.getDoubleValue());
            }
        }
    }

    /**
     * Fetches customer data and broadcasts BROADCAST_CUSTOMER_DATA_UPDATED on completion. The
     * optional uuid extra lets the caller that started the request recognise its own reply. An
     * error extra is added only on failure.
     */
    public void updateCustomerData(final String uuid) {
        AppDataService appDataService = new AppDataService(new Service.ServiceDelegate() {
            @Override
            public void handleCompletion(Map<String, Object> params, String error) {
                // The intent is sent on both success and failure, so receivers must check the
                // error extra themselves.
                Intent intent = new Intent(BROADCAST_CUSTOMER_DATA_UPDATED);
                if (uuid != null) {
                    intent.putExtra("uuid", uuid);
                }
                if (error != null) {
                    intent.putExtra("error", error);
                }
                LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
            }
        });

        appDataService.getCustomerData();
    }
    /**
     * Requests notifications for the current customer. Completion sends the customer-data action,
     * with no uuid extra.
     */
    public void updateNotificationData() {
        AppDataService appDataService = new AppDataService(new Service.ServiceDelegate() {
            @Override
            public void handleCompletion(Map<String, Object> params, String error) {
                Intent intent = new Intent(BROADCAST_CUSTOMER_DATA_UPDATED);
                if (error != null) {
                    intent.putExtra("error", error);
                }
                LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
            }
        });
        // No customer means no request, and then no broadcast either, so a receiver waiting for
        // this reply gets nothing.
        if (customer != null) {
            appDataService.getNotifications(customer.getId());
        }
        else {
            Log.e("SL", "Could not get notifications. We have no customer");
        }
    }

    /**
     * Uses the gateway id stored in AppPrefs as the current gateway.
     */
    public boolean update(final String uuid) {
        String gatewayID = AppPrefs.getCurrentGatewayId();
        return update(uuid, gatewayID);
    }

    /**
     * Returns true only when a request was actually started. Callers can use false to learn that
     * they will not get their own BROADCAST_DATA_UPDATED.
     */
    public boolean update(final String uuid, final String gatewayID) {
        if (isUpdatingAppData) {
            Log.d(TAG, "Already updating AppData. Ignoring call");
            return false;
        }

        // The id "-1" is treated as the no-gateway value. gatewayID must not be null, because
        // equals is called on it.
        if (gatewayID.equals("-1")) {
            Log.d(TAG, "Invalid gatewayid");
            return false;
        }

        // The handler clears the busy flag before broadcasting, so a receiver can call update
        // again as soon as it hears the result.
        AppDataService appDataService = new AppDataService(new Service.ServiceDelegate() {
            @Override
            public void handleCompletion(Map<String, Object> params, String error) {

                // The flag is cleared on success and on error alike, so a failed request does not
                // block later updates.
                isUpdatingAppData = false;

                Intent intent = new Intent(BROADCAST_DATA_UPDATED);
                if (uuid != null) {
                    intent.putExtra("uuid", uuid);
                }
                if (error != null) {
                    intent.putExtra("error", error);
                }
                LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
            }
        });

        // The busy flag is set after the request has been handed to the service, not before it.
        appDataService.getAppData(gatewayID);
        isUpdatingAppData = true;

        return true;
    }

    /**
     * Replays cached app data for one gateway. An empty cache string means nothing is stored and
     * nothing is parsed. Malformed JSON is only printed, and the model stays as it was.
     */
    private void updateAppDataFromSharedPreferences(final String gatewayID) {
        if (!AppPrefs.getAppDataJson(gatewayID).equals("")) {
            JSONObject appDataJson = null;
            try {
                appDataJson = new JSONObject(AppPrefs.getAppDataJson(gatewayID));
                parseJson(appDataJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as above for the cached customer JSON, which is stored once rather than per gateway.
     */
    private void updateCustomerDataFromAppPrefs() {
        if (!AppPrefs.getCustomerDataJson().equals("")) {
            JSONObject customerDataJson = null;
            try {
                customerDataJson = new JSONObject(AppPrefs.getCustomerDataJson());
                parseCustomerDataJson(customerDataJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Merges customer data into the model. The customer object is optional, but the gateways array
     * is required: if it is missing, getJSONArray throws and the catch below ends parsing with
     * nothing more merged.
     */
    public void parseCustomerDataJson(JSONObject data) {

        try {

            // Customer ids come from customer_id. A mismatch with the held customer resets
            // everything inside createOrGetEntity.
            JSONObject customer_data = data.optJSONObject("customer");
            if (customer_data != null) {
                createAndParseEntity(customer_data, Customer.class, "customer_id");
            }

            JSONArray gateways_json;
            gateways_json = data.getJSONArray("gateways");

            int jsonLength = gateways_json.length();

            // Number of gateways we already have, compared with the received ones below.
            int gatewaysSize;
            // If there is no gateway list, the received count is used, so the size check below
            // cannot detect a change.
            if (this.gateways != null) {
                gatewaysSize = this.gateways.size();
            }
            else {
                gatewaysSize = jsonLength;
            }

            // Reads a one-shot flag from AppPrefs. A change in gateway count is acted on only
            // right after returning from the web page screen.
            boolean isReturningFromWebPageActivity = AppPrefs.getIsReturningFromWebPageActivity();
            boolean shouldForceToMainPage = false;
            if (isReturningFromWebPageActivity) {
                // Unset the flag so that the check is only done once.
                AppPrefs.setIsReturningFromWebPageActivity(false);

                // Wipe out the previous gateway data if gateways have been added or removed.
                if (gatewaysSize != jsonLength) {
                    // For example, with 2 gateways held and 3 received, the list is emptied so the
                    // three are rebuilt from scratch, and the force-to-account-page broadcast is
                    // sent below.
                    shouldForceToMainPage = true;
                    this.gateways = new ArrayList<>();
                }
            }

            // Each gateway is keyed by bpapi_gateway_id. Gateways already in the list are updated
            // in place, and new ones are appended.
            for (int i = 0; i < jsonLength; i++) {
                JSONObject gateway_info = gateways_json.getJSONObject(i);
                createAndParseEntity(gateway_info, Gateway.class, "bpapi_gateway_id");
            }

            // Only force to the account page when returning from a web page activity with a changed gateway list.
            if (shouldForceToMainPage) {

                // The action string is used inline rather than as a constant, so receivers must
                // register this exact text.
                Intent intent = new Intent("BROADCAST_FORCE_CUSTOMER_TO_ACCOUNT_PAGE_AND_RELOAD_BOTTOM_NAVIGATION_BAR");
                LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges the app data of one gateway. The refreshing_gateway and controller keys are required;
     * if either is missing, a JSONException ends parsing in the catch before any device or group
     * is merged. The other sections are optional, and an absent one leaves the data already held
     * for it untouched.
     */
    public void parseJson(JSONObject data) {

        try {
            // "1" marks the gateway as refreshing, and any other value marks it as not refreshing.
            String status = data.getString("refreshing_gateway");
            RefreshCheckerService.getInstance().applyState(status.equals("1"));

            JSONObject controller_json = data.getJSONObject("controller");

            createAndParseEntity(controller_json, Controller.class, "bpapi_device_id");

            JSONArray device_json;

            device_json = data.optJSONArray("devices");
            if (device_json != null) {

                for (int i = 0; i < device_json.length(); i++) {

                    JSONObject device_data = device_json.getJSONObject(i);

                    // Picks the model subclass from product_code, and unknown codes stay plain
                    // Device. For example, "ZaptecPro" builds a CarCharger, "HAO" a Hao and
                    // anything else a Device. A device without product_code throws and stops the
                    // whole parse.
                    Class deviceClass = Device.class;
                    String productCode = device_data.getString("product_code");
                    switch (productCode) {
                        case "HAO":
                            deviceClass = Hao.class;
                            break;

                        case "ECOEnergyController":
                            deviceClass = EnergyController.class;
                            break;

                        case "EaseeHome":
                        case "ZaptecGo":
                        case "ZaptecPro":
                            deviceClass = CarCharger.class;
                            break;
                    }

                    // Devices are found or created by bpapi_device_id, never removed here. A
                    // device absent from this JSON stays in the list until removeDeviceWithId or
                    // resetData.
                    createAndParseEntity(device_data, deviceClass, "bpapi_device_id");
                }
            }

            // Groups and programs follow the same merge-by-id rule as devices.
            JSONArray group_json = data.optJSONArray("groups");
            if (group_json != null) {
                for (int i = 0; i < group_json.length(); i++) {
                    JSONObject group_data = group_json.getJSONObject(i);
                    createAndParseEntity(group_data, Group.class, "bpapi_device_id");
                }
            }

            JSONArray program_json = data.optJSONArray("programs");
            if (program_json != null) {
                for (int i = 0; i < program_json.length(); i++) {
                    JSONObject program_data = program_json.getJSONObject(i);
                    createAndParseEntity(program_data, BpapiProgram.class, "bpapi_device_id");
                }
            }

            // Unlike entities, events are rebuilt into a new list and replace the old one whenever
            // the array is present.
            JSONArray events_json = data.optJSONArray("events");
            if (events_json != null) {

                List<Event> events = new ArrayList<>();

                for (int i = 0; i < events_json.length(); i++) {
                    JSONObject event_json = events_json.getJSONObject(i);
                    if (event_json != null) {

                        // optInt and optLong give 0 for missing or non-numeric values, so such
                        // events get parent id "0" and property id 0.
                        int parentEntityId = event_json.optInt("bpapi_device_id");
                        long propertyId = event_json.optLong("property_id");
                        String script = event_json.optString("script");
                        String time = event_json.optString("time");

                        // The parent id is stored as text so it can be compared with entity ids in
                        // getEventParent.
                        events.add(new Event(String.valueOf(parentEntityId), propertyId, script, time));
                    }
                }

                this.setEvents(events);
            }

            // Weather and both zone tiles are keyed by bpapi_gateway_id, and each is
            // single-instance, as in createOrGetEntity.
            JSONObject weather_json = data.optJSONObject("weather");
            if (weather_json != null) {
                createAndParseEntity(weather_json, Weather.class, "bpapi_gateway_id");
            }


            JSONObject light_json = data.optJSONObject("light");
            if (light_json != null) {
                createAndParseEntity(light_json, LightZonesTile.class, "bpapi_gateway_id");
            }

            JSONObject heat_json = data.optJSONObject("heat");
            if (heat_json != null) {
                createAndParseEntity(heat_json, HeatZonesTile.class, "bpapi_gateway_id");
            }

            // Cloud week programs are merged by id the same way as programs.
            JSONArray cloud_json = data.optJSONArray("cloud_programs");
            if (cloud_json != null) {
                for (int i = 0; i < cloud_json.length(); i++) {
                    JSONObject cloud_data = cloud_json.getJSONObject(i);
                    createAndParseEntity(cloud_data, CloudWeekProgram.class, "bpapi_device_id");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the id as an int and turns it into text, so 42 becomes "42". A missing or non-numeric
     * id throws JSONException, which ends the caller's whole parse.
     */
    private void createAndParseEntity(JSONObject data, Class clazz, String idProperty) throws JSONException {
        String id = String.valueOf(data.getInt(idProperty));
        // A null result (unknown class or mismatched customer) means the properties are not
        // applied.
        BpapiEntity entity = createOrGetEntity(id, clazz);
        if (entity != null) {
            entity.createOrUpdateProperties(data);
        }
    }

    public Customer getCustomer() {
        return customer;
    }

    public Controller getController() {
        return controller;
    }

    public List<Gateway> getGateways() { return gateways; }

    /**
     * Counts the current list. After resetData it is empty, never null, so this returns 0 and
     * hasMultipleGateways returns false.
     */
    public int getGatewayCount() {
        return gateways.size();
    }

    public boolean hasMultipleGateways() {
        return getGatewayCount() > 1;
    }

    /**
     * True only when initializeLocalControlHandler has run, the current gateway exists and its
     * subscription_type is exactly "LocalControl".
     */
    public boolean hasLocalControlAndHandlerIsRunning() {
        Gateway currentGateway = getCurrentGateway();

        if (currentGateway != null && localControlHandler != null){
            return currentGateway.getPropertyAsString("subscription_type").equals("LocalControl");
        }
        return false;
    }

    /**
     * Matches the gateway id stored in AppPrefs against the loaded gateways. It returns null when
     * that gateway has not been parsed, for example after a reset.
     */
    public Gateway getCurrentGateway() {

        String currentGatewayId = AppPrefs.getCurrentGatewayId();
        Gateway currentGateway = null;

        for (Gateway gateway : gateways) {
            if (gateway.getId().equals(currentGatewayId)) {
                currentGateway = gateway;
                break;
            }
        }

        return currentGateway;
    }

    public List<Group> getGroups() {
        return groups;
    }

    /**
     * Parses each group id as an int for the comparison, so a non-numeric group id throws
     * NumberFormatException.
     */
    public Group getGroup(int groupId) {
        for (Group g : groups) {
            if (Integer.parseInt(g.getId()) == groupId) {
                return g;
            }
        }

        return null;
    }

    /**
     * Only groups marked visible when empty are included here, whether or not they have members.
     */
    public ArrayList<Entity> getVisibleGroups() {
        ArrayList<Entity> group_list = new ArrayList<>();

        if (groups != null) {
            for (Group g : groups) {
                if (g.isVisibleWhenEmpty()) {
                    group_list.add(g);
                }
            }
        }

        return group_list;
    }

    public List<BpapiProgram> getBpapiPrograms() {
        return bpapiPrograms;
    }

    public List<CloudWeekProgram> getCloudWeekPrograms() {
        return cloudWeekPrograms;
    }

    public List<Device> getDevices() {
        return devices;
    }

    /**
     * Returns a new list of light devices sorted by user_position_control. Devices without that
     * position use 999 and so come last.
     */
    public ArrayList<Entity> getLightDevices() {
        ArrayList<Entity> lightDevices = new ArrayList<>();
        if (devices != null) {
            for (Device d : devices) {
                if (d.getType() == EntityType.LIGHT) {
                    lightDevices.add(d);
                }
            }
        }

        // The list being sorted is a new one, so the shared devices list keeps its order.
        Collections.sort(lightDevices, controlPositionComparator);

        return lightDevices;
    }

    public ArrayList<Entity> getHeatDevices() {
        ArrayList<Entity> heatDevices = new ArrayList<>();
        if (devices != null) {
            for (Device d : devices) {
                // Uses equals on the type where the other filters use ==; both test the same enum
                // constant.
                if (d.getType().equals(EntityType.THERMOSTAT)) {
                    heatDevices.add(d);
                }
            }
        }
        Collections.sort(heatDevices, controlPositionComparator);

        return heatDevices;
    }

    public ArrayList<Entity> getSwitches() {
        ArrayList<Entity> switches = new ArrayList<>();
        if (devices != null) {
            for (Device d : devices) {
                if (d.getType() == EntityType.ON_OFF) {
                    switches.add(d);
                }
            }
        }

        return switches;
    }

    /**
     * Any device that has a temperature property is included, whatever its type, and the list is
     * left unsorted.
     */
    public ArrayList<Entity> getTemperatureDevices() {
        ArrayList<Entity> temperatureDevices = new ArrayList<>();
        if (devices != null) {
            for (Device d : devices) {
                if (d.getProperty("temperature") != null) {
                    temperatureDevices.add(d);
                }
            }
        }

        return temperatureDevices;
    }

    /**
     * Returns the first Hao in list order, or null when there is none or the list is null.
     */
    public Hao getHaoDevice() {
        if (devices != null) {
            for (Device d : devices) {
                if (d instanceof Hao) {
                    return (Hao)d;
                }
            }
        }

        return null;
    }

    /**
     * Scans the whole list without stopping, so if two devices share an id, the later one is
     * returned.
     */
    public Device getDevice(String id) {
        Device d = null;
        for (Device curDevice : devices) {

            if (curDevice.getId().equals(id)) {
                d = curDevice;
            }
        }

        return d;
    }

    /**
     * Returns the first EnergyController found, or null when there is none.
     */
    public EnergyController getEnergyController() {
        for (Device d : devices) {
            if (d instanceof EnergyController) {
                return (EnergyController)d;
            }
        }

        return null;
    }

    /**
     * Keeps list order and does not sort.
     */
    public List<Device> getControllableDevices() {

        List<Device> controllableDevices = new ArrayList<>();

        for (Device d : devices) {
            if (d.isControllable()) {
                controllableDevices.add(d);
            }
        }
        return controllableDevices;
    }

    /**
     * Sorts the shared events field itself by date and returns it, so callers get the live list
     * rather than a copy.
     */
    public List<Event> getEvents() {
        List<Event> events = this.events;
        Collections.sort(events, eventComparator);
        return events;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public Weather getWeather() {
        return weather;
    }

    public LightZonesTile getLightZonesTile() {
        return lightZonesTile;
    }

    public HeatZonesTile getHeatZonesTile() {
        return heatZonesTile;
    }

    /**
     * Parents are searched in this order: devices, then groups, then the controller. If ids
     * collide, a device wins over a group.
     */
    public BpapiEntity getEventParent(Event event) {

        ArrayList<BpapiEntity> possibleParents = new ArrayList<>();
        // If the controller is null, it is still added to the list, and the loop below would call
        // getId on that null entry.
        possibleParents.addAll(devices);
        possibleParents.addAll(groups);
        possibleParents.add(controller);

        for (BpapiEntity b : possibleParents) {
            if (b.getId().equals(event.getParentEntityId())) {
                return b;
            }
        }

        return null;
    }

    /**
     * Lists controllable devices that are not yet in a cloud program and whose node id lies
     * between 1 and 64 inclusive. For example, node 12 qualifies and node 65 does not. A
     * non-numeric node id throws NumberFormatException from parseInt.
     */
    public List<Device> getAvailableWeekProgramDevices() {
        List<Device> availableDevices = new ArrayList<>();
        List<Device> controllableDevices = getControllableDevices();

        for (Device d : controllableDevices) {
            // Get node id per device
            int nodeId = Integer.parseInt(d.getNodeId());

            // if node id is in node range 1-64
            if (!d.isPartOfCloudProgram() && nodeId >= 1 && nodeId <= 64) {
                availableDevices.add(d);
            }
        }

        return availableDevices;
    }

    /**
     * Lists visible, groupable devices that no group claims, optionally sorted by control
     * position. Membership is judged by node id, not by device id.
     */
    public List<Device> getAvailableGroupDevices(boolean sortByControlPosition) {

        // Collects the member node ids of every group into one set, so each device needs only one
        // lookup.
        Set<String> memberIds = new HashSet<>();
        for (Group g : groups) {
            memberIds.addAll(g.getMemberNodeIdsAsSet());
        }

        List<Device> availableDevices = new ArrayList<>();

        for (Device d : devices) {
            if (!d.isInvisible()
                    && d.isGroupable()
                    && !memberIds.contains(d.getNodeId())) {

                availableDevices.add(d);
            }
        }

        if (sortByControlPosition) {
            Collections.sort(availableDevices, controlPositionComparator);
        }

        return availableDevices;
    }

    /**
     * Returns the first group that claims the device, in the current list order.
     */
    public Group getGroupOfDevice(Device device) {
        for (Group g : groups) {
            if (g.hasMember(device)) {
                return g;
            }
        }

        return null;
    }

    /**
     * Links a program and a group by matching the program's group id with the group's id. Both
     * lookups return the first match, or null.
     */
    public BpapiProgram getProgramOfGroup(Group group) {
        for (BpapiProgram p : bpapiPrograms) {
            if (p.getGroupId().equals(group.getId())) {
                return p;
            }
        }

        return null;
    }

    public Group getGroupOfProgram(BpapiProgram program) {
        for (Group g : groups) {
            if (program.getGroupId().equals(g.getId())) {
                return g;
            }
        }

        return null;
    }

    /**
     * The controller argument is used only to return null when it is absent; otherwise every
     * motion detector among the devices is returned.
     */
    public List<Device> getSikomSecurityDevices(Controller controller) {
        if (controller == null) {
            return null;
        }

        List<Device> sikomSecurityDevices = new ArrayList<>();
        for (Device device : devices) {
            if (device.getType() == EntityType.MOTION_DETECTOR) {
                sikomSecurityDevices.add(device);
            }
        }

        return sikomSecurityDevices;
    }

    /**
     * Returns groups with no members whose is_visible_when_empty property is false. These are the
     * groups that getControllableEntities leaves out.
     */
    public List<Group> getEmptyGroups() {
        ArrayList<Group> emptyGroups = new ArrayList<>();
        for (Group g: groups) {
            if (g.isEmpty() && !g.getPropertyAsBool("is_visible_when_empty")) {
                emptyGroups.add(g);
            }
        }

        return emptyGroups;
    }

    /**
     * The flags that are all false give the full device view: hidden devices left out, no tiles,
     * the controller included.
     */
    public List<List<Entity>> getEntities(boolean onlyBluetooth) {
        return getControllableEntities(false, false, false, false, false, onlyBluetooth);
    }

    /**
     * Builds the rows of the control page as a list of sections. Each section is either a tile
     * alone, a group header followed by its devices, the controller with any ungrouped devices, a
     * Bluetooth section or an "other" section. With the weather tile on, two non-empty groups and
     * Bluetooth entities, the result is [weather], [Bluetooth header and entities], [controller],
     * [group 1 …], [group 2 …], [other …].
     */
    public List<List<Entity>> getControllableEntities(
            boolean onlyControllable,
            boolean showHiddenDevices,
            boolean showWeather,
            boolean showLightZones,
            boolean showHeatZones,
            boolean onlyBluetooth) {
        List<List<Entity>> entityGroups = new ArrayList<>();

        // Virtual group wrapping bluetooth entities, negative id to avoid conflict with normal group.
        int bluetooth_group_id = -2;
        // Counts the tile sections put at the front. Sections added later at this index go right
        // after the tiles, ahead of the group sections appended at the end.
        int entity_count = 0;

        // In Bluetooth-only mode there is a single section without a header group. The sort
        // reorders the shared bluetoothEntities list.
        if (onlyBluetooth) {
            ArrayList<Entity> bluetooth_entities = new ArrayList<>();
            bluetooth_entities.addAll(getSortedEntityArrayByControlPosition(bluetoothEntities));
            entityGroups.add(0, bluetooth_entities);
        }
        else {
            // Loop devices and put them into their respective groups. Keep track of
            // devices without a group so that we can render them under the "no group" list element.
            List<Device> unclaimedDevices = new ArrayList<>();
            // Works on a copy, so removing claimed or hidden devices here leaves the shared
            // devices list untouched.
            unclaimedDevices.addAll(devices);

            // Remove non-controllable devices if requested and invisible devices unless hidden devices are shown
            Iterator<Device> iterator = unclaimedDevices.iterator();
            // Drops hidden devices unless showHiddenDevices is set, and, when onlyControllable is
            // set, also drops non-controllable ones.
            while (iterator.hasNext()) {
                Entity device = iterator.next();
                if ((onlyControllable && !device.isControllable()) || (device.isInvisible() && !showHiddenDevices)) {
                    iterator.remove();
                }
            }

            // Tiles go in the order weather, heat zones, then light zones, and each adds one to
            // entity_count.
            if (showWeather && weather != null) {
                List<Entity> weatherEntities = new ArrayList<>();
                weatherEntities.add(weather);
                if (weatherEntities.size() > 0) {
                    entityGroups.add(entity_count, weatherEntities);
                    entity_count++;
                }
            }

            if (showHeatZones && heatZonesTile != null) {
                List<Entity> heatZoneEntities = new ArrayList<>();
                heatZoneEntities.add(heatZonesTile);

                if (heatZoneEntities.size() > 0) {
                    entityGroups.add(entity_count, heatZoneEntities);
                    entity_count++;
                }
            }

            if (showLightZones && lightZonesTile != null) {
                List<Entity> lightZoneEntities = new ArrayList<>();
                lightZoneEntities.add(lightZonesTile);

                if (lightZoneEntities.size() > 0) {
                    entityGroups.add(entity_count, lightZoneEntities);
                    entity_count++;
                }
            }

            // The sort works in place and returns the same list, so this is unclaimedDevices
            // itself. The removals in the group loop below show up in it, and it ends up holding
            // only the devices no group claimed.
            List<? extends Entity> unsorted_other_devices = getSortedEntityArrayByControlPosition(unclaimedDevices);
            List<Entity> controllable_other_devices = new ArrayList<>();

            // The controller is shown only in the full view and is left out when only controllable
            // entities are wanted.
            if (!onlyControllable) {
                controllable_other_devices.add(controller);
            }

            // This sorts the groups field itself, not a copy.
            List<Group> sorted_groups = getSortedEntityArrayByControlPosition(groups);
            // Counts only the groups actually shown. Zero means every remaining device goes into
            // the controller section instead of an "other" group.
            int group_count = 0;
            for (Group g : sorted_groups) {

                // If there are no devices in a group (aka empty group) and the group doesn't have
                // the property is_visible_when_empty == true we skip it.
                if ((g.isEmpty() && !g.isVisibleWhenEmpty())) {
                    continue;
                }

                List<Entity> singleGroupEntities = new ArrayList<>();

                List<Device> controllableDevices = new ArrayList<>();

                // Each device is claimed by the first shown group (in control-position order) that
                // has it as a member, and is removed so no later group or the "other" section
                // lists it again.
                iterator = unclaimedDevices.iterator();
                while (iterator.hasNext()) {

                    Device device = iterator.next();

                    if (g.hasMember(device)) {
                        controllableDevices.add(device);
                        iterator.remove();
                    }
                }
                // A group header is added even when it has no devices, which happens for groups
                // marked visible when empty.
                singleGroupEntities.add(g);

                // There are devices in the group
                if (controllableDevices.size() > 0) {
                    singleGroupEntities.addAll(getSortedEntityArrayByControlPosition(controllableDevices));
                }

                // Add the group to the group list.
                entityGroups.add(singleGroupEntities);

                // Increment group count
                group_count++;
            }

            // There exists no groups but there are devices
            if (group_count == 0 && unsorted_other_devices.size() > 0) {
                controllable_other_devices.addAll(unsorted_other_devices);
            }

            // Add the controller and, when there are no groups, the ungrouped devices after the tiles.
            if (controllable_other_devices.size() > 0) {
                // If the list is empty, as with onlyControllable set and either some groups or no
                // remaining devices, no controller section is added.
                entityGroups.add(entity_count, controllable_other_devices);
            }

            // Create a group for unclaimed devices.
            if (group_count > 0 && unsorted_other_devices.size() > 0) {

                // A synthetic header with id "-1" that is not added to groups. It is named with
                // the translation for "other" and appended after all real groups.
                Group otherGroup = new Group("-1");
                otherGroup.createOrUpdateProperty("best_effort_name", TranslationData.t("other"));

                List<Entity> otherEntityGroup = new ArrayList<>();
                otherEntityGroup.add(otherGroup);
                otherEntityGroup.addAll(unsorted_other_devices);
                entityGroups.add(otherEntityGroup);
            }

            // Add bluetooth entities as a virtual group after the tiles
            if (bluetoothEntities.size() > 0) {

                // The Bluetooth header uses id -2, so it cannot clash with the "-1" other group.
                // It is inserted at entity_count, which puts it after the tiles and ahead of the
                // controller section.
                Group bluetooth_group = new Group(String.valueOf(bluetooth_group_id));

                bluetooth_group.createOrUpdateProperty("best_effort_name", TranslationData.t("bluetooth"));

                List<Entity> bluetooth_entities = new ArrayList<>();
                bluetooth_entities.add(bluetooth_group);
                bluetooth_entities.addAll(getSortedEntityArrayByControlPosition(bluetoothEntities));

                // Inserted last, so it shifts the controller section, inserted earlier at the same
                // index, one place later.
                entityGroups.add(entity_count, bluetooth_entities);
            }
        }

        // Sections come in this order: tiles first, then Bluetooth, then the controller section,
        // then the groups, then "other".
        return entityGroups;
    }

    /**
     * Counts visible devices, visible Bluetooth entities and groups marked visible when empty,
     * plus one for the controller. For example, 3 devices with 1 hidden, 1 visible Bluetooth
     * entity and 2 groups of which 1 is visible when empty give 1 + 2 + 1 + 1 = 5.
     */
    public int getEntityCountControlPage() {
        // 1 to count controller.
        int counter = 1;

        // Count visible devices, visible bluetooth entities and groups that are visible when empty.
        for (Device d :  devices) {
            // Devices that are supposed to be hidden do not count.
            if (!d.isInvisible()) {
                counter++;
            }
        }

        for (Entity e: bluetoothEntities) {
            // Devices that are supposed to be hidden do not count.
            if (!e.isInvisible()) {
                counter++;
            }
        }

        for (Group g : groups) {
            if (g.isVisibleWhenEmpty()) {
                counter++;
            }
        }

        return counter;
    }

    /**
     * Collects the entities placed on the home page, ordered by user_position_home. In
     * Bluetooth-only mode only Bluetooth entities are considered.
     */
    public List<Entity> getHomeEntities() {
        ArrayList<Entity> entities = new ArrayList<>();

        // The tiles and weather may be null after a reset or before parsing, so null entries are
        // added here and skipped in the loop below.
        if (!AppPrefs.bluetoothOnly())
        {
            entities.add(controller);

            entities.addAll(groups);

            entities.addAll(devices);

            entities.add(lightZonesTile);
            entities.add(heatZonesTile);

            entities.add(weather);
        }

        entities.addAll(bluetoothEntities);

        List<Entity> returnEntities = new ArrayList<>();

        // Put all non-invisible entities with a user_position_home into the return array.
        for (Entity entity : entities) {

            // Skips hidden entities and those without a home position or with -1. So an entity
            // whose user_position_home property is missing never appears, even though the
            // comparator would default it to 999.
            if (entity != null) {

                // Do not add invisible entities to the home page
                if (entity.isInvisible()) {
                    continue;
                }

                Property p = entity.getProperty("user_position_home");
                if (p != null) {
                    if (p.getIntegerValue() != -1) {
                        returnEntities.add(entity);
                    }
                }
            }
        }

        // Sorted ascending, so position 0 appears first.
        Collections.sort(returnEntities, homePositionComparator);

        return returnEntities;
    }

    /**
     * Sorts the given list in place by user_position_control and returns that same list, not a
     * copy. Entities without a position use 999, so positions 2, missing and 0 come out as 0, 2,
     * missing.
     */
    public <T extends Entity> List<T> getSortedEntityArrayByControlPosition(List<T> entities) {
        Collections.sort(entities, new Comparator<Entity>() {
            @Override
            public int compare(Entity entity, Entity t1) {
                return Integer.valueOf(entity.getPropertyAsInt("user_position_control", 999)).compareTo(t1.getPropertyAsInt("user_position_control", 999));
            }
        });

        return entities;
    }

    /**
     * With true, the customer and gateway list survive, so the gateway check in
     * parseCustomerDataJson can compare against them. With false, everything is cleared. Either
     * way the busy flag is cleared and every list is replaced with a new empty one.
     */
    public void resetData(boolean isReturningFromWebActivity) {
        if (!isReturningFromWebActivity) {
            customer = null;
            gateways = new ArrayList<>();
        }

        isUpdatingAppData = false;

        controller = null;
        weather = null;
        lightZonesTile = null;
        heatZonesTile = null;

        groups = new ArrayList<>();
        bpapiPrograms = new ArrayList<>();
        cloudWeekPrograms = new ArrayList<>();
        devices = new ArrayList<>();

        notifications = new ArrayList<>();
        events = new ArrayList<>();

        // Bluetooth entities are cleared too; populateBluetoothEntities can reload them from the
        // stored installation.
        bluetoothEntities = new ArrayList<>();
    }

    /**
     * Returns the existing entity when one already has this device's MAC address, so scanning the
     * same device twice makes no duplicate. Otherwise it creates one named after the scan result,
     * adds it and saves it to the given installation, which must not be null. It returns null when
     * the list or the scan device is null.
     */
    public BluetoothEntity createBluetoothEntity(BluetoothScanDevice device, Installation installation) {
        if (bluetoothEntities != null && device != null) {
            BluetoothDevice bluetoothDevice = device.getBluetoothDevice();

            for (BluetoothEntity existingEntity : bluetoothEntities)
            {
                if (existingEntity.getId().equals(bluetoothDevice.getAddress())) {
                    return existingEntity;
                }
            }

            BluetoothEntity newEntity = new BluetoothEntity(bluetoothDevice.getAddress(), bluetoothDevice);
            newEntity.createOrUpdateProperty("best_effort_name", device.getDeviceName());

            bluetoothEntities.add(newEntity);

            // Saved to the installation passed in, while removeBluetoothEntity removes from the
            // current installation stored in AppPrefs.
            AppPrefs.addEntityToInstallation(newEntity, installation.getId());

            return newEntity;
        }

        return null;
    }
    // Adds the bluetooth entities stored in the current installation that are not in the list yet.
    public void populateBluetoothEntities() {
        Installation installation = AppPrefs.getCurrentInstallation();

        if (installation != null) {
            HashMap<String, BluetoothEntity> devices = installation.getDevices();

            if (devices != null && devices.size() > 0) {
                for (String key : devices.keySet()) {
                    BluetoothEntity entity = devices.get(key);
                    String macAddress = entity.getId();

                    // The flag stays true only when no entity with this MAC address is in the
                    // list, and only then is the stored entity added. Running this twice therefore
                    // adds nothing the second time.
                    boolean deviceAlreadyExists = true;
                    for (BluetoothEntity e : bluetoothEntities) {
                        if (e.getId().equals(macAddress)) {
                            deviceAlreadyExists = false;
                            break;
                        }
                    }

                    // The stored entity object itself is added, not a new one built from its
                    // address.
                    if (deviceAlreadyExists) {
                        bluetoothEntities.add(entity);
                    }
                }
            }
        }
    }

    /**
     * Logs each Bluetooth entity's name and MAC address, for debugging only.
     */
    public void printBondedBluetoothEntities() {
        if (bluetoothEntities != null) {
            for (BluetoothEntity entity: bluetoothEntities) {
                Log.d("SL", entity.getName() + " (" + entity.getId() + ")" );
            }
        }
    }

    /**
     * Orders by user_position_home ascending. An entity without that property counts as 999 and
     * sorts toward the end.
     */
    private Comparator<Entity> homePositionComparator = new Comparator<Entity>() {
        @Override
        public int compare(Entity entity, Entity t1) {
            return Integer.valueOf(entity.getPropertyAsInt("user_position_home", 999)).compareTo(t1.getPropertyAsInt("user_position_home", 999));
        }
    };

    /**
     * The same ordering as getSortedEntityArrayByControlPosition, kept as a field for the light,
     * heat and group-device lists.
     */
    private Comparator<Entity> controlPositionComparator = new Comparator<Entity>() {
        @Override
        public int compare(Entity entity, Entity t1) {
            return Integer.valueOf(entity.getPropertyAsInt("user_position_control", 999)).compareTo(t1.getPropertyAsInt("user_position_control", 999));
        }
    };

    /**
     * Orders events by their date, oldest first. It relies on getDateObject giving comparable
     * values for every event.
     */
    private Comparator<Event> eventComparator = new Comparator<Event>() {
        @Override
        public int compare(Event event, Event t1) {
            return (event.getDateObject()).compareTo(t1.getDateObject());
        }
    };

    public LocalControlHandler getLocalControlHandler() { return localControlHandler; }

    /**
     * Must be called before hasLocalControlAndHandlerIsRunning can return true. Calling it again
     * replaces the previous handler.
     */
    public void initializeLocalControlHandler(Context context) {
        localControlHandler = new LocalControlHandler(context);
    }
}
