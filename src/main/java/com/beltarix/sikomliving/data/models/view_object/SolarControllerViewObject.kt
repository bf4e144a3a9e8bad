/*
 * Shows a solar controller's current production in watts or kilowatts, with a fixed on colour and
 * flash icon.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity
import kotlin.math.roundToLong

class SolarControllerViewObject(entity: Entity) : ViewObject() {
    init {
        statelessIconName = "ic_solar_power_black_"
        statelessText = TranslationData.t("solar_controller")
        val currentPower = entity.getPropertyAsInt("sol_current_power_production", -1)
        // A missing reading defaults to -1, which leaves both texts unset.
        if (currentPower != -1) {
            // From 1000 W up the value becomes kW with two decimals: 1234 gives 1.234, times 100
            // rounds to 123, so the text is "1.23 kW".
            if (currentPower >= 1000) {
                // kW rounded to two decimals
                val text =
                    "${((currentPower.toFloat() / 1000).toDouble() * 100.0).roundToLong().toDouble() / 100.0} kW"
                tileCenterText = text
                deviceRowMainText = text
            } else {
                val text = "$currentPower W"
                tileCenterText = text
                deviceRowMainText = text
            }
        }
        mainIconName = "ic_flash_black_"
        statefulColor = R.color.on
        statefulTileNameBackground = R.drawable.tile_name_background_on
    }
}
