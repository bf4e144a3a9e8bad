/*
 * Runs HistoryDataParser, an AsyncTask, on a diagram reply and checks the HistoryDataCollection it
 * passes to its delegate. task.get() waits for the background parse to finish, and idling the main
 * looper then runs onPostExecute, which is where the delegate stores the collection in result[0].
 */
package com.beltarix.sikomliving.data.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.AsyncTask;

import com.beltarix.sikomliving.data.models.HistoryDataCollection;
import com.beltarix.sikomliving.data.models.HistoryItem;

import java.util.GregorianCalendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HistoryDataParserTest {

    @Test
    public void diagramReplyReachesTheDelegateWithItemsAndStatistics() throws Exception {
        // The second data point has a null value and the statistics contain no average, so the
        // test covers values that are missing.
        JSONObject reply = new JSONObject(("{'app':{'min':1.5,'max':4,'sum':5.5,'data':["
                + "{'value':1.5,'label':'2024-03-05 10:15:00','type':'averaged'},"
                + "{'value':null,'label':'2024-03-05 10:30:00','type':'raw'}]}}").replace('\'', '"'));
        // A one-element array lets the lambda store the result without having to be reassigned.
        HistoryDataCollection[] result = new HistoryDataCollection[1];

        AsyncTask<Void, Void, HistoryDataCollection> task = new HistoryDataParser(reply, collection -> result[0] = collection).execute();
        task.get();
        ShadowLooper.idleMainLooper();

        HistoryDataCollection collection = result[0];
        assertEquals(1.5, collection.getMin(), 0);
        assertEquals(4.0, collection.getMax(), 0);
        assertEquals(5.5, collection.getSum(), 0);
        // The reply has no average key, so getAverage is null even though min, max and sum are
        // set.
        assertNull(collection.getAverage());
        assertEquals(2, collection.getSize());
        HistoryItem first = collection.getHistoryItems().get(0);
        assertEquals(1.5, first.getValue(), 0);
        // The month argument 2 means March because GregorianCalendar counts months from 0; the
        // label is read in the default time zone.
        assertEquals(new GregorianCalendar(2024, 2, 5, 10, 15).getTime(), first.getDate());
        assertEquals("averaged", first.getHistoryType());
        assertNull(collection.getHistoryItems().get(1).getValue());
    }
}
