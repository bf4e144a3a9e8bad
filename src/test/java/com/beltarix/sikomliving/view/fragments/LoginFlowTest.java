package com.beltarix.sikomliving.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.SISP.SISPService;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.view.activities.LoginActivity;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.CloudStandIn;

/** J2 log in, J46 translations, J5 select gateway, J6 log out and J1 the periodic refresh, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /** Kari (e-mail, one gateway), a value-code customer on the same gateway, Ola (e-mail, two gateways). */
    static final String SEED = """
            {"customers": [{"customer_id": 11, "email": "kari@example.com", "password": "pw1", "gateways": [21]},
                           {"customer_id": 12, "value_code": "4711", "gateways": [21]},
                           {"customer_id": 13, "email": "ola@example.com", "password": "pw3", "gateways": [21, 22]}],
             "gateways": [{"bpapi_gateway_id": 21, "best_effort_name": "Cabin", "subscription_type": "Full",
                           "subscription_days_remaining": "200", "subscription_reminder": "", "subscription_control_status": "OK",
                           "controller": {"bpapi_device_id": 31, "node_id": "0"},
                           "devices": [{"bpapi_device_id": 32, "node_id": "1", "product_code": "ECODimmer", "switch_mode": "0"}]},
                          {"bpapi_gateway_id": 22, "best_effort_name": "Home", "subscription_type": "Full",
                           "subscription_days_remaining": "200", "subscription_reminder": "", "subscription_control_status": "OK",
                           "controller": {"bpapi_device_id": 41, "node_id": "0"},
                           "devices": [{"bpapi_device_id": 42, "node_id": "1", "product_code": "ECODimmer", "switch_mode": "0"}]}],
             "translations": {"en": {"wrong_email_or_password": "Wrong e-mail or password", "log_in": "Sign in"}}}
            """;

    private CloudStandIn cloud;
    private LoginActivity activity;

    @Before
    public void startCloudAndLogin() throws Exception {
        cloud = CloudStandIn.fromJson(SEED).start();
        activity = openLogin(cloud);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void emailAndPasswordLogInAndOpenTheMainScreen() throws Exception {
        logIn("kari@example.com", "pw1");

        openMain(activity);
        assertTrue(activity.isFinishing());
        assertEquals("11", AppData.getInstance().getCustomer().getId());
        assertEquals("21", AppPrefs.getCurrentGatewayId());
        assertEquals("1", AppData.getInstance().getDevice("32").getPropertyAsString("node_id"));
    }

    @Test
    public void valueCodeLogsIn() throws Exception {
        view(activity, R.id.login_type_button).performClick();
        ((EditText) view(activity, R.id.value_code_text)).setText("4711");
        view(activity, R.id.login_button).performClick();

        openMain(activity);
        assertEquals("12", AppData.getInstance().getCustomer().getId());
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

    @Test
    public void translationsFromTheCloudAreShownOnTheLoginScreen() {
        assertEquals("Sign in", ((Button) view(activity, R.id.login_button)).getText().toString());
    }

    @Test
    public void customerWithTwoGatewaysPicksOneAndEntersTheAppWithIt() throws Exception {
        logIn("ola@example.com", "pw3");

        RecyclerView list = await(() -> current(activity) instanceof SelectGatewayFragment ? (RecyclerView) view(activity, R.id.list_view) : null);
        RecyclerView.ViewHolder home = await(() -> list.findViewHolderForAdapterPosition(1));
        assertEquals("Home", ((TextView) home.itemView.findViewById(R.id.name_text)).getText().toString());
        home.itemView.performClick();

        openMain(activity);
        assertEquals("22", AppPrefs.getCurrentGatewayId());
        assertEquals("Home", AppData.getInstance().getCurrentGateway().getPropertyAsString("best_effort_name"));
        assertEquals("1", AppData.getInstance().getDevice("42").getPropertyAsString("node_id"));
    }

    @Test
    public void logOutFromTheAccountTabReturnsToLoginWithoutLoggingInAgain() throws Exception {
        logIn("kari@example.com", "pw1");
        MainActivity main = openMain(activity);

        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_account);
        shadowOf(Looper.getMainLooper()).idle();
        view(main, R.id.log_out_button).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("logout", false));
        assertTrue(main.isFinishing());
        assertNull(AppData.getInstance().getCustomer());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("kari@example.com", ((EditText) view(login, R.id.email_text)).getText().toString());
        assertEquals("pw1", ((EditText) view(login, R.id.password_text)).getText().toString());
        assertTrue(AppPrefs.getUserHasLoggedOut());
        assertNotEquals(View.VISIBLE, view(login, R.id.progress_bar).getVisibility()); // no automatic login
    }

    @Test
    public void periodicRefreshPicksUpAPropertyChangedOnTheCloud() throws Exception {
        logIn("kari@example.com", "pw1");
        openMain(activity);
        cloud.set("32", "switch_mode", "1");
        assertEquals("0", AppData.getInstance().getDevice("32").getPropertyAsString("switch_mode"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        await(() -> AppData.getInstance().getDevice("32").getPropertyAsString("switch_mode").equals("1") ? true : null);
    }

    private void logIn(String email, String password) {
        ((EditText) view(activity, R.id.email_text)).setText(email);
        ((EditText) view(activity, R.id.password_text)).setText(password);
        view(activity, R.id.login_button).performClick();
    }

    /** Points the app at the stand-in and opens the login screen once the translations have come. */
    static LoginActivity openLogin(CloudStandIn cloud) throws InterruptedException {
        AppPrefs.setBpapiEndpoint(cloud.baseUrl());
        AppPrefs.setSamEndpoint(cloud.samUrl());
        AppPrefs.setVendorApiEndpoint(cloud.vendorUrl());
        AppPrefs.setWeatherApiEndpoint(cloud.weatherUrl());
        AppData.getInstance().resetData(false);
        TranslationData.setTranslation("log_in", "log_in"); // no text left from an earlier test

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> AppPrefs.getTranslationData().isEmpty() ? null : "translations");
        return activity;
    }

    /** Waits for the login screen to start the main screen, opens it and checks it shows the home tab. */
    static MainActivity openMain(LoginActivity login) throws InterruptedException {
        Intent started = await(() -> shadowOf(login).peekNextStartedActivity());
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The system binds the SISPService that BluetoothClient.resume starts; here the test does
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(login, SISPService.class),
                Robolectric.setupService(SISPService.class).onBind(new Intent(login, SISPService.class)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(main) instanceof HomeFragment);
        assertEquals(R.id.navigation_home, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        return main;
    }

    static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** A view of the fragment shown now. */
    static View view(FragmentActivity activity, int id) {
        return current(activity).requireView().findViewById(id);
    }

    /** Runs the main looper while the app's requests run on their background threads, until result gives non-null (10 s at most). */
    static <T> T await(Supplier<T> result) throws InterruptedException {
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
