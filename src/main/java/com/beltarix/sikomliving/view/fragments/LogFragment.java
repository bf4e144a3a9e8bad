/*
 * Screen for one Entity, which the caller must pass through setEntity before the fragment is
 * shown. Without an entity, both onCreateView and onResume navigate back at once. While resumed,
 * it lets the activity follow the sensor into any orientation; on pause it restores the app's
 * default, which is any user orientation on tablets and portrait otherwise. MainActivity supplies
 * the toolbar and sends back presses here.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;

public class LogFragment extends Fragment implements MainActivity.OnBackPressedListener {
    public static final String FRAGMENT_TAG = "LOG_FRAGMENT";

    private TextView toolbarTitle;
    private Menu toolbarMenu;

    private Entity entity;

    public LogFragment() {
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    private void setToolbarTitle() {
        int orientation = getResources().getConfiguration().orientation;
    }

    public void setupToolbar(Toolbar mToolbar, TextView toolbarTitle, Menu toolbarMenu,
                             Drawable backButtonDrawable) {
        // The title and menu are kept from the toolbar the activity passes in.
        this.toolbarMenu = toolbarMenu;
        this.toolbarTitle = toolbarTitle;

        setToolbarTitle();
        mToolbar.setNavigationIcon(backButtonDrawable);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackClicked();
            }
        });
        // Clearing the menu drops items left over from the previous screen.
        toolbarMenu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null means no view is created, so onViewCreated does not run and no back
        // listener is registered.
        if (entity == null) {
            handleBackClicked();
            return null;
        }

        View view = inflater.inflate(R.layout.fragment_log, container, false);

        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setEntity(entity);
        onRotation();
        setToolbarTitle();
    }

    @Override
    public void onResume() {
        if (entity == null) {
            // super.onResume still runs before leaving, because Fragment requires the superclass
            // call.
            super.onResume();
            handleBackClicked();
            return;
        }

        // FULL_SENSOR allows all four rotations while this screen is active.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        super.onResume();
    }

    @Override
    public void onPause() {
        // The default lock is restored before super.onPause, so the next screen starts in the
        // usual orientation.
        getActivity().setRequestedOrientation(MainActivity.isTablet ?
                ActivityInfo.SCREEN_ORIENTATION_FULL_USER : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onPause();
    }


    private void onRotation() {

    }

    @Override
    public void handleBackClicked() {
        Navigator.goBack(getFragmentManager());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registers with MainActivity for back presses once the view exists; the cast requires a
        // MainActivity host.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setOnBackPressedListener(this);
    }
}
