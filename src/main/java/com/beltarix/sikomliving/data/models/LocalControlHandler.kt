/*
 * Obtains and periodically renews a local control key from the current gateway, and resends device
 * property requests with it. askForLocalControlKey asks the API to transmit the key to this
 * phone's Wi-Fi address, then waits for it on a UDPReceiver. A received key restarts a Handler
 * loop that checks the key's age every 840 seconds. Two blocking dialogs show progress and
 * failure, and a stored ServiceDelegate is told the final outcome, then cleared.
 */
package com.beltarix.sikomliving.data.models

import android.content.Context
import android.content.DialogInterface
import android.net.wifi.WifiManager
import android.os.Handler
import android.util.Log

import androidx.appcompat.app.AlertDialog

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.bpapi.BPAPI
import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.network.APIClient
import com.beltarix.sikomliving.network.Service
import com.beltarix.sikomliving.network.UDPReceiver
import com.beltarix.sikomliving.utils.Utility
import com.beltarix.sikomliving.view.activities.MainActivity

import java.util.concurrent.TimeUnit

class LocalControlHandler(private val context: Context) :
    LocalControlCallback {
    private val unavailableAlert: AlertDialog
    private val searchingAlert: AlertDialog

    /**
     * Describes one property write; localControlKey is a var so that a freshly received key can be
     * put in before the request is resent.
     */
    class LocalControlRequest(
        val deviceId: String,
        val property_name: String,
        val value: String,
        var localControlKey: String
    ) {
        /**
         * Builds the relative request path; deviceId, property name and value go through
         * BPAPI.encode, while the key is appended as it is.
         */
        fun url(): String {
            return "Device/" + BPAPI.encode(deviceId) +
                    "/AddProperty/" + BPAPI.encode(property_name) + "/" + BPAPI.encode(value) + "/" +
                    localControlKey
        }
    }

    private var udpReceiver: UDPReceiver? = null
    var key = "1234"
    var keyLife: Long = 0
    /**
     * Age in seconds after which a key counts as stale: 14 * 60 = 840, which makes
     * fetchIntervalMillis 840000.
     */
    private val fetchInterval = 14 * 60
    private val fetchIntervalMillis = fetchInterval * 1000

    /**
     * Delegate for the pending request; it is cleared after a failure or a successful resend
     * reports to it, so each stored delegate is called at most once.
     */
    private var completionHandler: Service.ServiceDelegate? = null

    fun askForLocalControlKey(
        localControlRequest: LocalControlRequest?,
        completionHandler: Service.ServiceDelegate?
    ) {
        // A null argument, as in the periodic and Retry fetches, leaves any earlier delegate in
        // place so it still gets the outcome.
        if (completionHandler != null) {
            this.completionHandler = completionHandler
        }
        val currentGateway = AppData.getInstance().currentGateway
        // With no current gateway the request is still sent, with "-1" as the id.
        val id: String = if (currentGateway != null) currentGateway.id else "-1"
        val wifiManager =
            (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        val ip =
            Utility.intToInetAddress(wifiManager.dhcpInfo.ipAddress).toString()
                .substring(1) // skip prepended '/'
        // The same port string is given to the UDPReceiver below, so the key is awaited on the
        // port named in this request.
        val transmitKeyRequest: String = BPAPI.transmitLocalControlKey(id, ip, "1519")
        APIClient.getInstance().doRequest(
            transmitKeyRequest,
            { _, error, _ ->
                if (error != null) {
                    onKeyFetchFailed(error)
                } else {
                    val callback = object : UDPReceiver.UDPReceiverCallback {
                        // The loop is stopped before it is started so that only one keyFetcher
                        // posting remains. keyLife is set in between, so the immediate run in
                        // startKeyFetcher sees an age near 0 and only schedules the next check.
                        override fun onSuccess(key: String) {
                            this@LocalControlHandler.key = key
                            stopKeyFetcher()
                            keyLife = System.nanoTime()
                            startKeyFetcher()
                            // A pending request is resent with the new key, and its delegate hears
                            // the result through retransmitWithNewKey; otherwise only the
                            // unavailable dialog is cleared.
                            if (localControlRequest != null) {
                                localControlRequest.localControlKey = key
                                retransmitWithNewKey(localControlRequest)
                            } else {
                                onKeyFetchSuccessful()
                            }
                        }

                        // No key arrived, so this is handled like a request error and shows the
                        // unavailable dialog.
                        override fun onTimeout() {
                            onKeyFetchFailed("timeout")
                        }
                    }
                    udpReceiver = UDPReceiver("1519".toInt(), callback)
                    udpReceiver!!.execute()
                }
            },
            true,
            true
        )
    }

    /**
     * An error on the resend takes the same failure path as a failed key fetch.
     */
    fun retransmitWithNewKey(request: LocalControlRequest) {
        // retry transmitting the request with new local control key
        Log.i("SL", "Local control key received. Retrying query with new key...")
        APIClient.getInstance().doRequest(
            request.url(),
            { _, error, _ ->
                if (error != null) {
                    onKeyFetchFailed(error)
                } else {
                    onRetransmitSuccessful()
                }
            },
            true,
            true
        )
    }

    /**
     * Handler() without arguments binds to the Looper of the thread that constructs this object,
     * so keyFetcher runs on that thread.
     */
    var keyFetcherHandler = Handler()
    /**
     * Checks the key's age and then reposts itself. With a key stored 900 seconds ago, 900 >= 840
     * starts a new fetch; either way the next check comes 840000 ms later. No fetch starts while
     * either dialog is showing, so a fetch already in progress, or one that has failed, is not
     * repeated.
     */
    private val keyFetcher = object : Runnable {
        override fun run() {
            val keyLifeTime =
                System.nanoTime() - keyLife
            val seconds =
                TimeUnit.SECONDS.convert(keyLifeTime, TimeUnit.NANOSECONDS)
            if (seconds >= fetchInterval && !unavailableAlert.isShowing && !searchingAlert.isShowing) {
                searchingAlert.show()
                askForLocalControlKey(null, null)
            }
            keyFetcherHandler.postDelayed(this, fetchIntervalMillis.toLong())
        }
    }

    fun startKeyFetcher() {
        searchingAlert.dismiss()
        unavailableAlert.dismiss()
        // Runs the first check at once instead of waiting one interval.
        keyFetcher.run()
    }

    fun stopKeyFetcher() {
        searchingAlert.dismiss()
        unavailableAlert.dismiss()
        // Removes the queued keyFetcher so that a following startKeyFetcher does not create a
        // second loop.
        keyFetcherHandler.removeCallbacks(keyFetcher)
    }

    override fun onKeyFetchSuccessful() {
        Log.i("SL", "Key retrieved")
        unavailableAlert.dismiss()
    }

    /**
     * Hides the progress dialog, shows the blocking unavailable dialog and passes the error to the
     * stored delegate.
     */
    override fun onKeyFetchFailed(error: String) {
        Log.e("SL", "Key fetch failed: $error")
        searchingAlert.dismiss()
        unavailableAlert.show()
        if (completionHandler != null) {
            completionHandler!!.handleCompletion(null, error)
        }
        completionHandler = null
    }

    /**
     * Reports success by passing null for both arguments.
     */
    override fun onRetransmitSuccessful() {
        if (completionHandler != null) {
            completionHandler!!.handleCompletion(null, null)
        }
        completionHandler = null
    }

    /**
     * The dialog cannot be cancelled, so the user must choose Retry, open the account manager or
     * log out; the last two are broadcast through MainActivity.
     */
    private fun createUnavailableAlert(): AlertDialog {
        return AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setTitle(TranslationData.t("dialog_title_local_control_unavailable"))
            .setMessage(TranslationData.t("dialog_message_local_control_unavailable"))
            .setNeutralButton(
                TranslationData.t("retry")
            ) { _: DialogInterface?, _: Int ->
                askForLocalControlKey(null, null)
                // Retry shows the progress dialog again while the new fetch runs.
                searchingAlert.show()
            }
            .setPositiveButton(
                TranslationData.t("manage_subscription")
            ) { _: DialogInterface?, _: Int ->
                MainActivity.broadcast(
                    context,
                    "BROADCAST_OPEN_SIKOM_ACCOUNT_MANAGER"
                )
            }
            .setNegativeButton(
                TranslationData.t("log_out")
            ) { _: DialogInterface?, _: Int ->
                MainActivity.broadcast(
                    context,
                    "BROADCAST_LOGOUT"
                )
            }
            .setCancelable(false)
            .create()
    }

    /**
     * Builds the progress dialog shown during key fetches; it cannot be cancelled and uses a
     * custom progress layout.
     */
    private fun createSearchingAlert(): AlertDialog {
        val searchingAlert: AlertDialog
        val searchingAlertBuilder =
            AlertDialog.Builder(context, R.style.AlertDialogTheme)
        searchingAlertBuilder.setMessage(TranslationData.t("connecting_to_gateway"))
        searchingAlertBuilder.setView(R.layout.alert_dialog_title_and_progress_bar)
        searchingAlertBuilder.setCancelable(false)
        searchingAlert = searchingAlertBuilder.create()
        return searchingAlert
    }

    /**
     * The property initializers above run first, and both dialogs exist before any method can be
     * called on the new object.
     */
    init {
        unavailableAlert = createUnavailableAlert()
        searchingAlert = createSearchingAlert()
    }
}
