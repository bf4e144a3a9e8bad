/*
 * Shows one zone's devices as a column of quick control rows, headed by the zone name plus an icon
 * and help text chosen by the quick control type. For LIGHT and HEAT a tab layout sits above the
 * rows; selecting a tab stores its index in AppPrefs for that type and pushes it into every row,
 * which then rebuilds its content. Entity updates are routed to the rows by entity id.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Zone;
import com.beltarix.sikomliving.view.fragments.QuickControlFragment;

import java.util.ArrayList;
import java.util.List;

public class CardQuickControl extends Card {

    /**
     * Kept in the same order as the zone's devices so tab changes and updates can reach every row.
     */
    private List<QuickControlRow> quickControlRows;
    /**
     * Starts at 0, the value of TAB_INDEX_CONTROL, and every row is created with it; afterwards
     * only the tab listener changes it.
     */
    private int tabIndex = 0;
    private Zone zone;
    private QuickControlFragment.QuickControlType quickControlType;
    private TabLayout.OnTabSelectedListener onTabSelectedListener;

    public static final int TAB_INDEX_CONTROL = 0;
    public static final int TAB_INDEX_EXTRA = 1;
    public static final int TAB_INDEX_WEEK_PROGRAM = 2;

    public CardQuickControl(Context context, Zone zone, QuickControlFragment.QuickControlType quickControlType) {
        super(context, zone);

        this.entity = zone;
        this.zone = zone;
        this.quickControlType = quickControlType;
        quickControlRows = new ArrayList<>();

        setupHeader();
        setupContent();
    }

    @Override
    public void setupHeader() {

        int cardTitleIconSrc = 0;
        String helpTextKey = "";
        String zoneName = zone.getName();

        // Types without a case keep icon 0, which hides the icon below; the title is the zone name
        // as it is, not a translation key.
        switch (quickControlType) {
            case LIGHT:
                cardTitleIconSrc = R.drawable.ic_ceiling_light_black_24dp;
                helpTextKey = "help_control_panel_light_control";
                break;
            case HEAT:
                cardTitleIconSrc = R.drawable.ic_heat_24dp;
                helpTextKey = "help_control_panel_heat_control";
                break;
            case SWITCHES:
                cardTitleIconSrc = R.drawable.ic_power_black_24dp;
                helpTextKey = "help_card_switches_zone";
                break;
            case GROUPS:
                cardTitleIconSrc = R.drawable.ic_hexagon_multiple_black_24dp;
                helpTextKey = "help_card_groups_zone";
                break;
            case TEMPERATURES:
                cardTitleIconSrc = R.drawable.ic_thermometer_black_24dp;
                helpTextKey = "help_card_temperatures_zone";
                break;
        }

        if (cardTitleIconSrc != 0) {
            cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, cardTitleIconSrc));
        }
        else {
            cardTitleIcon.setVisibility(View.GONE);
        }

        cardTitle.setText(zoneName);
        cardTitle.setVisibility(View.VISIBLE);
        helpText.setText(TranslationData.t(helpTextKey));
    }

    @Override
    public void setupContent() {
        // Order matters: the listener must exist before setupTabs hands it to the tab layout, and
        // the tabs are added before the rows so they appear above them.
        setupOnTabSelectedListener();
        setupTabs();
        setupMembers();
    }

    @Override
    public void update(Entity entity, ArrayList<EntityChange> changeArrayList) {
        // A change reaches only rows whose entity id equals the changed entity's id; any other id
        // updates nothing.
        for (QuickControlRow row : quickControlRows) {
            if (row.getEntity().getId().equals(entity.getId())) {
                row.update(changeArrayList);
            }
        }
    }

    private void setupOnTabSelectedListener() {
        onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only LIGHT and HEAT store the chosen tab in AppPrefs; they are also the only
                // types that get a tab layout, so the listener is attached for no other type.
                tabIndex = tab.getPosition();
                switch (quickControlType) {
                    case LIGHT:
                        AppPrefs.setLightControlLastSelectedTab(tabIndex);
                        break;
                    case HEAT:
                        AppPrefs.setHeatControlLastSelectedTab(tabIndex);
                        break;
                }
                updateMembers();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    private void updateMembers() {
        for (QuickControlRow quickControlRow : quickControlRows) {
            // Each row needs the new index before updateContent, which re-renders it for that tab.
            quickControlRow.tabIndex = tabIndex;
            quickControlRow.updateContent();
        }
    }

    private void setupTabs() {
        // Stays null for types other than LIGHT and HEAT, in which case no tab view is added.
        ItemTabLayout itemTabLayout = null;

        switch (quickControlType) {
            case LIGHT:
                itemTabLayout = new ItemTabLayout(context, entity, ItemTabLayout.TabLayoutType.LIGHT, onTabSelectedListener);
                break;
            case HEAT:
                itemTabLayout = new ItemTabLayout(context, entity, ItemTabLayout.TabLayoutType.HEAT, onTabSelectedListener);
                break;
        }

        if (itemTabLayout != null) {
            cardContent.addView(itemTabLayout);
        }
    }

    private void setupMembers() {

        ArrayList<Entity> entities = zone.getDevices();

        for (int i = 0; i < entities.size(); i++) {

            Entity currentEntity = entities.get(i);
            // The last argument is true only on TEMPERATURES cards; a zone without devices adds no
            // rows.
            QuickControlRow row = new QuickControlRow(context, currentEntity, tabIndex,
                    quickControlType == QuickControlFragment.QuickControlType.TEMPERATURES);
            cardContent.addView(row);
            quickControlRows.add(row);
        }
    }
}
