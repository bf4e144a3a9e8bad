/*
 * Fetches a JSON forecast over HTTP on a background thread and feeds it into the shared Weather
 * object held by AppData. A caller runs getWeatherForLocation once per instance, since an
 * AsyncTask executes only once; it builds the query URL and starts the task. GET runs in the
 * background and returns the response body, or an empty string on any failure. onPostExecute
 * parses that text on the main thread, has the existing Weather update itself, and notifies the
 * listener only when such a Weather exists; parse errors are printed and the listener is not
 * called.
 */
package com.beltarix.sikomliving.network

import android.content.pm.PackageInfo
import android.os.AsyncTask
import android.util.Log
import com.beltarix.sikomliving.App
import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.AppPrefs
import com.beltarix.sikomliving.data.models.entity.Weather
import org.apache.http.HttpResponse
import org.apache.http.client.HttpClient
import org.apache.http.client.methods.HttpGet
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.params.CoreProtocolPNames
import org.apache.http.params.HttpParams
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class WeatherService(weatherListener: WeatherListener) : AsyncTask<String, Void, String>() {
    interface WeatherListener {
        fun onWeatherUpdated(weather: Weather?)
    }

    private val weatherListener: WeatherListener
    /**
     * Built once at construction from the stored endpoint, and it ends in "?" so the lat and lon
     * pairs can be appended directly.
     */
    private val rootUrl = AppPrefs.getWeatherApiEndpoint() + "weatherapi/locationforecast/2.0/compact?"

    protected override fun doInBackground(vararg params: String?): String {
        // Expects exactly one non-null URL, which getWeatherForLocation supplies.
        return GET(params[0]!!)
    }


    override fun onPostExecute(resultString: String) {
        try {
            // An empty string from a failed GET makes JSONObject throw, which lands in the catch
            // below, so the listener hears nothing.
            val weatherJson = JSONObject(resultString)
            val weather = createAndParseWeatherObject(weatherJson)
            if (weather != null) {
                weatherListener.onWeatherUpdated(weather)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun getWeatherForLocation(lat: Double, lon: Double) {
        // For lat 59.9 and lon 10.75 this gives rootUrl + "lat=59.9&lon=10.75", using Double's own
        // string form with no rounding.
        execute("$rootUrl" + "lat=" + lat + "&lon=" + lon)
    }

    @Throws(JSONException::class)
    private fun createAndParseWeatherObject(weatherJson: JSONObject): Weather? {
        // No new Weather is created: the app-wide instance is mutated in place, and null comes
        // back when none is stored.
        val weather: Weather? = AppData.getInstance().weather
        if (weather != null) {
            weather.parseMetData(weatherJson)
        }
        return weather
    }

    companion object {
        /**
         * Any exception, including a missing app context, is logged and gives an empty string
         * instead of being thrown, and finally shuts the connection manager down on both paths.
         */
        private fun GET(url: String): String {
            var result = ""
            var httpclient: HttpClient? = null
            try {

                // create HttpClient
                httpclient = DefaultHttpClient()

                // add custom User-Agent
                val pInfo: PackageInfo = App.getContext()!!.getPackageManager().getPackageInfo(App.getContext()!!.getPackageName(), 0)
                val appVersion = pInfo.versionName
                val params: HttpParams = httpclient.getParams()
                // Sends the app's version name, for example "Sikom Living (Android): 2.1".
                params.setParameter(CoreProtocolPNames.USER_AGENT, "Sikom Living (Android): $appVersion")

                // make GET request to the given URL
                val httpResponse: HttpResponse = httpclient.execute(HttpGet(url))

                // receive response as inputStream
                val inputStream: InputStream = httpResponse.getEntity().getContent()

                // convert inputStream to string
                result = inputStream.use { convertInputStreamToString(it) }
            } catch (e: Exception) {
                Log.d("InputStream", e.getLocalizedMessage() ?: e.toString())
            } finally {
                httpclient?.getConnectionManager()?.shutdown()
            }
            return result
        }

        @Throws(IOException::class)
        private fun convertInputStreamToString(inputStream: InputStream): String {
            val reader: BufferedReader = BufferedReader(InputStreamReader(inputStream));
            val sb: StringBuilder = StringBuilder();
            var line: String?
            while (reader.readLine().also({ line = it }) != null) sb.append(line);
            inputStream.close();
            return sb.toString();
        }


    }

    /**
     * Constructor for the WeatherService class.
     *
     * @param weatherListener The callback interface to handle the result.
     */
    init {
        // Kept for onPostExecute, which is the only place the listener is called.
        this.weatherListener = weatherListener
    }
}
