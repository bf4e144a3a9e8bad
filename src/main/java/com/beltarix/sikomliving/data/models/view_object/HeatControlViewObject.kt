/*
 * Fixed comfort-coloured tile with the heat icon and translated heat label; the entity is accepted
 * but none of its properties are read.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity

class HeatControlViewObject(entity: Entity) : ViewObject() {
    init {
        statelessIconName = "ic_heat_"
        statelessText = TranslationData.t("heat")
        mainIconName = "ic_heat_"
        statefulColor = R.color.comfort
        statefulTileNameBackground = R.drawable.tile_name_background_comfort
    }
}
