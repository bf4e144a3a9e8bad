/*
 * Simple switch tile: the switch_mode boolean picks on or off colours, background and text. The
 * power icon stays the same in both states, and updating follows the property's pending flag.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity

class OnOffViewObject(entity: Entity) : ViewObject() {
    init {
        statelessText = TranslationData.t("on_off")
        statelessIconName = "ic_power_black_"
        entity.getProperty("switch_mode").let {
            // The same translated state text feeds both the tile's extra slot and the device row.
            val state = if (it.booleanValue) {
                statefulColor = R.color.on
                statefulTileNameBackground = R.drawable.tile_name_background_on
                TranslationData.t("on")
            } else {
                statefulColor = R.color.off
                statefulTileNameBackground = R.drawable.tile_name_background_off
                TranslationData.t("off")
            }
            tileExtraText = state
            deviceRowMainText = state
            mainIconName = "ic_power_black_"
            updating = it.isUpdating
        }

    }
}
