/*
 * Shows the favourite entities as a grid of tiles, keeps the tiles in step with local broadcasts,
 * and lets the user reorder them in an edit mode. onCreateView sizes the grid from the tablet flag
 * and the small-tile preference, then hands the root view to RefreshFragment. onResume reloads the
 * adapter, registers the receiver and, one second later, requests quick status for all devices
 * from BluetoothClient. onPause saves the tile order and unregisters the receiver. The toolbar
 * icon toggles the public inEditMode flag and triggers a full adapter redraw. Leaving edit mode
 * and pausing both write tile positions through updateHomeTilePositions.
 */
package com.beltarix.sikomliving.view.fragments;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.BluetoothClient;
import com.beltarix.sikomliving.bluetooth.SISP.SISPService;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Weather;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.utils.Utility;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.adapters.HomeAdapter;
import com.beltarix.sikomliving.view.views.MarginItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends RefreshFragment implements MainActivity.OnBackPressedListener {

    public enum HomeSettingType {
        THERMOSTAT,
        REGULATOR,
        BEHA,
        LIGHT,
        GROUP,
        GENERAL
    }

    public static final String FRAGMENT_TAG = "HOME_FRAGMENT";
    private Context context;
    /**
     * Reset to false each time the view is created, so a recreated view always starts outside edit
     * mode.
     */
    public boolean inEditMode;
    private HomeAdapter homeAdapter;
    private RecyclerView gridView;
    private GridLayoutManager gridLayoutManager;
    private TextView refreshingTextView;
    private Button infoButton;
    private CheckBox infoCheckBox;
    private TextView infoText;
    private View infoView;
    private ItemTouchHelper mItemTouchHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        context = this.getContext();

        View v = inflater.inflate(R.layout.fragment_home, container, false);
        inEditMode = false;
        refreshingTextView = v.findViewById(R.id.status_text);

        infoView = v.findViewById(R.id.info_view);
        infoText = v.findViewById(R.id.header_text);
        infoButton = v.findViewById(R.id.info_button);
        infoCheckBox = v.findViewById(R.id.info_checkbox);

        int visibility = AppPrefs.getHomePageVisited() ? View.GONE : View.VISIBLE;
        infoView.setVisibility(visibility);

        infoButton.setOnClickListener(v1 -> infoView.setVisibility(View.GONE));

        infoCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> AppPrefs.setHomePageVisited(isChecked));

        gridView = v.findViewById(R.id.grid_view);
        boolean useSmallTiles = MainActivity.isTablet ? AppPrefs.getUseSmallTiles() : AppPrefs.getUseSmallTiles();
        // Tile spacing in dp is 5 for normal tiles and 3 for small tiles, converted to pixels by
        // Utility.getValueForDp.
        int marginDivider = 5;
        if (useSmallTiles) {
            marginDivider = 3;
        }
        gridView.addItemDecoration(new MarginItemDecoration(Utility.getValueForDp(context, marginDivider)));

        // Column count is 4 on tablets (5 with small tiles) and 2 on phones (3 with small tiles).
        // For example, a phone with small tiles gets a 3-column grid.
        int spans;
        if (MainActivity.isTablet) {
            spans = 4;
            if (AppPrefs.getUseSmallTiles()) {
                spans = 5;
            }
        } else {
            spans = 2;
            if (AppPrefs.getUseSmallTiles()) {
                spans = 3;
            }
        }

        gridLayoutManager = new GridLayoutManager(context, spans);
        homeAdapter = new HomeAdapter(this, context);
        gridView.setLayoutManager(gridLayoutManager);
        gridView.setAdapter(homeAdapter);
        // Without an animator, the per-tile notifyItemChanged calls from broadcasts redraw a tile
        // without a change animation.
        gridView.setItemAnimator(null);

        setViewText();

        // The view returned is whatever RefreshFragment.onCreateView produces after setRootView
        // has given it v, not necessarily v itself.
        super.setRootView(v);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void setViewText() {
        infoButton.setText(TranslationData.t("ok"));
        infoText.setText(TranslationData.t("help_favorites"));
        infoCheckBox.setText(TranslationData.t("do_not_show_again"));

        refreshingTextView.setText(TranslationData.t("updating"));
    }

    /**
     * Acts only while the fragment is resumed, because it is registered in onResume and
     * unregistered in onPause.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action == null) {
                return;
            }

            if (action.equals("BROADCAST_DATA_UPDATED")) {
                // Each missing count defaults to 0. A full reload happens only when at least one
                // count is positive; for example, counts 0, 2 and 0 trigger a reload.
                int newGroups = intent.getIntExtra("new_groups_count", 0);
                int newDevices = intent.getIntExtra("new_devices_count", 0);
                int newController = intent.getIntExtra("new_controller_count", 0);

                if (newGroups > 0 || newDevices > 0 || newController > 0) {
                    updateData();
                }
            }

            if (action.equals("BROADCAST_ENTITY_CHANGED")) {
                // Expects a "DATA" bundle that carries the changed entity and its list of property
                // changes.
                Bundle data = intent.getBundleExtra("DATA");
                Entity changedEntity = (Entity) data.getSerializable("entity");
                ArrayList<EntityChange> changedProperties = (ArrayList<EntityChange>) data.getSerializable("changes");

                if (changedEntity != null) {
                    // Matches by id and keeps looping, so every tile with that id is refreshed. A
                    // bound TileViewHolder is patched in place with only the changed properties.
                    // An off-screen tile, or another holder type, is marked changed so it rebinds
                    // when it is shown.
                    for (int i = 0; i < homeAdapter.getItems().size(); i++) {
                        Entity entity = homeAdapter.getItems().get(i);
                        if (entity.getId().equals(changedEntity.getId())) {
                            RecyclerView.ViewHolder viewHolder = gridView.findViewHolderForAdapterPosition(i);
                            if (viewHolder instanceof HomeAdapter.TileViewHolder) {
                                HomeAdapter.TileViewHolder castedHolder = (HomeAdapter.TileViewHolder) viewHolder;
                                homeAdapter.updateViewHolderAtPosition(castedHolder, i, changedProperties);
                            } else {
                                homeAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            } else if (action.equals("BROADCAST_ENTITY_REMOVED")) {
                // A removal shifts positions, so the whole list is reloaded rather than patched.
                updateData();
            }

            if (action.equals("BROADCAST_BLUETOOTH_DEVICE_IDLE")) {
                // Resolves the MAC through the default Bluetooth adapter to a device and then to
                // its BluetoothEntity. That entity schedules a disconnect after 5000 ms, which
                // runs only if the SISP service is bound at that moment.
                String MAC = intent.getStringExtra("MAC");
                if (MAC != null) {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    BluetoothDevice device = adapter.getRemoteDevice(MAC);
                    if (device != null) {
                        BluetoothEntity bluetoothEntity = AppData.getInstance().getBluetoothEntityForBluetoothDevice(device);
                        if (bluetoothEntity != null) {
                            bluetoothEntity.scheduleDisconnect(() -> {
                                SISPService.SISPBinder sispService = BluetoothClient.getInstance().getService();
                                if (sispService != null) {
                                    sispService.disconnect(device);
                                }
                            }, 5000);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            // Keeps the bottom navigation highlight on the home entry when returning to this
            // screen.
            activity.selectBottomNavigationItem(R.id.navigation_home);
        }

        updateData();

        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, setupIntentFilter());

        // The Handler is created without an explicit looper, so it posts to the current thread's
        // looper; the quick status request runs 1000 ms after resume.
        new Handler().postDelayed(() -> BluetoothClient.getInstance().getQuickStatusForAllDevices(), 1000);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Positions are saved before the receiver is removed, while the adapter still holds the
        // on-screen order.
        updateHomeTilePositions();

        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    public void setupToolbar(Toolbar toolbar, TextView toolbarTitle, Menu menu, Drawable menuIconDrawable, Drawable menuOverflowIcon, Drawable menuEditIcon) {
        toolbarTitle.setText(TranslationData.t("home"));

        // The edit toggle is offered only when there are more than one home entity; with one or
        // none, the navigation icon is removed.
        if (AppData.getInstance().getHomeEntities().size() > 1) {
            toolbar.setNavigationIcon(menuIconDrawable);
            toolbar.setNavigationOnClickListener(v -> {
                // Item 0 at click time is the "edit" entry added below, after menu.clear. Entering
                // edit mode shows the edit icon and hides the overflow icon and that entry.
                // Leaving saves positions and restores both.
                if (!inEditMode) {
                    toolbar.setNavigationIcon(menuEditIcon);
                    toolbar.setOverflowIcon(null);
                    menu.getItem(0).setVisible(false);
                } else {
                    updateHomeTilePositions();
                    toolbar.setNavigationIcon(menuIconDrawable);
                    toolbar.setOverflowIcon(menuOverflowIcon);
                    menu.getItem(0).setVisible(true);

                    updateHomeTilePositions();
                }

                // The flag is flipped before the full redraw so every tile rebinds under the new
                // mode.
                inEditMode = !inEditMode;
                homeAdapter.notifyDataSetChanged();
            });
        } else {
            toolbar.setNavigationIcon(null);
        }

        // Rebuilds the menu with a single "edit" entry that opens SelectHomeDevicesFragment.
        // Returning false leaves the click unconsumed for normal menu handling.
        menu.clear();
        MenuItem item = menu.add(TranslationData.t("edit"));
        item.setOnMenuItemClickListener(item1 -> {
            SelectHomeDevicesFragment fragment = new SelectHomeDevicesFragment();
            Navigator.replaceFragment(getFragmentManager(), fragment, "SELECT_HOME_DEVICES_FRAGMENT");

            return false;
        });

        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // The single entry shows the overflow drawable as its icon.
        menu.getItem(0).setIcon(menuOverflowIcon);
    }

    @Override
    public void handleBackClicked() {
        // Back on the home screen sends the whole task to the background instead of popping a
        // fragment.
        getActivity().moveTaskToBack(true);
    }

    /**
     * Builds a fresh filter of six actions on each resume.
     */
    private IntentFilter setupIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_DATA_UPDATED");
        intentFilter.addAction("BROADCAST_ENTITY_CHANGED");
        intentFilter.addAction("BROADCAST_BLUETOOTH_DEVICE_DISCONNECTED");
        intentFilter.addAction("BROADCAST_ENTITY_REMOVED");
        intentFilter.addAction("BROADCAST_PROPERTY_CHECK_DONE");
        intentFilter.addAction("BROADCAST_BLUETOOTH_DEVICE_IDLE");
        return intentFilter;
    }

    /**
     * Shows a fixed-text alert dialog in the regulated style with three buttons.
     */
    public void openRegulatedDialog(Entity entity) {
        new AlertDialog.Builder(context, R.style.AlertDialogThemeRegulated)
                .setTitle("Kontrollert av Bodil")
                .setMessage("Denne enheten kontrolleres av Bodil. \u00d8nsker du \u00e5 overstyre enheten manuelt?")
                .setPositiveButton("Avbryt", (dialog, which) -> {
                })
                .setNeutralButton("Overstyr til..", (dialog, which) -> {
                })
                .setNegativeButton("Overstyr", (dialog, which) -> {
                })
                .show();
    }

    /**
     * Replaces the current screen with the control panel for this entity, using the fast fade
     * animation.
     */
    public void openControlPanel(Entity entity) {
        ControlPanelFragment fragment = new ControlPanelFragment();
        fragment.setEntity(entity);
        Navigator.replaceFragment(getFragmentManager(), fragment, "CONTROL_PANEL_FRAGMENT", Navigator.Animation.FADE_FAST, 0);
    }

    /**
     * Replaces the current screen with the weather details for the given weather entity, using a
     * fade.
     */
    public void openWeatherFragment(Weather weather) {
        WeatherFragment fragment = new WeatherFragment();
        fragment.setWeather(weather);
        Navigator.replaceFragment(getFragmentManager(), fragment, "WEATHER_FRAGMENT", Navigator.Animation.FADE, 0);
    }

    /**
     * Replaces the current screen with a quick control screen of the given type, using a fade.
     */
    public void openQuickControlFragment(QuickControlFragment.QuickControlType quickControlType) {
        QuickControlFragment fragment = new QuickControlFragment();
        fragment.setQuickControlType(quickControlType);
        Navigator.replaceFragment(getFragmentManager(), fragment, "QUICK_CONTROL_FRAGMENT", Navigator.Animation.FADE, 0);
    }

    /**
     * Reloads the adapter's item list.
     */
    public void updateData() {
        homeAdapter.update();
    }

    private void updateHomeTilePositions() {
        // Update new positions
        List<Entity> entities = homeAdapter.getItems();
        // For each tile whose stored "user_position_home" differs from its index, the index is
        // written. A missing property reads as 999, so a tile at index 2 without it gets "2".
        // Tiles already at their index are not rewritten.
        for (int i = 0; i < entities.size(); i++) {
            Entity entity = entities.get(i);
            if (entity.getPropertyAsInt("user_position_home", 999) != i) {
                // Bluetooth-only mode uses createOrUpdateProperty; otherwise setProperty is used.
                if (AppPrefs.bluetoothOnly()) {
                    entity.createOrUpdateProperty("user_position_home", String.valueOf(i));
                } else {
                    entity.setProperty("user_position_home", String.valueOf(i));
                }
            }
        }
    }

    public void updateWeatherImage(int position) {
        // The null check covers calls made before onCreateView has created the adapter.
        if (homeAdapter != null) {
            homeAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity) this.getActivity()).setOnBackPressedListener(this);
    }
}
