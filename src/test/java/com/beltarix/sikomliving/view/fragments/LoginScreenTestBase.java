package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.IDLE;
import static com.beltarix.sikomliving.view.MainScreenSession.current;
import static com.beltarix.sikomliving.view.MainScreenSession.idle;
import static com.beltarix.sikomliving.view.MainScreenSession.mainFrom;
import static com.beltarix.sikomliving.view.MainScreenSession.openLogin;
import static com.beltarix.sikomliving.view.MainScreenSession.pointAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.view.activities.LoginActivity;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

import standin.CloudStandIn;

/** The login screen of the login jobs' tests: the stand-in started with SEED, the app pointed at it and the login screen opened once the translations have come. */
abstract class LoginScreenTestBase {

    /** Kari (e-mail, one gateway), a value-code customer on the same gateway, Ola (e-mail, two gateways), Nils (e-mail, no gateway). */
    static final String SEED = """
            {"customers": [{"customer_id": 11, "email": "kari@example.com", "password": "pw1", "gateways": [21]},
                           {"customer_id": 12, "value_code": "4711", "gateways": [21]},
                           {"customer_id": 13, "email": "ola@example.com", "password": "pw3", "gateways": [21, 22]},
                           {"customer_id": 14, "email": "nils@example.com", "password": "pw4", "gateways": []}],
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

    CloudStandIn cloud;
    LoginActivity activity;

    @Before
    public void startCloudAndLogin() throws Exception {
        cloud = pointAt(CloudStandIn.fromJson(SEED).start());
        TranslationData.setTranslation("log_in", "log_in"); // no text left from an earlier test
        activity = openLogin(IDLE);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /** Waits for the login screen to start the main screen, opens it and checks it shows the home tab. */
    static MainActivity openMain(LoginActivity login) throws InterruptedException {
        ActivityController<MainActivity> controller = mainFrom(login, IDLE);
        assertEquals(MainActivity.class.getName(), shadowOf(login).peekNextStartedActivity().getComponent().getClassName());
        MainActivity main = controller.setup().get();
        idle();
        assertTrue(current(main) instanceof HomeFragment);
        assertEquals(R.id.navigation_home, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        return main;
    }

    /** A view of the fragment shown now. */
    static View view(FragmentActivity activity, int id) {
        return current(activity).requireView().findViewById(id);
    }
}
