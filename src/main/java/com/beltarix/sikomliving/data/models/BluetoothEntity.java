/*
 * Represents a device reached directly over Bluetooth, keyed by its MAC address, and sends its
 * property writes through the SISP service held by the BluetoothClient singleton.
 * setMultipleProperties applies each new value locally at once, marks the property updating and
 * sends the batch. Five seconds later a check restores the old value and broadcasts a
 * BLUETOOTH_TIMEOUT error for any change still pending. Values reported by the device arrive
 * through parseReceivedProperties and createOrUpdateProperty, which clears the updating flag and
 * so cancels that timeout. Per-property change ids and an optional delayed disconnect are kept on
 * the instance.
 */
package com.beltarix.sikomliving.data.models;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothEntity extends Entity {

    public static final String TAG = "BluetoothEntity";
    public static final String BLUETOOTH_TIMEOUT = "BLUETOOTH_TIMEOUT";
    public static final String DEVICE_TYPE_THERMOSTAT = "300970010";

    private String macAddress;
    private BluetoothDevice bluetoothDevice;
    /**
     * Transient, so the handler and runnable are left out when the entity is serialized into a
     * broadcast bundle; scheduleDisconnect creates the handler again when it is needed.
     */
    private transient Handler disconnectHandler;
    private transient Runnable disconnectRunnable;
    /**
     * Only the increment and reset methods below change this counter, and nothing here bounds it.
     */
    private int connectionFailureCount = 0;
    /**
     * Last change id handed out per property name; checkForTimeout compares against it to tell
     * whether a change is still the newest one for that property.
     */
    private Map<String, Integer> lastIdForProperty;

    public BluetoothEntity(String macAddress, BluetoothDevice bluetoothDevice) {
        super(macAddress);
        this.macAddress = macAddress;
        this.bluetoothDevice = bluetoothDevice;

        lastIdForProperty = new HashMap<>();
    }

    /**
     * Ids start at "0" for a property's first change and rise by one each time, so a second change
     * to the same property gets "1".
     */
    private String incrementIdForProperty(String propertyName) {
        Integer id = lastIdForProperty.get(propertyName);
        if (id == null) {
            id = 0;
        } else {
            id = id + 1;
        }

        lastIdForProperty.put(propertyName, id);

        return String.valueOf(id);
    }

    /**
     * Returns 0 both for a property with no changes yet and for one whose first change got id 0.
     */
    private int getLastIdForProperty(String propertyName) {
        Integer id = lastIdForProperty.get(propertyName);
        if (id == null) {
            id = 0;
        }
        return id;
    }

    @Override
    public String getId() {
        return macAddress;
    }

    @Override
    public void createOrUpdateProperties(Map<String, String> props) {}
    @Override
    public void createOrUpdateProperties(JSONObject props) throws JSONException {}
    @Override
    public void refresh (Context context, boolean refreshGateway) {}

    @Override
    public void setProperty(String propertyName, String propertyValue) {
        Map<String, String> values = new HashMap<>();
        values.put(propertyName, propertyValue);
        setMultipleProperties(values);
    }

    @Override
    public void setMultipleProperties(Map<String, String> propertyValues) {
        // Without a bound SISP service nothing is applied locally or sent, so no property is left
        // marked updating.
        SISPService.SISPBinder sispService = BluetoothClient.getInstance().getService();
        if (sispService == null) {
            Log.e("SL", "Error: SispService was null in setMultipleProperties. Not handling last message");
            return;
        }

        // Used to check if update was successful or timed out
        final ArrayList<EntityChange> changes = new ArrayList<>();
        final Map<String, String> valuesToWrite = new HashMap<>();
        boolean writeNeeded = false;
        boolean writeMultipleNeeded = false;

        for (String propertyName : propertyValues.keySet()) {
            String propertyValue = propertyValues.get(propertyName);

            // special case: every character of a day program is repeated four times.
            if (propertyName.contains("program_schedule") && propertyValue != null && propertyValue.length() == 24) {
                // A 24-character value becomes 96 characters, and the converted value is also
                // written back into the caller's map.
                propertyValue = convertWeekProgramValues(propertyValue);
                propertyValues.put(propertyName, propertyValue);
            }

            Property property = getProperty(propertyName);
            if (property == null) {
                property = new Property(propertyName);
                getProperties().put(propertyName, property);
            }

            // Save old value
            String oldValue = property.getValue();
            property.setValue(propertyValue);

            // Any count above zero marks the change as available multiple times.
            int propertyCount = sispService.getPropertyCount(getId(), propertyName);
            boolean propertyAvailableMultipleTimes = propertyCount > 0 ? true : false;
            EntityChange change = new EntityChange(propertyName, propertyValue, propertyAvailableMultipleTimes);

            // Changes are tracked by id so that a timeout can be matched to the latest change.
            // An id is incremented for every change that is made.
            change.setId(incrementIdForProperty(propertyName));

            change.setOldValue(oldValue);

            changes.add(change);

            // Skip the property if no SISP message can be made for it
            String message = propertyValue == null ? SISPParser.convertPropertyNameToSisp(propertyName) : SISPParser.convertPropertyToSisp(propertyName, propertyValue);
            if (message == null) {
                // Restoring the old value and dropping the change leaves the id already
                // incremented, but nothing is sent or broadcast for this property.
                property.setValue(oldValue);
                changes.remove(change);
                continue;
            }
            // Every convertible property goes into the same map, so whichever write call runs
            // below sends all of them together.
            valuesToWrite.put(propertyName, propertyValue);

            // If the write type is neither "W" nor "WM", the property is still marked updating but
            // nothing is sent, so the timeout check later restores its old value.
            String writeType = new SISPParser().sispMessageWriteTypeForProperty(propertyName);
            if (writeType.equals("W")) {
                writeNeeded = true;
            } else if (writeType.equals("WM")) {
                writeMultipleNeeded = true;
            }

            property.setUpdating(true);
        }

        // When the batch holds properties of both write types, the whole map is sent twice, once
        // through write and once through writeMultiple.
        if (writeNeeded) {
            BluetoothClient.getInstance().getService().write(bluetoothDevice, valuesToWrite);
        }
        if (writeMultipleNeeded) {
            BluetoothClient.getInstance().getService().writeMultiple(bluetoothDevice, valuesToWrite);
        }

        // Check for timeout after 5 sec even if the device doesn't respond.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkForTimeout(changes);
            }
        }, 5000);

        // The optimistic values are broadcast right away, before any reply; the list is empty if
        // no property could be converted.
        broadcastEntityChanged(changes);
    }


    /**
     * Repeats each character four times in order, for example "12" becomes "11112222".
     */
    private String convertWeekProgramValues(String propertyValue) {
        StringBuilder newProgramValue = new StringBuilder();
        for (char cp :  propertyValue.toCharArray()) {
            newProgramValue.append(cp);
            newProgramValue.append(cp);
            newProgramValue.append(cp);
            newProgramValue.append(cp);
        }
        return newProgramValue.toString();
    }

    /**
     * Runs on the handler five seconds after a write. A change times out only if it is still the
     * newest for its property and the property is still flagged updating.
     */
    private void checkForTimeout(ArrayList<EntityChange> changes) {
        // Check if update was successful or timed out
        ArrayList<EntityChange> updatesTimedOut = new ArrayList<>();
        for (EntityChange change : changes) {
            String propertyName = change.getPropertyName();

            // Skip if a newer change has been made for the same property
            if (!lastIdForProperty.get(propertyName).equals(Integer.valueOf(change.getId()))) {
                continue;
            }

            Property property = getProperty(propertyName);
            if (property == null || !property.isUpdating()) {
                continue;
            }

            // update timed out
            property.setValue(change.getOldValue());
            property.setUpdating(false);
            EntityChange timedOutChange = new EntityChange(property);
            timedOutChange.setError(BLUETOOTH_TIMEOUT);

            Log.w("SL", "Timeout for: " + propertyName + ", " + change.getValue());

            updatesTimedOut.add(timedOutChange);
        }


        if (updatesTimedOut.size() > 0) {
            broadcastEntityChanged(updatesTimedOut);
        }
    }

    /*
    Create or update property. Returns false if the value is unchanged and no update was pending.
     */
    @Override
    public boolean createOrUpdateProperty (String propertyName, String propertyValue) {
        // A reply for a property flagged updating is always stored and clears the flag, which
        // keeps checkForTimeout from reverting it; otherwise an equal value is ignored.
        Map<String, Property> properties = getProperties();

        Property property = properties.get(propertyName);
        if (property == null) {
            property = new Property(propertyName);
            properties.put(propertyName, property);
        }


        if (property.isUpdating()) {
            property.setUpdating(false);
        } else {
            if (property.getValue().equals(propertyValue)) {
                return false;
            }
        }
        property.setValue(propertyValue);

        return true;
    }

    /**
     * Handles values reported by the device. Each property is counted through the SISP service,
     * and its value is stored and broadcast only while the count read before counting is below 2.
     */
    public void parseReceivedProperties(Map<String, String> properties, SISPService.SISPBinder sispService) {
        ArrayList<EntityChange> changesForBroadcast = new ArrayList<>();
        for (String propertyName : properties.keySet()) {
            String propertyValue = properties.get(propertyName);

            // Check how many times this property has been counted before updating it
            int countBefore = sispService.getPropertyCount(getId(), propertyName);

            // Update the count for this property
            sispService.updatePropertyCountForDevice(getId(), propertyName, false);

            int countAfter = sispService.getPropertyCount(getId(), propertyName);

            // Example: with a count of 0 or 1 before the update the value is applied; once the
            // count read before is 2 or more, the report is skipped here.
            if (countBefore < 2) {

                // The return value is not checked, so the change is broadcast even when the stored
                // value did not change.
                createOrUpdateProperty(propertyName, propertyValue);

                int propertyCount = countAfter;
                // Here more than one counted report marks the property as available multiple
                // times.
                boolean propertyAvailableMultipleTimes = propertyCount > 1 ? true : false;
                changesForBroadcast.add(new EntityChange(propertyName, propertyValue, propertyAvailableMultipleTimes));

            }
        }

        if (changesForBroadcast.size() > 0) {
            broadcastEntityChanged(changesForBroadcast);
        }
    }

    public BluetoothDevice getBluetoothDevice() {
        // A cached device is reused only if it reports an address; otherwise it is looked up again
        // from the default adapter by MAC address and cached.
        if (bluetoothDevice != null && bluetoothDevice.getAddress() != null) {
            return bluetoothDevice;
        }


        bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(this.macAddress);
        if (bluetoothDevice == null) {
            return null;
        }

        return bluetoothDevice;
    }

    public boolean isConnected() {
        // Reads the cached field directly rather than calling getBluetoothDevice, so an entity
        // whose device was never looked up counts as disconnected.
        if(bluetoothDevice == null){
            return false;
        }

        if(bluetoothDevice.getAddress() == null){
            return false;
        }

        BluetoothClient bc = BluetoothClient.getInstance();
        boolean  result = bc.isDeviceConnected(bluetoothDevice);
        return result;
    }

    public void broadcastEntityConnectionChanged(BluetoothEntity entity, String connectionState) {
        // The connection state string itself becomes the intent action, and the entity travels
        // serialized in a bundle stored under "DATA" with the key "entity".
        Intent intent = new Intent(connectionState);
        Bundle b = new Bundle();
        b.putSerializable("entity", entity);
        intent.putExtra("DATA", b);
        broadcast(intent);
    }

    //region Week program (heating schedule)

    public boolean hasCompleteWeekProgram() {
        // True only when exactly seven property names contain "program_schedule", one per weekday
        // as named by BpapiProgram.getProgramProperty.
        int weekdays = 0;
        Map<String, Property> properties = getProperties();
        for (Map.Entry<String, Property> property : properties.entrySet()) {
            String propertyName = property.getKey();
            if (propertyName.contains("program_schedule")) {
                weekdays++;
            }
        }

        return weekdays == 7 ? true : false;
    }

    /**
     * Copies each schedule property's current value into a new map keyed by property name, so
     * changing the map does not touch the entity.
     */
    public Map<String, String> getWeekProgram() {
        Map<String, String> program = new HashMap<>();
        Map<String, Property> properties = getProperties();
        for (Map.Entry<String, Property> property : properties.entrySet()) {
            String key = property.getKey();
            Property prop = property.getValue();

            if (key.contains("program_schedule")) {
                program.put(key, prop.getValue());
            }
        }

        return program;
    }

    //endregion

    public void scheduleDisconnect(Runnable disconnectRunnable, int delayAfterLast) {
        // Only the first runnable passed is kept; later calls with a different runnable just reset
        // the delay of the stored one until cancelDisconnect clears it.
        if (this.disconnectRunnable == null) {
            this.disconnectRunnable = disconnectRunnable;
        }

        // (Re)schedule. Allows to be called multiple times to wait proper delay.
        if (disconnectHandler == null) {
            disconnectHandler = new Handler();
        }
        // Removes any earlier post of the disconnect runnable before posting it again.
        disconnectHandler.removeCallbacks(this.disconnectRunnable);
        // Each call pushes the disconnect back to delayAfterLast milliseconds after the most
        // recent call.
        disconnectHandler.postDelayed(this.disconnectRunnable, delayAfterLast);
    }

    public void cancelDisconnect() {
        // Both fields are cleared together, so the next scheduleDisconnect stores its new runnable
        // and creates a fresh handler.
        if (disconnectRunnable != null && disconnectHandler != null) {
            disconnectHandler.removeCallbacks(disconnectRunnable);
            disconnectHandler = null;
            disconnectRunnable = null;
        }
    }

    public int getConnectionFailureCount() {
        return connectionFailureCount;
    }

    public void incrementConnectionFailureCount() {
        this.connectionFailureCount++;
    }

    public void resetConnectionFailureCount() {
        this.connectionFailureCount = 0;
    }
}
