/*
 * Drives a discovered Bluetooth device through connecting, a firmware version check, an
 * installation-id check, a trust challenge or pairing, and finally registration in an
 * installation. transition dispatches on the device's current State, runs that step's action, and
 * calls itself again whenever the step changed the state. Steps that finish at once therefore
 * chain within one call, while waiting states end the chain until some other code sets a new state
 * and calls transition again, as the app-version download callback here does. The state lives on
 * the BluetoothScanDevice, and device commands go through the BluetoothClient singleton's SISP
 * binder.
 */
package com.beltarix.sikomliving.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.beltarix.sikomliving.bluetooth.SISP.SISPService;
import com.beltarix.sikomliving.bluetooth.scanner.BluetoothScanDevice;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.models.AuxiliaryEquipment;
import com.beltarix.sikomliving.data.models.Installation;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.view.activities.MainActivity;

public class BluetoothStateMachine {
    public static final String TAG = "BLE_SM"; // State Machine

    public static void init(final BluetoothScanDevice dev, final Context context){
        Log.d("SL", "Init SM");

        transition(dev, context);
    }

    public static void transition(final BluetoothScanDevice dev, final Context context){
        BluetoothClient bc = BluetoothClient.getInstance();

        SISPService.SISPBinder service = bc.getService();

        // Without the binder no step can reach the device, so nothing runs and the state is left
        // as it was.
        if(service == null){
            Log.e("SL", "Could not find the Sisp service. Aborting");
            return;
        }

        State oldState = dev.getState();

        Log.d(TAG, dev.getDeviceName() + " current state: " + oldState);


        switch(oldState){
            case DISCONNECTED:
                // Devices in registration mode wait for the user to confirm in the connect dialog,
                // while all others are connected at once.
                if(dev.isInRegMode()){
                    MainActivity.broadcast(context, "SHOW_CONNECT_DIALOG");
                } else {
                    service.connect(dev.getBluetoothDevice());
                }
                break;

            case READY:
                // The state is not changed here, so the chain stops until transition is called
                // again.
                dev.startAppVersionTimeoutCheck(context);

                // Always do a version check, even if it exists locally
                service.getAppVersion(dev.getBluetoothDevice());
                break;

            case CHECK_APP_VERSION:
                checkAppVersion(dev, service, context);
                break;

            case CHECK_INSTALLATION_ID:
                checkInstallationId(dev, service, context);
                break;

            case WAIT_FOR_INSTALLATION_NAME:
                // Nothing to do. Wait for broadcast
                break;
            case WAIT_FOR_USER_ACTION_EXISTING_INSTALLATION:
                // The dialog leaves the state unchanged, so the chain stops here.
                bc.openDeviceAlreadyHasInstallationDialog();
                break;
            case WAIT_FOR_TRUST_REPLY:
                // Nothing to do. Wait for the trust reply
                break;
            case WAIT_FOR_SECURED:
                // initiatePairing leaves the state unchanged, so the chain stops until transition
                // is called again.
                bc.initiatePairing();
                break;

            case SECURED:
                handleSecuredDevice(dev, context);
                break;

            case WAIT_FOR_TRUSTED_BY_PERIPHERAL:
                // Nothing to do
                break;

            case TRUSTED_BY_PERIPHERAL:
                // Setup uses whichever installation is current. finishSetup does not change the
                // state, so the chain ends here.
                final Installation inst = AppPrefs.getCurrentInstallation();
                finishSetup(inst, dev, context);
                break;
        }

        State newState = dev.getState();

        // Each state change adds one more recursive call, and the chain ends at the first step
        // that leaves the state unchanged.
        if(oldState != newState){
            Log.d(TAG, dev.getDeviceName() + " new state: "+newState+". Old state: "+oldState);
            transition(dev, context);
        }
    }

    private static void checkAppVersion(BluetoothScanDevice dev, SISPService.SISPBinder bleService, Context context){
        AuxiliaryEquipment aux = dev.getAuxiliaryEquipment();
        if(aux == null){
            Log.d("SL", "Auxiliary equipment does not exist for device: " + dev.getDeviceName() + ". Downloading..");

            // The download is asynchronous, so the callback runs after the outer transition has
            // returned. That is why the callback calls transition itself, but only if performCheck
            // moved the state.
            MainActivity.getAuxiliaryEquipmentForDevice(dev.getDefaultProductCode(), aux_ -> {
                dev.setAuxiliaryEquipment(aux_);

                performCheck(context, dev, aux_);
                if (dev.getState() != State.CHECK_APP_VERSION) {
                    transition(dev, context);
                }
            });
        } else {
            // On this synchronous path, the outer transition sees the new state and continues the
            // chain.
            performCheck(context, dev, aux);
        }

    }

    private static void performCheck(Context context, BluetoothScanDevice dev, AuxiliaryEquipment aux) {
        // Only this exact version string passes. Any other leaves the state at CHECK_APP_VERSION
        // and shows the update dialog with the firmware URLs from aux.
        if(dev.getAppVersion().equals("300-9710V10:2.0.0")){
            dev.setState(State.CHECK_INSTALLATION_ID);
        } else {
            MainActivity.broadcastShowAppVersionUpdateDialog(context, dev.getMacAddress(), aux.getFirmwareApplicationUrl(), aux.getFirmwareBootloaderUrl());
        }
    }

    private static void checkInstallationId(BluetoothScanDevice dev, SISPService.SISPBinder bleService, Context context){

        String instId = dev.getInstallationId();

        if(dev.isInRegMode()){
            // A device reporting "0" or "0x0" has no installation yet and goes straight to
            // pairing.
            if(instId.equals("0") || instId.equals("0x0")){
                dev.setState(State.WAIT_FOR_SECURED);
            } else {
                // TODO: Should we check if the instId  == currentInstallation id?

                Installation installationFromScanDevice = AppPrefs.getInstallation(instId);

                if(installationFromScanDevice == null) {
                    // Unknown installation => get name
                    bleService.getInstallationName(dev.getBluetoothDevice());

                    // The state is set only after the name request, and the chain stops here until
                    // the name arrives.
                    dev.setState(State.WAIT_FOR_INSTALLATION_NAME);
                    dev.setInstallationIdState(BluetoothScanDevice.INSTALLATION_ID_STATE.UNKNOWN);
                } else {

                    // For a known installation, the locally stored name is used and no request
                    // goes to the device.
                    dev.setState(State.WAIT_FOR_SECURED);
                    dev.setInstallationName(installationFromScanDevice.getName());
                    dev.setInstallationIdState(BluetoothScanDevice.INSTALLATION_ID_STATE.KNOWN);
                }
            }

        } else {
            // dev is already initialized. It must have an instID already
            if(dev.hasInstId()){
                Installation currentInst = AppPrefs.getCurrentInstallation();
                if(currentInst == null){
                    Log.e("SL", "Current installation was null. This should not happen");
                    return;
                }

                String instIdKey = currentInst.getKey();
                // The challenge is random on every attempt, so the expected answer is recomputed
                // each time. solveTrustProblem returns it without a prefix, and "0x" is added back
                // here.
                String trustProblem = BluetoothSecurity.generateTrustProblem();
                String trustSolution = BluetoothSecurity.solveTrustProblem(dev.getBluetoothDevice(), trustProblem, instIdKey);

                dev.setTrustSolution("0x" + trustSolution);

                // The challenge is sent still carrying the "0x" prefix it was generated with. The
                // expected solution has already been stored on the device by this point.
                bleService.trustReq(dev.getBluetoothDevice(), trustProblem);

                dev.setState(State.WAIT_FOR_TRUST_REPLY);
            } else {
                // This state should never happen. All non 'in reg mode' devices should have an instId.
                Log.e("SL", "No inst id for non reg mode device. This should not happen");
                // The state is not changed, so the chain ends after the disconnect.
                bleService.disconnect(dev.getBluetoothDevice());
            }
        }
    }

    private static void handleSecuredDevice(BluetoothScanDevice dev, Context context){
        BluetoothClient bc = BluetoothClient.getInstance();

        // A device that already had an installation id skips writing installation data and moves
        // straight to the trusted request.
        if(dev.hadInstIdDuringSetup()){
            dev.setState(State.WAIT_FOR_TRUSTED_BY_PERIPHERAL);
            bc.getService().getTrusted(dev.getBluetoothDevice());
            // The nested call handles WAIT_FOR_TRUSTED_BY_PERIPHERAL, which does nothing. The
            // outer transition then also sees the changed state and makes one more call with the
            // same no-op result.
            transition(dev, context); // Use recursion to let the state machine everithng to exec
        } else {

            // The number of stored installations chooses the path: exactly one is used directly,
            // none starts creation, and more than one asks the user.
            int numInstallations = AppPrefs.getInstallations().size();

            if(numInstallations == 1){

                Installation currentInstallation = AppPrefs.getCurrentInstallation();
                if(currentInstallation == null){
                    // There is no current installation for some reason
                    Log.e("SL", "No current installation set even though we only have one");
                    return;
                }

                SISPService.SISPBinder service = bc.getService();
                if(service != null){
                    // The id key and name are written to the device before the trusted request. If
                    // the binder is null, nothing is sent and the state stays SECURED.
                    service.setInstallationIdKey(dev.getBluetoothDevice(), currentInstallation.getInstIdKey());
                    service.setInstallationName(dev.getBluetoothDevice(), currentInstallation.getName());

                    dev.setState(State.WAIT_FOR_TRUSTED_BY_PERIPHERAL);
                    bc.getService().getTrusted(dev.getBluetoothDevice());
                    transition(dev, context); // Use recursion to let the state machine everithng to exec
                }
            } else if(numInstallations == 0){
                // In this branch and the next, the state stays SECURED, so the chain stops until
                // transition is called again.
                bc.createAndNameInstallation();
            } else {
                bc.openInstallationInformationDialog();
            }
        }
    }

    public static void finishSetup(final Installation inst, BluetoothScanDevice dev, Context context){
        // Setup consists of adding the Bluetooth device to the installation
        BluetoothEntity bluetoothEntity = AppData.getInstance().createBluetoothEntity(dev, inst);

        // A device that already had an installation id is marked "0" (not configurable), and any
        // other device "1".
        bluetoothEntity.createOrUpdateProperty("IS_CONFIGURABLE", dev.hadInstIdDuringSetup() ? "0" : "1");
        bluetoothEntity.createOrUpdateProperty("user_position_home", "0");

        AuxiliaryEquipment aux = dev.getAuxiliaryEquipment();
        // Without auxiliary equipment, the entity is created but gets no product properties and is
        // not added to the installation.
        if(aux != null){
            bluetoothEntity.createOrUpdateProperty("product_code", dev.getDefaultProductCode());
            bluetoothEntity.createOrUpdateProperty("firmware_bootloader_url", aux.getFirmwareBootloaderUrl());
            bluetoothEntity.createOrUpdateProperty("firmware_application_url", aux.getFirmwareApplicationUrl());
            bluetoothEntity.createOrUpdateProperty("image_url_large", aux.getImageUrl());
            // The same image URL is stored under both image keys.
            bluetoothEntity.createOrUpdateProperty("image_url", aux.getImageUrl());

            inst.addEntity(bluetoothEntity);
        }

        BluetoothDevice btDev = dev.getBluetoothDevice();
        BluetoothClient.getInstance().getService().fullStatus(btDev);

        // new Handler() binds to the calling thread's Looper, so finishSetup must be called on a
        // thread that has one. The broadcasts follow 1500 ms after fullStatus is requested.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            MainActivity.broadcast(context, "BROADCAST_RESET_BLUETOOTH_SCAN_DEVICE");

            // Devices that had an installation id during setup trigger a new scan
            if(dev.hadInstIdDuringSetup()){
                MainActivity.broadcast(context, "SCAN_FOR_BLE_DEVICES");
            }

            bluetoothEntity.broadcastEntityCreated();
        }, 1500);
    }


    /**
     * transition has a case for every value. Each state is either a step that may advance the
     * state at once or a waiting state that needs a later transition call.
     */
    public enum State {
        DISCONNECTED,
        READY,
        CHECK_APP_VERSION,
        CHECK_INSTALLATION_ID,
        WAIT_FOR_INSTALLATION_NAME,
        WAIT_FOR_USER_ACTION_EXISTING_INSTALLATION,
        WAIT_FOR_TRUST_REPLY,
        WAIT_FOR_SECURED,
        SECURED,
        WAIT_FOR_TRUSTED_BY_PERIPHERAL,
        TRUSTED_BY_PERIPHERAL,
    }
}
