package com.beltarix.sikomliving.network;

import com.beltarix.sikomliving.bpapi.BPAPI;
import com.beltarix.sikomliving.data.models.HistoryDataCollection;
import com.beltarix.sikomliving.data.parsers.HistoryDataParser;

import org.json.JSONObject;

/**
 * Fetches property history (history data) from the BPAPI.
 */

public class PropertyHistoryGetter {

    private static final String LOG_TAG = "PropertyHistoryGetter";

    private PropertyHistoryGetterListener listener;

    public PropertyHistoryGetter() {
    }

    /**
     * Returns this so calls can chain, e.g. new
     * PropertyHistoryGetter().setListener(l).getHistory(...).
     */
    public PropertyHistoryGetter setListener(PropertyHistoryGetterListener listener) {

        this.listener = listener;
        return this;
    }


    //Get property history from the API
    public void getHistory(String deviceId, String property, AggregationType aggregationType, AggregationPeriod aggregationPeriod, String timespan) {

        // The enums' toString supplies the API spelling, e.g. AVERAGE with DAY sends "Average" and
        // "Day".
        String url = BPAPI.Diagram(String.valueOf(deviceId), property, aggregationType.toString(), aggregationPeriod.toString(), timespan);


        APIClient.getInstance().doRequest(url, new APIClient.APIClientDelegate() {

            @Override
            public void onCompletion(JSONObject json, String error, String errorCode) {

                if (error != null) {

                    if (listener != null) {
                        // The listener gets no error text or code; both are dropped here.
                        listener.onError();
                    }
                    return;

                }

                // onOk fires only when the parser's delegate reports a result, not when the
                // request returns.
                new HistoryDataParser(json, new HistoryDataParser.HistoryDataParserDelegate() {
                    @Override
                    public void onResult(HistoryDataCollection historyDataCollection) {
                        if (listener != null) {
                            listener.onOk(historyDataCollection);
                        }
                    }
                }).execute();


            }


        }, true);

    }


    public enum AggregationType {
        MIN,
        MAX,
        SUM,
        AVERAGE;

        /**
         * The default branch exists only because the compiler needs a return after the switch; all
         * four constants have their own case.
         */
        @Override
        public String toString() {
            switch (this) {
                case MIN:
                    return "Min";
                case MAX:
                    return "Max";
                case SUM:
                    return "Sum";
                case AVERAGE:
                    return "Average";
                default:
                    return "";
            }
        }
    }

    public enum AggregationPeriod {
        HOUR,
        DAY,
        WEEK,
        MONTH;

        @Override
        public String toString() {
            switch (this) {
                case HOUR:
                    return "Hour";
                case DAY:
                    return "Day";
                case WEEK:
                    return "Week";
                case MONTH:
                    return "Month";
                default:
                    return "";
            }
        }
    }


    /**
     * Without a listener set, both outcomes are silently dropped.
     */
    public interface PropertyHistoryGetterListener {
        void onOk(HistoryDataCollection collection);
        void onError();
    }
}
