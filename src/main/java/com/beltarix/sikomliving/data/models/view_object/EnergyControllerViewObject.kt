/*
 * Builds the tile and device-row presentation for an energy controller by filling the inherited
 * ViewObject fields in its init block. One power reading chooses between a consumption view and an
 * export view, and each view's texts are formatted through EnergyUtils as value plus unit. A
 * separate flag then marks the top-right slot when energy control is active.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.device.EnergyController
import com.beltarix.sikomliving.utils.EnergyUtils

class EnergyControllerViewObject(energyController: EnergyController) : ViewObject() {

    init {
        statelessIconName = "ic_flash_black_"
        statelessText = TranslationData.t("energy_controller")
        mainIconName = "ic_flash_black_"

        // A missing reading defaults to -1, so a missing, zero or negative reading all fall into
        // the export branch below.
        val currentPower = energyController.getPropertyAsInt("ams_current_power_usage", -1)
        // Positive usage shows the comfort colour, with current usage as main text and today's
        // energy as extra text.
        if (currentPower > 0) {
            statefulColor = R.color.comfort
            statefulTileNameBackground = R.drawable.tile_name_background_comfort
            val currentPowerText = EnergyUtils.getPowerOrEnergyText(energyController,
                "ams_current_power_usage",
                EnergyUtils.PowerOrEnergyTextType.VALUE_AND_TERM
            )
            tileCenterText = currentPowerText
            deviceRowMainText = currentPowerText


            val energyToday = EnergyUtils.getPowerOrEnergyText(energyController,
                "ams_cumulative_plus_calculated_energy_today",
                EnergyUtils.PowerOrEnergyTextType.VALUE_AND_TERM
            )

            tileExtraText = energyToday
        } else {
            // The non-positive case uses the eco colour and shows export power with today's
            // exported energy instead.
            statefulColor = R.color.eco
            statefulTileNameBackground = R.drawable.tile_name_background_eco
            val exportText = EnergyUtils.getPowerOrEnergyText(energyController,
                "ams_eap",
                EnergyUtils.PowerOrEnergyTextType.VALUE_AND_TERM
            )
            tileCenterText = exportText
            deviceRowMainText = exportText


            val energyToday = EnergyUtils.getPowerOrEnergyText(energyController,
                "ams_cumulative_exported_energy_today",
                EnergyUtils.PowerOrEnergyTextType.VALUE_AND_TERM
            )

            tileExtraText = energyToday
        }

        // The icon is only set when active; otherwise the slot keeps its inherited value.
        if(energyController.getPropertyAsBool("ams_energy_control_active")) {
            topRightOrStatus2IconName = "ic_settings_black_"
        }


    }

}
