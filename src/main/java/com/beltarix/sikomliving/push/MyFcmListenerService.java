/*
 * Handles Firebase Cloud Messaging for the app: it saves refreshed push tokens and turns incoming
 * data messages into system notifications and in-app local broadcasts. onMessageReceived ignores
 * everything in Bluetooth-only mode and any message sent to a topic. Otherwise it shows a
 * notification for a bpapi_notification field, broadcasts a pairing result for device-added
 * pushes, and then broadcasts a general update. showNotification picks the activity a tap opens
 * and posts through a channel-based or legacy builder depending on API level. Notification IDs
 * rotate through ten slots held in a static counter, and each dismissal reaches
 * NotificationDismissedReceiver.
 */
package com.beltarix.sikomliving.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.view.activities.LoginActivity;
import com.beltarix.sikomliving.view.activities.MainActivity;

import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {
    private static final String TAG = "SLPushListener";

    /**
     * The action names below are sent through LocalBroadcastManager, so only receivers registered
     * inside this app get them.
     */
    public static final String BROADCAST_PUSH_UPDATE = "pushUpdateReceived";

    public static final String BROADCAST_DEVICE_PAIRING_SUCCESSFUL = "BROADCAST_DEVICE_PAIRING_SUCCESSFUL";
    public static final String BROADCAST_DEVICE_PAIRING_FAILED = "BROADCAST_DEVICE_PAIRING_FAILED";
    public static final String BROADCAST_DEVICE_PAIRING_UNKNOWN = "BROADCAST_DEVICE_PAIRING_UNKNOWN";

    public static final String BROADCAST_NOTIFICATION_RECEIVED = "BROADCAST_NOTIFICATION_RECEIVED";

    /**
     * Compared with the DeviceProperty field of an incoming message.
     */
    public static final String PUSH_DEVICE_ADDED_TRIGGERED = "DeviceAdded_triggered";
    public static final String PUSH_INPUT_STATE_NOTIFICATION_TRIGGERED = "input_state_notification_triggered";

    /**
     * Boolean extra, set to true on every tap intent.
     */
    public static final String SHOULD_GO_TO_NOTIFICATIONS = "SHOULD_GO_TO_NOTIFICATIONS";


    /**
     * Slot number for the next notification, kept in 0 to 9 by showNotification. Posting with an
     * ID already in use replaces that notification, so at most ten from this service are shown at
     * once.
     */
    private static int NOTIFICATION_ID = 0;

    @Override
    public void onNewToken(String token) {
        Log.i(TAG, "No FCM token exists. A new one has been created. This is sent to the API when we log in.");
        super.onNewToken(token);

        // Save to prefs.
        AppPrefs.setPushToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Checked before the message is read, so in this mode no notification or broadcast of any
        // kind is produced.
        if (AppPrefs.bluetoothOnly()) {
            Log.d(TAG, "Received push, but discarding as we are in Bluetooth only mode");
            return;
        }

        String from = remoteMessage.getFrom();

        Map<String, String> data = remoteMessage.getData();

        // Filter out if we receive push from topic like:
        // "/topics/all"
        if (!from.startsWith("/topics/")) {

            // BPAPI Notification
            String bpapi_notification = data.get("bpapi_notification");
            // This is independent of the device fields, so one message can both show a
            // notification and carry a device property.
            if (bpapi_notification != null) {
                Log.i("SL", "Received bpapi_notification.");
                showNotification(bpapi_notification);
            }


            // Property for device: [value from]
            String deviceId = data.get("DeviceId");
            String value = data.get("Value");
            String property = data.get("DeviceProperty");


            Log.i(TAG,"Push (" + deviceId + "): [" + property + ", " + value + "]");

            // Messages without DeviceProperty still reach the update broadcast below.
            if (property != null) {

                if (property.equals(PUSH_DEVICE_ADDED_TRIGGERED)) {

                    Intent intent = new Intent();

                    if (value != null) {

                        // Value "1" maps to the successful action, "10" to the failed action, and
                        // any other text, such as "2", to the unknown action.
                        switch (value) {
                            case "1":
                                intent.setAction(BROADCAST_DEVICE_PAIRING_SUCCESSFUL);
                                break;
                            case "10":
                                intent.setAction(BROADCAST_DEVICE_PAIRING_FAILED);
                                break;
                            default:
                                intent.setAction(BROADCAST_DEVICE_PAIRING_UNKNOWN);
                                break;
                        }
                    }
                    // The raw device ID and value travel as extras, so receivers can tell which
                    // device the result concerns.
                    intent.putExtra("DeviceId", deviceId);
                    intent.putExtra("Value", value);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                } else if (property.equals(PUSH_INPUT_STATE_NOTIFICATION_TRIGGERED)) {

                }
            }

            String bpapi_update = data.get("bpapi_update");
            // Sent for every non-topic message that gets this far, whatever fields it carries.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(BROADCAST_PUSH_UPDATE));
        }
    }

    private void showNotification(String message) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Without a notification manager nothing happens, not even the received broadcast.
        if (notificationManager == null) return;

        Context context = getApplicationContext();

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(BROADCAST_NOTIFICATION_RECEIVED));


        Intent intent;
        // App.currentActivityName must be non-null here. With no live activity ("DEAD") or on the
        // login screen, a tap starts LoginActivity as a launcher entry; otherwise it opens
        // MainActivity directly.
        if (App.currentActivityName.equals("DEAD") || App.currentActivityName.equals("LoginActivity")) {
            intent = new Intent(context, LoginActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        } else {
            intent = new Intent(context, MainActivity.class);
        }


        intent.putExtra(SHOULD_GO_TO_NOTIFICATIONS, true);
        int intentFlag;
        // API 23 and above get an immutable PendingIntent; older levels cancel any existing one
        // and create it afresh with the current extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFlag = PendingIntent.FLAG_IMMUTABLE;
        } else {
            intentFlag = PendingIntent.FLAG_CANCEL_CURRENT;
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, intentFlag);

        // API 26 and above need a notification channel, and only the new-school path creates one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showNewSchoolNotification(notificationManager, pendingIntent, message);
        } else {
            showOldSchoolNotification(notificationManager, pendingIntent, message);
        }

        // Advanced after posting, so the ID just used stays with this notification; for example, 9
        // becomes 10 and then 0, reusing the first slot.
        NOTIFICATION_ID++;
        NOTIFICATION_ID = NOTIFICATION_ID % 10;

    }


    /**
     * Pre-Oreo path: sound and LED settings go on the notification itself, because there is no
     * channel to carry them.
     */
    private void showOldSchoolNotification(NotificationManager notificationManager, PendingIntent pendingIntent, String message) {

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.color_accent))
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher))
                .setContentTitle("Sikom Living")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(createOnDismissedIntent(getApplicationContext(), NOTIFICATION_ID))
                .setOngoing(false)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setLights(getResources().getColor((R.color.led_notification)), 1000, 2000);

        Notification notification = notificationBuilder.build();

        notificationManager.notify(NOTIFICATION_ID, notification);
    }



    /**
     * The channel is recreated on every call. Android leaves the importance, lights and vibration
     * of an existing channel unchanged, so edits to those values here only affect installs where
     * the channel does not exist yet.
     */
    @RequiresApi(api = Build.VERSION_CODES.O) private void showNewSchoolNotification(NotificationManager notificationManager, PendingIntent pendingIntent, String message) {


        String channelId = "sl_channel_01";
        CharSequence channelName = "Sikom Living Notification Channel";
        String channelDescription =  "Push notifications like power failure, low temperature, etc. will be sent on this channel.";
        int importance = NotificationManager.IMPORTANCE_HIGH;

        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription(channelDescription);
        channel.enableLights(true);
        channel.setLightColor(getResources().getColor(R.color.led_notification));
        channel.enableVibration(true);
        // The pattern alternates wait and vibrate times in milliseconds: no delay, 100 on, 200
        // off, 300 on.
        channel.setVibrationPattern(new long[]{0, 100, 200, 300});

        notificationManager.createNotificationChannel(channel);


        Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.color_accent))
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher))
                .setContentTitle("Sikom Living")
                .setStyle(new Notification.BigTextStyle().bigText(message))
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(createOnDismissedIntent(getApplicationContext(), NOTIFICATION_ID))
                .setOngoing(false)
                .setChannelId(channelId)
                .setAutoCancel(true)
                .setLights(getResources().getColor((R.color.led_notification)), 1000, 2000);

        Notification notification = notificationBuilder.build();

        notificationManager.notify(NOTIFICATION_ID, notification);

    }


    /**
     * Builds the broadcast that fires when the user dismisses a notification. The request code is
     * the slot ID, and below API 23 no flags are set.
     */
    private PendingIntent createOnDismissedIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        int intentFlag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFlag = PendingIntent.FLAG_IMMUTABLE;
        }

        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context.getApplicationContext(),
                        notificationId, intent, intentFlag);
        return pendingIntent;
    }

}
