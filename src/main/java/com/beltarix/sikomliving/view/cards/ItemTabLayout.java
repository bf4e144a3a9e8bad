/*
 * Shows a material TabLayout whose tab labels, colors and first selection depend on TabLayoutType.
 * The constructor stores its arguments, inflates item_tab_layout and binds mainView and tabs. It
 * then runs setupContent and calls update with the entity and no changes.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.entity.Entity;

import java.util.ArrayList;

public class ItemTabLayout extends RelativeLayout {

    public enum TabLayoutType {
        LIGHT,
        HEAT,
        GROUPS
    }

    /**
     * Kept for the color lookups in setupContent.
     */
    private Context context;
    private TabLayout.OnTabSelectedListener onTabSelectedListener;
    private Entity entity;
    private TabLayoutType tabLayoutType;

    @BindView(R.id.main_view)
    RelativeLayout mainView;
    @BindView(R.id.tabs)
    TabLayout tabs;

    public ItemTabLayout(Context context, Entity entity, TabLayoutType tabLayoutType, TabLayout.OnTabSelectedListener onTabSelectedListener) {
        super(context);
        this.context = context;
        this.entity = entity;
        this.tabLayoutType = tabLayoutType;
        this.onTabSelectedListener = onTabSelectedListener;

        init(context);
        setupContent();
        update(entity, null);
    }

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_tab_layout, this, true);
        ButterKnife.bind(this);
    }

    protected void setupContent() {
        // The listener is attached before the stored tab is selected at the end, so it is also
        // called for that selection.
        tabs.addOnTabSelectedListener(onTabSelectedListener);

        int selectedTabIndex;
        String langKeyTab2 = "";
        @ColorRes int lightColor = 0;

        TabLayout.Tab tab0 = tabs.getTabAt(0);
        TabLayout.Tab tab1 = tabs.getTabAt(1);
        TabLayout.Tab tab2 = tabs.getTabAt(2);

        // LIGHT and HEAT drop the third tab and restore the tab index saved in AppPrefs; GROUPS
        // keeps all tabs. Each type picks the translation key for the second tab and one accent
        // color.
        switch (tabLayoutType) {
            case LIGHT:
                selectedTabIndex = AppPrefs.getLightControlLastSelectedTab();
                // Remove third tab since it's not needed here
                if (tab2 != null) {
                    tabs.removeTab(tab2);
                }
                langKeyTab2 = "dimming";
                lightColor = R.color.light;
                break;
            case HEAT:
                selectedTabIndex = AppPrefs.getHeatControlLastSelectedTab();
                // Remove third tab since it's not needed here
                if (tab2 != null) {
                    tabs.removeTab(tab2);
                }
                langKeyTab2 = "thermostat";
                lightColor = R.color.comfort;
                break;
            case GROUPS:
                selectedTabIndex = 99;
                langKeyTab2 = "week_program";
                lightColor = R.color.on;
                break;
            default:
                selectedTabIndex = 99;
                lightColor = R.color.on;
                break;
        }

        // The accent color marks the selection indicator and the selected tab's text; unselected
        // text uses R.color.off.
        tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(context, lightColor));
        tabs.setTabTextColors(ContextCompat.getColor(context, R.color.off), ContextCompat.getColor(context, lightColor));

        if (tab0 != null) {
            tab0.setText(TranslationData.t("control"));
        }
        if (tab1 != null) {
            tab1.setText(TranslationData.t(langKeyTab2));
        }
        if (tab2 != null) {
            tab2.setText(TranslationData.t(""));
        }

        // getTabAt returns null when no tab has that index. In that case the error is logged and
        // the layout keeps its current selection.
        TabLayout.Tab selectedTab = tabs.getTabAt(selectedTabIndex);
        if (selectedTab == null) {
            Log.e("SL", "Selected tab was not found for index: " + selectedTabIndex);
            return;
        }

        selectedTab.select();
    }

    /**
     * The body is empty, so the constructor's call with null changes has no effect.
     */
    public void update(Entity entity, ArrayList<EntityChange> changes) {

    }
}
