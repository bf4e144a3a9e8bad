/*
 * Drives the Bluetooth flows end to end under Robolectric. A local CloudStandIn serves the product
 * documentation and a firmware zip, and a BluetoothThermostatStandIn answers the app's SISP
 * requests while MainActivity, SISPService and DfuActivity run against both. Each test builds the
 * thermostat in one state: in registration mode, already in the installation, in it with the wrong
 * key, or bonded. It then drives the UI through the scan dialogs or the devices tab and polls with
 * PACE until the stored installation or the thermostat's record of requests and values shows the
 * outcome. Setup points the app at the cloud, picks the Bluetooth installation type and binds SISP
 * before each test builds its activity.
 */
package com.beltarix.sikomliving.bluetooth;

import static com.beltarix.sikomliving.view.MainScreenSession.bindSisp;
import static com.beltarix.sikomliving.view.MainScreenSession.idle;
import static com.beltarix.sikomliving.view.MainScreenSession.pointAt;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.SISP.SISPService;
import com.beltarix.sikomliving.bluetooth.dfu.DfuActivity;
import com.beltarix.sikomliving.bluetooth.dfu.DfuService;
import com.beltarix.sikomliving.bluetooth.scanner.ScannerFragment;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.models.Installation;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.view.MainScreenSession.Pace;
import com.beltarix.sikomliving.view.activities.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import no.nordicsemi.android.dfu.DfuBaseService;
import standin.BluetoothThermostatStandIn;
import standin.CloudStandIn;

/** A standalone Bluetooth thermostat (the SISP stand-in) set up, used and updated. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothJobsTest {

    /**
     * The one address used throughout: the thermostat advertises under it, setUp looks the stored
     * entity up by it, and the DFU intents must carry it.
     */
    private static final String MAC = "C4:7F:51:00:12:34";
    /**
     * A String.formatted template: %1$s becomes the firmware base URL and %2$s the Base64 zip.
     * That makes firmware_application_url point back at the same server, and the firmware key
     * equals the part of that URL after /vendor/firmware/. Only the application file is given
     * content.
     */
    private static final String SEED = """
            {"documentation": {"NoGatewayStandaloneDevices": [{"ProductCode": "BLEThermostatEP", "ProductName": "Thermostat",
                               "standalone_product": "1", "firmware_application_url": "%1$sapplication/300-9710_v2.0.0_alpha_dfu.zip",
                               "firmware_bootloader_url": "%1$sbootloader/300-9710_bl_v1.0.0_alpha_dfu.zip"}]},
             "firmware": {"BLEThermostatEP/application/300-9710_v2.0.0_alpha_dfu.zip": "%2$s"}}
            """;
    /**
     * The thermostat's SISP values by key. DevCompatT is what SISPParser turns into product code
     * BLEThermostatEP, and Eco 1 is read back, inverted, as switch_mode 0, which the devices-tab
     * test asserts.
     */
    private static final Map<String, String> VALUES = Map.of("DevName", "Bath", "T", "21.5", "TComf", "22.0", "TEco", "17.0",
            "Eco", "1", "WpEcoEn", "0", "FwVersion", "2.0.0", "DevCompatT", "300-9710V10");

    /** The main looper run 100 ms a round while background work runs, 10 s at most. */
    private static final Pace PACE = new Pace(Duration.ofMillis(100), 1000);

    /**
     * Rebuilt for each test in startCloudAndBluetooth; main stays null until a test builds
     * MainActivity, and stopAll checks for that.
     */
    private CloudStandIn cloud;
    private String firmwareUrl;
    private byte[] firmware;
    private ServiceController<SISPService> sisp;
    private ActivityController<MainActivity> main;

    @Before
    public void startCloudAndBluetooth() throws Exception {
        // Binds a free loopback port only to learn its number and then releases it for the
        // CloudStandIn, because the seed must embed the URL before the server starts.
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        firmwareUrl = "http://127.0.0.1:" + port + "/vendor/firmware/BLEThermostatEP/";
        firmware = dfuZip();
        // The zip goes into the seed as Base64, and the value kept in cloud is the one stopAll
        // stops.
        cloud = pointAt(CloudStandIn.fromJson(SEED.formatted(firmwareUrl, Base64.getEncoder().encodeToString(firmware))).start(port));
        // Set before any activity is built in a test, so the app starts in the Bluetooth
        // installation type.
        AppPrefs.setInstallationType("BLUETOOTH");

        Application app = RuntimeEnvironment.getApplication();
        // Turns on the shadow adapter and grants scan, connect, location and notification
        // permissions up front, so they already hold when the app checks them.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        // getInstance hands out one client for the whole process, so it is killed before SISP is
        // bound, leaving nothing from an earlier test.
        BluetoothClient.getInstance().kill();
        sisp = bindSisp();
    }

    @After
    public void stopAll() {
        // the app's receivers live in the process-wide LocalBroadcastManager: the activity and service take theirs away
        if (main != null) main.pause().stop().destroy();
        sisp.destroy();
        cloud.stop();
    }

    @Test
    public void scanFindsTheThermostatAndSetupBondsItIntoTheInstallation() throws Exception {
        // The id and key strings are opaque here; the assertions only check that the thermostat
        // received the same ones.
        Installation cabin = AppPrefs.addInstallation("0x00000000000000a1", "0x0000b2", "Cabin");
        // In registration mode the device belongs to no installation, so the scanner offers it
        // with a connect button, as scanAndConnect expects.
        BluetoothThermostatStandIn thermostat = new BluetoothThermostatStandIn(MAC, "THERMO-BT", "300-9710V10:2.0.0", VALUES).inRegistrationMode();
        scanAndConnect(thermostat);

        // version check, bonding, installation id and name, trust; then the entity is stored with the full status
        BluetoothEntity stored = PACE.await(() -> setUp(cabin));
        // product_code follows from the device's DevCompatT, and the firmware URL is then taken
        // from the documentation entry formatted from SEED.
        assertEquals("BLEThermostatEP", stored.getPropertyAsString("product_code"));
        assertEquals(firmwareUrl + "application/300-9710_v2.0.0_alpha_dfu.zip", stored.getPropertyAsString("firmware_application_url"));
        assertEquals("21.5", stored.getPropertyAsString("temperature"));
        // The next four lines check what the app wrote to the device: the bond, then the
        // installation id, key and name.
        assertTrue(thermostat.isBonded());
        assertEquals(cabin.getId(), thermostat.installationId());
        assertEquals(cabin.getKey(), thermostat.installationKey());
        assertEquals("Cabin", thermostat.installationName());
        assertTrue(title(ShadowDialog.getLatestDialog()).endsWith("device_setup_finished_title"));
    }

    @Test
    public void aDeviceAlreadyInTheInstallationIsAddedOnceItAnswersTheTrustChallenge() throws Exception {
        Installation cabin = AppPrefs.addInstallation("0x00000000000000a1", "0x0000b2", "Cabin");
        // This time the thermostat already carries the cabin's id and key, so the scan offers it
        // as a device of an existing installation and not for registration.
        BluetoothThermostatStandIn thermostat = new BluetoothThermostatStandIn(MAC, "THERMO-BT", "300-9710V10:2.0.0", VALUES)
                .inInstallation(cabin.getId(), cabin.getKey(), "Cabin");
        offerAndAdd(thermostat);

        BluetoothEntity stored = PACE.await(() -> setUp(cabin));
        // The request at index 1 is the second one the thermostat received; it must be a TrustReq
        // carrying 32 hex digits.
        assertTrue(thermostat.requests().get(1).matches("TrustReq 0x[0-9a-f]{32}"));
        assertTrue(thermostat.isBonded());
        // its installation came from the device, so the app does not offer to configure it
        assertEquals("0", stored.getPropertyAsString("IS_CONFIGURABLE"));
        // then it scans again, unseen (SCAN_FOR_BLE_DEVICES): nothing is offered again or asked of the device
        int requests = thermostat.requests().size();
        idle(Duration.ofSeconds(7));
        // Two scan dialogs were shown in all, but the existing-installation offer only once, and
        // the request count did not move: the known device is neither offered nor contacted again.
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.scan_button) != null).count());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> "dialog_device_discovered_existing_installation_title".equals(title(d))).count());
        assertEquals(requests, thermostat.requests().size());
    }

    @Test
    public void aDeviceClaimingTheInstallationWithAnotherKeyIsNeverBonded() throws Exception {
        Installation cabin = AppPrefs.addInstallation("0x00000000000000a1", "0x0000b2", "Cabin");
        // Same installation id but key 0x0000b3 in place of the cabin's 0x0000b2, so its answer to
        // the challenge does not match.
        BluetoothThermostatStandIn stranger = new BluetoothThermostatStandIn(MAC, "THERMO-BT", "300-9710V10:2.0.0", VALUES)
                .inInstallation(cabin.getId(), "0x0000b3", "Cabin");
        offerAndAdd(stranger);

        // Waits only until the challenge is sent, then idles 10 s so that any later request would
        // be recorded before the count is checked.
        PACE.await(() -> stranger.requests().size() > 1 ? "challenged" : null);
        idle(Duration.ofSeconds(10));
        // challenged once and answered wrongly: no Secure, no bond, no entity
        assertEquals(2, stranger.requests().size());
        assertTrue(stranger.requests().get(1).startsWith("TrustReq "));
        assertFalse(stranger.isBonded());
        // getDevices is still null, so no entity was added to the installation.
        assertNull(AppPrefs.getInstallation(cabin.getId()).getDevices());
    }

    @Test
    public void devicesTabReadsStatusAndSetsClockThenASetPointIsWrittenAndAnIdleDeviceIsLetGo() throws Exception {
        Installation cabin = AppPrefs.addInstallation("0x00000000000000a1", "0x0000b2", "Cabin");
        // Already bonded, and the entity stored below holds only the product code, so temperature
        // and the other values can only come from reading the device.
        BluetoothThermostatStandIn thermostat = new BluetoothThermostatStandIn(MAC, "THERMO-BT", "300-9710V10:2.0.0", VALUES)
                .inInstallation(cabin.getId(), cabin.getKey(), "Cabin").bonded();
        BluetoothEntity known = new BluetoothEntity(MAC, null);
        known.createOrUpdateProperty("product_code", "BLEThermostatEP");
        AppPrefs.addEntityToInstallation(known, cabin.getId());
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // Runs the work that activity setup posted before the tab is clicked.
        idle(Duration.ZERO);

        activity.findViewById(R.id.navigation_devices).performClick();
        // Index 0 is the single entity added to the installation above.
        BluetoothEntity entity = AppData.getInstance().getBluetoothEntities().get(0);
        // Waits for both the status read, T 21.5, and the clock write, a DateTime value set on the
        // device.
        PACE.await(() -> "21.5".equals(entity.getPropertyAsString("temperature")) && thermostat.value("DateTime") != null ? "status" : null);
        assertEquals("22.0", entity.getPropertyAsString("temperature_comfort"));
        assertEquals("0", entity.getPropertyAsString("switch_mode"));
        // Compares only the English weekday abbreviation run straight into the date and hour,
        // taken from the test machine's clock in its default time zone; minutes and seconds are
        // not checked.
        assertTrue(thermostat.value("DateTime").startsWith(new SimpleDateFormat("EEEyyyy-MM-dd'T'HH", Locale.ENGLISH).format(new Date())));

        // Setting the property on the entity is what starts the write; the test then waits until
        // the device's TComf reads 23.5.
        entity.setProperty("temperature_comfort", "23.5");
        PACE.await(() -> "23.5".equals(thermostat.value("TComf")) ? "written" : null);
        // the device goes idle IDLE_MS after its reply; the app lets it go 5 s later, and the write is not rolled back
        idle(Duration.ofMillis(BluetoothThermostatStandIn.IDLE_MS + 4500));
        // At IDLE_MS + 4.5 s the 5 s release has not come yet, so the link is still up; one more
        // second, to IDLE_MS + 5.5 s, passes it.
        assertTrue(thermostat.isConnected());
        assertEquals("23.5", entity.getPropertyAsString("temperature_comfort"));
        idle(Duration.ofSeconds(1));
        assertFalse(thermostat.isConnected());
        // The entity reports the disconnect too, while the written 23.5 remained, as checked
        // above.
        assertFalse(entity.isConnected());
    }

    @Test
    public void oldFirmwareLeadsToTheUpdateScreenWhichUploadsTheDownloadedFileThroughTheDfuService() throws Exception {
        // Only the firmware version, 1.4.0, differs from the registration test, and it is what
        // leads to the update dialog here.
        BluetoothThermostatStandIn thermostat = new BluetoothThermostatStandIn(MAC, "THERMO-BT", "300-9710V10:1.4.0", VALUES).inRegistrationMode();
        MainActivity activity = scanAndConnect(thermostat);

        // Polls until the latest dialog is showing with this title; its positive button is
        // expected to open DfuActivity for this device.
        Dialog update = PACE.await(() -> ShadowDialog.getLatestDialog().isShowing() && title(ShadowDialog.getLatestDialog()).equals("Firmware-oppdatering kreves") ? ShadowDialog.getLatestDialog() : null);
        ((AlertDialog) update).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so that the started activity has been recorded.
        idle(Duration.ZERO);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DfuActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(MAC, opened.getStringExtra("mac"));

        // Built from the very intent MainActivity started, so it gets the same mac extra.
        DfuActivity dfu = Robolectric.buildActivity(DfuActivity.class, opened).setup().get();
        TextView status = dfu.findViewById(R.id.file_status);
        // Waits until the file status text is filled, then expects ok and the zip's file name
        // taken from the firmware URL.
        PACE.await(() -> status.getText().length() > 0 ? status : null);
        assertEquals("ok", status.getText().toString());
        assertEquals("300-9710_v2.0.0_alpha_dfu.zip", ((TextView) dfu.findViewById(R.id.file_name)).getText().toString());
        // Cleared so that getNextStartedService below returns the service the upload click
        // started, not one started earlier.
        shadowOf(dfu).clearStartedServices();
        dfu.findViewById(R.id.action_upload).performClick();

        Intent started = shadowOf(dfu).getNextStartedService();
        assertEquals(DfuService.class.getName(), started.getComponent().getClassName());
        assertEquals(MAC, started.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        // The file path handed to the DFU service must hold exactly the bytes served, so the zip
        // came through the download unchanged.
        assertArrayEquals(firmware, Files.readAllBytes(Paths.get(started.getStringExtra(DfuBaseService.EXTRA_FILE_PATH))));
    }

    /** The thermostat as stored in the installation once the setup has finished, or null. */
    private static BluetoothEntity setUp(Installation installation) {
        Installation stored = AppPrefs.getInstallation(installation.getId());
        BluetoothEntity entity = stored.getDevices() == null ? null : stored.getDevices().get(MAC);
        // The entity counts as set up only once its product_code is non-empty, which is what
        // PACE.await waits for by getting null until then.
        return entity == null || entity.getPropertyAsString("product_code").isEmpty() ? null : entity;
    }

    /** From the scan the activity starts to the user's "connect" in the scanner, for a thermostat in registration mode. */
    private MainActivity scanAndConnect(BluetoothThermostatStandIn thermostat) {
        // Advertising starts before the activity exists, so the scan started below can find the
        // device.
        thermostat.advertise();
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        activity.startBluetoothScan(null);
        // Six seconds give the scan time to find the device and show its dialog.
        idle(Duration.ofSeconds(6));
        // the device found is in registration mode: the scanner asks before connecting
        ScannerFragment scanner = (ScannerFragment) activity.getSupportFragmentManager().findFragmentByTag("scan_fragment");
        Button connect = scanner.getDialog().findViewById(R.id.scan_button);
        assertEquals("connect", connect.getText().toString());
        // Nothing has been sent to the thermostat yet: the app waits for the user's connect.
        assertTrue(thermostat.requests().isEmpty());
        connect.performClick();
        return activity;
    }

    /** From the scan to the user's "add" for a thermostat that advertises an installation this phone has. */
    private void offerAndAdd(BluetoothThermostatStandIn thermostat) {
        thermostat.advertise();
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        activity.startBluetoothScan(null);
        idle(Duration.ofSeconds(6));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("dialog_device_discovered_existing_installation_title", title(offer));
        assertTrue(thermostat.requests().isEmpty());
        // Accepting the offer is what leads to the trust challenge that the calling tests wait
        // for.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A small DFU package: manifest, init packet and image. */
    private static byte[] dfuZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The manifest names app.bin and app.dat as the application image and init packet,
            // matching the two entries written after it.
            String[][] entries = {{"manifest.json", "{\"manifest\":{\"application\":{\"bin_file\":\"app.bin\",\"dat_file\":\"app.dat\"}}}"},
                    {"app.dat", "init"}, {"app.bin", "image"}};
            for (String[] entry : entries) {
                // Each putNextEntry closes the entry before it, and closing the stream closes the
                // last one.
                zip.putNextEntry(new ZipEntry(entry[0]));
                zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
            }
        }
        // Read only after try-with-resources has closed the zip, so the central directory is
        // already written.
        return bytes.toByteArray();
    }

    /** The title of an AlertDialog of the app, or null for other dialogs. */
    private static String title(Dialog dialog) {
        // The appcompat AlertDialog title view; dialogs without it, such as the scanner's, give
        // null.
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }
}
