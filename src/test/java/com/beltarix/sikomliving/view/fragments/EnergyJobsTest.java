/*
 * Logs in with a seeded energy controller and edits its power and price thresholds through the
 * input screens. It then changes a relay's priority through the import card and adds a device
 * through the export card. Finally it reads the cloud's device entities to see that each change
 * was sent. The second test checks that an input screen open during activity recreation gives way
 * to the home screen. Each step awaits its screen before touching it, so the steps must run in
 * this order.
 */
package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.all;
import static com.beltarix.sikomliving.view.MainScreenSession.entity;
import static com.beltarix.sikomliving.view.MainScreenSession.idle;
import static com.beltarix.sikomliving.view.MainScreenSession.tall;
import static com.beltarix.sikomliving.view.MainScreenSession.tapMenu;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.view.cards.CardExportControl;
import com.beltarix.sikomliving.view.cards.CardImportControl;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The energy controller's import and export control cards and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class EnergyJobsTest extends PanelJobsBase {

    /**
     * Meter 60 starts with Water heater (node 5) in ams_members and an empty ams_prel_members, so
     * Floor heat (node 6) is the device left to add. The high price threshold offers 10, 20 and
     * 30, and Water heater starts at regulation priority 2.
     */
    private static final String SEED = """
            {"customers": [{"customer_id": 11, "email": "kari@example.com", "password": "pw1", "gateways": [21]}],
             "gateways": [{"bpapi_gateway_id": 21, "best_effort_name": "Cabin", "subscription_type": "Full",
                           "subscription_days_remaining": "200", "subscription_reminder": "", "subscription_control_status": "OK",
                           "controller": {"bpapi_device_id": 31, "node_id": "0", "online": "1"},
                           "devices": [{"bpapi_device_id": 60, "node_id": "9", "product_code": "ECOEnergyController", "online": "1",
                                        "best_effort_name": "Energy meter", "ams_current_power_usage": "3200",
                                        "ams_energy_control_active": "1", "ams_expensive_hour_avoidance_active": "1",
                                        "ams_power_usage_threshold": "5000", "ams_power_price_low_threshold": "50",
                                        "ams_power_price_high_threshold": "20", "ams_power_price_high_threshold_allowed_values": "10,20,30",
                                        "ams_power_price_high_last_30_days": "2500", "ams_power_price_low_last_30_days": "300",
                                        "ams_power_price_avg_last_30_days": "1200", "ams_power_region": "NO1", "ams_members": ["5"],
                                        "ams_prel_energy_control_active": "1", "ams_prel_members": []},
                                       {"bpapi_device_id": 32, "node_id": "5", "product_code": "GSMRemote1224M1_Relay", "online": "1",
                                        "best_effort_name": "Water heater", "switch_mode": "1", "is_regulatable": "1",
                                        "regulation_type": "on_off", "ams_regulation_priority": "2"},
                                       {"bpapi_device_id": 33, "node_id": "6", "product_code": "GSMRemote1224M1_Relay", "online": "1",
                                        "best_effort_name": "Floor heat", "switch_mode": "1", "is_regulatable": "1", "regulation_type": "on_off"}]}],
             "translations": {"en": {"ok": "OK"}}}
            """;

    @Test
    public void thresholdsPrioritiesAndMembersAreSetFromTheControlCards() throws Exception {
        logIn(SEED);
        ControlPanelFragment panel = openControlPanel("Energy meter");

        tap(panel.requireView().findViewById(R.id.power_threshold_edit_text));
        PowerThresholdInputFragment power = awaitScreen(PowerThresholdInputFragment.class);
        // enter types 6000 into the dialog the field opens and confirms it, so the value is in the
        // field before save_value_button is tapped.
        enter(power.requireView().findViewById(R.id.edit_text), "6000");
        tap(power.requireView().findViewById(R.id.save_value_button));

        tap(awaitScreen(ControlPanelFragment.class).requireView().findViewById(R.id.price_low_threshold_edit_text));
        PowerPriceInputFragment low = awaitScreen(PowerPriceInputFragment.class);
        enter(low.requireView().findViewById(R.id.edit_text), "40");
        tap(low.requireView().findViewById(R.id.save_value_button));

        tap(awaitScreen(ControlPanelFragment.class).requireView().findViewById(R.id.price_high_threshold_edit_text));
        // No value is typed for the high threshold; the save tap is expected to lead to
        // PowerPriceHighThresholdInputFragment, whose list holds the allowed values.
        tap(awaitScreen(PowerPriceInputFragment.class).requireView().findViewById(R.id.save_value_button));
        ListView choices = awaitScreen(PowerPriceHighThresholdInputFragment.class).requireView().findViewById(R.id.list_view);
        // Position 2 of the allowed values 10, 20, 30 is 30, the value asserted for
        // ams_power_price_high_threshold at the end.
        choices.performItemClick(null, 2, 2);
        awaitScreen(PowerPriceInputFragment.class);
        // Choosing a value returns to the price input screen, and back then leaves it for the
        // control panel.
        main.onBackPressed();

        panel = awaitScreen(ControlPanelFragment.class);
        // find locates a view by "2" in the first import card, and its tap opens a list dialog;
        // picking position 1 is what the last assertion ties to device 32's priority becoming 4.
        tap(find(all(panel.requireView(), CardImportControl.class).get(0), "2"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        tap(find(all(panel.requireView(), CardExportControl.class).get(0), "edit"));
        SelectEnergyDevicesFragment select = awaitScreen(SelectEnergyDevicesFragment.class);
        // The available list fills in after the screen opens, so await polls find until the Floor
        // heat row exists.
        tap(await(() -> find(tall(select.requireView().findViewById(R.id.available_devices_list)), "Floor heat")));
        tapMenu(main, "save");

        awaitScreen(ControlPanelFragment.class);
        // These checks read the cloud's stored entities, not the app's cache, so each one proves a
        // request went out; ams_members staying ["5"] shows the export card left that list alone.
        JsonObject meter = entity(cloud, "devices", 60);
        assertEquals("6000", meter.get("ams_power_usage_threshold").getAsString());
        assertEquals("40", meter.get("ams_power_price_low_threshold").getAsString());
        assertEquals("30", meter.get("ams_power_price_high_threshold").getAsString());
        assertEquals("[\"6\"]", meter.get("ams_prel_members").toString());
        assertEquals("[\"5\"]", meter.get("ams_members").toString());
        assertEquals("4", entity(cloud, "devices", 32).get("ams_regulation_priority").getAsString());
    }

    @Test
    public void aScreenOpenWhenTheActivityIsRecreatedGivesWayToTheHomeScreen() throws Exception {
        logIn(SEED);
        tap(openControlPanel("Energy meter").requireView().findViewById(R.id.power_threshold_edit_text));
        awaitScreen(PowerThresholdInputFragment.class);

        // After recreate the threshold input that was open is not restored, and the session lands
        // on HomeFragment instead.
        main = mainController.recreate().get();
        awaitScreen(HomeFragment.class);
    }

    /** Taps the value field and types the value into the dialog it opens. */
    private void enter(View field, String value) {
        tap(field);
        // getLatestDialog takes the most recently shown dialog, so the tap must have opened an
        // AlertDialog holding an edit_text.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the work the positive button queued, so the caller sees its effect before the
        // next tap.
        idle();
    }
}
