/*
 * Exercises the Time control tab of the main screen under Robolectric, against a cloud seeded from
 * SEED with one customer, one gateway, one relay device, one week program and one scheduled event.
 * Each test opens its own MainScreenSession, which the @After method closes. It drives the
 * fragments with clicks and checks both the lists on screen and the JSON the cloud holds.
 * Replacing CWP in the seed turns cloud week programs on or off, and that choice decides whether
 * the tab shows TimeControlFragment's pager or SchedulerFragment alone. Every wait hands await a
 * condition that yields null until it holds.
 */
package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.await;
import static com.beltarix.sikomliving.view.MainScreenSession.gateway;
import static com.beltarix.sikomliving.view.MainScreenSession.idle;
import static com.beltarix.sikomliving.view.MainScreenSession.row;
import static com.beltarix.sikomliving.view.MainScreenSession.tapMenu;
import static com.beltarix.sikomliving.view.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.view.MainScreenSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Time control tab: cloud week programs, scheduled events. */
@RunWith(RobolectricTestRunner.class)
public class TimeControlJobsTest {

    /**
     * CWP is replaced with "1" or "0" before the seed is used. The program's member "1" is the
     * node_id of device 32. The seeded event is dated 2030, so any event added during a test sorts
     * ahead of it.
     */
    private static final String SEED = """
            {"customers": [{"customer_id": 11, "email": "kari@example.com", "password": "pw1", "gateways": [21]}],
             "gateways": [{"bpapi_gateway_id": 21, "best_effort_name": "Cabin", "subscription_type": "Full",
                           "subscription_days_remaining": "200", "subscription_reminder": "", "subscription_control_status": "OK",
                           "controller": {"bpapi_device_id": 31, "node_id": "0", "best_effort_name": "Gateway", "online": "1",
                                          "use_cloud_week_programs": "CWP", "user_position_home": "-1", "user_position_control": "0"},
                           "devices": [
                             {"bpapi_device_id": 32, "node_id": "1", "product_code": "GSMRemote1224M1_Relay", "best_effort_name": "Garage heater",
                              "online": "1", "switch_mode": "0", "user_position_home": "-1", "user_position_control": "0"}],
                           "cloud_programs": [
                             {"bpapi_device_id": 50, "best_effort_name": "Weekdays", "state": "enabled", "members": ["1"],
                              "program": {"monday": [{"propertyType": "switch_mode", "propertyValue": "1", "triggerTime": 360}],
                                          "tuesday": [], "wednesday": [], "thursday": [], "friday": [], "saturday": [], "sunday": []}}],
                           "events": [{"bpapi_device_id": 32, "property_id": 60, "script": "turnOff", "time": "2030-01-01 07:00"}]}]}
            """;

    private MainScreenSession session;

    @After
    public void stopCloud() {
        session.close();
    }

    /** Time control tab -> Programs: the seeded program listed, a new one added by name, then switched on in its control panel. */
    @Test
    public void cloudWeekProgramIsListedAddedAndSwitchedOn() throws Exception {
        // With cloud week programs on, the tab opens TimeControlFragment, whose pager holds
        // Programs on page 0 and Scheduler on page 1.
        session = new MainScreenSession(SEED.replace("CWP", "1"), "kari@example.com", "pw1");
        session.tab(R.id.navigation_time_control);
        TimeControlFragment timeControl = session.current();
        // The pager builds its pages only after a layout pass. ViewPager2's FragmentStateAdapter
        // tags each page fragment "f" plus its item id, so "f0" is the first page.
        session.layOut();
        ProgramsFragment programs = (ProgramsFragment) timeControl.getChildFragmentManager().findFragmentByTag("f0");
        RecyclerView list = programs.getView().findViewById(R.id.list_view);
        assertEquals(List.of("Weekdays"), texts(list, R.id.program_name));

        programs.getView().findViewById(R.id.fab_add_program).performClick();
        idle();
        // The add button opens a name dialog, which is found as the latest dialog Robolectric
        // recorded.
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.edit_text)).setText("Nights");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list grows only after the round trip to the cloud, so the item count is awaited
        // before the names are read.
        await(() -> list.getAdapter().getItemCount() == 2 ? true : null);
        assertEquals(List.of("Weekdays", "Nights"), texts(list, R.id.program_name));
        JsonObject added = cloudProgram("Nights");
        // A program that the cloud adds starts out disabled, so the later switch to "enabled" can
        // only come from the control panel.
        assertEquals("disabled", added.get("state").getAsString());

        // Row 1 is the program just added, and clicking it opens its control panel.
        row(list, 1).performClick();
        idle();
        ControlPanelFragment panel = session.current();
        panel.getView().findViewById(R.id.button_enable).performClick();
        // Success is read from the cloud's stored state, not from the panel, so it is awaited.
        await(() -> "enabled".equals(cloudProgram("Nights").get("state").getAsString()) ? true : null);
    }

    /** Time control tab -> Scheduler (no cloud week programs): an event added in AddEventFragment (listed by date before the seeded one), then the seeded one removed. */
    @Test
    public void scheduledEventIsAddedAndRemoved() throws Exception {
        // With cloud week programs off, the tab shows SchedulerFragment directly, with no pager.
        session = new MainScreenSession(SEED.replace("CWP", "0"), "kari@example.com", "pw1");
        session.tab(R.id.navigation_time_control);
        SchedulerFragment scheduler = session.current();
        RecyclerView list = scheduler.getView().findViewById(R.id.list_view);
        // The seeded turnOff event is listed as "turn_off".
        assertEquals(List.of("turn_off"), texts(list, R.id.description_text));

        tapMenu(session.activity, "add_event");
        AddEventFragment addEvent = session.current();
        // The gateway's only device is preselected; its label ends with three spaces and a down
        // arrow.
        assertEquals("Garage heater   ▼", ((TextView) addEvent.getView().findViewById(R.id.select_device_text)).getText().toString());
        // another action picked and then cancelled is not the one saved
        addEvent.getView().findViewById(R.id.action_text).performClick();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is picked and then the dialog is cancelled, so the default turnOn action is the
        // one saved, as the script check below confirms.
        actions.getListView().performItemClick(null, 1, 1);
        actions.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        tapMenu(session.activity, "save");
        await(() -> session.current() instanceof SchedulerFragment ? true : null);

        // The cloud appends each new event to the gateway's list, so index 1 is the event just
        // saved.
        JsonArray events = gateway(session.cloud).getAsJsonArray("events");
        assertEquals(2, events.size());
        JsonObject added = events.get(1).getAsJsonObject();
        assertEquals("32", added.get("bpapi_device_id").getAsString());
        assertEquals("turnOn", added.get("script").getAsString());
        // The cloud stores the time in local time as "yyyy-MM-dd HH:mm", so the space becomes 'T'
        // for LocalDateTime.parse. Seconds are dropped and toMinutes truncates. For example, an
        // event saved at 10:00:40 for 10:05:40 is stored as 10:05; checked at 10:00:50, that gives
        // 4.
        long minutesAhead = Duration.between(LocalDateTime.now(), LocalDateTime.parse(added.get("time").getAsString().replace(' ', 'T'))).toMinutes();
        assertTrue("about five minutes ahead: " + minutesAhead, minutesAhead >= 3 && minutesAhead <= 5);
        // The new event, due within minutes, is listed before the 2030 one.
        assertEquals(List.of("turn_on", "turn_off"), texts(list, R.id.description_text));

        // Row 1 is now the seeded event, so deleting it must leave only the new event, which the
        // property_id check confirms.
        row(list, 1).findViewById(R.id.delete_button).performClick();
        await(() -> gateway(session.cloud).getAsJsonArray("events").size() == 1 ? true : null);
        assertEquals(added.get("property_id"), gateway(session.cloud).getAsJsonArray("events").get(0).getAsJsonObject().get("property_id"));
        // The cloud's list and the screen's list update separately, so each is awaited on its own.
        await(() -> list.getAdapter().getItemCount() == 1 ? true : null);
        assertEquals(List.of("turn_on"), texts(list, R.id.description_text));
    }

    /** Scheduled events on a gateway with cloud week programs, Scheduler page of Time control: back leads home; the add button opens AddEventFragment on the main screen and the event is saved. */
    @Test
    public void schedulerPageOfTimeControlGoesHomeAndAddsAnEvent() throws Exception {
        session = new MainScreenSession(SEED.replace("CWP", "1"), "kari@example.com", "pw1");
        // With cloud week programs on, the scheduler is page 1 of the pager.
        openSchedulerPage();
        // Back from the scheduler page leads to HomeFragment.
        session.activity.onBackPressed();
        idle();
        assertTrue(session.current() instanceof HomeFragment);

        // The tab is opened again, because pressing back left it.
        openSchedulerPage().getView().findViewById(R.id.fab_scheduler).performClick();
        idle();
        assertTrue(session.current() instanceof AddEventFragment);
        tapMenu(session.activity, "save");
        // Saving returns to the Time control pager, not to a bare scheduler.
        await(() -> session.current() instanceof TimeControlFragment ? true : null);
        // The seeded event plus the one just saved.
        assertEquals(2, gateway(session.cloud).getAsJsonArray("events").size());
    }

    /**
     * Opens the tab and lays it out so the pager exists, jumps to page 1 without a smooth scroll,
     * then lays out again so that page's fragment is built. "f1" is the tag the pager's fragment
     * adapter gives page 1.
     */
    private SchedulerFragment openSchedulerPage() {
        session.tab(R.id.navigation_time_control);
        TimeControlFragment timeControl = session.current();
        session.layOut();
        ((ViewPager2) timeControl.getView().findViewById(R.id.viewPager)).setCurrentItem(1, false);
        session.layOut();
        return (SchedulerFragment) timeControl.getChildFragmentManager().findFragmentByTag("f1");
    }

    /**
     * Searches the cloud's current cloud_programs by best_effort_name and returns the first match,
     * or null if there is none.
     */
    private JsonObject cloudProgram(String name) {
        for (JsonElement e : gateway(session.cloud).getAsJsonArray("cloud_programs"))
            if (e.getAsJsonObject().get("best_effort_name").getAsString().equals(name)) return e.getAsJsonObject();
        return null;
    }
}
