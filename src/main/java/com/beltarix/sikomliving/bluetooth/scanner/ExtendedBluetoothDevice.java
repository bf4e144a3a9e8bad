/*
 * Wraps a BluetoothDevice with a mutable display name, signal strength and bonded flag, built
 * either from a scan result or from an already bonded device. The list adapter creates these and
 * refreshes name and rssi on every matching scan.
 */
package com.beltarix.sikomliving.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * Helper class - a wrapper for bluetooth device.
 */
public class ExtendedBluetoothDevice {

    /**
     * Value held by bonded entries until a scan reports their real strength; the adapter hides the
     * signal indicator while it is still set.
     */
    static final int NO_RSSI = -1000;

    public final BluetoothDevice device;
    public String name;
    public int rssi;
    public boolean isBonded;

    /**
     * Creates new entry based on scan result
     *
     * @param result scan result
     */
    public ExtendedBluetoothDevice(final ScanResult result) {
        device = result.getDevice();
        name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
        rssi = result.getRssi();
        isBonded = false;
    }

    public ExtendedBluetoothDevice(final BluetoothDevice device) {
        this.device = device;
        this.name = device.getName();
        this.rssi = NO_RSSI;
        this.isBonded = true;
    }

    public boolean matches(final ScanResult result) {
        final ScanRecord scanRecord = result.getScanRecord();
        if (scanRecord == null)
            return false;

        // Only the first manufacturer-data key is checked, so a record whose first entry uses
        // another key does not match even at the same address.
        int sikomMarkerKey = scanRecord.getManufacturerSpecificData().keyAt(0);
        return sikomMarkerKey == 0x5EF && this.device.getAddress().equals(result.getDevice().getAddress());
    }
}
