/*
 * Runs the login screen's flows under Robolectric against the cloud seeded by LoginScreenTestBase,
 * which opens a fresh LoginActivity before each test. Each test logs in with one of the seeded
 * customers, waits through MainScreenSession's await and idle, and follows into MainActivity with
 * openMain when login succeeds. The checks cover the customer, gateway and device ids taken from
 * the seed, the toasts on failure, choosing one of two gateways, logging out without logging in
 * again, and a property change picked up by the periodic refresh.
 */
package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.await;
import static com.beltarix.sikomliving.view.MainScreenSession.current;
import static com.beltarix.sikomliving.view.MainScreenSession.idle;
import static com.beltarix.sikomliving.view.MainScreenSession.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.view.activities.LoginActivity;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in, translations, select gateway, log out and the periodic refresh, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends LoginScreenTestBase {

    @Test
    public void emailAndPasswordLogInAndOpenTheMainScreen() throws Exception {
        // Kari's password in the seed is pw1, and her account has the single gateway 21, so no
        // gateway picker appears.
        logIn(activity, "kari@example.com", "pw1");

        openMain(activity);
        // The login screen finishes itself once it has started the main screen.
        assertTrue(activity.isFinishing());
        // The values 11, 21 and "1" are Kari's customer id, her gateway and device 32's node_id in
        // the seed.
        assertEquals("11", AppData.getInstance().getCustomer().getId());
        assertEquals("21", AppPrefs.getCurrentGatewayId());
        assertEquals("1", AppData.getInstance().getDevice("32").getPropertyAsString("node_id"));
    }

    @Test
    public void valueCodeLogsIn() throws Exception {
        // Switches the form to value-code login before the code field is filled.
        view(activity, R.id.login_type_button).performClick();
        ((EditText) view(activity, R.id.value_code_text)).setText("4711");
        view(activity, R.id.login_button).performClick();

        openMain(activity);
        // Customer 12 is the seed's value-code customer "4711".
        assertEquals("12", AppData.getInstance().getCustomer().getId());
    }

    @Test
    public void wrongPasswordShowsAToastAndStaysOnLogin() throws Exception {
        // pw2 does not match Kari's seeded pw1.
        logIn(activity, "kari@example.com", "pw2");

        // await keeps the looper running until a toast exists.
        Toast toast = await(ShadowToast::getLatestToast);
        // The text is the seed's English translation for wrong_email_or_password; trim drops any
        // padding around it.
        assertEquals("Wrong e-mail or password", ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString().trim());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(activity.isFinishing());
        // No customer is stored after a failed login.
        assertNull(AppData.getInstance().getCustomer());
    }

    @Test
    public void customerWithoutAGatewayGetsAToastAndTheLoginScreenBack() throws Exception {
        // Nils has an empty gateway list in the seed.
        logIn(activity, "nils@example.com", "pw4");

        await(ShadowToast::getLatestToast);
        // The progress bar must be hidden again, so the screen can be used once more.
        assertNotEquals(View.VISIBLE, view(activity, R.id.progress_bar).getVisibility());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void translationsFromTheCloudAreShownOnTheLoginScreen() {
        // "Sign in" can only come from the seed's translations, because the base class resets
        // log_in to its own key before each test.
        assertEquals("Sign in", ((Button) view(activity, R.id.login_button)).getText().toString());
    }

    @Test
    public void customerWithTwoGatewaysPicksOneAndEntersTheAppWithIt() throws Exception {
        // Ola has gateways 21 and 22, so the app shows SelectGatewayFragment instead of the main
        // screen.
        logIn(activity, "ola@example.com", "pw3");

        // Waits until SelectGatewayFragment is the shown fragment, then takes its list.
        RecyclerView list = await(() -> current(activity) instanceof SelectGatewayFragment ? (RecyclerView) view(activity, R.id.list_view) : null);
        // Waits until the row at adapter position 1 is bound; the next line checks that it reads
        // "Home".
        RecyclerView.ViewHolder home = await(() -> list.findViewHolderForAdapterPosition(1));
        assertEquals("Home", ((TextView) home.itemView.findViewById(R.id.name_text)).getText().toString());
        home.itemView.performClick();

        openMain(activity);
        // Gateway 22 is Home in the seed, and device 42 with node_id "1" belongs to it.
        assertEquals("22", AppPrefs.getCurrentGatewayId());
        assertEquals("Home", AppData.getInstance().getCurrentGateway().getPropertyAsString("best_effort_name"));
        assertEquals("1", AppData.getInstance().getDevice("42").getPropertyAsString("node_id"));
    }

    @Test
    public void logOutFromTheAccountTabReturnsToLoginWithoutLoggingInAgain() throws Exception {
        logIn(activity, "kari@example.com", "pw1");
        MainActivity main = openMain(activity);

        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_account);
        // Lets the account fragment appear before its log-out button is looked up.
        idle();
        view(main, R.id.log_out_button).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The new login screen is started with the logout extra set to true.
        assertTrue(started.getBooleanExtra("logout", false));
        assertTrue(main.isFinishing());
        assertNull(AppData.getInstance().getCustomer());
        // A new login screen is built from the intent the main screen started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        idle();
        // The e-mail and password from the earlier login are filled in again.
        assertEquals("kari@example.com", ((EditText) view(login, R.id.email_text)).getText().toString());
        assertEquals("pw1", ((EditText) view(login, R.id.password_text)).getText().toString());
        assertTrue(AppPrefs.getUserHasLoggedOut());
        assertNotEquals(View.VISIBLE, view(login, R.id.progress_bar).getVisibility()); // no automatic login
    }

    @Test
    public void periodicRefreshPicksUpAPropertyChangedOnTheCloud() throws Exception {
        logIn(activity, "kari@example.com", "pw1");
        openMain(activity);
        // The change is made on the cloud only, so the app still shows "0" until its next refresh.
        cloud.set("32", "switch_mode", "1");
        assertEquals("0", AppData.getInstance().getDevice("32").getPropertyAsString("switch_mode"));

        // Moves the main looper's clock forward two minutes so the periodic refresh comes due.
        idle(Duration.ofMinutes(2));
        // The ternary turns a false result into null, which makes await keep polling until the
        // value reads "1".
        await(() -> AppData.getInstance().getDevice("32").getPropertyAsString("switch_mode").equals("1") ? true : null);
    }
}
