/*
 * Entity with no behaviour: every refresh and property method does nothing, so its property map
 * stays empty and getName returns "". getId always returns "-3", whatever id the constructor
 * received, and getType reports PLACEHOLDER_ENTITY by class.
 */
package com.beltarix.sikomliving.data.models.entity;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceholderEntity extends Entity {

    public static final String PLACEHOLDER_ENTITY_ID = "-3";

    public PlaceholderEntity(String id) {
        super(id);
    }

    @Override
    public void refresh(Context context, boolean keepRefreshing) {
    }

    @Override
    public void setProperty(String key, String value) {
    }

    @Override
    public void setMultipleProperties(Map<String, String> properties) {
    }

    @Override
    public void createOrUpdateProperties(JSONObject entityTag) throws JSONException {
    }

    @Override
    public void createOrUpdateProperties(Map<String, String> properties) {
    }

    @Override
    public boolean createOrUpdateProperty(String key, String value) {
        return false;
    }

    @Override
    public String getId() {
        return PLACEHOLDER_ENTITY_ID;
    }

}
