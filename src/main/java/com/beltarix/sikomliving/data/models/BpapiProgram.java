/*
 * A bpapi entity for a weekly program that also records its group id from incoming JSON and maps
 * weekday positions to schedule property names.
 */
package com.beltarix.sikomliving.data.models;

import org.json.JSONException;
import org.json.JSONObject;

public class BpapiProgram extends BpapiEntity {

    private String groupId;

    public BpapiProgram(String bpapiDeviceId)
    {
        super(bpapiDeviceId);
    }

    public void createOrUpdateProperties (JSONObject props) {
        // Extract group id
        try {
            // A missing or non-integer group id only prints the exception and keeps the previous
            // groupId; the properties are still applied.
            int groupId = props.getInt("group_bpapi_device_id");
            this.groupId = String.valueOf(groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.createOrUpdateProperties(props);
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Position 0 gives Monday through 6 for Sunday; any other position, such as 7 or -1, also
     * gives Monday.
     */
    public static String getProgramProperty(int position) {
        String programName = "program_schedule_monday";
        if (position == 1) {
            programName = "program_schedule_tuesday";
        } else if (position == 2) {
            programName = "program_schedule_wednesday";
        } else if (position == 3) {
            programName = "program_schedule_thursday";
        } else if (position == 4) {
            programName = "program_schedule_friday";
        } else if (position == 5) {
            programName = "program_schedule_saturday";
        } else if (position == 6) {
            programName = "program_schedule_sunday";
        }
        return programName;
    }
}
