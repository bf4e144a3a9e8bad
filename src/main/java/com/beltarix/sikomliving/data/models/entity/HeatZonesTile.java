/*
 * Tile entity named with the translated "heat_control" text, stored as best_effort_name before the
 * JSON tag is passed to the parent class.
 */
package com.beltarix.sikomliving.data.models.entity;

import com.beltarix.sikomliving.data.TranslationData;

import org.json.JSONObject;

public class HeatZonesTile extends BpapiEntity {



    public HeatZonesTile(String id) {
        super(id);
    }

    @Override
    public void createOrUpdateProperties(JSONObject entityTag) {
        createOrUpdateProperty("best_effort_name", TranslationData.t("heat_control"));
        super.createOrUpdateProperties(entityTag);
    }
}
