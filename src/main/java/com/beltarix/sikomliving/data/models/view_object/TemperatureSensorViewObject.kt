/*
 * Temperature sensor tile with neutral styling whose only live content is the current temperature
 * reading.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity

class TemperatureSensorViewObject(entity: Entity) : ViewObject() {
    init {
        statelessIconName = "ic_thermometer_black_"
        statelessText = TranslationData.t("temperature_detector")
        mainIconName = "ic_thermometer_black_"
        // The raw string gets a degree sign, so 21.5 becomes "21.5°", shown on both the tile and
        // the device row.
        val temperatureText = entity.getPropertyAsString("temperature") + "°"
        tileCenterText = temperatureText
        deviceRowMainText = temperatureText
        statefulColor = R.color.neutral
        statefulTileNameBackground = R.drawable.tile_name_background_neutral
    }
}
