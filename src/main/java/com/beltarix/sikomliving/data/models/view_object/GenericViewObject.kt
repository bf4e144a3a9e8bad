/*
 * Fallback presentation with a translated generic label, power icon and neutral styling; it sets
 * no main icon or texts and reads nothing from the entity.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity

class GenericViewObject(entity: Entity) : ViewObject() {
    init {
        statelessText = TranslationData.t("generic")
        statelessIconName = "ic_power_black_"
        statefulColor = R.color.neutral
        statefulTileNameBackground = R.drawable.tile_name_background_neutral
    }
}
