/*
 * Reads a controller's signal and online status from its BpapiEntity properties, and checks
 * whether the app's current gateway is of the CTMmTouchHub type.
 */
package com.beltarix.sikomliving.data.models.entity

import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.models.Property

class Controller(id: String) : BpapiEntity(id) {

    companion object {
        const val SIGNAL_STRENGTH_OK = "ok"
        const val SIGNAL_STRENGTH_EXCELLENT = "excellent"
        const val SIGNAL_STRENGTH_VERY_GOOD = "very good"
        const val SIGNAL_STRENGTH_VERY_POOR = "very poor"
        const val SIGNAL_STRENGTH_MARGINAL = "marginal"
    }

    val signalImageName: String?
        get() {
            val p: Property? = getProperty("signal_bars")
            // For example signal_bars 3 gives "ic_signal3"; null when the property is missing.
            return if (p != null) "ic_signal" + p.integerValue else null
        }

    val isOnline: Boolean
        get() {
            // A missing online property counts as online.
            val p = getProperty("online") ?: return true
            return p.booleanValue!!
        }

    val isCtmGateway: Boolean
        get() {
            // Checks the current gateway in AppData, not this controller, and gives false when
            // there is none.
            val gateway: Gateway = AppData.getInstance().currentGateway ?: return false
            return gateway.getPropertyAsString("gateway_type") == "CTMmTouchHub"
        }
}
