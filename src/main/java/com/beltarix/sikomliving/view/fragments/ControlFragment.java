/*
 * Runs the device list page: a drag-reorderable RecyclerView backed by ControlAdapter, plus a
 * toolbar menu for creating groups and pairing devices. onCreateView decides from AppPrefs and the
 * controller's properties which of these features are offered, and setupToolbar reads those flags,
 * so it depends on onCreateView having run first. While resumed, the fragment listens for local
 * broadcasts that refresh the adapter, patch single rows, open a newly created group, or schedule
 * a disconnect for idle Bluetooth devices. Row order is saved through the adapter when edit mode
 * ends and on pause, and all page changes go through Navigator.
 */
package com.beltarix.sikomliving.view.fragments;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.BluetoothClient;
import com.beltarix.sikomliving.bluetooth.SISP.SISPService;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.data.models.entity.Controller;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Gateway;
import com.beltarix.sikomliving.data.models.entity.Group;
import com.beltarix.sikomliving.network.PropertyService;
import com.beltarix.sikomliving.utils.AlertDialogCreator;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.adapters.ControlAdapter;
import com.beltarix.sikomliving.view.adapters.helper.OnStartDragListener;
import com.beltarix.sikomliving.view.adapters.helper.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ControlFragment extends RefreshFragment implements OnStartDragListener, MainActivity.OnBackPressedListener {

    /**
     * Created in onCreateView and also handed to the item touch callback, so drag moves reach the
     * adapter directly.
     */
    private ControlAdapter controlAdapter;
    private Context context;
    private RecyclerView recyclerView;
    private ItemTouchHelper mItemTouchHelper;
    private View infoView;
    private Button infoButton;
    private CheckBox infoCheckBox;
    private TextView infoText, refreshingTextView;

    /**
     * Flipped by the toolbar navigation click, and each flip redraws every row through
     * notifyDataSetChanged.
     */
    public boolean inEditMode;

    /**
     * These three capability flags are set in onCreateView and read later by setupToolbar and by
     * the group dialog.
     */
    boolean registrationModeSupported;
    boolean groupsSupported;
    boolean useSoftwareGroups;

    public final static String FRAGMENT_TAG = "DEVICES_FRAGMENT";
    /**
     * Static, so it is generated once per class load and shared by all instances; it tags the
     * AppData.update call made after a software group is created, and the receiver matches it
     * against the "uuid" extra.
     */
    public final static String GROUP_CREATED_UUID = UUID.randomUUID().toString();
    /**
     * -1 means no group creation is pending; it is set from the server result and reset once the
     * group's panel is opened.
     */
    int idForNewlyCreatedGroup = -1;
    private AlertDialogCreator alertDialogCreator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        View rootView = inflater.inflate(R.layout.fragment_control, container, false);

        // Bluetooth-only mode offers pairing but never groups, and useSoftwareGroups keeps its
        // field value.
        if (AppPrefs.bluetoothOnly()) {
            registrationModeSupported = true;
            groupsSupported = false;
        } else {
            AppData appData = AppData.getInstance();
            if (appData != null) {
                Controller controller = appData.getController();
                // With no controller, both flags keep their current field values, which are false
                // on a new instance.
                if (controller != null) {
                    registrationModeSupported = controller.getPropertyAsBool("registration_mode_supported");
                    useSoftwareGroups = controller.getPropertyAsBool("use_software_groups");
                }
                // For example, zero groups with use_software_groups false gives false, while one
                // existing group or software groups gives true.
                if (appData.getGroups().size()>0 || useSoftwareGroups) {
                    groupsSupported = true;
                } else {
                    groupsSupported = false;
                }
            } else {
                registrationModeSupported = false;
                useSoftwareGroups = false;
                groupsSupported = false;
            }
        }

        refreshingTextView = rootView.findViewById(R.id.status_text);
        refreshingTextView.setText(TranslationData.t("updating"));

        // info container
        infoView = rootView.findViewById(R.id.info_view);
        infoText = rootView.findViewById(R.id.header_text);
        infoButton = rootView.findViewById(R.id.info_button);
        infoCheckBox = rootView.findViewById(R.id.info_checkbox);

        // The banner stays hidden once "do not show again" has been stored; the OK button only
        // hides it for this view.
        infoView.setVisibility((AppPrefs.getControlPageVisited()) ? View.GONE : View.VISIBLE);
        infoButton.setText(TranslationData.t("ok"));
        infoText.setText(TranslationData.t("help_control"));
        infoCheckBox.setText(TranslationData.t("do_not_show_again"));

        infoButton.setOnClickListener((View v) -> {
            infoView.setVisibility(View.GONE);
        });

        infoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecking stores false as well, so the banner comes back on the next visit.
                AppPrefs.setControlPageVisited(b);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        controlAdapter = new ControlAdapter(context, this, linearLayoutManager, this);

        recyclerView = rootView.findViewById(R.id.list_control_device);
        // With no item animator, notifyItemChanged and notifyDataSetChanged redraw rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(controlAdapter);

        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(controlAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);


        // The inflated layout goes to the base class, and the view returned is whatever
        // RefreshFragment.onCreateView produces.
        setRootView(rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is MainActivity; back presses are then routed to
        // handleBackClicked.
        MainActivity activity = (MainActivity) getActivity();
        activity.setOnBackPressedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.selectBottomNavigationItem(R.id.navigation_devices);
        }

        updateData();

        // Registered here and unregistered in onPause, so broadcasts are handled only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, setupIntentFilter());

        // Every resume asks all Bluetooth devices for a quick status and sets their clocks.
        BluetoothClient.getInstance().getQuickStatusForAllDevices();
        BluetoothClient.getInstance().setClockForAllDevices();

    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the current row order before the fragment leaves the screen.
        controlAdapter.updateControlRowPositions();

        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    public void setupToolbar(Toolbar toolbar, TextView toolbarTitle, Menu menu, Drawable menuIcon, Drawable editReadyIcon, Drawable editGroupsIcon) {
        // True exactly when at least one item is added below, because groupsSupported is false in
        // Bluetooth-only mode; edit mode hides and restores that first item.
        boolean isMenuItem = groupsSupported || registrationModeSupported;

        toolbarTitle.setText(TranslationData.t("devices"));

        // The reorder toggle appears only when the page has more than one entity, since reordering
        // a single row does nothing.
        if (AppData.getInstance().getEntityCountControlPage() > 1) {
            toolbar.setNavigationIcon(menuIcon);

            toolbar.setNavigationOnClickListener(v -> {
                // Leaving edit mode saves positions and restores the icons and the first menu
                // item; entering it swaps in the edit icon and hides the overflow icon and that
                // item.
                if (inEditMode) {
                    controlAdapter.updateControlRowPositions();

                    toolbar.setNavigationIcon(menuIcon);
                    toolbar.setOverflowIcon(editReadyIcon);

                    if (isMenuItem) {
                        MenuItem item = menu.getItem(0);
                        if (item != null) {
                            menu.getItem(0).setVisible(true);
                        }
                    }
                } else {
                    toolbar.setNavigationIcon(editGroupsIcon);
                    toolbar.setOverflowIcon(null);

                    if (isMenuItem) {
                        MenuItem item = menu.getItem(0);
                        if (item != null) {
                            menu.getItem(0).setVisible(false);
                        }
                    }
                }
                // The flag flips after the icons change, and then all rows rebind so they can
                // reflect the new mode.
                inEditMode = !inEditMode;
                controlAdapter.notifyDataSetChanged();

            });
        } else {
            toolbar.setNavigationIcon(null);
        }

        // The menu is rebuilt on every call, so repeated setup does not duplicate items.
        menu.clear();
        toolbar.setOverflowIcon(editReadyIcon);

        if (groupsSupported && !AppPrefs.bluetoothOnly()) {
            menu.add(TranslationData.t("create_group")).setOnMenuItemClickListener(item -> {
                // Software groups need no free slot, while hardware groups can only be created
                // from an existing empty group.
                if (useSoftwareGroups) {
                    showGroupCreationDialog();
                } else {
                    if (AppData.getInstance().getEmptyGroups().size() == 0) {
                        int numExistingGroups = AppData.getInstance().getGroups().size();
                        new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                                .setTitle(TranslationData.t("max_groups_reached"))
                                .setMessage(TranslationData.t("max_groups_reached_warning").replace("%ld", String.valueOf(numExistingGroups)))
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                })
                                .show();
                    } else {
                        showGroupCreationDialog();
                    }
                }

                // Returning false leaves the click unconsumed by this listener.
                return false;
            });
        }

        if (registrationModeSupported) {
            menu.add(TranslationData.t("pair_new_device")).setOnMenuItemClickListener(item -> {
                // The pairing page gets a back reference to this fragment and a delegate that
                // refreshes the list when it reports back.
                PairingListFragment onboardingListFragment = new PairingListFragment();
                onboardingListFragment.setControlFragment(this);

                onboardingListFragment.setDelegate(() -> {
                    updateData();
                });

                Navigator.replaceFragment(getFragmentManager(), onboardingListFragment, "ADD_DEVICE_FRAGMENT");

                return false;
            });
        }
    }

    /**
     * A new AlertDialogCreator is kept in a field so the receiver can later close its progress
     * dialog.
     */
    private void showGroupCreationDialog() {
        alertDialogCreator = new AlertDialogCreator(context, "");
        DialogInterface.OnClickListener clickListener = (dialog, which) -> {
            // Software path: PropertyService adds a group with the typed name on the current
            // gateway. On success, the returned id is stored, AppData.update is tagged with
            // GROUP_CREATED_UUID, and a loading dialog is shown while the receiver waits for the
            // group to appear.
            if (useSoftwareGroups) {
                Gateway gateway = AppData.getInstance().getCurrentGateway();
                if (gateway != null) {
                    new PropertyService((result, exception) -> {
                        if (exception == null && result != null) {
                            Object bpapiDeviceID = result.get("bpapi_device_id");
                            if (bpapiDeviceID != null) {
                                // The cast assumes bpapi_device_id comes back as an Integer.
                                idForNewlyCreatedGroup = (int) bpapiDeviceID;
                                AppData.getInstance().update(GROUP_CREATED_UUID);
                                alertDialogCreator.createLoadingDialog(null, TranslationData.t("creating_group"));
                            }
                        }
                    }).addGroup(gateway.getId(), alertDialogCreator.getTextValue());
                }
            } else {

                // Hardware path: takes the first empty group, which the menu handler has checked
                // exists before opening this dialog.
                Group group = AppData.getInstance().getEmptyGroups().remove(0);
                String newGroupName = alertDialogCreator.getTextValue();

                // The group is renamed and opened only when it already has a best_effort_name and
                // the typed name is non-empty.
                if (group.getProperty("best_effort_name") != null
                        && newGroupName != null
                        && !newGroupName.equals("")) {
                    group.setProperty("best_effort_name", newGroupName);

                    if (group.isEmpty()) {
                        group.setProperty("is_visible_when_empty","1");
                    }

                    ControlPanelFragment controlPanelFragment = new ControlPanelFragment();
                    controlPanelFragment.setEntity(group);
                    Navigator.replaceFragment(getFragmentManager(), controlPanelFragment, "CONTROL_PANEL_FRAGMENT");
                }

            }
        };

        // The listener reads the typed name back through getTextValue when it runs.
        alertDialogCreator.createDialog("create_group", "create_group_message", clickListener, InputType.TYPE_CLASS_TEXT, TranslationData.t("group_name"), "create");
    }


    /**
     * Handles the actions from setupIntentFilter. It also checks every intent for the
     * group-creation uuid, whatever its action.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            String address = intent.getStringExtra("MAC");

            String uuid = intent.getStringExtra("uuid");
            // Completes a pending software group creation once AppData can return the group; if it
            // cannot yet, the id stays pending for a later broadcast.
            if (uuid != null && uuid.equals(GROUP_CREATED_UUID) && idForNewlyCreatedGroup != -1) {
                Group group = AppData.getInstance().getGroup(idForNewlyCreatedGroup);
                if (group != null) {
                    if (alertDialogCreator != null) {
                        alertDialogCreator.closeProgressDialog();
                    }

                    ControlPanelFragment controlPanelFragment = new ControlPanelFragment();
                    controlPanelFragment.setEntity(group);
                    idForNewlyCreatedGroup = -1;
                    Navigator.replaceFragment(getFragmentManager(), controlPanelFragment, "CONTROL_PANEL_FRAGMENT");
                }
            }


            // Refreshes only when something new arrived; counts of 0, 0 and 0 leave the list as it
            // is.
            if (action.equals("BROADCAST_DATA_UPDATED")) {
                int newGroupsCount = intent.getIntExtra("new_groups_count", 0);
                int newDevicesCount = intent.getIntExtra("new_devices_count", 0);
                int newControllerCount = intent.getIntExtra("new_controller_count", 0);

                if (newGroupsCount > 0 || newDevicesCount > 0 || newControllerCount > 0) {
                    updateData();
                }
            }

            // Registered actions with no case here have no effect beyond the uuid check above.
            switch (action) {

                case "BROADCAST_ENTITY_CREATED":
                case "BROADCAST_ENTITY_REMOVED":
                    updateData();
                    break;

                case "BROADCAST_ENTITY_CHANGED":
                    Bundle bundle = intent.getBundleExtra("DATA");
                    // The bundle carries the entity and its list of changed properties under the
                    // keys "entity" and "changes".
                    Entity broadCastedEntity = (Entity) bundle.getSerializable("entity");
                    ArrayList<EntityChange> changedProperties = (ArrayList<EntityChange>) bundle.getSerializable("changes");

                    if (broadCastedEntity != null) {

                        // Scans every section for the entity's id. A visible row is patched in
                        // place with only the changed properties; an off-screen one is marked
                        // changed so it rebinds when shown.
                        for (List<Entity> viewTypes : controlAdapter.getItems()) {
                            for (int i = 0; i < viewTypes.size(); i++) {
                                if (viewTypes.get(i).getId().equals(broadCastedEntity.getId())) {

                                    int position = controlAdapter.getAbsoluteIndex(broadCastedEntity.getId());

                                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                                    if (holder != null) {
                                        // The cast assumes that any row holding an entity is a
                                        // DeviceRowViewHolder.
                                        ControlAdapter.DeviceRowViewHolder deviceRowViewHolder = (ControlAdapter.DeviceRowViewHolder) holder;
                                        controlAdapter.updateViewHolderAtPosition(deviceRowViewHolder, position, changedProperties);

                                    } else {
                                        controlAdapter.notifyItemChanged(position);
                                    }
                                }

                            }
                        }
                    }
                    break;

                // An idle device is disconnected 5000 ms later through the SISP binder, but only
                // if the service is bound when the delay ends.
                case "BROADCAST_BLUETOOTH_DEVICE_IDLE":
                    if (address != null) {
                        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

                        BluetoothDevice device = adapter.getRemoteDevice(address);
                        if (device == null) {
                            // Returning here ends onReceive for this intent.
                            return;
                        }

                        BluetoothEntity entity = AppData.getInstance().getBluetoothEntityForBluetoothDevice(device);
                        if (entity != null) {
                            entity.scheduleDisconnect(() -> {
                                SISPService.SISPBinder sispBinder = BluetoothClient.getInstance().getService();
                                if (sispBinder != null) {
                                    sispBinder.disconnect(device);
                                }
                            }, 5000);
                        }
                    }
                    break;
            }
        }
    };

    private IntentFilter setupIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_DATA_UPDATED");
        filter.addAction("BROADCAST_ENTITY_CHANGED");
        filter.addAction("BROADCAST_ENTITY_REMOVED");
        filter.addAction("BROADCAST_ENTITY_CREATED");
        filter.addAction("BROADCAST_PROPERTY_CHECK_DONE");
        filter.addAction("BROADCAST_BLUETOOTH_DEVICE_IDLE");
        filter.addAction("BROADCAST_BLUETOOTH_DEVICE_DISCONNECTED");
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        return filter;
    }

    public void setSwitchMode(View view, Entity entity, String switchMode) {
        entity.setProperty("switch_mode", switchMode);
        // FLAG_IGNORE_GLOBAL_SETTING makes the tap vibrate even when system haptic feedback is
        // turned off.
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }

    public void onDeviceConfigurationClicked(Entity entity) {
        openSettings(entity);
    }

    /**
     * For Bluetooth entities, device details are requested first when the SISP service is bound;
     * the settings page opens in every case.
     */
    private void openSettings(Entity entity) {
        if (entity instanceof BluetoothEntity) {
            BluetoothEntity bluetoothEntity = (BluetoothEntity) entity;
            SISPService.SISPBinder sispBinder = BluetoothClient.getInstance().getService();
            if (sispBinder != null) {
                sispBinder.getDeviceDetails(bluetoothEntity.getBluetoothDevice());
            }
        }

        DeviceSettingsFragment deviceSettingsFragment = new DeviceSettingsFragment();
        deviceSettingsFragment.setEntity(entity);
        deviceSettingsFragment.setTargetFragment(this, 0);

        // When settings report a change, the whole list refreshes rather than just one row.
        deviceSettingsFragment.setDelegate(changedEntity -> {
            updateData();
        });

        Navigator.replaceFragment(getFragmentManager(), deviceSettingsFragment, "DEVICE_SETTINGS_FRAGMENT");
    }

    public void openControlPanel(Entity entity) {
        ControlPanelFragment controlPanelFragment = new ControlPanelFragment();
        controlPanelFragment.setEntity(entity);
        // Uses a fast fade, unlike the other transitions here, which use Navigator's default.
        Navigator.replaceFragment(getFragmentManager(), controlPanelFragment, "CONTROL_PANEL_FRAGMENT", Navigator.Animation.FADE_FAST, 0);
    }

    public void updateData() {
        controlAdapter.update();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }


    @Override
    public void handleBackClicked() {
        HomeFragment homeFragment = new HomeFragment();
        Navigator.replaceFragment(getFragmentManager(), homeFragment, "HOME_FRAGMENT");
    }

}
