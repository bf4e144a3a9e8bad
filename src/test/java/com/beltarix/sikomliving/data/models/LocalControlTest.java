package com.beltarix.sikomliving.data.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.SISP.SISPService;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.view.activities.LoginActivity;
import com.beltarix.sikomliving.view.activities.MainActivity;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.CloudStandIn;

/** J44: local control of a LocalControl gateway, the key sent by UDP to port 1519 of this machine. */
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
        logIn("1").setup();
        LocalControlHandler handler = AppData.getInstance().getLocalControlHandler();
        String key = await(() -> handler.getKey().equals("1234") ? null : handler.getKey());

        AppData.getInstance().getDevice("32").setProperty("switch_mode", "1");

        // the stand-in applies a write only with the key it sent; a write without it would be answered
        // key_error and make the handler fetch a new key
        await(() -> switchModeOnTheCloud().equals("1") ? true : null);
        assertEquals(key, handler.getKey());
    }

    @Test
    public void aKeyErrorThatNoNewKeyMendsBringsTheUnavailableDialog() throws Exception {
        // the main screen made the handler; the gateway is offline, so no key has come
        logIn("0").create();

        AppData.getInstance().getDevice("32").setProperty("switch_mode", "1");

        Dialog dialog = await(() -> showing("dialog_title_local_control_unavailable"));
        assertFalse(shadowOf(dialog).isCancelable());
        await(() -> AppData.getInstance().getDevice("32").getPropertyAsString("switch_mode").equals("0") ? true : null);
        assertEquals("0", switchModeOnTheCloud());
    }

    /** Logs in as LoginActivity does, against a stand-in whose gateway is online or not, and returns the main screen it starts. */
    private ActivityController<MainActivity> logIn(String online) throws Exception {
        cloud = CloudStandIn.fromJson(SEED.replace("ONLINE", online)).start();
        AppPrefs.setBpapiEndpoint(cloud.baseUrl());
        AppPrefs.setSamEndpoint(cloud.samUrl());
        AppPrefs.setVendorApiEndpoint(cloud.vendorUrl());
        AppPrefs.setWeatherApiEndpoint(cloud.weatherUrl());
        AppData.getInstance().resetData(false);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> AppPrefs.getTranslationData().isEmpty() ? null : "translations");
        ((EditText) login.findViewById(R.id.email_text)).setText("kari@example.com");
        ((EditText) login.findViewById(R.id.password_text)).setText("pw1");
        login.findViewById(R.id.login_button).performClick();
        Intent started = await(() -> shadowOf(login).peekNextStartedActivity());
        // The system binds the SISPService that BluetoothClient.resume starts; here the test does
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(login, SISPService.class),
                Robolectric.setupService(SISPService.class).onBind(new Intent(login, SISPService.class)));
        return Robolectric.buildActivity(MainActivity.class, started);
    }

    /** The dialog showing with this title, or null. */
    private static Dialog showing(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView titleView = dialog.isShowing() ? dialog.findViewById(androidx.appcompat.R.id.alertTitle) : null;
            if (titleView != null && titleView.getText().toString().equals(title)) return dialog;
        }
        return null;
    }

    private String switchModeOnTheCloud() {
        return cloud.state().getAsJsonArray("gateways").get(0).getAsJsonObject().getAsJsonArray("devices").get(0).getAsJsonObject().get("switch_mode").getAsString();
    }

    /** Runs the main looper, its clock keeping pace, while the app's requests and the UDP receiver run on their threads, until result gives non-null (15 s at most). */
    private static <T> T await(Supplier<T> result) throws InterruptedException {
        for (int round = 0; round < 1500; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T value = result.get();
            if (value != null) return value;
            Thread.sleep(10);
        }
        fail("timed out");
        return null;
    }
}
