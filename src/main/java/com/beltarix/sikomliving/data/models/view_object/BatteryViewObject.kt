/*
 * Shows a battery device's power_voltage as text, for example 3.6 becomes "3.6 V", with a fixed
 * icon and colour.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity

class BatteryViewObject(entity: Entity) : ViewObject() {

    init {
         statelessIconName = "outline_battery_std_"
         statelessText = TranslationData.t("battery")

        // Find device voltage
        val voltage = entity.getPropertyAsDouble("power_voltage", Double.MAX_VALUE)

        // Double.MAX_VALUE marks an absent property, so both texts then stay unset.
        if (voltage != Double.MAX_VALUE) {
            tileCenterText = "$voltage V"
            deviceRowMainText = "$voltage V"
        }

         mainIconName = "outline_bolt_black_"

         statefulColor = R.color.light
         statefulTileNameBackground = R.drawable.tile_name_background_light
    }
}
