/*
 * Drives control panel jobs through the main screen as a user would. Each test logs in through
 * ControlPanelTestBase, opens a panel by tapping its home tile and acts on a card. It then reads
 * the app's ended write with written() and the cloud's stored value with standIn(). written()
 * removes the outcome it returns, so each call waits for the next write of that property. The
 * tests with an offline controller or a refused subscription check that the app's local property
 * falls back to its seeded value.
 */
package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.all;
import static com.beltarix.sikomliving.view.MainScreenSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;
import android.widget.SeekBar;

import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.view.cards.CardControl;
import com.beltarix.sikomliving.view.cards.ItemStatusWithTwoButtons;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Control panel, thermostat, light, refresh: through the tiles and cards against the stand-in. */
// A tall screen lays out every home tile; instrumenting PropertyService puts its poll's clock on
// Robolectric's, so a device that never confirms times out fast.
@Config(qualifiers = "w411dp-h2000dp", instrumentedPackages = "com.beltarix.sikomliving.network.PropertyService")
@RunWith(RobolectricTestRunner.class)
public class ControlPanelJobsTest extends ControlPanelTestBase {

    @Test
    public void panelBuildsItsCardsFromThePropertiesAndOnlyTheUnreachableCardForAnOfflineDevice() throws Exception {
        logIn();

        // Living room is an online thermostat, so it gets the full card set; Barn is seeded with
        // online "0" and gets only the unreachable and advanced cards.
        assertEquals(List.of("CardControl", "CardThermostat", "CardStatus", "CardAdvanced"), cards(openPanel("Living room")));
        main.onBackPressed();
        assertEquals(List.of("CardUnreachable", "CardAdvanced"), cards(openPanel("Barn")));
    }

    @Test
    public void thermostatModeAndComfortSetPointAreConfirmedByTheDevice() throws Exception {
        logIn();
        View panel = openPanel("Living room");

        tap(panel, "eco_full");
        assertEquals("0 success", written("32", "switch_mode"));
        assertNotNull(find(all(panel, CardControl.class).get(0), "ok"));
        // The highlight is a bold typeface, and it is checked only after the looper has run long
        // enough for the card to redraw with the confirmed mode.
        idle(Duration.ofSeconds(2));
        assertTrue(highlighted(panel, "eco_full"));
        assertFalse(highlighted(panel, "comfort"));

        // two taps within 2 s are sent as one set-point
        View comfort = all(panel, ItemStatusWithTwoButtons.class).get(0);
        // The seeded comfort set-point is 21 and each up tap adds one, so two taps give 23.
        // written returns the first outcome for the property, so a separate write of 22 would fail
        // the check.
        step(comfort, true);
        step(comfort, true);
        assertEquals("23 success", written("32", "temperature_comfort"));
        assertEquals("0", standIn("32", "switch_mode"));
        assertEquals("23", standIn("32", "temperature_comfort"));
    }

    @Test
    public void modeTheDeviceNeverConfirmsIsRevertedAfterTenSeconds() throws Exception {
        // An offline controller makes the cloud accept the write without applying it, so the
        // device never confirms.
        logIn("0", "OK");
        View panel = openPanel("Living room");

        tap(panel, "eco_full");
        // Read on Robolectric's clock, which PropertyService's poll also uses, so the measured
        // wait is the app's own timeout.
        long sent = SystemClock.uptimeMillis();
        assertEquals("0 failure", written("32", "switch_mode"));
        long waited = SystemClock.uptimeMillis() - sent;
        // The revert comes no sooner than 10 s and before 20 s of looper time have passed.
        assertTrue(waited >= 10_000 && waited < 20_000);
        assertEquals("1", AppData.getInstance().getDevice("32").getPropertyAsString("switch_mode"));
        idle(Duration.ofSeconds(2));
        assertTrue(highlighted(panel, "comfort"));
        assertFalse(highlighted(panel, "eco_full"));
        assertEquals("1", standIn("32", "switch_mode"));
    }

    @Test
    public void lightIsSwitchedOnAndDimmed() throws Exception {
        logIn();
        View panel = openPanel("Kitchen light");

        tap(panel, "on");
        assertEquals("1 success", written("33", "switch_mode"));
        SeekBar slider = all(panel, SeekBar.class).get(0);
        // setProgress only moves the bar. The test calls onStopTrackingTouch itself, as a lifting
        // finger would, and only then expects the write of 40.
        slider.setProgress(40);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals("40 success", written("33", "percent_level"));
        idle(Duration.ofSeconds(2));
        assertNotNull(find(panel, "40 %"));
        assertEquals("1", standIn("33", "switch_mode"));
        assertEquals("40", standIn("33", "percent_level"));
    }

    @Test
    public void switchingRefusedByTheSubscriptionIsRevertedAndExplained() throws Exception {
        // A subscription control status of ControlNotAllowed makes the cloud refuse the switch.
        logIn("1", "ControlNotAllowed");
        View panel = openPanel("Kitchen light");

        tap(panel, "on");
        assertEquals("1 failure", written("33", "switch_mode"));
        assertEquals("0", AppData.getInstance().getDevice("33").getPropertyAsString("switch_mode"));
        // The latest dialog's window must contain the insufficient-subscription title text.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dialog_title_insufficient_subscription"));
        assertEquals("0", standIn("33", "switch_mode"));
    }

    @Test
    public void refreshReachesADeviceThatDidNotAnswerAndTheFullPanelReturns() throws Exception {
        logIn();
        // Pump is online but seeded with status_request_not_answered "1", so it opens as
        // unreachable.
        View panel = openPanel("Pump");
        assertEquals(List.of("CardUnreachable", "CardAdvanced"), cards(panel));

        tap(panel, "refresh_device");
        // Returning null keeps await polling in 250 ms rounds until the rebuilt panel shows a
        // control card.
        await(() -> cards(panel).contains("CardControl") ? true : null, Duration.ofMillis(250));
        assertEquals("0", standIn("35", "status_request_not_answered"));
        assertEquals("0", AppData.getInstance().getDevice("35").getPropertyAsString("is_refreshing"));
    }
}
