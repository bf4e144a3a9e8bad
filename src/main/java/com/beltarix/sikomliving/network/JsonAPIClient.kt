/*
 * Posts a JSON body with Basic authentication to a path under the stored BPAPI endpoint, running
 * the HTTP work on an AsyncTask. The singleton holds no state, and each postJson call creates a
 * new task. The callback gets exactly one non-null value: the body text or an error string.
 */
package com.beltarix.sikomliving.network

import android.os.AsyncTask
import android.util.Base64
import android.util.Log

import com.beltarix.sikomliving.data.AppPrefs

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

import org.apache.http.auth.UsernamePasswordCredentials
import org.json.JSONObject

class JsonAPIClient private constructor() {

    companion object {
        @Volatile
        private var instance: JsonAPIClient? = null

        fun getInstance(): JsonAPIClient {
            // Double-checked locking on the @Volatile field, so concurrent first calls still
            // create only one instance.
            return instance ?: synchronized(this) {
                instance ?: JsonAPIClient().also { instance = it }
            }
        }
    }

    fun postJson(
        urlString: String,
        auth: UsernamePasswordCredentials,
        json: JSONObject,
        callback: (response: String?, error: String?) -> Unit
    ) {
        PostJsonTask(urlString, auth, json, callback).execute()
    }

    private class PostJsonTask(
        private val urlString: String,
        private val auth: UsernamePasswordCredentials,
        private val json: JSONObject,
        private val callback: (response: String?, error: String?) -> Unit
    ) : AsyncTask<Void, Void, Pair<String?, String?>>() {

        override fun doInBackground(vararg params: Void?): Pair<String?, String?> {
            val authString = "${auth.userName}:${auth.password}"
            val encodedAuth = Base64.encode(authString.toByteArray(), Base64.NO_WRAP)
            // The header is "Basic " plus unwrapped Base64 of "user:password". For user "a" and
            // password "b" this gives "Basic YTpi".
            val authHeader = "Basic ${String(encodedAuth)}"

            var urlConnection: HttpURLConnection? = null
            return try {
                // The parts are concatenated verbatim with no separator check, as endpoint +
                // "api/" + urlString.
                val url = URL("${AppPrefs.getBpapiEndpoint()}api/$urlString")
                Log.i("SL", "Request: $url")

                urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.apply {
                    requestMethod = "POST"
                    setRequestProperty("Content-Type", "application/json; utf-8")
                    setRequestProperty("Accept", "application/json")
                    setRequestProperty("Authorization", authHeader)
                    doOutput = true
                }

                // Write JSON to request body
                OutputStreamWriter(urlConnection.outputStream).use { writer ->
                    writer.write(json.toString())
                    writer.flush()
                }

                // Check response
                val responseCode = urlConnection.responseCode
                // Only 200 counts as success. Any other code, including other 2xx codes, yields
                // "Server Error: <code>" without reading the body.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val result = BufferedReader(InputStreamReader(urlConnection.inputStream)).use { reader ->
                        reader.readText()
                    }
                    Pair(result, null)
                } else {
                    Pair(null, "Server Error: $responseCode")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Pair(null, "Network Error: ${e.message}")
            } finally {
                urlConnection?.disconnect()
            }
        }

        /**
         * AsyncTask runs this on the main thread, so the callback is invoked there.
         */
        override fun onPostExecute(result: Pair<String?, String?>) {
            callback(result.first, result.second)
        }
    }
}
