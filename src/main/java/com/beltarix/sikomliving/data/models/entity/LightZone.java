/*
 * Named group of light entities whose name comes from the constructor rather than
 * best_effort_name, since getName overrides Entity's. containsDevice scans the list in order and
 * compares ids with equals.
 */
package com.beltarix.sikomliving.data.models.entity;

import java.util.ArrayList;

public class LightZone extends BpapiEntity{

    private String name;
    private ArrayList<Entity> lightDevices;

    public LightZone(String id, String name) {
        super(id);
        this.name = name;
        this.lightDevices = new ArrayList<>();
    }

    public boolean containsDevice(String deviceId) {
        for (Entity entity : this.lightDevices) {
            if (entity.getId().equals(deviceId)) return true;
        }
        return false;
    }

    public ArrayList<Entity> getLightDevices() {
        return lightDevices;
    }

    public void setLightDevices(ArrayList<Entity> lightDevices) {
        // Stores the caller's list itself, so later changes to that list show up in this zone.
        this.lightDevices = lightDevices;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) { this.name = name; }
}
