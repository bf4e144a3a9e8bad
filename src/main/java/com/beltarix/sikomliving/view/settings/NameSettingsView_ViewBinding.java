/*
 * Links NameSettingsView's five bound fields to views in its layout and clears them on unbind.
 * Each id must exist in the source view with the expected type, or the lookup throws.
 */
package com.beltarix.sikomliving.view.settings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class NameSettingsView_ViewBinding implements Unbinder {
	private NameSettingsView target;

	/**
	 * Searches the row itself, since its layout is inflated into it.
	 */
	public NameSettingsView_ViewBinding(NameSettingsView target) {
		this(target, target);
	}

	public NameSettingsView_ViewBinding(NameSettingsView target, View source) {
		this.target = target;

		target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", RelativeLayout.class);
		target.nameTitleView = Utils.findRequiredViewAsType(source, R.id.name_title_view, "field 'nameTitleView'", RelativeLayout.class);
		target.nameLabel = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'nameLabel'", TextView.class);
		target.nameInfoText = Utils.findRequiredViewAsType(source, R.id.name_info_text, "field 'nameInfoText'", TextView.class);
		target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'nameEditText'", TextView.class);
	}

	@Override
	public void unbind() {
		NameSettingsView target = this.target;
		// Unbinding twice is rejected, because the first call sets target to null before clearing
		// the fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.nameView = null;
		target.nameTitleView = null;
		target.nameLabel = null;
		target.nameInfoText = null;
		target.nameEditText = null;
	}
}
