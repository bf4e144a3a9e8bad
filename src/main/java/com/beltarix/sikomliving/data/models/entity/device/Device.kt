/*
 * Extends the base entity with a node id parsed from JSON and a check for membership in AppData's
 * haoDevice.
 */
package com.beltarix.sikomliving.data.models.entity.device

import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.models.entity.BpapiEntity

import org.json.JSONException
import org.json.JSONObject

open class Device(id: String) : BpapiEntity(id) {

    var nodeId: String = ""

    val isHaoMember: Boolean
        get() {
            // Scans haoDevice's members on every read and matches by entity id, not by node id.
            for (hMem in AppData.getInstance().haoDevice.members) {
                if (hMem.id == this.id)
                    return true
            }
            return false
        }


    override fun createOrUpdateProperties(json: JSONObject) {
        // Parse node id
        try {
            // If node_id is missing, the JSONException also skips the program cleanup below, and
            // nodeId keeps its old value.
            nodeId = json.getString("node_id")

            // When the program field is missing or is not an object, the stored program property
            // is dropped so it does not outlive the update.
            if(json.optJSONObject("program")==null){
                properties.remove("program")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Parse the rest of the properties
        super.createOrUpdateProperties(json)
    }
}
