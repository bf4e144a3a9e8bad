/*
 * Maps an entity's mode and set-temperature properties onto a heater tile and device row. A true
 * mode shows "on" text and on colours, and the set temperature in degrees replaces the row text
 * when present; a false mode shows "off". The updating flag gathers the properties that were read.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity

class WallasViewObject(entity: Entity): ViewObject() {
    init {
        statelessIconName = "ic_heat_"
        statelessText = TranslationData.t("heater")

        // Stays false when the mode property is missing, because the temperature property is only
        // checked inside the mode branch.
        var updating = false

        val modeProperty = entity.getProperty("switch_mode")
        val temperatureProperty = entity.getProperty("wallas_set_temperature")

        if (modeProperty != null) {
            if (modeProperty.booleanValue) {
                mainIconName = "ic_power_black_"
                tileExtraText = TranslationData.t("on")
                deviceRowMainText = TranslationData.t("on")

                if (temperatureProperty != null) {
                    tileCenterText = temperatureProperty.value + "°"
                    deviceRowMainText = temperatureProperty.value + "°"
                    updating = updating || temperatureProperty.isUpdating
                }

                statefulColor = R.color.on
                statefulTileNameBackground = R.drawable.tile_name_background_on
            } else {
                mainIconName = "ic_power_black_"
                tileExtraText = TranslationData.t("off")
                deviceRowMainText = TranslationData.t("off")
                statefulColor = R.color.off
                statefulTileNameBackground = R.drawable.tile_name_background_off
            }

            updating = updating || modeProperty.isUpdating
        }
        this.updating = updating
    }
}
