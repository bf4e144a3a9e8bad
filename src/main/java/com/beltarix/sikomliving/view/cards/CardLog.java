/*
 * Builds a card that graphs an entity's property history and lets the user pick the plotted
 * series, the aggregation type and period, and step backward or forward through periods. The
 * constructor calls setupContent, which adds rows to cardContent in a fixed order: a status title,
 * two series spinners, the log graph, a previous/period/next row and a key-numbers row. The
 * selected values, aggregation settings, periodNumber and calendar are shared state: the buttons
 * change them and loadGraphsWithCurrentValues hands them to ItemLog. Key values come back through
 * the setters, which refresh ItemLogOverview. Live entity changes reload the graphs only while the
 * current period is shown.
 */
package com.beltarix.sikomliving.view.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.EntityType;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.network.PropertyHistoryGetter;
import com.beltarix.sikomliving.utils.Utility;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A Card that holds the graph state and gives ItemLog, ItemSpinner and ItemLogOverview access to
 * it through setLogCard or the constructor.
 */
public class CardLog extends Card {

	/**
	 * Series keys such as "power" or "temperature_max"; update, updateAggregationFilters and the
	 * next button compare against these exact strings.
	 */
	protected String primarySpinnerSelectedValue;
	protected String secondarySpinnerSelectedValue;
	protected ItemSpinner primarySpinner;
	protected ItemSpinner secondarySpinner;
	protected ItemSpinner periodSpinner;
	protected PropertyHistoryGetter.AggregationType currentAggregationType;
	protected PropertyHistoryGetter.AggregationPeriod currentAggregationPeriod;

	/**
	 * Date of the period being shown, moved one HOUR, DATE, WEEK_OF_YEAR or MONTH step at a time
	 * by the navigation buttons in step with periodNumber; only used here to build the title text.
	 */
	private Calendar calendar;
	/**
	 * Going back one period adds 1, going forward subtracts 1, so a value of 3 on DAY means three
	 * days before today.
	 */
	protected int periodNumber; // 0: current, 1: previous, -1: next period...

	/**
	 * Availability flags read once from the entity in setupValues; they pick the aggregation type
	 * in updateAggregationFilters and gate forward navigation for power prices.
	 */
	protected boolean hasPowerHistory;
	protected boolean hasPowerPriceHistory;
	protected boolean hasEnergyHistory;
	protected boolean hasHumidityHistory;
	protected boolean hasTemperatureHistory;
	protected boolean hasExportedPowerHistory;
	protected boolean hasProducedPowerHistory;
	protected boolean hasExportedEnergyHistory;
	protected boolean hasProducedEnergyHistory;
	protected boolean hasVoltageHistory;
	protected boolean hasCountRegulatedHistory;

	private ItemGeneralStatus itemGeneralStatus;
	private ItemLog itemLog;
	private ItemLogOverview itemLogOverview;

	// Scroll graph values
	protected Double currentViewportMax;
	/**
	 * Set through setCurrentViewportMin and setCurrentViewportMax; each change refreshes the
	 * overview row.
	 */
	protected Double currentViewportMin;

	// Key values
	protected Double currentMax;
	/**
	 * Key numbers for the loaded period; null until a setter is called.
	 */
	protected Double currentMin;
	protected Double currentAvg;
	protected Double currentSum;


	/**
	 * setupContent must run before setupHeader returns, because both only write into views that
	 * the Card constructor is expected to provide.
	 */
	public CardLog(Context context, Entity entity) {
		super(context, entity);

		setupContent();
		setupHeader();
	}

	@Override
	public void setupHeader() {
		// The title key depends only on the entity type: thermostats share the temperature title,
		// and any type not listed falls back to "log". The help text is chosen by a separate
		// switch.
		EntityType entityType = entity.getType();
		String titleTranslation;

		// Set card title, icon and help text
		switch (entityType) {
			case TEMPERATURE_SENSOR:
			case THERMOSTAT:
				titleTranslation = "temperature_log";
				break;
			case HUMIDITY_SENSOR:
				titleTranslation = "humidity_log";
				break;
			default:
				titleTranslation = "log";
		}
		cardTitle.setText(TranslationData.t(titleTranslation));
		cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_log_24dp));

		switch (entityType) {
			case ENERGY_CONTROLLER:
				helpText.setText(TranslationData.t("help_card_energy_controller_log"));
				break;
			case SOLAR_CONTROLLER:
				helpText.setText(TranslationData.t("help_card_solar_controller_log"));
				break;
			default:
				helpText.setText(TranslationData.t("help_card_log"));
		}
	}

	@Override
	public void setupContent() {
		// Order matters: setupValues must set primarySpinnerSelectedValue before
		// updateAggregationFilters switches on it (a null String in a switch throws), and
		// setupTitle must create itemGeneralStatus before setupLog calls updateTitleText.
		setupValues();
		setupCalendar();
		setupTitle();
		setupAggregationTypeRow();
		setupLog();
		setupAggregationPeriodRow();
		setupKeyNumbersRow();
	}

	@Override
	public void update(final Entity entity, ArrayList<EntityChange> changes) {
		// Live updates are ignored while the user browses an older or a future period, so the
		// graph they chose to view is not swapped out.
		if (changes == null) {
			return;
		}

		// Only update if we are showing current data
		if (periodNumber != 0) {
			return;
		}

		// Check whether the changes include something that we are currently showing
		for (EntityChange change : changes) {
			// Each property name reloads the graphs only when the primary spinner shows the
			// matching series; temperature and humidity match both their max and min keys. The
			// loop is not stopped after a match, so two matching changes in one list reload twice.
			if (change.getPropertyName().equals("ams_iap_slp_avg") && primarySpinnerSelectedValue.equals("power") ||
					change.getPropertyName().equals("sol_current_power_production") && primarySpinnerSelectedValue.equals("produced_power") ||
					change.getPropertyName().equals("ams_cumulative_plus_calculated_energy") && primarySpinnerSelectedValue.equals("energy") ||
					change.getPropertyName().equals("ams_eap_slp_avg") && primarySpinnerSelectedValue.equals("exported_power") ||
					change.getPropertyName().equals("sol_cumulative_energy_production") && primarySpinnerSelectedValue.equals("produced_energy") ||
					change.getPropertyName().equals("ams_ceae") && primarySpinnerSelectedValue.equals("exported_energy") ||
					change.getPropertyName().equals("ams_power_voltage") && primarySpinnerSelectedValue.equals("voltage_max") ||
					change.getPropertyName().equals("temperature") && (primarySpinnerSelectedValue.equals("temperature_max") || primarySpinnerSelectedValue.equals("temperature_min")) ||
					change.getPropertyName().equals("humidity") && (primarySpinnerSelectedValue.equals("humidity_max") || primarySpinnerSelectedValue.equals("humidity_min"))) {
				// Update graphs
				itemLog.loadGraphs(primarySpinnerSelectedValue, secondarySpinnerSelectedValue, currentAggregationType, currentAggregationPeriod, periodNumber + "", true);
			}
		}
	}

	protected void setupCalendar() {
		// Resets to the current period and the current time; called from setupContent after
		// setupValues.
		periodNumber = 0;
		calendar = Calendar.getInstance();
	}

	/**
	 * Set _hasPowerHistory_, _currentAggregationPeriod_, _currentAggregationType_ *
	 */
	public void setupValues() {
		hasPowerHistory = entity.getPropertyAsBool("ams_iap_slp_avg_history_available");
		hasPowerPriceHistory = entity.getPropertyAsBool("ams_power_price_history_available");
		hasExportedPowerHistory = entity.getPropertyAsBool("ams_eap_slp_avg_history_available");
		hasProducedPowerHistory = entity.getPropertyAsBool("sol_current_power_production_history_available");
		hasEnergyHistory = entity.getPropertyAsBool("ams_cumulative_plus_calculated_energy_history_available");
		hasExportedEnergyHistory = entity.getPropertyAsBool("ams_ceae_history_available");
		hasProducedEnergyHistory = entity.getPropertyAsBool("sol_cumulative_energy_production_history_available");
		hasVoltageHistory = entity.getPropertyAsBool("ams_power_voltage_history_available");
		hasTemperatureHistory = entity.getPropertyAsBool("temperature_history_available");
		hasHumidityHistory = entity.getPropertyAsBool("humidity_history_available");
		hasCountRegulatedHistory = entity.getPropertyAsBool("ams_count_regulated_history_available");

		// Default series pair and aggregation; updateAggregationFilters later replaces the type
		// and period only for the power, energy, price and voltage keys.
		primarySpinnerSelectedValue = "temperature_max";
		secondarySpinnerSelectedValue = "temperature_min";
		currentAggregationType = PropertyHistoryGetter.AggregationType.MAX;
		currentAggregationPeriod = PropertyHistoryGetter.AggregationPeriod.DAY;
		periodNumber = 0;
	}

	@SuppressLint("SetTextI18n")
	private void setupTitle() {
		ArrayList<Item> row = new ArrayList<>();
		// itemGeneralStatus is the title whose main and small texts updateTitleText rewrites on
		// every period or aggregation change.
		itemGeneralStatus = new ItemGeneralStatus(context, entity);
		itemGeneralStatus.mainText.setTypeface(Typeface.DEFAULT_BOLD);
		itemGeneralStatus.setupContent();
		itemGeneralStatus.update();
		itemGeneralStatus.smallText.setVisibility(View.VISIBLE);


		row.add(itemGeneralStatus);
		ButtonRow tmpButtonRow = new ButtonRow(context, row);
		tmpButtonRow.setPadding(0, 15, 0, 0);
		cardContent.addView(tmpButtonRow);
	}

	private void updateTitleText() {
		String nextMainTitle = "";
		String nextSmallTitle = "";

		// getWeekdays is indexed by Calendar.DAY_OF_WEEK values (1 to 7), so the DAY branch can
		// index it directly.
		DateFormatSymbols dfs = new DateFormatSymbols(getResources().getConfiguration().locale);
		String[] daysOfWeek = dfs.getWeekdays();

		switch (currentAggregationPeriod) {
			case HOUR:
				// A clone is advanced so the calendar itself is not moved; at 23 o'clock this
				// gives "23:00 - 00:00".
				Calendar nextHour = (Calendar) calendar.clone();
				nextHour.add(Calendar.HOUR_OF_DAY, 1);
				SimpleDateFormat sdfHour = new SimpleDateFormat("HH");
				nextMainTitle = sdfHour.format(calendar.getTime()) + ":00";
				nextMainTitle += " - " + sdfHour.format(nextHour.getTime()) + ":00";
				break;
			case DAY:
				SimpleDateFormat sdfDay = new SimpleDateFormat("dd.MM");
				String newTitle = daysOfWeek[calendar.get(Calendar.DAY_OF_WEEK)] + " " + sdfDay.format(calendar.getTime());
				// Capitalises the first letter of the localised weekday, for example a lowercase
				// weekday name followed by " 05.03".
				nextMainTitle = newTitle.substring(0, 1).toUpperCase() + newTitle.substring(1);
				break;
			case WEEK:
				nextMainTitle = TranslationData.t("week") + " " + calendar.get(Calendar.WEEK_OF_YEAR);
				int weekYear = calendar.get(Calendar.YEAR);
				// A week number of 1 while the date is still in December belongs to the next year,
				// and week 52 or 53 in January belongs to the previous year, so the small title
				// shows the week's year rather than the calendar year.
				if (calendar.get(Calendar.WEEK_OF_YEAR) == 1 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
					weekYear++;
				} else if (calendar.get(Calendar.WEEK_OF_YEAR) >= 52 && calendar.get(Calendar.MONTH) == Calendar.JANUARY) {
					weekYear--;
				}
				nextSmallTitle = weekYear + "";
				break;
			case MONTH:
				SimpleDateFormat sdfMonth = new SimpleDateFormat("MMMM");
				nextMainTitle = sdfMonth.format(calendar.getTime()) + "";
				nextMainTitle = nextMainTitle.substring(0, 1).toUpperCase() + nextMainTitle.substring(1);
				nextSmallTitle = calendar.get(Calendar.YEAR) + "";
				break;
		}

		// If we are at the latest date, show "Today/This week/last hour" instead
		if (periodNumber == 0) {
			switch (currentAggregationPeriod) {
				case HOUR:
					nextMainTitle = "last_hour";
					break;
				case DAY:
					nextMainTitle = "today";
					break;
				case MONTH:
					break;
				case WEEK:
					nextMainTitle = "this_week";
					break;
			}
			nextMainTitle = TranslationData.t(nextMainTitle);
		}

		// Show or hide small title
		itemGeneralStatus.mainText.setText(nextMainTitle);
		// HOUR and DAY never set a small title, so the small text is hidden for them.
		if (!nextSmallTitle.equals("")) {
			itemGeneralStatus.smallText.setText(nextSmallTitle);
			itemGeneralStatus.smallText.setVisibility(View.VISIBLE);
		} else {
			itemGeneralStatus.smallText.setVisibility(View.GONE);
		}
	}

	/**
	 * Add aggregation type row with primary and secondary aggregation types
	 */
	private void setupAggregationTypeRow() {
		// Primary aggregation type
		ArrayList<Item> row = new ArrayList<>();
		// Both spinners receive this card through setLogCard before setupSpinner is called.
		primarySpinner = new ItemSpinner(context, entity);
		primarySpinner.setLogCard(this);
		primarySpinner.setSpinnerType(ItemSpinner.SpinnerType.AGGREGATION_TYPE_PRIMARY);
		primarySpinner.setupSpinner();
		primarySpinner.mainView.getLayoutParams().height = Utility.getValueForDp(context, 35);
		row.add(primarySpinner);
		// Runs after the primary spinner is set up; at this point secondarySpinner and
		// periodSpinner are still null, so only the aggregation values and periodNumber change.
		updateAggregationFilters();

		// Secondary aggregation type
		secondarySpinner = new ItemSpinner(context, entity);
		secondarySpinner.setLogCard(this);
		secondarySpinner.setSpinnerType(ItemSpinner.SpinnerType.AGGREGATION_TYPE_SECONDARY);
		secondarySpinner.setupSpinner();
		secondarySpinner.mainView.getLayoutParams().height = Utility.getValueForDp(context, 35);
		row.add(secondarySpinner);

		ButtonRow buttonRow = new ButtonRow(context, row);
		buttonRow.setPadding(15, 0, 15, 0);
		cardContent.addView(buttonRow);
	}

	/**
	 * Add log for current card
	 */
	@SuppressLint("SetTextI18n")
	private void setupLog() {
		ArrayList<Item> row = new ArrayList<>();
		// Created after the aggregation settings are final, so the first load uses the values from
		// setupValues and updateAggregationFilters.
		itemLog = new ItemLog(context, entity);
		itemLog.setLogCard(this);

		updateTitleText();
		loadGraphsWithCurrentValues();

		row.add(itemLog);
		ButtonRow tmpButtonRow = new ButtonRow(context, row);
		cardContent.addView(tmpButtonRow);
	}

	/**
	 * Central reload: passes the selected series, aggregation settings and periodNumber as a
	 * string to ItemLog with the last argument false, unlike the true passed from update.
	 */
	protected void loadGraphsWithCurrentValues() {
		itemLog.loadGraphs(primarySpinnerSelectedValue, secondarySpinnerSelectedValue, currentAggregationType, currentAggregationPeriod, "" + periodNumber, false);
		updateTitleText();
	}

	/**
	 * Add aggregation previous/next buttons with aggregation period
	 */
	@SuppressLint("SetTextI18n")
	private void setupAggregationPeriodRow() {
		ArrayList<Item> row = new ArrayList<>();

		// Previous date/time
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moving back has no lower limit: each click increments periodNumber and steps the
				// calendar back one unit of the current period.
				periodNumber++;
				switch (currentAggregationPeriod) {
					case HOUR:
						calendar.add(Calendar.HOUR, -1);
						break;
					case DAY:
						calendar.add(Calendar.DATE, -1);
						break;
					case WEEK:
						calendar.add(Calendar.WEEK_OF_YEAR, -1);
						break;
					case MONTH:
						calendar.add(Calendar.MONTH, -1);
						break;
				}
				loadGraphsWithCurrentValues();
				updateTitleText();
			}
		};
		ItemGeneralButton prevButton = new ItemGeneralButton(context, onClickListener, R.color.text, R.drawable.tile_light_grey, "", R.drawable.ic_chevron_left_black_36dp);
		prevButton.buttonView.getLayoutParams().height = Utility.getValueForDp(context, 35);
		row.add(prevButton);

		// Aggregation period
		periodSpinner = new ItemSpinner(context, entity);
		periodSpinner.setLayoutWeight(2);
		periodSpinner.setLogCard(this);
		periodSpinner.setSpinnerType(ItemSpinner.SpinnerType.AGGREGATION_PERIOD);
		periodSpinner.setupSpinner();
		// Second call of updateAggregationFilters, now with periodSpinner and secondarySpinner
		// created, so both are set up again to match the aggregation period and type.
		updateAggregationFilters();
		periodSpinner.mainView.getLayoutParams().height = Utility.getValueForDp(context, 35);
		row.add(periodSpinner);

		// Next date/time
		onClickListener = v -> {
			// && binds tighter than ||, so forward is allowed when periodNumber > 0, or when
			// power-price history exists, power_price is selected in either spinner and
			// periodNumber > -1. With power price at period 0 one click reaches -1; at -1 both
			// tests fail and the click does nothing.
			boolean showNextButton = hasPowerPriceHistory && (primarySpinnerSelectedValue.equals("power_price")
					|| secondarySpinnerSelectedValue.equals("power_price")) && periodNumber > -1 || periodNumber > 0;

			if (showNextButton) {
				periodNumber--;
				switch (currentAggregationPeriod) {
					case HOUR:
						calendar.add(Calendar.HOUR, 1);
						break;
					case DAY:
						calendar.add(Calendar.DATE, 1);
						break;
					case WEEK:
						calendar.add(Calendar.WEEK_OF_YEAR, 1);
						break;
					case MONTH:
						calendar.add(Calendar.MONTH, 1);
						break;
				}
				loadGraphsWithCurrentValues();
				updateTitleText();
			}
		};
		ItemGeneralButton nextButton = new ItemGeneralButton(context, onClickListener, R.color.text, R.drawable.tile_light_grey, "", R.drawable.ic_chevron_right_black_36dp);
		nextButton.buttonView.getLayoutParams().height = Utility.getValueForDp(context, 35);
		row.add(nextButton);

		FrameLayout.LayoutParams buttonLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 
			FrameLayout.LayoutParams.WRAP_CONTENT);

		ButtonRow buttonRow = new ButtonRow(context, row);
		buttonRow.setPadding(15, 0, 15, 0);
		cardContent.addView(buttonRow);
	}

	private void setupKeyNumbersRow() {
		ArrayList<Item> row = new ArrayList<>();

		// Created last, so itemLogOverview is null until now; the setters below check for null
		// because ItemLog may report values during setupLog, before this row exists.
		itemLogOverview = new ItemLogOverview(context, entity, this);
		row.add(itemLogOverview);

		ButtonRow keyNumbersRow = new ButtonRow(context, row);
		keyNumbersRow.setPadding(0, 0, 0, 10);
		cardContent.addView(keyNumbersRow);
	}

	private void setupFullScreenRow() {
		ArrayList<Item> row = new ArrayList<>();

		// Left empty separator
		ItemEmpty leftEmpty = new ItemEmpty(context, null);
		leftEmpty.mainView.getLayoutParams().height = Utility.getValueForDp(context, 35);
		row.add(leftEmpty);

		// Fullscreen button
		ItemGeneralButtonWide fullScreenButton = new ItemGeneralButtonWide(context, entity, null, R.color.text, R.drawable.tile_light_grey, "Fullskjerm",
				R.drawable.baseline_fullscreen_black_24, null);
		fullScreenButton.setLayoutWeight(2);
		fullScreenButton.mainView.getLayoutParams().height = Utility.getValueForDp(context, 35);
		fullScreenButton.setupContent();
		row.add(fullScreenButton);

		// Right empty separator
		ItemEmpty rightEmpty = new ItemEmpty(context, null);
		rightEmpty.mainView.getLayoutParams().height = Utility.getValueForDp(context, 35);
		row.add(rightEmpty);
		ButtonRow tmpButtonRow = new ButtonRow(context, row);
		cardContent.addView(tmpButtonRow);
	}

	protected void updateAggregationFilters() {
		// Any change of series returns the view to the current period.
		periodNumber = 0;

		switch (primarySpinnerSelectedValue) {
			case "power":
			case "produced_power":
				currentAggregationPeriod = PropertyHistoryGetter.AggregationPeriod.HOUR;
				// Power uses AVERAGE when either power or produced-power history is available,
				// otherwise MAX. For example, "power" with neither flag set gives HOUR and MAX.
				if (hasPowerHistory || hasProducedPowerHistory) {
					currentAggregationType = PropertyHistoryGetter.AggregationType.AVERAGE;
				} else {
					currentAggregationType = PropertyHistoryGetter.AggregationType.MAX;
				}
				break;
			case "exported_power":
				currentAggregationPeriod = PropertyHistoryGetter.AggregationPeriod.HOUR;
				if (hasExportedPowerHistory) {
					currentAggregationType = PropertyHistoryGetter.AggregationType.AVERAGE;
				} else {
					currentAggregationType = PropertyHistoryGetter.AggregationType.MAX;
				}
				break;
			case "energy":
			case "exported_energy":
			case "produced_energy":
				currentAggregationPeriod = PropertyHistoryGetter.AggregationPeriod.DAY;
				currentAggregationType = PropertyHistoryGetter.AggregationType.SUM;
				break;
			case "power_price":
				currentAggregationPeriod = PropertyHistoryGetter.AggregationPeriod.DAY;
				currentAggregationType = PropertyHistoryGetter.AggregationType.MAX;
				break;
			// Keys not listed here, such as the temperature and humidity keys, keep the period and
			// type they already had.
			case "voltage_min":
				currentAggregationPeriod = PropertyHistoryGetter.AggregationPeriod.DAY;
				currentAggregationType = PropertyHistoryGetter.AggregationType.MIN;
				break;
			case "voltage_max":
				currentAggregationPeriod = PropertyHistoryGetter.AggregationPeriod.DAY;
				currentAggregationType = PropertyHistoryGetter.AggregationType.MAX;
				break;
		}

		// These spinners are set up again only once they exist, which lets this method run from
		// the row builders before every spinner has been created.
		if (periodSpinner != null) {
			periodSpinner.setupSpinner();
		}
		if (secondarySpinner != null) {
			secondarySpinner.setupSpinner();
		}
	}

	/**
	 * Updates key values
	 */
	public void setCurrentViewportMax(Double currentViewportMax) {
		// Each of these setters stores one value and then has the overview row redraw from the
		// card's fields; the redraw is skipped until setupKeyNumbersRow has created it.
		this.currentViewportMax = currentViewportMax;
		if (itemLogOverview != null) {
			itemLogOverview.update();
		}
	}

	/**
	 * Updates key values
	 */
	public void setCurrentViewportMin(Double currentViewportMin) {
		this.currentViewportMin = currentViewportMin;
		if (itemLogOverview != null) {
			itemLogOverview.update();
		}
	}

	/**
	 * Updates key values
	 */
	public void setCurrentMax(Double currentMax) {
		// Same pattern as the viewport setters: store the value, then refresh the overview if it
		// exists.
		this.currentMax = currentMax;
		if (itemLogOverview != null) {
			itemLogOverview.update();
		}
	}

	/**
	 * Updates key values
	 */
	public void setCurrentMin(Double currentMin) {
		this.currentMin = currentMin;
		if (itemLogOverview != null) {
			itemLogOverview.update();
		}
	}

	/**
	 * Updates key values
	 */
	public void setCurrentAvg(Double currentAvg) {
		// The average is stored and shown like the other key numbers; nothing in this class
		// computes it.
		this.currentAvg = currentAvg;
		if (itemLogOverview != null) {
			itemLogOverview.update();
		}
	}

	/**
	 * Updates key values
	 */
	public void setCurrentSum(Double currentSum) {
		// The sum is shown through the same overview refresh, so a null value is passed on to the
		// overview as is.
		this.currentSum = currentSum;
		if (itemLogOverview != null) {
			itemLogOverview.update();
		}
	}
}
