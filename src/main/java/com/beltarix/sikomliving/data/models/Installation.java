/*
 * Models one installation with an id, a key, a name and a lazily created map of BluetoothEntity
 * objects keyed by each entity's id. The map is null until setDevices or addEntity is called, and
 * the count, list, update and remove helpers treat null as empty.
 */
package com.beltarix.sikomliving.data.models;

import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class Installation {

    private String name;
    private String id;
    private String key;
    private HashMap<String, BluetoothEntity> devices;

    public Installation(String id, String key, String name) {
        this.id = id;
        this.key = key;
        this.name = name;
    }

    public HashMap<String, BluetoothEntity> getDevices() {

        return devices;

    }

    public ArrayList<BluetoothEntity> getDevicesAsArrayList() {

        // Returns a new list on each call, empty when no map exists. Its order follows the HashMap
        // and is not fixed.
        if (devices == null) return new ArrayList<>();

        return new ArrayList<>(this.devices.values());

    }

    public void setDevices(HashMap<String, BluetoothEntity> devices) {

        this.devices = devices;

    }

    public String getId() {
        return id;
    }

    public String getIdWithout0x() {

        // If "0x" occurs anywhere in the id, the first two characters are removed: "0x1A" gives
        // "1A".
        if(this.id.contains("0x")) {
            return this.id.substring(2);
        } else {
            return this.id;
        }

    }

    public String getIdUpperCase() {

        return this.id.toUpperCase();

    }

    public void addEntity(BluetoothEntity entity) {

        // Only addEntity creates the map. An entity with an existing id replaces the old one.
        if(this.devices == null) {
            this.devices = new HashMap<>();
        }

        this.devices.put(entity.getId(), entity);

    }

    public void updateEntity(BluetoothEntity entity) {

        // Unlike addEntity, this does nothing when no map exists yet.
        if(this.devices == null) return;

        this.devices.put(entity.getId(), entity);

    }

    public void removeEntityWithId(String id) {

        if(this.devices == null) return;

        this.devices.remove(id);

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMemberCount() {
        if (this.devices == null) return 0;
        return this.devices.size();
    }

    public String getKey() {
        return this.key;
    }

    public String getKeyWithout0x() {

        // A null key, or one shorter than two characters, gives the translated "key_not_set" text
        // instead.
        if(this.key == null) return TranslationData.t("key_not_set");

        if(this.key.length() < 2) return TranslationData.t("key_not_set");

        // Removes the first two characters whether or not they are "0x": "0xAB" gives "AB".
        return this.key.substring(2);
    }

    public String getInstIdKey() {
        // Joins id and key with a colon; a null key appears as the text "null".
        return this.id + ":" + this.key;
    }

    public void updateKey(String updatedKey) {
        this.key = updatedKey;
    }
}
