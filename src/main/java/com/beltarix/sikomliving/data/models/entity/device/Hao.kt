/*
 * Keeps member node ids parsed from the members JSON array and resolves them into devices from
 * AppData on each read of members.
 */
package com.beltarix.sikomliving.data.models.entity.device

import com.beltarix.sikomliving.data.AppData

import org.json.JSONException
import org.json.JSONObject

class Hao(id: String) : Device(id) {

    var memberNodeIds = arrayListOf<String>()

    override fun createOrUpdateProperties(json: JSONObject) {
        try {
            val memberIds = json.getJSONArray("members")
            val list = ArrayList<String>()
            for (i in 0 until memberIds.length()) {
                // get(i).toString() accepts numeric ids as well as strings.
                list.add(memberIds.get(i).toString())
            }
            memberNodeIds = list
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        super.createOrUpdateProperties(json)
    }

    /**
     * The result follows AppData's device order, not memberNodeIds order. A device appears once
     * even if its node id is listed twice.
     */
    val members: List<Device>
        get() {
            val haoDevices = ArrayList<Device>()
            val allDevices = AppData.getInstance().getDevices()
            for (device in allDevices) {
                if (memberNodeIds.contains(device.nodeId))
                    haoDevices.add(device)
            }
            return haoDevices
        }
}
