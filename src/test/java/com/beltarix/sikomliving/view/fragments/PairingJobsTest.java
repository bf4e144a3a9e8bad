/*
 * Tests the pairing screens reached from the Control tab's pair_new_device menu item, against a
 * cloud seeded with one customer, gateway 21 and the product documentation for its gateway type.
 * Before each test the app logs in through the login screen at the PACED pace and opens
 * MainActivity. Each test picks a product with openProduct and taps start, then follows one path:
 * registration-mode pairing finished by a push message, linking an Easee account and pairing a
 * charger, or opening the Zaptec portal in a web view. Results are checked both in the app's data
 * and in the cloud's stored JSON. After each test the AddDeviceTimer state is reset and the cloud
 * is stopped.
 */
package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.PACED;
import static com.beltarix.sikomliving.view.MainScreenSession.customer;
import static com.beltarix.sikomliving.view.MainScreenSession.gateway;
import static com.beltarix.sikomliving.view.MainScreenSession.logInThroughLoginScreen;
import static com.beltarix.sikomliving.view.MainScreenSession.pointAt;
import static com.beltarix.sikomliving.view.MainScreenSession.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.push.MyFcmListenerService;
import com.beltarix.sikomliving.utils.AddDeviceTimer;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.CloudStandIn;

/** Pairing from the Control tab's pair_new_device menu against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PairingJobsTest {

    /**
     * Controller 31 supports registration mode but starts with it off; the documentation's
     * ProductName values are the tile texts openProduct looks for; the easee_accounts entry holds
     * the login and charger the Easee test types in; the pair_new_device translation is the menu
     * title searched for.
     */
    private static final String SEED = """
            {"customers": [{"customer_id": 11, "email": "kari@example.com", "password": "pw1", "gateways": [21], "is_linked_with_easee": "0"}],
             "gateways": [{"bpapi_gateway_id": 21, "best_effort_name": "Cabin", "value_code": "VC21", "gateway_type": "CTMmTouchHub",
                           "subscription_type": "Full", "subscription_days_remaining": "200", "subscription_reminder": "", "subscription_control_status": "OK",
                           "controller": {"bpapi_device_id": 31, "node_id": "0", "online": "1", "registration_mode_supported": "1", "registration_mode": "0"},
                           "devices": [{"bpapi_device_id": 32, "node_id": "1", "product_code": "ECODimmer", "best_effort_name": "Hall", "switch_mode": "0"}]}],
             "documentation": {"CTMmTouchHub": [
                 {"ProductCode": "ECODimmer", "ProductName": "Dimmer", "ImageUrl": "", "InstallationDescription": "Hold the button for 3 seconds.", "standalone_product": "0"},
                 {"ProductCode": "EaseeHome", "ProductName": "Easee Home", "ImageUrl": "", "InstallationDescription": "Link your Easee account.", "standalone_product": "0"},
                 {"ProductCode": "ZaptecGo", "ProductName": "Zaptec Go", "ImageUrl": "", "InstallationDescription": "Log in at Zaptec.", "standalone_product": "0"}]},
             "easee_accounts": [{"user": "ola@example.com", "password": "epw", "chargers": ["EH7Q2"]}],
             "translations": {"en": {"pair_new_device": "Pair new device"}}}
            """;

    private CloudStandIn cloud;
    private MainActivity main;

    @Before
    public void logInAndOpenTheMainScreen() throws Exception {
        cloud = pointAt(CloudStandIn.fromJson(SEED).start());
        // The login screen is walked at PACED pace until it starts MainActivity, which is then set
        // up.
        main = logInThroughLoginScreen("kari@example.com", "pw1", PACED).setup().get();
    }

    @After
    public void stopCloud() {
        // The countdown state is static, so it is reset to keep isRunning from carrying into the
        // next test.
        AddDeviceTimer.resetCountDownTimer();
        cloud.stop();
    }

    @Test
    public void pairingADeviceInRegistrationModePicksUpTheNewDevice() throws Exception {
        openProduct("Dimmer");
        main.findViewById(R.id.start_button).performClick();

        // The timer running means the app is now searching for the new device.
        PACED.await(() -> AddDeviceTimer.isRunning ? "searching" : null);
        // The app has switched the controller's registration_mode on in the cloud.
        assertEquals("1", controller().get("registration_mode").getAsString());
        // Adds a new device to gateway 21 on the cloud side only and returns its id; the app hears
        // of it only through the push below.
        String newId = cloud.join("21", "{\"product_code\": \"ECODimmer\", \"best_effort_name\": \"Dimmer 2\", \"switch_mode\": \"0\"}");
        assertNotNull(newId);
        Bundle push = new Bundle();
        // The extras copy the shape of a device push: controller 31 reports DeviceAdded_triggered
        // with the value "1".
        push.putString("from", "4711");
        push.putString("DeviceId", "31");
        push.putString("DeviceProperty", "DeviceAdded_triggered");
        push.putString("Value", "1");
        // The message is handed straight to the app's FCM listener service, built by Robolectric.
        Robolectric.setupService(MyFcmListenerService.class).onMessageReceived(new RemoteMessage(push));

        // The dialog text is the new device's name followed by the key
        // device_setup_finished_title.
        PACED.await(() -> showing("Dimmer 2 device_setup_finished_title"));
        assertEquals("Dimmer 2", AppData.getInstance().getDevice(newId).getName());
        assertFalse(AddDeviceTimer.isRunning);
        // Once pairing is done the timer has stopped and the start button is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.start_button).getVisibility());
    }

    @Test
    public void linkingAnEaseeAccountThenPairingAChargerAddsItToTheGateway() throws Exception {
        openProduct("Easee Home");
        main.findViewById(R.id.start_button).performClick();

        // Starting an Easee product first asks for the Easee account login.
        PACED.await(() -> current("LINK_EASEE_ACCOUNT_FRAGMENT"));
        ((EditText) main.findViewById(R.id.easee_username_edit_text)).setText("ola@example.com");
        ((EditText) main.findViewById(R.id.easee_password_edit_text)).setText("epw");
        main.findViewById(R.id.link_button).performClick();
        // The success dialog is closed so the flow can go on to the charger screen.
        PACED.await(() -> showing("dialog_title_easee_link_success")).dismiss();

        PACED.await(() -> current("PAIR_EASEE_DEVICE_FRAGMENT"));
        ((EditText) main.findViewById(R.id.charger_id_edit_text)).setText("EH7Q2");
        main.findViewById(R.id.pairing_button).performClick();
        // The charger id matches the one listed for this account in the seed.
        PACED.await(() -> showing("dialog_title_easee_charger_pairing_success")).dismiss();

        PACED.await(() -> current("DEVICES_FRAGMENT"));
        // The link is recorded on the customer in the cloud as "1".
        assertEquals("1", customer(cloud).get("is_linked_with_easee").getAsString());
        // Index 1, after the seeded device 32 at index 0.
        JsonObject charger = gateway(cloud).getAsJsonArray("devices").get(1).getAsJsonObject();
        assertEquals("EH7Q2", charger.get("easee_charger_id").getAsString());
    }

    @Test
    public void theZaptecScreenOpensThePortalWithTheGatewaysReturnAddress() throws Exception {
        openProduct("Zaptec Go");
        main.findViewById(R.id.start_button).performClick();

        PACED.await(() -> current("PAIR_ZAPTEC_CHARGER_FRAGMENT"));
        WebView webView = main.findViewById(R.id.web_view);
        // The expected address joins the cloud's base URL with gateway 21's value_code VC21.
        assertEquals("https://portal.zaptec.com/access/request/TEL8?partnerName=Sikom&returnUrl=" + cloud.baseUrl() + "api/Gateway/VC21/LinkZaptecInstallation",
                shadowOf(webView).getLastLoadedUrl());
    }

    /** Control tab, its pair_new_device menu item, then the product's tile in the list the stand-in documents. */
    private void openProduct(String productName) throws InterruptedException {
        main.findViewById(R.id.navigation_devices).performClick();
        // Waits until the devices fragment is resumed, so its toolbar menu has been filled.
        PACED.await(() -> current("DEVICES_FRAGMENT"));
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        MenuItem pair = null;
        // The item is found by its translated title from the seed, not by id.
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).getTitle().toString().equals("Pair new device")) pair = menu.getItem(i);
        ((MenuBuilder) menu).performItemAction(pair, 0);

        // Waits until the add-device fragment is resumed, then takes its product grid.
        RecyclerView grid = PACED.await(() -> current("ADD_DEVICE_FRAGMENT") == null ? null : main.findViewById(R.id.grid_view_add_device));
        // Polls until the grid has laid out a tile whose name equals productName.
        View tile = PACED.await(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View child = grid.getChildAt(i);
                if (((TextView) child.findViewById(R.id.device_name_add_device)).getText().toString().equals(productName)) return child;
            }
            return null;
        });
        tile.findViewById(R.id.device_view).performClick();
        // Ends once the instructions screen for the chosen product is shown and resumed.
        PACED.await(() -> current("ADD_DEVICE_INSTRUCTIONS_FRAGMENT"));
    }

    private Fragment current(String tag) {
        // Only the fragment in content_frame counts; the content_frame fragment shown at the
        // moment.
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Returns null unless the tag matches and the fragment is resumed, so await keeps waiting
        // through transitions.
        return fragment != null && tag.equals(fragment.getTag()) && fragment.isResumed() ? fragment : null;
    }

    private JsonObject controller() {
        // Read from the cloud's current JSON, so it shows changes the app has made there.
        return gateway(cloud).getAsJsonObject("controller");
    }
}
