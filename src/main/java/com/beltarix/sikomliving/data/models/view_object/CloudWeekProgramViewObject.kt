/*
 * Sets only a fixed calendar icon and week program label, and never reads the entity passed in.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity

class CloudWeekProgramViewObject(entity: Entity) : ViewObject() {

    init {
         statelessIconName = "ic_calendar_text_black_"
         statelessText = TranslationData.t("week_program")

    }

}
