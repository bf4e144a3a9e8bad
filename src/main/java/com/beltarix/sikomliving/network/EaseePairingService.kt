/*
 * Sends Easee account-linking and charger-pairing requests through APIClient and turns the result
 * into a callback: onOk on success, or onError with the response's error code. Each public method
 * first looks up the customer or the current gateway in AppData. When that is absent, it only logs
 * and returns, and no callback is made.
 */
package com.beltarix.sikomliving.network

import android.util.Log

import androidx.fragment.app.FragmentManager

import com.beltarix.sikomliving.bpapi.BPAPI
import com.beltarix.sikomliving.data.AppData

import org.json.JSONObject

class EaseePairingService(
    var callback: EaseePairingCallback,
    var fragmentManager: FragmentManager
) {
    interface EaseePairingCallback {
        /**
         * @param error is either one of the error codes from bpapi, or the string
         * UnknownError.
         */
        fun onError(error: String)
        fun onOk()
    }

    fun linkEaseeAccount(username: String, password: String) {
        val customer = AppData.getInstance().customer ?: run {
            Log.e("SL", "No customer found when trying to link Easee account to Sikom.")
            return
        }
        val url = BPAPI.linkEaseeAccount(customer.id, username, password)
        doApiCall(url)
    }

    fun pairEaseeDevice(chargerId: String) {
        val gateway = AppData.getInstance().currentGateway ?: run {
            Log.e("SL", "No gateway found when trying to pair Easee device.")
            return
        }
        val url = BPAPI.pairEaseeCharger(gateway.id, chargerId)
        doApiCall(url)
    }

    private fun doApiCall(url: String) {
        APIClient.getInstance().doRequest(url,
            { response, error, _ ->
                if (error != null) {
                    // The code comes from the response passed alongside the error and falls back
                    // to "UnknownError" when there is none.
                    val errorCode = getBpapiErrorCode(response)
                    callback.onError(errorCode)
                } else {
                    callback.onOk()
                }
            }, true, true)
    }

    private fun getBpapiErrorCode(json: JSONObject?): String {
        if (json == null) return "UnknownError"
        // Example: {"bpapi_error_code":"X"} gives "X", while {} or a null response gives
        // "UnknownError".
        return json.optString("bpapi_error_code", "UnknownError")
    }
}
