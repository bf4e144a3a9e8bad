/*
 * Enumerates the kinds of control buttons, grouped as modes, light, energy control, security,
 * program, autotuning and presence states.
 */
package com.beltarix.sikomliving.utils;

public enum ButtonType {
    OFF,
    FROST,
    ECO,
    COMFORT,
    ON,
    LIGHT_OFF,
    LIGHT_ON,

    ENERGY_CONTROL_DISABLE,
    ENERGY_CONTROL_ENABLE,
    ASTRO_AUTO,

    SECURITY_ENABLE,
    SECURITY_DISABLE,

    PROGRAM_ENABLE,
    PROGRAM_DISABLE,

    AMS_AUTOTUNING_ENABLED,
    AMS_AUTOTUNING_DISABLED,

    HAO_HOME,
    HAO_AWAY,
    HAO_OUT,
}
