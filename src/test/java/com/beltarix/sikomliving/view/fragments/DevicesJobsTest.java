/*
 * Tests the Control tab's devices list and the week-program broadcast. A MainScreenSession is
 * opened by a @Before method and closed by an @After method, so each test starts logged in against
 * a fresh cloud. The reorder test drives ControlAdapter's move calls directly in edit mode and
 * then leaves edit mode. It waits for the cloud to hold the new positions and rebuilds the list by
 * switching tabs. The week-program test builds the edit tile itself and clicks it.
 */
package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.await;
import static com.beltarix.sikomliving.view.MainScreenSession.entity;
import static com.beltarix.sikomliving.view.MainScreenSession.idle;
import static com.beltarix.sikomliving.view.MainScreenSession.settle;
import static com.beltarix.sikomliving.view.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.models.entity.BpapiProgram;
import com.beltarix.sikomliving.view.MainScreenSession;
import com.beltarix.sikomliving.view.adapters.ControlAdapter;
import com.beltarix.sikomliving.view.cards.ItemEditWeekProgram;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The devices list of the Control tab; the week program opened by broadcast. */
@RunWith(RobolectricTestRunner.class)
public class DevicesJobsTest {

    /**
     * Ground floor holds nodes 1 and 2 (Hall light, Living room) and Upstairs holds node 3
     * (Bedroom). Garage heater belongs to no group, and program 45 belongs to group 40.
     */
    private static final String SEED = """
            {"customers": [{"customer_id": 11, "email": "kari@example.com", "password": "pw1", "gateways": [21]}],
             "gateways": [{"bpapi_gateway_id": 21, "best_effort_name": "Cabin", "subscription_type": "Full",
                           "subscription_days_remaining": "200", "subscription_reminder": "", "subscription_control_status": "OK",
                           "controller": {"bpapi_device_id": 31, "node_id": "0", "best_effort_name": "Gateway", "online": "1",
                                          "user_position_home": "-1", "user_position_control": "0"},
                           "devices": [
                             {"bpapi_device_id": 32, "node_id": "1", "product_code": "ECODimmer", "best_effort_name": "Hall light", "online": "1",
                              "switch_mode": "0", "percent_level": "40", "user_position_home": "-1", "user_position_control": "0"},
                             {"bpapi_device_id": 33, "node_id": "2", "product_code": "ECOThermostatEP", "best_effort_name": "Living room", "online": "1",
                              "switch_mode": "1", "user_position_home": "-1", "user_position_control": "1"},
                             {"bpapi_device_id": 34, "node_id": "3", "product_code": "GSMRemote1224M1_Relay", "best_effort_name": "Bedroom", "online": "1",
                              "switch_mode": "0", "user_position_home": "-1", "user_position_control": "0"},
                             {"bpapi_device_id": 35, "node_id": "4", "product_code": "GSMRemote1224M1_Relay", "best_effort_name": "Garage heater", "online": "1",
                              "switch_mode": "0", "user_position_home": "-1", "user_position_control": "0"}],
                           "groups": [
                             {"bpapi_device_id": 40, "best_effort_name": "Ground floor", "members": ["1", "2"], "is_visible_when_empty": "1",
                              "switch_mode": "0", "user_position_home": "-1", "user_position_control": "1"},
                             {"bpapi_device_id": 41, "best_effort_name": "Upstairs", "members": ["3"], "is_visible_when_empty": "1",
                              "switch_mode": "0", "user_position_home": "-1", "user_position_control": "2"}],
                           "programs": [
                             {"bpapi_device_id": 45, "group_bpapi_device_id": 40, "switch_mode": "1",
                              "program_schedule_monday": "000000111111111111111100", "program_schedule_tuesday": "000000111111111111111100",
                              "program_schedule_wednesday": "000000111111111111111100", "program_schedule_thursday": "000000111111111111111100",
                              "program_schedule_friday": "000000111111111111111100", "program_schedule_saturday": "000000000000000000000000",
                              "program_schedule_sunday": "000000000000000000000000"}]}]}
            """;

    private MainScreenSession session;

    @Before
    public void logIn() throws Exception {
        session = new MainScreenSession(SEED, "kari@example.com", "pw1");
    }

    @After
    public void stopCloud() {
        session.close();
    }

    /** Rows sectioned controller / groups with members / other; a group and a member moved in edit mode; positions written. */
    @Test
    public void devicesAreListedByGroupAndReordered() throws Exception {
        session.tab(R.id.navigation_devices);
        ControlFragment control = session.current();
        RecyclerView list = control.getView().findViewById(R.id.list_control_device);
        // Sections are ordered by user_position_control: the controller comes first, then Ground
        // floor (1) with Hall light (0) before Living room (1), then Upstairs (2) with Bedroom.
        // The other header and the ungrouped Garage heater come last.
        assertEquals(List.of("Gateway", "Ground floor", "Hall light", "Living room", "Upstairs", "Bedroom", "other", "Garage heater"), texts(list, R.id.name_text));

        // edit mode: drag "Upstairs" onto "Ground floor", then "Living room" above "Hall light" (the drag helper's calls), then leave
        session.tapNavigationIcon();
        ControlAdapter adapter = (ControlAdapter) list.getAdapter();
        // Index 4 is Upstairs, and moving it to 1 carries its member Bedroom along. That leaves
        // Ground floor at 3, Hall light at 4 and Living room at 5.
        adapter.onItemMove(4, 1);
        adapter.reallyMoved(4, 1);
        // Living room, now at index 5, moves to 4, above Hall light.
        adapter.onItemMove(5, 4);
        adapter.reallyMoved(5, 4);
        idle();
        assertEquals(List.of("Gateway", "Upstairs", "Bedroom", "Ground floor", "Living room", "Hall light", "other", "Garage heater"), texts(list, R.id.name_text));
        // Leaving edit mode is followed by the position writes awaited below.
        session.tapNavigationIcon();

        // The writes run in the background, so the new values are awaited: Ground floor is now 2
        // and Living room is now 0.
        await(() -> "2".equals(entity(session.cloud, "groups", 40).get("user_position_control").getAsString()) ? true : null);
        await(() -> "0".equals(entity(session.cloud, "devices", 33).get("user_position_control").getAsString()) ? true : null);
        assertEquals("1", entity(session.cloud, "groups", 41).get("user_position_control").getAsString());
        assertEquals("1", entity(session.cloud, "devices", 32).get("user_position_control").getAsString());
        settle();
        // Switching tabs away and back rebuilds the list from the app's data, showing that the new
        // order was kept.
        session.tab(R.id.navigation_home);
        session.tab(R.id.navigation_devices);
        control = session.current();
        assertEquals(List.of("Gateway", "Upstairs", "Bedroom", "Ground floor", "Living room", "Hall light", "other", "Garage heater"),
                texts(control.getView().findViewById(R.id.list_control_device), R.id.name_text));
    }

    /** MainActivity's BROADCAST_OPEN_WEEK_PROGRAM_FRAGMENT (sent by the edit-week-program tile) opens that program's week program, titled by its group. */
    @Test
    public void editWeekProgramTileOpensTheProgramsWeekProgram() {
        BpapiProgram program = AppData.getInstance().getBpapiPrograms().get(0);
        // The tile is built here with the session's activity, and its click sends the broadcast
        // that MainActivity handles.
        new ItemEditWeekProgram(session.activity, program).findViewById(R.id.main_view).performClick();
        // Idling lets the broadcast be handled and the week program screen open.
        idle();

        WeekProgramFragment weekProgram = session.current();
        assertSame(program, weekProgram.getEntity());
        // The lower toolbar title is the name of the program's group, 40.
        assertEquals("Ground floor", ((TextView) session.activity.findViewById(R.id.toolbar_lower_title)).getText().toString());
    }
}
