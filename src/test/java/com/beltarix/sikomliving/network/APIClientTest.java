/*
 * Sends requests through APIClient.doRequest to a loopback TestServer and checks each callback's
 * json, error and status, along with any BROADCAST_WRONG_CUSTOMER local broadcast. The request
 * helper records one reply per call and waits for it by running the main looper, so the tests can
 * follow one another in order. Together they cover the Basic auth header, non-ok bpapi_status
 * values, HTTP error codes and a body that is not JSON.
 */
package com.beltarix.sikomliving.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.data.AppPrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class APIClientTest {

    private TestServer server;
    /**
     * Each entry is {json, error, status} from one callback: index 0 is the JSON, 1 is the error
     * text and 2 is the bpapi_status.
     */
    private final List<Object[]> replies = new ArrayList<>();
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        LocalBroadcastManager.getInstance(App.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("BROADCAST_WRONG_CUSTOMER"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object[] request(String path, boolean auth) throws InterruptedException {
        // Calls are made one at a time, so this call's reply is the one that will be appended at
        // index before.
        int before = replies.size();
        APIClient.getInstance().doRequest(path, (json, error, status) -> replies.add(new Object[]{json, error, status}), auth, true);
        // A zero step advances no looper time; TestServer.await's 5 ms real sleeps let the network
        // thread finish while the main looper delivers the callback.
        TestServer.await(() -> replies.size() > before, Duration.ZERO);
        return replies.get(before);
    }

    @Test
    public void getsEndpointApiPathWithBasicAuthOnlyWhenRequired() throws Exception {
        AppPrefs.setUserInformation("a@b.no", "pw!!!", true);
        // TestServer stores this under /api/, so the test also checks that the client adds that
        // prefix to the endpoint.
        server.answer("Customer/AddProperty/x/1/", 200, "{\"Data\":{\"bpapi_status\":\"ok\",\"scalar_result\":\"7\"}}");

        Object[] reply = request("Customer/AddProperty/x/1/", true);
        assertEquals("7", ((JSONObject) reply[0]).getJSONObject("Data").getString("scalar_result"));
        assertNull(reply[1]);
        // A successful reply gives a null error and a null status.
        assertNull(reply[2]);
        request("Customer/AddProperty/x/1/", false);

        assertEquals(2, server.count("GET /api/Customer/AddProperty/x/1/"));
        // Only the first request, made with auth true, carries an Authorization header; it holds
        // the expected Basic value for the credentials stored above.
        assertEquals("Basic YUBiLm5vOnB3ISEh", server.requests.get(0).authorization);
        assertNull(server.requests.get(1).authorization);
    }

    @Test
    public void statusOtherThanOkGivesBpapiErrorAndWrongCustomerOnlyForNoAccess() throws Exception {
        // HTTP 200 with a bpapi_status other than ok still counts as an error.
        server.answer("A/", 200, "{\"Data\":{\"bpapi_status\":\"key_error\",\"bpapi_message\":\"Bad key\"}}");
        server.answer("B/", 200, "{\"Data\":{\"bpapi_status\":\"error\",\"bpapi_message\":\"No access to any of the devices found\"}}");

        Object[] reply = request("A/", true);
        // Unlike the success case at 318, reply[0] here is the Data object itself, so
        // bpapi_message is read from it directly.
        assertEquals("Bad key", ((JSONObject) reply[0]).getString("bpapi_message"));
        assertEquals("BPAPI Error: Bad key", reply[1]);
        assertEquals("key_error", reply[2]);
        // Delivers any pending local broadcast, so the zero count shows that key_error sends no
        // wrong-customer broadcast.
        ShadowLooper.idleMainLooper();
        assertEquals(0, broadcasts.size());

        reply = request("B/", true);
        assertEquals("BPAPI Error: No access to any of the devices found", reply[1]);
        assertEquals("error", reply[2]);
        // Only the no-access message leads to BROADCAST_WRONG_CUSTOMER.
        TestServer.await(() -> broadcasts.size() == 1, Duration.ZERO);
    }

    @Test
    public void http401And500GiveServerErrorAndAnUnreadableBodyAParsingError() throws Exception {
        // An empty body is sent without a content length; the 401 alone produces the error.
        server.answer("VerifyCredentials", 401, "");
        server.answer("D/", 500, "{\"Message\":\"An error has occurred.\"}");
        server.answer("C/", 200, "not json");

        Object[] reply = request("VerifyCredentials", true);
        assertNull(reply[0]);
        assertEquals("Server error code: 401", reply[1]);
        // HTTP error codes give a "Server error code" message and a null status.
        assertNull(reply[2]);

        reply = request("D/", true);
        assertNull(reply[0]);
        assertEquals("Server error code: 500", reply[1]);

        reply = request("C/", true);
        assertNull(reply[0]);
        // A 200 response whose body does not parse gives only the parsing error, with null JSON.
        assertEquals("JSON Parsing error", reply[1]);
    }
}
