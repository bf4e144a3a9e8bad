/*
 * Builds a neutral-coloured weather tile from a Weather entity. It shows one of three things: a
 * "position not set" notice, an "updating" label while no temperature is known, or the rounded
 * temperature, image and optional precipitation.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Weather

import androidx.fragment.app.Fragment

class WeatherViewObject(val weather: Weather): ViewObject() {
    init {
        statelessIconName = "ic_weather_cloudy_black_"
        statelessText = TranslationData.t("weather")
        statefulColor = R.color.neutral
        statefulTileNameBackground = R.drawable.tile_name_background_neutral

        if (!weather.isWeatherPositionSet()) {
            tileExtraText = TranslationData.t("weather_position_not_set")
        } else {
            val temperature = weather.temperatureAsDouble
            val precipitation = weather.precipitationAmount
            val image = weather.imageBitmap

            if (temperature == null) {
                deviceNameText = TranslationData.t("updating_weather")
            } else {
                deviceNameText = TranslationData.t("weather")
                // Math.rint rounds half to even, so 2.5 shows as "2°" and 3.5 shows as "4°".
                topLeftOrStatus1Text = Math.rint(temperature).toInt().toString() + "°"
                topLeftOrStatus1IconName = "ic_thermometer_black_"
                centerImage = image
                // Precipitation is shown only when strictly positive, so 0.4 mm passes this check
                // yet rounds to "0 mm".
                if (precipitation > 0) {
                    topRightOrStatus2IconName = "ic_water_black_"
                    topRightOrStatus2Text = Math.rint(precipitation).toInt().toString() + " mm"
                    topRightOrStatus2Color = R.color.neutral
                }
            }
        }
    }

    /**
     * Passes the fragment and position straight to the Weather entity. The centerImage taken in
     * init is not reassigned by this call.
     */
    fun updateWeatherImage(fragment: Fragment, position: Int) {
        weather.updateImage(fragment, position)
    }
}
