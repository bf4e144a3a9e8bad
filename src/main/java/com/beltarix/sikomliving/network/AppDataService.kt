/*
 * Fetches customer data, a gateway's app view and notifications through the shared APIClient. Each
 * outcome is reported through the inherited onCompletion with a null first argument and either
 * null for success or an error string. Every response must wrap a "Data" object holding
 * bpapi_status, bpapi_message and bpapi_result, and a status other than "ok" becomes the error.
 * Customer and app-view results are stored as raw JSON text and parsed into the AppData singleton.
 * Notifications replace the list held there.
 */
package com.beltarix.sikomliving.network

import android.util.Log

import com.beltarix.sikomliving.App
import com.beltarix.sikomliving.bpapi.BPAPI
import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.AppPrefs
import com.beltarix.sikomliving.data.models.Notification
import com.beltarix.sikomliving.view.activities.MainActivity

import org.json.JSONException
import org.json.JSONObject

class AppDataService(delegate: Service.ServiceDelegate?) : Service(delegate) {
    companion object {
        private const val LOG_TAG = "AppDataService"
    }

    /**
     * Checks run in order: transport error, then null response, then JSON shape. A missing key
     * throws JSONException, which is reported through onCompletion instead of being thrown to the
     * caller.
     */
    fun getCustomerData()
    {
        val url = BPAPI.getCustomerAndGateways()


        APIClient.getInstance()
            .doRequest(url,
                { response, error, _ ->
                    if (error != null)
                    {
                        onCompletion(null, error)
                        return@doRequest
                    }

                    if (response != null) {

                        try {
                            val data = response.getJSONObject("Data")
                            // Both the status and the message are read before the status is
                            // checked, so a "Data" object without bpapi_message fails as a
                            // JSONException even when the status is "ok".
                            val status = data.getString("bpapi_status")
                            val message = data.getString("bpapi_message")

                            if (status != "ok") {
                                // Example: status "error" with message "denied" reports "error:
                                // denied".
                                onCompletion(null, status + ": " + message)
                                return@doRequest
                            }

                            val result = data.getJSONObject("bpapi_result")

                            // Save and parse data
                            val appData = AppData.getInstance()
                            appData.customerDataJsonLastStoredValue = result.toString()
                            appData.parseCustomerDataJson(result)

                            onCompletion(null, null)
                        } catch (e: JSONException) {
                            // JSON errors are logged and reported through onCompletion.
                            e.printStackTrace()
                            onCompletion(null, e.toString())
                        }
                    } else {
                        onCompletion(null, "Empty response")
                    }
                }, true)
    }

    fun getAppData(gatewayId: String)
    {
        val url = BPAPI.getAppView(gatewayId)

        APIClient.getInstance()
            .doRequest(url,
            { response, error, _ ->
                if (error != null) {
                    onCompletion(null, error)
                    return@doRequest
                }

                // Switching gateway discards the data of the previous one
                if (gatewayId != AppPrefs.getCurrentGatewayId()) {
                    AppData.getInstance().resetData(true)
                    AppPrefs.setCurrentGatewayId(gatewayId)
                }

                if (response == null) {
                    onCompletion(null, "Empty response")
                    return@doRequest
                }

                try {
                    val data = response.getJSONObject("Data")
                    val status = data.getString("bpapi_status")

                    if (status != "ok") {
                        // Here the message is read only after the status has failed. The error
                        // string is "BPAPI Error: " plus the message, with no status in it.
                        val msg = data.getString("bpapi_message")
                        val errorMsg = "BPAPI Error: $msg"
                        // This message triggers a broadcast so MainActivity can react to a
                        // customer without access. Status errors here are logged and
                        // reported through onCompletion.
                        if (msg.contains("No access to any of the gateways found")) {
                            MainActivity.broadcast(App.getContext(), "BROADCAST_WRONG_CUSTOMER")
                        }
                        Log.e(LOG_TAG, errorMsg)
                        onCompletion(null, errorMsg)
                        return@doRequest
                    }

                    // Save and parse data
                    val appData = AppData.getInstance()
                    val result: JSONObject = data.getJSONObject("bpapi_result")
                    appData.appDataJsonLastStoredValue = result.toString()
                    appData.parseJson(result)

                    onCompletion(null, null)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    onCompletion(null, e.toString())
                }
            },
                       true)
    }

    fun getNotifications(customerId: String) {
        val url = BPAPI.getNotifications(customerId)

        APIClient.getInstance().doRequest(url, { response: JSONObject?, error: String?, _: String? ->
            if (error != null) {
                onCompletion(null, error)
                return@doRequest
            }
            if (response == null) {
                onCompletion(null, "Empty response")
                return@doRequest
            }
            try {
                val data = response.getJSONObject("Data")
                val status = data.getString("bpapi_status")
                val message = data.getString("bpapi_message")

                if (status != "ok") {
                    onCompletion(null, status + ": " + message)
                    return@doRequest
                }

                // optJSONArray gives null when "notifications" is absent or not an array. In that
                // case the stored list is left as it was, yet the call still completes as a
                // success. An empty array replaces the list with an empty one.
                val result = data.getJSONObject("bpapi_result").optJSONArray("notifications")
                if (result != null) {
                    val notifications = mutableListOf<Notification>()
                    for (i in 0 until result.length()) {
                        val notification = result.getJSONObject(i)
                        // An entry missing property_id, date or text throws and aborts the loop.
                        // The list is assigned only after the loop, so no partial list is stored.
                        val propertyId = notification.getLong("property_id")
                        val date = notification.getString("date")
                        val text = notification.getString("text")
                        notifications.add(Notification(propertyId, date, text))
                    }
                    AppData.getInstance().notifications = notifications
                }
                onCompletion(null, null)
            } catch (e: JSONException) {
                e.printStackTrace()
                onCompletion(null, e.toString())
            }
        }, true)
    }
}
