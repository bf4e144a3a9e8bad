/*
 * Keeps the current weather for a configured position. parseMetData reads the first forecast
 * timeseries entry into temperature, wind, precipitation and a symbol code. A new symbol code sets
 * symbolCodeHasChanged, which updateImage checks before downloading the matching icon in the
 * background. The download callback stores the bitmap, clears the flag and tells the showing
 * fragment to refresh. getWindDirectionName turns the stored bearing into a translated compass
 * label.
 */
package com.beltarix.sikomliving.data.models.entity

import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import com.beltarix.sikomliving.data.AppPrefs
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.network.ImageDownloader
import com.beltarix.sikomliving.view.fragments.HomeFragment
import com.beltarix.sikomliving.view.fragments.WeatherFragment
import org.json.JSONObject

class Weather(id: String) : BpapiEntity(id) {

    var temperatureAsDouble: Double? = null
    var directionDegrees: Double = 0.0
    var windSpeed: Double = 0.0
    private var symbolCode: String? = null
    var precipitationAmount: Double = 0.0
    var imageBitmap: Bitmap? = null
    /**
     * Starts true so the first updateImage call fetches an icon; only the download callback clears
     * it.
     */
    var symbolCodeHasChanged = true

    fun isWeatherPositionSet(): Boolean {
        // A position counts as set when either coordinate differs from 0.0, so only the exact
        // point 0,0 reads as unset.
        return getPropertyAsDouble("user_latitude", 0.0) != 0.0 || getPropertyAsDouble("user_longitude", 0.0) != 0.0
    }

    override fun createOrUpdateProperties(json: JSONObject) {
        createOrUpdateProperty("best_effort_name", TranslationData.t("weather"))
        super.createOrUpdateProperties(json)
    }

    /**
     * Reads only timeseries index 0. Any missing key makes the org.json getters throw
     * JSONException, and fields assigned before the failure keep their new values.
     */
    fun parseMetData(weatherJson: JSONObject) {
        val firstObject = weatherJson.getJSONObject("properties")
            .getJSONArray("timeseries")
            .getJSONObject(0)
        val firstData = firstObject.getJSONObject("data")

        val instantData = firstData.getJSONObject("instant").getJSONObject("details")
        temperatureAsDouble = instantData.getDouble("air_temperature")
        directionDegrees = instantData.getDouble("wind_from_direction")
        windSpeed = instantData.getDouble("wind_speed")

        val oneHrData = firstData.getJSONObject("next_1_hours")
        setSymbolCode(oneHrData.getJSONObject("summary").getString("symbol_code"))
        precipitationAmount = oneHrData.getJSONObject("details").getDouble("precipitation_amount")
    }

    fun getWindDirectionName(): String {
        // Each branch covers a 45-degree sector centred on its direction. For example, 100 degrees
        // is below 112.5, so it is E, and 350 falls through to the final N.
        return when {
            directionDegrees < 22.5 -> TranslationData.t("wind_direction_N")
            directionDegrees < 67.5 -> TranslationData.t("wind_direction_NE")
            directionDegrees < 112.5 -> TranslationData.t("wind_direction_E")
            directionDegrees < 157.5 -> TranslationData.t("wind_direction_SE")
            directionDegrees < 202.5 -> TranslationData.t("wind_direction_S")
            directionDegrees < 247.5 -> TranslationData.t("wind_direction_SW")
            directionDegrees < 292.5 -> TranslationData.t("wind_direction_W")
            directionDegrees < 337.5 -> TranslationData.t("wind_direction_NW")
            else -> TranslationData.t("wind_direction_N")
        }
    }

    private fun setSymbolCode(code: String) {
        // The flag is raised only on a real change, so repeated parses with the same code do not
        // start another download.
        if (symbolCode != code) { symbolCodeHasChanged = true }
        symbolCode = code
    }

    fun getSymbolCode(): String? {
        return symbolCode
    }

    fun updateImage(fragment: Fragment, position: Int) {
        // Start background thread with weather image if symbolCode is set
        if (symbolCodeHasChanged && getSymbolCode() != null) {
            val imageUrl = generateImageUrl()
            val imgDl = ImageDownloader { bitmap ->
                imageBitmap = bitmap
                symbolCodeHasChanged = false
                if (fragment is WeatherFragment) {
                    fragment.updateWeatherImage()
                } else if (fragment is HomeFragment && position != -1) {
                    fragment.updateWeatherImage(position)
                }
            }
            imgDl.execute(imageUrl)
        }
    }

    private fun generateImageUrl(): String {
        return AppPrefs.getVendorApiEndpoint() + "Images/WeatherIcons3/$symbolCode.png"
    }
}
