package com.beltarix.sikomliving.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.view.activities.LoginActivity;
import com.beltarix.sikomliving.view.activities.MainActivity;

import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.CloudStandIn;

/** J2: log in with e-mail and password against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private static final String SEED = """
            {"customers": [{"customer_id": 11, "email": "kari@example.com", "password": "pw1", "gateways": [21]}],
             "gateways": [{"bpapi_gateway_id": 21, "best_effort_name": "Cabin", "subscription_type": "Full",
                           "subscription_days_remaining": "200", "subscription_reminder": "", "subscription_control_status": "OK",
                           "controller": {"bpapi_device_id": 31, "node_id": "0"},
                           "devices": [{"bpapi_device_id": 32, "node_id": "1", "product_code": "ECODimmer", "switch_mode": "0"}]}],
             "translations": {"en": {"wrong_email_or_password": "Wrong e-mail or password"}}}
            """;

    private CloudStandIn cloud;
    private LoginActivity activity;

    @Before
    public void startCloudAndLogin() throws Exception {
        cloud = CloudStandIn.fromJson(SEED).start();
        AppPrefs.setBpapiEndpoint(cloud.baseUrl());
        AppPrefs.setSamEndpoint(cloud.samUrl());
        AppPrefs.setVendorApiEndpoint(cloud.vendorUrl());
        AppPrefs.setWeatherApiEndpoint(cloud.weatherUrl());
        AppData.getInstance().resetData(false);

        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> AppPrefs.getTranslationData().isEmpty() ? null : "translations");
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void emailAndPasswordLogInAndOpenTheMainScreen() throws Exception {
        logIn("kari@example.com", "pw1");

        Intent started = await(() -> shadowOf(activity).peekNextStartedActivity());
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("11", AppData.getInstance().getCustomer().getId());
        assertEquals("21", AppPrefs.getCurrentGatewayId());
        assertEquals("1", AppData.getInstance().getDevice("32").getPropertyAsString("node_id"));
    }

    @Test
    public void wrongPasswordShowsAToastAndStaysOnLogin() throws Exception {
        logIn("kari@example.com", "pw2");

        Toast toast = await(ShadowToast::getLatestToast);
        assertEquals("Wrong e-mail or password", ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString().trim());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertNull(AppData.getInstance().getCustomer());
    }

    private void logIn(String email, String password) {
        ((EditText) activity.findViewById(R.id.email_text)).setText(email);
        ((EditText) activity.findViewById(R.id.password_text)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    /** Runs the main looper while the app's requests run on their background threads, until result gives non-null (10 s at most). */
    private static <T> T await(Supplier<T> result) throws InterruptedException {
        for (int round = 0; round < 1000; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.get();
            if (value != null) return value;
            Thread.sleep(10);
        }
        fail("timed out");
        return null;
    }
}
