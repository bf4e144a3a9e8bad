/*
 * Shows the light control screen, built from one light zone holding every light device from
 * AppData. Each onResume registers a local broadcast receiver and rebuilds the zone card.
 * Entity-change broadcasts are then forwarded to the cards until onPause unregisters the receiver.
 * An info panel starts hidden, and its checkbox writes the light-page-visited preference. Both the
 * toolbar navigation icon and the activity back button lead to Navigator.goBack.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Entity;
import com.beltarix.sikomliving.data.models.LightZone;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.cards.CardLightZone;

import java.util.ArrayList;

public class LightFragment extends RefreshFragment implements MainActivity.OnBackPressedListener {

	public final static String FRAGMENT_TAG = "LIGHT_FRAGMENT";
	private Context context;
	/**
	 * Rebuilt on every resume; clearCards sets it to null until setupCards fills it again.
	 */
	private ArrayList<CardLightZone> cards; // All light zone cards
	private ArrayList<LightZone> lightZones;

	@BindView(R.id.content) LinearLayout content;

	private View infoView;
	private TextView infoText;
	private Button infoButton;
	private CheckBox infoCheckBox;
	private TextView toolbarTitle;


	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Cached because card construction and the LocalBroadcastManager calls in onResume and
		// onPause need a Context outside this method.
		context = getContext();

		View view = inflater.inflate(R.layout.fragment_light_control, container, false);
		TextView statusText = view.findViewById(R.id.status_text);
		statusText.setText(TranslationData.t("updating"));

		ButterKnife.bind(this, view);

		infoView = view.findViewById(R.id.info_view);
		infoText = view.findViewById(R.id.header_text);
		infoButton = view.findViewById(R.id.info_button);
		infoCheckBox = view.findViewById(R.id.info_checkbox);

		infoView.setVisibility(View.GONE);

		infoButton.setText(TranslationData.t("ok"));
		infoCheckBox.setText(TranslationData.t("do_not_show_again"));
		infoButton.setOnClickListener(v -> infoView.setVisibility(View.GONE));

		// The preference follows the box both ways, so unchecking it stores false again.
		infoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				AppPrefs.setLightPageVisited(b);
			}
		});

		// The inflated layout is handed to the parent class, and the view returned is whatever the
		// parent's onCreateView produces.
		super.setRootView(view);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Adds one card wrapping a single zone to the content layout, so the cards list always holds
	 * exactly one entry after this runs.
	 */
	public void setupCards() {
		this.lightZones = new ArrayList<>();

		ArrayList<Entity> lightZoneDevices = AppData.getInstance().getLightDevices();
		//only one light zone
		LightZone zone = new LightZone("1337", TranslationData.t("light"));
		zone.setLightDevices(lightZoneDevices); //add HW entities to zone

		CardLightZone card = new CardLightZone(context, zone);
		this.lightZones.add(zone);

		this.cards = new ArrayList<>();
		this.cards.add(card);

		this.content.addView(card);
	}

	/**
	 * Must run before setupCards on a repeated resume, or the content layout would keep the old
	 * card and show a duplicate.
	 */
	public void clearCards() {
		this.cards = null;
		this.content.removeAllViews();
	}


	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Guards the equals call below from a null action.
			if (intent.getAction() == null)
				return;
			// Only entity-change broadcasts are acted on; any other action that passes the filter
			// ends here with no effect.
			if (intent.getAction().equals("BROADCAST_ENTITY_CHANGED")) {
				Bundle bundle = intent.getBundleExtra("DATA");
				Entity entity = (Entity) bundle.getSerializable("entity");
				ArrayList<String> params = (ArrayList<String>) bundle.getSerializable("changes");

				// Each card receives the changed entity and the list of changed parameter names
				// and decides for itself whether they concern it.
				for (CardLightZone card : cards) {
					card.update(params, entity);
				}
			}
		}
	};


	private IntentFilter setupIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("BROADCAST_ENTITY_CHANGED");
		filter.addAction("BROADCAST_PROPERTY_CHECK_DONE");
		return filter;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The receiver is registered before the cards are rebuilt.
		LocalBroadcastManager.getInstance(this.context).registerReceiver(broadcastReceiver, setupIntentFilter());

		this.clearCards();
		this.setupCards();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so cards only receive updates while the
		// fragment is resumed.
		LocalBroadcastManager.getInstance(this.context).unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void handleBackClicked() {
		Navigator.goBack(getFragmentManager());
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Listen for back button clicked
		((MainActivity)getActivity()).setOnBackPressedListener(this);
	}

	public void setupToolbar(Toolbar toolbar, TextView toolbarText, Menu toolbarMenu, Drawable navIcon) {
		toolbarText.setText(TranslationData.t("light_control"));
		toolbar.setNavigationIcon(navIcon);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBackClicked();
			}
		});
		// The menu is emptied so that no items from other screens stay in the toolbar.
		toolbarMenu.clear();
	}

}
