/*
 * Binds to the SISP Bluetooth service, turns the Nordic library's local broadcasts into
 * BleManagerCallbacks calls, and re-broadcasts them under the app's own action names. It keeps a
 * queue of SISP messages for each device and sends them once that device reports ready. When a
 * device that maps to a known entity fails, it retries the connection three times before
 * broadcasting an error. It also drives the pairing of one scanned device: scanner callbacks,
 * installation choice and SISP replies update that device's state and pass it to
 * BluetoothStateMachine, while dialogs let the user add it to an installation. resume must run
 * first, because it sets the context and creates the device list and the queue; pause unregisters
 * both receivers and unbinds.
 */
package com.beltarix.sikomliving.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.InputType;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.SISP.SISPService;
import com.beltarix.sikomliving.bluetooth.profile.BleMulticonnectProfileService;
import com.beltarix.sikomliving.bluetooth.scanner.BluetoothScanDevice;
import com.beltarix.sikomliving.bluetooth.scanner.ScannerFragment;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Installation;
import com.beltarix.sikomliving.data.models.SispMessage;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.utils.AlertDialogCreator;
import com.beltarix.sikomliving.view.fragments.InstallationsFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import no.nordicsemi.android.ble.BleManagerCallbacks;

/**
 * Generic over the binder type E; the binder handed to onServiceConnected is cast to E without a
 * check, so E must match the binder that the service class from getServiceClass returns.
 */
public class BluetoothClient<E extends SISPService.SISPBinder> implements BleManagerCallbacks, ScannerFragment.BluetoothScannerListener, InstallationsFragment.OnInstallationSelectedListener {

    private static final String TAG = "BluetoothClient";

    /**
     * Action names sent through LocalBroadcastManager by broadcast(); which extras each one
     * carries is decided by the switch in broadcast().
     */
    public static final String BROADCAST_BLUETOOTH_DEVICE_CONNECTED = "BROADCAST_BLUETOOTH_DEVICE_CONNECTED";
    public static final String BROADCAST_BLUETOOTH_DEVICE_CONNECTING = "BROADCAST_BLUETOOTH_DEVICE_CONNECTING";
    public static final String BROADCAST_BLUETOOTH_DEVICE_DISCONNECTED = "BROADCAST_BLUETOOTH_DEVICE_DISCONNECTED";
    public static final String BROADCAST_BLUETOOTH_DEVICE_NO_CONNECTION = "BROADCAST_BLUETOOTH_DEVICE_NO_CONNECTION";
    public static final String BROADCAST_BLUETOOTH_DEVICE_BONDING_REQUIRED = "BROADCAST_BLUETOOTH_DEVICE_BONDING_REQUIRED";
    public static final String BROADCAST_BLUETOOTH_DEVICE_BONDED = "BROADCAST_BLUETOOTH_DEVICE_BONDED";
    public static final String BROADCAST_BLUETOOTH_DISABLED = "BROADCAST_BLUETOOTH_DISABLED";
    public static final String BROADCAST_BLUETOOTH_DEVICE_ERROR = "BROADCAST_BLUETOOTH_DEVICE_ERROR";
    public static final String BROADCAST_RESET_BLUETOOTH_SCAN_DEVICE = "BROADCAST_RESET_BLUETOOTH_SCAN_DEVICE";

    /**
     * IDLE carries the device address under "MAC" when sent through broadcastBluetoothDeviceIdle.
     */
    public static final String BROADCAST_BLUETOOTH_DEVICE_READY = "BROADCAST_BLUETOOTH_DEVICE_READY";
    public static final String BROADCAST_BLUETOOTH_DEVICE_IDLE = "BROADCAST_BLUETOOTH_DEVICE_IDLE";


    public static final String SHOW_CONNECT_DIALOG = "SHOW_CONNECT_DIALOG";


    /**
     * These carry the received value under "InstID" or "InstName", plus the device address under
     * "MAC".
     */
    public static final String BROADCAST_INSTALLATION_ID_RECEIVED = "BROADCAST_INSTALLATION_ID_RECEIVED";
    public static final String BROADCAST_INSTALLATION_NAME_RECEIVED = "BROADCAST_INSTALLATION_NAME_RECEIVED";

    /**
     * Sent by broadcastTrusted with the address under a lowercase "mac" key, unlike the "MAC" key
     * that broadcast() uses; bluetoothBroadcastReceiver reads "mac" for this action.
     */
    public static final String BROADCAST_TRUSTED = "BROADCAST_TRUSTED";



    public static final String BROADCAST_OPEN_INSTALLATIONS_FRAGMENT = "BROADCAST_OPEN_INSTALLATIONS_FRAGMENT";
    public static final String BROADCAST_SHOW_DEVICE_ADDED_SUCCESSFULLY_DIALOG = "BROADCAST_OPEN_CONTROL_PANEL_FRAGMENT";


    /**
     * Filled from the service's list when the binding is made, and replaced with an empty list on
     * every resume.
     */
    private List<BluetoothDevice> mManagedDevices;
    /**
     * Each device maps to a synchronized list created by queueMessageRequestForDevice, but the map
     * itself is a plain HashMap. resume replaces the map, so messages still queued at that point
     * are dropped.
     */
    private HashMap<BluetoothDevice, List<SispMessage>> queuedMessages;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected and pause; every caller in
     * this class checks it for null before use.
     */
    private E mService;
    /**
     * Created lazily by getInstance; kill clears it so the next getInstance builds a new client
     * that needs its own resume.
     */
    private static BluetoothClient instance;
    /**
     * The context from the last resume; it is used for local broadcasts, system services and
     * dialogs, and is null until resume has run.
     */
    private Context context;
    /**
     * The single device being paired. It is set by onBluetoothScanDeviceFound or
     * onUntrustedReceived and cleared by BROADCAST_RESET_BLUETOOTH_SCAN_DEVICE. The pairing
     * handlers compare incoming MAC addresses against it and ignore any other device.
     */
    private BluetoothScanDevice bluetoothScanDevice = null;
    /**
     * Only the existing-installation dialog is tracked here, so it can be hidden before another
     * one is shown.
     */
    private AlertDialog lastShownDialog = null;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {

            mService = (E) service;

            Log.d("SL", "Activity bound to the service");
            // addAll appends to the list, which resume has just emptied, so after a fresh resume
            // the list holds exactly the service's devices.
            mManagedDevices.addAll(mService.getManagedDevices());
            onServiceBinded(mService);
            // and notify user if device is connected

            for (final BluetoothDevice device : mManagedDevices) {
                if (mService.isConnected(device)) {
                    onDeviceConnected(device);
                }
            }
        }


        @Override
        public void onServiceDisconnected(final ComponentName name) {
            // Android calls this when the service's process goes away, not on unbindService, so
            // pause clears mService itself as well.
            mService = null;
            onServiceUnbinded();
        }
    };

    /**
     * Listens for the app's own Bluetooth broadcasts and advances the pairing state machine of the scanned device.
     */
    private BroadcastReceiver bluetoothBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent with no action is ignored, since every branch below compares the action
            // string.
            String action = intent.getAction();
            if (action == null) { return; }

            // The same DEVICE_READY broadcast also reaches mCommonBroadcastReceiver, which calls
            // onDeviceReady(BluetoothDevice) to flush the message queue. This branch calls the
            // Intent overload, which only moves the pairing device to READY.
            if (action.equals("no.nordicsemi.android.nrftoolbox.DEVICE_READY")) {
                onDeviceReady(intent);
            }
            if (action.equals(BROADCAST_BLUETOOTH_DEVICE_BONDED)) {
                onBondedReceived(intent);
            }
            if (action.equals(BROADCAST_TRUSTED)) {
                String mac = intent.getStringExtra("mac");
                // Only the device being paired advances to TRUSTED_BY_PERIPHERAL; a trust
                // broadcast for any other address is ignored.
                if (bluetoothScanDevice != null && bluetoothScanDevice.getMacAddress().equals(mac)) {
                    bluetoothScanDevice.setState(BluetoothStateMachine.State.TRUSTED_BY_PERIPHERAL);
                    BluetoothStateMachine.transition(bluetoothScanDevice, context);
                }
            }
            if (action.equals(BROADCAST_BLUETOOTH_DEVICE_ERROR)) {
                return;
            }
            if (action.equals(BROADCAST_RESET_BLUETOOTH_SCAN_DEVICE)) {
                // After a reset, later replies for the old pairing device no longer match anything
                // and are dropped by the handlers.
                bluetoothScanDevice = null;
            }
        }
    };



    /**
     * Synchronized, so concurrent first calls still create only one instance; the result uses the
     * raw type.
     */
    static public synchronized BluetoothClient getInstance() {
        if (instance == null) {
            instance = new BluetoothClient();
        }
        return instance;
    }


    /**
     * Returns the live map rather than a copy, so callers see, and can change, the queue that
     * onDeviceReady drains.
     */
    public HashMap<BluetoothDevice, List<SispMessage>> getQueuedMessages() {
        return queuedMessages;
    }


    public boolean isBLEEnabled() {
        // Before resume has set a context, Bluetooth is reported as enabled; after that, the
        // result is true only if an adapter exists and is switched on.
        if (context == null) { return true; }
        final BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE))
                .getAdapter();
        return adapter != null && adapter.isEnabled();
    }


    /**
     * Order matters here: the context and collections must exist before the receivers can fire,
     * and the receivers are registered before binding so broadcasts from the newly bound service
     * are not missed.
     */
    public void resume(Context context) {
        this.context = context;
        mManagedDevices = new ArrayList<>();
        queuedMessages = new HashMap<BluetoothDevice, List<SispMessage>>();

        LocalBroadcastManager.getInstance(context).registerReceiver(mCommonBroadcastReceiver, makeIntentFilter());
        LocalBroadcastManager.getInstance(context).registerReceiver(bluetoothBroadcastReceiver, setupBluetoothIntentFilter());

        // Start the service and bind to it
        final Intent service = new Intent(context, getServiceClass());
        // bindService is called with flags 0, that is, without BIND_AUTO_CREATE, so it will not
        // create the service itself. startService runs first to make sure the service exists, and
        // it keeps the service alive after pause unbinds.
        context.startService(service);
        context.bindService(service, mServiceConnection, 0);
    }


    /**
     * Undoes resume: both receivers are unregistered, the service is told whether this pause is a
     * configuration change, and the binding is dropped.
     */
    public void pause(Context context, boolean isChangingConfiguration) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mCommonBroadcastReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(bluetoothBroadcastReceiver);

        if (mService != null) {
            mService.setActivityIsChangingConfiguration(isChangingConfiguration);
            Log.d("SL","Activity unbound from the service");
        }

        try {
            // unbindService throws IllegalArgumentException when no binding is held, for example
            // if pause runs twice; this is logged and ignored so the fields below are still
            // cleared.
            context.unbindService(mServiceConnection);
        } catch (IllegalArgumentException e) { Log.e("SL", e.toString()); }
        mService = null;
        onServiceUnbinded();
    }

    /**
     * Only clears the static reference; it does not unregister receivers or unbind, so pause
     * should run before this.
     */
    public void kill() {
        instance = null;
    }

    /**
     * The service class that resume starts and binds to.
     */
    public Class<? extends BleMulticonnectProfileService> getServiceClass() { return SISPService.class; }


    public E getService() {
        return mService;
    }


    /**
     * Creates the filter for the broadcast manager so the client is notified about device status changes.
     *
     * @return the filter
     */
    private static IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        // Each of these six Nordic actions has a matching case in mCommonBroadcastReceiver.
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_CONNECTION_STATE");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_SERVICES_DISCOVERED");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.DEVICE_READY");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_BOND_STATE");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL");
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_ERROR");
        return intentFilter;
    }


    /**
     * Re-broadcasts as CONNECTING; broadcast() adds no extras for this action.
     */
    @Override
    public void onDeviceConnecting(final BluetoothDevice device) {
        Log.d("SL", "[" + device.getName() + "] " + "Connecting");
        broadcast(device, BROADCAST_BLUETOOTH_DEVICE_CONNECTING, "");
    }


    /**
     * Sends CONNECTED, then resets the entity's failure count so that onError's retry budget
     * starts again from zero after a successful connection.
     */
    @Override
    public void onDeviceConnected(final BluetoothDevice device) {

        Log.d("SL", "[" + device.getName() + "] " + "Connected");
        broadcast(device, BROADCAST_BLUETOOTH_DEVICE_CONNECTED, "");

        BluetoothEntity entity = AppData.getInstance().getBluetoothEntityForBluetoothDevice(device);
        if (entity != null) {
            entity.resetConnectionFailureCount();
        }
    }

    /**
     * Sends the device's queued messages in the order they were added, removing each one as it
     * goes, so the list ends up empty.
     */
    @Override
    public void onDeviceReady(final BluetoothDevice device) {
        Log.d("SL", "[" + device.getName() + "] " + "Ready");

        List<SispMessage> messages = queuedMessages.get(device);
        if (messages != null) {
            try {
                Iterator<SispMessage> iterator = messages.iterator();
                while (iterator.hasNext()) {
                    SispMessage message = iterator.next();
                    String messageType = message.getMessageType();
                    String messageDiff = message.getMessage();
                    // Each message is removed even when the service is unbound, so in that case it
                    // is logged and dropped rather than kept for later.
                    if (mService != null) {
                        mService.messageRequest(device, messageType, messageDiff);
                    } else {
                        Log.e("SL", "Service not running in BluetoothClient. Not making request.");
                    }
                    iterator.remove();
                }
            } catch (ConcurrentModificationException e) {
                Log.e("SL", "Concurrent modification exception in onDeviceReady");
            }
        }
    }

    /**
     * Called when the device is being disconnected.
     *
     * @param device a device that is being disconnected.
     */

    @Override
    public void onDeviceDisconnecting(final BluetoothDevice device) {
        Log.d("SL", "[" + device.getName() + "] " + "Disconnecting");
    }

    /**
     * Called when the device has been disconnected. UI should be updated properly.
     *
     * @param device the device that has been disconnected.
     */

    @Override
    public void onDeviceDisconnected(final BluetoothDevice device) {
        Log.d("SL", "[" + device.getName() + "] " + "Disconnected");
        // The value is null because this action's extras only hold the device address under "MAC".
        broadcast(device, BROADCAST_BLUETOOTH_DEVICE_DISCONNECTED, null);

        BluetoothEntity entity = AppData.getInstance().getBluetoothEntityForBluetoothDevice(device);
        if (entity != null) {
            // A null change is broadcast so that listeners on this entity can refresh and show it
            // as disconnected.
            entity.broadcastEntityChanged(null);
        }
        if (mService != null) {
            // Clears the service's per-property counters for this address, so a later connection
            // starts from zero.
            mService.resetAllPropertyCountsForDevice(device.getAddress());
        }
    }

    /**
     * Called when the service has been bound.
     *
     * @param service the bound service binder
     */


    private void onServiceBinded(final SISPService.SISPBinder service) {

    }

    /**
     * Called when the service has been unbound and should no longer be used.
     *
     */

    private void onServiceUnbinded() {
    }


    @Override
    public void onLinkLossOccurred(final BluetoothDevice device) {
        // Only logged; the connection-state switch sends a separate 0 state for an actual
        // disconnect.
        Log.d("SL", "[" + device.getName() + "] " + "Link loss");
    }

    public UUID getFilterUUID() {
        return null;
    }

    @Override
    public void onServicesDiscovered(final BluetoothDevice device, final boolean optionalServicesFound) {
    }

    @Override
    public void onDeviceNotSupported(final BluetoothDevice device) {

    }

    @Override
    public boolean shouldEnableBatteryLevelNotifications(final BluetoothDevice device) {
        // Any call throws UnsupportedOperationException, so battery notifications must not be
        // requested through this client.
        throw new UnsupportedOperationException("This method should not be called");
    }

    /**
     * The broadcast receiver class that listens for binding events and other broadcast messages from the NRF Bluetooth Service.
     */
    private final BroadcastReceiver mCommonBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Every handler called below uses device, for example via getName or getAddress, so
            // each Nordic broadcast must carry this extra.
            final BluetoothDevice device = intent.getParcelableExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE");
            final String action = intent.getAction();

            switch (action) {
                case "no.nordicsemi.android.nrftoolbox.BROADCAST_CONNECTION_STATE": {
                    // A missing state extra defaults to 0, which the switch below treats as a
                    // disconnect.
                    final int state = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_CONNECTION_STATE", 0);
                    switch (state) {
                        case 1: { // connected
                            onDeviceConnected(device);
                            break;
                        }
                        case 0: { // disconnected
                            onDeviceDisconnected(device);
                            break;
                        }
                        case -1: { // link loss
                            onLinkLossOccurred(device);
                            break;
                        }
                        case 2: { // connecting
                            onDeviceConnecting(device);
                            break;
                        }
                        case 3: { // disconnecting
                            onDeviceDisconnecting(device);
                            break;
                        }
                        default:
                            break;
                    }

                    break;
                }
                case "no.nordicsemi.android.nrftoolbox.BROADCAST_SERVICES_DISCOVERED": {
                    // Without the primary service the device counts as unsupported; the secondary
                    // flag is passed on as optionalServicesFound.
                    final boolean primaryService = intent.getBooleanExtra("no.nordicsemi.android.nrftoolbox.EXTRA_SERVICE_PRIMARY", false);
                    final boolean secondaryService = intent.getBooleanExtra("no.nordicsemi.android.nrftoolbox.EXTRA_SERVICE_SECONDARY", false);
                    if (primaryService) {
                        onServicesDiscovered(device, secondaryService);
                    } else {
                        onDeviceNotSupported(device);
                    }
                    break;
                }
                case "no.nordicsemi.android.nrftoolbox.DEVICE_READY": {
                    onDeviceReady(device);
                    break;
                }
                case "no.nordicsemi.android.nrftoolbox.BROADCAST_BOND_STATE": {
                    // A missing extra defaults to BOND_NONE, which matches no case and is ignored.
                    // BONDING maps to a bonding-required broadcast and BONDED to a bonded
                    // broadcast.
                    final int state = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_BOND_STATE", BluetoothDevice.BOND_NONE);
                    switch (state) {
                        case BluetoothDevice.BOND_BONDING:
                            onBondingRequired(device);
                            break;
                        case BluetoothDevice.BOND_BONDED:
                            onBonded(device);
                            break;
                    }
                    break;
                }
                case "no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL": {
                    // Defaults to -1, and only values above 0 are forwarded, so both a missing
                    // level and a level of 0 are dropped.
                    final int value = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_BATTERY_LEVEL", -1);
                    if (value > 0)
                        onBatteryValueReceived(device, value);
                    break;
                }
                case "no.nordicsemi.android.nrftoolbox.BROADCAST_ERROR": {
                    final String message = intent.getStringExtra("no.nordicsemi.android.nrftoolbox.EXTRA_ERROR_MESSAGE");
                    final int errorCode = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_ERROR_CODE", 0);
                    onError(device, message, errorCode);
                    break;
                }
            }
        }
    };

    @Override
    public void onBondingRequired(final BluetoothDevice device) {
        broadcastBluetoothDeviceBondingRequired(device);
    }

    /**
     * The BONDED re-broadcast carries "MAC"; bluetoothBroadcastReceiver receives it and calls
     * onBondedReceived, which moves the pairing device to SECURED.
     */
    @Override
    public void onBonded(final BluetoothDevice device) {
        Log.d("SL", "[" + device.getName() + "] " + "Bonded");
        broadcast(device, BROADCAST_BLUETOOTH_DEVICE_BONDED, null);
    }

    @Override
    public void onBondingFailed(final BluetoothDevice device) {
    }

    /**
     * Disconnects first, then counts the failure against the entity. The count is incremented
     * before the check, so failures 1 to 3 each schedule a reconnect 500 ms later. On the 4th
     * failure in a row the count is 4 (greater than 3), so an error is broadcast and the count
     * goes back to 0. A device with no matching entity is neither retried nor reported.
     */
    @Override
    public void onError(final BluetoothDevice device, final String message, final int errorCode) {
        Log.e("SL", "[" + device.getName() + "] Error: " + errorCode + ". Message: " + message);

        if (mService != null) {
            Log.e("SL", "Disconnecting from: " + device.getName());
            mService.disconnect(device);
        }

        BluetoothEntity entity = AppData.getInstance().getBluetoothEntityForBluetoothDevice(device);
        if (entity != null) {
            entity.incrementConnectionFailureCount();
            int connectionFailureCount = entity.getConnectionFailureCount();
            if (connectionFailureCount > 3) {
                broadcastBluetoothConnectError(device, errorCode);
                entity.resetConnectionFailureCount();
            } else {
                // The no-argument Handler binds to the calling thread's Looper, so onError must
                // run on a Looper thread such as the main thread, where local broadcasts are
                // delivered.
                Handler mHandler = new Handler();
                Runnable r = () -> {
                    // mService is read again when the retry runs, because the client may have been
                    // paused during the 500 ms wait.
                    if (mService != null) {
                        mService.connect(device);
                    }
                };
                mHandler.postDelayed(r, 500);
            }
        }
    }

    @Override
    public void onBatteryValueReceived(final BluetoothDevice device, final int value) {
    }

    public List<BluetoothDevice> getManagedDevices() {
        // A read-only view of the live list, so later additions from binding show through it.
        return Collections.unmodifiableList(mManagedDevices);
    }


    public boolean isDeviceConnected(BluetoothDevice d) {
        // Reports false while no service is bound, whatever the device's real state.
        if (mService != null) {
            return mService.isConnected(d);
        }
        return false;
    }

    /**
     * Queued messages wait until onDeviceReady is called for this same device. The first message
     * for a device creates a synchronized list, and later messages are appended to it.
     */
    public void queueMessageRequestForDevice(BluetoothDevice device, String messageType, String messageDiff) {
        List<SispMessage> messages = queuedMessages.get(device);
        if (messages != null) {
            messages.add(new SispMessage(messageType, messageDiff));
            queuedMessages.put(device, messages);
        } else {
            List<SispMessage> list = Collections.synchronizedList(new ArrayList<>());
            list.add(new SispMessage(messageType, messageDiff));
            queuedMessages.put(device, list);
        }
    }

    /**
     * Each of these bulk operations goes through AppData's entity list and does nothing when the
     * service is unbound.
     */
    public void getQuickStatusForAllDevices() {
        for (BluetoothEntity bluetoothEntity : AppData.getInstance().getBluetoothEntities()) {
            if (mService != null) {
                mService.quickStatus(bluetoothEntity.getBluetoothDevice());
            }
        }
    }

    public void disconnectFromAllDevices() {
        for (BluetoothEntity bluetoothEntity : AppData.getInstance().getBluetoothEntities()) {
            if (mService != null) {
                mService.disconnect(bluetoothEntity.getBluetoothDevice());
            }
        }
    }

    /**
     * Removes the operating-system bond of every device in the installation, one device at a time,
     * through removeBond.
     */
    public void removeAllDeviceBondsForInstallation(Installation installation) {

        for (BluetoothEntity bluetoothEntity : installation.getDevicesAsArrayList()) {
            removeBond(bluetoothEntity.getBluetoothDevice());
        }
    }

    /**
     * Covers every installation stored in AppPrefs, not only the current one.
     */
    public void removeAllBonds() {
        for (Map.Entry<String, Installation> entry : AppPrefs.getInstallations().entrySet()) {
            Installation installation = entry.getValue();
            removeAllDeviceBondsForInstallation(installation);
        }
    }

    public void setClockForAllDevices() {
        for (BluetoothEntity bluetoothEntity : AppData.getInstance().getBluetoothEntities()) {
            if (mService != null) {
                this.mService.setTime(bluetoothEntity.getBluetoothDevice());
            }
        }
    }


    /**
     * Sends a local broadcast through the context from resume, so it needs resume to have run.
     * device is read only for actions that add "MAC", so passing null is allowed only for actions
     * such as DISABLED. value is used only for ERROR, INSTALLATION_ID_RECEIVED and
     * INSTALLATION_NAME_RECEIVED.
     */
    public void broadcast(BluetoothDevice device, String action, String value) {
        Intent i = new Intent(action);
        switch (action) {
            case BROADCAST_BLUETOOTH_DEVICE_CONNECTED:
                break;
            case BROADCAST_BLUETOOTH_DEVICE_CONNECTING:
                break;
            case BROADCAST_BLUETOOTH_DEVICE_IDLE:
                i.putExtra("MAC", device.getAddress());
                break;
            case BROADCAST_BLUETOOTH_DEVICE_ERROR:
                i.putExtra("Message", value);
                break;
            case BROADCAST_BLUETOOTH_DEVICE_NO_CONNECTION:
                break;
            case BROADCAST_BLUETOOTH_DEVICE_BONDING_REQUIRED:
                i.putExtra("MAC", device.getAddress());
                break;
            case BROADCAST_BLUETOOTH_DEVICE_BONDED:
                i.putExtra("MAC", device.getAddress());
                break;
            case BROADCAST_BLUETOOTH_DISABLED:
                break;
            case BROADCAST_INSTALLATION_ID_RECEIVED:
                i.putExtra("InstID", value);
                i.putExtra("MAC", device.getAddress());
                break;
            case BROADCAST_INSTALLATION_NAME_RECEIVED:
                i.putExtra("InstName", value);
                i.putExtra("MAC", device.getAddress());
                break;
            case BROADCAST_BLUETOOTH_DEVICE_DISCONNECTED:
                i.putExtra("MAC", device.getAddress());
                break;
            default:
                break;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    public void broadcastBluetoothDisabled() {
        broadcast(null, BROADCAST_BLUETOOTH_DISABLED, "");
    }

    public void broadcastBluetoothConnectError(BluetoothDevice device, int errorCode) {
        // The error code travels as text in the "Message" extra; for example, code 8 becomes "8".
        broadcast(device, BROADCAST_BLUETOOTH_DEVICE_ERROR, errorCode + "");
    }

    private void broadcastBluetoothDeviceBondingRequired(BluetoothDevice device) {
        broadcast(device, BROADCAST_BLUETOOTH_DEVICE_BONDING_REQUIRED, "");
    }

    public void broadcastBluetoothDeviceIdle(BluetoothDevice device) {
        broadcast(device, BROADCAST_BLUETOOTH_DEVICE_IDLE, "");
    }

    /**
     * Built by hand rather than through broadcast(), because this action uses the lowercase "mac"
     * key that bluetoothBroadcastReceiver expects.
     */
    public void broadcastTrusted(BluetoothDevice device) {
        final Intent i = new Intent(BROADCAST_TRUSTED);
        i.putExtra("mac", device.getAddress());
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }


    private void onDeviceReady(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE");
        if (device == null) return;

        // Only the device being paired is moved to READY; ready events from other devices change
        // no pairing state here.
        if (bluetoothScanDevice != null && device.getAddress().equals(bluetoothScanDevice.getMacAddress())) {
            bluetoothScanDevice.setState(BluetoothStateMachine.State.READY);
            BluetoothStateMachine.transition(bluetoothScanDevice, context);
        }
    }

    private void onBondedReceived(Intent intent) {
        String mac = intent.getStringExtra("MAC");
        // The bonded-received flag makes sure the move to SECURED happens only once, even if
        // BONDED is broadcast again for the same device.
        if (bluetoothScanDevice != null && bluetoothScanDevice.getMacAddress().equals(mac) && !bluetoothScanDevice.isBondedReceived()) {
            bluetoothScanDevice.setBondedReceived(true);
            bluetoothScanDevice.setState(BluetoothStateMachine.State.SECURED);
            BluetoothStateMachine.transition(bluetoothScanDevice, context);
        }
    }

    public void onAppVersionReceived(BluetoothDevice device, String appVersion) {
        // Ignored unless the reply comes from the device being paired; otherwise the version is
        // stored and the state machine checks it.
        if (bluetoothScanDevice == null || !bluetoothScanDevice.getMacAddress().equals(device.getAddress())) return;
        bluetoothScanDevice.setAppVersion(appVersion);
        bluetoothScanDevice.setState(BluetoothStateMachine.State.CHECK_APP_VERSION);
        BluetoothStateMachine.transition(bluetoothScanDevice, context);
    }

    /**
     * Needs a pairing device. If the operating system already holds a bond for that address, the
     * device goes straight to SECURED; if not, discovery runs while a secure request is sent 200
     * ms later.
     */
    public void initiatePairing() {
        if (bluetoothScanDevice == null) {
            Log.e("SL", "Tried initiating pairing with no device");
            return;
        } else {
            Log.d("SL", "Initiating pairing");
        }

        // If it's already bonded, go straight to secured.
        Set<BluetoothDevice> deviceSet = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        for(BluetoothDevice d : deviceSet) {
            if (d.getAddress().equals(bluetoothScanDevice.getMacAddress())) {
                Log.d("SL", "Bond known. Going straight to secured.");
                bluetoothScanDevice.setState(BluetoothStateMachine.State.SECURED);
                BluetoothStateMachine.transition(bluetoothScanDevice, context);
                return;
            }
        }

        // Discovery is started unless it is already running; the secure request is posted either way.
        if (!BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
            BluetoothAdapter.getDefaultAdapter().startDiscovery();
        }
        Handler mHandler = new Handler();
        Runnable r = () -> {
            SISPService.SISPBinder service = BluetoothClient.getInstance().getService();
            // The field is read again when the runnable runs, so if the pairing device was reset
            // during the delay, no secure request is sent. Discovery is still cancelled either
            // way.
            BluetoothScanDevice target = bluetoothScanDevice;
            if (service != null && target != null) {
                service.secure(target.getBluetoothDevice());
            }
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        };
        mHandler.postDelayed(r, 200);
    }

    /**
     * The steps run in this order so that AppPrefs saves the newly rebuilt entity list for the
     * current installation, not the cleared one.
     */
    public void repopulateBluetoothDevices() {
        Log.d("SL", "Repopulating Bluetooth devices.");
        AppData appData = AppData.getInstance();
        appData.clearBluetoothEntities();
        appData.populateBluetoothEntities();
        AppPrefs.saveAllUpdatedAppDataEntitiesToAppPrefs(AppPrefs.getCurrentInstallationId());
    }

    private IntentFilter setupBluetoothIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_BLUETOOTH_DEVICE_CONNECTED);
        intentFilter.addAction(BROADCAST_BLUETOOTH_DEVICE_CONNECTING);
        intentFilter.addAction(BROADCAST_BLUETOOTH_DEVICE_NO_CONNECTION);
        intentFilter.addAction(BROADCAST_BLUETOOTH_DEVICE_READY);
        // Because the Nordic DEVICE_READY action is in this filter too, the one broadcast reaches
        // both receivers.
        intentFilter.addAction("no.nordicsemi.android.nrftoolbox.DEVICE_READY");
        intentFilter.addAction(BROADCAST_BLUETOOTH_DEVICE_BONDED);
        intentFilter.addAction(BROADCAST_BLUETOOTH_DISABLED);
        intentFilter.addAction(BROADCAST_BLUETOOTH_DEVICE_ERROR);
        intentFilter.addAction("BROADCAST_ENTITY_CHANGED");
        intentFilter.addAction("BROADCAST_ENTITY_CREATED");


        intentFilter.addAction(SHOW_CONNECT_DIALOG);

        intentFilter.addAction("SCAN_FOR_BLE_DEVICES");

        intentFilter.addAction(BROADCAST_TRUSTED);

        intentFilter.addAction(BROADCAST_RESET_BLUETOOTH_SCAN_DEVICE);

        return intentFilter;
    }

    /**
     * Calls BluetoothDevice's removeBond by reflection; reflection failures only print a stack
     * trace, so callers get no signal that the bond removal failed.
     */
    public static void removeBond(BluetoothDevice btDevice)
    {
        try {
            Method m = btDevice.getClass().getMethod("removeBond", (Class[]) null);
            try {
                m.invoke(btDevice, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces any earlier pairing device. A device in registration mode starts the state machine
     * straight away; any other device closes the scanner dialog and asks the user whether to add
     * it to the current installation.
     */
    @Override
    public void onBluetoothScanDeviceFound(Context context, BluetoothScanDevice bluetoothScanDevice, ScannerFragment scannerFragment) {
        this.bluetoothScanDevice = bluetoothScanDevice;
        Log.d("SL", "Bluetooth device found: " + bluetoothScanDevice.getDeviceName());

        if (this.bluetoothScanDevice.isInRegMode()) {
            scannerFragment.showDialog();
            BluetoothStateMachine.init(bluetoothScanDevice, context);
        } else {
            scannerFragment.hideDialog();
            showNewDeviceForExistingInstallationFoundDialog();
        }
    }

    private void showNewDeviceForExistingInstallationFoundDialog() {
        if (lastShownDialog != null) { lastShownDialog.hide(); }

        String title = TranslationData.t("dialog_device_discovered_existing_installation_title");
        // {0} is replaced with the device name and {1} with the current installation's name.
        String message = TranslationData.t("dialog_device_discovered_existing_installation_message").replace("{0}", this.bluetoothScanDevice.getDeviceName());
        message = message.replace("{1}", AppPrefs.getCurrentInstallation().getName());
        lastShownDialog = new AlertDialog.Builder(this.context, R.style.AlertDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(TranslationData.t("add"),
                        (dialog, whichButton) -> {
                            // Add restarts the state machine from DISCONNECTED; Cancel does
                            // nothing, so the device stays as the pairing device.
                            bluetoothScanDevice.setState(BluetoothStateMachine.State.DISCONNECTED);
                            BluetoothStateMachine.init(bluetoothScanDevice, context);
                        })
                .setNegativeButton(TranslationData.t("cancel"),
                    (dialog, whichButton) -> {

                    }).show();
    }

    /**
     * Asks for a name for a new installation. A blank name closes the dialog without doing
     * anything; otherwise an installation with a new id and key is stored, and its id:key pair and
     * name are written to the pairing device.
     */
    public void createAndNameInstallation() {
        AlertDialogCreator alertDialogCreator = new AlertDialogCreator(context, "");
        DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> {
            String value = alertDialogCreator.getTextValue();
            if (!value.equals("")) {
                Installation inst = AppPrefs.addInstallation(BluetoothSecurity.generateInstallationId(), BluetoothSecurity.generateInstallationKey(), value);
                SISPService.SISPBinder bluetoothService = BluetoothClient.getInstance().getService();
                if (bluetoothService != null) {
                    bluetoothService.setInstallationIdKey(bluetoothScanDevice.getBluetoothDevice(), inst.getInstIdKey());
                    bluetoothService.setInstallationName(bluetoothScanDevice.getBluetoothDevice(), value);
                }
                // The state is set to WAIT_FOR_TRUSTED_BY_PERIPHERAL whether or not the service is
                // bound, so the state machine always sees the waiting state; the trust request
                // itself is only sent when a service exists.
                bluetoothScanDevice.setState(BluetoothStateMachine.State.WAIT_FOR_TRUSTED_BY_PERIPHERAL);
                if (bluetoothService != null) {
                    bluetoothService.getTrusted(bluetoothScanDevice.getBluetoothDevice());
                }
                BluetoothStateMachine.transition(bluetoothScanDevice, context);
            }
        };
        alertDialogCreator.createDialog(TranslationData.t("create_installation_title"), TranslationData.t("create_installation_message_no_installations"),
                onClickListener, InputType.TYPE_CLASS_TEXT, "", TranslationData.t("create"));
    }

    public void openInstallationInformationDialog() {
        new AlertDialog.Builder(this.context, R.style.AlertDialogTheme)
                .setTitle(TranslationData.t("dialog_device_must_be_part_of_installation_title"))
                .setMessage(TranslationData.t("dialog_device_must_be_part_of_installation_message"))
                .setPositiveButton(TranslationData.t("continue"),
                        (dialog, whichButton) -> {
                            // Continue broadcasts the open-installations action, with the pairing
                            // device attached, so the user can pick an installation.
                            BluetoothClient.getInstance().broadcastOpenInstallationsFragment();
                        })
                .setNegativeButton(TranslationData.t("cancel"),
                        (dialog, whichButton) -> {

                        }).show();
    }

    public void openDeviceAlreadyHasInstallationDialog() {
        String title = TranslationData.t("dialog_device_already_part_of_installation_title");
        // {0} is replaced with the device name and {1} with the installation name that the device
        // itself reported.
        String message = TranslationData.t("dialog_device_already_part_of_installation_message").replace("{0}", this.bluetoothScanDevice.getDeviceName()).replace("{1}", this.bluetoothScanDevice.getInstallationName());
        new AlertDialog.Builder(this.context, R.style.AlertDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(TranslationData.t("continue"),
                        (dialog, whichButton) -> {
                            // Continue adopts the device's own installation id, key and name,
                            // rebuilds the entity list, and then waits for the bond. Cancel
                            // disconnects the device.
                            AppPrefs.addInstallation(bluetoothScanDevice.getInstallationId(), bluetoothScanDevice.getInstallationKey(), bluetoothScanDevice.getInstallationName());
                            BluetoothClient.getInstance().repopulateBluetoothDevices();
                            bluetoothScanDevice.setState(BluetoothStateMachine.State.WAIT_FOR_SECURED);
                            BluetoothStateMachine.transition(bluetoothScanDevice, this.context);
                        })
                .setNegativeButton(TranslationData.t("cancel"),
                        (dialog, whichButton) -> {
                            SISPService.SISPBinder service = BluetoothClient.getInstance().getService();
                            if (service != null) {
                                service.disconnect(bluetoothScanDevice.getBluetoothDevice());
                            }
                        }).show();
    }

    public void broadcastShowDeviceAddedSuccessfullyDialog(Entity entity) {
        Intent intent = new Intent(BROADCAST_SHOW_DEVICE_ADDED_SUCCESSFULLY_DIALOG);
        Bundle b = new Bundle();
        // The entity is sent as a Serializable under "entity", wrapped in a Bundle under the
        // "DATA" extra.
        b.putSerializable("entity", entity);
        intent.putExtra("DATA", b);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    public void broadcastOpenInstallationsFragment() {
        Intent intent = new Intent(BROADCAST_OPEN_INSTALLATIONS_FRAGMENT);
        Bundle b = new Bundle();
        // The pairing device is sent as a Serializable under "BLUETOOTH_SCAN_DEVICE"; this may be
        // null if no pairing is in progress.
        b.putSerializable("BLUETOOTH_SCAN_DEVICE", this.bluetoothScanDevice);
        intent.putExtra("DATA", b);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }


    public void onInstallationNameReceived(BluetoothDevice device, String data) {
        String macAddress = device.getAddress();
        // A null name is ignored. Otherwise, if the reply comes from the pairing device, the name
        // is stored and the state machine waits for the user to choose what to do with the
        // existing installation.
        if (data == null) { return; }
        if (bluetoothScanDevice != null && bluetoothScanDevice.getMacAddress().equals(macAddress)) {
            bluetoothScanDevice.setInstallationName(data);
            bluetoothScanDevice.setState(BluetoothStateMachine.State.WAIT_FOR_USER_ACTION_EXISTING_INSTALLATION);
            BluetoothStateMachine.transition(bluetoothScanDevice, context);
        }
    }

    public void onSetInstIdKeyReceived(BluetoothDevice device, String instIDKey) {
        // The payload must be exactly "id:key". For example, "abc:def" gives the id abc and the
        // key def, while "a:b:c" gives three tokens and is ignored. "abc:" is ignored too, because
        // split drops the trailing empty token, leaving one.
        String[] tokens = instIDKey.split(":");
        if (tokens.length != 2) { return; }

        String instId = tokens[0];
        String instKey = tokens[1];

        if (instId == null || instKey == null) {
            Log.e("SL", "Could not add new installation id");
            return;
        }

        // 1. Check if this is our bluetooth scan device. If it's null, ignore.
        BluetoothScanDevice bSD = bluetoothScanDevice;
        if (bSD == null) {
            Log.e("SL", "SetInstIDKey received when not in pairing mode. Todo: Handle this.");
            return;
        }
        if (!bSD.getMacAddress().equals(device.getAddress())) {
            return;
        }
        bSD.setInstallationId(instId);
        bSD.setInstallationKey(instKey);

        // A known id gets its stored key replaced with the one received. An unknown id is only
        // marked UNKNOWN; no transition is made here.
        Installation inst = AppPrefs.getInstallation(instId);
        // 2. Find out if we need to store the key we received.
        if (inst != null) {
            // We know this inst, so we update the key.
            inst.updateKey(instKey);
            AppPrefs.updateInstallation(inst);
            bluetoothScanDevice.setInstallationIdState(BluetoothScanDevice.INSTALLATION_ID_STATE.KNOWN);
        } else {
            bluetoothScanDevice.setInstallationIdState(BluetoothScanDevice.INSTALLATION_ID_STATE.UNKNOWN);
        }
    }

    /**
     * Trusts the pairing device only if its reply equals the expected solution. On a match, the
     * device takes the current installation's id and key and pairing starts. The solution is then
     * cleared, so a repeated reply can no longer match, since data.equals(null) is false.
     */
    public void onTrustReplyReceived(BluetoothDevice device, String data) {
        BluetoothScanDevice bsd = bluetoothScanDevice;
        if (bsd == null || !bsd.getMacAddress().equals(device.getAddress()) || data == null) {
            Log.e("SL", "Something went wrong while checking trust reply.");
            return;
        }
        if (data.equals(bsd.getTrustSolution())) {
            Installation inst = AppPrefs.getCurrentInstallation();
            if (inst == null) {
                Log.e("SL", "Current installation was null. This should not happen.");
                return;
            }
            bsd.setInstallationId(inst.getId());
            bsd.setInstallationKey(inst.getKey());
            bsd.setInstallationIdState(BluetoothScanDevice.INSTALLATION_ID_STATE.KNOWN);
            initiatePairing();
            bsd.setTrustSolution(null);
        } else {
            Log.e("SL", "The solutions do not match! We do not trust this device.");
        }
    }

    /**
     * With no pairing in progress, the untrusted device becomes the pairing device, and pairing
     * starts only if a service is bound. When another pairing is already under way, a different
     * device object is disconnected; the comparison is by reference, not by address.
     */
    public void onUntrustedReceived(BluetoothDevice device) {
        if (bluetoothScanDevice == null) {
            bluetoothScanDevice = new BluetoothScanDevice(device.getAddress(), 0, device, device.getName());
            bluetoothScanDevice.setInstallationIdState(BluetoothScanDevice.INSTALLATION_ID_STATE.KNOWN);
            if (mService != null) {
                initiatePairing();
            }
        } else {
            if (bluetoothScanDevice.getBluetoothDevice() != device) {
                if (mService != null) {
                    mService.disconnect(device);
                }
            }
        }
    }

    /**
     * Needs a pairing device. The chosen installation's id:key and name are written to it, it is
     * put into the waiting-for-trust state, and a trust request is sent, all only while the
     * service is bound.
     */
    @Override
    public void onInstallationSelected(Installation installation) {
        if (this.mService != null) {
            this.mService.setInstallationIdKey(this.bluetoothScanDevice.getBluetoothDevice(), installation.getInstIdKey());
            this.mService.setInstallationName(this.bluetoothScanDevice.getBluetoothDevice(), installation.getName());
            this.bluetoothScanDevice.setState(BluetoothStateMachine.State.WAIT_FOR_TRUSTED_BY_PERIPHERAL);
            this.mService.getTrusted(this.bluetoothScanDevice.getBluetoothDevice());
            BluetoothStateMachine.transition(this.bluetoothScanDevice, context);
        } else {
            Log.e("SL", "Service not alive when trying to write InstID and Key");
        }
    }
}
