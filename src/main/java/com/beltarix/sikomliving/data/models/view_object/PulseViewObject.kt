/*
 * Pulse device tile with static neutral styling and a fixed pulse mode text; the only value taken
 * from the entity is whether switch_pulse is updating.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity

class PulseViewObject(entity: Entity) : ViewObject() {
    init {
        statelessText = TranslationData.t("pulse")
        statelessIconName = "ic_pulse_black_"
        entity.getProperty("switch_pulse").let {
            mainIconName = "ic_pulse_black_"
            tileExtraText = TranslationData.t("pulse_mode")
            deviceRowMainText = TranslationData.t("pulse_mode")
            // A missing switch_pulse property counts as not updating.
            updating = it?.isUpdating ?: false
            statefulColor = R.color.neutral
            statefulTileNameBackground = R.drawable.tile_name_background_neutral
        }
    }
}
