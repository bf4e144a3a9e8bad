/*
 * Shows one thermostat setpoint, eco or comfort, picked by the property name given at
 * construction. The values come from the CardThermostat handed in through setupValues, so
 * setupValues must run before update. update writes the whole degrees in large text and, for blue
 * entities, a ".5" or ".0" suffix. It colours text and icon per mode, shows a spinner while the
 * setpoint is updating, and greys everything out when that mode is not the one in use.
 * showFeedback hands all views to a shared animation helper.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Entity;
import com.beltarix.sikomliving.data.models.EntityType;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.utils.EntityTypeHelper;
import com.beltarix.sikomliving.utils.Utility;

public class ItemThermostatStatus extends Item {

	@BindView(R.id.main_view)
	RelativeLayout mainView;

	@BindView(R.id.ripple)
	FrameLayout ripple; //For animation of item

	@BindView(R.id.center_view)
	RelativeLayout centerView;

	@BindView(R.id.top_view)
	RelativeLayout topView;

	@BindView(R.id.main_text)
	TextView mainText;

	@BindView(R.id.main_text_small)
	TextView mainTextSmall;

	@BindView(R.id.main_text_2)
	TextView mainText2;

	@BindView(R.id.extra_row)
	LinearLayout extraRow;

	@BindView(R.id.extra_icon)
	ImageView extraIcon;

	@BindView(R.id.extra_text)
	TextView extraText;

	@BindView(R.id.progress_bar)
	ProgressBar progressBar;

	private String propertyName;
	/**
	 * A field initializer, so it runs once right after the superclass constructor and needs entity
	 * already set there. The spinner check in update calls entity.isBlue() again instead.
	 */
	private boolean isBlue = entity.isBlue();

	private CardThermostat cardThermostat;


	public ItemThermostatStatus(@NonNull Context context, Entity entity, Property property) {
		super(context, entity);

		// Only the name is kept; it selects the switch branch in update.
		this.propertyName = property.getName();
	}



	protected void init(Context context)  {
		LayoutInflater.from(context).inflate(R.layout.card_thermostat_status, this, true);
		ButterKnife.bind(this);
	}

	protected void setupContent() {

	}

	protected void setupValues(Card card) {
		// The cast throws ClassCastException for any other Card type.
		cardThermostat = (CardThermostat) card;
	}

	public void update() {

		String mainTextString = "";
		String mainTextSmallString = ".0"; //Decimals, e.g. ".5"
		String extraTextString;
		boolean loading;
		int textColor;
		int iconDrawable;
		boolean awayModeProperty = entity.getPropertyAsBool("switch_mode");
		Property haoModeProperty = entity.getProperty("hao_mode");
		String haoModePropertyString = entity.getPropertyAsString("hao_mode");
		// Each branch below computes this, and a later override can still force it true.
		boolean disabled = false; //Whether the shown mode is currently inactive

		switch (propertyName) {
			case "temperature_eco":
				// Eco is greyed while switch_mode is true. When hao_mode exists it replaces that
				// test: eco is greyed for "Away" or "Home".
				disabled = awayModeProperty;
				if (haoModeProperty != null) disabled = haoModePropertyString.equals("Away") || haoModePropertyString.equals("Home");
				// The int cast drops the fraction, e.g. 21.5 becomes "21". The ".5" is added
				// separately below.
				mainTextString = ((int) cardThermostat.ecoValue) + "";

				loading = cardThermostat.ecoProperty.isUpdating();
				if (isBlue) {
					// Blue entities show ".5" for a half value and keep the default ".0" for whole
					// numbers. Other entities show no decimals.
					if (!isWhole(cardThermostat.ecoValue)) mainTextSmallString = ".5";
				} else {
					mainTextSmallString = "";
				}
				textColor = R.color.eco;
				iconDrawable = R.drawable.ic_moon_18dp;
				extraTextString = "eco_full";
				break;
			case "temperature_comfort":
				// Comfort is the inverse: greyed while switch_mode is false. With hao_mode it is
				// greyed for "Away" or "Out".
				disabled = !awayModeProperty;
				if (haoModeProperty != null) disabled = haoModePropertyString.equals("Away") || haoModePropertyString.equals("Out");
				mainTextString = ((int) cardThermostat.comfortValue) + "";

				loading = cardThermostat.comfortProperty.isUpdating();
				if (isBlue) {
					if (!isWhole(cardThermostat.comfortValue)) mainTextSmallString = ".5";
				} else {
					mainTextSmallString = "";
				}
				textColor = R.color.comfort;
				iconDrawable = R.drawable.ic_sun_18dp;
				extraTextString = "comfort";
				break;
			// Any other property name gets no number and no decimals, the generic info icon, the
			// on colour and no spinner.
			default:
				textColor = R.color.on;
				loading = false;
				iconDrawable = R.drawable.ic_information_outline_black_24dp;
				extraTextString = "";
				mainTextSmallString = "";
				break;
		}

		//Main text 1
		mainText.setTextColor(ContextCompat.getColor(context, textColor));
		mainText.setText(mainTextString);
		mainText.setTypeface(Typeface.DEFAULT_BOLD);

		//Main text small
		if (!mainTextSmallString.equals("")) {
			mainTextSmall.setText(mainTextSmallString);
		} else {
			mainTextSmall.setVisibility(GONE);
		}

		//Extra text
		extraText.setTextColor(ContextCompat.getColor(context, textColor));
		extraText.setText(TranslationData.t(extraTextString));

		//Extra icon
		extraIcon.setColorFilter(ContextCompat.getColor(context, textColor));
		extraIcon.setImageDrawable(ContextCompat.getDrawable(context, iconDrawable));

		//Main text 2
		mainText2.setVisibility(VISIBLE);
		mainTextSmall.setTextColor(ContextCompat.getColor(context, textColor));
		mainText2.setTextColor(ContextCompat.getColor(context, textColor));

		mainView.setBackground(null);

		// mutate() gives this bar its own drawable state, so the tint does not spread to other
		// views sharing the same drawable.
		progressBar.getIndeterminateDrawable().mutate().setColorFilter(ContextCompat.getColor(context, textColor), PorterDuff.Mode.SRC_IN);
		// INVISIBLE keeps the spinner's space in the layout. Blue entities then remove it fully
		// with GONE, even while loading.
		progressBar.setVisibility(loading ? VISIBLE : INVISIBLE);
		if (entity.isBlue()) progressBar.setVisibility(GONE);

		//Override some stuff
		if (entity.getType() == EntityType.M_TOUCH_ONE && entity.getPropertyAsString("hao_mode").equals("Away")) disabled = true;
		// This must stay after the colouring above, because it overwrites every tint with
		// text_disabled, including the spinner's.
		if (disabled) {
			mainText.setTextColor(ContextCompat.getColor(context, R.color.text_disabled));
			extraText.setTextColor(ContextCompat.getColor(context, R.color.text_disabled));
			extraIcon.setColorFilter(ContextCompat.getColor(context, R.color.text_disabled));
			mainTextSmall.setTextColor(ContextCompat.getColor(context, R.color.text_disabled));
			mainText2.setTextColor(ContextCompat.getColor(context, R.color.text_disabled));
			progressBar.getIndeterminateDrawable().mutate().setColorFilter(ContextCompat.getColor(context, R.color.text_disabled), PorterDuff.Mode.SRC_IN);
		}
	}

	protected void showFeedback(boolean success) {
		// All views plus the TINY drawable size are passed on, so the helper can animate and
		// restore the whole item.
		Utility.showFeedbackAnimationInControlPanelItem(this, context, entity, success, mainView, ripple, mainText, mainText2, mainTextSmall,
				extraIcon, extraText, progressBar, EntityTypeHelper.DrawableSize.TINY);
	}

	/** Helper */

	private boolean isWhole(double number) {
		// The remainder by 1 is the fractional part: 21.5 % 1 is 0.5, so false; 22.0 % 1 is 0, so
		// true.
		return number % 1 == 0;
	}
}
