/*
 * Tests device information, device settings and the hiding of devices on a hub gateway with an
 * ungrouped Garage heater and a Sauna in the Wellness group. It builds on PanelJobsBase: each test
 * logs in with the seed, opens a control panel by name, taps into the advanced screens and waits
 * for each with awaitScreen. It then checks the cloud's copy of the device through entity() and
 * the app's own copy through AppData. The hiding test goes through the hub's settings twice and
 * checks the devices list after each round.
 */
package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.entity;
import static com.beltarix.sikomliving.view.MainScreenSession.idle;
import static com.beltarix.sikomliving.view.MainScreenSession.tall;
import static com.beltarix.sikomliving.view.MainScreenSession.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Device information, device settings, hiding devices (in a home with a group and ungrouped devices): reached from the control panel's advanced card. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsJobsTest extends PanelJobsBase {

    /**
     * The hub allows the user to hide devices. Sauna (node 6) is Wellness's only member, and only
     * Sauna carries the notification, temperature_max and regulation settings that the settings
     * test changes or leaves alone.
     */
    private static final String SEED = """
            {"customers": [{"customer_id": 11, "email": "kari@example.com", "password": "pw1", "gateways": [21]}],
             "gateways": [{"bpapi_gateway_id": 21, "best_effort_name": "Cabin", "gateway_type": "CTMmTouchHub", "subscription_type": "Full",
                           "subscription_days_remaining": "200", "subscription_reminder": "", "subscription_control_status": "OK",
                           "controller": {"bpapi_device_id": 31, "node_id": "0", "online": "1", "best_effort_name": "Cabin hub", "allow_user_hide_devices": "1",
                                          "signal_strength": "ok", "signal_value": "-71", "firmware_revision": "4.2"},
                           "weather": {"user_latitude": "60.39", "user_longitude": "5.32"},
                           "devices": [{"bpapi_device_id": 32, "node_id": "5", "product_code": "GSMRemote1224M1_Relay", "online": "1",
                                        "best_effort_name": "Garage heater", "product_friendly_name": "Relay output", "switch_mode": "0",
                                        "latest_update_from_device_readable": "2026-12-01 10:00:00"},
                                       {"bpapi_device_id": 33, "node_id": "6", "product_code": "GSMRemote1224M1_Relay", "online": "1",
                                        "best_effort_name": "Sauna", "switch_mode": "0", "temperature_notification_user_setting": "1", "humidity_notification_mode": "0",
                                        "temperature_max": "30", "regulation_type": "on_off", "allowed_regulation_types": "on_off,pwm"}],
                           "groups": [{"bpapi_device_id": 40, "best_effort_name": "Wellness", "members": ["6"]}]}],
             "translations": {"en": {"ok": "OK"}}}
            """;

    @Test
    public void informationShowsModelIdAndTheLastUpdateFromTheCloud() throws Exception {
        logIn(SEED);
        openControlPanel("Garage heater");

        tap("information");
        DeviceInformationFragment info = awaitScreen(DeviceInformationFragment.class);

        // The model name comes from product_friendly_name, and the id shown is the node id 5, not
        // the cloud id 32.
        assertEquals("Relay output", ((TextView) info.requireView().findViewById(R.id.model_name)).getText().toString());
        assertEquals("5", ((TextView) info.requireView().findViewById(R.id.id_value)).getText().toString());
        // The last-update text is awaited rather than read at once, so it may appear on a later
        // round.
        await(() -> find(info.requireView(), "2026-12-01 10:00:00"));
    }

    @Test
    public void settingsAreSavedToTheCloudAndARemovedDeviceLeavesTheGateway() throws Exception {
        logIn(SEED);
        openControlPanel("Sauna");

        tap("settings");
        DeviceSettingsFragment settings = awaitScreen(DeviceSettingsFragment.class);
        tap(settings.requireView().findViewById(R.id.name_edit_text));
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.edit_text)).setText("Sauna stove");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The seeded temperature_max is 30; two up taps make the 32 that is checked after saving.
        settings.requireView().findViewById(R.id.high_temp_up_button).performClick();
        settings.requireView().findViewById(R.id.high_temp_up_button).performClick();
        ((Spinner) settings.requireView().findViewById(R.id.regulation_type_spinner)).setSelection(1);
        // Lets queued work, such as the spinner's selection callback, run before save is tapped.
        idle();
        tapMenu(main, "save");

        // Saving returns to the control panel, and the cloud checks below run only after that.
        awaitScreen(ControlPanelFragment.class);
        JsonObject sauna = entity(cloud, "devices", 33);
        assertEquals("Sauna stove", sauna.get("user_defined_name").getAsString());
        assertEquals("32", sauna.get("temperature_max").getAsString());
        assertEquals("pwm", sauna.get("regulation_type").getAsString());
        // the untouched notification settings keep their own values
        assertEquals("1", sauna.get("temperature_notification_user_setting").getAsString());
        assertEquals("0", sauna.get("humidity_notification_mode").getAsString());
        assertEquals("Sauna stove", AppData.getInstance().getDevice("33").getName());

        tap("settings");
        awaitScreen(DeviceSettingsFragment.class);
        tap("remove_device");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the removal leaves the device's panel for the Control tab. The cloud then
        // marks the device not visible at the gateway, and the app drops it.
        awaitScreen(ControlFragment.class);
        assertEquals("1", entity(cloud, "devices", 33).get("not_visible_at_gateway").getAsString());
        assertNull(AppData.getInstance().getDevice("33"));
    }

    @Test
    public void devicesHiddenFromTheGatewaySettingsLeaveTheDevicesListUntilShownAgain() throws Exception {
        logIn(SEED);
        toggleInTheVisibleDevices("Garage heater", "Sauna");
        // Each hide is a separate cloud write, so the test waits until both devices carry
        // user_invisible "1".
        await(() -> "1".equals(invisibleOnTheCloud(32)) && "1".equals(invisibleOnTheCloud(33)) ? true : null);
        openDevicesTab();
        assertNull(find(tall(main.findViewById(R.id.list_control_device)), "Garage heater"));
        assertNull(find(tall(main.findViewById(R.id.list_control_device)), "Sauna"));

        // A hidden device's row is labelled with a (hidden) suffix, and tapping it shows the
        // device again.
        toggleInTheVisibleDevices("Garage heater (hidden)");
        await(() -> "0".equals(invisibleOnTheCloud(32)) ? true : null);
        openDevicesTab();
        await(() -> find(tall(main.findViewById(R.id.list_control_device)), "Garage heater"));
        // Sauna stays hidden, because only Garage heater was toggled in the second round.
        assertNull(find(tall(main.findViewById(R.id.list_control_device)), "Sauna"));
        assertEquals("1", invisibleOnTheCloud(33));
        assertFalse(main.isFinishing());
    }

    /** The gateway's settings, its list of visible devices, a tap on each row named so, then back. */
    private void toggleInTheVisibleDevices(String... names) throws InterruptedException {
        openControlPanel("Cabin hub");
        tap("settings");
        awaitScreen(DeviceSettingsFragment.class);
        tap("select_visible_devices");
        HideDevicesFragment hide = awaitScreen(HideDevicesFragment.class);
        // Each row is awaited before it is tapped, since the list may still be filling.
        for (String name : names) tap(await(() -> find(tall(hide.requireView().findViewById(R.id.list_hide_devices)), name)));
        // Going back leaves the hide list. The cloud writes can land after this, which is why
        // callers await them.
        main.onBackPressed();
    }

    /**
     * Returns null for a device whose cloud entry has no user_invisible; no device in the seed has
     * one until it is toggled.
     */
    private String invisibleOnTheCloud(long id) {
        JsonObject device = entity(cloud, "devices", id);
        return device.has("user_invisible") ? device.get("user_invisible").getAsString() : null;
    }
}
