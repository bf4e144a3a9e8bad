/*
 * Abstract base for screens that split devices into a "selected" list and an "available" list for
 * one entity and let the user move devices between them before saving. The two lists come in
 * through the constructor, are kept by reference and are edited in place. onCreateView first asks
 * the subclass for its row click listener, then builds both adapters with that listener, then asks
 * the subclass for its texts. Subclasses call moveDevice from the click listener, which sets
 * hasChanged. generateChanges, the ConfigFragment hook, is overridden to delegate to
 * generateChangesForMembers, and leaving with unsaved changes asks whether to save first.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.device.Device;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.adapters.SelectDevicesAdapter;
import com.beltarix.sikomliving.view.adapters.helper.OnStartDragListener;
import com.beltarix.sikomliving.view.adapters.helper.SimpleItemTouchHelperCallback;
import com.beltarix.sikomliving.view.cards.CardMembers;

import java.util.List;

public abstract class SelectDevicesFragment extends ConfigFragment implements MainActivity.OnBackPressedListener {
    protected Context context;
    protected TextView noSelectedDevicesText;
    protected TextView noAvailableDevicesText;
    protected TextView selectedDevicesTextView;
    protected TextView availableDevicesTextView;
    protected SelectDevicesAdapter selectedDevicesAdapter;
    protected SelectDevicesAdapter availableDevicesAdapter;
    protected RecyclerViewClickListener recyclerViewClickListener;
    /**
     * Set by moveDevice or setHasChanged and cleared when the user discards changes. It decides
     * whether back asks to save and whether subclasses generate any actions.
     */
    protected boolean hasChanged = false;
    protected View rootView;
    /**
     * Both lists are passed by reference to the adapters. moveDevice edits them in place and then
     * notifies both adapters.
     */
    protected List<Device> selectedDevices;
    protected List<Device> availableDevices;
    protected CardMembers.MemberListType memberListType;

    /**
     * Drag helper for the selected list only. It is created in createSelectedDevicesAdapter after
     * the adapter that uses it.
     */
    private ItemTouchHelper mItemTouchHelper;

    /**
     * entity is a field inherited from ConfigFragment. Either list may be null; its list view then
     * gets no adapter.
     */
    public SelectDevicesFragment(Entity entity, List<Device> selectedDevices, List<Device> availableDevices, CardMembers.MemberListType memberListType) {
        super();
        this.entity = entity;
        this.selectedDevices = selectedDevices;
        this.availableDevices = availableDevices;
        this.memberListType = memberListType;
    }

    public void setHasChanged(boolean hasChanged) {
        this.hasChanged = hasChanged;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();

        rootView = inflater.inflate(R.layout.fragment_select_devices, container, false);

        saveProgressView = rootView.findViewById(R.id.save_progress_view);
        saveProgressTextView = saveProgressView.findViewById(R.id.status_text);
        saveProgressBar = saveProgressView.findViewById(R.id.progress_bar);

        // Must run before the adapters are created, because each adapter receives the current
        // value of recyclerViewClickListener when it is constructed; if this ran later, the
        // adapters would get null.
        setupRowClickListener();

        createSelectedDevicesAdapter();
        createAvailableDevicesAdapter();

        noSelectedDevicesText = rootView.findViewById(R.id.no_selected_devices_text);
        noAvailableDevicesText = rootView.findViewById(R.id.no_available_devices_text);
        selectedDevicesTextView = rootView.findViewById(R.id.selected_devices_title);
        availableDevicesTextView = rootView.findViewById(R.id.available_devices_title);

        // Texts are set before visibility is decided, so the empty-list messages already hold
        // their translated text when they appear.
        updateText();
        showHideEmptyListInformation();

        return rootView;
    }

    private void createSelectedDevicesAdapter() {
        if (selectedDevices == null) {
            return;
        }
        //selected devices linear list
        RecyclerView selectedDevicesListView = rootView.findViewById(R.id.selected_devices_list);
        LinearLayoutManager selectedDevicesLayoutManager = new LinearLayoutManager(context);
        selectedDevicesListView.setLayoutManager(selectedDevicesLayoutManager);

        OnStartDragListener startDragListener = new OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                // This reads mItemTouchHelper only when a drag starts, so it is fine that the
                // field is assigned after this listener and the adapter are created.
                mItemTouchHelper.startDrag(viewHolder);
            }
        };

        selectedDevicesAdapter = new SelectDevicesAdapter(context, true, selectedDevices, recyclerViewClickListener, startDragListener, selectedDevicesLayoutManager, this, entity);
        selectedDevicesListView.setAdapter(selectedDevicesAdapter);
        // The callback wraps the selected-list adapter, so ItemTouchHelper gestures on this list
        // are passed to it.
        SimpleItemTouchHelperCallback callback =
                new SimpleItemTouchHelperCallback(selectedDevicesAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(selectedDevicesListView);
    }

    private void createAvailableDevicesAdapter() {
        if (availableDevices == null) {
            return;
        }
        RecyclerView availableDevicesListView = rootView.findViewById(R.id.available_devices_list);
        LinearLayoutManager availableDevicesLayoutManager = new LinearLayoutManager(context);
        availableDevicesListView.setLayoutManager(availableDevicesLayoutManager);
        // No drag listener is given here, so only the selected list offers dragging.
        availableDevicesAdapter = new SelectDevicesAdapter(context, false, availableDevices, recyclerViewClickListener, null, availableDevicesLayoutManager, this, entity);
        availableDevicesListView.setAdapter(availableDevicesAdapter);
    }

    /**
     * Moves one device to the other list. For example, a click in the selected list passes true:
     * the device is appended to the end of the available list and its first equal entry is removed
     * from the selected list. Without an entity nothing changes and hasChanged stays false.
     */
    protected void moveDevice(Device device, boolean moveFromSelectedToAvailable) {
        if (entity == null) {
            return;
        }
        hasChanged = true;
        if (moveFromSelectedToAvailable) {
            availableDevices.add(device);
            selectedDevices.remove(device);
        } else {
            selectedDevices.add(device);
            availableDevices.remove(device);
        }
        // Full redraws on both lists, because one list gained a row and the other lost one.
        selectedDevicesAdapter.notifyDataSetChanged();
        availableDevicesAdapter.notifyDataSetChanged();

        showHideEmptyListInformation();
        updateText();
    }

    private void showHideEmptyListInformation() {
        noSelectedDevicesText.setVisibility(View.VISIBLE); //visible even when there are devices in the list
        // For example, an empty available list shows its help text; otherwise the text is GONE.
        noAvailableDevicesText.setVisibility(availableDevices.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Subclasses turn the current selection into save actions here, normally only when hasChanged
     * is true.
     */
    public abstract void generateChangesForMembers();

    /**
     * Must assign recyclerViewClickListener, because the adapters are created right after this
     * call.
     */
    protected abstract void setupRowClickListener();

    /**
     * Sets the titles and empty-list texts. It is called on creation and after every move.
     */
    protected abstract void updateText();

    @Override
    protected void generateChanges() {
        generateChangesForMembers();
    }

    /**
     * position indexes the list given by isSelectedList: selectedDevices when true,
     * availableDevices when false.
     */
    public interface RecyclerViewClickListener {
        void recyclerViewRowClicked(View v, int position, boolean isSelectedList);
    }

    @Override
    protected void goBack() {
        // Triggers an AppData update and then pops this screen off the back stack.
        AppData.getInstance().update("");
        Navigator.goBack(getFragmentManager());
    }

    @Override
    public void handleBackClicked() {
        // With unsaved moves, Yes saves through saveClicked and No clears hasChanged and leaves.
        // Without changes the screen leaves at once.
        if (hasChanged) {
            new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                    .setTitle(TranslationData.t("save_changes"))
                    .setMessage(TranslationData.t("save_changes_warning"))
                    .setPositiveButton(TranslationData.t("yes"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            saveClicked();
                        }
                    })
                    .setNegativeButton(TranslationData.t("no"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            hasChanged = false;
                            goBack(); //discard changes and go back
                        }
                    }).show();
        } else {
            goBack();
        }
    }

    public void setupToolbar(Toolbar toolbar, TextView titleText, Menu menu, Drawable backDrawable, Drawable saveDrawable, View entityTitleView, TextView entityTypeText, TextView entityNameText) {
        // With an entity, the two-line entity title shows "select devices" above the entity name;
        // without one, a plain title is used.
        if (entity != null) {
            titleText.setVisibility(View.GONE);
            entityTitleView.setVisibility(View.VISIBLE);
            entityTypeText.setText(TranslationData.t("select_devices"));
            entityNameText.setText(entity.getName());
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(TranslationData.t("select_devices"));
            entityTitleView.setVisibility(View.GONE);
        }

        //back button
        toolbar.setNavigationIcon(backDrawable);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackClicked();
            }
        });

        menu.clear();

        //save button
        MenuItem save = menu.add(TranslationData.t("save"));
        save.setIcon(saveDrawable);
        save.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        save.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Save needs a network connection; without one only a toast is shown and nothing
                // is saved.
                if (!((MainActivity) getActivity()).isNetworkAvailable()) {
                    ((MainActivity) getActivity()).showToast("device_has_no_internet_connection");
                    return false;
                }
                saveClicked();
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registers this fragment as the back listener, so the system back key follows the same
        // unsaved-changes check as the toolbar arrow.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setOnBackPressedListener(this);
    }

}
