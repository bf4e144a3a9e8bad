/*
 * Connects LogSettingsView's view fields to the views in its layout and releases them again. The
 * constructor looks up each id in the source view and assigns the cast result to the matching
 * field. unbind clears the stored target and then every field, so an instance can be unbound only
 * once.
 */
package com.beltarix.sikomliving.view.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class LogSettingsView_ViewBinding implements Unbinder {
	private LogSettingsView target;

	/**
	 * Searches the view itself, which works because LogSettingsView inflates its layout into
	 * itself.
	 */
	public LogSettingsView_ViewBinding(LogSettingsView target) {
		this(target, target);
	}

	public LogSettingsView_ViewBinding(LogSettingsView target, View source) {
		this.target = target;

		// Each lookup requires the id to be present with the given type; otherwise ButterKnife
		// throws, using the field description in its message.
		target.logSettingsView = Utils.findRequiredViewAsType(source, R.id.log_settings_view, "field 'logSettingsView'", LinearLayout.class);
		target.logTitle = Utils.findRequiredViewAsType(source, R.id.log_title, "field 'logTitle'", TextView.class);
		target.logPointsRow = Utils.findRequiredViewAsType(source, R.id.log_points_row, "field 'logPointsRow'", RelativeLayout.class);
		target.logPointsInfoText = Utils.findRequiredViewAsType(source, R.id.log_points_info_text, "field 'logPointsInfoText'", TextView.class);
		target.logPointsSwitch = Utils.findRequiredViewAsType(source, R.id.log_points_switch, "field 'logPointsSwitch'", SwitchCompat.class);
		target.logCurvedRow = Utils.findRequiredViewAsType(source, R.id.log_curved_row, "field 'logCurvedRow'", RelativeLayout.class);
		target.logCurvedInfoText = Utils.findRequiredViewAsType(source, R.id.log_curved_info_text, "field 'logCurvedInfoText'", TextView.class);
		target.logCurvedSwitch = Utils.findRequiredViewAsType(source, R.id.log_curved_switch, "field 'logCurvedSwitch'", SwitchCompat.class);
	}

	@Override
	public void unbind() {
		LogSettingsView target = this.target;
		// A second call finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.logSettingsView = null;
		target.logTitle = null;
		target.logPointsRow = null;
		target.logPointsInfoText = null;
		target.logPointsSwitch = null;
		target.logCurvedRow = null;
		target.logCurvedInfoText = null;
		target.logCurvedSwitch = null;
	}
}
