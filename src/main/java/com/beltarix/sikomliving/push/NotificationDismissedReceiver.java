/*
 * Receives the delete intents attached to push notifications and clears the AppPrefs flag for
 * going to notifications when one is dismissed.
 */
package com.beltarix.sikomliving.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.beltarix.sikomliving.data.AppPrefs;

public class NotificationDismissedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("SL", "Notification dismissed");

        AppPrefs.setGoToNotifications(false);
    }
}
