/*
 * Extends the library's connection callbacks with hooks that carry raw device bytes; SISPManager
 * calls onDataReceived with the payload of each TX notification.
 */
package com.beltarix.sikomliving.bluetooth.SISP;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.BleManagerCallbacks;

public interface SISPManagerCallbacks extends BleManagerCallbacks {
    void onDataReceived(final BluetoothDevice device, byte[] bytes);
    void onDataSent(BluetoothDevice device, byte[] bytes);
}
