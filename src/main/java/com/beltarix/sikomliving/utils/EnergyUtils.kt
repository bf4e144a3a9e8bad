package com.beltarix.sikomliving.utils

import android.util.Log
import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.models.Property
import com.beltarix.sikomliving.data.models.entity.Entity
import com.beltarix.sikomliving.data.models.entity.device.EnergyController
import kotlin.math.roundToLong

object EnergyUtils {

    // Enum for how to display the value to consumer
    enum class PowerOrEnergyTextType {
        VALUE_ONLY,
        TERM_ONLY,
        VALUE_AND_TERM
    }

    @JvmStatic
    fun getPowerOrEnergyText(entity: Entity, propertyName: String, powerOrEnergyTextType: PowerOrEnergyTextType): String {
        // Double.MAX_VALUE marks a missing property, so a stored value equal to it is also
        // reported as missing.
        val propertyValueDouble = entity.getPropertyAsDouble(propertyName, Double.MAX_VALUE)

        // The property does not exist on the entity
        if (propertyValueDouble == Double.MAX_VALUE) {
            Log.e("SL", "Error retrieving text value for Property: $propertyName, Entity: $entity. The property does not exist.")
            return "N/A"
        }

        // Define the values that needs to be modified
        var value: String = ""
        var term: String = ""

        when (propertyName) {
            "sol_cumulative_energy_production_today", "ams_cumulative_exported_energy_today", "ams_cumulative_imported_energy", "ams_cumulative_plus_calculated_energy_today" -> {
                term = "kWh"
                // Divides by 1000 and keeps two decimals: 12345 gives 12.35.
                value = ((propertyValueDouble.toFloat() / 1000 * 100.0).roundToLong() / 100.0).toString()
            }
            "ams_current_power_usage", "sol_current_power_production", "current_power_usage", "ams_eap" -> {
                // Below 1000 W the value is shown in W, otherwise in kW with two decimals
                if (propertyValueDouble > 0 && propertyValueDouble < 1000) {
                    term = "W"
                    // The raw double is shown, so 532 shows as "532.0".
                    value = propertyValueDouble.toString()
                } else {
                    term = "kW"
                    // 1500 gives 1.5 and 999999 gives 1000.0.
                    value = ((propertyValueDouble.toFloat() / 1000 * 100.0).roundToLong() / 100.0).toString()
                }
            }
            "ams_power_price_now", "ams_power_price_avg_today", "ams_power_price_high_threshold_today" -> {
                term = "\u00f8re/kWh" //øre/kWh
                // The value is divided by 10, rounded to zero decimals, and anything after '.' is
                // cut.
                value = Utility.round(propertyValueDouble / 10, 0).toString().substringBefore(".")
            }
            "ams_power_voltage", "power_voltage" -> {
                term = "V"
                // A non-numeric value shows as 0.
                value = entity.getProperty(propertyName).getDoubleValue(0).toString().substringBefore(".")
            }
            "current" -> { // Shows the fuse rating when the current is within its tolerance
                val currentProperty: Property? = entity.getProperty("current")
                val currentMaxProperty: Property? = entity.getProperty("current_max")

                if (currentProperty != null && currentMaxProperty != null) {
                    // Rounded to two decimals first; toInt() then truncates, so 15.9 becomes 15.
                    var current: Int = currentProperty.getDoubleValue(2).toInt()
                    val maxCurrentRating: Int = currentMaxProperty.integerValue

                    // With a rating of 16, currents from 15 to 17 show "16", and 20 shows "20/16".
                    if (maxCurrentRating - 1 <= current && current <= maxCurrentRating + 1) { //if the current is +/- 1 ampere (fuse tolerance)
                        current = maxCurrentRating
                        value = current.toString()
                    } else {
                        value = "$current/$maxCurrentRating"
                    }
                }
                // If either property is missing, the value stays empty and only the unit is shown.
                term = "A"
            }
        }

        // Return the value and term depending on displayType
        return when (powerOrEnergyTextType) {
            PowerOrEnergyTextType.VALUE_ONLY -> value
            // The leading space lets the term be appended straight after a value.
            PowerOrEnergyTextType.TERM_ONLY -> " $term"
            PowerOrEnergyTextType.VALUE_AND_TERM -> "$value $term"
        }
    }

    /**
     * This returns true if expensive hour avoidance is not active and no power region
     * has been set (power_region empty).
     */
    @JvmStatic
    fun shouldNagCustomerAboutExpensiveHourAvoidance(): Boolean {
        // Without an energy controller there is nothing to nag about.
        val energyController: EnergyController = AppData.getInstance().getEnergyController() ?: return false
        val isActive = energyController.getPropertyAsBool("ams_expensive_hour_avoidance_active")
        val region = energyController.getPropertyAsString("ams_power_region")
        // The region must be exactly empty. A region made only of spaces counts as set.
        return !isActive && region == ""
    }
}
