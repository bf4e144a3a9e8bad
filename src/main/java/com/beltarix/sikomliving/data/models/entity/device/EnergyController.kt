/*
 * Holds an energy controller's two member lists, parsed as node ids from the ams_members and
 * ams_prel_members JSON arrays. It resolves them against AppData's device list into Device
 * objects, sorted by a priority property. The import list sorts by ams_regulation_priority and the
 * export list by ams_prel_regulation_priority. Members are resolved on each read, so the results
 * follow the current AppData devices. regulatableDevices is separate and filters all devices by
 * the is_regulatable flag.
 */
package com.beltarix.sikomliving.data.models.entity.device

import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.models.entity.Entity

import java.util.Collections

import org.json.JSONException
import org.json.JSONObject

class EnergyController(id: String) : Device(id) {

    var importMemberNodeIds = arrayListOf<String>()

    var exportMemberNodeIds = arrayListOf<String>()

    /**
     * Sorts in ascending order. An entity without the property counts as priority 0, so it sorts
     * ahead of any positive priority.
     */
    private val regulationPriorityComparator = Comparator<Entity> { o1, o2 ->
        val prio1 = o1.getPropertyAsInt( "ams_regulation_priority", 0)!!
        val prio2 = o2.getPropertyAsInt( "ams_regulation_priority", 0)!!
        Integer.compare(prio1, prio2)
    }

    private val prelRegulationPriorityComparator = Comparator<Entity> { o1, o2 ->
        val prio1 = o1.getPropertyAsInt( "ams_prel_regulation_priority", 0)!!
        val prio2 = o2.getPropertyAsInt( "ams_prel_regulation_priority", 0)!!
        Integer.compare(prio1, prio2)
    }


    override fun createOrUpdateProperties(json: JSONObject) {


        // Each list is replaced only after the whole array has been read, so a missing array
        // leaves the previous list in place.
        try {
            val memberIds = json.getJSONArray("ams_members")
            val list = ArrayList<String>()
            for (i in 0 until memberIds.length()) {
                list.add(memberIds.getString(i))
            }
            importMemberNodeIds = list
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            val memberIds = json.getJSONArray("ams_prel_members")
            val list = ArrayList<String>()
            for (i in 0 until memberIds.length()) {
                list.add(memberIds.getString(i))
            }
            exportMemberNodeIds = list
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        super.createOrUpdateProperties(json)
    }

    val importMembers: ArrayList<Device>
        get() = getEnergyMembers(false)

    val exportMembers: ArrayList<Device>
        get() = getEnergyMembers(true)


    /**
     * Node ids with no matching device are skipped, and only the first device with a given node id
     * is taken. A node id listed twice gives a duplicate entry. Collections.sort is stable, so
     * equal priorities keep member-list order.
     */
    private fun getEnergyMembers(export: Boolean): ArrayList<Device> {
        val devList = ArrayList<Device>()
        val memberIds = if (export) exportMemberNodeIds else importMemberNodeIds
        val devices = AppData.getInstance().devices
        for (nodeId in memberIds) {

            // Find device with node ID and add it to list
            for (dev in devices) {
                if (nodeId == dev.nodeId) {
                    devList.add(dev)
                    break
                }
            }
        }

        // Sort by regulation priority
        Collections.sort(devList, if (export) prelRegulationPriorityComparator else regulationPriorityComparator)
        return devList
    }

    val regulatableDevices: List<Device>
        get() {
            val regEnergyDevices = ArrayList<Device>()
            val allDevices = AppData.getInstance().devices
            for (device in allDevices) {
                if (device.getPropertyAsBool( "is_regulatable"))
                    regEnergyDevices.add(device)
            }
            return regEnergyDevices
        }
}
