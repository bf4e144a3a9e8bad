package com.beltarix.sikomliving.data.models;

import static com.beltarix.sikomliving.view.MainScreenSession.gateway;
import static com.beltarix.sikomliving.view.MainScreenSession.logInThroughLoginScreen;
import static com.beltarix.sikomliving.view.MainScreenSession.pointAt;
import static com.beltarix.sikomliving.view.MainScreenSession.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.view.MainScreenSession.Pace;
import com.beltarix.sikomliving.view.activities.MainActivity;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.CloudStandIn;

/** Local control of a LocalControl gateway, the key sent by UDP to port 1519 of this machine. */
@RunWith(RobolectricTestRunner.class)
public class LocalControlTest {

    private static final String SEED = """
            {"customers": [{"customer_id": 11, "email": "kari@example.com", "password": "pw1", "gateways": [21]}],
             "gateways": [{"bpapi_gateway_id": 21, "best_effort_name": "Cabin", "subscription_type": "LocalControl",
                           "subscription_days_remaining": "200", "subscription_reminder": "", "subscription_control_status": "OK",
                           "controller": {"bpapi_device_id": 31, "node_id": "0", "online": "ONLINE"},
                           "devices": [{"bpapi_device_id": 32, "node_id": "1", "product_code": "ECODimmer", "switch_mode": "0"}]}],
             "translations": {"en": {"log_in": "Log in"}}}
            """;

    /** The main looper's clock keeping pace (10 ms a round) while the app's requests and the UDP receiver run on their threads, 15 s at most. */
    private static final Pace PACE = new Pace(Duration.ofMillis(10), 1500);

    private CloudStandIn cloud;

    @Before
    public void phoneOnTheGatewaysWifi() {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F; // 127.0.0.1, lowest byte first
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void theKeyThatArrivesOverUdpEndsTheWritesThatFollow() throws Exception {
        ActivityController<MainActivity> main = logIn("1").create();
        LocalControlHandler handler = AppData.getInstance().getLocalControlHandler();
        // the handler's key is due for its first fetch when the main screen resumes, whatever the machine's uptime
        handler.setKeyLife(System.nanoTime() - TimeUnit.SECONDS.toNanos(840));
        main.start().postCreate(null).resume().visible();
        String key = PACE.await(() -> handler.getKey().equals("1234") ? null : handler.getKey());

        AppData.getInstance().getDevice("32").setProperty("switch_mode", "1");

        // the stand-in applies a write only with the key it sent; a write without it would be answered
        // key_error and make the handler fetch a new key
        PACE.await(() -> switchModeOnTheCloud().equals("1") ? true : null);
        assertEquals(key, handler.getKey());
    }

    @Test
    public void aKeyErrorThatNoNewKeyMendsBringsTheUnavailableDialog() throws Exception {
        // the main screen made the handler; the gateway is offline, so no key has come
        logIn("0").create();

        AppData.getInstance().getDevice("32").setProperty("switch_mode", "1");

        Dialog dialog = PACE.await(() -> showing("dialog_title_local_control_unavailable"));
        assertFalse(shadowOf(dialog).isCancelable());
        PACE.await(() -> AppData.getInstance().getDevice("32").getPropertyAsString("switch_mode").equals("0") ? true : null);
        assertEquals("0", switchModeOnTheCloud());
    }

    /** Logs in as LoginActivity does, against a stand-in whose gateway is online or not, and returns the main screen it starts. */
    private ActivityController<MainActivity> logIn(String online) throws Exception {
        cloud = pointAt(CloudStandIn.fromJson(SEED.replace("ONLINE", online)).start());
        return logInThroughLoginScreen("kari@example.com", "pw1", PACE);
    }

    private String switchModeOnTheCloud() {
        return gateway(cloud).getAsJsonArray("devices").get(0).getAsJsonObject().get("switch_mode").getAsString();
    }
}
