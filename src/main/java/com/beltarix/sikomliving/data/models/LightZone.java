/*
 * Zone entity that keeps its name in a field and its lights in a list rather than in properties.
 * getName is overridden, so the stored name replaces the best_effort_name lookup.
 */
package com.beltarix.sikomliving.data.models;

import java.util.ArrayList;

public class LightZone extends BpapiEntity {

    private String name;
    private ArrayList<Entity> lightDevices;

    public LightZone(String lightZoneId, String name) {
        super(lightZoneId);
        this.name = name;
        lightDevices = new ArrayList<>();
    }

    /**
     * Linear scan that compares ids with equals; returns false for an empty list.
     */
    public boolean containsDevice(String deviceId) {
        for (Entity device : lightDevices) {
            if (device.getId().equals(deviceId)) return true;
        }
        return false;
    }

    public ArrayList<Entity> getLightDevices() {
        return lightDevices;
    }

    public void setLightDevices(ArrayList<Entity> lightDevices) {
        this.lightDevices = lightDevices;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
