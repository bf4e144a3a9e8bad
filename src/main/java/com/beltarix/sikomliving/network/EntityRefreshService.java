/*
 * Asks the server to refresh a gateway or a single device, then waits until the app's local data
 * has been reloaded before reporting completion through the inherited callback. refreshEntity
 * sends the request, tags the following AppData update with a fresh random UUID and registers a
 * local receiver. The receiver accepts only a BROADCAST_DATA_UPDATED that carries that same UUID;
 * it then unregisters itself and forwards the broadcast's error extra.
 */
package com.beltarix.sikomliving.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;

import java.util.UUID;

public class EntityRefreshService extends Service {

    /**
     * Identifies the data update started by the latest refresh, so broadcasts from other updates
     * are ignored.
     */
    private String appDataUpdateUUID;
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            String error = intent.getStringExtra("error");
            String uuid = intent.getStringExtra("uuid");

            // Ignore message if the uuid does not match
            switch(action) {
                case "BROADCAST_DATA_UPDATED":
                    // A broadcast for an update not started here returns early and leaves the
                    // receiver registered for the matching one.
                    if(!uuid.equals(appDataUpdateUUID))
                        return;
                    // Unregistering on the first match means one refresh produces at most one
                    // completion from this receiver.
                    LocalBroadcastManager.getInstance(App.getContext()).unregisterReceiver(broadcastReceiver);
                    onCompletion(null, error);
                    break;
            }
        }
    };

    public EntityRefreshService(ServiceDelegate delegate) {
        super(delegate);
    }

    private static IntentFilter setupIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_DATA_UPDATED");
        return intentFilter;
    }

    public void refreshGateway() {
        // Build arguments and refresh entity
        String requestString = "Gateway/" + AppPrefs.getCurrentGatewayId() + "/Refresh/True/";
        refreshEntity(requestString);
    }

    public void refreshDevice(String deviceId) {
        // Build arguments and refresh entity
        String requestString = "Device/" + deviceId + "/Refresh/True/";
        refreshEntity(requestString);
    }

    private void refreshEntity(String requestString) {
        // Start request
        APIClient.getInstance().doRequest(requestString, (jsonObject, error, bpapiStatus) -> {
            if(error == null) {
                // Each refresh gets a new UUID, so a late broadcast from an earlier refresh no
                // longer matches.
                appDataUpdateUUID = UUID.randomUUID().toString();
                // The receiver is registered only when update returns true; if it returns false,
                // this method reports nothing further for this refresh.
                if(AppData.getInstance().update(appDataUpdateUUID))
                    LocalBroadcastManager.getInstance(App.getContext()).registerReceiver(broadcastReceiver, setupIntentFilter());
            } else
                onCompletion(null,error);
        }, true);

    }

}
