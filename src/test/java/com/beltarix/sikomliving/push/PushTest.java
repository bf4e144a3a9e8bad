package com.beltarix.sikomliving.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.SISP.SISPService;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.view.activities.LoginActivity;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandIn;

/** J43: push messages through MyFcmListenerService, the service the manifest registers for FCM. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static final String SEED = """
            {"customers": [{"customer_id": 11, "email": "kari@example.com", "password": "pw1", "gateways": [21]}],
             "gateways": [{"bpapi_gateway_id": 21, "best_effort_name": "Cabin", "subscription_type": "Full",
                           "subscription_days_remaining": "200", "subscription_reminder": "", "subscription_control_status": "OK",
                           "controller": {"bpapi_device_id": 31, "node_id": "0"},
                           "devices": [{"bpapi_device_id": 32, "node_id": "1", "product_code": "ECOThermostatEP", "temperature": "4"}]}],
             "translations": {"en": {"log_in": "Log in"}}}
            """;

    private final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    private final List<String> broadcasts = new ArrayList<>();

    @Test
    public void theTokenGoesUpAtLoginAndADataMessageIsShownAndUpdatesTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(MyFcmListenerService.class.getName(), app.getPackageManager()
                .resolveService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).serviceInfo.name);
        MyFcmListenerService service = Robolectric.setupService(MyFcmListenerService.class);
        service.onNewToken("fcm-token-1");

        CloudStandIn cloud = CloudStandIn.fromJson(SEED).start();
        try {
            MainActivity main = logIn(cloud);
            assertEquals("[\"SikomLiving_Android:fcm-token-1\"]", cloud.state().getAsJsonArray("customers").get(0).getAsJsonObject().get("push_tokens").toString());

            cloud.set("32", "temperature", "3");
            service.onMessageReceived(message("Cabin: temperature below 5 °C", "32", "temperature_notification_triggered", "1"));

            Notification shown = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals("Sikom Living", shown.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Cabin: temperature below 5 °C", shown.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(new ComponentName(main, MainActivity.class), shadowOf(shown.contentIntent).getSavedIntent().getComponent());
            assertTrue(shadowOf(shown.contentIntent).getSavedIntent().getBooleanExtra(MyFcmListenerService.SHOULD_GO_TO_NOTIFICATIONS, false));
            await(() -> AppData.getInstance().getDevice("32").getPropertyAsString("temperature").equals("3") ? true : null);

            AppPrefs.setGoToNotifications(true);
            shown.deleteIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(AppPrefs.getGoToNotifications());
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void aDataMessageWithoutNotificationTextPostsNoneButStillAsksForAnUpdate() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter(MyFcmListenerService.BROADCAST_PUSH_UPDATE));

        Robolectric.setupService(MyFcmListenerService.class).onMessageReceived(message(null, "32", "temperature_notification_triggered", "1"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(List.of(MyFcmListenerService.BROADCAST_PUSH_UPDATE), broadcasts);
    }

    /** A data message as FCM hands it over, with the keys of the cloud's payload. */
    private static RemoteMessage message(String notification, String deviceId, String property, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "104729");
        if (notification != null) bundle.putString("bpapi_notification", notification);
        bundle.putString("DeviceId", deviceId);
        bundle.putString("DeviceProperty", property);
        bundle.putString("Value", value);
        bundle.putString("bpapi_update", "1");
        return new RemoteMessage(bundle);
    }

    /** Logs in as LoginActivity does and opens the main screen it starts. */
    private static MainActivity logIn(CloudStandIn cloud) throws InterruptedException {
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
        await(() -> AppPrefs.getPushTokenSentToApi() ? true : null);
        // The system binds the SISPService that BluetoothClient.resume starts; here the test does
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(login, SISPService.class),
                Robolectric.setupService(SISPService.class).onBind(new Intent(login, SISPService.class)));
        return Robolectric.buildActivity(MainActivity.class, started).setup().get();
    }

    /** Runs the main looper, its clock keeping pace, while the app's requests run on their background threads, until result gives non-null (10 s at most). */
    private static <T> T await(Supplier<T> result) throws InterruptedException {
        for (int round = 0; round < 1000; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T value = result.get();
            if (value != null) return value;
            Thread.sleep(10);
        }
        fail("timed out");
        return null;
    }
}
