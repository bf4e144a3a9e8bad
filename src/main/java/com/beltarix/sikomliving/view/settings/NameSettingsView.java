/*
 * A settings row showing an entity's name with a translated label and help text. Constructors
 * inflate the row layout and bind its views. setup then fills them from the fragment's entity and
 * the given name, and sets whether the name field can be edited.
 */
package com.beltarix.sikomliving.view.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Group;
import com.beltarix.sikomliving.view.fragments.DeviceSettingsFragment;

/**
 * Settings row for the entity's name
 */
public class NameSettingsView extends RelativeLayout {
	private Context context;

	@BindView(R.id.name_view) RelativeLayout nameView;
	@BindView(R.id.name_title_view) RelativeLayout nameTitleView;
	@BindView(R.id.name_label) TextView nameLabel;
	@BindView(R.id.name_info_text) TextView nameInfoText;
	@BindView(R.id.name_edit_text) TextView nameEditText;

	private void init() {
		inflate(getContext(), R.layout.row_settings_name, this);
		ButterKnife.bind(this);
	}

	/**
	 * Returns without touching any view when the fragment has no entity, leaving the row with its
	 * layout defaults.
	 */
	public void setup(DeviceSettingsFragment fragment, Property property,String name,boolean enabled) {
		Entity entity = fragment.getEntity();
		if (entity == null) {
			return;
		}

		this.context = getContext();

		this.nameLabel.setText(TranslationData.t("name"));

		// Groups get a different help text key from single devices.
		this.nameInfoText.setText(TranslationData.t(entity instanceof Group ? "help_device_settings_name_group" : "help_device_settings_name_device"));
		this.nameEditText.setText(name);
		// enabled decides whether the user can edit the name; the text is set either way.
		this.nameEditText.setEnabled(enabled);
	}

	public NameSettingsView(Context context) {
		super(context);
		init();
	}

	public NameSettingsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NameSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public NameSettingsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}
}
