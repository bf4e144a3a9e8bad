/*
 * Lets the user choose between a cloud connection and Bluetooth-only use during login, and stores
 * that choice in AppPrefs. onCreateView binds the views, fills the labels from TranslationData and
 * sets each option row to write its type when tapped. handleCheckMarks then reads the stored type
 * back and marks the matching row, so the screen always shows what AppPrefs holds rather than a
 * local flag. LoginActivity supplies the toolbar through setupToolbar and sends back presses here
 * once onViewCreated has registered the fragment.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.LoginActivity;

import java.util.Objects;

public class InstallationTypeFragment extends Fragment implements LoginActivity.OnBackPressedListener {
    public static final String FRAGMENT_TAG = "INSTALLATION_TYPE_FRAGMENT";

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are null until then, so
     * handleCheckMarks must not run any earlier.
     */
    @BindView(R.id.cloud_section) RelativeLayout cloudSection;
    @BindView(R.id.cloud_view) RelativeLayout cloudView;
    @BindView(R.id.cloud_icon) ImageView cloudIcon;
    @BindView(R.id.cloud_text) TextView cloudText;
    @BindView(R.id.cloud_check_mark) ImageView cloudCheckMark;
    @BindView(R.id.cloud_info_text) TextView cloudInfoText;

    @BindView(R.id.bluetooth_section) RelativeLayout bluetoothSection;
    @BindView(R.id.bluetooth_view) RelativeLayout bluetoothView;
    @BindView(R.id.bluetooth_icon) ImageView bluetoothIcon;
    @BindView(R.id.bluetooth_text) TextView bluetoothText;
    @BindView(R.id.bluetooth_check_mark) ImageView bluetoothCheckMark;
    @BindView(R.id.bluetooth_info_text) TextView bluetoothInfoText;

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_installation_type, container, false);
        // Binding has to come before any field use below, or the label and listener calls would
        // hit null views.
        ButterKnife.bind(this, view);
        context = getContext();

        cloudText.setText(TranslationData.t("cloud_connection"));
        cloudInfoText.setText(TranslationData.t("cloud_connection_info"));
        bluetoothText.setText(TranslationData.t("bluetooth_only"));
        bluetoothInfoText.setText(TranslationData.t("bluetooth_only_info"));

        // Choosing cloud also turns installer mode off, while the Bluetooth branch below leaves
        // installer mode as it was.
        cloudView.setOnClickListener(v -> {
            AppPrefs.setInstallationType("CLOUD");
            AppPrefs.setInstallerMode(false);

            handleCheckMarks();
        });

        bluetoothView.setOnClickListener(v -> {
            AppPrefs.setInstallationType("BLUETOOTH");

            handleCheckMarks();
        });

        // This first call shows a type stored on an earlier visit; if the stored value is neither
        // "CLOUD" nor "BLUETOOTH", no case matches and both marks keep their layout visibility.
        handleCheckMarks();

        return view;
    }

    private void handleCheckMarks() {
        // Each case sets both marks, so after a tap exactly one row shows its check.
        switch(AppPrefs.getInstallationType()) {
            case "CLOUD":
                cloudCheckMark.setVisibility(View.VISIBLE);
                bluetoothCheckMark.setVisibility(View.GONE);
                break;

            case "BLUETOOTH":
                bluetoothCheckMark.setVisibility(View.VISIBLE);
                cloudCheckMark.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The host activity calls this with its own toolbar; the navigation icon acts as back, and
     * clearing the menu drops items left over from the previous screen.
     */
    public void setupToolbar(Toolbar toolbar, TextView toolbarTitle, Menu toolbarMenu,
                             Drawable appIconDrawable) {
        toolbar.setVisibility(View.VISIBLE);
        toolbarTitle.setText(TranslationData.t("choose_installation_type"));
        toolbar.setNavigationIcon(appIconDrawable);
        toolbar.setNavigationOnClickListener(v -> handleBackClicked());
        toolbarMenu.clear();
    }

    @Override
    public void handleBackClicked() {
        Navigator.goBack(getFragmentManager());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registration waits until the view exists; requireNonNull throws if the fragment is
        // detached, and the cast requires a LoginActivity host.
        super.onViewCreated(view, savedInstanceState);
        ((LoginActivity) Objects.requireNonNull(getActivity())).setOnBackPressedListener(this);
    }
}
