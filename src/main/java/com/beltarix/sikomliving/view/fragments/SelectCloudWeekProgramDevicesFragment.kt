/*
 * Specializes the device-selection screen for a cloud week program. It caps how many devices can
 * be moved into the selected list at the program's maxMembers and shows help text specific to week
 * programs. On commit it sends the selected devices' node ids as one comma-separated "members"
 * action through a CloudWeekManager. The manager is built in onCreate, so
 * generateChangesForMembers depends on onCreate having run first. Its callback runs the same
 * AppData update on success and on error.
 */
package com.beltarix.sikomliving.view.fragments

import android.app.AlertDialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.CloudWeekProgram
import com.beltarix.sikomliving.data.models.entity.Entity
import com.beltarix.sikomliving.data.models.entity.device.Device
import com.beltarix.sikomliving.utils.CloudWeekManager
import com.beltarix.sikomliving.utils.CloudWeekManagerCallback
import com.beltarix.sikomliving.view.cards.CardMembers

class SelectCloudWeekProgramDevicesFragment(
    entity: Entity,
    selectedDevices: List<Device>,
    availableDevices: List<Device>,
    memberListType: CardMembers.MemberListType
) : SelectDevicesFragment(entity, selectedDevices, availableDevices, memberListType) {

    companion object {
        const val FRAGMENT_TAG = "SELECT_WEEK_PROGRAM_DEVICES_FRAGMENT"
    }

    /**
     * The cast runs when the fragment is constructed and throws ClassCastException if the entity
     * passed in is not a CloudWeekProgram.
     */
    private val cloudWeekProgram: CloudWeekProgram = entity as CloudWeekProgram

    private lateinit var cloudWeekManager: CloudWeekManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both outcomes call AppData's update with null, so the same update follows whether or not
        // the change went through.
        cloudWeekManager = CloudWeekManager(object : CloudWeekManagerCallback {
            override fun onSuccess() {
                AppData.getInstance().update(null)
            }

            // The toast is skipped if the callback arrives after the fragment has detached.
            override fun onError(error: String) {
               context?.let { Toast.makeText(it, TranslationData.t("generic_error"), Toast.LENGTH_SHORT).show() }
               AppData.getInstance().update(null)
            }
        })
    }

    override fun setupRowClickListener() {
        // isSelected tells which list the tapped row belongs to. True indexes selectedDevices and
        // moves that device out, which is never limited. False indexes availableDevices and is
        // subject to the member cap.
        recyclerViewClickListener = SelectDevicesFragment.RecyclerViewClickListener { view: View?, position: Int, isSelected: Boolean ->
            if (isSelected) {
                val device = selectedDevices[position]
                moveDevice(device, isSelected)
            } else {
                val device = availableDevices[position]

                val maxMembers = cloudWeekProgram.maxMembers

                // Only an exact match with maxMembers blocks the move. For example, with
                // maxMembers 4, four selected devices show the dialog, while three selected let
                // the device through and make four.
                if (selectedDevices.size == maxMembers) {
                    // The translated message carries a "{0}" placeholder, which is filled with the
                    // cap.
                    val message = TranslationData.t("week_program_full_message").replace("{0}", maxMembers.toString())
                    AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                        .setTitle(TranslationData.t("week_program_full_title"))
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok) { _, _ -> }
                        .create()
                        .show()
                } else {
                    moveDevice(device, isSelected)
                }
            }
        }
    }

    override fun updateText() {
        // The help texts are cleared when their list has items and hidden below, so each one only
        // shows for an empty list.
        noSelectedDevicesText.text = if (selectedDevices.isEmpty()) TranslationData.t("help_select_devices_week_program_no_devices_selected") else ""
        noAvailableDevicesText.text = if (availableDevices.isEmpty()) TranslationData.t("help_select_devices_week_program_no_devices_available") else ""

        // The header appends the live count, so three selected devices give the translated label
        // followed by " (3)".
        selectedDevicesTextView.text = "${TranslationData.t("selected_devices")} (${selectedDevices.size})"
        selectedDevicesTextView.typeface = Typeface.DEFAULT_BOLD
        availableDevicesTextView.text = TranslationData.t("available_devices")
        availableDevicesTextView.typeface = Typeface.DEFAULT_BOLD

        noSelectedDevicesText.visibility = if (selectedDevices.isEmpty()) View.VISIBLE else View.GONE
        noAvailableDevicesText.visibility = if (availableDevices.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun generateChangesForMembers() {
        // Nothing is sent unless a move happened. An emptied selection still sends an empty
        // members string.
        if (hasChanged) {
            val members = mutableListOf<Any>()
            for (device in selectedDevices) {
                members.add(device.nodeId)
            }

            // Node ids 12 and 15 become "12,15". The action is queued first and then applied, so
            // applyActions must follow addActionForEntity.
            cloudWeekManager.addActionForEntity(cloudWeekProgram, "members", members.joinToString(","))
            cloudWeekManager.applyActions()
        }
    }
}
