/*
 * Turns a CarCharger's operating mode into tile and row display state, with one when branch per
 * ChargerOpMode setting colour, tile background, texts and icon. Charging is the only mode with
 * live figures, formatted by EnergyUtils from the current and current_power_usage properties.
 * Every other mode shows a translated label. The updating flag is read from the switch_mode
 * property after the styling is chosen.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.Property
import com.beltarix.sikomliving.data.models.entity.device.CarCharger
import com.beltarix.sikomliving.data.models.entity.device.CarCharger.ChargerOpMode
import com.beltarix.sikomliving.utils.EnergyUtils

class CarChargerViewObject(carCharger: CarCharger) : ViewObject() {

    init {
         statelessIconName = "outline_electric_car_black_"
         statelessText = TranslationData.t("car_charger")

        // getOpMode is called once, so every field below reflects the same mode.
        val opMode = carCharger.getOpMode()

        when (opMode) {
            // Completed, Waiting, ReadyToCharge and Disconnected share the neutral colour and
            // background and differ only in text and icon.
            ChargerOpMode.Completed -> {
                 statefulColor = R.color.neutral
                 statefulTileNameBackground = R.drawable.tile_name_background_neutral
                tileExtraText = TranslationData.t("done")
                deviceRowMainText = TranslationData.t("done")
                 mainIconName = "outline_battery_full_black_"
            }
            ChargerOpMode.Waiting -> {
                 statefulColor = R.color.neutral
                 statefulTileNameBackground = R.drawable.tile_name_background_neutral
                tileExtraText = TranslationData.t("waiting")
                deviceRowMainText = TranslationData.t("waiting")
                 mainIconName = "outline_battery_unknown_black_"
            }
            ChargerOpMode.ReadyToCharge -> {
                 statefulColor = R.color.neutral
                 statefulTileNameBackground = R.drawable.tile_name_background_neutral
                tileExtraText = TranslationData.t("ready")
                deviceRowMainText = TranslationData.t("ready")
                 mainIconName = "outline_battery_unknown_black_"
            }
            // Only this branch sets tileCenterText. The extra text shows current, while the centre
            // and row texts show power usage.
            ChargerOpMode.Charging -> {
                 statefulColor = R.color.comfort
                 statefulTileNameBackground = R.drawable.tile_name_background_comfort
                tileExtraText =
                    EnergyUtils.getPowerOrEnergyText(carCharger, "current", EnergyUtils.PowerOrEnergyTextType.VALUE_AND_TERM)
                val powerUsage =
                    EnergyUtils.getPowerOrEnergyText(carCharger, "current_power_usage", EnergyUtils.PowerOrEnergyTextType.VALUE_AND_TERM)
                tileCenterText = powerUsage
                deviceRowMainText = powerUsage

                 mainIconName = "outline_battery_charging_full_black_"
            }
            // The tile uses the full disconnected label, but the row uses a shorter translation
            // key.
            ChargerOpMode.Disconnected -> {
                 statefulColor = R.color.neutral
                 statefulTileNameBackground = R.drawable.tile_name_background_neutral
                tileExtraText = TranslationData.t("disconnected")
                deviceRowMainText = TranslationData.t("disconnected_short")
                 mainIconName = "outline_battery_unknown_black_"
            }
            // Error is the only mode that uses the secured colour and background.
            ChargerOpMode.Error -> {
                 statefulColor = R.color.secured
                 statefulTileNameBackground = R.drawable.tile_name_background_secured
                tileExtraText = TranslationData.t("error")
                deviceRowMainText = TranslationData.t("error")
                 mainIconName = "baseline_error_outline_black_"
            }
            else -> {
                 statefulColor = R.color.neutral
                 statefulTileNameBackground = R.drawable.tile_name_background_neutral
                tileExtraText = TranslationData.t("unknown")
                deviceRowMainText = TranslationData.t("unknown")
                 mainIconName = "outline_battery_unknown_black_"
            }
        }
        // Updating state
        val property: Property? = carCharger.getProperty("switch_mode")
         // A missing switch_mode property counts as not updating.
         updating = property?.isUpdating ?: false
    }
}
