package com.beltarix.sikomliving.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * Newly scanned device.
 */
public class ExtendedBluetoothDeviceNordic {

    /**
     * Marks a bonded device that has no scan reading yet.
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
    public ExtendedBluetoothDeviceNordic(final ScanResult result) {
        device = result.getDevice();
        // The name stays null when the scan result has no scan record.
        name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
        rssi = result.getRssi();
        isBonded = false;
    }

    /**
     * Creates a dummy bonded device.
     *
     * @param device BT device.
     */
    public ExtendedBluetoothDeviceNordic(final BluetoothDevice device) {
        this.device = device;
        this.name = device.getName();
        this.rssi = NO_RSSI;
        this.isBonded = true;
    }

    /**
     * Determine if this scan record matches the scan result.
     * @param result the result of the scan (that determines type of scan record).
     * @return <code>true</code> if the scan result matches this device.
     */
    public boolean matches(final ScanResult result) {
        // Matches on address alone; unlike ExtendedBluetoothDevice, no manufacturer key is
        // required.
        return this.device.getAddress().equals(result.getDevice().getAddress());
    }
}
