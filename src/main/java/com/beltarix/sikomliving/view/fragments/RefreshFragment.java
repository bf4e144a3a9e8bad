/*
 * Shows or hides an animated refresh bar according to RefreshCheckerService's refresh state. A
 * subclass inflates its layout, passes it to setRootView and then calls super.onCreateView, which
 * finds the refresh view, progress bar and status text in that layout and returns it. While the
 * fragment is resumed, a local receiver re-checks the state on each
 * BROADCAST_REFRESH_STATE_CHANGED. onResume also checks once, so the bar matches a refresh that
 * started while the fragment was paused.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.network.RefreshCheckerService;
import com.beltarix.sikomliving.utils.RefreshingBarAnimator;

public class RefreshFragment extends Fragment {
    private Context context;
    private View rootView;
    private TextView refreshText;
    private View refreshView;
    ProgressBar progressBar;
    /**
     * When true, the bar is never expanded, though a bar that is already open can still collapse.
     */
    private boolean disableRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getContext();

        // All the lookups below need setRootView to have been called before this method.
        if (rootView != null) {
            refreshView = rootView.findViewById(R.id.refresh_view);
            progressBar = rootView.findViewById(R.id.progress_bar);
            // mutate() gives this bar its own drawable state, so the white tint does not spread to
            // other users of the same drawable.
            progressBar.getIndeterminateDrawable().mutate().setColorFilter(
                    ContextCompat.getColor(context, android.R.color.white),
                    PorterDuff.Mode.SRC_IN);
            refreshText = rootView.findViewById(R.id.status_text);

            return rootView;
        }
        else
            return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setRootView(View view) {
        this.rootView = view;
    }

    /**
     * Hiding the bar here needs refreshView, so call this only after onCreateView has run.
     */
    public void setDisableRefresh(boolean disableRefresh) {
        this.disableRefresh = disableRefresh;
        if (disableRefresh)
            refreshView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter("BROADCAST_REFRESH_STATE_CHANGED"));
        checkIfRefreshing();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;

            if (action.equals("BROADCAST_REFRESH_STATE_CHANGED"))
                checkIfRefreshing();
        }
    };

    /**
     * Any state other than None counts as refreshing. In bluetooth-only mode the bar is not
     * expanded, but it still collapses once the state returns to None.
     */
    private void checkIfRefreshing() {
        if (RefreshCheckerService.getInstance().getRefreshState() != RefreshCheckerService.RefreshState.None) {
            if (!AppPrefs.bluetoothOnly())
                onRefreshStart();
        }

        else {
            // Collapses only when the bar is not already gone, so the animation does not run again
            // on repeated broadcasts.
            if (refreshView.getVisibility() != View.GONE)
                RefreshingBarAnimator.collapse(refreshView);
        }
    }

    private void onRefreshStart() {
        if (!disableRefresh && (refreshView.getVisibility() != View.VISIBLE))
            RefreshingBarAnimator.expand(refreshView);
    }
}
