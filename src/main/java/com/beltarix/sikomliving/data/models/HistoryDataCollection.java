/*
 * Holds one history series as a list of HistoryItem plus four optional statistics. The list-only
 * constructor leaves min, max, average and sum null, so a caller can fill in only the statistics
 * the server sent through the setters.
 */
package com.beltarix.sikomliving.data.models;

import java.util.List;

/**
 * One parsed history series: its items and the statistics the server sent. A missing statistic is
 * null.
 */
public class HistoryDataCollection {

    private List<HistoryItem> historyItems;
    private Double min;
    private Double max;
    private Double average;
    private Double sum;

    public HistoryDataCollection(List<HistoryItem> historyItems, Double min, Double max, Double average, Double sum) {
        this.historyItems = historyItems;
        this.min = min;
        this.max = max;
        this.average = average;
        this.sum = sum;
    }

    /**
     * Passes four nulls, so each statistic getter returns null until its setter is called.
     */
    public HistoryDataCollection(List<HistoryItem> historyItems) {
        this(historyItems, null, null, null, null);
    }

    public List<HistoryItem> getHistoryItems() {
        return this.historyItems;
    }

    /**
     * Reads size straight from the list, so a collection built with a null list throws
     * NullPointerException here.
     */
    public int getSize() {
        return this.historyItems.size();
    }

    public Double getMin() {
        return this.min;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    public Double getMax() {
        return this.max;
    }

    public void setMax(Double max) {
        this.max = max;
    }

    public Double getAverage() {
        return this.average;
    }

    public void setAverage(Double average) {
        this.average = average;
    }

    public Double getSum() {
        return this.sum;
    }

    public void setSum(Double sum) {
        this.sum = sum;
    }

}
