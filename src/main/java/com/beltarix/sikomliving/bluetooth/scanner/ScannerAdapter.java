/*
 * Backs the device list of a ScannerFragment. update keeps only batched scan results whose first
 * manufacturer-specific entry has the expected manufacturer ID, and collects them in tempDevices
 * by MAC address. For each device it updates the RSSI and reads the advertised payload as
 * registration data ('R') or as an installation ID ('F'). findCorrectDevice then picks the
 * strongest ready device, preferring one in registration mode, and only that choice is added to
 * searchedDevices, which is what the list shows. Bonded devices are held apart and used only to
 * mark the chosen device as bonded.
 */
package com.beltarix.sikomliving.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltarix.sikomliving.bluetooth.SISP.SISPManager;
import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class ScannerAdapter extends BaseAdapter {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_EMPTY = 2;
    private final ScannerFragment scannerFragment;
    /**
     * Filled by addBoundDevices with RSSI 0; each call appends, without merging entries.
     */
    private final ArrayList<BluetoothScanDevice> bondedDevices = new ArrayList<>();
    /**
     * Drives getCount, getItem and getView; only findCorrectDevice adds to it.
     */
    private final ArrayList<BluetoothScanDevice> searchedDevices = new ArrayList<>();
    /**
     * Keyed by MAC address, so repeat adverts from one device update a single entry until
     * resetTempDevices replaces the map.
     */
    private Map<String, BluetoothScanDevice> tempDevices = new HashMap<>();
    private final Context mContext;

    public ScannerAdapter(final Context context, ScannerFragment fragment) {
        mContext = context;
        scannerFragment = fragment;
    }

    public void resetTempDevices() {
        this.tempDevices = new HashMap<>();
    }

    public ArrayList<BluetoothScanDevice> getBondedDevices() {
        return bondedDevices;
    }

    public ArrayList<BluetoothScanDevice> getSearchedDevices() {
        return searchedDevices;
    }

    public void addBondedDevices(final Set<BluetoothDevice> devices) {
        for (BluetoothDevice bluetoothDevice : devices) {
            bondedDevices.add(new BluetoothScanDevice(bluetoothDevice.getAddress(), 0, bluetoothDevice, bluetoothDevice.getName()));
        }
    }

    public void update(final List<ScanResult> results) {
        for (final ScanResult result : results) {
            // Results for devices already listed in searchedDevices are skipped.
            if (findDevice(result) == null) {
                // check if this is an Sikom device
                SparseArray<byte[]> devices = result.getScanRecord() != null ? result.getScanRecord().getManufacturerSpecificData() : null;
                // Only the first manufacturer key is tested; a result with no manufacturer data
                // yields key 0.
                int manufacturerKey = devices != null && devices.size() > 0 ? devices.keyAt(0) : 0;

                if (manufacturerKey == SISPManager.SIKOM_MANUFACTURER_ID)
                {
                    try {
                        //Collect (new) information
                        String address = result.getDevice().getAddress(); //mac address
                        String name = result.getScanRecord().getDeviceName(); //device name
                        int rssi = result.getRssi();

                        //Check if BluetoothScanDevice was already added to our temp list
                        BluetoothScanDevice currentDevice = tempDevices.get(address);
                        if (currentDevice == null)
                        {
                            //Wasn't added to the list yet
                            currentDevice = new BluetoothScanDevice(address, rssi, result.getDevice(), name);
                            tempDevices.put(address, currentDevice);
                        }

                        if (currentDevice.getMacAddress().equals(address))
                            currentDevice.updateRssi(rssi);

                        // Once a device is ready its payload is no longer parsed, and every
                        // further result from it calls setDeviceFound(true) again.
                        if (currentDevice.isReady())
                        {
                            scannerFragment.setDeviceFound(true);
                        }
                        else
                        {
                            //Let's get the maufacturer specific data
                            String registrationMode = "";
                            // All manufacturer payloads are decoded as UTF-8 and joined in
                            // SparseArray order into one string.
                            for (int index = 0; index < devices.size(); index++) {
                                byte[] bytes = devices.valueAt(index);
                                registrationMode += new String(bytes, "UTF-8");
                            }
                            // The whole joined string, including its leading 'R', is stored as
                            // registration data.
                            if(!registrationMode.isEmpty() && registrationMode.charAt(0) == 'R')
                            {
                                currentDevice.setRegistrationModeData(registrationMode);
                                currentDevice.setInRegMode(true);
                            }

                            if(registrationMode.length() >= 2 && registrationMode.charAt(0) == 'F')
                            {
                                // The first two characters are dropped: "FxABC" yields "ABC", and
                                // "Fx" yields an empty ID.
                                currentDevice.setInstallationId(registrationMode.substring(2, registrationMode.length()));
                            }
                        }

                        Log.d("SL", "Device discovery: " + currentDevice.toString());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * For ready devices it keeps the highest average RSSI, tracked separately for those in and out
     * of registration mode; ties keep the entry met first in HashMap order. The registration-mode
     * winner is preferred, but only when the search is visible. Then it is appended to
     * searchedDevices on every call and marked bonded if its MAC matches a bonded entry. Otherwise
     * the best other device is returned without being listed, or null.
     */
    BluetoothScanDevice findCorrectDevice() {

        BluetoothScanDevice regDevice = null;
        BluetoothScanDevice otherDevice = null;


        for (Map.Entry<String, BluetoothScanDevice> device : tempDevices.entrySet()) {
            if (device.getValue().isInRegMode()) {
                if (regDevice == null || device.getValue().getAverageRssi() > regDevice.getAverageRssi()) {
                    if (device.getValue().isReady())
                        regDevice = device.getValue();
                }
            } else {
                if (otherDevice == null || device.getValue().getAverageRssi() > otherDevice.getAverageRssi()) {
                    if (device.getValue().isReady())
                        otherDevice = device.getValue();
                }
            }
        }

        if (regDevice != null && !scannerFragment.isInvisibleSearch()) {
            searchedDevices.add(regDevice);
            for (BluetoothScanDevice device : bondedDevices) {
                if (device.getMacAddress().equals(regDevice.getMacAddress()))
                    regDevice.setBondedSikomDevice(true);
            }
            notifyDataSetChanged();

            return regDevice;
        } else {
            if (otherDevice != null) {
                return otherDevice;
            } else {
                return null;
            }
        }
    }


    private boolean isSikomDevice(final ScanResult result) {
        SparseArray<byte[]> devices = result.getScanRecord() != null ? result.getScanRecord().getManufacturerSpecificData() : null;
        int manufacturerKey = devices != null && devices.size() > 0 ? devices.keyAt(0) : 0;

        return (manufacturerKey == SISPManager.SIKOM_MANUFACTURER_ID);
    }

    /**
     * A listed device counts only if it matches the result and the result also passes the
     * manufacturer test.
     */
    private BluetoothScanDevice findDevice(final ScanResult result) {
        for (final BluetoothScanDevice device : searchedDevices) {
            if (device.matches(result)) {
                if (isSikomDevice(result)) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * tempDevices is kept; only resetTempDevices clears the collected adverts.
     */
    public void clearDevices() {
        searchedDevices.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list still reports one row, so the empty-state view can show.
        return searchedDevices.isEmpty() ? 1 : searchedDevices.size();
    }

    @Override
    public Object getItem(final int position) {
        return searchedDevices.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(final int position) {
        // The empty-state row cannot be clicked.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(final int position) {
        // Position is ignored: every row is an item when devices exist, and the single row is the
        // empty view otherwise.
        if(searchedDevices.isEmpty()) {
            return TYPE_EMPTY;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final int type = getItemViewType(position);

        switch (type) {
            case TYPE_TITLE:{
                break;
            }
            case TYPE_EMPTY:{
                // The text is set only when the view is first inflated; a recycled empty view
                // keeps its text.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.device_list_empty, parent, false);

                    // create empty list text
                    TextView deviceListEmptyTextView = convertView.findViewById(R.id.device_list_empty_text);
                    deviceListEmptyTextView.setText(TranslationData.t("no_devices_found"));
                }

                break;
            }
            case TYPE_ITEM:{
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.device_list_row, parent, false);
                    final ViewHolder holder = new ViewHolder();
                    holder.name = convertView.findViewById(R.id.name);
                    holder.address = convertView.findViewById(R.id.address);
                    holder.rssi = convertView.findViewById(R.id.rssi);
                    convertView.setTag(holder);
                }

                final BluetoothScanDevice item = (BluetoothScanDevice) getItem(position);
                final ViewHolder holder = (ViewHolder) convertView.getTag();

                final String name = item.getDeviceName();
                holder.name.setText(name != null ? name : mContext.getString(R.string.not_available));
                holder.address.setText(item.getMacAddress());

                //Adjustments to get percent value
                int rssiPercent = (int) ((127.0f + item.getAverageRssi()) * 100.0f / (127.0f + 20.0f));

                holder.rssi.setImageLevel(rssiPercent);
                holder.rssi.setVisibility(View.VISIBLE);

                holder.rssi.setVisibility(View.GONE);

                break;
            }
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView name;
        private TextView address;
        private ImageView rssi;
    }


}
