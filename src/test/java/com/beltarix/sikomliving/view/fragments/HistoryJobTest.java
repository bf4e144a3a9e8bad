/*
 * Seeds a temperature sensor whose history holds three samples from today, opens its control panel
 * and waits for the log card's chart to draw a line. It then checks that the line holds one point
 * per hour, each carrying that hour's highest sample.
 */
package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.all;
import static org.junit.Assert.assertEquals;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.view.cards.CardLog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The control panel's log card draws today's temperature graph from the cloud's diagram data. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest extends PanelJobsBase {

    @Test
    public void theLogCardDrawsTodaysHourlyMaxima() throws Exception {
        // Today's date is formatted into each %1$s, so the samples fall inside the day the card
        // shows.
        String today = LocalDate.now().toString();
        logIn("""
                {"customers": [{"customer_id": 11, "email": "kari@example.com", "password": "pw1", "gateways": [21]}],
                 "gateways": [{"bpapi_gateway_id": 21, "best_effort_name": "Cabin", "subscription_type": "Full",
                               "subscription_days_remaining": "200", "subscription_reminder": "", "subscription_control_status": "OK",
                               "controller": {"bpapi_device_id": 31, "node_id": "0", "online": "1"},
                               "devices": [{"bpapi_device_id": 32, "node_id": "5", "product_code": "GSMRemote1224M1_TemperatureSensor", "online": "1",
                                            "best_effort_name": "Cellar", "temperature": "8.5", "temperature_history_available": "1",
                                            "history": {"temperature": [["%1$s 06:00:00", 7.5], ["%1$s 06:30:00", 9.0], ["%1$s 09:15:00", 8.5]]}}]}],
                 "translations": {"en": {"ok": "OK"}}}
                """.formatted(today));
        ControlPanelFragment panel = openControlPanel("Cellar");

        ComboLineColumnChartView chart = all(all(panel.requireView(), CardLog.class).get(0), ComboLineColumnChartView.class).get(0);
        // The chart fills in asynchronously; await returns the lines only once exactly one line
        // with points is present.
        List<Line> lines = await(() -> {
            List<Line> drawn = chart.getComboLineColumnChartData().getLineChartData().getLines();
            return drawn.size() == 1 && !drawn.get(0).getValues().isEmpty() ? drawn : null;
        });

        // a day is drawn hour by hour: 06:00 holds 7.5 and 9.0, 09:00 holds 8.5; the day view shows the maxima alone
        assertEquals(List.of(9.0f, 8.5f), heights(lines.get(0)));
    }

    /**
     * Collects the y value of each point in drawing order, so the list can be compared with the
     * expected hourly maxima.
     */
    private static List<Float> heights(Line line) {
        List<Float> values = new ArrayList<>();
        for (PointValue point : line.getValues()) values.add(point.getY());
        return values;
    }
}
