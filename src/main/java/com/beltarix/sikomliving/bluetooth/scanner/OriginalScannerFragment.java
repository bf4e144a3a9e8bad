/*
 * Shows a dialog that lists bonded Bluetooth devices and runs a five-second low-latency BLE scan
 * filtered by an optional service UUID, then reports the first device the user taps to an
 * OnDeviceSelectedListener. startInvisibleScan can also run the scan without showing the dialog.
 * In that case testContext, set there or in onAttach, stands in for the fragment's own context.
 * Scan results reach the adapter only in batches through scanCallback, and a Handler stops the
 * scan when the time runs out. While the fragment is resumed, a local broadcast receiver stores an
 * installation ID if the device last tapped is bonded.
 */
package com.beltarix.sikomliving.bluetooth.scanner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class OriginalScannerFragment extends DialogFragment {

    private static final String TAG = "ScannerFragment";

    /**
     * The same code is used whether the fragment or the host activity asks, so
     * onRequestPermissionsResult can recognise the answer.
     */
    private static final int REQUEST_PERMISSION_REQ_CODE = 34;

    /**
     * Milliseconds from scan start until the posted auto-stop runs.
     */
    private static final long SCAN_DURATION = 5000;
    private static final String PARAM_UUID = "param_uuid";
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so the
     * auto-stop runs on that thread.
     */
    private final Handler mHandler = new Handler();
    private BluetoothAdapter mBluetoothAdapter;
    private ParcelUuid mUuid;
    private Button mScanButton;
    private View mPermissionRationale;
    /**
     * Needed by startScan for the permission check, so either onAttach or startInvisibleScan must
     * run first.
     */
    private Context testContext;
    OnDeviceSelectedListener mListener;
    /**
     * Set on the first tap and never cleared, so later taps are not reported; the broadcast
     * receiver matches bonded devices against it.
     */
    private BluetoothDevice lastClickedBluetoothDevice = null;

    private boolean dialogVisible = false;

    /**
     * The adapter used to show the found devices.
     * When a device is selected the {@link #mListener} will be notified.
     */
    private OriginalDeviceListAdapter mAdapter;

    /**
     * Makes stopScan idempotent, and while true the scan button cancels the dialog instead of
     * starting a new scan.
     */
    private boolean mIsScanning = false;

    private String userInputKey = "";

    /**
     * With a null uuid the bundle gets no PARAM_UUID key, so onCreate leaves mUuid null and the
     * scan filter is built with a null service UUID.
     */
    public static OriginalScannerFragment getInstance(final UUID uuid) {
        final OriginalScannerFragment fragment = new OriginalScannerFragment();

        final Bundle args = new Bundle();
        if (uuid != null) {
            args.putParcelable(PARAM_UUID, new ParcelUuid(uuid));
        }
        fragment.setArguments(args);
        return fragment;
    }

    public void setUserInputKey(String userInputKey) {
        this.userInputKey = userInputKey;
    }
    public void setVisible(boolean dialogVisible) {
        this.dialogVisible = dialogVisible;
    }

    /**
     * Builds its own adapter before addBoundDevices and startScan, because both write into
     * mAdapter. No dialog view exists here, so mScanButton and mPermissionRationale stay null and
     * startScan takes its null-guarded branches.
     */
    public void startInvisibleScan(Context context) {
        testContext = context;

        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }

        mAdapter = new OriginalDeviceListAdapter(testContext);
        addBoundDevices();
        startScan();
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        this.context = context;
        this.testContext = context;

    }

    public void setOnDeviceSelectedListener(final OnDeviceSelectedListener listener) {
        this.mListener = listener;
    }


    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null && args.containsKey(PARAM_UUID)) {
            mUuid = args.getParcelable(PARAM_UUID);
        }

        // Get BluetoothAdapter
        final BluetoothManager bluetoothManager = (BluetoothManager) requireContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }

    }

    @Override
    public void onDestroyView() {
        stopScan();
        super.onDestroyView();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        // Create the device selection dialog
        final Context context = requireContext();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_device_selection, null);
        final ListView deviceListView = dialogView.findViewById(android.R.id.list);
        deviceListView.setEmptyView(dialogView.findViewById(android.R.id.empty));
        // A new adapter replaces any one made by startInvisibleScan; scanCallback writes into
        // whatever mAdapter holds when a batch arrives.
        deviceListView.setAdapter(mAdapter = new OriginalDeviceListAdapter(getActivity()));

        builder.setTitle(R.string.scanner_title);

        final AlertDialog dialog = builder.setView(dialogView).create();

        // Stops the scan before reporting the device; the null check means only the first tap
        // during the fragment's life reaches mListener.
        deviceListView.setOnItemClickListener((parent, view, position, id) -> {
            // Stop scanning as we got the results we wanted
            stopScan();

            if (lastClickedBluetoothDevice == null) {
                final ExtendedBluetoothDevice d = (ExtendedBluetoothDevice) mAdapter.getItem(position);
                lastClickedBluetoothDevice = d.device;
                mListener.onDeviceSelected(d.device, d.name);
            }
        });

        mPermissionRationale = dialogView.findViewById(R.id.permission_rationale);
        mScanButton = dialogView.findViewById(R.id.scan_button);

        // dialog.cancel() reaches onCancel below, so tapping the button during a scan reports
        // onDialogCanceled to the listener.
        mScanButton.setOnClickListener(v -> {
            if (v.getId() == R.id.scan_button) {
                if (mIsScanning) {
                    dialog.cancel();
                } else {
                    startScan();
                }
            }
        });

        addBoundDevices();

        // Do not scan if savedInstanceState is not null
        if (savedInstanceState == null) {
            startScan();
        }

        return dialog;
    }

    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        super.onCancel(dialog);

        // mListener must be set before the dialog can be cancelled.
        mListener.onDialogCanceled();
    }

    /**
     * Set only in onAttach, so registerReceiver and unregisterReceiver work only after the
     * fragment is attached.
     */
    private Context context;

    /**
     * Callback method invoked when the permission request is complete
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_REQ_CODE) {
            // Only one permission is requested, so the first grant result decides.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                // Show the permission rationale
                mPermissionRationale.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void startScan() {
        if (ContextCompat.checkSelfPermission(testContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation?
            if (mPermissionRationale != null
                    && ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    && mPermissionRationale.getVisibility() == View.GONE /* not visible */) {
                // Show explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                mPermissionRationale.setVisibility(View.VISIBLE);
            } else if (!isAdded()) {
                // An invisible scan has no screen of its own, so the activity it was started from
                // asks. The scan then starts on the next call.
                if (testContext instanceof Activity)
                    ActivityCompat.requestPermissions((Activity) testContext, new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    }, REQUEST_PERMISSION_REQ_CODE);
            } else {
                // No explanation needed, we can request the permission.
                requestPermissions(new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, REQUEST_PERMISSION_REQ_CODE);
            }
        } else {
            // Permission has already been granted
            if (mPermissionRationale != null) {
                mPermissionRationale.setVisibility(View.GONE);
            }

            // Cleared on every start, so a restart from the button begins with an empty list.
            mAdapter.clearDevices();
            if (mScanButton != null)
                mScanButton.setText(R.string.scanner_action_cancel);

            //Get Bluetooth scanner instance
            BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();

            //Settings for Bluetooth scanner
            ScanSettings settings = new ScanSettings.Builder()
                    //Set scan mode
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    //Set the delay for reporting batched scan results
                    .setReportDelay(1000)
                    //Set whether hardware batching should be use if possible
                    .setUseHardwareBatchingIfSupported(false)
                    .build();

            //Filter by service UUID
            List<ScanFilter> filters = new ArrayList<>();
            // This is the only filter, so with mUuid set, only advertisers of that service UUID
            // are reported.
            ScanFilter scanFilter = new ScanFilter.Builder()
                    .setServiceUuid(mUuid)
                    .build();
            filters.add(scanFilter);

            //Start Bluetooth scan
            scanner.startScan(filters, settings, scanCallback);
            // Set after startScan so the delayed stop and the button see the scan as running.
            mIsScanning = true;
            // Runs SCAN_DURATION after the start. If the scan was already stopped, it does
            // nothing. A stop still pending from an earlier scan is dropped first.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(() -> {
                if (mIsScanning) {
                    stopScan();
                }
            }, SCAN_DURATION);
        }
    }


    @SuppressLint("MissingPermission")
    private void stopScan() {
        if (mIsScanning) {
            if (mScanButton != null) {
                mScanButton.setText(R.string.scanner_action_scan);
            }

            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
            mIsScanning = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register Broadcast Receiver for incoming installation IDs
        registerReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister Broadcast Receiver for incoming installation IDs
        unregisterReceiver();
    }

    /**
     * The report delay of 1000 ms makes results arrive in batches about once a second, so only
     * onBatchScanResults feeds the adapter.
     */
    private ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onScanResult(int callbackType, ScanResult result)
        {

        }

        @Override
        public void onBatchScanResults(List<ScanResult> results)
        {
            mAdapter.update(results);
        }

        @Override
        public void onScanFailed(int errorCode)
        {

        }
    };

    // Listener for installations added for bonded devices
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (action == null) return;

            if (action.equals("BROADCAST_INSTALLATION_ID_RECEIVED")) {

                // With no InstID extra, installationId is null and is passed on as is.
                String installationId = intent.getStringExtra("InstID");

                // Broadcasts that arrive before any device was tapped are ignored.
                if (lastClickedBluetoothDevice == null) return;

                Set<BluetoothDevice> bonds = mBluetoothAdapter.getBondedDevices();

                for (BluetoothDevice bond : bonds) {
                    // Bonded devices are matched by MAC address; the loop returns at the first
                    // match.
                    if (bond.getAddress().equals(lastClickedBluetoothDevice.getAddress()))
                    {
                        // An installation ID already stored is left unchanged, and the current
                        // installation is switched only when a new one is added.
                        if (AppPrefs.getInstallation(installationId) == null) {
                            // add device to db
                            AppPrefs.setCurrentInstallationId(installationId);
                            AppPrefs.addInstallation(installationId, "", "");
                        }
                        return;
                    }
                }
            }
        }
    };

    public void registerReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_INSTALLATION_ID_RECEIVED");

        // The action string must equal the sender's exactly; LocalBroadcastManager delivers only
        // broadcasts sent inside this process.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    /**
     * mBluetoothAdapter and mAdapter must both be set first, as they are in onCreate with
     * onCreateDialog, or in startInvisibleScan.
     */
    private void addBoundDevices() {

        // Following code is used to get back bonded devices
        final Set<BluetoothDevice> bonds = mBluetoothAdapter.getBondedDevices();
        mAdapter.addBondedDevices(bonds);
    }

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(BluetoothDevice bluetoothDevice, @NonNull String name);

        void onDialogCanceled();
    }
}
