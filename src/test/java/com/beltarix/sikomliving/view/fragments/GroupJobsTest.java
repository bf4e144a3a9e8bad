/*
 * Tests software groups from the devices tab and the control panel. A group is created by name,
 * given the Garage heater through SelectGroupDevicesFragment, and then removed from its settings.
 * A separate test switches one hour of a group's week program to comfort by touch. After each
 * action the test reads the cloud's entities, and after removal also AppData, to see what was
 * written.
 */
package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.all;
import static com.beltarix.sikomliving.view.MainScreenSession.entity;
import static com.beltarix.sikomliving.view.MainScreenSession.tall;
import static com.beltarix.sikomliving.view.MainScreenSession.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.view.cards.CardWeekProgram;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Software groups created, filled and deleted; a group's old week program edited. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest extends PanelJobsBase {

    /**
     * use_software_groups is on. Garage heater (node 5) is in no group and has
     * user_position_control 3, and group 40 already holds node 6. Program 50 belongs to group 40
     * and has a 24-character schedule per weekday.
     */
    private static final String SEED = """
            {"customers": [{"customer_id": 11, "email": "kari@example.com", "password": "pw1", "gateways": [21]}],
             "gateways": [{"bpapi_gateway_id": 21, "best_effort_name": "Cabin", "gateway_type": "CTMmTouchHub", "subscription_type": "Full",
                           "subscription_days_remaining": "200", "subscription_reminder": "", "subscription_control_status": "OK",
                           "controller": {"bpapi_device_id": 31, "node_id": "0", "online": "1", "use_software_groups": "1"},
                           "weather": {},
                           "devices": [{"bpapi_device_id": 32, "node_id": "5", "product_code": "GSMRemote1224M1_Relay", "online": "1",
                                        "best_effort_name": "Garage heater", "switch_mode": "0", "is_groupable": "1", "user_position_control": "3"},
                                       {"bpapi_device_id": 33, "node_id": "6", "product_code": "GSMRemote1224M1_Relay", "online": "1",
                                        "best_effort_name": "Hall heater", "switch_mode": "0", "is_groupable": "1"}],
                           "groups": [{"bpapi_device_id": 40, "best_effort_name": "Ground floor", "members": ["6"], "max_members": "8",
                                       "is_visible_when_empty": "1", "switch_mode": "0"}],
                           "programs": [{"bpapi_device_id": 50, "group_bpapi_device_id": "40", "switch_mode": "1",
                                         "program_schedule_monday": "000000000000000000000000", "program_schedule_tuesday": "000000000000000000000000",
                                         "program_schedule_wednesday": "000000000000000000000000", "program_schedule_thursday": "000000000000000000000000",
                                         "program_schedule_friday": "000000000000000000000000", "program_schedule_saturday": "000000000000000000000000",
                                         "program_schedule_sunday": "000000000000000000000000"}]}],
             "translations": {"en": {"ok": "OK"}}}
            """;

    @Test
    public void aGroupIsCreatedGivenAMemberAndDeleted() throws Exception {
        logIn(SEED);
        openDevicesTab();

        // The create_group menu item opens a name dialog; confirming it creates the group in the
        // cloud and opens its control panel.
        tapMenu(main, "create_group");
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.edit_text)).setText("Upper floor");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ControlPanelFragment panel = awaitScreen(ControlPanelFragment.class);
        // The new id is known only from the panel's entity; it is parsed as a long for the cloud
        // lookup and as an int for AppData.
        String groupId = panel.getEntity().getId();
        assertEquals("Upper floor", entity(cloud, "groups", Long.parseLong(groupId)).get("best_effort_name").getAsString());

        tap("edit");
        SelectGroupDevicesFragment select = awaitScreen(SelectGroupDevicesFragment.class);
        tap(await(() -> find(tall(select.requireView().findViewById(R.id.available_devices_list)), "Garage heater")));
        tapMenu(main, "save");
        awaitScreen(ControlPanelFragment.class);
        assertEquals("[\"5\"]", entity(cloud, "groups", Long.parseLong(groupId)).get("members").toString());
        // Joining the group is expected to reset the heater's user_position_control from 3 to 0;
        // await keeps polling while the lambda returns null.
        await(() -> "0".equals(entity(cloud, "devices", 32).get("user_position_control").getAsString()) ? true : null);

        tap("settings");
        awaitScreen(DeviceSettingsFragment.class);
        tap("remove_group");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitScreen(ControlFragment.class);
        JsonObject removed = entity(cloud, "groups", Long.parseLong(groupId));
        assertEquals("[]", removed.get("members").toString());
        assertEquals("0", removed.get("is_visible_when_empty").getAsString());
        assertNull(AppData.getInstance().getGroup(Integer.parseInt(groupId)));
    }

    @Test
    public void anHourTurnedToComfortInTheGroupsWeekProgramIsSaved() throws Exception {
        logIn(SEED);
        ControlPanelFragment panel = openControlPanel("Ground floor");

        tap(find(all(panel.requireView(), CardWeekProgram.class).get(0), "edit"));
        WeekProgramFragment program = awaitScreen(WeekProgramFragment.class);
        View week = program.requireView().findViewById(R.id.v_week_configuration);
        // The touch point is derived from the view's size, so the test waits for layout to give
        // the view a height.
        await(() -> week.getHeight() > 0 ? true : null);
        // the right half is comfort; hour 7 lies between net lines 8 and 9 of 26
        float x = week.getWidth() - 2, y = (week.getHeight() - 2) / 26f * 8.5f;
        week.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        tapMenu(main, "save");

        awaitScreen(ControlPanelFragment.class);
        // Index 7 of Monday's string turning to 1 marks hour 7; Tuesday staying unchanged shows
        // the tap changed a single day.
        assertEquals("000000010000000000000000", entity(cloud, "programs", 50).get("program_schedule_monday").getAsString());
        assertEquals("000000000000000000000000", entity(cloud, "programs", 50).get("program_schedule_tuesday").getAsString());
    }
}
