/*
 * Reports an error text to the server by posting it as a customer property named
 * app_exception_Android, without waiting for the result. The outcome is only logged, and nothing
 * is returned to the caller.
 */
package com.beltarix.sikomliving.network;

import android.util.Log;

import com.beltarix.sikomliving.bpapi.NetworkModule;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.view.activities.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.message.BasicNameValuePair;

public abstract class ErrorSender {

    // Constants
    private static final String LOG_TAG = "ErrorSender";

    public static void sendError(String title, String error) {
        // Build arguments
        final String message = LoginActivity.getAppVersion() + ": " + (title == null ? ": " : title) + error;
        String url = AppPrefs.getBpapiEndpoint() + "api/Customer/AddProperty/";
        List<NameValuePair> arguments = new ArrayList<>();
        arguments.add(new BasicNameValuePair("property_name", "app_exception_Android"));
        arguments.add(new BasicNameValuePair("value", message));

        // Send request
        UsernamePasswordCredentials authCreds = AppPrefs.getCredentials();
        NetworkModule.NetworkHandler handler = new NetworkModule.NetworkHandler() {
            @Override
            public void dataReceived(String data) {
                Log.i(LOG_TAG, "Error message '" + message + "' successfully sent.");
            }
            @Override
            public void serverError(int statusCode) { Log.d(LOG_TAG, "Server error code: " + statusCode); }
            @Override
            public void networkError() {
                Log.d(LOG_TAG, "Network error");
            }
        };
        new NetworkModule(authCreds, url, handler, arguments).startTask(null,null,null);

    }

}
