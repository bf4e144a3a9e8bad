/*
 * Builds the tile and device-row presentation for a heating entity entirely inside its
 * constructor, reading the entity's properties once. The product code picks the stateless label,
 * and then one of two paths sets the icon, colour, tile-name background and mode text:
 * CTMmTouchOne is driven by hao_mode, and every other code by switch_mode and
 * switch_reduction_mode. Each path then computes a centre text, either a percent level or the
 * active setpoint temperature. Along the way it ORs the isUpdating flags of the properties it
 * shows into a local flag. The three text fields and the flag are written only at the end, so the
 * short mode text and the centre text can take precedence over the full mode text.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.ProductCode
import com.beltarix.sikomliving.data.models.entity.Entity

class ThermostatViewObject(entity: Entity) : ViewObject() {

    init {
        statelessIconName = "ic_heat_"

        // Only the three plug and receiver codes get the "heater" label; the listed thermostat
        // codes and every unlisted code get "thermostat".
        statelessText = when (entity.productCode) {
            ProductCode.ECOBEHAPlug,
            ProductCode.ECODimplexReceiver,
            ProductCode.ECOGlamoxPlug ->
                TranslationData.t("heater")
            ProductCode.ECOThermostatEP,
            ProductCode.ECOThermostatSI416A,
            ProductCode.CTMmTouchOne ->
                TranslationData.t("thermostat")
            else ->
                TranslationData.t("thermostat")
        }

        val switchModeProperty = entity.getProperty("switch_mode")
        val haoProperty = entity.getProperty("hao_mode")
        val switchReductionMode = entity.getPropertyAsString("switch_reduction_mode")
        // The flag starts true if either the switch or hao property is mid-update, and later steps
        // only OR more flags into it, so it is never cleared once set.
        var updating = (switchModeProperty?.isUpdating ?: false) || (haoProperty?.isUpdating ?: false)

        // A true switch_mode means comfort and selects temperature_comfort for the centre text;
        // false selects temperature_eco.
        val isComfortMode = entity.getPropertyAsBool("switch_mode")
        val temperatureComfort = entity.getProperty("temperature_comfort")
        val temperatureEco = entity.getProperty("temperature_eco")

        val isPercentageRegulatorMode = entity.getPropertyAsBool("regulator_mode")
        // Both are vals that every branch below must assign, so Kotlin's definite-assignment check
        // forces any new branch to set them.
        val modeTextToSet: String
        val centerText: String?

        // Shorter mode text that replaces the mode text when set
        var shortModeText: String? = null

        when (entity.productCode) {
            ProductCode.CTMmTouchOne -> {
                val haoModeProperty = entity.getPropertyAsString("hao_mode")

                // Out maps to eco, Home to comfort, and Away to frost or off depending on
                // antifreeze_mode. Any other value, including a missing property, gives a neutral
                // look with no mode text.
                when (haoModeProperty) {
                    "Out" -> {
                        mainIconName = "ic_moon_"
                        statefulColor = R.color.eco
                        statefulTileNameBackground = R.drawable.tile_name_background_eco
                        modeTextToSet = TranslationData.t("eco_saving")
                    }
                    "Home" -> {
                        mainIconName = "ic_sun_"
                        statefulColor = R.color.comfort
                        statefulTileNameBackground = R.drawable.tile_name_background_comfort
                        modeTextToSet = TranslationData.t("comfort")
                    }
                    "Away" -> {
                        val antifreezeMode = entity.getPropertyAsBool("antifreeze_mode")

                        if (antifreezeMode) {
                            mainIconName = "ic_frost_"
                            modeTextToSet = TranslationData.t("frost")
                            shortModeText = TranslationData.t("frost_short")
                        } else {
                            mainIconName = "ic_power_black_"
                            modeTextToSet = TranslationData.t("off")
                        }

                        statefulColor = R.color.off
                        statefulTileNameBackground = R.drawable.tile_name_background_off
                    }
                    else -> {
                        mainIconName = "ic_power_black_"
                        // With an empty mode text and no short text, tileExtraText ends up as ""
                        // rather than null.
                        modeTextToSet = ""
                        statefulColor = R.color.neutral
                        statefulTileNameBackground = R.drawable.tile_name_background_neutral
                    }
                }

                // In percentage regulator mode the percent level is shown, for example a value of
                // 40 gives "40 %". It appears only while hao_mode exists and is not "Away". Its
                // update flag still counts even when the text is suppressed.
                if (isPercentageRegulatorMode) {
                    val percentLevelProperty = entity.getProperty("percent_level")

                    if (percentLevelProperty != null) {
                        centerText = if (haoProperty != null && haoProperty.value != "Away") {
                            percentLevelProperty.value + " %"
                        } else {
                            null
                        }
                        updating = updating || percentLevelProperty.isUpdating
                    } else {
                        centerText = null
                    }
                } else if (temperatureComfort == null || temperatureEco == null ||
                    entity.isTurnedCompletelyOff() || entity.isInStandbyMode()
                ) {
                    // No setpoint is shown when either temperature property is missing, or when
                    // the entity is completely off or in standby.
                    centerText = null
                } else {
                    // For example, comfort mode with temperature_comfort at 21 gives "21°".
                    centerText = (if (isComfortMode) temperatureComfort else temperatureEco).value
                        .toString() + "°"
                    // Both setpoints' update flags count, even though only one of them is
                    // displayed.
                    updating = (updating || temperatureEco.isUpdating || temperatureComfort.isUpdating)
                }
            }

            else -> {
                // Being completely off is checked first and takes precedence over comfort. Only
                // when neither applies does switch_reduction_mode choose between frost, eco and
                // off. Unknown or missing values fall through to the eco look.
                if (entity.isTurnedCompletelyOff()) {
                    mainIconName = "ic_power_black_"
                    statefulColor = R.color.off
                    statefulTileNameBackground = R.drawable.tile_name_background_off
                    modeTextToSet = TranslationData.t("off")
                } else if (isComfortMode) {
                    mainIconName = "ic_sun_"
                    statefulColor = R.color.comfort
                    statefulTileNameBackground = R.drawable.tile_name_background_comfort
                    modeTextToSet = TranslationData.t("comfort")
                } else {

                    when (switchReductionMode) {
                        "anti_freeze" -> {
                            mainIconName = "ic_frost_"
                            statefulColor = R.color.eco
                            statefulTileNameBackground = R.drawable.tile_name_background_eco
                            modeTextToSet = TranslationData.t("frost")
                            shortModeText = TranslationData.t("frost_short")
                        }
                        "eco" -> {
                            mainIconName = "ic_moon_"
                            statefulColor = R.color.eco
                            statefulTileNameBackground = R.drawable.tile_name_background_eco
                            modeTextToSet = TranslationData.t("eco_saving")
                        }
                        "off" -> {
                            mainIconName = "ic_power_black_"
                            statefulColor = R.color.off
                            statefulTileNameBackground = R.drawable.tile_name_background_off
                            modeTextToSet = TranslationData.t("off")
                        }
                        else -> {
                            mainIconName = "ic_moon_"
                            statefulColor = R.color.eco
                            statefulTileNameBackground = R.drawable.tile_name_background_eco
                            modeTextToSet = TranslationData.t("eco_saving")
                        }
                    }
                }

                // Follows the same centre-text rules as the CTMmTouchOne path, written as an
                // expression. Here too the percent text depends on hao_mode being present and not
                // "Away".
                centerText = if (isPercentageRegulatorMode) {
                    val percentLevelProperty = entity.getProperty("percent_level")

                    if (percentLevelProperty == null) {
                        null
                    } else {
                        updating = updating || percentLevelProperty.isUpdating

                        if (haoProperty != null && haoProperty.value != "Away") {
                            percentLevelProperty.value + " %"
                        } else {
                            null
                        }
                    }
                } else if (temperatureComfort == null || temperatureEco == null ||
                    entity.isTurnedCompletelyOff() || entity.isInStandbyMode()
                ) {
                    null
                } else {
                    updating = (updating || temperatureEco.isUpdating || temperatureComfort.isUpdating)

                    (if (isComfortMode)
                        temperatureComfort
                    else
                        temperatureEco).value.toString() + "°"
                }
            }
        }

        // The tile prefers the short mode text, so frost shows its short translation instead of
        // the full one.
        tileExtraText = shortModeText ?: modeTextToSet
        tileCenterText = centerText
        // The device row shows the centre text first, then the short text, then the full mode
        // text. For example, a comfort thermostat at 21 shows "21°" in the row while the tile
        // extra shows the comfort text.
        deviceRowMainText = tileCenterText ?: shortModeText ?: modeTextToSet
        // The local variable shadows the inherited field, so this. is needed to publish the
        // result.
        this.updating = updating
    }
}
