package com.beltarix.sikomliving.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.beltarix.sikomliving.bluetooth.BluetoothStateMachine;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.models.AuxiliaryEquipment;
import com.beltarix.sikomliving.data.models.Installation;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.view.activities.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * Per-device state gathered while scanning and connecting: the address, the RSSI readings,
 * installation details, the app version, and the counters used by the connect logic.
 */
public class BluetoothScanDevice implements Serializable {

	private String macAddress;
	private BluetoothDevice bluetoothDevice;
	private String deviceName;
	private String registrationModeData;

	private AuxiliaryEquipment auxiliaryEquipment;

	public AuxiliaryEquipment getAuxiliaryEquipment() {
		return auxiliaryEquipment;
	}

	public void setAuxiliaryEquipment(AuxiliaryEquipment auxiliaryEquipment) {
		this.auxiliaryEquipment = auxiliaryEquipment;
	}

	public enum INSTALLATION_ID_STATE {
		NOT_SET, UNKNOWN, KNOWN
	}

	private Handler appVersionTimeoutHandler;
	private String appVersion;
	private String installationId = null;
	private String installationKey = null;
	/**
	 * This placeholder is what the getter returns until setInstallationName is called.
	 */
	private String installationName = "[Unknown]";
	private boolean isBondedSikomDevice = false;

	public boolean isBondedSikomDevice() {
		return isBondedSikomDevice;
	}

	public void setBondedSikomDevice(boolean isBondedSikomDevice) {
		this.isBondedSikomDevice = isBondedSikomDevice;
	}

	private BluetoothStateMachine.State state = BluetoothStateMachine.State.DISCONNECTED;
	private boolean inRegMode = false;
	private ArrayList<Integer> rssiReadings;
	private int connectFailureCount = 0;
	private INSTALLATION_ID_STATE installationIdState = null; // indicates if the scanning phone knows the inst. id. for the installation or not (or null if unknown)
	private String trustSolution = null;
	private boolean bondedReceived = false;

	/**
	 * @param address               the bluetooth address for a discovered device
	 * @param rssi                  the first rssi reading
	 * @param bluetoothDevice       the discovered bluetooth device
	 * @param deviceName            the name of the device
	 */
	public BluetoothScanDevice(String address, int rssi, BluetoothDevice bluetoothDevice, String deviceName) {
		this.macAddress = address;
		this.bluetoothDevice = bluetoothDevice;
		this.deviceName = deviceName;

		if (rssiReadings == null) {
			rssiReadings = new ArrayList<>();
		}
		rssiReadings.add(rssi);
	}

	public BluetoothDevice getBluetoothDevice(){
		return bluetoothDevice;
	}

	/**
	 * Posts a 2000 ms check on a Handler bound to the calling thread's looper. If setAppVersion
	 * does not cancel it in time, the user is asked to update the firmware. setAppVersion cancels
	 * only the Handler created by the most recent call.
	 */
	public void startAppVersionTimeoutCheck(Context context) {
		appVersionTimeoutHandler = new Handler();
		appVersionTimeoutHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.d("SL", "Timeout GetAppVersion");
				// With no auxiliary equipment set, the firmware URLs are first fetched using the
				// default product code.
				if (auxiliaryEquipment == null) {
					Log.d("SL", "Downloading latest FW");
					MainActivity.getAuxiliaryEquipmentForDevice(getDefaultProductCode(), object -> {
						Log.d("SL", "Telling user to update FW");
						MainActivity.broadcastShowAppVersionUpdateDialog(context, macAddress, object.getFirmwareApplicationUrl(), object.getFirmwareBootloaderUrl());
					});
				} else {
					Log.d("SL", "Telling user to update FW");
					MainActivity.broadcastShowAppVersionUpdateDialog(context, macAddress, auxiliaryEquipment.getFirmwareApplicationUrl(), auxiliaryEquipment.getFirmwareBootloaderUrl());
				}
			}
		}, 2000);
	}

	public void setInstallationIdState(INSTALLATION_ID_STATE installationIdState) {
		this.installationIdState = installationIdState;
	}

	/**
	 * The average uses integer division, which truncates toward zero. For example, -60 and -65
	 * give -125 / 2 = -62.
	 */
	public int getAverageRssi() {
		int totalRssi = 0;
		if (rssiReadings.size() > 0) {
			for (Integer rssiReading : rssiReadings) {
				totalRssi += rssiReading;
			}
		}

		// A zero sum returns Integer.MAX_VALUE instead of dividing. This covers an empty list and
		// also readings that happen to add up to zero.
		if (totalRssi != 0) {
			return totalRssi / rssiReadings.size();
		}

		return Integer.MAX_VALUE;
	}

	public void updateRssi(int rssi) {
		rssiReadings.add(rssi);
	}

	/**
	 * This returns the live list, so changes made by the caller also change the average.
	 */
	public ArrayList<Integer> getRssiReadings() {
		return rssiReadings;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getRegistrationModeData() {
		return registrationModeData;
	}

	public void setRegistrationModeData(String registrationModeData) {
		this.registrationModeData = registrationModeData;
	}

	/**
	 * Determine if this scan device is ready to be used by the SBA.
	 * <p/>
	 * It's ready if the installation id is set, and either in reg mode, or
	 * the bluetooth address wasn't part of a previously commissioned device.
	 *
	 * @return <code>true</code> if this device is ready.
	 */
	public boolean isReady() {
		if (installationId == null) {
			return false;
		}
		if (inRegMode) { // always ready when in reg mode
			return true;
		}

		// If no installation is stored for this id, the device is not ready unless it is in reg
		// mode.
		Installation installation = AppPrefs.getInstallation(installationId);
		if (installation != null) {
			HashMap<String, BluetoothEntity> devices = installation.getDevices();

			/*
			 * Devices not in the list of known devices are ready and can be commissioned using installation id.
			 * The installation id might have been set manually, and it might be incorrect; but that's ok.
			 * If the list of known devices does not exist, every device is ready.
			 */
			return devices == null || !devices.containsKey(macAddress);
		}
		return false;
	}

	/**
	 * Adds "0x" unless the string already contains it somewhere, so "1A2B" becomes "0x1A2B". A
	 * null id throws a NullPointerException here.
	 */
	public void setInstallationId(String installationId) {
		if (!installationId.contains("0x")) {
			installationId = "0x" + installationId;
		}
		this.installationId = installationId;
	}

	public boolean hasInstId() {
		return this.installationId != null;
	}

	public String getInstallationId() {
		return installationId;
	}

	@Override
	public String toString() {
		return "[" + deviceName + "," + registrationModeData + "," + installationId + "]";
	}

	public boolean matches(ScanResult result) {
		// Matching compares the wrapped BluetoothDevice's address, not macAddress, so
		// setMacAddress does not affect it.
		return bluetoothDevice.getAddress().equals(result.getDevice().getAddress());
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getInstallationName() {
		return installationName;
	}

	public void setInstallationName(String installationName) {
		this.installationName = installationName;
	}

	/**
	 * Determine if this device had the installation id during setup.
	 */
	public boolean hadInstIdDuringSetup() {
		// Returns true for both UNKNOWN and KNOWN. Only NOT_SET and null give false.
		return this.installationIdState != null && (this.installationIdState.equals(INSTALLATION_ID_STATE.UNKNOWN)
				|| this.installationIdState.equals(INSTALLATION_ID_STATE.KNOWN));
	}

	public BluetoothStateMachine.State getState() {
		return state;
	}

	public void setState(BluetoothStateMachine.State state) {
		this.state = state;
	}

	/**
	 * Determine if this device was in reg mode while scanning.
	 *
	 * @return <code>true</code> if this device was in reg mode while scanning.
	 */
	public boolean isInRegMode() {
		return inRegMode;
	}

	public void setInRegMode(boolean inRegMode) {
		this.inRegMode = inRegMode;
	}

	public String getInstallationKey() {
		return installationKey;
	}

	public void setInstallationKey(String installationKey) {
		this.installationKey = installationKey;
	}

	public void setTrustSolution(String trustSolution) {
		this.trustSolution = trustSolution;
	}

	public String getTrustSolution() {
		return this.trustSolution;
	}

	public boolean isBondedReceived() {
		return bondedReceived;
	}

	public void setBondedReceived(boolean bondedReceived) {
		this.bondedReceived = bondedReceived;
	}

	public int getFailureCount() {
		return connectFailureCount;
	}

	public void incrementFailureCount() {
		// There is no upper bound; only resetFailureCount brings the count back to zero.
		connectFailureCount++;
	}

	public void resetFailureCount() {
		connectFailureCount = 0;
	}

	public String getAppVersion() {
		return appVersion;
	}

	/**
	 * Receiving a version removes every pending callback on the timeout Handler, so the update
	 * prompt is not shown.
	 */
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;

		cancelAppVersionTimeoutCheck();
	}

	private void cancelAppVersionTimeoutCheck() {
		if (appVersionTimeoutHandler != null) {
			appVersionTimeoutHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * This fixed code is used for the firmware lookup when no auxiliary equipment has been set.
	 */
	public String getDefaultProductCode() {
		return "BLEThermostatEP";
	}
}
