/*
 * Drives the installations tab of MainActivity under Robolectric with the installation type set to
 * Bluetooth, and checks that installations are listed, created, selected, renamed and deleted.
 * Before each test the app data and the Bluetooth client are reset and the SISP service is bound;
 * afterwards the activity is torn down before the service. The single test runs its steps in
 * order, and each step depends on the state the step before it left behind. The rows, row and
 * button helpers find the views to tap by their shown text rather than by position.
 */
package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.bindSisp;
import static com.beltarix.sikomliving.view.MainScreenSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.BluetoothClient;
import com.beltarix.sikomliving.bluetooth.SISP.SISPService;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.models.Installation;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.cards.ItemGeneralButton;
import com.beltarix.sikomliving.view.activities.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.BluetoothThermostatStandIn;

/** Local Bluetooth installations listed, created, selected, renamed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class InstallationsJobsTest {

    /**
     * Bound fresh in bluetoothOnly and destroyed in closeMain, so each test gets its own service
     * instance.
     */
    private ServiceController<SISPService> sisp;
    /**
     * Stays null until the test builds the activity, so closeMain can still destroy the service
     * when a test fails early.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void bluetoothOnly() {
        // Set before any activity is built, so MainActivity starts with the Bluetooth installation
        // type.
        AppPrefs.setInstallationType("BLUETOOTH");
        // Clears app data and the Bluetooth client left over from an earlier test in the same
        // process.
        AppData.getInstance().resetData(false);
        BluetoothClient.getInstance().kill();
        sisp = bindSisp();
    }

    @After
    public void closeMain() {
        // Runs the normal lifecycle order from pause through stop to destroy, and skips it when no
        // activity was built.
        if (main != null) main.pause().stop().destroy();
        // The service goes down last, after the activity that may be bound to it.
        sisp.destroy();
    }

    @Test
    public void installationsTabCreatesSelectsRenamesAndDeletesInstallations() {
        // Stored before the activity exists, so the list shows Cabin at startup, marked as the
        // current installation.
        Installation cabin = AppPrefs.addInstallation("0x00000000000000a1", "0x0000b2", "Cabin");
        // The thermostat joins Cabin with its id and key and starts bonded; the delete step later
        // checks that the bond is gone.
        BluetoothThermostatStandIn thermostat = new BluetoothThermostatStandIn("C4:7F:51:00:12:34", "THERMO-BT", "300-9710V10:2.0.0", Map.of())
                .inInstallation(cabin.getId(), cabin.getKey(), "Cabin").bonded();
        // Registers the same address under Cabin, so deleting Cabin reaches this device.
        AppPrefs.addEntityToInstallation(new BluetoothEntity("C4:7F:51:00:12:34", null), cabin.getId());
        // Assigned to main inline so closeMain can tear the activity down.
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();

        activity.findViewById(R.id.navigation_installations).performClick();
        // Lets the fragment transaction started by the tab click finish before the tag is checked.
        idle();
        assertEquals("InstallationsFragment", Navigator.currentFragmentTag);
        // The current installation's row text ends in "(currently_active)".
        assertEquals(List.of("Cabin (currently_active)"), rows(activity));

        // create: named, stored with a new id and key, and made current
        activity.findViewById(R.id.add_new_installation_button).findViewById(R.id.card).performClick();
        // The new installation becomes current, so Cabin loses its marker; the sorted rows put
        // Boathouse first.
        enterAndConfirm("Boathouse");
        assertEquals(List.of("Boathouse (currently_active)", "Cabin"), rows(activity));
        Installation boathouse = AppPrefs.getCurrentInstallation();
        // The generated id must be "0x" plus 16 lowercase hex digits, and the key "0x" plus 6.
        assertTrue(boathouse.getId().matches("0x[0-9a-f]{16}") && boathouse.getKey().matches("0x[0-9a-f]{6}"));

        // select
        row(activity, "Cabin").performClick();
        // Tapping a row selects that installation, which is checked through the stored current id.
        assertEquals(cabin.getId(), AppPrefs.getCurrentInstallationId());

        // rename
        row(activity, "Cabin").findViewById(R.id.settings_button).performClick();
        // Lets the installation card for Cabin open before its buttons are searched.
        idle();
        button(activity, "edit_name").performClick();
        enterAndConfirm("Hytta");
        // The rename is read back from storage, not from the list.
        assertEquals("Hytta", AppPrefs.getInstallation(cabin.getId()).getName());

        // delete: its devices lose their bond, the other installation becomes current
        button(activity, "delete").performClick();
        // Lets the confirmation dialog appear before it is fetched as the latest dialog.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the deletion and the unbonding finish before the checks.
        idle();
        assertNull(AppPrefs.getInstallation(cabin.getId()));
        assertFalse(thermostat.isBonded());
        // With Cabin gone, the only installation left, Boathouse, is current again.
        assertEquals(boathouse.getId(), AppPrefs.getCurrentInstallationId());
        assertEquals(List.of("Boathouse (currently_active)"), rows(activity));
    }

    /**
     * Waits for the text dialog, types into its edit_text, confirms, and idles again so the result
     * is applied before the caller checks it.
     */
    private static void enterAndConfirm(String text) {
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The names shown in the installations list, sorted (the list keeps the stored map's order). */
    private static List<String> rows(MainActivity activity) {
        // Only the rows the RecyclerView has laid out are read, which here is the whole short
        // list.
        RecyclerView list = activity.findViewById(R.id.selected_devices_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.device_name_text)).getText().toString());
        }
        // Sorted so the assertions don't depend on the list's order.
        Collections.sort(names);
        return names;
    }

    /**
     * Matches by prefix, so "Cabin" also finds "Cabin (currently_active)"; returns the row's
     * root_view, the part that takes the click.
     */
    private static View row(MainActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.selected_devices_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.device_name_text)).getText().toString().startsWith(name)) return row.findViewById(R.id.root_view);
        }
        // Fails the test at once instead of returning null to the caller.
        throw new AssertionError("no row " + name);
    }

    /** The clickable part of the installation card's button labelled with this text. */
    private static View button(MainActivity activity, String label) {
        // The search starts at the installation card, so buttons elsewhere on screen are never
        // matched.
        return button(activity.findViewById(R.id.installation_card), label);
    }

    /**
     * Depth-first search: returns the main_view of the first ItemGeneralButton whose main_text
     * equals the label, or null when none does.
     */
    private static View button(View view, String label) {
        if (view instanceof ItemGeneralButton && label.equals(((TextView) view.findViewById(R.id.main_text)).getText().toString())) {
            return view.findViewById(R.id.main_view);
        }
        // The instanceof check in the loop condition ends the loop at once for views that have no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }
}
