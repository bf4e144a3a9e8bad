/*
 * Keeps installations in a HashMap keyed by integer id. getInstallation returns null for an id
 * that is not present, and removeInstallation ignores such an id.
 */
package com.beltarix.sikomliving.data.models;

import java.util.HashMap;

public class Installations {

    private HashMap<Integer, Installation> installations = new HashMap<>();

    public Installations() {

    }

    public HashMap<Integer, Installation> getInstallations() {

        return installations;

    }

    /**
     * Replaces the held map with the caller's own map object.
     */
    public void setInstallations(HashMap<Integer, Installation> installations) {

        this.installations = installations;

    }

    public void addInstallation(Installation installation) {

    }

    public Installation getInstallation(int id) {

        return this.installations.get(id);

    }

    public void removeInstallation(int id) {

        this.installations.remove(id);

    }

}
