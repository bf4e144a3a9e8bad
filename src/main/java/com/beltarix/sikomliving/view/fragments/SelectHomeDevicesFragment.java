/*
 * Shows a list of entities the user can tick for the home screen and writes the choice back as
 * user_position_home properties when leaving. The adapter is built in onCreateView and refreshed
 * on every resume. Both MainActivity's back handling and the toolbar navigation click route to
 * handleBackClicked, which saves, pops the fragment and then notifies an optional delegate.
 * Entities already on home keep their position, new ones are appended after the highest existing
 * position, and deselected ones are set to -1.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Weather;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.adapters.SelectHomeDevicesAdapter;

import java.util.List;

public class SelectHomeDevicesFragment extends Fragment implements MainActivity.OnBackPressedListener {
    public final static String FRAGMENT_TAG = "SELECT_HOME_DEVICES_FRAGMENT";

    public interface SelectHomeDevicesDelegate {
        void onClose();
    }

    private Context context;

    private SelectHomeDevicesAdapter selectHomeDevicesAdapter;

    private SelectHomeDevicesDelegate delegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();

        View view = inflater.inflate(R.layout.fragment_select_home_devices, container, false);

        RecyclerView readyForUseDevicesListView = view.findViewById(R.id.list_select_home_devices);
        selectHomeDevicesAdapter = new SelectHomeDevicesAdapter(context);

        // With no item animator, refreshed rows redraw without change animations.
        readyForUseDevicesListView.setItemAnimator(null);
        readyForUseDevicesListView.setLayoutManager(new LinearLayoutManager(context));
        readyForUseDevicesListView.setAdapter(selectHomeDevicesAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the adapter each time the screen returns; this relies on onCreateView having
        // created the adapter first.
        selectHomeDevicesAdapter.update();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setupToolbar(Toolbar toolbar, TextView titleText, Menu menu, Drawable navigationIcon, View homeCustomizeButton, TextView homeButtonText, TextView customizeButtonText) {
        // A NullPointerException from any missing view or argument is printed, and the remaining
        // toolbar steps are skipped.
        try {
            titleText.setVisibility(View.GONE);
            homeCustomizeButton.setVisibility(View.VISIBLE);
            titleText.setTextColor(ContextCompat.getColor(context, R.color.text_white));
            homeButtonText.setTextColor(ContextCompat.getColor(context, R.color.text_white));
            customizeButtonText.setTextColor(ContextCompat.getColor(context, R.color.text_white));
            homeButtonText.setText(TranslationData.t("home"));
            customizeButtonText.setText(TranslationData.t("customize"));
            toolbar.setNavigationIcon(navigationIcon);
            // Toolbar back goes through the same save path as the hardware back button.
            toolbar.setNavigationOnClickListener(v -> handleBackClicked());
            menu.clear();
        }
        catch (NullPointerException ignored) {
            ignored.printStackTrace();
        }
    }

    private void saveHomeDevices() {
        List<Entity> selectedEntities = selectHomeDevicesAdapter.getSelectedItems();

        List<Entity> homeEntities = AppData.getInstance().getHomeEntities();

        int lastPositionInHome = 0;

        // -1 marks an entity that is not on home; the highest positive position becomes the base
        // for appending, e.g. positions 2 and 5 give 5.
        for (Entity entity : homeEntities) {
            int position = entity.getPropertyAsInt("user_position_home", -1);
            if (position != -1) {
                if (position > lastPositionInHome) {
                    lastPositionInHome = position;
                }
            }
        }

        for (Entity selectedEntity : selectedEntities) {
            // Entities already shown keep their position and are dropped from homeEntities, so
            // what remains afterwards is exactly the home entities that were deselected.
            if (homeEntities.contains(selectedEntity)) {
                homeEntities.remove(selectedEntity);
            }
            else {
                // With a previous maximum of 5, the first newly selected entity gets 6 and the
                // next one gets 7.
                lastPositionInHome++;
                selectedEntity.setProperty("user_position_home", String.valueOf(lastPositionInHome));

                if (selectedEntity instanceof Weather) {
                    // Adding a Weather entity also triggers a weather data refresh.
                    AppData.getInstance().updateWeatherData();
                }
            }
        }

        // Every home entity that was not selected again is taken off the home screen.
        for (Entity entity : homeEntities) {
            entity.setProperty("user_position_home", String.valueOf(-1));
        }
    }

    public void setDelegate(SelectHomeDevicesDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void handleBackClicked() {
        // Saving happens before navigating back, and the delegate is told only after the fragment
        // has been popped.
        saveHomeDevices();
        Navigator.goBack(getFragmentManager());

        if (delegate != null) {
            delegate.onClose();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be a MainActivity or this cast fails.
        MainActivity activity = (MainActivity) getActivity();
        activity.setOnBackPressedListener(this);
    }
}
