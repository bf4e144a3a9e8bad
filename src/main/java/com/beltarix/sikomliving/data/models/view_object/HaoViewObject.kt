/*
 * Presents this device as a neutral tile with a translated saving panel label; its only live state
 * is the updating flag, taken from the hao_mode property.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.device.Hao

class HaoViewObject(hao: Hao) : ViewObject() {
    init {
        statelessIconName = "baseline_view_list_black_"
        statelessText = TranslationData.t("saving_panel")

        hao.getProperty("hao_mode").let {
            updating = it.isUpdating
        }
        mainIconName = "baseline_view_list_black_"
        statefulColor = R.color.neutral
        statefulTileNameBackground = R.drawable.tile_name_background_neutral
    }
}
