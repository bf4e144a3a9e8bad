/*
 * Sends create, update, toggle and delete requests for the current gateway's cloud week programs
 * and reports each outcome through one shared callback. Every public method first reads the
 * current gateway from AppData and, if none is set, logs and returns without calling the callback
 * at all. Create and update post the program's JSON through JsonAPIClient, while toggle and delete
 * post form pairs through APIClient. The response lambdas read the callback field only when a
 * response arrives, so assigning a new callback redirects requests still in flight.
 */
package com.beltarix.sikomliving.network

import android.util.Log
import com.beltarix.sikomliving.bpapi.BPAPI
import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.AppPrefs
import com.beltarix.sikomliving.data.models.entity.CloudWeekProgram
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import org.json.JSONObject

class WeekProgramService(var callback: WeekProgramCallback) {
    // An interface for handling callbacks.
    interface WeekProgramCallback {
        // Called when the operation is successful
        fun onOk()

        // Called when the operation is unsuccessful with an error code
        fun onError(errorCode: String)
    }


    fun createWeekProgram(cloudWeekProgram: CloudWeekProgram) {
        val gateway = AppData.getInstance().currentGateway
        if (gateway == null) {
            Log.e(kTag, "No gateway found when trying to create week program.")
            return
        }

        // The target URL comes from BPAPI and depends only on the gateway id, so the program's own
        // identity travels in the JSON body.
        val url: String = BPAPI.createCloudWeekProgram(gateway.id)
        val params: JSONObject = cloudWeekProgram.toJson()
        doJsonPostRequest(url, params)
    }

    fun updateWeekProgram(cloudWeekProgram: CloudWeekProgram) {
        val gateway = AppData.getInstance().currentGateway
        if (gateway == null) {
            Log.e(kTag, "No gateway found when trying to update week program.")
            return
        }

        // The program's deviceId serves as the week program id in the update URL.
        val weekProgramId: String = cloudWeekProgram.deviceId
        val url: String = BPAPI.updateCloudWeekProgram(gateway.id, weekProgramId)
        val params: JSONObject = cloudWeekProgram.toJson()
        doJsonPostRequest(url, params)
    }

    fun toggleCloudWeekProgramAllDevices(weekProgramId: String, active: Int) {
        val gateway = AppData.getInstance().currentGateway
        if (gateway == null) {
            Log.e(
                kTag,
                "No gateway found when trying to toggle week program with id: $weekProgramId."
            )
            return
        }

        val url: String? = BPAPI.toggleCloudWeekProgram(gateway.id, weekProgramId)
        // The flag is sent as its decimal string, so an active value of 1 posts Active=1.
        val params: List<NameValuePair> =
            listOf<NameValuePair>(BasicNameValuePair("Active", active.toString()))
        doPostRequest(url!!, params)
    }

    fun deleteCloudWeekProgram(weekProgramId: String) {
        val gateway = AppData.getInstance().currentGateway
        if (gateway == null) {
            Log.e(
                kTag,
                "No gateway found when trying to delete week program with id: $weekProgramId."
            )
            return
        }

        val url: String? = BPAPI.deleteCloudWeekProgram(gateway.id, weekProgramId)
        // Delete sends no form fields, and the program id reaches the server only through the URL.
        doPostRequest(url!!, emptyList<NameValuePair>())
    }


    private fun doPostRequest(url: String, paramsPost: List<NameValuePair?>) {
        APIClient.getInstance()
            .doPostRequest(
                url,
                { json: JSONObject?, error: String?, _: String? ->
                    if (error != null) {
                        // Something went wrong, error callback
                        val errorCode = getBpapiErrorCode(json)
                        callback.onError(errorCode)
                    } else {
                        // Everything OK, onComplete callback
                        callback.onOk()
                    }
                },
                true, true, false, paramsPost
            )
    }

    private fun doJsonPostRequest(url: String, paramsPost: JSONObject) {
        // Credentials are read from AppPrefs on each call, so a later change of login applies to
        // the next request.
        JsonAPIClient.getInstance().postJson(url, AppPrefs.getCredentials(), paramsPost,
            { response: String?, error: String? ->
                if (response != null) {
                    // Request succeeded, handle the response
                    callback.onOk()
                    Log.d("JsonAPIClient", "Response: $response")
                }else {
                    // Request failed, handle the error
                    if (error != null) {
                        callback.onError(error)
                    }
                    Log.e("JsonAPIClient", "Error: " + error)
                }
            }

        )



    }


    /**
     * Retrieves the error code from a JSONObject.
     *
     * @param json The JSONObject to retrieve the error code from.
     * @return The error code.
     */
    private fun getBpapiErrorCode(json: JSONObject?): String {
        if (json == null) {
            return "UnknownError"
        }
        // A missing key and a null object both give "UnknownError", while
        // {"bpapi_error_code":"E12"} gives "E12".
        return json.optString("bpapi_error_code", "UnknownError");
    }

    companion object {
        private const val kTag = "SL"
    }
}
