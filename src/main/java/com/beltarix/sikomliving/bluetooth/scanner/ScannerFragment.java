/*
 * Scans for Bluetooth LE devices for a fixed time, filtered by a service UUID when one is given,
 * and passes the device that ScannerAdapter chooses to a BluetoothScannerListener. startScan
 * checks the permissions, clears the adapter and starts the scanner; scanCallback feeds batched
 * results to the adapter, and a delayed task stops the scan and calls onScanFinished. The
 * mIsScanning flag is shared by the scan button, the delayed task, stopScan and the connect
 * receiver, and it decides what each of them does. The connect receiver is registered only between
 * onResume and onPause, so a broadcast sent while the fragment is paused is not seen.
 */
package com.beltarix.sikomliving.bluetooth.scanner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.BluetoothClient;
import com.beltarix.sikomliving.bluetooth.SISP.SISPService;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.AuxiliaryEquipment;
import com.beltarix.sikomliving.databinding.FragmentDeviceSelectionBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Dialog that scans for SCAN_DURATION and then hands the device ScannerAdapter picks to the
 * listener. A registration-mode device is connected only after the user confirms it, when the
 * state machine asks with SHOW_CONNECT_DIALOG. In an invisible search the dialog window stays
 * hidden and the fragment dismisses itself when the scan is over.
 */
public class ScannerFragment extends DialogFragment {

    /**
     * Ties onRequestPermissionsResult to the request made in startScan; results with any other
     * code are ignored.
     */
    private static final int REQUEST_PERMISSION_REQ_CODE = 34;

    /**
     * In milliseconds, for the delayed stop that startScan posts.
     */
    private static final long SCAN_DURATION = 5000;
    private static final String PARAM_UUID = "param_uuid";
    /**
     * From Android 12 (S) on, scanning and connecting need the two Bluetooth runtime permissions;
     * earlier versions need fine location instead.
     */
    private static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Created without a looper argument, so it posts to the looper of the thread that creates the
     * fragment.
     */
    private final Handler mHandler = new Handler();
    private ParcelUuid mUuid;
    private FragmentDeviceSelectionBinding binding;
    private ScannerAdapter mAdapter;
    private BluetoothScannerListener mListener;
    private AuxiliaryEquipment auxiliaryEquipment;
    private BluetoothScanDevice foundDevice;
    /**
     * When set, onScanFinished dismisses the fragment once the scan ends.
     */
    private boolean invisibleSearch = false;
    /**
     * Kept so that a restart, which shows the dialog again, leaves a hidden window hidden.
     */
    private boolean dialogHidden = false;
    /**
     * True from the scanner start in startScan until stopScan, which makes a second stop do
     * nothing.
     */
    private boolean mIsScanning = false;

    /**
     * A null uuid leaves PARAM_UUID out of the arguments, so the scan filter places no service
     * UUID condition.
     */
    public static ScannerFragment getInstance(final UUID uuid) {
        final ScannerFragment fragment = new ScannerFragment();

        final Bundle args = new Bundle();
        if (uuid != null) {
            args.putParcelable(PARAM_UUID, new ParcelUuid(uuid));
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets both flags, so the window starts hidden; it must be called before onStart, which reads
     * dialogHidden.
     */
    public void setInvisibleSearch(boolean invisibleSearch) {
        this.invisibleSearch = invisibleSearch;
        this.dialogHidden = invisibleSearch;
    }

    public boolean isInvisibleSearch() {
        return invisibleSearch;
    }

    public void setBluetoothScannerListener(final BluetoothScannerListener listener) {
        this.mListener = listener;
    }

    /**
     * Copied onto the device the scan finds.
     */
    public void setAuxiliaryEquipment(AuxiliaryEquipment auxiliaryEquipment) {
        this.auxiliaryEquipment = auxiliaryEquipment;
    }

    public void showDialog() {
        // Cleared even when there is no dialog yet, so the next onStart leaves the window shown.
        dialogHidden = false;
        if (getDialog() != null) {
            getDialog().show();
        }
    }

    /**
     * Hides the window only; the fragment stays added.
     */
    public void hideDialog() {
        dialogHidden = true;
        if (getDialog() != null) {
            getDialog().hide();
        }
    }

    /**
     * Uses binding, which exists only after onCreateDialog.
     */
    public void setDeviceFound(boolean deviceFound) {
        binding.deviceFoundText.setVisibility(deviceFound ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Without the key, mUuid stays null.
        if (args != null && args.containsKey(PARAM_UUID)) {
            mUuid = args.getParcelable(PARAM_UUID);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        binding = FragmentDeviceSelectionBinding.inflate(LayoutInflater.from(requireContext()));
        binding.list.setAdapter(mAdapter = new ScannerAdapter(requireContext(), this));
        binding.deviceFoundText.setText(TranslationData.t("device_found"));
        setDeviceFound(false);

        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.scanner_title)
                .setView(binding.getRoot())
                .create();

        // The connect receiver replaces this listener once a connection is offered.
        binding.scanButton.setOnClickListener(v -> {
            // While scanning, the button acts as Cancel and closes the dialog.
            if (mIsScanning) {
                dialog.cancel();
            } else {
                startScan();
            }
        });

        // Do not scan if savedInstanceState is not null
        if (savedInstanceState == null) {
            startScan();
        }

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialogHidden) {
            hideDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so the connect request is handled only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(connectDialogReceiver, new IntentFilter(BluetoothClient.SHOW_CONNECT_DIALOG));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(connectDialogReceiver);
    }

    @Override
    public void onDestroyView() {
        // After this stop, the pending delayed task sees mIsScanning false and neither stops the
        // scan again nor finishes it.
        stopScan();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION_REQ_CODE) return;

        // An empty result means the request was interrupted, which counts as denied.
        boolean granted = grantResults.length > 0;
        // For example, results {GRANTED, DENIED} give true, then true, then false, so the scan
        // does not start.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            startScan();
        } else if (binding.permissionRationale != null) {
            binding.permissionRationale.setText(TranslationData.t("scanner_permission_rationale"));
            binding.permissionRationale.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("MissingPermission")
    private void startScan() {
        // The first missing permission triggers a request for the whole array; the scan then
        // starts again from onRequestPermissionsResult once all are granted.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSIONS, REQUEST_PERMISSION_REQ_CODE);
                return;
            }
        }
        if (binding.permissionRationale != null) {
            binding.permissionRationale.setVisibility(View.GONE);
        }

        // The bonded devices only mark a found device as bonded, so they are read once.
        final BluetoothManager bluetoothManager = (BluetoothManager) requireContext().getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        // The adapter's bonded list is filled only when it is empty, so later scans reuse it.
        if (bluetoothAdapter != null && mAdapter.getBondedDevices().isEmpty()) {
            mAdapter.addBondedDevices(bluetoothAdapter.getBondedDevices());
        }

        // Each scan starts from nothing, so only this scan's advertisements decide the device.
        mAdapter.clearDevices();
        mAdapter.resetTempDevices();
        foundDevice = null;
        setDeviceFound(false);
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.infoText.setText(TranslationData.t("searching_for_devices"));
        binding.scanButton.setText(R.string.scanner_action_cancel);

        // Results are delivered in batches every 1000 ms, and hardware batching is turned off, so
        // the batching does not depend on the chip.
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(1000)
                .setUseHardwareBatchingIfSupported(false)
                .build();

        List<ScanFilter> filters = new ArrayList<>();
        filters.add(new ScanFilter.Builder().setServiceUuid(mUuid).build());

        BluetoothLeScannerCompat.getScanner().startScan(filters, settings, scanCallback);
        // Set after the scanner starts, so the button, the timer and the receiver treat the scan
        // as running from here on.
        mIsScanning = true;
        // A scan that was stopped before this runs (cancel, destroy) does not finish here.
        mHandler.postDelayed(() -> {
            if (mIsScanning) {
                stopScan();
                onScanFinished();
            }
        }, SCAN_DURATION);
    }

    @SuppressLint("MissingPermission")
    private void stopScan() {
        // A second call, such as from onDestroyView after the timer has stopped the scan, does
        // nothing.
        if (mIsScanning) {
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
            mIsScanning = false;
        }
    }

    private void onScanFinished() {
        binding.progressBar.setVisibility(View.GONE);
        binding.scanButton.setText(R.string.scanner_action_scan);

        // Null when none of the devices seen in this scan is accepted by the adapter.
        foundDevice = mAdapter.findCorrectDevice();
        if (foundDevice == null) {
            binding.infoText.setText(TranslationData.t("no_devices_found"));
        } else {
            binding.infoText.setText(foundDevice.getDeviceName());
            // Set before the listener is called, so the listener gets the device with its
            // equipment.
            foundDevice.setAuxiliaryEquipment(auxiliaryEquipment);
            if (mListener != null) {
                mListener.onBluetoothScanDeviceFound(requireContext(), foundDevice, this);
            }
        }

        if (invisibleSearch) {
            // Allows state loss because this runs from a delayed handler task, which may come
            // after the state has been saved.
            dismissAllowingStateLoss();
        }
    }

    /**
     * With a report delay of 1000 ms, results arrive in batches.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(@NonNull List<ScanResult> results) {
            mAdapter.update(results);
        }
    };

    /**
     * The state machine asks to connect the registration-mode device found last. The scan button
     * becomes the connect button; pressing it starts the connection and closes the dialog.
     */
    private final BroadcastReceiver connectDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Ignored while a scan is running or when the last scan found no device.
            if (foundDevice == null || mIsScanning) return;

            showDialog();
            binding.scanButton.setText(TranslationData.t("connect"));
            // Replaces the scan and cancel listener, so until dismissal the button only connects.
            binding.scanButton.setOnClickListener(v -> {
                SISPService.SISPBinder service = BluetoothClient.getInstance().getService();
                // When the service is not available, nothing connects, but the dialog is still
                // dismissed.
                if (service != null) {
                    service.connect(foundDevice.getBluetoothDevice());
                }
                dismiss();
            });
        }
    };

    /**
     * The fragment is passed along so the listener can show, hide or mark it, for example with
     * setDeviceFound.
     */
    public interface BluetoothScannerListener {
        void onBluetoothScanDeviceFound(Context context, BluetoothScanDevice device, ScannerFragment fragment);
    }
}
