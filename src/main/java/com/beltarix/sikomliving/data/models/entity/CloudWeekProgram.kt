/*
 * Holds a week program from the cloud API and converts it between three shapes: the JSON parsed by
 * createOrUpdateProperties, the JSON body built by toJson, and OldWeekProgram with one hourly mode
 * string per day. Each WeekProgramDay lists events that switch a mode at a trigger time in
 * minutes, and convertSchedule and createSchedule translate between these events and hourly
 * strings. Members are kept as node id strings and matched against the AppData device list on each
 * getMembers call, which hasMemberWithReductionModeOff builds on.
 */
package com.beltarix.sikomliving.data.models.entity

import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.models.entity.device.Device
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CloudWeekProgram(id: String) : BpapiEntity(id) {
    companion object {
        private const val LOG_TAG = "WeekProgram"
    }

    constructor() : this("")

    /**
     * Doubles as the entity id through getId, so it stays empty until createOrUpdateProperties or
     * a caller sets it.
     */
    var deviceId: String = ""

    var programName: String = ""

    /**
     * Raw state text from the JSON; enumState maps it to State.
     */
    var state: String = ""

    var memberNodeIds: ArrayList<String> = ArrayList()

    /**
     * Days are looked up by name, so their order does not matter to toJson or toOldWeekProgram,
     * and a missing day becomes an empty day in both.
     */
    var program: List<WeekProgramDay> = listOf()

    enum class State {
        ENABLED,
        DISABLED,
        MIXED
    }

    /**
     * The result follows the order of the AppData device list, not memberNodeIds; a node id with
     * no matching device is simply absent, and with includeInvisible false an invisible member is
     * skipped.
     */
    fun getMembers(includeInvisible: Boolean): List<Device> {
        val members = ArrayList<Device>()

        val devices: List<Device> = AppData.getInstance().devices
        for (device in devices) {

            if (!includeInvisible) {
                if (device.isInvisible) {
                    continue
                }
            }

            if (memberNodeIds.contains(device.nodeId)) {
                members.add(device)
            }
        }

        return members
    }

    /**
     * Reads only oldProgram and never this instance; each day string becomes the events from
     * convertSchedule, and state stays empty.
     */
    fun fromOldWeekProgram(oldProgram: OldWeekProgram): CloudWeekProgram {
        val program = CloudWeekProgram()

        program.deviceId = oldProgram.deviceId
        program.programName = oldProgram.programName
        program.memberNodeIds = oldProgram.memberNodeIds

        program.program = listOf(
            WeekProgramDay("monday", convertSchedule(oldProgram.programScheduleMonday)),
            WeekProgramDay("tuesday", convertSchedule(oldProgram.programScheduleTuesday)),
            WeekProgramDay("wednesday", convertSchedule(oldProgram.programScheduleWednesday)),
            WeekProgramDay("thursday", convertSchedule(oldProgram.programScheduleThursday)),
            WeekProgramDay("friday", convertSchedule(oldProgram.programScheduleFriday)),
            WeekProgramDay("saturday", convertSchedule(oldProgram.programScheduleSaturday)),
            WeekProgramDay("sunday", convertSchedule(oldProgram.programScheduleSunday)),
        )

        return program
    }

    /**
     * Overrides the id given to the constructor, so identity follows deviceId.
     */
    override fun getId(): String {
        return deviceId
    }

    // Turns an hourly mode string into one event per mode change, timed in minutes
    private fun convertSchedule(daySchedule: String): List<WeekProgramEvent> {
        val events = mutableListOf<WeekProgramEvent>()

        val length = daySchedule.length
        var start = 0
        var currentState = daySchedule[0]

        // Each run of equal characters becomes one event at the run's first hour times 60; for
        // example "0011" gives mode '0' at 0 and mode '1' at 120.
        for (i in 1 until length) {
            if (daySchedule[i] != currentState) {
                events.add(WeekProgramEvent("switch_mode", currentState.toString(), start*60))
                currentState = daySchedule[i]
                start = i
            }
        }
        // The last run is never closed inside the loop, so it is added here; a string of one
        // repeated character yields one event at 0.
        events.add(WeekProgramEvent("switch_mode", currentState.toString(), start*60))

        return events
    }

    // Builds a 24-hour mode string; each event's value holds until the end of the day
    private fun createSchedule(events: List<WeekProgramEvent>): String {
        val schedule = CharArray(24)

        // Hours that no event reaches keep '0'.
        for (hour in 0 until 24) {
            schedule[hour] = '0'
        }

        // Events apply in list order, so a later event overwrites every hour from its start
        // onward; with events at 120 and then at 0, the one at 0 sets the whole day.
        for (checkEvent in events) {
            // Integer division floors minutes to an hour, so 90 becomes hour 1; a trigger of 1440
            // or more gives an empty range and changes nothing.
            val checkEventStart = checkEvent.triggerTime/60
            val checkEventValue = checkEvent.propertyValue

            for (hour in checkEventStart until 24) {
                // Only the first character of the value is kept.
                schedule[hour] = checkEventValue[0]
            }
        }

        return String(schedule)
    }

    /**
     * deviceId is passed both as an Int and as the original string; a non-numeric deviceId makes
     * toInt throw NumberFormatException.
     */
    fun toOldWeekProgram(newProgram: CloudWeekProgram): OldWeekProgram {
        return OldWeekProgram(
            newProgram.deviceId.toInt(),
            createSchedule(newProgram.program.find{ p -> p.dayOfWeek == "monday" }?.events ?: listOf()),
            createSchedule(newProgram.program.find{ p -> p.dayOfWeek == "tuesday" }?.events ?: listOf()),
            createSchedule(newProgram.program.find{ p -> p.dayOfWeek == "wednesday" }?.events ?: listOf()),
            createSchedule(newProgram.program.find{ p -> p.dayOfWeek == "thursday" }?.events ?: listOf()),
            createSchedule(newProgram.program.find{ p -> p.dayOfWeek == "friday" }?.events ?: listOf()),
            createSchedule(newProgram.program.find{ p -> p.dayOfWeek == "saturday" }?.events ?: listOf()),
            createSchedule(newProgram.program.find{ p -> p.dayOfWeek == "sunday" }?.events ?: listOf()),
            newProgram.deviceId,
            newProgram.programName,
            newProgram.memberNodeIds
        )
    }

    /**
     * Both "enabled" and "1" count as enabled; any other text, including an empty string, is
     * DISABLED.
     */
    val enumState: State
        get() = when (state) {
            "enabled" -> State.ENABLED
            "mixed" -> State.MIXED
            "1" -> State.ENABLED
            else -> State.DISABLED
        }

    val memberNodeIdsAsInt: List<Int>
        get() {
            val list: MutableList<Int> = ArrayList()
            for (id in  memberNodeIds) {
                list.add(id.toInt())
            }
            return list
        }

    /**
     * Looks only at visible members, since it calls getMembers(false).
     */
    fun hasMemberWithReductionModeOff(): Boolean {
        for (device in getMembers(false)) {
            if (device.hasReductionModeSetToOff()) {
                return true
            }
        }
        return false
    }

    val maxMembers: Int
        get() = 64

    override fun createOrUpdateProperties(json : JSONObject?) {
        // Ids are collected locally and assigned after the try, so if a JSONException stops
        // parsing midway, the ids read so far still replace memberNodeIds, fields set before the
        // failure keep their new values, and program keeps its old value.
        val memberNodeIds = ArrayList<String>()

        try {
            deviceId = json?.getInt("bpapi_device_id").toString()
            state = json?.getString("state").toString()
            programName = json?.getString("best_effort_name").toString()
            val members = json?.getJSONArray("members")!!
            for (i in 0 until members.length()) {
                val id = members.get(i)
                memberNodeIds.add(id.toString())
            }

            val program = json!!.getJSONObject("program")
            // Each of these seven keys must be present, or getJSONArray throws and program is left
            // unchanged.
            val daysOfWeek = listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")

            val programDays = ArrayList<WeekProgramDay>()
            for (day in daysOfWeek) {
                val dayArray = program.getJSONArray(day)
                val weekProgramEvents = ArrayList<WeekProgramEvent>()
                for (i in 0 until dayArray.length()) {
                    val dayEvent = dayArray.getJSONObject(i)
                    val propertyType = dayEvent.getString("propertyType")
                    val propertyValue = dayEvent.getString("propertyValue")
                    val triggerTime = dayEvent.getInt("triggerTime")

                    weekProgramEvents.add(
                        WeekProgramEvent(
                            propertyType,
                            propertyValue,
                            triggerTime
                        )
                    )
                }

                programDays.add(
                    WeekProgramDay(
                        day,
                        weekProgramEvents
                    )
                )
            }

            this.program = programDays
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.memberNodeIds = memberNodeIds
        // Runs after this class's fields are set, whatever the outcome of parsing.
        super.createOrUpdateProperties(json)
    }

    /**
     * Writes only name, member ids and program under capitalised keys; deviceId and state are left
     * out. Days are matched ignoring case, and a missing day is written as an empty array.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("Name", this.programName)
        json.put("NodeIds", JSONArray(this.memberNodeIds))

        val program = JSONObject()
        val daysOfWeek = listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")
        for (day in daysOfWeek) {
            val dayObject = this.program.find { d -> d.dayOfWeek.equals(day, ignoreCase = true) }
            val jsonEvents = JSONArray()
            if (dayObject != null) {
                for (event in dayObject.events) {
                    val e = JSONObject()
                    e.put("propertyType", event.propertyType)
                    e.put("propertyValue", event.propertyValue)
                    e.put("triggerTime", event.triggerTime)
                    jsonEvents.put(e)
                }
            }
            program.put(day, jsonEvents)
        }
        json.put("Program", program)

        return json
    }

    data class WeekProgramDay(
        var dayOfWeek: String,
        var events: List<WeekProgramEvent>
    )

    data class WeekProgramEvent(
        var propertyType: String,
        var propertyValue: String,
        var triggerTime: Int
    )

}
