/*
 * Shows the saved installations in a reorderable list and records which one the user picks.
 * onCreateView inflates the layout and calls update, which reloads the list from AppPrefs and
 * rebuilds the RecyclerView adapter and drag helper. A pick reaches onInstallationSelected, which
 * stores the id, repopulates Bluetooth devices and informs an optional listener. A local broadcast
 * receiver is registered in onResume and removed in onPause, and MainActivity sends back presses
 * and toolbar setup here.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.BluetoothClient;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Installation;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.adapters.SelectInstallationAdapter;
import com.beltarix.sikomliving.view.adapters.helper.OnStartDragListener;
import com.beltarix.sikomliving.view.adapters.helper.SimpleItemTouchHelperCallback;
import com.beltarix.sikomliving.view.cards.AddNewInstallationButton;

import java.util.List;

public class InstallationsFragment extends Fragment implements MainActivity.OnBackPressedListener {

    public static final String FRAGMENT_TAG = "InstallationsFragment";

    private SelectInstallationAdapter selectInstallationAdapter;
    /**
     * Set in onCreateView; update looks the list up inside it, so update must only be called after
     * inflation.
     */
    protected android.view.View rootView;

    private List<Installation> installations;
    /**
     * Each update creates a new helper; the drag listener reads this field only when a drag
     * starts, so it always reaches the helper from the latest update.
     */
    private ItemTouchHelper mItemTouchHelper;
    private AddNewInstallationButton addNewInstallationButton;
    private Context context;

    private OnInstallationSelectedListener onInstallationSelectedListener;

    /**
     * Only setAddingDevice and isAddingDevice set and read this flag, for callers.
     */
    private boolean isAddingDevice = false;

    public InstallationsFragment() {
    }

    public void setOnInstallationSelectedListener(OnInstallationSelectedListener onInstallationSelectedListener) {
        this.onInstallationSelectedListener = onInstallationSelectedListener;
    }


    public void setAddingDevice(boolean addingDevice) {
        isAddingDevice = addingDevice;
    }

    public boolean isAddingDevice() {
        return isAddingDevice;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is captured before update, because the layout manager and adapter both need
        // it.
        context = getContext();

        rootView = inflater.inflate(R.layout.fragment_select_installation, container, false);

        // update needs rootView, so it runs only after inflation.
        update();

        addNewInstallationButton = rootView.findViewById(R.id.add_new_installation_button);
        addNewInstallationButton.setupValues(this);

        return rootView;
    }

    public void update() {
        // Each call takes a fresh list from AppPrefs, so changes stored elsewhere appear after the
        // next update.
        installations = AppPrefs.getInstallationsAsArray();

        RecyclerView recyclerView = rootView.findViewById(R.id.selected_devices_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Every update replaces the adapter rather than changing its data; the adapter receives
        // this fragment, and drag starts are forwarded to the ItemTouchHelper built just below.
        recyclerView.setAdapter(selectInstallationAdapter = new SelectInstallationAdapter(
                context, installations,
                new OnStartDragListener() {
                    @Override
                    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                        mItemTouchHelper.startDrag(viewHolder);
                    }
                }, linearLayoutManager, this));

        // The callback is built on the new adapter, so the helper's gestures act on the list that
        // is shown now.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(selectInstallationAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        selectInstallationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This call is paired with unregisterReceiver in onPause, so broadcasts are listened for
        // only while the fragment is resumed.
        registerReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver();
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process, matched
        // here against three action names.
        intentFilter.addAction("BROADCAST_INSTALLATION_ID_RECEIVED");
        intentFilter.addAction("BROADCAST_BLUETOOTH_DEVICE_BONDED");
        intentFilter.addAction("BROADCAST_INSTALLATION_NAME_RECEIVED");
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
        }
    };

    @Override
    public void handleBackClicked() {
        Navigator.goBack(getFragmentManager());
    }

    /**
     * Only the title, the app name view and the navigation icon are changed; the other arguments
     * are left as they are.
     */
    public void setupToolbar(Toolbar mToolbar, TextView toolbarTitle, Menu toolbarMenu,
                             Drawable appIcon, Drawable backButton, View appName, TextView subTitle, TextView updateButton) {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(TranslationData.t("select_installation"));
        appName.setVisibility(View.GONE);

        mToolbar.setNavigationIcon(appIcon);
        mToolbar.setNavigationOnClickListener(v -> handleBackClicked());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registers with MainActivity for back presses once the view exists; the cast requires a
        // MainActivity host.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setOnBackPressedListener(this);
    }

    /**
     * The id is stored in AppPrefs first, so the Bluetooth refresh and the listener both run after
     * the new selection is saved.
     */
    public void onInstallationSelected(Installation installation) {
        // The installation must be non-null, since its name is read for the log.
        Log.d("SL", "Installation: " + installation.getName() + " selected");

        AppPrefs.setCurrentInstallationId(installation.getId());
        BluetoothClient.getInstance().repopulateBluetoothDevices();

        // The listener is optional; without one the choice is still saved.
        if (onInstallationSelectedListener != null) {
            onInstallationSelectedListener.onInstallationSelected(installation);
        }
    }

    public interface OnInstallationSelectedListener {
        void onInstallationSelected(Installation installation);
    }
}
