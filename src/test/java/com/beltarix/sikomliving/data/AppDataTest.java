/*
 * Checks that AppData, the shared singleton, turns cloud replies into its gateway, controller,
 * device and group objects, and that a later reply updates those objects rather than replacing
 * them. parseCustomerDataJson supplies the gateway list and parseJson fills in one gateway's
 * contents. Each test starts from resetData so entities left by an earlier test do not change the
 * counts. The second test registers a LocalBroadcastManager receiver and idles the main looper
 * after each parse, which delivers the created and changed broadcasts the parse posted.
 */
package com.beltarix.sikomliving.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Group;
import com.beltarix.sikomliving.data.models.entity.device.Device;
import com.beltarix.sikomliving.data.models.entity.device.Hao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Robolectric provides the Android classes used here, such as org.json and LocalBroadcastManager.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDataTest {

    // bpapi_result of AppView/v4.0/{gw}/: one controller, a thermostat and a HAO, one group
    private static final String REPLY = "{'refreshing_gateway':'0','controller':{'bpapi_device_id':1,'online':'1'},"
            + "'devices':[{'bpapi_device_id':11,'product_code':'CTMmTouchOne','node_id':'3','best_effort_name':'Hall','temperature':21.5},"
            + "{'bpapi_device_id':12,'product_code':'HAO','node_id':'4','members':[3]}],"
            + "'groups':[{'bpapi_device_id':20,'best_effort_name':'Ground floor','members':[3]}]}";

    /**
     * The same instance is shared by every test in the process, which is why clear() runs before
     * each one.
     */
    private final AppData appData = AppData.getInstance();

    private static JSONObject json(String text) throws Exception {
        // Single quotes let the JSON literals in this class be written without escapes; this works
        // because none of their values contains an apostrophe.
        return new JSONObject(text.replace('\'', '"'));
    }

    @Before
    public void clear() {
        appData.resetData(false);
    }

    @Test
    public void repliesBecomeGatewaysControllerDevicesAndGroups() throws Exception {
        appData.parseCustomerDataJson(json("{'customer':{'customer_id':7},'gateways':[{'bpapi_gateway_id':100,'best_effort_name':'Cabin'}]}"));
        appData.parseJson(json(REPLY));

        assertEquals(1, appData.getGateways().size());
        assertEquals("Cabin", appData.getGateways().get(0).getPropertyAsString("best_effort_name"));
        // The numeric bpapi_device_id 1 comes back from getId as the string "1", and devices are
        // looked up by string id on the next lines.
        assertEquals("1", appData.getController().getId());
        assertEquals(2, appData.getDevices().size());
        Device hall = appData.getDevice("11");
        assertEquals("21.5", hall.getPropertyAsString("temperature"));
        // The product_code HAO makes the parser create the Hao subclass instead of a plain Device.
        assertTrue(appData.getDevice("12") instanceof Hao);
        Group group = appData.getGroup(20);
        assertEquals("Ground floor", group.getPropertyAsString("best_effort_name"));
        // The group's members [3] match node_id '3', not bpapi_device_id, so they resolve to
        // device 11 (Hall) and not to device 12, whose node_id is '4'.
        assertEquals(List.of(hall), group.getMembers(true, false));
    }

    @Test
    public void secondReplyUpdatesInPlaceAndBroadcastsOnlyTheChangedProperty() throws Exception {
        List<Intent> intents = new ArrayList<>();
        IntentFilter filter = new IntentFilter(Entity.BROADCAST_ENTITY_CREATED);
        filter.addAction(Entity.BROADCAST_ENTITY_CHANGED);
        LocalBroadcastManager.getInstance(App.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intents.add(intent);
            }
        }, filter);

        appData.parseJson(json(REPLY));
        // Runs the main looper so the broadcasts posted during the first parse are delivered
        // before the list is cleared.
        ShadowLooper.idleMainLooper();
        Device hall = appData.getDevice("11");
        // Drops the creation broadcasts from the first reply so that only the second reply's
        // broadcasts are counted.
        intents.clear();

        // device 12 and the group are left out, device 11 reports a new temperature
        appData.parseJson(json("{'refreshing_gateway':'0','controller':{'bpapi_device_id':1,'online':'1'},"
                + "'devices':[{'bpapi_device_id':11,'product_code':'CTMmTouchOne','node_id':'3','best_effort_name':'Hall','temperature':22.5}]}"));
        ShadowLooper.idleMainLooper();

        // assertSame proves the existing Device object was updated in place rather than replaced.
        assertSame(hall, appData.getDevice("11"));
        assertEquals("22.5", hall.getPropertyAsString("temperature"));
        // Device 12 and the group are missing from the second reply but are kept, so a partial
        // reply never removes entities.
        assertEquals(2, appData.getDevices().size());
        assertEquals(1, appData.getGroups().size());
        // Exactly one broadcast is sent: nothing is created, and Hall's unchanged properties such
        // as best_effort_name produce no change.
        assertEquals(1, intents.size());
        assertEquals(Entity.BROADCAST_ENTITY_CHANGED, intents.get(0).getAction());
        // The payload is a Bundle under "DATA" that holds the entity itself and a list of
        // EntityChange objects.
        Bundle data = intents.get(0).getBundleExtra("DATA");
        assertSame(hall, data.getSerializable("entity"));
        @SuppressWarnings("unchecked") List<EntityChange> changes = (List<EntityChange>) data.getSerializable("changes");
        assertEquals(1, changes.size());
        assertEquals("temperature", changes.get(0).getPropertyName());
    }
}
