/*
 * Fixed neutral tile with the alarm light icon and translated siren label; none of the entity's
 * properties are read.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity

class SirenViewObject(entity: Entity) : ViewObject() {
    init {
        statelessIconName = "ic_alarm_light_black_"
        statelessText = TranslationData.t("siren")
        mainIconName = "ic_alarm_light_black_"
        statefulColor = R.color.neutral
        statefulTileNameBackground = R.drawable.tile_name_background_neutral
    }
}
