/*
 * Gateway entity whose constructor and JSON property handling both pass straight to the parent
 * class.
 */
package com.beltarix.sikomliving.data.models.entity;

import org.json.JSONObject;

public class Gateway extends BpapiEntity {
    public Gateway(String id) {
        super(id);
    }

    @Override
    public void createOrUpdateProperties(JSONObject entityTag) {
        super.createOrUpdateProperties(entityTag);
    }
}
