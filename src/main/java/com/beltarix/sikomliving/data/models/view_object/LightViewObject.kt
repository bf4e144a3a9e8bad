/*
 * Shows a dimmable light: the switch_mode boolean chooses between a lit view with the brightness
 * percentage and an off view. The tile is marked updating while either switch_mode or
 * percent_level has a pending change.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity

class LightViewObject(entity: Entity) : ViewObject() {
    init {
        statelessIconName = "ic_ceiling_light_black_"
        statelessText = TranslationData.t("light")

        val switchMode = entity.getProperty("switch_mode")
        val updatingSwitchMode = switchMode.isUpdating
        val updatingPercentLevel = entity.getProperty("percent_level")?.isUpdating ?: false
        // A missing level defaults to 0, so a light that is on without a level shows "0 %".
        val percentLevel = entity.getPropertyAsInt("percent_level", 0)
        if(switchMode.booleanValue) {
            val percentLevelText = percentLevel.toString() + " %"
            tileCenterText = percentLevelText
            deviceRowMainText = percentLevelText
            mainIconName = "ic_lightbulb_black_"
            statefulColor = R.color.light
            statefulTileNameBackground = R.drawable.tile_name_background_light
        } else {
            val offText = TranslationData.t("off")
            // When off, the text goes to the extra slot rather than the center slot used for the
            // percentage.
            tileExtraText = offText
            deviceRowMainText = offText
            mainIconName = "ic_lightbulb_outline_black_"
            statefulColor = R.color.off
            statefulTileNameBackground = R.drawable.tile_name_background_off
        }
        updating = updatingSwitchMode || updatingPercentLevel
    }

}
