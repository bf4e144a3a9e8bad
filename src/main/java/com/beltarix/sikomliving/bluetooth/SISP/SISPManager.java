/*
 * Manages a BLE connection through Nordic's BleManager to a device exposing a UART-style GATT
 * service. On service discovery it looks up the RX, TX and optional trust characteristics, and it
 * accepts the device only when RX and TX exist and RX is writable. initialize then forwards the
 * bytes of each TX notification to the callbacks' onDataReceived, requests a larger MTU and
 * enables notifications. send writes text to RX, and trust reads one byte from the trust
 * characteristic. Disconnection clears the characteristics, so send and trust do nothing until
 * services are found again.
 */
package com.beltarix.sikomliving.bluetooth.SISP;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.WriteRequest;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

public class SISPManager extends BleManager<SISPManagerCallbacks> {
    public static final String TAG = "SISPManager";
    public static final int SIKOM_MANUFACTURER_ID = 1519;

    /** Peripheral UART service UUID */
    public static final UUID UART_SERVICE_UUID        = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");

    /**
     * Same UUID as UART_SERVICE_UUID, so both names refer to one GATT service;
     * isRequiredServiceSupported looks it up through UART_SERVICE_UUID.
     */
    public static final UUID SISP_SERVICE_UUID        = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    /** RX characteristic UUID */
    private static final UUID UART_RX_CHARACTERISTIC_UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    /** TX characteristic UUID */
    private static final UUID UART_TX_CHARACTERISTIC_UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");

    /**
     * Optional: its absence does not fail isRequiredServiceSupported, and trust() just returns
     * when it is missing.
     */
    private static final UUID SISP_TRUST_CHARACTERISTIC_UUID = UUID.fromString("6E400004-B5A3-F393-E0A9-E50E24DCCA9E");

    /** The maximum packet size is 20 bytes. */
    private static final int MAX_PACKET_SIZE = 20;

    private BluetoothGattCharacteristic mRXCharacteristic, mTXCharacteristic, sispTrustCharacteristic;
    /**
     * True sends each text as one write-with-response request; false makes send split it into
     * packets. It is reset to true on disconnect so each connection decides again.
     */
    private boolean mUseLongWrite = true;

    SISPManager(final Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected BleManagerGattCallback getGattCallback() {
        return mGattCallback;
    }

    /**
     * BluetoothGatt callbacks for connection/disconnection, service discovery, receiving indication, etc
     */
    private final BleManagerGattCallback mGattCallback = new BleManagerGattCallback() {

        @Override
        protected void initialize() {
            // Registered before the enable request is queued, so the handler is already in place
            // when notifications start; the requests queued below run in order, MTU first.
            setNotificationCallback(mTXCharacteristic).with(new DataReceivedCallback() {
                @Override
                public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
                    byte[] dataBytes = data.getValue();
                    callbacks.onDataReceived(device, dataBytes);
                }
            });
            // If the peer accepts this MTU, the packets that send splits can carry up to 257 bytes
            // each (260 minus 3).
            requestMtu(260).enqueue();
            enableNotifications(mTXCharacteristic).enqueue();
        }

        @Override
        public boolean isRequiredServiceSupported(@NonNull final BluetoothGatt gatt) {
            final BluetoothGattService service = gatt.getService(UART_SERVICE_UUID);
            if (service != null) {
                mRXCharacteristic = service.getCharacteristic(UART_RX_CHARACTERISTIC_UUID);
                mTXCharacteristic = service.getCharacteristic(UART_TX_CHARACTERISTIC_UUID);
                sispTrustCharacteristic = service.getCharacteristic(SISP_TRUST_CHARACTERISTIC_UUID);
            }

            // Both start false, so a missing RX characteristic makes the support check fail.
            boolean writeRequest = false;
            boolean writeCommand = false;

            if (mRXCharacteristic != null) {
                final int rxProperties = mRXCharacteristic.getProperties();
                writeRequest = (rxProperties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0;
                writeCommand = (rxProperties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0;

                // Set the WRITE REQUEST type when the characteristic supports it.
                // This will allow to send long write (also if the characteristic support it).
                // In case there is no WRITE REQUEST property, this manager will split
                // outgoing texts into packets.
                if (writeRequest)
                    mRXCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                else
                    mUseLongWrite = false;
            }

            // Example: an RX with only WRITE_NO_RESPONSE passes and leaves mUseLongWrite false; an
            // RX with neither write property rejects the device.
            return mRXCharacteristic != null && mTXCharacteristic != null && (writeRequest || writeCommand);
        }

        @Override
        protected void onDeviceDisconnected() {
            // Nulling these makes send and trust return early until the next service discovery
            // fills them again.
            mRXCharacteristic = null;
            mTXCharacteristic = null;
            sispTrustCharacteristic = null;
            mUseLongWrite = true;
        }
    };

    /**
     * Sends the given text to RX characteristic.
     * @param text the text to be sent
     */
    public void send(final String text) {
        // Are we connected?
        if (mRXCharacteristic == null)
            return;

        // Null or empty text causes no write; the bytes come from String.getBytes() in the
        // platform default charset.
        if (!TextUtils.isEmpty(text)) {
            final WriteRequest request = writeCharacteristic(mRXCharacteristic, text.getBytes());
            if (!mUseLongWrite) {
                // This will automatically split the long data into MTU-3-byte long packets.
                request.split();
            }
            request.enqueue();
        }
    }

    public void trust() {
        Log.d("SL", "Reading trust characteristic");
        if (sispTrustCharacteristic == null)
            return;
        Log.d("SL", "Not null. Let's go");
        // The result is only logged, as the first byte read as an unsigned value from 0 to 255;
        // nothing is passed on to the callbacks.
        readCharacteristic(sispTrustCharacteristic).with(new DataReceivedCallback() {
            @Override
            public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
                if (data.size() > 0) {
                    int trustByte = data.getIntValue(Data.FORMAT_UINT8, 0);
                    Log.d("SL", "We managed to read the value: " + trustByte);
                } else {
                    Log.w("SL", "Value is empty!");
                }
            }
        }).enqueue();
    }
}
