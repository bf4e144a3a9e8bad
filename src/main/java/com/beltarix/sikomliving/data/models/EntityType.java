/*
 * Enumerates the kinds of entity known to the app, such as controllers, groups, sensors,
 * detectors, chargers and tiles. Reordering the constants changes their ordinal values.
 */
package com.beltarix.sikomliving.data.models;

public enum EntityType {
    GENERIC,
    CONTROLLER,
    GROUP,
    DUMMY_GROUP,
    PLACEHOLDER_ENTITY,
    BLUETOOTH_GROUP,
    ON_OFF,
    THERMOSTAT,
    WALLAS,
    TEMPERATURE_SENSOR,
    HUMIDITY_SENSOR,
    MOTION_DETECTOR,
    FIRE_DETECTOR,
    OTHER_DETECTOR,
    LIGHT,
    SIREN,
    ENERGY_CONTROLLER,
    SOLAR_CONTROLLER,
    BATTERY,
    CAR_CHARGER,
    WEATHER,
    ASTRO_SWITCH,
    HAO,
    AQUA_EXPRESS,
    MICROPHONE,
    COOKER_GUARD,
    INPUT_SENSOR,
    VALVE_DRIVER,
    LIGHT_ZONES_TILE,
    HEAT_ZONES_TILE,
    PULSE,

    CLOUD_WEEK_PROGRAM,
}
