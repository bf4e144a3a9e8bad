// Stand-in: the device side of a standalone Bluetooth thermostat, played through Robolectric's Bluetooth shadows.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * A plain stand-in of a standalone Bluetooth thermostat, the device side of the SISP protocol,
 * written from the app's callers, not from a real device. It lives inside
 * Robolectric's Bluetooth shadows, so the app's own scanner, BLE library and SISP code run against it:
 *   advertise()   starts advertising while not connected: every ADVERTISING_MS the next of its
 *                 advertisements (manufacturer id 1519: "R<name>" while in registration mode, and
 *                 "F:<installation id>") reaches each running LE scan;
 *   connection    a GATT connection to its address gets the UART-style service (RX write, TX notify
 *                 with its CCCD) and is connected; what the app writes to RX is read as SISP frames,
 *                 and each reply goes back as TX notifications of 20 bytes;
 *   bonding       "Secure" bonds it: the bond state and the system's bond broadcasts, as the phone
 *                 would after the device asked for security.
 * Requests answered from its state: GetAppVersion, GetInstName, SetInstIDKey, SetInstName, GetTrusted
 * (Trusted once bonded and given an installation key, else Untrusted), Secure, TrustReq (the challenge
 * in AES/ECB under a key made from its installation key), R (the named values, or all of them for an
 * empty list) and W/WM (stored, then confirmed in an SM reply). After IDLE_MS without a request it
 * sends Idle. Not answered: GetInstID, NoBond and the logs.
 */
public class BluetoothThermostatStandIn {

    public static final long IDLE_MS = 1000;
    public static final long ADVERTISING_MS = 300;

    private static final UUID SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID RX = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID TX = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothDevice device;
    private final String name;
    private final String appVersion;
    private final Map<String, String> values = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable idle = () -> reply("Idle", "");
    private boolean registrationMode;
    private String installationId = "0";
    private String installationKey;
    private String installationName = "";
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic tx;
    private ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private int advertisement;

    /** values: its SISP keys (T, TComf, TEco, Eco, WpEcoEn, DevName, FwVersion, DevCompatT, ...). */
    public BluetoothThermostatStandIn(String address, String name, String appVersion, Map<String, String> values) {
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        this.name = name;
        this.appVersion = appVersion;
        this.values.putAll(values);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnection);
    }

    /** The user pressed its button: it advertises registration mode. */
    public BluetoothThermostatStandIn inRegistrationMode() {
        registrationMode = true;
        return this;
    }

    /** Already part of an installation. */
    public BluetoothThermostatStandIn inInstallation(String id, String key, String installation) {
        installationId = id;
        installationKey = key;
        installationName = installation;
        return this;
    }

    /** Already bonded to this phone. */
    public BluetoothThermostatStandIn bonded() {
        bond(false);
        return this;
    }

    public void advertise() {
        List<String> payloads = new ArrayList<>(List.of("F:" + installationId.replace("0x", "")));
        if (registrationMode) payloads.add("R" + name);
        ScanResult result = scanResult(payloads.get(advertisement++ % payloads.size()));
        if (!isConnected()) {
            for (ScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
        handler.postDelayed(this::advertise, ADVERTISING_MS);
    }

    public BluetoothDevice device() {
        return device;
    }

    public String value(String key) {
        return values.get(key);
    }

    /** The routing field and data of every request, in order. */
    public List<String> requests() {
        return requests;
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    public boolean isBonded() {
        return device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public String installationId() {
        return installationId;
    }

    public String installationKey() {
        return installationKey;
    }

    public String installationName() {
        return installationName;
    }

    private ScanResult scanResult(String payload) {
        byte[] data = payload.getBytes(StandardCharsets.UTF_8);
        byte[] local = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.writeBytes(new byte[]{2, 0x01, 0x06, (byte) (local.length + 1), 0x09});
        record.writeBytes(local);
        record.writeBytes(new byte[]{(byte) (data.length + 3), (byte) 0xFF, (byte) 0xEF, 0x05});
        record.writeBytes(data);
        return new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), -60, System.nanoTime());
    }

    private void onConnection(BluetoothGatt newGatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(RX, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        tx = new BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        tx.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(tx);

        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(tx);
        gatt = newGatt;
        app = shadow.getGattCallback();
        incoming = new ByteArrayOutputStream();
        shadow.setGattCallback(new Relay());
        // connectGatt returns before the link comes up, as on a phone
        handler.post(newGatt::connect);
    }

    private void onWrite(BluetoothGattCharacteristic characteristic) {
        if (!characteristic.getUuid().equals(RX)) return;
        incoming.writeBytes(characteristic.getValue());
        String text = incoming.toString(StandardCharsets.UTF_8);
        String[] header = text.split(";", -1);
        if (header.length < 3 || incoming.size() < Integer.parseInt(header[1])) return;
        incoming = new ByteArrayOutputStream();
        // $A;len;dataType;readOptions;password;username;routing;data;
        String[] fields = text.split(";", 8);
        String data = fields[7].substring(0, fields[7].length() - 1);
        requests.add(fields[6] + " " + data);
        handler.post(() -> answer(fields[6], data));
    }

    private void answer(String routing, String data) {
        switch (routing) {
            case "GetAppVersion":
                reply("AppVersion", appVersion);
                break;
            case "GetInstName":
                reply("InstName", installationName);
                break;
            case "SetInstIDKey":
                installationId = data.split(":")[0];
                installationKey = data.split(":")[1];
                registrationMode = false;
                break;
            case "SetInstName":
                installationName = data;
                break;
            case "GetTrusted":
                reply(isBonded() && installationKey != null ? "Trusted" : "Untrusted", "");
                break;
            case "Secure":
                bond(true);
                break;
            case "TrustReq":
                reply("TrustReply", "0x" + trustAnswer(data.replace("0x", "")));
                break;
            case "R":
                List<String> names = data.isEmpty() ? new ArrayList<>(values.keySet()) : Arrays.asList(data.split(","));
                reply("SM", pairs(names));
                break;
            case "W":
            case "WM":
                List<String> written = new ArrayList<>();
                for (String pair : data.split(",")) {
                    values.put(pair.substring(0, pair.indexOf(':')), pair.substring(pair.indexOf(':') + 1));
                    written.add(pair.substring(0, pair.indexOf(':')));
                }
                reply("SM", pairs(written));
                break;
        }
    }

    private String trustAnswer(String problem) {
        HexFormat hex = HexFormat.of();
        byte[] key = hex.parseHex("00000000000000000000000000" + installationKey.replace("0x", ""));
        byte[] mask = hex.parseHex("814cc5b296e8af8834100bc11f8a8991");
        for (int i = 0; i < key.length; i++) key[i] ^= mask[i];
        try {
            Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return hex.formatHex(aes.doFinal(hex.parseHex(problem)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String pairs(List<String> names) {
        List<String> pairs = new ArrayList<>();
        for (String key : names) if (values.containsKey(key)) pairs.add(key + ":" + values.get(key));
        return String.join(",", pairs);
    }

    /** Sends "$A;len;;;;;routing;data;" as 20-byte notifications, then waits IDLE_MS to send Idle. */
    private void reply(String routing, String data) {
        if (!isConnected()) return;
        String tail = ";;;;;" + routing + ";" + data + ";";
        int length = tail.getBytes(StandardCharsets.UTF_8).length + 3;
        while (("$A;" + length + tail).getBytes(StandardCharsets.UTF_8).length != length) length++;
        byte[] frame = ("$A;" + length + tail).getBytes(StandardCharsets.UTF_8);
        for (int from = 0; from < frame.length; from += 20) {
            byte[] packet = Arrays.copyOfRange(frame, from, Math.min(frame.length, from + 20));
            tx.setValue(packet);
            app.onCharacteristicChanged(gatt, tx, packet);
        }
        handler.removeCallbacks(idle);
        if (!routing.equals("Idle")) handler.postDelayed(idle, IDLE_MS);
    }

    private void bond(boolean broadcast) {
        shadowOf(device).setCreatedBond(true);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        HashSet<BluetoothDevice> bonded = new HashSet<>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
        bonded.add(device);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);
        if (!broadcast) return;
        for (int state : new int[]{BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_BONDED}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state)
                    .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, state == BluetoothDevice.BOND_BONDED ? BluetoothDevice.BOND_BONDING : BluetoothDevice.BOND_NONE));
        }
    }

    /** Passes on to the app the GATT events the shadow raises for its calls, and reads what it writes. */
    private class Relay extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED) handler.removeCallbacks(idle);
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.removeCallbacks(idle);
            onWrite(characteristic);
            app.onCharacteristicWrite(g, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }
    }
}
