/*
 * Tile entity with no behaviour of its own; Entity.getType recognizes it by class before any
 * property check and returns LIGHT_ZONES_TILE.
 */
package com.beltarix.sikomliving.data.models;

import org.json.JSONObject;

public class LightZonesTile extends BpapiEntity {
    public LightZonesTile(String id) {
        super(id);
    }

    @Override
    public void createOrUpdateProperties(JSONObject properties) {
        super.createOrUpdateProperties(properties);
    }
}
