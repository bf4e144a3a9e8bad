/*
 * Humidity sensor tile with neutral styling whose only live content is the current humidity
 * reading.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity

class HumiditySensorViewObject(entity: Entity) : ViewObject() {
    init {
        statelessIconName = "ic_water_black_"
        statelessText = TranslationData.t("humidity_sensor")
        mainIconName = "ic_water_black_"
        // The raw string gets a percent suffix, so 45 becomes "45 %", shown on both the tile and
        // the device row.
        val humidityText = entity.getPropertyAsString("humidity") + " %"
        tileCenterText = humidityText
        deviceRowMainText = humidityText
        statefulColor = R.color.neutral
        statefulTileNameBackground = R.drawable.tile_name_background_neutral
    }
}
