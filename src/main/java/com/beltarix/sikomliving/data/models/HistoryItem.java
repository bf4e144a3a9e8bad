/*
 * Holds one history sample (a value, its Date and a history type string) together with helpers
 * that format the date as labels in the default locale. getDateFromString builds such a Date from
 * "yyyy-MM-dd HH:mm:ss" text.
 */
package com.beltarix.sikomliving.data.models;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HistoryItem {

    private Double value;
    private Date date;
    private String historyType;

    /**
     * The pattern used by getDateFromString, which parses in the default time zone.
     */
    private static String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public HistoryItem(Double value, Date date, String historyType) {
        this.value = value;
        this.date = date;
        this.historyType = historyType;
    }

    public Double getValue() {
        return this.value;
    }

    public String getHistoryType() {
        return this.historyType;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public Date getDate() {
        return this.date;
    }

    public String getLocalTimeFormat() {
        // A null date gives "" here, but getLocalTimeFormatRounded and getLocalDateFormat return
        // null for it.
        if (this.date == null) return "";
        DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        return dateFormat.format(this.date);
    }

    // Round time by specific number of minutes
    // Eg. ( input time: 20:19 to output time ( 20:15
    public String getLocalTimeFormatRounded(int roundedByMinutes) {
        if (this.date == null) return null;
        Date date = this.date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Rounds down: with 15, minute 19 gives 19 / 15 = 1 and 1 * 15 = 15, and minute 59 gives
        // 45. A value of zero throws ArithmeticException. Seconds are left unchanged, and the
        // short format does not show them.
        int mins = calendar.get(Calendar.MINUTE);
        mins = mins / roundedByMinutes;
        calendar.set(Calendar.MINUTE, mins * roundedByMinutes);
        DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    public String getLocalDateFormat() {
        if (this.date == null) return null;
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        return dateFormat.format(this.date);
    }

    public String getMonthString() {

        // Puts the day before the month, each as two digits: day 5 of month 3 gives "05.03".
        String day = (String) android.text.format.DateFormat.format("dd", date);
        String month = (String) android.text.format.DateFormat.format("MM", date);

        return day + "." + month;

    }

    public String getWeekdayString() {

        String day = (String) android.text.format.DateFormat.format("EEE", date);
        // Uppercases the first letter of the locale's abbreviated weekday name.
        String capitalizedDay = day.substring(0, 1).toUpperCase() + day.substring(1);

        return capitalizedDay;

    }

    public String getWeekdayStringWithoutDateWithTime() {
        String day = (String) android.text.format.DateFormat.format("EEE", this.date);
        String capitalizedDay = day.substring(0, 1).toUpperCase() + day.substring(1);
        // Drops the last character of the capitalized abbreviation, then appends the short time
        // from getLocalTimeFormat.
        String capitalizedDayWithoutFullStop = capitalizedDay.substring(0, capitalizedDay.length() - 1);
        return capitalizedDayWithoutFullStop + " " + getLocalTimeFormat();
    }

    public static Date getDateFromString(String dateString) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(HistoryItem.TIME_FORMAT);
        return dateFormat.parse(dateString);
    }

    public boolean isAveraged(){
        // True only for the exact text "averaged"; a null historyType throws NullPointerException.
        return this.historyType.equals("averaged");
    }
}
