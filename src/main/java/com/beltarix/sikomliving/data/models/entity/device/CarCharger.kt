/*
 * Maps a charger device's vendor-specific state properties onto one common operating mode and a
 * charger id, with the product_code property choosing which property to read. getOpMode first
 * selects the state property from the product code, then translates that property's string. Any
 * unmatched product code or state string falls through to Unknown. isCharging is recomputed
 * through getOpMode on every read, so it follows the current property values.
 */
package com.beltarix.sikomliving.data.models.entity.device

class CarCharger(id: String) : Device(id) {

    enum class ChargerOpMode {
        Disconnected, Waiting, Charging, Completed, Unknown, Error,
        ReadyToCharge
    }

    /**
     * Example: product_code "EaseeHome" with easee_charger_op_mode "AwaitingStart" gives Waiting.
     * The same state under "ZaptecGo" gives Unknown, because only the Easee branch knows that
     * string.
     */
    fun getOpMode(): ChargerOpMode {
        val productCode: String? = getPropertyAsString("product_code")

        when (productCode) {
            "ZaptecGo", "ZaptecPro" -> {
                val stateCode: String? = getPropertyAsString("zaptec_charger_op_mode")
                when (stateCode) {
                    "Disconnected" -> return ChargerOpMode.Disconnected
                    "Connected_Finished" -> return ChargerOpMode.Completed
                    "Connected_Requesting" -> return ChargerOpMode.Waiting
                    "Connected_Charging" -> return ChargerOpMode.Charging
                }
            }
            "EaseeHome" -> {
                val stateCode: String? = getPropertyAsString("easee_charger_op_mode")
                when (stateCode) {
                    "Disconnected" -> return ChargerOpMode.Disconnected
                    "AwaitingAuthentication", "AwaitingStart" -> return ChargerOpMode.Waiting
                    "Waiting" -> return ChargerOpMode.Waiting
                    "ReadyToCharge" -> return ChargerOpMode.ReadyToCharge
                    "Charging" -> return ChargerOpMode.Charging
                    "Completed" -> return ChargerOpMode.Completed
                    "Error" -> return ChargerOpMode.Error
                }
            }
        }
        return ChargerOpMode.Unknown
    }


    fun getChargerId(): String {
        when (getPropertyAsString("product_code")) {
            "ZaptecGo", "ZaptecPro" -> return getPropertyAsString("zaptec_charger_device_id")
            "EaseeHome" -> return getPropertyAsString("easee_charger_id")
        }
        // A missing or unrecognised product code yields the literal "N/A" instead of a vendor id.
        return  "N/A";
    }

    val isCharging: Boolean
        get() = getOpMode() == ChargerOpMode.Charging
}
