/*
 * Shared single instance that tracks whether the current gateway is still refreshing, announcing
 * each state change with a local broadcast. checkRefresh starts a round unless one is already
 * Busy. doRefreshCheck then polls the refreshing endpoint at least 3 s apart, through delayed
 * posts and reply callbacks, for up to 60 s. A round ends when a non-null reply lacks a true
 * "quick" flag, which resets the state and asks AppData to update, or when time runs out, which
 * only resets the state. cancel stops the loop at its next step.
 */
package com.beltarix.sikomliving.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.bpapi.BPAPI;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;

import org.json.JSONObject;

/**
 * RefreshCheckerService used to handle when refreshing is busy.
 */

public class RefreshCheckerService {

    private static final String LOG_TAG = "RefreshChecker";

    /**
     * Values are milliseconds: one round lasts at most 60 s, with at least 3 s between polls.
     */
    private static final long MAX_TIME = 60000;
    private static final long MIN_TIME_BETWEEN_REQUESTS = 3000;

    public static final String BROADCAST_REFRESH_STATE_CHANGED = "BROADCAST_REFRESH_STATE_CHANGED";

    private RefreshState refreshState;

    private static RefreshCheckerService instance;

    private long checkStartTime;
    private long checkLastTime;

    /**
     * Set by cancel and cleared when a round starts; it stops the loop but does not change
     * refreshState.
     */
    private boolean cancelled;

    public static synchronized RefreshCheckerService getInstance() {
        if (instance == null) {
            instance = new RefreshCheckerService();
        }

        return instance;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * true starts polling, while false sets the state to None directly.
     */
    public void applyState(boolean hasBeenRefreshed) {

        if (hasBeenRefreshed) {

            checkRefresh();

        } else {

            updateState(RefreshState.None);

        }

    }

    // Check if refreshing is done yet
    public void checkRefresh() {

        // A round is already running, and a second one would share the same timestamps.
        if (refreshState == RefreshState.Busy) {
            return;
        }

        cancelled = false;

        checkStartTime = System.currentTimeMillis();
        updateState(RefreshState.Busy);
        doRefreshCheck();

    }

    private void doRefreshCheck() {

        if (cancelled) {
            return;
        }

        long currentTime = System.currentTimeMillis();

        // Check for timeout
        if (currentTime - checkStartTime > MAX_TIME) {

            // For example, a round started at t=0 ends on a call at t=60001 without updating data.
            onRefreshDone();
            Log.i(LOG_TAG, "Timeout (60 s)");

            return;
        }

        // Check if we should wait between checks
        if (currentTime - checkLastTime < MIN_TIME_BETWEEN_REQUESTS) {

            // For example, last poll at t=1000 and now t=2500 gives a 1500 ms delay.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    doRefreshCheck();

                }

            }, MIN_TIME_BETWEEN_REQUESTS - (currentTime - checkLastTime));

            return;
        }

        String gatewayId = String.valueOf(AppPrefs.getCurrentGatewayId());


        APIClient.getInstance().doRequest(BPAPI.Refreshing(gatewayId), new APIClient.APIClientDelegate() {

            @Override
            public void onCompletion(JSONObject json, String error, String errorCode) {

                // A null reply, such as from a failed request, counts as still refreshing, so only
                // the timeout ends it.
                if (json == null || json.optBoolean("quick")) {

                    // No response or still refreshing, check again
                    doRefreshCheck();

                } else {

                    // The state becomes None before AppData is asked to update.
                    onRefreshDone();

                    // Update data
                    AppData.getInstance().update("");

                }

            }
        }, true);


        // Stamped when the request is sent, so the 3 s gap is measured from send time.
        checkLastTime = System.currentTimeMillis();

    }



    private void onRefreshDone() {

        updateState(RefreshState.None);

    }


    private void updateState(RefreshState state) {

        // Broadcasts only on a real change; the intent has no extras, so receivers read
        // getRefreshState.
        if (refreshState == state) {
            return;
        }

        refreshState = state;

        Context context = App.getContext();

        Intent intent = new Intent(BROADCAST_REFRESH_STATE_CHANGED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);


    }


    /**
     * Sets the state without a broadcast, unlike updateState; while the state is Busy,
     * checkRefresh returns immediately.
     */
    public void setRefreshState(RefreshState refreshState) {
        this.refreshState = refreshState;
    }

    public RefreshState getRefreshState() {
        return refreshState;
    }


    /**
     * This class sets None and Busy itself; Waiting is only set through setRefreshState.
     */
    public enum RefreshState {

        None,
        Waiting,
        Busy


    }


}
