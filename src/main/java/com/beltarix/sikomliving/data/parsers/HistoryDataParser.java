/*
 * Parses a JSON history payload into a HistoryDataCollection on a background thread and passes it
 * to a delegate on the main thread. The constructor stores both, doInBackground calls parseJson,
 * and onPostExecute hands over the result. A JSON or date error is logged, and whatever was read
 * before it is still returned.
 */
package com.beltarix.sikomliving.data.parsers;

import android.os.AsyncTask;
import android.util.Log;

import com.beltarix.sikomliving.data.models.HistoryDataCollection;
import com.beltarix.sikomliving.data.models.HistoryItem;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDataParser extends AsyncTask<Void, Void, HistoryDataCollection> {

  private static final String LOG_TAG = HistoryDataParser.class.getName();

  public interface HistoryDataParserDelegate {
    void onResult(HistoryDataCollection collection);
  }

  private JSONObject json;

  private HistoryDataParserDelegate delegate;

  public HistoryDataParser(JSONObject json, HistoryDataParserDelegate delegate) {
    this.json = json;
    this.delegate = delegate;
  }

  private HistoryDataCollection parseJson(JSONObject json) {
    List<HistoryItem> items = new ArrayList<>();

    Double minValue = null;
    Double maxValue = null;
    Double averageValue = null;
    Double sumValue = null;

    try {
      JSONObject app = json.getJSONObject("app");

      // Double.MAX_VALUE marks a summary key that is absent or not numeric, and the checks below
      // turn it into null, so a stored value of exactly MAX_VALUE also reads as missing.
      minValue = app.optDouble("min", Double.MAX_VALUE);
      maxValue = app.optDouble("max", Double.MAX_VALUE);
      averageValue = app.optDouble("average", Double.MAX_VALUE);
      sumValue = app.optDouble("sum", Double.MAX_VALUE);

      if (minValue == Double.MAX_VALUE) {
        minValue = null;
      }

      if (maxValue == Double.MAX_VALUE) {
        maxValue = null;
      }

      if (averageValue == Double.MAX_VALUE) {
        averageValue = null;
      }

      if (sumValue == Double.MAX_VALUE) {
        sumValue = null;
      }

      JSONArray data = app.optJSONArray("data");

      // A missing data array gives length 0, so the result has its summary values but no items.
      int length = data == null ? 0 : data.length();

      for (int i = 0; i < length; ++i) {
        JSONObject item = data.getJSONObject(i);

        // isNull is true for an absent key and for JSON null; a value that is not numeric throws
        // JSONException and ends the loop.
        Double value = item.isNull("value") ? null : item.getDouble("value");
        String label = item.optString("label", null);
        String type = item.optString("type", "");

        // ParseException can only come from getDateFromString, so one bad label stops the loop and
        // keeps the items added before it.
        items.add(new HistoryItem(value, HistoryItem.getDateFromString(label), type));
      }
    } catch (JSONException ex) {
      Log.e(LOG_TAG, "JSONException: " + ex.getMessage());
    } catch (ParseException ex) {
      Log.e(LOG_TAG, "ParseException: " + ex.getMessage());
    }

    // Built even after an exception, so the caller never receives null; if "app" is missing, the
    // list is empty and all four summaries are null.
    HistoryDataCollection collection = new HistoryDataCollection(
            items,
            minValue,
            maxValue,
            averageValue,
            sumValue
    );

    return collection;
  }

  @Override
  protected HistoryDataCollection doInBackground(Void... voids) {
    return parseJson(json);
  }

  @Override
  protected void onPostExecute(HistoryDataCollection collection) {
    super.onPostExecute(collection);
    // Runs on the main thread, and delegate is used without a null check.
    delegate.onResult(collection);
  }

}
