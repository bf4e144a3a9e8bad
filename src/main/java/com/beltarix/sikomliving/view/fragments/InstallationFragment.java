/*
 * Shows a single Installation in an InstallationCard, below a help panel the user can dismiss. The
 * host must call setInstallation before the view is created, because onCreateView passes the
 * stored field straight to the card through setupInstallation. ButterKnife binds the two refresh
 * layouts, and the root view is handed to RefreshFragment. Back from either the toolbar or the
 * activity pops the back stack.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Installation;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.cards.InstallationCard;

public class InstallationFragment extends RefreshFragment implements MainActivity.OnBackPressedListener {

    public static final String FRAGMENT_TAG = "INSTALLATIONS_FRAGMENT";

    private Context context;
    private Installation installation;

    @BindView(R.id.refresh_view_wrapper)
    RelativeLayout refreshViewWrapper;

    @BindView(R.id.refresh_view)
    RelativeLayout refreshView;

    private TextView toolbarTitle;
    private Button infoButton;
    private TextView infoText;
    private CheckBox infoCheckBox;
    private View infoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = this.getContext();

        View v = inflater.inflate(R.layout.fragment_installation, container, false);
        TextView statusText = v.findViewById(R.id.status_text);
        statusText.setText(TranslationData.t("updating"));
        // Binding needs the inflated view. It fills refreshViewWrapper and refreshView and fails
        // if either id is missing from the layout.
        ButterKnife.bind(this, v);

        infoView = v.findViewById(R.id.info_view);
        infoText = v.findViewById(R.id.header_text);
        infoButton = v.findViewById(R.id.info_button);
        infoCheckBox = v.findViewById(R.id.info_checkbox);

        // The panel is hidden once the installations "visited" preference is true. The checkbox
        // below writes that preference, so a change only shows the next time the view is created.
        int visibility = AppPrefs.getInstallationsPageVisited() ? View.GONE : View.VISIBLE;
        infoView.setVisibility(visibility);

        infoButton.setText(TranslationData.t("ok"));
        infoText.setText(TranslationData.t("help_installations"));
        infoCheckBox.setText(TranslationData.t("do_not_show_again"));

        infoButton.setOnClickListener(v1 -> infoView.setVisibility(View.GONE));

        infoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setInstallationsPageVisited(isChecked);
            }
        });

        InstallationCard installationCard = v.findViewById(R.id.installation_card);
        // The card gets a reference back to this fragment before its header and content are built.
        installationCard.setInstallationFragment(this);
        setupInstallation(installationCard);

        super.setRootView(v);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The installation is set on the card before its header and content are built, so both read
     * the current installation.
     */
    public void setupInstallation(InstallationCard installationCard) {
        installationCard.setInstallation(installation);
        installationCard.setupHeader();
        installationCard.setupContent();
    }

    @Override
    public void handleBackClicked() {
        Navigator.goBack(getFragmentManager());
    }

    /**
     * The navigation icon goes back through handleBackClicked, and clearing the menu removes
     * actions left by the previous screen.
     */
    public void setupToolbar(Toolbar toolbar, TextView toolbarTitle, Menu menu, Drawable menuIconDrawable, Drawable overflowDrawable) {
        toolbarTitle.setText(TranslationData.t("manage_installation"));

        toolbar.setNavigationIcon(menuIconDrawable);

        toolbar.setNavigationOnClickListener(v -> handleBackClicked());

        menu.clear();
    }

    /**
     * Only stores the value; a card already built is unaffected until setupInstallation runs
     * again.
     */
    public void setInstallation(Installation installation) {
        this.installation = installation;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Routes the activity's back press to this fragment each time the view is created.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) this.getActivity()).setOnBackPressedListener(this);
    }
}
