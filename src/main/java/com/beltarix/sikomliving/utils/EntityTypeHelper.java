/*
 * Maps each EntityType to an icon Drawable and to a translated label. The two drawable methods
 * first turn a DrawableSize into a number through getDrawableSize. They then build a resource name
 * from a per-type prefix plus that number and resolve it at runtime with Resources.getIdentifier
 * against the app package, so each icon depends on a drawable with exactly that generated name.
 * getDrawableForEntity swaps in a fixed plug icon when the lookup finds nothing, and
 * getDrawableWithStateForEntity uses a slightly different prefix table for a few types.
 * getTextForEntityType returns a TranslationData string chosen per type, and every member is
 * static with no shared state.
 */
package com.beltarix.sikomliving.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityType;

public class EntityTypeHelper
{
    /**
     * Icon size choices; getDrawableSize turns each one into the number appended to generated
     * drawable names.
     */
    public enum DrawableSize
    {
        TINY,
        SMALL,
        MEDIUM,
        LARGE;
    }

    /**
     * Returns the number used in drawable names: TINY 18, SMALL 24, MEDIUM 36, LARGE 48. A null
     * size makes the enum switch throw NullPointerException, so the final return of 24 is reached
     * only if DrawableSize gains a constant without a case here.
     */
    private static int getDrawableSize(DrawableSize size)
    {
        switch (size)
        {
            case TINY:
                return 18;
            case SMALL:
                return 24;
            case MEDIUM:
                return 36;
            case LARGE:
                return 48;
        }

        return 24;
    }

    /**
     * Resolves the icon for a type at the requested size. Each case builds a name and asks
     * getIdentifier for its id among the app's drawables, and getIdentifier returns 0 when no
     * resource has that name, which is handled after the switch. Example: LIGHT with MEDIUM gives
     * size 36 and the name ic_lightbulb_black_36dp.
     */
    public static Drawable getDrawableForEntity(Context context, EntityType type, DrawableSize size)
    {
        // Computed once before the switch; only the CONTROLLER case changes it afterwards.
        int drawableSize = getDrawableSize(size);

        int resource;

        switch (type)
        {
            case AQUA_EXPRESS:
                // Names with the baseline_ prefix end in the bare number with no dp suffix, e.g.
                // baseline_security_black_24 for SMALL, while the ic_ names end in dp.
                resource = context.getResources().getIdentifier("baseline_security_black_" + drawableSize, "drawable", context.getPackageName());
                break;
            case ASTRO_SWITCH:
                resource = context.getResources().getIdentifier("ic_weather_sunset_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case BEHA:
                resource = context.getResources().getIdentifier("ic_plug_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case BLUETOOTH_GROUP:
                resource = context.getResources().getIdentifier("ic_bluetooth_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case CONTROLLER:
                // CONTROLLER never looks up an 18 variant: a TINY request is raised to the SMALL
                // size, so the name becomes ic_router_24dp.
                if (size == DrawableSize.TINY)
                    drawableSize = getDrawableSize(DrawableSize.SMALL);
                resource = context.getResources().getIdentifier("ic_router_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case COOKER_GUARD:
                resource = context.getResources().getIdentifier("baseline_security_black_" + drawableSize, "drawable", context.getPackageName());
                break;
            case DIMPLEX:
                resource = context.getResources().getIdentifier("ic_plug_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case DUMMY_GROUP:
                resource = context.getResources().getIdentifier("ic_hexagon_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case ENERGY_CONTROLLER:
                resource = context.getResources().getIdentifier("ic_flash_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case FIRE_DETECTOR:
                resource = context.getResources().getIdentifier("ic_alarm_bell_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case GROUP:
                resource = context.getResources().getIdentifier("ic_hexagon_multiple_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case HAO:
                resource = context.getResources().getIdentifier("baseline_view_list_black_" + drawableSize, "drawable", context.getPackageName());
                break;
            case HUMIDITY_SENSOR:
                resource = context.getResources().getIdentifier("ic_water_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case LIGHT:
                resource = context.getResources().getIdentifier("ic_lightbulb_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case LIGHT_ZONES_TILE:
                resource = context.getResources().getIdentifier("ic_ceiling_light_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case M_TOUCH_ONE:
            // Three types fall through to one shared thermostat lookup.
            case REGULATOR:
            case THERMOSTAT:
                resource = context.getResources().getIdentifier("ic_thermostat_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case MICROPHONE:
                resource = context.getResources().getIdentifier("baseline_security_black_" + drawableSize, "drawable", context.getPackageName());
                break;
            case MOTION_DETECTOR:
                resource = context.getResources().getIdentifier("baseline_wifi_tethering_black_" + drawableSize, "drawable", context.getPackageName());
                break;
            case ON_OFF:
                resource = context.getResources().getIdentifier("ic_power_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case OTHER_DETECTOR:
                // OTHER_DETECTOR uses a compile-time resource id instead of a name lookup, so it
                // gets the 24dp power icon whatever size was asked for.
                resource = R.drawable.ic_power_black_24dp;
                break;
            case SIREN:
                resource = context.getResources().getIdentifier("ic_alarm_light_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case TEMPERATURE_SENSOR:
                resource = context.getResources().getIdentifier("ic_thermometer_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case WEATHER:
                resource = context.getResources().getIdentifier("ic_weather_cloudy_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            default:
                // Any type without its own case gets the power icon at the requested size, e.g.
                // ic_power_black_48dp for LARGE.
                resource = context.getResources().getIdentifier("ic_power_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
        }

        // An id of 0 means the generated name matched no drawable. The 24dp plug icon is returned
        // in its place, whatever size was requested, because there is no resource to load for id
        // 0.
        if (resource == 0)
            return ContextCompat.getDrawable(context, R.drawable.ic_plug_24dp);

        return ContextCompat.getDrawable(context, resource);
    }

    /**
     * Uses the same name-building lookup as getDrawableForEntity with its own table. AQUA_EXPRESS,
     * COOKER_GUARD and MICROPHONE resolve to the notifications icon, and CONTROLLER keeps the
     * requested size even for TINY.
     */
    public static Drawable getDrawableWithStateForEntity(Context context, EntityType type, boolean state, DrawableSize size)
    {
        int drawableSize = getDrawableSize(size);

        int resource;

        // BLUETOOTH_GROUP, LIGHT_ZONES_TILE and OTHER_DETECTOR have no case in this switch and
        // reach the default power icon.
        switch (type)
        {
            case AQUA_EXPRESS:
                resource = context.getResources().getIdentifier("baseline_notifications_black_" + drawableSize, "drawable", context.getPackageName());
                break;
            case ASTRO_SWITCH:
                resource = context.getResources().getIdentifier("ic_weather_sunset_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case BEHA:
                resource = context.getResources().getIdentifier("ic_plug_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case CONTROLLER:
                resource = context.getResources().getIdentifier("ic_router_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case COOKER_GUARD:
                resource = context.getResources().getIdentifier("baseline_notifications_black_" + drawableSize, "drawable", context.getPackageName());
                break;
            case DIMPLEX:
                resource = context.getResources().getIdentifier("ic_plug_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case DUMMY_GROUP:
                resource = context.getResources().getIdentifier("ic_hexagon_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case ENERGY_CONTROLLER:
                resource = context.getResources().getIdentifier("ic_flash_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case FIRE_DETECTOR:
                resource = context.getResources().getIdentifier("ic_alarm_bell_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case GROUP:
                resource = context.getResources().getIdentifier("ic_hexagon_multiple_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case HAO:
                resource = context.getResources().getIdentifier("baseline_view_list_black_" + drawableSize, "drawable", context.getPackageName());
                break;
            case HUMIDITY_SENSOR:
                resource = context.getResources().getIdentifier("ic_water_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case LIGHT:
                resource = context.getResources().getIdentifier("ic_lightbulb_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case M_TOUCH_ONE:
            case REGULATOR:
            case THERMOSTAT:
                resource = context.getResources().getIdentifier("ic_thermostat_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case MICROPHONE:
                resource = context.getResources().getIdentifier("baseline_notifications_black_" + drawableSize, "drawable", context.getPackageName());
                break;
            case MOTION_DETECTOR:
                // Unlike getDrawableForEntity, which uses baseline_wifi_tethering_black_<n>, this
                // name has the ic_ prefix and a dp suffix, e.g. ic_wifi_tethering_black_48dp for
                // LARGE.
                resource = context.getResources().getIdentifier("ic_wifi_tethering_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case ON_OFF:
                resource = context.getResources().getIdentifier("ic_power_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case SIREN:
                resource = context.getResources().getIdentifier("ic_alarm_light_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case TEMPERATURE_SENSOR:
                resource = context.getResources().getIdentifier("ic_thermometer_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            case WEATHER:
                resource = context.getResources().getIdentifier("ic_weather_cloudy_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
            default:
                resource = context.getResources().getIdentifier("ic_power_black_" + drawableSize + "dp", "drawable", context.getPackageName());
                break;
        }

        return ContextCompat.getDrawable(context, resource);
    }

    /**
     * Returns the user-facing label for a type through TranslationData.t with a translation key
     * chosen per type. Several types share a key: BEHA and DIMPLEX give heater, M_TOUCH_ONE and
     * THERMOSTAT give thermostat, LIGHT and LIGHT_ZONES_TILE give light. A null type throws
     * NullPointerException at the switch.
     */
    public static String getTextForEntityType(EntityType type)
    {
        switch (type)
        {
            case AQUA_EXPRESS:
                // AQUA_EXPRESS gets the same humidity sensor label as HUMIDITY_SENSOR.
                return TranslationData.t("humidity_sensor");
            case ASTRO_SWITCH:
                return TranslationData.t("astro_switch");
            case BEHA:
                return TranslationData.t("heater");
            case CONTROLLER:
                return TranslationData.t("gateway");
            case M_TOUCH_ONE:
            case THERMOSTAT:
                return TranslationData.t("thermostat");
            case COOKER_GUARD:
                return TranslationData.t("cooker_guard");
            case DIMPLEX:
                return TranslationData.t("heater");
            case ENERGY_CONTROLLER:
                return TranslationData.t("energy_controller");
            case FIRE_DETECTOR:
                return TranslationData.t("fire_detector");
            case GROUP:
                return TranslationData.t("group");
            case HAO:
                return TranslationData.t("hao");
            case HUMIDITY_SENSOR:
                return TranslationData.t("humidity_sensor");
            case LIGHT_ZONES_TILE:
                return TranslationData.t("light");
            case LIGHT:
                return TranslationData.t("light");
            case MICROPHONE:
                // MICROPHONE shares the fire detector label with FIRE_DETECTOR.
                return TranslationData.t("fire_detector");
            case MOTION_DETECTOR:
                return TranslationData.t("motion_detector");
            case ON_OFF:
                return TranslationData.t("on_off");
            case REGULATOR:
                return TranslationData.t("regulator");
            case SIREN:
                return TranslationData.t("siren_node");
            case TEMPERATURE_SENSOR:
                return TranslationData.t("temperature_detector");
            case WEATHER:
                return TranslationData.t("weather");
            default:
                // Types without a case here, such as DUMMY_GROUP, BLUETOOTH_GROUP and
                // OTHER_DETECTOR, get the generic label.
                return TranslationData.t("generic");
        }
    }
}
