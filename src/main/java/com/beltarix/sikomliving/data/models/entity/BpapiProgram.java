/*
 * Program entity that reads its group and device ids from the JSON before the usual property
 * processing, and maps a day index to its schedule property name.
 */
package com.beltarix.sikomliving.data.models.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class BpapiProgram extends BpapiEntity {
    private String deviceId;
    private String groupId;
    public BpapiProgram(String bpapiDeviceId) {
        super(bpapiDeviceId);
    }

    @Override
    public void createOrUpdateProperties(JSONObject jsonObject) {

        try {
            // getInt fails on a missing or non-numeric field; then the trace is printed, the later
            // id is not read, and processing still continues.
            groupId = String.valueOf(jsonObject.getInt("group_bpapi_device_id"));
            deviceId = String.valueOf(jsonObject.getInt("bpapi_device_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.createOrUpdateProperties(jsonObject);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 1 to 6 give Tuesday to Sunday; 0 and any other value give Monday, so 6 gives Sunday and 7
     * gives Monday.
     */
    public static String getProgramProperty(int dayOfWeek) {
        if (dayOfWeek == 1) {
            return "program_schedule_tuesday";
        }
        if (dayOfWeek == 2) {
            return "program_schedule_wednesday";
        }
        if (dayOfWeek == 3) {
            return "program_schedule_thursday";
        }
        if (dayOfWeek == 4) {
            return "program_schedule_friday";
        }
        if (dayOfWeek == 5) {
            return "program_schedule_saturday";
        }
        if (dayOfWeek == 6) {
            return "program_schedule_sunday";
        }
        return "program_schedule_monday";
    }
}
