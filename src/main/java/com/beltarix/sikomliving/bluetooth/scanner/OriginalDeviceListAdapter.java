/*
 * Backs a scanner list with two sections: bonded devices that have also appeared in a scan, and
 * newly seen unbonded devices, each under a title row. addBondedDevices seeds a lookup pool.
 * update filters scan results by manufacturer id, routes each result to the bonded or unbonded
 * list and refreshes its name and rssi. getCount, getItem and getItemViewType share one position
 * layout, so a change to any of them needs the other two to follow.
 */
package com.beltarix.sikomliving.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltarix.sikomliving.bluetooth.SISP.SISPManager;
import com.beltarix.sikomliving.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * An adapter for the list of devices found. When a single peripheral is found on multiple channels it will be displayed only once on the list.
 */
public class OriginalDeviceListAdapter extends BaseAdapter {

	private final static int TYPE_TITLE = 0;
	private final static int TYPE_ITEM = 1;
	private final static int TYPE_EMPTY = 2;

	private final ArrayList<ExtendedBluetoothDevice> mListValues;
	/**
	 * Pool of every bonded device; an entry is shown only after a scan result matches it and
	 * copies it into bondedSikomDevices.
	 */
	private final ArrayList<ExtendedBluetoothDevice> allBondedDevices;
	/**
	 * Filled only from allBondedDevices, so each entry here was built by the bonded constructor
	 * and has isBonded set.
	 */
	private final ArrayList<ExtendedBluetoothDevice> bondedSikomDevices;
	private final Context mContext;

	public OriginalDeviceListAdapter(final Context context) {
		super();
		bondedSikomDevices = new ArrayList<>();
		allBondedDevices = new ArrayList<>();
		mListValues = new ArrayList<>();
		mContext = context;
	}

	public void addBondedDevices(Set<BluetoothDevice> bondedDevices){
		for (BluetoothDevice bondedDevice : bondedDevices) {
			allBondedDevices.add(new ExtendedBluetoothDevice(bondedDevice));
		}
		notifyDataSetChanged();
	}

	public void update(final List<ScanResult> scanResults) {
		for (final ScanResult result : scanResults) {
			final ScanRecord scanRecord = result.getScanRecord();
			final SparseArray<byte[]> manufacturerDataSparseArray = scanRecord != null ? scanRecord.getManufacturerSpecificData() : null;
			// A result with no scan record or no manufacturer data gets 0 here in place of a key.
			final int sikomCompanyId = manufacturerDataSparseArray != null ? manufacturerDataSparseArray.keyAt(0) : 0;

			if (sikomCompanyId == SISPManager.SIKOM_MANUFACTURER_ID) { // 0x5EF
				ExtendedBluetoothDevice device = findBondedDevice(result);
				if (device != null) {
					// contains compares references because ExtendedBluetoothDevice does not
					// override equals; the same pooled object is returned on every scan, so it is
					// added once.
					if (!bondedSikomDevices.contains(device)) {
						bondedSikomDevices.add(device);
					}
				} else {
					device = findDevice(result);
					if (device == null) {
						// This device was not in the list of bonded devices and it is new: add it.
						device = new ExtendedBluetoothDevice(result);
						mListValues.add(device);
					}
				}

				// Update device data
				device.name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
				device.rssi = result.getRssi();
			}
		}
		notifyDataSetChanged();
	}

	private ExtendedBluetoothDevice findBondedDevice(final ScanResult result) {
		for (final ExtendedBluetoothDevice device : allBondedDevices) {
			if (device.matches(result))
				return device;
		}
		return null;
	}

	private ExtendedBluetoothDevice findDevice(final ScanResult result) {
		for (final ExtendedBluetoothDevice device : mListValues) {
			if (device.matches(result))
				return device;
		}
		return null;
	}

	/**
	 * Clears only the unbonded section; bonded entries stay until the adapter is rebuilt.
	 */
	public void clearDevices() {
		mListValues.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// Example: 2 bonded and 3 unbonded devices give 3 + 4 = 7 rows; no bonded and no unbonded
		// devices give 2 rows, a title and the empty placeholder.
		int bondedCount = bondedSikomDevices.size() + 1; // +1 for header
		int unBondedCount = mListValues.isEmpty() ? TYPE_EMPTY : mListValues.size() + 1; // header plus empty row, or +1 for header

		// If no bonded devices, the bonded section is not shown
		if(bondedCount == 1){
			return unBondedCount;
		}else{
			return bondedCount + unBondedCount;
		}
	}

	@Override
	public Object getItem(final int position) {

		// Example with 2 bonded devices: position 0 is the bonded title, 1 and 2 are bonded
		// devices, 3 is the unbonded title and 4 maps to mListValues index 4 - 2 - 2 = 0.
		final int bondedSize = bondedSikomDevices.size();

		// First header item at 0.
		if(bondedSize == 0) {
			if(position == 0) {
				return R.string.scanner_subtitle_not_bonded;
			}else {
				return mListValues.get(position - 1); // Minus header item position
			}
		}
		else {

			if(position == 0) { // First header item at 0.
				return R.string.scanner_subtitle_bonded;
			}
			else {
				if (position < bondedSize + 1) {
					return bondedSikomDevices.get(position - 1);
				}
				else {
					if(position == bondedSize + 1) { // Header item after bonded list
						return R.string.scanner_subtitle_not_bonded;
					}
					else {
						return mListValues.get(position - bondedSize - 2); // Minus header items for bonded and none bonded lists.
					}
				}
			}
		}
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
		return getItemViewType(position) == TYPE_ITEM;
	}

	@Override
	public int getItemViewType(final int position) {
		// Titles sit at 0 and, when bonded devices exist, right after them; the last row is the
		// placeholder only when no unbonded device has been found.
		if (position == 0)
			return TYPE_TITLE;
		else if(!bondedSikomDevices.isEmpty() && position == bondedSikomDevices.size() + 1)
			return TYPE_TITLE;
		else if (position == getCount() - 1 && mListValues.isEmpty())
			return TYPE_EMPTY;
		else
			return TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, final View convertView, final ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(mContext);

		View view = convertView;
		final int type = getItemViewType(position);
		switch (type) {
		case TYPE_TITLE:
			if (view == null) {
				view = inflater.inflate(R.layout.device_list_title, parent, false);
			}

			// Title positions make getItem return a string resource id, boxed as Integer.
			int titleID = (Integer) getItem(position);

			TextView text = (TextView) view;
			text.setText(titleID);
			return text;
		case TYPE_EMPTY:
			if (view == null) {
				view = inflater.inflate(R.layout.device_list_empty, parent, false);
			}
			return view;
		default:
			ViewHolder viewHolder;
			// A freshly inflated row gets its holder stored as the view tag, so recycled rows skip
			// the findViewById lookups.
			if (view == null) {
				view = inflater.inflate(R.layout.device_list_row, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.name = view.findViewById(R.id.name);
				viewHolder.address = view.findViewById(R.id.address);
				viewHolder.rssi = view.findViewById(R.id.rssi);
				view.setTag(viewHolder);
			}

			final ExtendedBluetoothDevice item = (ExtendedBluetoothDevice) getItem(position);
			viewHolder = (ViewHolder) view.getTag();

            final String deviceName = item.name;
            if (deviceName != null) {
            	viewHolder.name.setText(deviceName);
            } else {
				viewHolder.name.setText(mContext.getString(R.string.not_available));
			}

			viewHolder.address.setText(item.device.getAddress());
            // bonded devices that were not seen in a scan have no rssi and stay at NO_RSSI.
			if (item.isBonded && item.rssi == ExtendedBluetoothDevice.NO_RSSI) {
				viewHolder.rssi.setVisibility(View.GONE);
			} else {
				// Maps rssi from -127 to -20 onto 0 to 100; for example -60 gives 100 * 67 / 147 =
				// 45.58, truncated to 45.
				final int rssiPercent = (int) (100.0f * (127.0f + item.rssi) / (127.0f + 20.0f));
				viewHolder.rssi.setImageLevel(rssiPercent);
				viewHolder.rssi.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	/**
	 * Holds one row's child views so getView can rebind them on reuse.
	 */
	private class ViewHolder {
		private TextView name;
		private TextView address;
		private ImageView rssi;
	}
}
