/*
 * Wraps a map of per-day schedule strings keyed "program_schedule_" plus a weekday name, with days
 * numbered 0 for Monday through 6 for Sunday. getProgramForDay returns a thinned schedule string
 * and getProgramProperty returns the matching key.
 */
package com.beltarix.sikomliving.data.models;

import java.util.Map;

public class BluetoothProgram {

    private Map<String, String> program;

    /**
     * The map is stored as given, so later changes to it are seen here.
     */
    public BluetoothProgram(Map<String, String> programvals) {
        this.program = programvals;
    }

    public String getProgramForDay(int day) {
        //Day should be between 0 and 6
        String scheduleString;
        // Any day outside 0 to 6 falls back to Monday. A missing key gives null, and toCharArray
        // then throws NullPointerException.
        if (day == 0)
            scheduleString = program.get("program_schedule_monday");
        else if (day == 1)
            scheduleString = program.get("program_schedule_tuesday");
        else if (day == 2)
            scheduleString = program.get("program_schedule_wednesday");
        else if (day == 3)
            scheduleString = program.get("program_schedule_thursday");
        else if (day == 4)
            scheduleString = program.get("program_schedule_friday");
        else if (day == 5)
            scheduleString = program.get("program_schedule_saturday");
        else if (day == 6)
            scheduleString = program.get("program_schedule_sunday");
        else
            scheduleString = program.get("program_schedule_monday");

        char[] charArray = scheduleString.toCharArray();
        StringBuilder filteredScheduleString = new StringBuilder();
        // Keeps only the characters at indexes 0, 4, 8 and so on. For example, "ABCDEFGHI" gives
        // "AEI", and any 12-character string gives 3 characters.
        for (int x = 0; x < charArray.length; x++)
            if (x % 4 == 0)
                filteredScheduleString.append(charArray[x]);
        return filteredScheduleString.toString();
    }

    public String getProgramProperty(int day) {
        String property;
        switch (day) {
            case 0:
            // default shares Monday with case 0, which matches the fallback in getProgramForDay.
            default:
                property = "program_schedule_monday";
                break;
            case 1:
                property = "program_schedule_tuesday";
                break;
            case 2:
                property = "program_schedule_wednesday";
                break;
            case 3:
                property = "program_schedule_thursday";
                break;
            case 4:
                property = "program_schedule_friday";
                break;
            case 5:
                property = "program_schedule_saturday";
                break;
            case 6:
                property = "program_schedule_sunday";
                break;
        }
        return property;
    }
}
