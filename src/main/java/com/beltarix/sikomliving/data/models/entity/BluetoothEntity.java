/*
 * Models a device reached over Bluetooth and keyed by its MAC address, whose writes go out through
 * the SISP service held by BluetoothClient. setMultipleProperties applies new values to the local
 * Property objects at once, marks them updating, sends them and arms a five-second check that
 * rolls back any property still updating. Replies enter through parseReceivedProperties, which
 * uses the service's per-device property counts to skip replies while more are pending, and
 * createOrUpdateProperty clears the updating flag. Per-property write ids in lastIdForProperty let
 * each timeout ignore writes that a later write replaced. A reusable disconnect timer and a
 * connection failure counter are also kept here.
 */
package com.beltarix.sikomliving.data.models.entity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.beltarix.sikomliving.bluetooth.BluetoothClient;
import com.beltarix.sikomliving.bluetooth.SISP.SISPParser;
import com.beltarix.sikomliving.bluetooth.SISP.SISPService;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothEntity extends Entity {
    public static final String TAG = BluetoothEntity.class.getSimpleName();

    /**
     * Error value set on each EntityChange that checkForTimeout broadcasts for a write that got no
     * reply in time.
     */
    public static final String BLUETOOTH_TIMEOUT = "BLUETOOTH_TIMEOUT";
    private String macAddress;
    /**
     * Transient, so the stored installations hold the MAC address only; getBluetoothDevice
     * rebuilds the device from it.
     */
    private transient BluetoothDevice bluetoothDevice;
    /**
     * Id of the newest write per property name: 0 for the first write, then one more for each
     * later write.
     */
    private Map<String, Integer> lastIdForProperty;
    /**
     * Both disconnect fields are transient, set by scheduleDisconnect and cleared together by
     * cancelDisconnect.
     */
    private transient Handler disconnectHandler;
    private transient Runnable disconnectRunnable;

    private int connectionFailureCount = 0;

    /**
     * The device may be null here; getBluetoothDevice rebuilds it from the MAC address when
     * needed.
     */
    public BluetoothEntity(String macAddress, BluetoothDevice bluetoothDevice) {
        super(macAddress);
        this.macAddress = macAddress;
        this.bluetoothDevice = bluetoothDevice;
        lastIdForProperty = new HashMap<>();
    }

    /**
     * Returns the new id as text for EntityChange.setId; checkForTimeout parses it back with
     * Integer.valueOf. Example: three writes to one name yield "0", "1", "2".
     */
    private String incrementIdForProperty(String propertyName) {
        Integer lastId = lastIdForProperty.get(propertyName);
        if (lastId == null) {
            lastIdForProperty.put(propertyName, 0);
            lastId = 0;
        } else {
            lastIdForProperty.put(propertyName, lastId + 1);
            lastId = lastId + 1;
        }
        return String.valueOf(lastId);
    }

    /**
     * A name never written also reads as 0, the same as after its first write.
     */
    private int getLastIdForProperty(String propertyName) {
        Integer lastId = lastIdForProperty.get(propertyName);
        if (lastId == null) {
            return 0;
        } else {
            return lastId;
        }
    }

    @Override
    public String getId() {
        return macAddress;
    }

    @Override
    public void setProperty(String propertyName, String value) {
        Map<String, String> properties = new HashMap<>();
        properties.put(propertyName, value);
        setMultipleProperties(properties);
    }
    @Override
    public void setMultipleProperties(Map<String, String> properties) {
        // With no service, nothing is changed locally and the whole batch is dropped, only logged.
        SISPService.SISPBinder sispService = BluetoothClient.getInstance().getService();
        if (sispService == null) {
            Log.e("SL", "Error: SispService was null in setMultipleProperties. Not handling last message");
            return;
        }
        final ArrayList<EntityChange> changes = new ArrayList<>();

        // The put below only replaces the value of a key already in the map, which is not a
        // structural change, so this keySet iteration goes on safely.
        for (String propertyName : properties.keySet()) {
            String propertyValue = properties.get(propertyName);

            // Check to see if this is a full week program
            // and is stored locally as a string composed of
            // w[0]+w[1]+w[2]+w[3]... but we need to send the phy layer
            // values of w[0]+w[0]+w[0]+w[0]+w[1]+w[1]+w[1]+w[1]...
            // 1 word of human readable data for every 4 words of 
            // physical layer data
            if (propertyName.contains("program_schedule") && propertyValue != null && propertyValue.length() == 24) {
                // Example: a 24-character value becomes 96 characters, "AB..." turning into
                // "AAAABBBB...".
                propertyValue = convertWeekProgramValues(propertyValue);
                // The expanded value is written back because the write calls below receive the
                // whole map, not this single value; the local Property also stores the expanded
                // form.
                properties.put(propertyName, propertyValue);
            }

            // A missing property is created so the write can be tracked and rolled back like any
            // other.
            Property property = getProperty(propertyName);

            if (property == null) {
                property = new Property(propertyName);
                getProperties().put(propertyName, property);
            }

            // Kept for the rollback below when no SISP code exists, and inside the change for
            // checkForTimeout.
            String oldValue = property.getValue();
            property.setValue(propertyValue);

            // A count above zero is passed as the third argument of the change.
            int propertyCount = sispService.getPropertyCount(getId(), propertyName);
            EntityChange entityChange = new EntityChange(propertyName, propertyValue, propertyCount > 0);
            // This id is what checkForTimeout compares against to see if this write is still the
            // newest one.
            entityChange.setId(incrementIdForProperty(propertyName));
            entityChange.setOldValue(oldValue);
            changes.add(entityChange);

            String sispCode;

            // A null value only needs the property's code without a value.
            if (propertyValue == null) {
                sispCode = SISPParser.convertPropertyNameToSisp(propertyName);
            } else {
                sispCode = SISPParser.convertPropertyToSisp(propertyName, propertyValue);
            }

            // A property with no SISP code ends the loop and its own value is restored. Values
            // already applied in earlier passes stay and get the usual timeout and broadcast.
            if (sispCode == null) {
                property.setValue(oldValue);
                changes.remove(entityChange);
                break;
            }

            // "W" sends through write, "WM" through writeMultiple; any other type sends nothing
            // but the property is still marked updating. Both calls receive the whole properties
            // map.
            String writeType = new SISPParser().sispMessageWriteTypeForProperty(propertyName);

            if (writeType.equals("W")) {
                BluetoothClient.getInstance().getService().write(getBluetoothDevice(), properties);
            } else if (writeType.equals("WM")) {
                BluetoothClient.getInstance().getService().writeMultiple(getBluetoothDevice(), properties);
            }

            // Cleared by createOrUpdateProperty when a reply comes, or by checkForTimeout after
            // five seconds without one.
            property.setUpdating(true);
        }

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                checkForTimeout(changes);
            }
        };
        handler.postDelayed(runnable, 5000);

        // Listeners hear the new values at once, even when the loop broke early.
        broadcastEntityChanged(changes);
    }

    /**
     * Repeats each character four times, so "12" becomes "11112222" and the length grows fourfold.
     */
    private String convertWeekProgramValues(String propertyValue) {
        StringBuilder newValue = new StringBuilder();

        for (char dayValue : propertyValue.toCharArray()) {
            newValue.append(dayValue);
            newValue.append(dayValue);
            newValue.append(dayValue);
            newValue.append(dayValue);
        }

        return newValue.toString();
    }

    /**
     * Runs five seconds after a write; each property still updating then gets its old value back
     * and one batched change with BLUETOOTH_TIMEOUT.
     */
    private void checkForTimeout(ArrayList<EntityChange> changes) {
        ArrayList<EntityChange> timeoutChanges = new ArrayList<>();

        for (EntityChange change : changes) {
            String propertyName = change.getPropertyName();

            // If a newer write replaced a property in the batch, only that entry is skipped.
            // The newer write has its own timer. The map entry cannot be null
            // here, because incrementIdForProperty created it.
            if (!lastIdForProperty.get(propertyName).equals(Integer.valueOf(change.getId()))) {
                continue;
            }

            Property property = getProperty(propertyName);

            if (property == null) {
                continue;
            }

            if (property.isUpdating()) {
                property.setValue(change.getOldValue());
                property.setUpdating(false);
                // Built after the rollback, so the change carries the restored old value.
                EntityChange entityChange = new EntityChange(property);
                entityChange.setError(BLUETOOTH_TIMEOUT);
                Log.w("SL", "Timeout for: " + propertyName + ", " + change.getValue());
                timeoutChanges.add(entityChange);
            }
        }

        if (timeoutChanges.size() > 0) {
            broadcastEntityChanged(timeoutChanges);
        }
    }

    @Override
    public boolean createOrUpdateProperty(String name, String value) {
        Property property = null;
        Map<String, Property> properties = getProperties();

        property = properties.get(name);

        if (property == null) {
            property = new Property(name);
            properties.put(name, property);
        }

        if (property.isUpdating()) {
            property.setUpdating(false);
        } else {
            String oldValue = property.getValue();

            if (oldValue.equals(value)) {
                return false;
            }
        }

        property.setValue(value);
        return true;
    }

    /**
     * Example: with two writes pending, the first reply sees previousCount 2 and is dropped; the
     * second sees 1 and is applied. The result of createOrUpdateProperty is not checked, so an
     * applied value is broadcast even when unchanged.
     */
    public void parseReceivedProperties(Map<String, String> receivedProperties, SISPService.SISPBinder sispService) {
        ArrayList<EntityChange> entityChanges = new ArrayList<>();
        for (String propertyName : receivedProperties.keySet()) {
            String propertyValue = receivedProperties.get(propertyName);

            int previousCount = sispService.getPropertyCount(getId(), propertyName);
            // Decrement received property count
            sispService.updatePropertyCountForDevice(getId(), propertyName, false);
            int newCount = sispService.getPropertyCount(getId(), propertyName);

            // Create or update property if we aren't waiting for more
            if (previousCount < 2) {
                createOrUpdateProperty(propertyName, propertyValue);

                // True only if more than one write remains pending after this reply's decrement.
                boolean wasCountPositive = newCount > 1;
                entityChanges.add(new EntityChange(propertyName, propertyValue, wasCountPositive));
            }
        }

        if (entityChanges.size() > 0) {
            broadcastEntityChanged(entityChanges);
        }
    }

    /**
     * The device is rebuilt from the MAC address through the default adapter when missing, as
     * after deserialization, or when it has no address.
     */
    public BluetoothDevice getBluetoothDevice() {
        if (bluetoothDevice == null || bluetoothDevice.getAddress() == null) {
            bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);

            if (bluetoothDevice == null) return null;
        }

        return bluetoothDevice;
    }

    /**
     * Unlike getBluetoothDevice this never rebuilds the device, so it reports false until the
     * device field has been set.
     */
    public boolean isConnected() {
        if (bluetoothDevice == null) {
            return false;
        }

        if (bluetoothDevice.getAddress() == null) {
            return false;
        }

        return BluetoothClient.getInstance().isDeviceConnected(bluetoothDevice);
    }

    /**
     * The entity sent is the argument, not necessarily this one; receivers find it in the "DATA"
     * bundle under "entity".
     */
    public void broadcastEntityConnectionChanged(BluetoothEntity bluetoothEntity, String action) {
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", bluetoothEntity);
        intent.putExtra("DATA", bundle);
        broadcast(intent);
    }

    /**
     * Empty, as are both createOrUpdateProperties overloads below, so refreshing and bulk updates
     * change nothing for this entity.
     */
    @Override
    public void refresh(Context context, boolean shouldAffectAllDevices) {

    }

    @Override
    public void createOrUpdateProperties(Map<String, String> properties) {

    }

    @Override
    public void createOrUpdateProperties(JSONObject jsonObject) throws JSONException {

    }

    /**
     * Counts every property whose name contains "program_schedule"; only exactly 7 counts as
     * complete, so an eighth matching name makes it false.
     */
    public boolean hasCompleteWeekProgram() {
        int totalProgramDays = 0;
        for (Map.Entry<String, Property> entry : getProperties().entrySet()) {
            if (entry.getKey().contains("program_schedule")) {
                totalProgramDays++;
            }
        }

        return (totalProgramDays == 7);
    }

    /**
     * Values are returned as stored, so a 24-character program written through
     * setMultipleProperties comes back in its 96-character expanded form.
     */
    public Map<String, String> getWeekProgram() {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Property> entry : getProperties().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue().getValue();
            if (key.contains("program_schedule")) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Only the first runnable is kept until cancelDisconnect. Each call moves the pending run to
     * timeoutMS from now.
     */
    public void scheduleDisconnect(Runnable disconnectRunnable, int timeoutMS) {
        if (this.disconnectRunnable == null) {
            this.disconnectRunnable = disconnectRunnable;
        }

        if (disconnectHandler == null) {
            // Created on the first call, on that thread's Looper, and reused until
            // cancelDisconnect.
            disconnectHandler = new Handler();
        }

        // Removing before posting leaves only one pending run, pushed out to timeoutMS from now.
        disconnectHandler.removeCallbacks(this.disconnectRunnable);
        disconnectHandler.postDelayed(this.disconnectRunnable, timeoutMS);
    }

    /**
     * Clears both fields so the next scheduleDisconnect stores a new runnable; does nothing unless
     * both are set.
     */
    public void cancelDisconnect() {
        if ((disconnectRunnable != null) && (disconnectHandler != null)) {
            disconnectHandler.removeCallbacks(disconnectRunnable);
            disconnectHandler = null;
            disconnectRunnable = null;
        }
    }

    public int getConnectionFailureCount() {
        return connectionFailureCount;
    }

    /**
     * Not bounded; callers read it with getConnectionFailureCount and clear it with
     * resetConnectionFailureCount.
     */
    public void incrementConnectionFailureCount() {
        connectionFailureCount++;
    }

    public void resetConnectionFailureCount() {
        connectionFailureCount = 0;
    }
}
