/*
 * Holds a scheduled script for a property of a parent entity. Its time is kept as the raw
 * "yyyy-MM-dd HH:mm" text and, parsed once in the constructor, as a Date and a localized display
 * string.
 */
package com.beltarix.sikomliving.data.models;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Event {

    private String parentEntityId;
    private long propertyId;
    private String time;
    private String script;
    private String timeFormatted;
    private Date dateObject;

    public Event(String parentEntityId, long propertyId, String script, String time) {
        this.parentEntityId = parentEntityId;
        this.propertyId = propertyId;
        this.script = script;
        this.time = time;
        formatTime();
    }

    /**
     * Parses in the default time zone, then formats with a full date and short time in the default
     * locale and uppercases the first character, since some locales start with a lowercase
     * weekday. On a ParseException, both dateObject and timeFormatted stay null.
     */
    private void formatTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            dateObject = formatter.parse(time);
            String formattedTime = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT, Locale.getDefault()).format(dateObject);
            timeFormatted = Character.toUpperCase(formattedTime.charAt(0)) + formattedTime.substring(1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getParentEntityId() {
        return parentEntityId;
    }

    public long getPropertyId() {
        return propertyId;
    }

    public String getTime() {
        return time;
    }

    public String getScript() {
        return script;
    }

    public String getTimeFormatted() {
        return this.timeFormatted;
    }

    public Date getDateObject(){ return this.dateObject; }
}
