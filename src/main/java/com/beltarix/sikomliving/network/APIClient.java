/*
 * Sends GET and POST requests to one of two configured API endpoints and turns each reply into one
 * callback carrying a parsed JSON object, an error string, or both. doRequest and doPostRequest
 * build the URL from the endpoint, "api/" and the request string, attach the stored credentials
 * when asked, and pass the work to NetworkModule together with a reply handler. The handler parses
 * the body and can check the status field inside the "Data" object. On a network failure it also
 * sends a local broadcast across the app before calling the delegate. A single shared instance is
 * reached through getInstance, and it keeps no per-request state.
 */
package com.beltarix.sikomliving.network;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.bpapi.NetworkModule;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.view.activities.MainActivity;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.json.JSONException;
import org.json.JSONObject;

public class APIClient {

    // Constants
    private static final String LOG_TAG = "APIClient";
    /**
     * The action of the local broadcast sent on each network error, so a registered receiver can
     * react to lost connectivity without being the request's delegate.
     */
    public static final String BROADCAST_NO_CONNECTION = "API_CLIENT_BROADCAST_NO_CONNECTION";

    // Interface for callback method
    public interface APIClientDelegate {
        /**
         * On success jsonObject is the whole parsed reply and error is null. On a failure error is
         * set and jsonObject is null. The one exception is a failed status check, where jsonObject
         * is the "Data" object and bpapiStatus holds the status the server sent.
         */
        void onCompletion(JSONObject jsonObject, String error, String bpapiStatus);
    }

    // Singleton
    private static APIClient instance = null;
    /**
     * Synchronized so that two threads calling at the same time cannot both see null and each
     * create an instance.
     */
    public static synchronized APIClient getInstance() {
        if(instance == null) {
            instance = new APIClient();
        }
        return instance;
    }

    /**
     * Same as passing false for both the status check and the vendor endpoint.
     */
    public void doRequest(String requestString, APIClientDelegate delegate, boolean requireAuthentication) {
        doRequest(requestString, delegate, requireAuthentication, false);
    }

    public void doRequest(String requestString, APIClientDelegate delegate, boolean requireAuthentication, boolean checkBpapiStatus) {
        doRequest(requestString, delegate, requireAuthentication, checkBpapiStatus, false);
    }

    public void doRequest(String requestString, final APIClientDelegate delegate, boolean requireAuthentication, final boolean checkBpapiStatus, boolean useConnomeApi) {

        // Credentials are read at call time, so a change to the stored credentials affects only
        // later requests.
        UsernamePasswordCredentials authCreds = requireAuthentication ? AppPrefs.getCredentials() : null;

        NetworkModule.NetworkHandler handler = new NetworkModule.NetworkHandler() {
            @Override
            public void dataReceived(String data) {
                // A null body ends the request with an error before any parsing.
                if(data == null) {
                    Log.i(LOG_TAG, "Data received was null");
                    delegate.onCompletion(null, "Data received was null", null);
                    return;
                }

                // Any JSONException, including a missing "Data", "bpapi_status" or "bpapi_message"
                // key when the status check is on, lands in the catch below and yields the generic
                // parsing error.
                try {
                    // Parse JSON
                    JSONObject mainObject = new JSONObject(data);

                    // Check BPAPI status
                    if(checkBpapiStatus) {
                        // Get data object
                        JSONObject dataObject = mainObject.getJSONObject("Data");

                        // Read status
                        String bpapiStatus = dataObject.getString("bpapi_status");
                        // Only the exact string "ok" counts as success. For example,
                        // {"Data":{"bpapi_status":"error","bpapi_message":"X"}} yields the error
                        // "BPAPI Error: X", with the Data object and "error" passed back.
                        if(!bpapiStatus.equals("ok")) {
                            String bpapiMessage = dataObject.getString("bpapi_message");
                            String errorMessage = "BPAPI Error: " + bpapiMessage;

                            // Besides the normal error callback, this message also sends an
                            // app-wide broadcast so the app can react to an account that has no
                            // access to any device.
                            if(bpapiMessage.contains("No access to any of the devices found"))
                                MainActivity.broadcast(App.getContext(), "BROADCAST_WRONG_CUSTOMER");

                            Log.e(LOG_TAG, errorMessage);
                            delegate.onCompletion(dataObject, errorMessage, bpapiStatus);
                            return;
                        }
                    }

                    // Completion
                    delegate.onCompletion(mainObject, null, null);

                } catch(JSONException e) {
                    Log.i(LOG_TAG, "JSON Parsing error");
                    e.printStackTrace();

                    // Completion
                    delegate.onCompletion(null, "JSON Parsing error", null);
                }

            }

            @Override
            public void serverError(int statusCode) {
                String error = "Server error code: " + statusCode;
                Log.i(LOG_TAG, error);
                delegate.onCompletion(null, error, null);
            }

            @Override
            public void networkError() {
                Log.i(LOG_TAG, "Network error");
                Log.i(LOG_TAG, "Broadcasting no connection");
                // Receivers learn of the failure through this broadcast; the delegate is still
                // called afterwards with "Network error".
                Intent intent = new Intent(BROADCAST_NO_CONNECTION);
                LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
                delegate.onCompletion(null, "Network error", null);
            }
        };

        doHttpCall(authCreds, requestString, handler, useConnomeApi);

        // Password reset requests carry the password in the path, so they are not logged
        if(!requestString.endsWith("/Value/") && !requestString.startsWith("ResetPassword/"))
            Log.i(LOG_TAG,"Request: " + AppPrefs.getBpapiEndpoint() + "api/" + requestString);
    }

    /**
     * Example: with the main endpoint E and the request "Device/42/Refresh/True/", the URL becomes
     * E followed by "api/Device/42/Refresh/True/".
     */
    private static void doHttpCall(UsernamePasswordCredentials authCreds, String requestString, NetworkModule.NetworkHandler handler, boolean useConnomeApi) {
        // Build URL
        String url = (useConnomeApi ? AppPrefs.getVendorApiEndpoint() : AppPrefs.getBpapiEndpoint()) + "api/" + requestString;

        // Start network module
        new NetworkModule(authCreds, url, handler).startTask(null,null,null);
    }

    /**
     * The POST counterpart of doRequest. arguments go to NetworkModule as the request's name/value
     * pairs, and only requests ending in "/Value/" are kept out of the log.
     */
    public void doPostRequest(String requestString, final APIClientDelegate delegate,
                              boolean requireAuthentication, final boolean checkBpapiStatus,
                              boolean useConnomeApi, List<NameValuePair> arguments) {
        UsernamePasswordCredentials authCreds = requireAuthentication ? AppPrefs.getCredentials() : null;
        if(!requestString.endsWith("/Value/"))
            Log.i(LOG_TAG,"Request: " + AppPrefs.getBpapiEndpoint() + "api/" + requestString);
        doHttpPost(authCreds, requestString, delegate, checkBpapiStatus, useConnomeApi, arguments);
    }

    /**
     * The reply handler repeats doRequest's handler step for step, so any change to parsing or
     * error reporting has to be made in both places.
     */
    private void doHttpPost(UsernamePasswordCredentials creds, String url, final APIClientDelegate delegate, final boolean checkBpapiStatus, boolean useConnomeApi, List<NameValuePair> arguments) {
        // Build URL
        url = (useConnomeApi ? AppPrefs.getVendorApiEndpoint() : AppPrefs.getBpapiEndpoint()) + "api/" + url;
        // Unlike doHttpCall, this uses the constructor that takes arguments and the startTask
        // overload with no parameters.
        new NetworkModule(creds, url, new NetworkModule.NetworkHandler() {
            @Override
            public void dataReceived(String data) {
                if(data == null) {
                    Log.i(LOG_TAG, "Data received was null");
                    delegate.onCompletion(null, "Data received was null", null);
                    return;
                }

                try {
                    // Parse JSON
                    JSONObject mainObject = new JSONObject(data);

                    // Check BPAPI status
                    if(checkBpapiStatus) {
                        // Get data object
                        JSONObject dataObject = mainObject.getJSONObject("Data");

                        // Read status
                        String bpapiStatus = dataObject.getString("bpapi_status");
                        if(!bpapiStatus.equals("ok")) {
                            String bpapiMessage = dataObject.getString("bpapi_message");
                            String errorMessage = "BPAPI Error: " + bpapiMessage;

                            if(bpapiMessage.contains("No access to any of the devices found"))
                                MainActivity.broadcast(App.getContext(), "BROADCAST_WRONG_CUSTOMER");

                            Log.e(LOG_TAG, errorMessage);
                            delegate.onCompletion(dataObject, errorMessage, bpapiStatus);
                            return;
                        }
                    }

                    // Completion
                    delegate.onCompletion(mainObject, null, null);

                } catch(JSONException e) {
                    Log.i(LOG_TAG, "JSON Parsing error");
                    e.printStackTrace();

                    // Completion
                    delegate.onCompletion(null, "JSON Parsing error", null);
                }

            }

            @Override
            public void serverError(int statusCode) {
                String error = "Server error code: " + statusCode;
                Log.i(LOG_TAG, error);
                delegate.onCompletion(null, error, null);
            }

            @Override
            public void networkError() {
                Log.i(LOG_TAG, "Network error");
                Log.i(LOG_TAG, "Broadcasting no connection");
                Intent intent = new Intent(BROADCAST_NO_CONNECTION);
                LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
                delegate.onCompletion(null, "Network error", null);
            }
        }, arguments).startTask();
    }

}
