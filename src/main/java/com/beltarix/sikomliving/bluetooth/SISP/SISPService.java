/*
 * Frames outgoing SISP requests as semicolon-separated text, then sends each frame to a device's
 * manager, or queues it and connects when the link is not ready. Incoming byte chunks are joined
 * per device into one partial message until its length field says the frame is complete. Each
 * complete frame goes out as a local broadcast. The receiver registered in onCreate then routes
 * it: control replies go to BluetoothClient, and all others become property maps for the device's
 * entity. Two maps are shared across calls: the per-device partial messages and the per-address,
 * per-key counts of requested properties.
 */
package com.beltarix.sikomliving.bluetooth.SISP;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.bluetooth.BluetoothClient;
import com.beltarix.sikomliving.bluetooth.BluetoothSecurity;
import com.beltarix.sikomliving.bluetooth.UnfinishedSispMessage;
import com.beltarix.sikomliving.bluetooth.profile.BleMulticonnectProfileService;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.network.PropertyHistoryGetter;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import no.nordicsemi.android.ble.BleManager;

public class SISPService extends BleMulticonnectProfileService implements SISPManagerCallbacks {
    private static final String TAG = "SISPService";
    private static final String PROTOCOL_VERSION = "A";
    /**
     * Holds at most one partial message per device. An entry is created on the first chunk and
     * removed once the frame is broadcast or the device is disconnected for a bad header, so the
     * next chunk starts a new frame.
     */
    private HashMap<BluetoothDevice, UnfinishedSispMessage> unfinishedMessages = new HashMap<>();

    public static final String MESSAGE_RECEIVED = "MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE_TYPE = "EXTRA_MESSAGE_TYPE";
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";

    public static final String BROADCAST_SISP_TX      = "BROADCAST_SISP_TX";

    /**
     * Single binder instance returned to every client. parseResponse also uses it to disconnect a
     * device that sent a malformed header.
     */
    private final LocalBinder mBinder = new SISPBinder();

    /**
     * Maps device address to property key to the number of times that key was put into an outgoing
     * property request. It is raised in the map form of messageRequest and lowered only through
     * updatePropertyCountForDevice, never below zero.
     */
    private HashMap<String, HashMap<String, Integer>> propertyCounter = new HashMap<>();


    /**
     * Client-facing request API. Each typed helper reduces to a routing field plus a data string
     * and ends in messageRequest(device, path, data), which does the enable, ready and queue
     * checks.
     */
    public class SISPBinder extends LocalBinder implements SISPInterface {

        BluetoothClient bluetoothClient = BluetoothClient.getInstance();

        @Override
        public void messageRequest(BluetoothDevice device, String messageType, Map<String, String> properties) {
            StringBuilder stringBuilder = new StringBuilder();

            // A null value turns the entry into a name-only item, as used for reads; a non-null
            // value converts the name and value together. Items are joined with commas.
            for (Map.Entry<String, String> propertyValuePair : properties.entrySet()) {
                String key = propertyValuePair.getKey();
                String value = propertyValuePair.getValue();

                String sispProperty;
                if (value == null) {
                    sispProperty = SISPParser.convertPropertyNameToSisp(key);
                } else {
                    sispProperty = SISPParser.convertPropertyToSisp(key, value);
                }

                // Properties that convert to an empty string are left out of the frame and are not
                // counted.
                if (sispProperty != null && sispProperty.equals("")) continue;

                stringBuilder.append(sispProperty);
                stringBuilder.append(",");

                // Counted per key actually included, so a write of two properties raises two
                // counters by one each for this device address.
                updatePropertyCountForDevice(device.getAddress(), key, true);
            }

            // An empty map yields an empty data string, which fullStatus relies on. For items "X"
            // and "Y" the builder holds "X,Y," and is trimmed to "X,Y".
            String str = stringBuilder.toString();
            if (str.length() > 0) {
                // Drop the trailing comma
                str = str.substring(0, str.length() - 1);
            }
            messageRequest(device, messageType, str);
        }

        @Override
        public void messageRequest(BluetoothDevice device, String path, String data) {

            if (!bluetoothClient.isBLEEnabled()) {

                bluetoothClient.broadcastBluetoothDisabled();
                return;
            }

            if (device == null) return;

            String deviceAddress = null;
            deviceAddress = device.getAddress();
            if (deviceAddress == null) return;

            // Any outgoing request cancels a pending disconnect scheduled on the device's entity,
            // keeping the link open while traffic continues.
            BluetoothEntity bluetoothEntity = AppData.getInstance().getBluetoothEntityForBluetoothDevice(device);
            if (bluetoothEntity != null) {
                // Cancel any pending disconnection when a message is sent
                bluetoothEntity.cancelDisconnect();
            }

            // The cast holds because initializeManager creates every manager of this service as a
            // SISPManager.
            SISPManager manager = (SISPManager) getBleManager(device);
            // When the link is not ready, the raw path and data are queued in BluetoothClient and
            // a connect is started; the message is not framed at this point.
            if (isReady(device)) {
                Log.d("SL", "[" + device.getName() + "] Send [" + path + "]: " + data);
                manager.send(SISPService.sendGeneralMessage(path, data));
            } else {
                Log.d("SL", "[" + device.getName() + "] Queuing [" + path + "]: " + data);
                bluetoothClient.queueMessageRequestForDevice(device, path, data);
                connect(device);
            }
        }

        @Override
        public void write(BluetoothDevice device, Map<String, String> properties) {
            messageRequest(device, "W", properties);
        }

        @Override
        public void writeMultiple(BluetoothDevice device, Map<String, String> properties) {
            messageRequest(device, "WM", properties);
        }

        @Override
        public Integer getPropertyCount(String deviceAddress, String key) {
            if (propertyCounter == null) return 0;

            HashMap<String, Integer> propertyCounterForDevice = propertyCounter.get(deviceAddress);
            if (propertyCounterForDevice == null) return 0;

            Integer count = propertyCounterForDevice.get(key);
            if (count == null) return 0;

            return propertyCounterForDevice.get(key);
        }

        @Override
        public void updatePropertyCountForDevice(String deviceAddress, String key, boolean increase) {
            HashMap<String, Integer> propertyCounterForDevice = propertyCounter.get(deviceAddress);
            if (propertyCounterForDevice == null) {
                propertyCounterForDevice = new HashMap<>();
            }

            Integer count = propertyCounterForDevice.get(key);
            if (count == null) {
                count = 0;
            }
            if (increase) {
                propertyCounterForDevice.put(key, count + 1);
            } else if (count > 0) {
                propertyCounterForDevice.put(key, count - 1);
            }


            propertyCounter.put(deviceAddress, propertyCounterForDevice);
        }

        @Override
        public void resetAllPropertyCountsForDevice(String deviceAddress) {
            HashMap<String, Integer> propertyCounterForDevice = new HashMap<>();
            propertyCounter.put(deviceAddress, propertyCounterForDevice);
        }

        @Override
        public void quickStatus(BluetoothDevice device) {
            // All values are null, so every key is sent as a name-only read. The anonymous HashMap
            // gives hash order, not the order written here, in the frame.
            messageRequest(device, "R",
            new HashMap<String, String>(){{
                put("best_effort_name", null);
                put("switch_mode_program", null);
                put("firmware_version", null);
                put("switch_mode", null);
                put("temperature_eco", null);
                put("temperature_comfort", null);
                put("temperature", null);
            }});
        }

        @Override
        public void fullStatus(BluetoothDevice device) {
            // An empty map sends a read with empty data and changes no counters.
            messageRequest(device, "R", new HashMap<String, String>());
        }

        @Override
        public void getDeviceDetails(BluetoothDevice device) {
            // The raw read list goes straight to the string form, so these names are not converted
            // or counted.
            messageRequest(device, "R", "WpEcoMon," +
                    "WpEcoTue," +
                    "WpEcoWed," +
                    "WpEcoThu," +
                    "WpEcoFri," +
                    "WpEcoSat," +
                    "WpEcoSun," +
                    "DevT," +
                    "DevID," +
                    "FwVersion");
        }

        @Override
        public void getTrusted(BluetoothDevice device) {
            messageRequest(device, "GetTrusted", "");
        }

        @Override
        public void getTemperatureLog(BluetoothDevice device, PropertyHistoryGetter.AggregationPeriod aggregationPeriod) {
            // HOUR reads the per-minute log, DAY the 15-minute log and WEEK the hourly log. Any
            // other period sends nothing.
            switch (aggregationPeriod){
                case HOUR:
                    messageRequest(device, "R", "TLogMinute");
                    break;
                case DAY:
                    messageRequest(device, "R", "TLog15min");
                    break;
                case WEEK:
                    messageRequest(device, "R", "TLogHour");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void getPowerLog(BluetoothDevice device, PropertyHistoryGetter.AggregationPeriod aggregationPeriod) {
            // Only HOUR and DAY have a power log request; every other period sends nothing.
            switch (aggregationPeriod){
                case HOUR:
                    messageRequest(device, "R", "PLogMinute");
                    break;
                case DAY:
                    messageRequest(device, "R", "PLogHour");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void setTime(BluetoothDevice device) {
            // The English three-letter day name is joined with no separator to the local date-time
            // in the default time zone. A Tuesday therefore yields "Tue" followed directly by the
            // yyyy-MM-ddTHH:mm:ss text.
            Date currentDate = Calendar.getInstance().getTime();
            DateFormat day = new SimpleDateFormat("EEE", Locale.ENGLISH);
            DateFormat fullDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

            String dateTime = day.format(currentDate) + fullDate.format(currentDate);

            messageRequest(device, "W", "DateTime:" + dateTime);
        }

        @Override
        public void setLoadPower(BluetoothDevice device, int loadPower){
            messageRequest(device, "W", "LoadPower:" + loadPower);
        }

        @Override
        public void setInstallationIdKey(BluetoothDevice device, String key){
            messageRequest(device, "SetInstIDKey", key);
        }

        @Override
        public void setInstallationName(BluetoothDevice device, String name){
            messageRequest(device, "SetInstName", name);
        }

        @Override
        public void getInstallationName(BluetoothDevice device){
            messageRequest(device, "GetInstName", "");
        }

        @Override
        public void setEasyLock(BluetoothDevice device, boolean value){
            // The boolean is sent as "1" or "0".
            messageRequest(device, "W", "EasyLock:" + (value? "1" : "0"));
        }

        @Override
        public void getWeekProgram(BluetoothDevice device) {
            messageRequest(device, "R", "WpEcoEn," +
                    "WpEcoMon," +
                    "WpEcoTue," +
                    "WpEcoWed," +
                    "WpEcoThu," +
                    "WpEcoFri," +
                    "WpEcoSat," +
                    "WpEcoSun");
        }

        @Override
        public void getInstallationId(BluetoothDevice device) {
            messageRequest(device, "GetInstID", "");
        }

        @Override
        public void getAppVersion(BluetoothDevice device) {
            messageRequest(device, "GetAppVersion", "");
        }

        @Override
        public void sendInstallationId(BluetoothDevice device, String installationId) {
            messageRequest(device, "InstID", installationId);
        }

        @Override
        public void noBond(BluetoothDevice device) {
            messageRequest(device, "NoBond", "");
        }

        @Override
        public void secure(BluetoothDevice device) {
            messageRequest(device, "Secure", "");
        }

        @Override
        public void trustReq(BluetoothDevice device, String solution) {
            messageRequest(device, "TrustReq", solution);
        }

        @Override
        public void trustReply(BluetoothDevice device, String trust) {
            // The reply value is sent with a "0x" prefix added to the given string.
            messageRequest(device, "TrustReply", "0x" + trust);
        }

        @Override
        public void removeDevice(BluetoothEntity bluetoothEntity) {
            // The entity is removed from app data before the bond is removed and the link is
            // closed.
            AppData.getInstance().removeBluetoothEntity(bluetoothEntity);

            BluetoothDevice device = bluetoothEntity.getBluetoothDevice();

            BluetoothClient.removeBond(device);
            disconnect(device);
        }
    }

    @Override
    protected LocalBinder getBinder() {
        return mBinder;
    }

    @Override
    protected BleManager<SISPManagerCallbacks> initializeManager() {
        return new SISPManager(this);
    }

    @Override
    protected void onRebind() { }

    @Override
    protected void onUnbind() { }

    /**
     * Nothing is done after a write; replies come in through onDataReceived.
     */
    @Override
    public void onDataSent(BluetoothDevice device, byte[] data) {

    }

    /**
     * Runs from the local broadcast receiver with the routing field taken from a completed frame.
     * Without the client's bound service the message is dropped. Control routing fields are
     * answered or forwarded and then return early. Any other field is parsed into properties for
     * the device's entity, together with the binder.
     */
    public void onMessageReceived(BluetoothDevice device, String routingField, String message) {
        BluetoothClient bluetoothClient = BluetoothClient.getInstance();
        SISPBinder binder = bluetoothClient.getService();

        if (binder == null) {
            Log.w("SL", "[" + device.getName() + "] Binder was null. Not handling received message");
            return;
        }

        Log.d("SL", "[" + device.getName() + "] Rcvd [" + routingField + "]: " + message);

        String sispDataField =  SISPParser.retrieveSispDataField(message);

        if (routingField.equals("SetInstIDKey")) {
            bluetoothClient.onSetInstIdKeyReceived(device, sispDataField);
            return;
        } else if (routingField.equals("Untrusted")) {
            bluetoothClient.onUntrustedReceived(device);
            return;
        } else if (routingField.equals("Trusted")) {
            bluetoothClient.broadcastTrusted(device);
            return;
        } else if (routingField.equals("InstName")) {
            bluetoothClient.onInstallationNameReceived(device, sispDataField);
            return;
        } else if (routingField.equals("InstID")) {
            bluetoothClient.broadcast(device, "BROADCAST_INSTALLATION_ID_RECEIVED", sispDataField);
            return;
        } else if (routingField.equals("Idle")) {
            bluetoothClient.broadcastBluetoothDeviceIdle(device);
            return;
        } else if (routingField.equals("TrustReply")) {
            bluetoothClient.onTrustReplyReceived(device, sispDataField);
            return;
        } else if (routingField.equals("TrustReq")) {
            // A trust challenge is solved with the current installation's key, and the answer is
            // sent straight back as a TrustReply request.
            String solution = BluetoothSecurity.solveTrustProblem(device, sispDataField, AppPrefs.getCurrentInstallation().getKey());

            bluetoothClient.getService().trustReply(device, solution);
            return;
        } else if (routingField.equals("GetInstID")) {
            // The device asked for the installation id, so the current one is sent back
            // unprompted.
            bluetoothClient.getService().sendInstallationId(device, AppPrefs.getCurrentInstallationId());
            return;
        } else if (routingField.equals("AppVersion")) {
            bluetoothClient.onAppVersionReceived(device, sispDataField);
            return;
        }

        // Nothing is applied when the device has no entity or the data field cannot be turned into
        // a property map.
        Map<String, String> propertiesDictionary = SISPParser.convertSispToProperties(sispDataField, routingField);

        BluetoothEntity bluetoothEntity = AppData.getInstance().getBluetoothEntityForBluetoothDevice(device);
        if (bluetoothEntity != null && propertiesDictionary != null) {
            bluetoothEntity.parseReceivedProperties(propertiesDictionary, binder);
        }
    }

    @Override
    public void onCreate() {
        Log.d("SL", "SISP Service created");
        super.onCreate();
        // The receiver is registered once the base service has been created and is unregistered in
        // onDestroy before super.onDestroy, pairing the two lifetimes.
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getApplicationContext());
        manager.registerReceiver(sispBroadcastReceiver, setupSispIntentFilter());
    }

    @Override
    public void onDestroy() {
        Log.d("SL", "SISP Service destroyed");
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getApplicationContext());
        manager.unregisterReceiver(sispBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onDataReceived(BluetoothDevice device, byte[] data) {
        // Chunks are appended to the device's partial message, which is created on the first chunk
        // of a frame.
        UnfinishedSispMessage unfinishedMessage = unfinishedMessages.get(device);
        if (unfinishedMessage == null) {
            unfinishedMessage = new UnfinishedSispMessage();
            unfinishedMessages.put(device, unfinishedMessage);
        }

        parseResponse(device, data, unfinishedMessage);
    }

    /**
     * Reassembles one frame from BLE chunks. Semicolon positions are stored as absolute offsets in
     * the growing message, up to seven of them. The length field is read only from the first chunk
     * of a frame. The frame is complete once the received count reaches that length, and it is
     * then broadcast.
     */
    private void parseResponse(BluetoothDevice device, byte[] data, UnfinishedSispMessage unfinishedMessage) {
        unfinishedMessage.addData(data);
        ArrayList<Integer> semiColonLocations = unfinishedMessage.getSemiColonLocations();

        if (unfinishedMessage.getCurrentCharCount() <= unfinishedMessage.getFinalCharCount()) {
            // We still haven't received all the data

            // Record the positions of the first semicolons in the package
            for (int i = 0; i < data.length; ++i) {
                char character = (char)data[i];

                // Only the first seven semicolons are needed: the second one ends the length
                // field, and the sixth and seventh enclose the routing field.
                if (character == ';' && semiColonLocations.size() < 7) {
                    semiColonLocations.add(unfinishedMessage.getCurrentCharCount() + i);
                }
            }

            // The length must be found in the first chunk. For "$A;0123;..." the semicolons sit at
            // offsets 2 and 7, and characters 3 to 6 give 123.
            if (unfinishedMessage.getCurrentCharCount() == 0) {
                if (semiColonLocations.size() > 1) {
                    int first = semiColonLocations.get(0);
                    int second = semiColonLocations.get(1);

                    StringBuilder lengthCharacters = new StringBuilder();
                    for (int i = first + 1; i < second; ++i) {
                        byte b = unfinishedMessage.getMessage().get(i);
                        lengthCharacters.append((char) b);
                    }

                    int finalCharCount;
                    try {
                        finalCharCount = Integer.parseInt(lengthCharacters.toString());
                    } catch (NumberFormatException e) {
                        finalCharCount = -1;
                    }

                    // A length that is not a number is stored as -1, so both bad values lead to
                    // the same discard and disconnect.
                    if (finalCharCount < 0) {
                        // The length field could not be read. Discard the package and start fresh
                        Log.e("SL", "Received package with invalid length field. Disconnecting");
                        unfinishedMessages.remove(device);
                        mBinder.disconnect(device);
                        return;
                    }

                    unfinishedMessage.setFinalCharCount(finalCharCount);
                } else {
                    // We have not even received length yet. unable to continue without disconnecting for a fresh start
                    Log.e("SL", "Received incomplete package. Disconnecting");
                    unfinishedMessages.remove(device);
                    mBinder.disconnect(device);
                    return;
                }
            }

            // The count advances only after the semicolon offsets were computed from the old
            // count, so those offsets stay absolute.
            unfinishedMessage.appendCurrentCharCount(data.length);
        }

        // The header fields are $, length, dataType, readOptions, password and username, so the
        // routing field lies between the sixth and seventh semicolons (indexes 5 and 6). It is
        // read only if no message type was set yet.
        if (unfinishedMessage.getCurrentCharCount() >= unfinishedMessage.getFinalCharCount()) {
            // We have received all data

            if (semiColonLocations.size() > 6 && unfinishedMessage.getMessageType().equals("")) {
                int first = semiColonLocations.get(5);
                int second = semiColonLocations.get(6);

                StringBuilder routingFieldCharacters = new StringBuilder();
                for (int i = first + 1; i < second; ++i) {
                    byte b = unfinishedMessage.getMessage().get(i);
                    routingFieldCharacters.append((char) b);
                }

                unfinishedMessage.setMessageType(routingFieldCharacters.toString());
            }

            final Intent broadcast = new Intent(MESSAGE_RECEIVED);
            // The device goes under the same extra key that sispBroadcastReceiver reads. Delivery
            // through LocalBroadcastManager means onMessageReceived runs later, from the receiver.
            broadcast.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE", device);
            broadcast.putExtra(EXTRA_MESSAGE, unfinishedMessage.getCompletedMessageFromBytes());
            broadcast.putExtra(EXTRA_MESSAGE_TYPE, unfinishedMessage.getMessageType());
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);

            // Removing the entry makes the next chunk from this device start a new frame.
            unfinishedMessages.remove(device);
        }
    }

    /**
     * The receiver acts only on MESSAGE_RECEIVED intents, whatever other actions the filter lists.
     */
    private static IntentFilter setupSispIntentFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(MESSAGE_RECEIVED);
        filter.addAction(EXTRA_MESSAGE);

        return filter;
    }

    private final BroadcastReceiver sispBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Broadcasts with no device or no message are ignored; the message type becomes the
            // routing field for onMessageReceived.
            final BluetoothDevice device = intent.getParcelableExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE");

            if (MESSAGE_RECEIVED.equals(action)) {
                final String messageType = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
                final String message = intent.getStringExtra(EXTRA_MESSAGE);

                if (device == null) return;

                if (message == null) {
                    Log.e("SL", "The received message was null. Response will not be parsed.");
                    return;
                }

                onMessageReceived(device, messageType, message);
            }
        }
    };

    /**
     * Builds "$A;0000;dataType;readOptions;password;username;routing;data;", keeping readOptions
     * only when dataType is not empty. The length is counted in UTF-8 bytes with the
     * four-character placeholder still in place. The placeholder at characters 3 to 6 is then
     * replaced by the final length.
     */
    private static String createMessage(String dataType, String readOptionsString, String passwordHex, String username,
                                        String routingField, String data) {
        String message = "$A;0000;" + dataType + ";" + (dataType.equals("") ? "" : readOptionsString) + ";" + passwordHex + ";" + username + ";" + routingField + ";" + data + ";";
        int length = 0;
        try {
            // If the encoding call throws, the length stays 0 and the "0000" placeholder is kept.
            length = message.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String lengthString = "0000";

        // The length field shrinks when the placeholder is replaced, so compensate for the removed digits
        if (length > 999) {
            lengthString = String.valueOf(length);
        } else if (length > 100) {
            lengthString = String.valueOf(length - 1);
        } else if (length > 10) {
            lengthString = String.valueOf(length - 2);
        }


        return new StringBuilder(message).replace(3, 7, lengthString).toString();
    }

    /**
     * Frames a plain request that has only a routing field and data. The empty dataType also drops
     * readOptions, and messageRequest uses this for every send.
     */
    public static String sendGeneralMessage(String routingField, String data) {
        return createMessage("", "", "", "", routingField, data);
    }
}
