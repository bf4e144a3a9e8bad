/*
 * Models a group entity whose membership is a list of node ids parsed from JSON and resolved on
 * demand against the devices in AppData. Aggregate views such as on/off state, controllability and
 * highest temperature/humidity are computed from the visible members each time they are read. A
 * queued "switch_mode" action is handled here rather than by the base class. The group value is
 * set optimistically and sent through PropertyService; on success, each member that disagrees is
 * re-checked. Results are collected from local entity-changed broadcasts until every pending
 * member has reported, and only then is the final change broadcast.
 */
package com.beltarix.sikomliving.data.models.entity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.beltarix.sikomliving.App
import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.models.EntityChange
import com.beltarix.sikomliving.data.models.EntityType
import com.beltarix.sikomliving.data.models.Property
import com.beltarix.sikomliving.data.models.entity.device.Device
import com.beltarix.sikomliving.network.PropertyService

import java.util.Collections
import java.util.HashSet

import org.json.JSONException
import org.json.JSONObject

class Group(id: String) : BpapiEntity(id) {

    companion object {
        private const val LOG_TAG = "Group"
        const val DUMMY_GROUP_ID = "-1"
        const val BLUETOOTH_GROUP_ID = "-2"
    }

    /**
     * Replaced as a whole on every JSON update. Order and duplicates follow the JSON array.
     */
    var memberNodeIds: ArrayList<String> = ArrayList()
    /**
     * Assigned only in checkMemberSwitchMode, before the receiver is registered, so the receiver
     * never reads it uninitialized.
     */
    private lateinit var membersToCheck: MutableSet<Entity>
    /**
     * Failure flag and last error are collected across member responses and reset once the check
     * finishes.
     */
    private var checkSwitchModeAtLeastOneFailed = false
    private var checkSwitchModeError: String? = null

    val maxMembers: Int
        get() {
            // Falls back to 8 when the group has no max_members property.
            return getPropertyAsInt("max_members", 8)
        }

    enum class State {
        OFF, ON, MIXED
    }

    override fun createOrUpdateProperties(json: JSONObject) {
        // Built fresh, so a group whose JSON lacks "members" ends up with an empty list, not its
        // previous one.
        val memberNodeIds = ArrayList<String>()
        try {
            val members = json.getJSONArray("members")
            for (i in 0 until members.length()) {
                val nodeId = members[i].toString()
                memberNodeIds.add(nodeId)
            }
        } catch (e: JSONException) {
            // no "members" array: the group has no members
        }

        // Assigned before the base class processes the remaining properties.
        this.memberNodeIds = memberNodeIds
        super.createOrUpdateProperties(json)
    }

    /**
     * Result order follows the AppData device list, not memberNodeIds. The inner break adds a
     * device at most once even if its id is listed twice. Ids with no matching device are silently
     * dropped.
     */
    fun getMembers(includeInvisible: Boolean, sortByControlPosition: Boolean): List<Device> {
        val members = ArrayList<Device>()
        for (device in AppData.getInstance().devices) {

            if (!includeInvisible && device.isInvisible) {
                continue
            }

            for (nodeId in memberNodeIds) {
                if (nodeId == device.nodeId) {
                    members.add(device)
                    break
                }
            }
        }
        if (sortByControlPosition)
            // Devices without user_position_control sort as 999. For example, positions 2, missing
            // and 1 come out as 1, 2, missing.
            Collections.sort(members, controlPositionComparator)
        return members
    }

    private val controlPositionComparator = object : Comparator<Entity> {
        override fun compare(e1: Entity, e2: Entity): Int {
            val order1 = e1.getPropertyAsInt("user_position_control", 999)
            val order2 = e2.getPropertyAsInt("user_position_control", 999)
            return order1.compareTo(order2)
        }
    }

    /**
     * Only visible members count.
     */
    fun hasControllableMembers(): Boolean {
        for (device in getMembers(false, false)) {
            if(device.isControllable) {
                return true
            }
        }
        return false
    }

    fun hasMemberWithSwitchReductionModeOff(): Boolean {
        for (device in getMembers(false, false)) {
            if (device.hasReductionModeSetToOff()) {
                return true
            }
        }
        return false
    }

    fun hasActiveWeekProgram(): Boolean {
        // A group with no program reports no active week program.
        val program = AppData.getInstance().getProgramOfGroup(this) ?: return false
        return program.getPropertyAsBool("switch_mode")
    }

    /**
     * Takes the first queued key. Only switch_mode is handled here, and anything else goes to the
     * base class. The value is applied locally and marked updating before the request is sent.
     */
    override fun sendNextAction() {
        val actions = actions

        if (actions.keys.size == 0)
            return

        val propName = actions.keys.iterator().next()
        if (propName != "switch_mode") {
            super.sendNextAction()
            return
        }

        val propValue = actions[propName]
        // Removed before sending so that the next call picks up the next queued property.
        actions.remove(propName)

        // Creates and stores the property if the group does not have it yet.
        val prop = getProperties()[propName] ?: Property(propName).also { getProperties()[propName] = it }

        val oldValue = prop.value
        prop.value = propValue
        prop.isUpdating = true
        val change = EntityChange(prop)
        broadcastEntityChanged(arrayListOf(change))

        // On failure the old value is restored. On success isUpdating stays true until the member
        // check completes.
        val propService = PropertyService { result, error ->

            val change = EntityChange(prop)
            if (error != null) {
                prop.isUpdating = false
                prop.setValue(oldValue)
                change.feedbackValue = "failure"
            } else {
                change.feedbackValue = "success"
                checkMemberSwitchMode()
            }
            broadcastEntityChanged(arrayListOf(change))
        }
        propService.setEntityProperty(this, propName, propValue, EntityType.GENERIC);
    }

    /**
     * Collects visible members whose switch_mode differs from the group value; members without the
     * property are ignored. For example, with group "1" and members "1", "0" and none, only the
     * second is checked.
     */
    private fun checkMemberSwitchMode() {
        val groupValue = getProperty("switch_mode").value
        val members = getMembers(false, false)
        membersToCheck = HashSet<Entity>()
        for (entity in members) {
            val tmpProp = entity.getProperty("switch_mode")
            if (tmpProp != null) {
                val tmpValue = tmpProp.value
                if (tmpValue != groupValue) {
                    membersToCheck.add(entity)
                }
            }
        }
        // Nothing to wait for, so the check completes immediately.
        if (membersToCheck.size == 0) {
            onCheckMemberSwitchModeDone()
            return
        }

        val context = App.getContext()
        val filter = IntentFilter()
        filter.addAction("BROADCAST_ENTITY_CHANGED")
        // Registered before any check is issued so that no member response is missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(memberBroadcastReceiver, filter)

        // The cast holds because the set is filled from getMembers, which returns only Device.
        for (entity in membersToCheck) {
            (entity as Device).checkProperty("switch_mode", groupValue)
        }
    }

    /**
     * Counts down membersToCheck as members report a settled switch_mode, and finishes the check
     * when the set empties.
     */
    private val memberBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return

            if (action == "BROADCAST_ENTITY_CHANGED")
            {
                val args = intent.getBundleExtra("DATA")!!
                
                val device = (args.getSerializable("entity") as Entity?) as? Device
                val changes = args.getSerializable("changes") as ArrayList<EntityChange>?
                if (device == null) {
                    return
                }
                if (changes == null) {
                    return
                }
                // Ignores broadcasts from entities not awaiting a check, including the group's own
                // broadcasts.
                if (!membersToCheck.contains(device)) {
                    return
                }

                // Changes that are still updating or belong to other properties are skipped; the
                // loop stops at the first settled switch_mode change.
                for (change in changes) {

                    if (change.isUpdating)
                        continue

                    if (change.propertyName == "switch_mode") {
                        val error = change.error
                        if (error != null) {
                            checkSwitchModeAtLeastOneFailed = true
                            checkSwitchModeError = error
                        }
                        // Removing the device ensures that each member is counted once even if it
                        // reports again.
                        membersToCheck.remove(device)
                        if (membersToCheck.size == 0)
                            onCheckMemberSwitchModeDone()
                        break
                    }
                }
            }
        }
    }

    /**
     * Clears the updating flag and reports failure with the last member error, if any. It then
     * resets the shared flags and stops listening.
     */
    private fun onCheckMemberSwitchModeDone() {
        val prop = getProperty("switch_mode")
        prop.isUpdating = false
        val change = EntityChange(prop)
        if (checkSwitchModeAtLeastOneFailed) {
            change.feedbackValue = "failure"
            change.error = checkSwitchModeError
        }
        broadcastEntityChanged(arrayListOf(change))
        checkSwitchModeAtLeastOneFailed = false
        checkSwitchModeError = null

        LocalBroadcastManager.getInstance(App.getContext()).unregisterReceiver(memberBroadcastReceiver)
    }

    /**
     * While an update is pending, returns the optimistic group value; otherwise the state is
     * derived from the members' switch_mode values.
     */
    val state: State
        get() {
            val groupOnOffProp = getProperty("switch_mode")
            if (groupOnOffProp != null && groupOnOffProp.isUpdating)
                return if (groupOnOffProp.booleanValue) State.ON else State.OFF

            var groupOnOffMixed = false
            var previousValue: String? = null
            var foundOnOffProp = false
            for (entity in getMembers(false, false)) {
                // The first member value becomes the reference, and the first disagreeing value
                // makes the group MIXED.
                val devOnOffProp = entity.getProperty("switch_mode") ?: continue // device that do not possesses power state like for example sensor
                foundOnOffProp = true
                if (previousValue == null) {
                    previousValue = devOnOffProp.value
                } else if (devOnOffProp.value != previousValue) {
                    groupOnOffMixed = true
                    break
                }
            }
            // Returning MIXED here also covers groups whose members are all invisible or
            // unresolved.
            if (!foundOnOffProp) {
                return State.MIXED // the group does not have a power state. Set power state mixed to avoid the toggle button

            }

            // no member reports a power value -> use the group power
            if (previousValue == null && groupOnOffProp != null)
                return if (groupOnOffProp.booleanValue) State.ON else State.OFF

            // groups of devices which do have different power states -> the group power is mixed
            return if (groupOnOffMixed) {
                State.MIXED
            } else {
                // Only "0" means off, so any other agreed value is ON. For example, "0","0" gives
                // OFF, "1","1" gives ON, and "1","0" gives MIXED.
                if (previousValue != null && previousValue == "0") State.OFF else State.ON
            }
        }

    val isVisibleWhenEmpty: Boolean
        get() {
            val prop = getProperty("is_visible_when_empty")
            // A missing property counts as not visible.
            return prop != null && prop.booleanValue
        }

    val isEmpty: Boolean
        get() {
            // Checks the ids only, so a group whose ids match no known device is not empty.
            return memberNodeIds.isEmpty()
        }

    fun hasMember(device: Device): Boolean {
        for (nodeId in memberNodeIds) {
            // Compares ids directly without consulting AppData, so invisible devices also match.
            if (nodeId == device.nodeId) {
                return true
            }
        }
        return false
    }

    val memberNodeIdsAsSet: Set<String>
        get() {
            // Duplicate ids collapse in the set.
            val set = HashSet<String>()
            for (nodeId in memberNodeIds) {
                set.add(nodeId)
            }
            return set
        }

    /**
     * Calculate the highest actual temperature and humidity among the group's devices that have no "switch_mode" property
     */
    fun getHighestGroupValues(): IntArray {

        // Integer.MIN_VALUE stays in a slot when no qualifying member has that value, so callers
        // must treat it as "no reading".
        var temperature = Integer.MIN_VALUE
        var humidity = Integer.MIN_VALUE

        for (device in getMembers(false, false)) {
            val onOffProp = device.getProperty("switch_mode")
            val temperatureProp = device.getProperty("temperature")
            val temperature2Prop = device.getProperty("temperature_2")

            val temperatureProps = ArrayList<Property?>()
            if (temperatureProp != null)
                temperatureProps.add(temperatureProp)
            if (temperature2Prop != null)
                temperatureProps.add(temperature2Prop)

            // Only members without switch_mode, such as sensors, contribute. Both temperature and
            // temperature_2 compete, so readings 21 and 23 yield 23.
            if (onOffProp == null) {
                for (prop in temperatureProps) {
                    val t = prop!!.integerValue
                    if (t > temperature)
                        temperature = t
                }
                val h = device.getProperty("humidity")
                if (h != null) {
                    val hum = h.integerValue
                    if (hum > humidity)
                        humidity = hum
                }
            }
        }

        // Index 0 holds the temperature and index 1 the humidity.
        return intArrayOf(temperature, humidity)
    }
}
