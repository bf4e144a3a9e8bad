/*
 * Shows the scheduled events in a list, with a help panel that can be dismissed and a way to add a
 * new event. The list is filled from AppData. onResume pulls the events into the adapter and
 * registers a local broadcast receiver, so each "BROADCAST_DATA_UPDATED" broadcast repeats that
 * pull, and onPause unregisters it. An adapter data observer keeps the "no events" text in step
 * with the item count. The controller property "use_cloud_week_programs" chooses where adding
 * lives: when true the floating button is shown, otherwise setupToolbar adds a toolbar item, so
 * only one of the two is offered. Back always replaces this screen with the home fragment.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.adapters.SchedulerAdapter;

public class SchedulerFragment extends Fragment implements MainActivity.OnBackPressedListener {

    public static final String FRAGMENT_TAG = "SCHEDULER_FRAGMENT";

    /**
     * Set in onCreateView and used later for dialogs, drawables and the LocalBroadcastManager, so
     * onResume, onPause and the toolbar's add item all depend on the view having been created
     * first.
     */
    private Context context;
    private TextView noEventsText;
    private SchedulerAdapter schedulerAdapter;
    private FloatingActionButton floatingActionButton;

    private View infoView;
    private TextView infoText;
    private Button infoButton;
    private CheckBox infoCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();

        View rootView = inflater.inflate(R.layout.fragment_scheduler, container, false);

        noEventsText = rootView.findViewById(R.id.no_events_text);

        infoView = rootView.findViewById(R.id.info_view);
        infoText = rootView.findViewById(R.id.header_text);
        infoButton = rootView.findViewById(R.id.info_button);
        infoCheckBox = rootView.findViewById(R.id.info_checkbox);
        // The panel starts hidden once the user has ticked "do not show again"; otherwise it
        // appears on every visit.
        infoView.setVisibility(AppPrefs.getSchedulerPageVisited() ? View.GONE: View.VISIBLE);
        infoButton.setText(TranslationData.t("ok"));
        infoText.setText(TranslationData.t("help_scheduler"));
        infoCheckBox.setText(TranslationData.t("do_not_show_again"));

        // OK only hides the panel for this view; nothing is persisted here, so the panel returns
        // next time unless the checkbox is ticked.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoView.setVisibility(View.GONE);
            }
        });
        infoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The checkbox state is written straight to preferences, so unticking it before
                // leaving brings the panel back on the next visit.
                AppPrefs.setSchedulerPageVisited(isChecked);
            }
        });

        floatingActionButton = rootView.findViewById(R.id.fab_scheduler);
        // When true the floating button is the only add entry point; setupToolbar checks the same
        // property and then adds no toolbar item.
        if (AppData.getInstance().getController().getPropertyAsBool("use_cloud_week_programs")) {
            floatingActionButton.setVisibility(View.VISIBLE);
            floatingActionButton.setOnClickListener(view -> {
                MainActivity mainActivity = (MainActivity) getActivity();
                // Without a network the click shows a toast and stops here, as the menu-item path
                // does.
                if (!mainActivity.isNetworkAvailable()) {
                    mainActivity.showToast("device_has_no_internet_connection", 1, null);
                    return;
                }
                // With at least one device, the add-event screen is added on top of this one; with
                // none, a dialog explains that there are no devices.
                if (AppData.getInstance().getDevices().size() > 0) {
                    AddEventFragment addEventFragment = new AddEventFragment();
                    Navigator.addFragment(mainActivity.getSupportFragmentManager(), addEventFragment, "ADD_EVENT_FRAGMENT", null);
                } else {
                    new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                            .setTitle(TranslationData.t("no_devices_available"))
                            .setMessage(TranslationData.t("no_devices_available_warning"))
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                // Left empty on purpose: pressing OK only closes the dialog.
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create()
                            .show();
                }
            });
        } else {
            floatingActionButton.setVisibility(View.GONE);
        }

        RecyclerView listView = rootView.findViewById(R.id.list_view);
        schedulerAdapter = new SchedulerAdapter(context);
        // With no item animator, the full refreshes done by updateData redraw rows without change
        // animations.
        listView.setItemAnimator(null);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(schedulerAdapter);

        // Only full changes and removals are observed. notifyDataSetChanged in updateData reaches
        // onChanged, and removals done inside the adapter reach onItemRangeRemoved.
        schedulerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // For example, after the last event is removed getItemCount() is 0, so the "no
                // events" text becomes VISIBLE.
                noEventsText.setVisibility(schedulerAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                super.onItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onChanged() {
                noEventsText.setVisibility(schedulerAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                super.onChanged();
            }
        });

        setViewText();

        return rootView;
    }

    /**
     * Rebuilds the toolbar for this screen. It hides the navigation icon and clears the menu
     * first, so items left by the previous screen do not stay.
     */
    public void setupToolbar(Toolbar toolbar, TextView titleText, Menu menu) {
        titleText.setText(TranslationData.t("scheduler"));

        toolbar.setNavigationIcon(null);

        menu.clear();
        if (!AppData.getInstance().getController().getPropertyAsBool("use_cloud_week_programs")) {
            // Tablets get the 36dp plus icon and other devices the 24dp one.
            Drawable drawable = ContextCompat.getDrawable(context, MainActivity.isTablet ? R.drawable.ic_plus_white_36dp : R.drawable.ic_plus_white_24dp);
            MenuItem addItem = menu.add(TranslationData.t("add_event"));
            addItem.setIcon(drawable);
            addItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            addItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    // Without a network the item does nothing but show a toast.
                    if (!mainActivity.isNetworkAvailable()) {
                        mainActivity.showToast("device_has_no_internet_connection", 1, null);
                        return false;
                    }
                    if (AppData.getInstance().getDevices().size() > 0) {
                        AddEventFragment addEventFragment = new AddEventFragment();
                        Navigator.addFragment(getFragmentManager(), addEventFragment, "ADD_EVENT_FRAGMENT", null);
                    } else {
                        new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                                .setTitle(TranslationData.t("no_devices_available"))
                                .setMessage(TranslationData.t("no_devices_available_warning"))
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .create()
                                .show();
                    }
                    // Returns false on every path, so the click is never reported as consumed.
                    return false;
                }
            });
        }
    }

    public void setViewText() {
        noEventsText.setText(TranslationData.t("no_scheduled_events_to_show"));
    }

    /**
     * Copies the current events from AppData into the adapter and forces a full redraw. That
     * redraw also reaches the observer's onChanged, which refreshes the empty-list text.
     */
    public void updateData() {
        schedulerAdapter.updateData(AppData.getInstance().getEvents());
        schedulerAdapter.notifyDataSetChanged();
    }

    /**
     * Active only between onResume and onPause. A null action and any action other than
     * "BROADCAST_DATA_UPDATED" are ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "BROADCAST_DATA_UPDATED":
                        updateData();
                        break;
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // getActivity() can be null while the fragment is detached, so the bottom navigation is
        // synced only when a host is present.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.selectBottomNavigationItem(R.id.navigation_time_control);
        }
        // The refresh runs before registering, so updates broadcast while the screen was paused
        // are still reflected.
        updateData();

        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter("BROADCAST_DATA_UPDATED"));
    }

    @Override
    public void handleBackClicked() {
        HomeFragment homeFragment = new HomeFragment();
        Navigator.replaceFragment(getActivity().getSupportFragmentManager(), homeFragment, "HOME_FRAGMENT");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // After the view exists, this fragment becomes the activity's back-pressed listener, which
        // routes the back key to handleBackClicked.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setOnBackPressedListener(this);
    }
}
