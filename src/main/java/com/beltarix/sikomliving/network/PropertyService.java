/*
 * Reads and writes device, gateway and customer properties through the BPAPI. Each call reports
 * through the inherited Service onCompletion, as a result map or an error string.
 * setEntityProperty maps app-side names to API names and picks a gateway, local-control or plain
 * device URL. For names in the check set, or with a member_ or program_schedule_ prefix, it then
 * polls the device value until it equals the sent value or a timeout passes, and announces the
 * outcome with a local broadcast. The polling timestamps are instance fields, so starting another
 * check on the same instance resets the start time shared with any check still running.
 */
package com.beltarix.sikomliving.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.bpapi.BPAPI;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityType;
import com.beltarix.sikomliving.data.models.LocalControlHandler;
import com.beltarix.sikomliving.data.models.ProductCode;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.view.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Property service
 *
 * Used for getting and setting properties against the BPAPI.
 */
public class PropertyService extends Service {

    private static final String LOG_TAG = "PropertyService";

    /**
     * Writes of these names are followed by polling until the device reports the sent value;
     * prefixed names are added by shouldCheckProperty.
     */
    private static final Set<String> PROPERTIES_TO_CHECK = new HashSet<>(Arrays.asList(
            "switch_mode",
            "switch_reduction_mode",
            "switch_thermostat_active",
            "temperature_comfort",
            "temperature_eco",
            "master_notification_mode",
            "power_notification_mode",
            "battery_notification_mode",
            "input_state_notification_mode",
            "temperature_notification_user_setting",
            "temperature_min",
            "temperature_max",
            "humidity_notification_mode",
            "humidity_notification_min",
            "humidity_notification_max",
            "astroswitch_combined_mode",
            "astroswitch_risetime",
            "astroswitch_settime",
            "ams_energy_control_active",
            "user_defined_power",
            "regulation_type",
            "ams_power_usage_threshold",
            "percent_level",
            "hao_mode",
            "registration_mode",
            "wallas_set_temperature"
    ));


    /**
     * Local broadcast sent when a check succeeds or times out, carrying success, deviceId,
     * propertyName and value extras.
     */
    public static final String BROADCAST_PROPERTY_CHECK_DONE = "BROADCAST_PROPERTY_CHECK_DONE";

    /**
     * Values are milliseconds: 10 s for most devices, 60 s for the Wallas GSM remote, and at least
     * 1 s between poll requests.
     */
    private static final int CHECK_PROPERTY_MAX_TIME = 10000;
    private static final int CHECK_PROPERTY_MAX_TIME_LONG = 60000;
    private static final int CHECK_PROPERTY_MIN_TIME_BETWEEN_REQUESTS = 1000;

    /**
     * The start time is set once per check. The last time is set each time a poll request is
     * issued and is used to space the polls.
     */
    private long checkPropertyStartTime;
    private long checkPropertyLastTime;

    public PropertyService(final ServiceDelegate delegate) {
        super(delegate);
    }

    // get property value

    public void getPropertyValue(String deviceId, String propertyName) {

        // The reply's Data.scalar_result is passed on as a string under the key "result".
        String url = BPAPI.DeviceProperty(deviceId, propertyName, "Value");

        APIClient.getInstance().doRequest(url, new APIClient.APIClientDelegate() {

            @Override
            public void onCompletion(JSONObject json, String error, String errorCode) {

                if (error != null) {

                    PropertyService.this.onCompletion(null, error);

                } else {

                    try {

                        String result = json.getJSONObject("Data").getString("scalar_result");

                        Map<String, Object> returnData = new HashMap<>();
                        returnData.put("result", result);
                        PropertyService.this.onCompletion(returnData, null);

                    } catch (JSONException e) {

                        e.printStackTrace();
                        PropertyService.this.onCompletion(null, e.toString());

                    }
                }
            }


        }, true, true);

    }

    // set value for entity

    private String convertPropertyNameToSendPropertyName(String propertyName, EntityType entityType) {

        // user_position_home is split by entity type, e.g. on a WEATHER entity it becomes
        // weather_user_position_home, while on any other type it is sent unchanged.
        if (propertyName.equals("best_effort_name")) {
            return "user_defined_name";
        } else if (propertyName.equals("user_position_home") && entityType == EntityType.WEATHER) {
            return "weather_user_position_home";
        } else if (propertyName.equals("user_position_home") && (entityType == EntityType.LIGHT_ZONES_TILE)) {
            return "light_user_position_home";
        } else if (propertyName.equals("user_position_home") && (entityType == EntityType.HEAT_ZONES_TILE)) {
            return "heat_user_position_home";
        }

        return propertyName;

    }


    /**
     * Success ends in onCompletion(null, null), either directly or, for checked properties, only
     * after polling confirms the value.
     */
    public void setEntityProperty(final Entity e, String propertyName, final String propertyValue, EntityType entityType) {

        String entityId = e.getId();

        // Convert property name to name that we can send to API
        propertyName = convertPropertyNameToSendPropertyName(propertyName, entityType);

        // Check if property should be checked
        final boolean shouldCheckProperty = shouldCheckProperty(propertyName);

        // Create final variable for property that will be used later in the request
        final String sendPropertyName = propertyName;

        // Get local control handler
        final LocalControlHandler localControlHandler = AppData.getInstance().getLocalControlHandler();

        // Create local control request
        final LocalControlHandler.LocalControlRequest localControlRequest =
                AppData.getInstance().hasLocalControlAndHandlerIsRunning() ?
                new LocalControlHandler.LocalControlRequest(entityId, propertyName, propertyValue, localControlHandler.getKey()) : null;

        //Determine how we should build the url
        String url;

        // Select correct url depending on the entity that we are sending to
        switch (entityType) {

            // Weather and zone tiles go to the gateway endpoint whether or not local control is
            // running.
            case WEATHER:
            case LIGHT_ZONES_TILE:
            case HEAT_ZONES_TILE:
                url = BPAPI.GatewayAddProperty(entityId, propertyName, propertyValue);
                break;

            default:

                // localControlRequest is non-null only if local control was running when it was
                // built; the state is read again here, and the plain device URL is used if either
                // check fails.
                if (AppData.getInstance().hasLocalControlAndHandlerIsRunning() && localControlRequest != null) {
                    url = BPAPI.DeviceAddProperty(localControlRequest);
                } else {
                    url = BPAPI.DeviceAddProperty(entityId, propertyName, propertyValue, null);
                }

                break;
        }

        //Send request
        APIClient.getInstance().doRequest(url, (json, error, errorCode) -> {

                    // An error has occurred
					if (error != null) {

						// Show alert if needed
						showErrorAlert(errorCode);

						// Our key was invalid, ask for a new one
						if (errorCode != null && errorCode.equals("key_error") && AppData.getInstance().hasLocalControlAndHandlerIsRunning()) {

							// With a key error during local control, the request is handed to the
							// handler to obtain a new key. Its outcome goes straight to this
							// service's onCompletion, and this method starts no property check on
							// that path.
							localControlHandler.askForLocalControlKey(localControlRequest, this::onCompletion);

							return;
						}

						Log.e("SL", "Something went wrong when trying to set property: " + error);
						onCompletion(null, error);

						return;
					}

					// An error didn't occur
					if (shouldCheckProperty) {

						// sendPropertyName is the converted name, so the poll reads the same
						// property that was written; onCompletion fires later, from the poll.
						startCheckProperty(e, sendPropertyName, propertyValue);

					} else {

						onCompletion(null, null);

					}
                }
        , true, true);

    }

    /**
     * Only insufficient_subscription_error opens a dialog; a null code or any other code shows
     * nothing.
     */
    private void showErrorAlert(String errorCode) {

        if (errorCode == null) {
            return;
        }

        String title = null;
        String message = null;

        if (errorCode.equals("insufficient_subscription_error")) {
            title   = TranslationData.t("dialog_title_insufficient_subscription");
            message = TranslationData.t("dialog_message_insufficient_subscription");
        }

        if (title != null && message != null) {
            MainActivity.broadcastShowSimpleDialog(title, message);
        }

    }

    /**
     * For example, "member_3_name" and "temperature_eco" are checked, while "user_defined_name" is
     * not.
     */
    public static boolean shouldCheckProperty(String propertyName) {

        return PROPERTIES_TO_CHECK.contains(propertyName) || isMemberProperty(propertyName) || isProgramScheduleProperty(propertyName);

    }

    public static boolean isMemberProperty(String propertyName) {
        return propertyName.startsWith("member_");
    }

    public static boolean isProgramScheduleProperty(String propertyName) {
        return propertyName.startsWith("program_schedule_");
    }

    /**
     * Polls without writing first; it resets the start time like a fresh check.
     */
    public void checkPropertyForEntity(Entity e, String propertyName, String propertyValue) {

        startCheckProperty(e, propertyName, propertyValue);

    }


    /**
     *
     * Set property for current user.
     *
     */

    public void setCustomerProperty(String propertyName, String propertyValue) {

        String url = BPAPI.CustomerAddProperty(propertyName, propertyValue);

        APIClient.getInstance().doRequest(url, new APIClient.APIClientDelegate() {

            @Override
            public void onCompletion(JSONObject json, String error, String errorCode) {

                // Only the error is forwarded; null data with a null error means success.
                PropertyService.this.onCompletion(null, error);

            }

        }, true, true);

    }

    public void changeCustomerEmail(String oldEmail, String password, String newEmail, String executeId) {

        String url = BPAPI.ChangeEmail();


        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("old_email", oldEmail));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("new_email", newEmail));
        params.add(new BasicNameValuePair("execute_id", executeId));


        APIClient.getInstance().doPostRequest(url, new APIClient.APIClientDelegate() {

            @Override
            public void onCompletion(JSONObject json, String error, String errorCode) {

                String apiResultError = null;

                // The API can report a failure inside Data.bpapi_result.error even when the
                // transport had none. optString yields "null" for a JSON null value, so the
                // literal "null" and "" are both treated as no error.
                if (json != null && json.has("Data")) {

                    try {
                        JSONObject data = json.getJSONObject("Data");

                        if (data.has("bpapi_result")) {
                            apiResultError = data.getJSONObject("bpapi_result").optString("error", null);

                            if ("null".equals(apiResultError)) {
                                apiResultError = null;
                            }

                            if (apiResultError != null && apiResultError.isEmpty()) {
                                apiResultError = null;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // An error in the body wins over the transport error; e.g. transport "timeout"
                // with body "wrong_password" reports wrong_password.
                error = apiResultError != null && !"null".equals(apiResultError) ? apiResultError : error;

                PropertyService.this.onCompletion(null, error);

            }

        }, true, true, false, params);

    }

    public void setDeviceAt(String gsmNumber, String deviceId, String propertyName) {

        String url = BPAPI.DeviceAt(gsmNumber, deviceId, propertyName);

        APIClient.getInstance().doRequest(url, new APIClient.APIClientDelegate() {

            @Override
            public void onCompletion(JSONObject json, String error, String errorCode) {

                PropertyService.this.onCompletion(null, error);

            }

        }, true, true);

    }

    public void setNoLongerCurrent(String gsmNumber) {

        String url = BPAPI.PropertySetNoLongerCurrent(gsmNumber);

        APIClient.getInstance().doRequest(url, new APIClient.APIClientDelegate() {
            @Override
            public void onCompletion(JSONObject json, String error, String errorCode) {
                PropertyService.this.onCompletion(null, error);
            }
        }, true, true);

    }

    /**
     * The json argument goes straight into the URL builder; inside onCompletion the callback
     * parameter of the same name shadows it.
     */
    public void setNotificationListCellular(String json) {

        String url = BPAPI.SetNotificationListCellular(json);

        APIClient.getInstance().doRequest(url, new APIClient.APIClientDelegate() {
            @Override
            public void onCompletion(JSONObject json, String error, String errorCode) {
                PropertyService.this.onCompletion(null, error);
            }
        }, true, true);

    }

    public void setNotificationListEmail(String json) {

        String url = BPAPI.SetNotificationListEmail(json);

        APIClient.getInstance().doRequest(url, new APIClient.APIClientDelegate() {
            @Override
            public void onCompletion(JSONObject json, String error, String errorCode) {
                PropertyService.this.onCompletion(null, error);
            }
        }, true, true);

    }


    /**
     * Add a new group. Returns the bpapi_device_id if successful
     *
     * @param gatewayId  id of the gateway the group is added to
     * @param groupLabel label for the group that we should add
     */

    public void addGroup(String gatewayId, String groupLabel) {

        String url = BPAPI.GatewayAddGroup(gatewayId, groupLabel);

        APIClient.getInstance().doRequest(url, new APIClient.APIClientDelegate() {

            @Override
            public void onCompletion(JSONObject json, String error, String errorCode) {

                if (error != null) {

                    PropertyService.this.onCompletion(null, error);

                } else {

                    try {

                        // getInt throws if the id is missing, and the exception text is then
                        // reported as the error.
                        int bpapiDeviceId = json.getJSONObject("Data").getJSONObject("bpapi_result").getInt("bpapi_device_id");

                        Map<String, Object> returnData = new HashMap<>();
                        returnData.put("bpapi_device_id", bpapiDeviceId);
                        PropertyService.this.onCompletion(returnData, null);

                    } catch (JSONException e) {

                        e.printStackTrace();
                        PropertyService.this.onCompletion(null, e.toString());

                    }
                }
            }

        }, true, true);

    }

    public void getCustomerPropertyIdForPropertyName(String customerId, String propertyName) {

        String url = BPAPI.GetCustomerPropertyIdForPropertyName(customerId, propertyName);

        APIClient.getInstance().doRequest(url, new APIClient.APIClientDelegate() {
            @Override
            public void onCompletion(JSONObject json, String error, String errorCode) {

                if (error != null) {

                    PropertyService.this.onCompletion(null, error);

                } else {

                    try {

                        // The id comes back as a string under "result", like getPropertyValue.
                        String result = json.getJSONObject("Data").getString("scalar_result");

                        Map<String, Object> returnData = new HashMap<>();
                        returnData.put("result", result);
                        PropertyService.this.onCompletion(returnData, null);

                    } catch (JSONException e) {

                        e.printStackTrace();
                        PropertyService.this.onCompletion(null, e.toString());

                    }
                }

            }
        }, true, true);
    }

    /**
     * checkPropertyLastTime is not reset here, so the first poll can still be delayed if a poll
     * ran less than 1 s ago.
     */
    private void startCheckProperty(Entity e, String propertyName, String propertyValue) {

        checkPropertyStartTime = System.currentTimeMillis();
        doPropertyCheck(e, propertyName, propertyValue);
    }

    private void broadcastPropertyCheckFinished(boolean success, String deviceId, String propertyName, String propertyValue) {

        Context context = App.getContext();

        Intent intent = new Intent(BROADCAST_PROPERTY_CHECK_DONE);
        intent.putExtra("success", success);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("propertyName", propertyName);
        intent.putExtra("value", propertyValue);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * Each call ends in exactly one way: it times out, reschedules itself, or sends one read whose
     * reply completes the check or calls this method again.
     */
    private void doPropertyCheck(Entity entity, String propertyName, String propertyValue) {

        final String deviceId = entity.getId();

        Log.i(LOG_TAG, "Property check: " + deviceId + "/" + propertyName + "/" + propertyValue + "...");

        long currentTime = System.currentTimeMillis();

        // Check for timeout
        long checkDuration = entity.getProductCode() == ProductCode.GSMRemote1224M1_Wallas ? CHECK_PROPERTY_MAX_TIME_LONG : CHECK_PROPERTY_MAX_TIME;

        // For example, with a check started at t=0, a regular device times out on a call at
        // t=10001, while a Wallas remote keeps polling until 60000 ms.
        if (currentTime - checkPropertyStartTime > checkDuration) {

            final String errorMsg = "Property check: " + deviceId + "/" + propertyName + "/" + propertyValue + "...Timeout!";

            broadcastPropertyCheckFinished(false, deviceId, propertyName, propertyValue);
            Log.i(LOG_TAG, errorMsg);
            onCompletion(null, errorMsg);

            return;
        }

        // Check if we should wait between checks
        if (currentTime - checkPropertyLastTime < CHECK_PROPERTY_MIN_TIME_BETWEEN_REQUESTS) {

            // Waits only the rest of the 1 s gap, e.g. last poll at t=400 and now t=1000 gives a
            // 400 ms delay; new Handler() binds to the calling thread's Looper.
            new Handler().postDelayed(() -> doPropertyCheck(entity, propertyName, propertyValue),
                    CHECK_PROPERTY_MIN_TIME_BETWEEN_REQUESTS - (currentTime - checkPropertyLastTime));

            return;
        }

        String url = BPAPI.DeviceProperty(deviceId, propertyName, "Value");

        APIClient.getInstance().doRequest(url, new APIClient.APIClientDelegate() {

            @Override
            public void onCompletion(JSONObject json, String error, String errorCode) {

                if (error != null) {

                    // A read error ends the check without any broadcast, unlike the timeout path.
                    PropertyService.this.onCompletion(null, error);

                } else {

                    try {

                        String result = json.getJSONObject("Data").getString("scalar_result");

                        // The comparison is an exact string match, so "21" against "21.0" keeps
                        // polling until the timeout.
                        if (result.equals(propertyValue)) {

                            // Success!

                            // trigger onCompletion callback
                            PropertyService.this.onCompletion(null, null);

                            // Send check done broadcast
                            Log.i(LOG_TAG, "Property check: " + deviceId + "/" + propertyName + "/" + propertyValue + "...Done!");
                            broadcastPropertyCheckFinished(true, deviceId, propertyName, propertyValue);

                        } else {

                            // No success - try again
                            doPropertyCheck(entity, propertyName, propertyValue);

                        }



                    } catch (JSONException e) {

                        e.printStackTrace();
                        PropertyService.this.onCompletion(null, e.toString());

                    }
                }
            }


        }, true, true);

        // Stamped when the request is sent, not when it replies, so the next gap is measured from
        // send time.
        checkPropertyLastTime = currentTime;

    }

}
