/*
 * Loads UI translation strings into TranslationData, either fetched from the server for the device
 * language or read back from the copy kept in AppPrefs. A successful download is stored first and
 * then goes through the same parser as the stored copy, so parseLocalTranslations repeats the last
 * downloaded set. If a listener is set, it hears onTranslationsUpdated once after all keys are
 * applied, or onTranslationError when the request or parsing fails.
 */
package com.beltarix.sikomliving.network;

import android.util.Log;

import com.beltarix.sikomliving.bpapi.BPAPI;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslationGetter {
    private static final String LOG_TAG = "TranslationGetter";

    public interface TranslationGetterListener {
        void onTranslationsUpdated();
        void onTranslationError();
    }

    private TranslationGetterListener listener;

    public TranslationGetter setListener(TranslationGetterListener listener) {
        this.listener = listener;
        return this;
    }

    public void downloadTranslations() {
        Log.i(LOG_TAG, "Downloading server translations..");

        String url = BPAPI.Translations(Locale.getDefault().getLanguage());
        APIClient.getInstance().doRequest(url, new APIClient.APIClientDelegate() {
            @Override
            public void onCompletion(JSONObject json, String err, String httpErr) {
                if (err!= null) {
                    if (listener != null) listener.onTranslationError();
                    return;
                }

                parseServerTranslations(json);
            }
        },false,false,true);
    }

    private void parseServerTranslations(JSONObject json) {
        // A null response after a successful request ends here without calling the listener.
        if (json == null) return;

        Log.i(LOG_TAG, "Parsing downloaded translations..");

        String jsonString = json.toString();
        // Stored before parsing, so even a set that then fails to parse replaces the saved copy.
        AppPrefs.setTranslationData(jsonString);
        parseTranslations(jsonString);
    }

    public void parseLocalTranslations() {
        Log.i(LOG_TAG, "Parsing local translations..");

        String jsonString = AppPrefs.getTranslationData();
        parseTranslations(jsonString);
    }

    private void parseTranslations(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<?> keys = jsonObject.keys();

            while( keys.hasNext() ) {
                String key = (String)keys.next();
                // Each top-level key becomes one translation entry, so {"ok":"OK"} calls
                // setTranslation("ok", "OK").
                String value = jsonObject.getString(key);
                TranslationData.setTranslation(key, value);
            }
            if(listener!=null) listener.onTranslationsUpdated();
        } catch (JSONException e) {
            // Keys applied before the failure stay set in TranslationData.
            if (listener != null) listener.onTranslationError();
        }
    }
}
