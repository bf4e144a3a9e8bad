/*
 * Checks how setProperty writes go through PropertyService to a loopback TestServer. One receiver
 * collects the EntityChanges that carry feedback into results, and another collects
 * BROADCAST_PROPERTY_CHECK_DONE intents into checks. The switch_mode tests show a write being
 * confirmed by polling the Value path until scalar_result matches, and being reverted with a
 * failure when it never matches. The last test checks the request path each entity type and
 * property name turns into.
 */
package com.beltarix.sikomliving.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.entity.BpapiEntity;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.HeatZonesTile;
import com.beltarix.sikomliving.data.models.entity.LightZonesTile;
import com.beltarix.sikomliving.data.models.entity.Weather;
import com.beltarix.sikomliving.data.models.entity.device.Device;
import com.beltarix.sikomliving.utils.Utility;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Instrumenting PropertyService puts its System.currentTimeMillis on Robolectric's clock, so the
// poll's 1 s spacing and 10 s timeout pass with the main looper's idleFor instead of real waiting.
@Config(instrumentedPackages = "com.beltarix.sikomliving.network.PropertyService")
@RunWith(RobolectricTestRunner.class)
public class PropertyServiceTest {

    /**
     * A write is acknowledged by bpapi_status ok alone, with no scalar_result.
     */
    private static final String OK = "{\"Data\":{\"bpapi_status\":\"ok\"}}";

    private TestServer server;
    /**
     * Changes whose feedback is FEEDBACK_NONE are skipped, so in these tests results gains one
     * entry for each write that finishes.
     */
    private final List<EntityChange> results = new ArrayList<>();
    private final List<Intent> checks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(App.getContext());
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                @SuppressWarnings("unchecked")
                List<EntityChange> changes = (List<EntityChange>) intent.getBundleExtra("DATA").getSerializable("changes");
                for (EntityChange change : changes)
                    if (!change.getFeedbackValue().equals(Utility.FEEDBACK_NONE)) results.add(change);
            }
        }, new IntentFilter(Entity.BROADCAST_ENTITY_CHANGED));
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checks.add(intent);
            }
        }, new IntentFilter(PropertyService.BROADCAST_PROPERTY_CHECK_DONE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The starting value 0 is what a failed write must fall back to.
     */
    private Device deviceWithSwitchOff() {
        Device device = new Device("d1");
        device.createOrUpdateProperty("switch_mode", "0");
        return device;
    }

    /**
     * Poll i gets values[i], and the last value repeats once the array runs out; with "0","0","1",
     * polls 0 and 1 see "0", and poll 2 and every later poll see "1".
     */
    private String polledValue(AtomicInteger polls, String... values) {
        int i = polls.getAndIncrement();
        return "{\"Data\":{\"bpapi_status\":\"ok\",\"scalar_result\":\"" + values[Math.min(i, values.length - 1)] + "\"}}";
    }

    @Test
    public void writeIsConfirmedByPollingUntilScalarResultMatches() throws Exception {
        AtomicInteger polls = new AtomicInteger();
        server.answer("Device/d1/AddProperty/switch_mode/1", 200, OK);
        // A supplier answer builds the body on each request, so successive polls can return
        // different values.
        server.answer("Device/d1/Property/switch_mode/Value/", () -> polledValue(polls, "0", "0", "1"));
        Device device = deviceWithSwitchOff();

        device.setProperty("switch_mode", "1");
        // Each 50 ms step moves the looper clock forward, so the 1 s gap between polls passes in
        // about 20 rounds.
        TestServer.await(() -> checks.size() == 1, Duration.ofMillis(50));

        assertEquals(1, server.count("GET /api/Device/d1/AddProperty/switch_mode/1"));
        // Three polls show that polling stops at the first matching value, the "1" on the third
        // poll.
        assertEquals(3, server.count("GET /api/Device/d1/Property/switch_mode/Value/"));
        assertTrue(checks.get(0).getBooleanExtra("success", false));
        assertEquals("d1", checks.get(0).getStringExtra("deviceId"));
        assertEquals("1", device.getPropertyAsString("switch_mode"));
        assertEquals(1, results.size());
        assertEquals("success", results.get(0).getFeedbackValue());
    }

    @Test
    public void pollTimeoutRevertsValueAndReportsFailure() throws Exception {
        AtomicInteger polls = new AtomicInteger();
        server.answer("Device/d1/AddProperty/switch_mode/1", 200, OK);
        // Every poll answers "0", so the written value never matches.
        server.answer("Device/d1/Property/switch_mode/Value/", () -> polledValue(polls, "0"));
        Device device = deviceWithSwitchOff();

        device.setProperty("switch_mode", "1");
        // Larger 250 ms steps bring the 10 s timeout within about 40 rounds, well under
        // TestServer.await's limit of 2000.
        TestServer.await(() -> results.size() == 1, Duration.ofMillis(250));

        assertTrue(polls.get() >= 2);
        assertEquals(1, checks.size());
        assertFalse(checks.get(0).getBooleanExtra("success", true));
        // On timeout the local value is set back to the 0 it held before the write.
        assertEquals("0", device.getPropertyAsString("switch_mode"));
        assertEquals("failure", results.get(0).getFeedbackValue());
        assertTrue(results.get(0).getError().endsWith("Timeout!"));
    }

    @Test
    public void namesAreConvertedAndTilesWrittenAsGatewayProperties() throws Exception {
        // Each row lists the expected path, the property that is set, and its value.
        // best_effort_name is sent as user_defined_name; user_position_home on Weather,
        // LightZonesTile and HeatZonesTile goes to a Gateway path with a weather_, light_ or heat_
        // prefix and a trailing slash, while a Device keeps the plain name.
        String[][] cases = {
                {"Device/d1/AddProperty/user_defined_name/Hall", "best_effort_name", "Hall"},
                {"Gateway/w1/AddProperty/weather_user_position_home/2/", "user_position_home", "2"},
                {"Gateway/l1/AddProperty/light_user_position_home/3/", "user_position_home", "3"},
                {"Gateway/h1/AddProperty/heat_user_position_home/4/", "user_position_home", "4"},
                {"Device/d2/AddProperty/user_position_home/5", "user_position_home", "5"},
        };
        BpapiEntity[] entities = {new Device("d1"), new Weather("w1"), new LightZonesTile("l1"), new HeatZonesTile("h1"), new Device("d2")};
        for (int i = 0; i < cases.length; i++) {
            server.answer(cases[i][0], 200, OK);
            entities[i].setProperty(cases[i][1], cases[i][2]);
            // A final copy of i + 1 that the lambda can capture.
            int done = i + 1;
            TestServer.await(() -> results.size() == done, Duration.ZERO);
            // The path is used as the assertion message, so a failing case names itself.
            assertEquals(cases[i][0], "success", results.get(i).getFeedbackValue());
        }
        // None of these writes sent a check broadcast, unlike the switch_mode writes, although
        // each one still reported success.
        assertTrue(checks.isEmpty());
    }
}
