package com.beltarix.sikomliving.utils

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.beltarix.sikomliving.App
import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.models.EntityChange
import com.beltarix.sikomliving.data.models.entity.CloudWeekProgram
import com.beltarix.sikomliving.data.models.entity.Entity
import com.beltarix.sikomliving.network.WeekProgramService
import java.io.Serializable

/***
 * A class that queues changes to cloud week programs, sends them to the server one at a time
 * and broadcasts the resulting entity changes locally.
 */
class CloudWeekManager(private val callback: CloudWeekManagerCallback) {
    /**
     * Success and error both advance the queue, so one failed request does not stop the remaining
     * actions. Only one request is in flight at a time.
     */
    private val weekProgramService: WeekProgramService = WeekProgramService(object : WeekProgramService.WeekProgramCallback {
        override fun onOk() {
            callback.onSuccess()
            processNextAction() //process the next action
        }

        override fun onError(error: String) {
            callback.onError(error)
            processNextAction() //process the next action
        }
    })

    /**
     * Mapping from entity to a map of actions for that respective entity. The map of actions
     * is a map from property name to value. When a new entity is selected that does not exist
     * in actionsForEntity, a new value is added to the map, and the value is now the reference
     * instead of a copy.
     */
    private val actionsForEntity: LinkedHashMap<CloudWeekProgram, MutableMap<String, String>> = LinkedHashMap()

    /**
     * A set of entities with actions. Entities are removed as actions have been applied.
     */
    private val entitiesWithActions: LinkedHashSet<CloudWeekProgram> = LinkedHashSet()

    /**
     * The current cloud week program we are operating on. It is taken from the LinkedHashSet
     * "entitiesWithActions" when it is actually being processed.
     */
    private var currentEntity: CloudWeekProgram? = null

    /**
     * Adds an action for an week program.
     *
     * @param cloudWeekProgram The week program to which the action applies.
     * @param property The property for which the change should be applied.
     * @param value The value to set it to.
     */
    fun addActionForEntity(cloudWeekProgram: CloudWeekProgram, property: String, value: String) {
        // Actions are grouped per program in a LinkedHashMap, so a program's properties are sent
        // in the order they were first added.
        var actions: MutableMap<String, String>? = actionsForEntity[cloudWeekProgram]

        if (actions == null) {
            actions = LinkedHashMap()
            actionsForEntity[cloudWeekProgram] = actions
        }

        // A repeated property overwrites the earlier value but keeps its original position, so
        // only the latest value is sent.
        actions[property] = value

        // Adding a program already in the set does not move it, so programs are served in the
        // order they first got an action.
        entitiesWithActions.add(cloudWeekProgram)
    }

    /** Send the changes to server, and broadcast the entity changed if not/members.
     *  The broadcast for entity changed is sent regardless of success.
     */
    fun applyActions() {
        // With nothing queued, no request is sent and the callback is never called.
        if (entitiesWithActions.isEmpty()) {
            return
        }

        // Only the first action is started here. Each later one is started from the service
        // callbacks.
        processNextAction()
    }

    /**
     *  Handles processNextAction for entity and sends it to the server
     */
    private fun processNextAction() {
        //First, check if there are any entities left
        if (entitiesWithActions.isEmpty()) { return }

        //Process the first entity which has actions
        val iterator: MutableIterator<CloudWeekProgram> = entitiesWithActions.iterator()
        // LinkedHashSet iteration gives the oldest program first.
        currentEntity = iterator.next()

        //Get the set of actions for the entity. Return if for some reason there object is null
        val actions: MutableMap<String, String>? = actionsForEntity[currentEntity]
        // Returning here sends nothing, so no callback fires and the chain ends.
        if (actions == null) { return }

        //Process the next action for the current entity
        if (actions.isEmpty()) {
            //If the entity is empty, we remove the entity and process the next one.
            iterator.remove()
            currentEntity = null

            // Programs with no remaining actions are dropped without a server round trip. The
            // recursion goes one level per dropped program.
            processNextAction()
            return
        } else {
            //If there are actions left, process the next one
            val actionIterator: MutableIterator<MutableMap.MutableEntry<String, String>> = actions.iterator()
            // Takes the oldest queued property of this program.
            val entry: MutableMap.MutableEntry<String, String> = actionIterator.next()
            val property: String = entry.key
            val value: String? = entry.value

            if (currentEntity == null) {
                Log.e("SL", "Current entity was null in processNextAction. This is a critical error!")
                return
            }

            //Send this action, this will set the value for property locally, as in the AppData cached entity and server
            setLocalValueAndSendActionToServer(currentEntity!!, property, value)

            //Broadcast the entity change. This can be used for quick update of the UI
            currentEntity?.getProperty(property)?.isUpdating = true //until we receive a receipt and update it back
            val change = EntityChange(property, value, true)
            // Member changes are sent but not broadcast.
            if ("members" != property) {
                broadcastEntityChanged(currentEntity!!, change)
            }

            //Remove the action we're processing from the set
            actionIterator.remove()
        }
    }

    /**
     * Sets a local value for an week program, then sends that change to server
     *
     * @param cloudWeekProgram The week program to apply the action to
     * @param property The property to change
     * @param value The value to set
     */
    private fun setLocalValueAndSendActionToServer(cloudWeekProgram: CloudWeekProgram, property: String, value: String?) {
        when (property) {
            "state" -> {
                Log.d("SL", "Setting state value for program (LOCALLY): " + cloudWeekProgram.name + " to " + value)
                cloudWeekProgram.state = value ?: ""
                Log.d("SL", "Sending state value for program: " + cloudWeekProgram.name + " to server...")
                // The state value must be an integer string. Null throws NullPointerException and
                // "on" throws NumberFormatException.
                weekProgramService.toggleCloudWeekProgramAllDevices(cloudWeekProgram.deviceId, value!!.toInt())
            }
            "program", "members" -> {
                // Only "program" replaces the cached copy. "members" edits this instance's member
                // list instead.
                if (property != "members") {
                    //Update in cache to maintain UI instantly
                    val cloudWeekPrograms = AppData.getInstance().getCloudWeekPrograms()
                    // Programs are matched by device id, and the cached entry is replaced by this
                    // instance.
                    val index = cloudWeekPrograms.indexOfFirst { it.deviceId == cloudWeekProgram.deviceId }
                    if (index != -1) {
                        cloudWeekPrograms[index] = cloudWeekProgram
                    } else {
                        // A missing cache entry is only logged. The update is still sent to the
                        // server.
                        Log.e("SL", "Failed to find the cloudWeekProgram in the local cache.")
                    }
                }
                else {
                    // Split the string by comma, strip spaces, and update member IDs
                    val newMemberIds = value!!.split(",").map { it.trim() }
                    // "12, 34" becomes ["12", "34"]. An empty string becomes a single empty id.
                    cloudWeekProgram.memberNodeIds = ArrayList(newMemberIds)

                    Log.d("SL", "Updated local memberNodeIds for program ${cloudWeekProgram.programName}: ${cloudWeekProgram.memberNodeIds}")
                }

                // Send updates to server
                Log.d("SL", "Sending updates for program " + cloudWeekProgram.name + ": " + property + " : " + value + " to server...")
                // The whole program is sent for both "program" and "members" changes.
                weekProgramService.updateWeekProgram(cloudWeekProgram)
            }
            else -> {
                // No request is sent, so neither service callback fires for this action.
                Log.d("SL", "Tried to send this unhandled property and value to server: " + property + " : " + value)
            }
        }
    }

    /**
     * Sends a BROADCAST_ENTITY_CHANGED notification locally in the app.
     * @param entity The entity for which the changes is related to.
     * @param change The changed property (only one for now)
     */
    fun broadcastEntityChanged(entity: Entity, change: EntityChange) {
        val broadcastIntent = Intent("BROADCAST_ENTITY_CHANGED")
        val data = Bundle()
        val changes: MutableList<EntityChange> = ArrayList()
        changes.add(change)
        data.putSerializable("entity", entity)
        data.putSerializable("changes", changes as Serializable?)
        broadcastIntent.putExtra("DATA", data)

        broadcast(broadcastIntent)
    }

    /**
     * Sends a broadcast version of the intent passed in (locally in the app).
     */
    fun broadcast(intent: Intent?) {
        val broadcastManager = LocalBroadcastManager.getInstance(App.getContext())
        // A null intent throws here.
        broadcastManager.sendBroadcast(intent!!)
    }

    /**
     * The program is removed from the cache before the server request, so the UI drops it at once.
     */
    fun deleteCloudWeekProgram(weekProgramId: String) {
        AppData.getInstance()?.removeCloudWeekProgramWithId(weekProgramId)
        // This request reports through the same service callback, so its result also calls the
        // manager callback and advances the action queue.
        weekProgramService.deleteCloudWeekProgram(weekProgramId)
    }
}
