/*
 * Holds the presentation fields for device tiles and rows, which subclass constructors fill from
 * an entity's properties. Shared helpers layer temperature readings, energy-regulation state and a
 * cloud week program marker onto those same fields after construction. Both
 * addTemperatureInformation and handleEnergyControlOverride write the top-right slot, so whichever
 * runs later wins there. The companion factory picks the subclass in a fixed order: first the
 * unreachable check, then the entity's class, then its EntityType.
 */
package com.beltarix.sikomliving.data.models.view_object

import androidx.fragment.app.Fragment
import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.models.EntityType
import com.beltarix.sikomliving.data.models.ProductCode
import com.beltarix.sikomliving.data.models.entity.CloudWeekProgram
import com.beltarix.sikomliving.data.models.entity.Controller
import com.beltarix.sikomliving.data.models.entity.Entity
import com.beltarix.sikomliving.data.models.entity.Group
import com.beltarix.sikomliving.data.models.entity.Weather
import com.beltarix.sikomliving.data.models.entity.device.CarCharger
import com.beltarix.sikomliving.data.models.entity.device.EnergyController
import com.beltarix.sikomliving.data.models.entity.device.Hao

abstract class ViewObject {
    @JvmField var tileExtraText: String? = null
    @JvmField var tileCenterText: String? = null
    @JvmField var deviceRowMainText: String? = null
    @JvmField var topLeftOrStatus1IconName: String? = null
    @JvmField var topLeftOrStatus1Text: String? = null
    /**
     * The status and icon colour ints stay 0 until a helper assigns a colour resource.
     */
    @JvmField var topLeftOrStatus1Color = 0
    @JvmField var topRightOrStatus2IconName: String? = null
    @JvmField var topRightOrStatus2Text: String? = null
    @JvmField var topRightOrStatus2Color = 0

    @JvmField var centerRightIconName: String? = null
    @JvmField var centerRightIconColor = 0

    @JvmField var decreaseDrawableSize = false
    @JvmField var updating = false
    /**
     * Colour and background start neutral, and subclasses or the energy override replace them.
     */
    @JvmField var statefulColor = R.color.neutral
    @JvmField var statefulTileNameBackground = R.drawable.tile_name_background_neutral

    //Used when a product is in a state where it has a stateless view
    @JvmField var statelessText: String = ""
    @JvmField var statelessIconName: String? = ""
    @JvmField var deviceNameText: String? = null

    @JvmField var centerImage: Any? = null
    @JvmField var mainIconName: String? = null

    /**
     * Does nothing for temperature sensors or entities that are not answering status requests. A
     * Glamox plug that is completely off or in standby is also skipped. Otherwise temperature
     * fills the top-left slot, for example 22.5 becoming "22.5°". temperature_2 fills the
     * top-right slot, except on CTMmTouchOne.
     */
    open fun addTemperatureInformation(entity: Entity) {
        if (entity.type == EntityType.TEMPERATURE_SENSOR ||
            entity.getPropertyAsBool("status_request_not_answered")
        ) {
            return
        }

        if (entity.productCode == ProductCode.ECOGlamoxPlug &&
            (entity.isTurnedCompletelyOff || entity.isInStandbyMode)
        ) {
            return
        }

        val temperatureProperty = entity.getProperty("temperature")

        if (temperatureProperty != null) {
            topLeftOrStatus1Text = temperatureProperty.value.toString() + "°"
            topLeftOrStatus1IconName = "ic_thermometer_black_"
            topLeftOrStatus1Color = R.color.neutral
        }

        val temperature2Property = entity.getProperty("temperature_2")

        if (temperature2Property != null && entity.productCode != ProductCode.CTMmTouchOne) {
            topRightOrStatus2Text = temperature2Property.value.toString() + "°"
            topRightOrStatus2IconName = "ic_thermometer_black_"
            topRightOrStatus2Color = R.color.neutral
        }
    }

    /**
     * Picks the eco or comfort PRLSA temperature by switch_mode and prefixes it with a space, for
     * example " 19°". When the string for the current mode is empty, the text is left as it was;
     * it never falls back to the other mode's value.
     */
    private fun addThermostatEnergyControlTextToTopRightOrStatus2(entity: Entity) {
        val switchModeProperty = entity.getPropertyAsBool("switch_mode")

        //Add the comfort temperature to the Top text if switch mode is on or the eco temperature otherwise
        val prlsaTemperatureEcoString = entity.getPropertyAsString("temperature_eco_prlsa")
        val prlsaTemperatureComfortString = entity.getPropertyAsString("temperature_comfort_prlsa")

        if (prlsaTemperatureEcoString != "" && !switchModeProperty) {
            topRightOrStatus2Text = " " + prlsaTemperatureEcoString.toString() + "°"
        } else if (prlsaTemperatureComfortString != "" && switchModeProperty) {
            topRightOrStatus2Text = " " + prlsaTemperatureComfortString.toString() + "°"
        }
    }

    /**
     * Applies only when the entity has an ams_regulation_state property or a true
     * ams_regulated_state. The regulation state is then read from the app-wide energy controller,
     * not from the entity. Nothing changes when no energy controller is available.
     */
    fun handleEnergyControlOverride(entity: Entity) {
        if (entity.getProperty("ams_regulation_state") != null ||
            entity.getPropertyAsBool("ams_regulated_state")
        ) {
            val energyControllerProperties = AppData.getInstance().energyController

            if (energyControllerProperties != null) {
                val electricPriceRegulationStatus: String? =
                    energyControllerProperties.getPropertyAsString("ams_regulation_state")

                // ImportLimited shows a money icon with price colours when regulation follows
                // hourly pricing, and a bolt with regulated colours otherwise. ExportLimited shows
                // a gear with the regulated_prel colours. Both then replace the top-right text
                // with the PRLSA temperature.
                if (electricPriceRegulationStatus == "ImportLimited") {
                    //By default power bolt with status background
                    var regulatedByHourlyPricing =
                        energyControllerProperties.getPropertyAsBool("ams_regulated_by_hourly_pricing")

                    topRightOrStatus2IconName =
                        if (regulatedByHourlyPricing) "outline_attach_money_black_" else "outline_bolt_black_"
                    topRightOrStatus2Color =
                        if (regulatedByHourlyPricing) R.color.price else R.color.regulated
                    statefulColor = if (regulatedByHourlyPricing) R.color.price else R.color.regulated
                    statefulTileNameBackground =
                        if (regulatedByHourlyPricing) R.drawable.tile_name_background_regulated_price else R.drawable.tile_name_background_regulated

                    //Override with Prel text
                    addThermostatEnergyControlTextToTopRightOrStatus2(entity)
                } else if (electricPriceRegulationStatus == "ExportLimited") {
                    //Show gear icon
                    topRightOrStatus2IconName = "ic_settings_black_"
                    topRightOrStatus2Color = R.color.regulated_prel
                    statefulColor = R.color.regulated_prel
                    statefulTileNameBackground = R.drawable.tile_name_background_regulated_prel

                    //Override with Prel text
                    addThermostatEnergyControlTextToTopRightOrStatus2(entity)
                } else {
                    // Any other state removes the top-right icon but leaves the stateful colours
                    // and the top-right text unchanged.
                    topRightOrStatus2IconName = null
                    topRightOrStatus2Color = R.color.regulated_prel
                }
            }
        }
    }

    /**
     * Shows a neutral calendar icon while the entity follows the active cloud program, and removes
     * it otherwise.
     */
    fun handleFollowingActiveCloudWeekProgramOverride(entity: Entity) {
        if (entity.isFollowingActiveCloudProgram) {
            centerRightIconName = "ic_calendar_text_black_"
            centerRightIconColor = R.color.neutral
        } else {
            centerRightIconName = null
        }
    }

    companion object {
        /**
         * The public overloads pass a null fragment and position -1, which skip the weather image
         * update. includeUnreachable defaults to true.
         */
        fun getViewObject(entity: Entity): ViewObject {
            return getViewObject(entity, null, -1, true)
        }

        fun getViewObject(entity: Entity, includeUnreachable: Boolean): ViewObject {
            return getViewObject(entity, null, -1, includeUnreachable)
        }

        fun getViewObject(entity: Entity, fragment: Fragment?, controlPosition: Int): ViewObject {
            return getViewObject(entity, fragment, controlPosition, true)
        }

        private fun getViewObject(
            entity: Entity,
            fragment: Fragment?,
            controlPosition: Int,
            includeUnreachable: Boolean
        ): ViewObject {
            val onlineProperty =
                entity.getProperty("online")

            //Warning for an unreachable device is only shown when includeUnreachable is set
            if (includeUnreachable &&
                (entity.getPropertyAsBool("status_request_not_answered") ||
                        (onlineProperty != null && !onlineProperty.booleanValue))
            ) {
                return UnreachableViewObject(entity)
            } else if (entity is CloudWeekProgram) {
                return CloudWeekProgramViewObject(entity)
            } else if (entity is CarCharger) {
                return CarChargerViewObject(entity)
            } else if (entity is Controller) {
                return ControllerViewObject(entity)
            } else if (entity is EnergyController) {
                return EnergyControllerViewObject(entity)
            } else if (entity is Group) {
                // A group whose id is "-1" gets the dummy view; every other group gets the normal
                // group view.
                return if (entity.getId() != null && entity.getId() == "-1") {
                    DummyGroupViewObject(entity)
                } else {
                    GroupViewObject(entity)
                }
            } else if (entity is Hao) {
                return HaoViewObject(entity)
            } else if (entity is Weather) {
                val viewObject = WeatherViewObject(entity)
                //If fragment and position (= control mode) are available, update the weather image
                if (fragment != null && controlPosition != -1) viewObject.updateWeatherImage(
                    fragment,
                    controlPosition
                )
                return viewObject
            }

            // The remaining entities are mapped by type. Four notification-style types share one
            // view, and any unlisted type falls back to GenericViewObject.
            return when (entity.type) {
                EntityType.VALVE_DRIVER -> ValveDriverViewObject(entity)
                EntityType.PULSE -> PulseViewObject(entity)
                EntityType.WALLAS -> WallasViewObject(entity)
                EntityType.TEMPERATURE_SENSOR -> TemperatureSensorViewObject(entity)
                EntityType.HUMIDITY_SENSOR -> HumiditySensorViewObject(entity)
                EntityType.MOTION_DETECTOR -> MotionDetectorViewObject(entity)
                EntityType.FIRE_DETECTOR -> FireDetectorViewObject(entity)
                EntityType.LIGHT -> LightViewObject(entity)
                EntityType.SIREN -> SirenViewObject(entity)
                EntityType.SOLAR_CONTROLLER -> SolarControllerViewObject(entity)
                EntityType.BATTERY -> BatteryViewObject(entity)
                EntityType.ASTRO_SWITCH -> AstroSwitchViewObject(entity)
                EntityType.AQUA_EXPRESS, EntityType.MICROPHONE, EntityType.COOKER_GUARD, EntityType.INPUT_SENSOR -> NotificationDeviceViewObject(
                    entity
                )

                EntityType.ON_OFF -> OnOffViewObject(entity)
                EntityType.THERMOSTAT -> ThermostatViewObject(entity)
                EntityType.HEAT_ZONES_TILE -> HeatControlViewObject(entity)
                EntityType.LIGHT_ZONES_TILE -> LightControlViewObject(entity)
                else -> GenericViewObject(entity)
            }
        }
    }
}
