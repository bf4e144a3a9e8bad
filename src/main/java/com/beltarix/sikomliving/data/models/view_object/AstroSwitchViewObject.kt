/*
 * Builds the display state for an astro switch from its astroswitch_combined_mode property: 0
 * shows off, 1 on, and 2 astro. Each of these has its own text, colour and tile background. The
 * updating flag comes from the same property.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.Property
import com.beltarix.sikomliving.data.models.entity.Entity

class AstroSwitchViewObject(entity: Entity) : ViewObject() {

    init {
         statelessIconName = "ic_weather_sunset_black_"
         statelessText = TranslationData.t("astro_switch")

        // Stays null when the property is absent. That case reaches the else branch but sets
        // nothing, so text and colour keep whatever ViewObject sets up.
        var mode: Int? = null

        val property: Property? = entity.getProperty("astroswitch_combined_mode")
        if (property != null) {
             updating = property.isUpdating
            mode = property.integerValue
        } else {
             updating = false
        }

        mainIconName = "ic_weather_sunset_black_"

        when (mode) {
            0 -> {
                tileExtraText = TranslationData.t("off")
                deviceRowMainText =  TranslationData.t("off")
                 // Off and on replace the sunset icon set just above with a power icon, while
                 // astro keeps it.
                 mainIconName = "ic_power_black_"
                 statefulColor = R.color.off
                 statefulTileNameBackground = R.drawable.tile_name_background_off
            }
            1 -> {
                tileExtraText = TranslationData.t("on")
                deviceRowMainText = TranslationData.t("on")
                 mainIconName = "ic_power_black_"
                 statefulColor = R.color.on
                 statefulTileNameBackground = R.drawable.tile_name_background_on
            }
            2 -> {
                tileExtraText = TranslationData.t("astro")
                deviceRowMainText = TranslationData.t("astro")
                 statefulColor = R.color.neutral
                 statefulTileNameBackground = R.drawable.tile_name_background_neutral
            }
            else -> if (mode != null) {
                tileExtraText = ""
                deviceRowMainText = ""
                 statefulColor = R.color.neutral
                 statefulTileNameBackground = R.drawable.tile_name_background_neutral
            }
        }
    }
}
