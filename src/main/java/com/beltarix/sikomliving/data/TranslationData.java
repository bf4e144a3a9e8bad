/*
 * A global key-to-text lookup shared through a static map: setTranslation fills it, and t and
 * getTranslation read it.
 */
package com.beltarix.sikomliving.data;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TranslationData {
    private static final String LOG_TAG = "TranslationData";

    private static Map<String, String> translations = new HashMap<>();

    public static String getTranslation(String key) {
        // A missing key logs a warning and returns the key itself, so callers get the key instead
        // of null.
        if (!translations.containsKey(key)) {
            Log.w(LOG_TAG, "Translation key " + key + " not found.");
            return key;
        }
        String translation = translations.get(key);
        // Turns each two-character backslash-n sequence into a real line break.
        return translation.replace("\\n", "\n");
    }

    public static String t(String key) {
        return getTranslation(key);
    }

    public static void setTranslation(String key, String value) {
        translations.put(key, value);
    }
}
