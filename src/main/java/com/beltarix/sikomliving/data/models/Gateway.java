/*
 * Gateway entity with no behaviour of its own; its JSON property update only delegates to the
 * superclass.
 */
package com.beltarix.sikomliving.data.models;

import org.json.JSONObject;

public class Gateway extends BpapiEntity {
    public Gateway(String id) {
        super(id);
    }

    @Override
    public void createOrUpdateProperties(JSONObject properties) {
        super.createOrUpdateProperties(properties);
    }
}
