/*
 * A settings panel with two switches that mirror stored graph display preferences: hiding points
 * and drawing a curved graph. Every constructor inflates the layout and binds its views. After
 * that, setup loads the current preference values into the switches and attaches listeners that
 * write each change back.
 */
package com.beltarix.sikomliving.view.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.view.fragments.DeviceSettingsFragment;

public class LogSettingsView extends RelativeLayout {
	private Context context;

	@BindView(R.id.log_settings_view) LinearLayout logSettingsView;

	@BindView(R.id.log_title) TextView logTitle;

	@BindView(R.id.log_points_row) RelativeLayout logPointsRow;
	@BindView(R.id.log_points_info_text) TextView logPointsInfoText;
	@BindView(R.id.log_points_switch) SwitchCompat logPointsSwitch;

	@BindView(R.id.log_curved_row) RelativeLayout logCurvedRow;
	@BindView(R.id.log_curved_info_text) TextView logCurvedInfoText;
	@BindView(R.id.log_curved_switch) SwitchCompat logCurvedSwitch;


	private void init() {
		inflate(getContext(), R.layout.view_log_settings, this);
		ButterKnife.bind(this);
	}

	public void setup(DeviceSettingsFragment fragment) {
		// Without an entity the switches keep their layout defaults and get no listeners, so
		// toggling them stores nothing.
		if (fragment.getEntity() == null) {
			return;
		}
		this.context = getContext();

		// Values are applied before the listeners are attached, so these initial setChecked calls
		// do not write back to the preferences.
		this.logPointsSwitch.setChecked(AppPrefs.getLogSettingsEnergyControllerHidePoints());
		this.logCurvedSwitch.setChecked(AppPrefs.getLogSettingsEnergyControllerCurvedGraph());

		// Store switch changes in the preferences
		logPointsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
			AppPrefs.setLogSettingsEnergyControllerHidePoints(isChecked);
		});
		logCurvedSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
			AppPrefs.setLogSettingsEnergyControllerCurvedGraph(isChecked);
		});
	}

	public LogSettingsView(Context context) {
		super(context);
		init();
	}

	public LogSettingsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LogSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public LogSettingsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}
}
