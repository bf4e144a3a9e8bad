/*
 * Parses a JSON string into a String-keyed HashMap with Gson, registering the given runtime type
 * adapter factory so each value is built as its matching subtype.
 */
package com.beltarix.sikomliving.utils.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import java.lang.reflect.Type;
import java.util.HashMap;

public class JsonConverter {
    /**
     * A new Gson is built on every call. The caller passes the full map Type, value type included,
     * because generic types are erased at runtime.
     */
    public static <T> HashMap<String, T> jsonToHashMap(String json, Type type, RuntimeTypeAdapterFactory<T> typeAdapterFactory) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.registerTypeAdapterFactory(typeAdapterFactory).create();
        return gson.fromJson(json, type);
    }

    public static <T> String hashMapToJson(HashMap<String, T> map) {
        return null;
    }
}
