/*
 * Activities bind and call LocalBinder, which keeps two shared collections: the device-to-manager
 * map and the list of managed devices, both created in onCreate and emptied in onDestroy. connect
 * builds a manager through the subclass's initializeManager and registers this service as its
 * callbacks. Each manager event comes back through the BleManagerCallbacks methods below, which
 * funnel into broadcast. Unbinding stops the service only when no device is managed; otherwise the
 * subclass's onUnbind hook runs. The flag set by setActivityIsChangingConfiguration skips both
 * hooks during a rotation. Subclasses supply the binder, the manager factory and the two hooks.
 */
package com.beltarix.sikomliving.bluetooth.profile;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.BleManagerCallbacks;

/**
 * Service keeping one BleManager per device. The service is each manager's callbacks, and it
 * relays every manager event as a local broadcast carrying the device in EXTRA_DEVICE.
 */
public abstract class BleMulticonnectProfileService extends Service implements BleManagerCallbacks {

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this process get
     * them, never a manifest or context receiver.
     */
    public static final String BROADCAST_CONNECTION_STATE = "no.nordicsemi.android.nrftoolbox.BROADCAST_CONNECTION_STATE";
    public static final String BROADCAST_SERVICES_DISCOVERED = "no.nordicsemi.android.nrftoolbox.BROADCAST_SERVICES_DISCOVERED";
    public static final String BROADCAST_DEVICE_READY = "no.nordicsemi.android.nrftoolbox.DEVICE_READY";
    public static final String BROADCAST_BOND_STATE = "no.nordicsemi.android.nrftoolbox.BROADCAST_BOND_STATE";
    public static final String BROADCAST_BATTERY_LEVEL = "no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL";
    public static final String BROADCAST_ERROR = "no.nordicsemi.android.nrftoolbox.BROADCAST_ERROR";

    /**
     * EXTRA_DEVICE is on every broadcast; each other extra belongs to one action, e.g.
     * EXTRA_BATTERY_LEVEL only to BROADCAST_BATTERY_LEVEL.
     */
    public static final String EXTRA_DEVICE = "no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE";
    public static final String EXTRA_CONNECTION_STATE = "no.nordicsemi.android.nrftoolbox.EXTRA_CONNECTION_STATE";
    public static final String EXTRA_SERVICE_PRIMARY = "no.nordicsemi.android.nrftoolbox.EXTRA_SERVICE_PRIMARY";
    public static final String EXTRA_SERVICE_SECONDARY = "no.nordicsemi.android.nrftoolbox.EXTRA_SERVICE_SECONDARY";
    public static final String EXTRA_BOND_STATE = "no.nordicsemi.android.nrftoolbox.EXTRA_BOND_STATE";
    public static final String EXTRA_BATTERY_LEVEL = "no.nordicsemi.android.nrftoolbox.EXTRA_BATTERY_LEVEL";
    public static final String EXTRA_ERROR_MESSAGE = "no.nordicsemi.android.nrftoolbox.EXTRA_ERROR_MESSAGE";
    public static final String EXTRA_ERROR_CODE = "no.nordicsemi.android.nrftoolbox.EXTRA_ERROR_CODE";

    /**
     * Values of EXTRA_CONNECTION_STATE in this service's own numbering; they do not match
     * BluetoothProfile, where 2 means connected rather than connecting, so compare against these
     * constants.
     */
    public static final int STATE_LINK_LOSS = -1;
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_DISCONNECTING = 3;

    /**
     * Keyed by BluetoothDevice, whose equals compares addresses, so a device rebuilt from its MAC
     * finds the same manager.
     */
    private HashMap<BluetoothDevice, BleManager<? extends BleManagerCallbacks>> mBleManagers;
    /**
     * After a binder disconnect a device leaves this list at once, but its manager stays in
     * mBleManagers until onDeviceDisconnected removes and closes it.
     */
    private List<BluetoothDevice> mManagedDevices;
    /**
     * Read in onRebind(Intent) and onUnbind(Intent) on each bind change, so the activity must
     * reset it to false once the configuration change is over.
     */
    private boolean mActivityIsChangingConfiguration;

    public class LocalBinder extends Binder {

        public List<BluetoothDevice> getManagedDevices() {
            // A read-only view, not a copy: it reflects devices added or removed after the call.
            return Collections.unmodifiableList(mManagedDevices);
        }

        /**
         * Safe to call repeatedly: a connection is only started while the device's manager is
         * disconnected, so a pending or open connection is left alone.
         */
        @SuppressWarnings("unchecked")
        public void connect(final BluetoothDevice device) {
            if (device == null) return;

            BleManager manager = mBleManagers.get(device);
            // A new manager has no connection state to ask for until its first connect
            final boolean created = manager == null;
            if (created) {
                manager = initializeManager();
                manager.setManagerCallbacks(BleMulticonnectProfileService.this);
                mBleManagers.put(device, manager);
            }
            // contains compares by address as well, so connecting the same device twice lists it
            // once.
            if (!mManagedDevices.contains(device)) {
                mManagedDevices.add(device);
            }
            // Example: a second connect while the first is still pending finds the state
            // connecting, not disconnected, and enqueues nothing.
            if (created || manager.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
                manager.connect(device).enqueue();
            }
        }

        public void disconnect(final BluetoothDevice device) {
            final BleManager<? extends BleManagerCallbacks> manager = mBleManagers.get(device);
            if (manager != null && manager.getConnectionState() != BluetoothProfile.STATE_DISCONNECTED) {
                manager.disconnect().enqueue();
            }
            // Removed before the disconnect completes, so if this was the last device, the next
            // unbind stops the service.
            mManagedDevices.remove(device);
        }

        public boolean isConnected(final BluetoothDevice device) {
            final BleManager<? extends BleManagerCallbacks> manager = mBleManagers.get(device);
            // An unknown device or one whose manager was already removed by onDeviceDisconnected
            // reports false.
            return manager != null && manager.isConnected();
        }

        public boolean isReady(final BluetoothDevice device) {
            final BleManager<? extends BleManagerCallbacks> manager = mBleManagers.get(device);
            return manager != null && manager.isReady();
        }

        /**
         * While true, unbinding and rebinding skip the hooks and leave the service running.
         */
        public void setActivityIsChangingConfiguration(final boolean changing) {
            mActivityIsChangingConfiguration = changing;
        }
    }

    protected abstract LocalBinder getBinder();

    /**
     * Called once per device, on its first connect.
     */
    protected abstract BleManager<? extends BleManagerCallbacks> initializeManager();

    /**
     * Called when an activity binds again, unless it is only changing configuration.
     */
    protected abstract void onRebind();

    /**
     * Called when the last activity unbinds while devices are still managed, unless it is only
     * changing configuration.
     */
    protected abstract void onUnbind();

    protected BleManager<? extends BleManagerCallbacks> getBleManager(final BluetoothDevice device) {
        return mBleManagers.get(device);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The binder reads these collections, which is valid because Android runs onCreate before
        // any onBind.
        mBleManagers = new HashMap<>();
        mManagedDevices = new ArrayList<>();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return getBinder();
    }

    @Override
    public final void onRebind(final Intent intent) {
        if (!mActivityIsChangingConfiguration) {
            onRebind();
        }
    }

    /**
     * With no device left to manage the service stops itself; otherwise it keeps the
     * connections. Returns true so that the next bind reaches onRebind.
     */
    @Override
    public final boolean onUnbind(final Intent intent) {
        if (!mActivityIsChangingConfiguration) {
            // Example: the user disconnects the only device, then the activity closes; the list is
            // empty, so the service stops instead of calling the hook.
            if (mManagedDevices.isEmpty()) {
                stopSelf();
            } else {
                onUnbind();
            }
        }
        // Returning true makes the system call onRebind(Intent) instead of onBind for the next
        // client.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This also closes managers for devices already dropped from mManagedDevices but still
        // waiting for their disconnect callback.
        for (BleManager<? extends BleManagerCallbacks> manager : mBleManagers.values()) {
            manager.close();
        }
        mBleManagers.clear();
        mManagedDevices.clear();
    }

    @Override
    public void onDeviceConnecting(final BluetoothDevice device) {
        broadcastConnectionState(device, STATE_CONNECTING);
    }

    @Override
    public void onDeviceConnected(final BluetoothDevice device) {
        broadcastConnectionState(device, STATE_CONNECTED);
    }

    @Override
    public void onDeviceDisconnecting(final BluetoothDevice device) {
        broadcastConnectionState(device, STATE_DISCONNECTING);
    }

    /**
     * The device is no longer managed and its manager is closed; a later connect builds a new one.
     */
    @Override
    public void onDeviceDisconnected(final BluetoothDevice device) {
        // Cleanup runs before the broadcast, so a receiver that asks the binder sees the device
        // gone and isConnected false.
        mManagedDevices.remove(device);
        final BleManager<? extends BleManagerCallbacks> manager = mBleManagers.remove(device);
        if (manager != null) {
            manager.close();
        }
        broadcastConnectionState(device, STATE_DISCONNECTED);
    }

    /**
     * The device stays managed, so it is listed again after a rebind.
     */
    @Override
    public void onLinkLossOccurred(final BluetoothDevice device) {
        // The manager is kept open here, unlike on a normal disconnect.
        broadcastConnectionState(device, STATE_LINK_LOSS);
    }

    @Override
    public void onServicesDiscovered(final BluetoothDevice device, final boolean optionalServicesFound) {
        // Primary is always true on this path; only onDeviceNotSupported sends false for it.
        broadcastServicesDiscovered(device, true, optionalServicesFound);
    }

    @Override
    public void onDeviceNotSupported(final BluetoothDevice device) {
        broadcastServicesDiscovered(device, false, false);
    }

    @Override
    public void onDeviceReady(final BluetoothDevice device) {
        broadcast(new Intent(BROADCAST_DEVICE_READY), device);
    }

    @Override
    public void onBondingRequired(final BluetoothDevice device) {
        // Bonding events are mapped onto BluetoothDevice bond states: required becomes
        // BOND_BONDING, failure BOND_NONE.
        broadcastBondState(device, BluetoothDevice.BOND_BONDING);
    }

    @Override
    public void onBonded(final BluetoothDevice device) {
        broadcastBondState(device, BluetoothDevice.BOND_BONDED);
    }

    @Override
    public void onBondingFailed(final BluetoothDevice device) {
        broadcastBondState(device, BluetoothDevice.BOND_NONE);
    }

    @Override
    public void onBatteryValueReceived(final BluetoothDevice device, final int value) {
        broadcast(new Intent(BROADCAST_BATTERY_LEVEL).putExtra(EXTRA_BATTERY_LEVEL, value), device);
    }

    @Override
    public void onError(final BluetoothDevice device, final String message, final int errorCode) {
        broadcast(new Intent(BROADCAST_ERROR).putExtra(EXTRA_ERROR_MESSAGE, message).putExtra(EXTRA_ERROR_CODE, errorCode), device);
    }

    private void broadcastConnectionState(final BluetoothDevice device, final int state) {
        broadcast(new Intent(BROADCAST_CONNECTION_STATE).putExtra(EXTRA_CONNECTION_STATE, state), device);
    }

    private void broadcastServicesDiscovered(final BluetoothDevice device, final boolean primary, final boolean secondary) {
        broadcast(new Intent(BROADCAST_SERVICES_DISCOVERED).putExtra(EXTRA_SERVICE_PRIMARY, primary).putExtra(EXTRA_SERVICE_SECONDARY, secondary), device);
    }

    private void broadcastBondState(final BluetoothDevice device, final int state) {
        broadcast(new Intent(BROADCAST_BOND_STATE).putExtra(EXTRA_BOND_STATE, state), device);
    }

    private void broadcast(final Intent intent, final BluetoothDevice device) {
        // Every broadcast passes through here, so each one carries the device no matter which
        // helper built it.
        intent.putExtra(EXTRA_DEVICE, device);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
