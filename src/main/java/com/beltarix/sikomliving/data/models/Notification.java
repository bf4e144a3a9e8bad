/*
 * Holds a notification's property id, its text and a display date built once in the constructor.
 * The raw date text is not kept.
 */
package com.beltarix.sikomliving.data.models;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Notification {

    private long propertyId;
    private String date;
    private String text;

    public Notification(long propertyId, String date, String text) {
        this.propertyId = propertyId;
        this.date = formatDate(date);
        this.text = text;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" in the default time zone, formats it with a full date and short
     * time in the default locale and uppercases the first letter. Unparseable input becomes "".
     */
    private String formatDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dateObj = formatter.parse(date);
            String formattedDate = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT, Locale.getDefault()).format(dateObj);
            return Character.toUpperCase(formattedDate.charAt(0)) + formattedDate.substring(1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public long getPropertyId() {
        return propertyId;
    }

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }
}
