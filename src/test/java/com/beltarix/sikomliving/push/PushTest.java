/*
 * Sends push traffic through MyFcmListenerService. The first test resolves the service from the
 * manifest, gives it a token before login, and checks that login sends the token to the cloud. A
 * data message with text then posts a notification, makes the app fetch fresh data, opens the
 * notification history when tapped, and clears the go-to-notifications flag when dismissed. The
 * second test shows that a message without text posts no notification but still broadcasts
 * BROADCAST_PUSH_UPDATE. PACED.await keeps polling while its supplier returns null and stops at
 * the first value that is not null.
 */
package com.beltarix.sikomliving.push;

import static com.beltarix.sikomliving.view.MainScreenSession.PACED;
import static com.beltarix.sikomliving.view.MainScreenSession.current;
import static com.beltarix.sikomliving.view.MainScreenSession.customer;
import static com.beltarix.sikomliving.view.MainScreenSession.idle;
import static com.beltarix.sikomliving.view.MainScreenSession.mainFrom;
import static com.beltarix.sikomliving.view.MainScreenSession.openLogin;
import static com.beltarix.sikomliving.view.MainScreenSession.pointAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.view.MainScreenSession;
import com.beltarix.sikomliving.view.activities.LoginActivity;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.fragments.NotificationHistoryFragment;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.CloudStandIn;

/** Push messages through MyFcmListenerService, the service the manifest registers for FCM. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The thermostat starts at temperature "4"; the first test later sets 3 on the cloud, and the
     * app should pick that value up after the push.
     */
    private static final String SEED = """
            {"customers": [{"customer_id": 11, "email": "kari@example.com", "password": "pw1", "gateways": [21]}],
             "gateways": [{"bpapi_gateway_id": 21, "best_effort_name": "Cabin", "subscription_type": "Full",
                           "subscription_days_remaining": "200", "subscription_reminder": "", "subscription_control_status": "OK",
                           "controller": {"bpapi_device_id": 31, "node_id": "0"},
                           "devices": [{"bpapi_device_id": 32, "node_id": "1", "product_code": "ECOThermostatEP", "temperature": "4"}]}],
             "translations": {"en": {"log_in": "Log in"}}}
            """;

    /**
     * Robolectric's shadow of this manager lets the tests read the notifications that were posted.
     */
    private final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    private final List<String> broadcasts = new ArrayList<>();

    @Test
    public void theTokenGoesUpAtLoginAndADataMessageIsShownUpdatesTheAppAndItsTapOpensTheLog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Limiting the MESSAGING_EVENT lookup to the app's own package proves this service is the
        // one the manifest registers.
        assertEquals(MyFcmListenerService.class.getName(), app.getPackageManager()
                .resolveService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).serviceInfo.name);
        MyFcmListenerService service = Robolectric.setupService(MyFcmListenerService.class);
        // The token arrives before login, so the login in logIn is what has to send it to the
        // cloud.
        service.onNewToken("fcm-token-1");

        CloudStandIn cloud = CloudStandIn.fromJson(SEED).start();
        try {
            ActivityController<MainActivity> controller = logIn(cloud);
            MainActivity main = controller.get();
            // The token is stored on the customer as a one-element array, with the prefix
            // SikomLiving_Android: added.
            assertEquals("[\"SikomLiving_Android:fcm-token-1\"]", customer(cloud).get("push_tokens").toString());

            // The cloud value changes before the message arrives, and the message's Value "1"
            // belongs to another property, so a temperature of 3 can only come from a fresh fetch.
            cloud.set("32", "temperature", "3");
            service.onMessageReceived(message("Cabin: temperature below 5 °C", "32", "temperature_notification_triggered", "1"));

            Notification shown = shadowOf(notifications).getAllNotifications().get(0);
            // The title is the fixed app name; the message text becomes the body.
            assertEquals("Sikom Living", shown.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Cabin: temperature below 5 °C", shown.extras.getString(Notification.EXTRA_TEXT));
            // getSavedIntent returns the Intent wrapped in the notification's PendingIntent.
            Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(new ComponentName(main, MainActivity.class), tapped.getComponent());
            assertTrue(tapped.getBooleanExtra(MyFcmListenerService.SHOULD_GO_TO_NOTIFICATIONS, false));
            PACED.await(() -> AppData.getInstance().getDevice("32").getPropertyAsString("temperature").equals("3") ? true : null);

            // the tap reaches the running screen's onNewIntent only under a launch mode other than standard,
            // which would start a second MainActivity instead
            int launchMode = app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0).launchMode;
            assertNotEquals(ActivityInfo.LAUNCH_MULTIPLE, launchMode);
            // Delivers the tapped intent to the running activity instance.
            controller.newIntent(tapped);
            PACED.await(() -> current(main) instanceof NotificationHistoryFragment ? true : null);

            // The flag is set first so that clearing it can only be the work of the delete intent.
            AppPrefs.setGoToNotifications(true);
            shown.deleteIntent.send();
            idle();
            // Dismissing the notification clears the go-to-notifications flag.
            assertFalse(AppPrefs.getGoToNotifications());
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void aDataMessageWithoutNotificationTextPostsNoneButStillAsksForAnUpdate() {
        // The receiver is registered inside this test, so the broadcasts list holds only its
        // broadcasts.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter(MyFcmListenerService.BROADCAST_PUSH_UPDATE));

        // Passing null leaves bpapi_notification out of the bundle altogether.
        Robolectric.setupService(MyFcmListenerService.class).onMessageReceived(message(null, "32", "temperature_notification_triggered", "1"));
        idle();

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // Exactly one update broadcast is sent, even though nothing was posted.
        assertEquals(List.of(MyFcmListenerService.BROADCAST_PUSH_UPDATE), broadcasts);
    }

    /** A data message as FCM hands it over, with the keys of the cloud's payload. */
    private static RemoteMessage message(String notification, String deviceId, String property, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "104729");
        // The key is left out rather than set to null, as in a payload that has no notification
        // text.
        if (notification != null) bundle.putString("bpapi_notification", notification);
        bundle.putString("DeviceId", deviceId);
        bundle.putString("DeviceProperty", property);
        bundle.putString("Value", value);
        bundle.putString("bpapi_update", "1");
        return new RemoteMessage(bundle);
    }

    /** Logs in as LoginActivity does, once the push token has gone up, and opens the main screen it starts. */
    private static ActivityController<MainActivity> logIn(CloudStandIn cloud) throws InterruptedException {
        pointAt(cloud);
        LoginActivity login = openLogin(PACED);
        MainScreenSession.logIn(login, "kari@example.com", "pw1");
        // The main screen opens only after the stored flag shows the push token has reached the
        // cloud, which keeps the assertion at 721 free of timing effects.
        PACED.await(() -> AppPrefs.getPushTokenSentToApi() ? true : null);
        return mainFrom(login, PACED).setup();
    }
}
