/*
 * Holds one device's weekly program as a schedule string for each weekday, with deviceId, name and
 * member node ids defaulting to empty.
 */
package com.beltarix.sikomliving.data.models.entity

data class OldWeekProgram(
    val bpapiDeviceId: Int,

    var programScheduleMonday: String,
    var programScheduleTuesday: String,
    var programScheduleWednesday: String,
    var programScheduleThursday: String,
    var programScheduleFriday: String,
    var programScheduleSaturday: String,
    var programScheduleSunday: String,

    var deviceId: String = "",
    var programName: String = "",
    var memberNodeIds: ArrayList<String> = arrayListOf()
)
