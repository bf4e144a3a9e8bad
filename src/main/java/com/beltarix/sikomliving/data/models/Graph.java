/*
 * Pairs a HistoryDataCollection with its aggregation period and the GraphType it is drawn as.
 * Every statistic and the item list are fetched from the collection on each call, so they follow
 * any change to it; Graph itself keeps no copies.
 */
package com.beltarix.sikomliving.data.models;

import com.beltarix.sikomliving.network.PropertyHistoryGetter;

import java.util.List;

public class Graph {

    private HistoryDataCollection historyDataCollection;
    private GraphType graphType;
    private PropertyHistoryGetter.AggregationPeriod aggregationPeriod;

    public Graph(HistoryDataCollection historyDataCollection, PropertyHistoryGetter.AggregationPeriod aggregationPeriod, GraphType graphType) {
        this.historyDataCollection = historyDataCollection;
        this.aggregationPeriod = aggregationPeriod;
        this.graphType = graphType;
    }

    /**
     * Delegates to the collection, as do getMin, getAvg, getSum and size.
     */
    public Double getMax() {

        return this.historyDataCollection.getMax();

    }

    public Double getMin() {

        return this.historyDataCollection.getMin();

    }

    public Double getAvg() {

        return this.historyDataCollection.getAverage();

    }

    public Double getSum() {
        return this.historyDataCollection.getSum();
    }

    public int size() {

        return this.historyDataCollection.getSize();

    }

    public PropertyHistoryGetter.AggregationPeriod getAggregationPeriod() {
        return this.aggregationPeriod;
    }

    public GraphType getGraphType() {
        return this.graphType;
    }

    public List<HistoryItem> getHistoryItems() {
        return historyDataCollection.getHistoryItems();
    }

    public HistoryDataCollection getHistoryDataCollection() { return this.historyDataCollection; }

    /**
     * Names what a graph plots, with separate MIN and MAX variants for temperature, humidity and
     * voltage. NONE gets no special handling in this class.
     */
    public enum GraphType {

        TEMPERATURE_MIN,
        TEMPERATURE_MAX,
        HUMIDITY_MIN,
        HUMIDITY_MAX,
        TEMPERATURE,
        HUMIDITY,
        POWER,
        POWER_PRICE,
        EXPORTED_POWER,
        PRODUCED_POWER,
        ENERGY,
        EXPORTED_ENERGY,
        PRODUCED_ENERGY,
        COUNT_REGULATED,
        POWER_LIMIT,
        VOLTAGE_MAX,
        VOLTAGE_MIN,
        STANDBY_ENERGY,
        NONE

    }

}
