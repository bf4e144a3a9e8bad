/*
 * Named group of entities whose getName returns the constructor name instead of best_effort_name.
 * containsDevice compares ids in list order, and setDevices keeps the caller's list itself rather
 * than a copy.
 */
package com.beltarix.sikomliving.data.models.entity;

import java.util.ArrayList;

public class Zone extends BpapiEntity{

    private String name;
    private ArrayList<Entity> devices;

    public Zone(String id, String name) {
        super(id);
        this.name = name;
        this.devices = new ArrayList<>();
    }

    public boolean containsDevice(String deviceId) {
        for (Entity entity : this.devices) {
            if (entity.getId().equals(deviceId)) return true;
        }
        return false;
    }

    public ArrayList<Entity> getDevices() {
        return devices;
    }

    public void setDevices(ArrayList<Entity> devices) {
        this.devices = devices;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) { this.name = name; }
}
