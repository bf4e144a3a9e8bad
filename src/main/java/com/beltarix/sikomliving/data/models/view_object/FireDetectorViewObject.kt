/*
 * Gives a fire detector a fixed neutral tile with static icons and a translated label, without
 * reading any state from the entity.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity

class FireDetectorViewObject(entity: Entity) : ViewObject() {
    init {
        statelessIconName = "baseline_security_black_"
        statelessText = TranslationData.t("fire_detector")
        mainIconName = "ic_alarm_bell_black_"
        statefulColor = R.color.neutral
        statefulTileNameBackground = R.drawable.tile_name_background_neutral
    }
}
