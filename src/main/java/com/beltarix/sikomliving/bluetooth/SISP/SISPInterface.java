/*
 * Declares the operations the app performs on a SISP device over Bluetooth: status and property
 * reads and writes, time, load power and lock settings, installation identity and name, power and
 * temperature logs, and trust and bonding steps, plus a property counter kept per address and key.
 * Most operations take the target BluetoothDevice, while the counter methods take a device address
 * string and removeDevice takes a stored BluetoothEntity.
 */
package com.beltarix.sikomliving.bluetooth.SISP;

import android.bluetooth.BluetoothDevice;

import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.network.PropertyHistoryGetter;

import java.util.Map;

public interface SISPInterface {

    //Generic
    public void quickStatus(BluetoothDevice device);
    public void fullStatus(BluetoothDevice device);
    public void setTime(BluetoothDevice device);
    public void setLoadPower(BluetoothDevice device, int power);
    public void setEasyLock(BluetoothDevice device, boolean on);
    /**
     * Returns a boxed Integer, which permits null as a type, so unboxing the result without a
     * check would throw on null.
     */
    public Integer getPropertyCount(String address, String key);
    public void updatePropertyCountForDevice(String address, String key, boolean increment);
    public void resetAllPropertyCountsForDevice(String address);
    public void messageRequest(final BluetoothDevice device, String values, String reason);
    public void getInstallationId(final BluetoothDevice device);
    public void sendInstallationId(final BluetoothDevice device, String id);
    public void getPowerLog(final BluetoothDevice device, final PropertyHistoryGetter.AggregationPeriod aggregationPeriod);
    public void getTemperatureLog(final BluetoothDevice device, final PropertyHistoryGetter.AggregationPeriod aggregationPeriod);
    public void getInstallationName(final BluetoothDevice device);
    public void setInstallationName(final BluetoothDevice device, String json);
    public void setInstallationIdKey(final BluetoothDevice device, String json);
    /**
     * Overload of messageRequest that carries the reason as a key/value map instead of a single
     * string; the compiler picks the overload from the type of the third argument.
     */
    public void messageRequest(final BluetoothDevice device, String values, Map<String, String> reason);

    //Sikom specific
    public void getDeviceDetails(final BluetoothDevice device);
    public void trustReq(final BluetoothDevice device, String reason);
    public void trustReply(final BluetoothDevice device, String reason);
    public void secure(final BluetoothDevice device);
    public void noBond(final BluetoothDevice device);
    public void removeDevice(final BluetoothEntity entity);
    public void getAppVersion(final BluetoothDevice device);
    public void getWeekProgram(final BluetoothDevice device);
    public void getTrusted(final BluetoothDevice device);
    public void write(final BluetoothDevice device, final Map<String, String> values);
    public void writeMultiple(final BluetoothDevice device, final Map<String, String> values);
}
