/*
 * Shows one quick-control card listing every device of a single category (light, heat, switches,
 * groups or temperatures), rebuilt from AppData each time the fragment resumes. The caller must
 * set the category with setQuickControlType before the fragment resumes, because setupCards
 * switches on it. While resumed, entity-change broadcasts are passed to the card so it updates in
 * place, next to the refresh-bar handling inherited from RefreshFragment. setupToolbar fills
 * toolbar views handed in by the caller. Back presses from the toolbar and from MainActivity both
 * go through handleBackClicked, which pops the fragment stack.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Zone;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.cards.CardQuickControl;

import java.util.ArrayList;

public class QuickControlFragment extends RefreshFragment implements MainActivity.OnBackPressedListener {
    /* View */
    @BindView(R.id.content) LinearLayout content;
    private TextView toolbarTitle;
    /**
     * Captured in onCreateView and used for broadcast registration and colour lookups, so it is
     * only set once the view has been created.
     */
    private Context context;
    /**
     * Info overlay with an OK button and a do-not-show-again checkbox; it starts hidden and the OK
     * button hides it again.
     */
    private View infoView;
    private TextView infoText;
    private Button infoButton;
    private CheckBox infoCheckBox;
    /* Cards */
    private ArrayList<CardQuickControl> cards;
    /* Models */
    private ArrayList<Zone> zones;
    /**
     * Selects which AppData list setupCards loads and which subtitle setupToolbar shows; switching
     * on a null value throws, so it must be set before onResume.
     */
    private QuickControlType quickControlType;

    public static final String FRAGMENT_TAG = "QUICK_CONTROL_FRAGMENT";

    public enum QuickControlType {
        LIGHT, HEAT, SWITCHES, GROUPS, TEMPERATURES
    }

    public QuickControlType getQuickControlType() {
        return quickControlType;
    }

    public void setQuickControlType(QuickControlType quickControlType) {
        this.quickControlType = quickControlType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getContext();

        View rootView = inflater.inflate(R.layout.fragment_quick_control, container, false);

        // This status_text view is also picked up by RefreshFragment as its refresh text, so it
        // starts with the translated "updating" label.
        TextView statusText = rootView.findViewById(R.id.status_text);
        statusText.setText(TranslationData.t("updating"));

        // Fills the content field through QuickControlFragment_ViewBinding; this must run after
        // inflation and before setupCards adds cards to content.
        ButterKnife.bind(this, rootView);

        infoView = rootView.findViewById(R.id.info_view);
        infoText = rootView.findViewById(R.id.header_text);
        infoButton = rootView.findViewById(R.id.info_button);
        infoCheckBox = rootView.findViewById(R.id.info_checkbox);

        infoView.setVisibility(View.GONE);
        infoButton.setText(TranslationData.t("ok"));
        infoCheckBox.setText(TranslationData.t("do_not_show_again"));

        infoButton.setOnClickListener(v ->
                infoView.setVisibility(View.GONE));

        infoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the checkbox state to AppPrefs on every toggle, so unchecking sets the
                // stored flag back to false.
                AppPrefs.setLightPageVisited(isChecked);
            }
        });

        // setRootView must come before super.onCreateView, because the base class looks up its
        // refresh views in this root view and returns it; without a root view it falls back to
        // Fragment's default view.
        super.setRootView(rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Wraps the category's device list in one Zone with a translated name, builds a single
     * CardQuickControl for it and adds the card to content. onResume calls clearCards first, so
     * content never holds two cards.
     */
    public void setupCards() {
        zones = new ArrayList<>();
        ArrayList<Entity> devices = null;
        String zoneName = "";

        switch (quickControlType) {
            case LIGHT:
                devices = AppData.getInstance().getLightDevices();
                zoneName = TranslationData.t("light");
                break;
            case HEAT:
                devices = AppData.getInstance().getHeatDevices();
                zoneName = TranslationData.t("heat");
                break;
            case SWITCHES:
                devices = AppData.getInstance().getSwitches();
                // The switches label is a fixed string rather than a TranslationData lookup.
                zoneName = "Brytere";
                break;
            case GROUPS:
                devices = AppData.getInstance().getVisibleGroups();
                zoneName = TranslationData.t("groups");
                break;
            case TEMPERATURES:
                devices = AppData.getInstance().getTemperatureDevices();
                zoneName = TranslationData.t("temperatures");
                break;
            default:
                Log.e("SL", "Error: No quick control type provided");
        }

        Zone zone = new Zone("1337", zoneName);
        zone.setDevices(devices);
        CardQuickControl cardQuickControl = new CardQuickControl(context, zone, quickControlType);
        zones.add(zone);

        cards = new ArrayList<>();
        cards.add(cardQuickControl);
        for (CardQuickControl card : cards)
            content.addView(card);
    }

    /**
     * Drops the card list and every view in content. setupCards has to follow before the next
     * entity broadcast, since the receiver iterates cards.
     */
    public void clearCards() {
        cards = null;
        content.removeAllViews();
    }

    /**
     * Actions the fragment's local receiver listens for while it is resumed.
     */
    private IntentFilter setupIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_ENTITY_CHANGED");
        filter.addAction("BROADCAST_PROPERTY_CHECK_DONE");
        return filter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // super.onResume has already registered the base refresh receiver, so both receivers are
        // live from here until onPause.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, setupIntentFilter());

        // Rebuilding on every resume makes the card reflect AppData's current device list after
        // the fragment returns from the background.
        clearCards();
        setupCards();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the registration in onResume. The base class unregisters its own receiver field
        // in super.onPause.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored.
            if (action == null) return;

            // The DATA bundle carries the changed entity and its property changes.
            // Every card is given both and applies the update itself.
            if (action.equals("BROADCAST_ENTITY_CHANGED")) {
                Bundle bundle = intent.getBundleExtra("DATA");
                // Both extras come back as Serializable and are cast without a check, so a sender
                // must put an Entity under "entity" and an ArrayList of EntityChange under
                // "changes".
                Entity entity = (Entity) bundle.getSerializable("entity");
                ArrayList<EntityChange> changes = (ArrayList<EntityChange>) bundle.getSerializable("changes");

                for (CardQuickControl cardQuickControl : cards) {
                    cardQuickControl.update(entity, changes);
                }
            }
        }
    };

    @Override
    public void handleBackClicked() {
        Navigator.goBack(getFragmentManager());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registers this fragment as MainActivity's back handler once the view exists, so system
        // back reaches handleBackClicked. The cast requires the host to be MainActivity.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity)getActivity()).setOnBackPressedListener(this);
    }

    /**
     * Switches the toolbar to its info layout. It hides the title, shows the info view with the
     * "quick_control" text, chooses a subtitle by category, wires the navigation icon to go back
     * and clears the menu. A null view argument raises a NullPointerException that is caught and
     * printed, so every step after the failing one is skipped.
     */
    public void setupToolbar(Toolbar toolbar, TextView toolbarTitle, Menu menu, Drawable navigationIcon, Drawable menuIcon, View toolbarInfoView, TextView infoText, TextView toolbarSubTitle) {

        try {
            toolbarTitle.setVisibility(View.GONE);
            toolbarInfoView.setVisibility(View.VISIBLE);

            toolbarTitle.setTextColor(ContextCompat.getColor(context, R.color.text_white));
            infoText.setTextColor(ContextCompat.getColor(context, R.color.text_white));
            toolbarSubTitle.setTextColor(ContextCompat.getColor(context, R.color.text_white));

            infoText.setText(TranslationData.t("quick_control"));

            if(quickControlType != null && toolbarTitle != null) {
                switch (quickControlType) {
                    case LIGHT:
                        toolbarSubTitle.setText(TranslationData.t("light_control"));
                        break;
                    case HEAT:
                        toolbarSubTitle.setText(TranslationData.t("heat_control"));
                        break;
                    case SWITCHES:
                        // Switches and groups use fixed subtitle strings; the other categories use
                        // translations.
                        toolbarSubTitle.setText("Brytere");
                        break;
                    case GROUPS:
                        toolbarSubTitle.setText("Gruppestyring");
                        break;
                    case TEMPERATURES:
                        toolbarSubTitle.setText(TranslationData.t("temperatures"));
                        break;
                    default:
                        break;
                }
            }

            toolbar.setNavigationIcon(navigationIcon);
            toolbar.setNavigationOnClickListener(v -> handleBackClicked());

            menu.clear();

        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
}
