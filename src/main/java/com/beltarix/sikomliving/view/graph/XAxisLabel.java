/*
 * Produces the x-axis label for one history item, choosing which of the item's preformatted date
 * strings to show from the aggregation period and, for weeks, from the graph type.
 */
package com.beltarix.sikomliving.view.graph;

import com.beltarix.sikomliving.data.models.Graph;
import com.beltarix.sikomliving.data.models.HistoryItem;
import com.beltarix.sikomliving.network.PropertyHistoryGetter;

public class XAxisLabel {
	private HistoryItem historyItem;
	private PropertyHistoryGetter.AggregationPeriod aggregationPeriod;
	private Graph.GraphType graphType;

	public XAxisLabel(HistoryItem historyItem,
							PropertyHistoryGetter.AggregationPeriod aggregationPeriod,
							Graph.GraphType graphType
	) {
		this.historyItem = historyItem;
		this.aggregationPeriod = aggregationPeriod;
		this.graphType = graphType;
	}

	/**
	 * Label text for the x-axis
	 */
	@Override
	public String toString() {

		// HOUR and DAY both show only the time; any period not matched here reaches the same time
		// label after the switch.
		switch (this.aggregationPeriod) {

			case HOUR:
				return historyItem.getLocalTimeFormat();
			case DAY:
				return historyItem.getLocalTimeFormat();
			case WEEK:
				if (graphType.equals(Graph.GraphType.ENERGY))
					return historyItem.getWeekdayStringWithoutDateWithTime();

				return historyItem.getWeekdayString();

			case MONTH:
				return historyItem.getMonthString();
		}

		return historyItem.getLocalTimeFormat();
	}
}
