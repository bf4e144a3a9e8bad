/*
 * Fixed light-coloured tile with the ceiling light icon and translated light label, reading none
 * of the entity's properties.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity

class LightControlViewObject(entity: Entity) : ViewObject() {
    init {
        statelessIconName = "ic_ceiling_light_black_"
        statelessText = TranslationData.t("light")
        mainIconName = "ic_ceiling_light_black_"
        statefulColor = R.color.light
        statefulTileNameBackground = R.drawable.tile_name_background_light
    }
}
