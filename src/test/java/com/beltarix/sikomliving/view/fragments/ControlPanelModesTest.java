/*
 * Runs mode and set-point jobs on the gateway, holiday-mode, astro switch, heater and charger
 * panels. Each test logs in through ControlPanelTestBase and taps a home tile to open its panel. A
 * job's outcome is read in two places: written() waits for the app's broadcast that the write
 * ended, and standIn() reads what the cloud now stores. The heater's revert test logs in with an
 * offline controller, whose writes the cloud accepts but never applies.
 */
package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.all;
import static com.beltarix.sikomliving.view.MainScreenSession.idle;
import static com.beltarix.sikomliving.view.MainScreenSession.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.view.cards.CardCurrentMax;
import com.beltarix.sikomliving.view.cards.CardWallasThermostat;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Security, HAO, astro switch, heater, car charger: through the tiles and cards against the stand-in. */
// A tall screen lays out every home tile; instrumenting PropertyService puts its poll's clock on
// Robolectric's, so a device that never confirms times out fast.
@Config(qualifiers = "w411dp-h2000dp", instrumentedPackages = "com.beltarix.sikomliving.network.PropertyService")
@RunWith(RobolectricTestRunner.class)
public class ControlPanelModesTest extends ControlPanelTestBase {

    @Test
    public void securityIsArmedAndDisarmedFromTheControllersPanel() throws Exception {
        logIn();
        View panel = openPanel("Gateway");

        // Gateway is the controller, id 31, seeded with master_notification_mode "0"; tapping
        // secured writes "1".
        tap(panel, "secured");
        assertEquals("1 success", written("31", "master_notification_mode"));
        assertEquals("1", standIn("31", "master_notification_mode"));
        // its motion detectors are listed, and a detector's own panel shows them armed
        tap(panel, "Hall sensor");
        // current() may have no view yet while the detector's panel opens; returning null keeps
        // await polling.
        assertNotNull(await(() -> current().getView() == null ? null : find(current().getView(), "active")));
        main.onBackPressed();
        // Going back builds a new gateway panel, so the test waits for one that shows the
        // unsecured tile instead of reusing the first view.
        View again = await(() -> current().getView() != null && find(current().getView(), "unsecured") != null ? current().getView() : null);
        tap(again, "unsecured");
        assertEquals("0 success", written("31", "master_notification_mode"));
        assertEquals("0", standIn("31", "master_notification_mode"));
    }

    @Test
    public void haoModeIsSetAndAMemberAdded() throws Exception {
        logIn();
        View panel = openPanel("Holiday mode");

        tap(panel, "out");
        assertEquals("Out success", written("36", "hao_mode"));
        assertEquals("Out", standIn("36", "hao_mode"));

        tap(panel, "edit");
        View select = await(() -> current() instanceof SelectHaoDevicesFragment ? current().getView() : null);
        tap(select.findViewById(R.id.available_devices_list), "Kitchen light");
        // The seeded member "1" and the light's node "2" are written together as "1,2". standIn
        // strips every quote, so the stored array reads [1,2].
        tapMenu(main, "save");
        assertEquals("1,2 success", written("36", "members"));
        assertEquals("[1,2]", standIn("36", "members"));
        // saved: back on the panel, whose member list now holds the light
        View back = await(() -> current() instanceof ControlPanelFragment ? current().getView() : null, Duration.ofMillis(250));
        assertNotNull(await(() -> find(back, "Kitchen light")));
    }

    @Test
    public void astroSwitchModeAndNightSavingTimesAreSet() throws Exception {
        logIn();
        View panel = openPanel("Yard lights");

        tap(panel, "astro");
        assertEquals("2 success", written("37", "astroswitch_combined_mode"));
        // The start time tile is found by its seeded text 22:00 followed by the drop-down mark.
        pickTime(panel, "22:00▼", 23, 30);
        assertEquals("23:30 success", written("37", "astroswitch_override_start_time"));
        // the end time goes 5 s after it is picked
        pickTime(panel, "06:00▼", 5, 15);
        // Taken after the picker's OK click, so the gap checked below counts only the delay before
        // the end time's write ends.
        long picked = SystemClock.uptimeMillis();
        assertEquals("05:15 success", written("37", "astroswitch_override_end_time"));
        assertTrue(SystemClock.uptimeMillis() - picked >= 5000);
        assertEquals("2", standIn("37", "astroswitch_combined_mode"));
        assertEquals("23:30", standIn("37", "astroswitch_override_start_time"));
        assertEquals("05:15", standIn("37", "astroswitch_override_end_time"));
    }

    @Test
    public void heaterTemperatureIsRaised() throws Exception {
        logIn();
        View panel = openPanel("Boat heater");

        // One tap on the up stepper takes the seeded 20 to 21.
        step(all(panel, CardWallasThermostat.class).get(0), true);
        assertEquals("21 success", written("38", "wallas_set_temperature"));
        assertEquals("21", standIn("38", "wallas_set_temperature"));
    }

    @Test
    public void heaterWaitsAMinuteForItsDeviceBeforeReverting() throws Exception {
        logIn("0", "OK");
        View panel = openPanel("Boat heater");

        step(all(panel, CardWallasThermostat.class).get(0), true);
        // The clock is read only after this 2 s idle, so the 60 s bound below counts from there.
        idle(Duration.ofSeconds(2));
        long sent = SystemClock.uptimeMillis();
        assertEquals("21 failure", written("38", "wallas_set_temperature"));
        assertTrue(SystemClock.uptimeMillis() - sent >= 60_000);
        // With no confirmation, the local set temperature falls back to the seeded 20.
        assertEquals("20", AppData.getInstance().getDevice("38").getPropertyAsString("wallas_set_temperature"));
    }

    @Test
    public void chargerIsRefreshedOnOpeningAndItsCurrentLimitRaised() throws Exception {
        logIn();
        View panel = openPanel("Charger");
        // is_refreshing exists only once the panel has asked for a refresh, and is "0" when it has ended
        await(() -> "0".equals(AppData.getInstance().getDevice("39").getPropertyAsString("is_refreshing")) ? true : null, Duration.ofMillis(250));

        // The seeded current_max is 16, so one up step writes 17.
        step(all(panel, CardCurrentMax.class).get(0), true);
        assertEquals("17 success", written("39", "current_max"));
        assertEquals("17", standIn("39", "current_max"));
        idle(Duration.ofSeconds(2));
        assertNotNull(find(panel, "17 A"));
    }

    /**
     * Taps the label showing the current time, then sets and confirms the picker it opens. The
     * cast fails if the latest dialog is not a TimePickerDialog.
     */
    private void pickTime(View panel, String shown, int hour, int minute) throws InterruptedException {
        tap(panel, shown);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
