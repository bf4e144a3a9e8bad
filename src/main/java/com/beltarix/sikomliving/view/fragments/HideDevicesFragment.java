/*
 * Shows the devices in a list where the user picks which ones stay visible, with a help panel
 * above it that the user can dismiss. onCreateView builds the panel and a RecyclerView backed by
 * HideDevicesAdapter, and onResume reloads that adapter. Leaving goes through handleBackClicked,
 * reached from the toolbar icon once the host has called setupToolbar, or from the activity's back
 * press registered in onViewCreated. It writes each entity's "user_invisible" property from the
 * adapter's two lists, tells the optional delegate, then pops the back stack.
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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.adapters.HideDevicesAdapter;

import java.util.List;

public class HideDevicesFragment extends Fragment implements MainActivity.OnBackPressedListener {

    public interface HideDevicesFragmentDelegate {
        public void onClose();
    }

    public static final String FRAGMENT_TAG = "HIDE_DEVICES_FRAGMENT";
    private Context context;
    private HideDevicesAdapter hideDevicesAdapter;
    private Button infoButton;
    private TextView infoText;
    private CheckBox infoCheckBox;
    private View infoView;
    /**
     * Optional close callback; when it is null, closing only saves and navigates back.
     */
    private HideDevicesFragmentDelegate delegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();

        View v = inflater.inflate(R.layout.fragment_hide_devices, container, false);

        infoView = v.findViewById(R.id.info_view);
        infoText = v.findViewById(R.id.header_text);
        infoButton = v.findViewById(R.id.info_button);
        infoCheckBox = v.findViewById(R.id.info_checkbox);

        // The panel is hidden once the "visited" preference is true. The checkbox below writes
        // that preference, so it only takes effect the next time the view is created. Unchecking
        // it writes false again.
        int visibility = AppPrefs.getHidePageVisited() ? View.GONE : View.VISIBLE;
        infoView.setVisibility(visibility);

        infoButton.setText(TranslationData.t("ok"));
        infoText.setText(TranslationData.t("help_hide_devices"));
        infoCheckBox.setText(TranslationData.t("do_not_show_again"));

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the panel for this view instance only and leaves the preference unchanged.
                infoView.setVisibility(View.GONE);
            }
        });

        infoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setHidePageVisited(isChecked);
            }
        });

        RecyclerView listHideDevices = v.findViewById(R.id.list_hide_devices);
        hideDevicesAdapter = new HideDevicesAdapter(context, this);
        // With no item animator, adapter refreshes redraw rows without change animations.
        listHideDevices.setItemAnimator(null);
        listHideDevices.setLayoutManager(new LinearLayoutManager(context));
        listHideDevices.setAdapter(hideDevicesAdapter);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the list reflects current entity data after returning from
        // another screen.
        hideDevicesAdapter.update();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setupToolbar(Toolbar toolbar, TextView toolbarTitle, Menu menu, Drawable menuIconDrawable) {
        toolbarTitle.setText(TranslationData.t("select_visible_devices"));
        toolbar.setNavigationIcon(menuIconDrawable);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackClicked();
            }
        });

        // Clears the menu so no actions from the previous screen remain in the toolbar.
        menu.clear();
    }

    /**
     * Writes "1" to every entity the adapter reports as hidden and "0" to every visible one.
     * Entities in neither list are untouched. Because visible entities are written last, an entity
     * returned in both lists ends at "0".
     */
    private void saveHiddenEntities() {
        List<Entity> hiddenEntities = hideDevicesAdapter.getHiddenEntities();
        List<Entity> visibleEntities = hideDevicesAdapter.getVisibleEntities();

        for (Entity hiddenEntity : hiddenEntities) {
            hiddenEntity.setProperty("user_invisible", "1");
        }
        for (Entity visibleEntity : visibleEntities) {
            visibleEntity.setProperty("user_invisible", "0");
        }
    }

    public void setDelegate(HideDevicesFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void handleBackClicked() {
        // Saving comes first so the delegate's onClose and the previous screen see the updated
        // properties.
        saveHiddenEntities();

        if (delegate != null) {
            delegate.onClose();
        }

        Navigator.goBack(getFragmentManager());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs on every view creation so the activity's back press is routed to this fragment's
        // handleBackClicked.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) this.getActivity()).setOnBackPressedListener(this);
    }
}
