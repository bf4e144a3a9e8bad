/*
 * Lists the gateways to choose from and can be hosted by either the login flow or the main
 * activity; initialGatewaySelection tells which. The flag must be set before the view is created,
 * because onViewCreated uses it to pick which activity to register with as back listener. The same
 * flag decides what happens once gateway data loads (entering the app versus refreshing the
 * weather) and where back leads (logging out to the login screen versus the home screen). onResume
 * allows a LoginActivity host by ignoring the ClassCastException from casting it to MainActivity,
 * and onPause asks the adapter to unregister its receiver.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.LoginActivity;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.adapters.SelectGatewayAdapter;

public class SelectGatewayFragment extends Fragment implements LoginActivity.OnBackPressedListener,  MainActivity.OnBackPressedListener {

    public static final String FRAGMENT_TAG = "SELECT_GATEWAY_FRAGMENT";

    private Context context;
    private View rootView;
    private SelectGatewayAdapter adapter;
    /**
     * False by default, which means the main-activity case.
     */
    private boolean initialGatewaySelection = false;

    /**
     * A null drawable gives no back icon and no navigation click listener.
     */
    public void setupToolbar(Toolbar toolbar, TextView titleText, Menu menu, Drawable backButtonDrawable) {
        toolbar.setVisibility(View.VISIBLE);
        titleText.setText(TranslationData.t("select_gateway"));
        if (backButtonDrawable == null) {
            toolbar.setNavigationIcon(null);
        } else {
            //back button
            toolbar.setNavigationIcon(backButtonDrawable);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleBackClicked();
                }
            });
        }
        menu.clear();
    }

    /**
     * Same as the four-argument form, without a back button.
     */
    public void setupToolbar(Toolbar toolbar, TextView titleText, Menu menu) {
        setupToolbar(toolbar, titleText, menu, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();

        rootView = inflater.inflate(R.layout.fragment_select_gateway, container, false);

        RecyclerView listView = rootView.findViewById(R.id.list_view);
        // The adapter receives this fragment so it can reach this fragment.
        adapter = new SelectGatewayAdapter(context, this);
        listView.setItemAnimator(null);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Under LoginActivity the cast fails, and the bottom navigation is then left alone.
        try {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.selectBottomNavigationItem(R.id.navigation_gateways);
            }
        } catch (ClassCastException ignored) {}
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter is null if onCreateView never ran.
        if (adapter != null) {
            adapter.unregisterReceiver();
        }
    }

    public void setInitialGatewaySelection(boolean initialGatewaySelection) {
        this.initialGatewaySelection = initialGatewaySelection;
    }

    /**
     * In initial selection the host must be a LoginActivity, which then enters the app; otherwise
     * only the weather data is refreshed.
     */
    public void onGatewayDataLoaded() {
        if (initialGatewaySelection) {
            ((LoginActivity) getActivity()).enterToApp();
        } else {
            AppData.getInstance().updateWeatherData();
        }
    }

    public boolean isInitialGatewaySelection() {
        return initialGatewaySelection;
    }

    @Override
    public void handleBackClicked() {
        // In initial selection, back counts as a logout: both logout flags are set and the login
        // screen replaces this one with a fade.
        if (initialGatewaySelection) {
            LoginFragment loginFragment = new LoginFragment();
            AppPrefs.setDidJustLogOut(true);
            AppPrefs.setUserHasLoggedOut(true);
            Navigator.replaceFragment(getFragmentManager(), loginFragment, "LOGIN_FRAGMENT", Navigator.Animation.FADE, 0);
        } else {
            HomeFragment homeFragment = new HomeFragment();
            Navigator.replaceFragment(getFragmentManager(), homeFragment, "HOME_FRAGMENT");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast here must match the real host, which is why the flag has to be set before the
        // view is created.
        if (initialGatewaySelection) {
            ((LoginActivity) getActivity()).setOnBackPressedListener(this);
        } else {
            ((MainActivity) getActivity()).setOnBackPressedListener(this);
        }
    }
}
