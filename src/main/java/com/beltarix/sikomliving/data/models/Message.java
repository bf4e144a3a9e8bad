/*
 * Holds one message text with its numeric key and a date that is reformatted once, at
 * construction, from the server's yyyy-MM-dd HH:mm form into the default locale's full date with
 * short time.
 */
package com.beltarix.sikomliving.data.models;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Message {

    private String text;
    private String date;
    private int propertyId;

    public Message(int key, String date, String text) {
        this.propertyId = key;
        this.date = formatDate(date);
        this.text = text;
    }

    /**
     * The parser uses the default locale, and a date that fails to parse becomes an empty string
     * instead of an exception. The first character is upper-cased so a lower-case weekday name at
     * the start gets capitalized.
     */
    private String formatDate(String date) {
        SimpleDateFormat fromServerDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateAsText;
        try {
            Date rawDate = fromServerDateFormat.parse(date);

            DateFormat toClientDateFormat = DateFormat.getDateTimeInstance(DateFormat.FULL,
                    DateFormat.SHORT, Locale.getDefault());
            dateAsText = toClientDateFormat.format(rawDate);
            dateAsText = Character.toUpperCase(dateAsText.charAt(0)) + dateAsText.substring(1);
        } catch (ParseException e) {
            e.printStackTrace();
            dateAsText = "";
        }
        return dateAsText;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

}
