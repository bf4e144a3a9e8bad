/*
 * Builds the tooltip text for one graph point: a number formatted with a unit chosen by graph
 * type, an optional count of regulated devices, and a date or time label chosen by aggregation
 * period. The constructor fixes all four inputs, and only toString reads them, calling
 * getCountRegulatedText for the device count. For example, a TEMPERATURE point of 21.456 at HOUR
 * gives "21.46 °C, " followed by the item's local date and time.
 */
package com.beltarix.sikomliving.view.graph;

import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Graph;
import com.beltarix.sikomliving.data.models.HistoryItem;
import com.beltarix.sikomliving.network.PropertyHistoryGetter;

import java.text.DecimalFormat;

public class PointLabel {
	private HistoryItem historyItem;
	/**
	 * Second history item whose value is read as a device count; it may be null, in which case no
	 * count is shown.
	 */
	private HistoryItem correspondingCountRegulatedItem;
	private PropertyHistoryGetter.AggregationPeriod aggregationPeriod;
	private Graph.GraphType graphType;

	private static final String TEMPERATURE_SUFFIX = " \u00B0C";
	private static final String VOLTAGE_SUFFIX = " V";
	private static final String HUMIDITY_SUFFIX = " RH%";
	private static final String ASTRO_SUFFIX = " min";
	private static final String ENERGY_SUFFIX = " kWh";
	private static final String POWER_PRICE_SUFFIX = " kr/kWh";
	private static final String POWER_SUFFIX = " kW";

	public PointLabel(HistoryItem historyItem,
							HistoryItem correspondingCountRegulatedItem,
							PropertyHistoryGetter.AggregationPeriod aggregationPeriod,
							Graph.GraphType graphType
	) {
		this.historyItem = historyItem;
		this.correspondingCountRegulatedItem = correspondingCountRegulatedItem;
		this.aggregationPeriod = aggregationPeriod;
		this.graphType = graphType;
	}

	/**
	 * Tooltip over graphData point
	 */
	@Override
	public String toString() {
		String suffix = "";
		// Two decimals by default, so 3.14159 becomes "3.14"; voltage swaps this for whole numbers
		// below.
		DecimalFormat df = new DecimalFormat("0.00");
		boolean showCountRegulated = false;

		// Graph types not listed here keep the empty suffix; switching on a null graphType throws
		// NullPointerException.
		switch (this.graphType) {
			case TEMPERATURE:
			case TEMPERATURE_MIN:
			case TEMPERATURE_MAX:
				suffix = TEMPERATURE_SUFFIX;
				break;
			case HUMIDITY:
			case HUMIDITY_MIN:
			case HUMIDITY_MAX:
				suffix = HUMIDITY_SUFFIX;
				break;
			case ENERGY:
			case PRODUCED_ENERGY:
			case EXPORTED_ENERGY:
				suffix = ENERGY_SUFFIX;
				break;
			case POWER:
			case PRODUCED_POWER:
				//TODO different suffix?
				suffix = POWER_SUFFIX;
				break;
			case VOLTAGE_MIN:
			case VOLTAGE_MAX:
				// Whole volts, so 229.6 is shown as "230".
				df = new DecimalFormat("0");
				suffix = VOLTAGE_SUFFIX;
				break;
			// POWER_PRICE falls into the STANDBY_ENERGY break, and STANDBY_ENERGY itself gets no
			// suffix.
			case POWER_PRICE:
				suffix = POWER_PRICE_SUFFIX;
			case STANDBY_ENERGY:
				break;
		}


		String dateLabel = "";

		switch (this.aggregationPeriod) {
			case HOUR:
				dateLabel = this.historyItem.getLocalDateFormat() + " " + historyItem.getLocalTimeFormat();
				break;
			// The device count is appended only for ENERGY graphs aggregated by DAY.
			case DAY:
				if (this.graphType == Graph.GraphType.ENERGY) {
					showCountRegulated = true;
				}
				dateLabel = historyItem.getLocalTimeFormat();
				break;
			case WEEK:
				dateLabel = this.historyItem.getLocalDateFormat() + " " + historyItem.getLocalTimeFormat();
				break;
			case MONTH:
				dateLabel = this.historyItem.getLocalDateFormat();
				break;
		}
		// A missing value prints as "0.00" (or "0" for voltage) instead of failing.
		double value = this.historyItem.getValue() != null ? this.historyItem.getValue() : 0d;

		return df.format(value)
				+ suffix
				+ (showCountRegulated ? this.getCountRegulatedText() : "")
				+ ", "
				+ dateLabel;
	}

	/**
	 * Returns text such as " (2 devices)" from the count item, with the translated word
	 * lowercased; a null item, a null value or a count of zero gives an empty string. intValue
	 * truncates, so 1.9 counts as 1 and picks the singular key.
	 */
	String getCountRegulatedText() {
		if (correspondingCountRegulatedItem == null || correspondingCountRegulatedItem.getValue() == null) {
			return "";
		}
		final int countRegulated = correspondingCountRegulatedItem.getValue().intValue();
		if (countRegulated == 0) {
			return "";
		}
		final String deviceOrDevices = TranslationData.t(countRegulated == 1 ? "device" : "devices").toLowerCase();
		return " (" + countRegulated + " " + deviceOrDevices + ")";
	}
}
