/*
 * Lists the cloud week programs and lets the user create new ones. On resume it shows the cached
 * programs from AppData, registers a local broadcast receiver and asks AppData for an update. When
 * the data-updated or entity-removed broadcast arrives, it passes the new list to the adapter, and
 * an adapter observer then shows or hides the "no programs" text. The floating button opens a name
 * dialog whose positive callback sends a new empty program through WeekProgramService. Either
 * result of that call triggers another AppData update, which comes back to the list through the
 * same broadcast path. A help panel is shown until the user ticks its checkbox.
 */
package com.beltarix.sikomliving.view.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.AppPrefs
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.CloudWeekProgram
import com.beltarix.sikomliving.databinding.FragmentProgramsBinding
import com.beltarix.sikomliving.network.WeekProgramService
import com.beltarix.sikomliving.utils.AlertDialogCreator
import com.beltarix.sikomliving.utils.Navigator
import com.beltarix.sikomliving.view.activities.MainActivity
import com.beltarix.sikomliving.view.adapters.ProgramsAdapter

class ProgramsFragment(private val timeControlFragment: TimeControlFragment) : Fragment(),
    MainActivity.OnBackPressedListener, ControlPanelFragment.OnControlPanelDismissListener {

    private var _binding: FragmentProgramsBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated; the adapter observer reads it, so the observer must not fire
     * before that assignment.
     */
    private lateinit var noProgramsText: TextView

    /**
     * Starts empty and is filled only by updateData.
     */
    private lateinit var programsAdapter: ProgramsAdapter

    companion object {
        const val FRAGMENT_TAG = "PROGRAMS_FRAGMENT"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentProgramsBinding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Info View
        val infoView: View = view.findViewById(R.id.info_view)
        val infoButton: Button = infoView.findViewById(R.id.info_button)
        val headerText: TextView = infoView.findViewById(R.id.header_text)
        val infoCheckbox: AppCompatCheckBox = infoView.findViewById(R.id.info_checkbox)
        // The panel stays hidden on every later visit once the preference was saved as true.
        infoView.visibility = if (AppPrefs.getCloudWeekProgramPageVisited())
            View.GONE else View.VISIBLE
        infoButton.text = TranslationData.t("ok")
        headerText.text = TranslationData.t("help_cloud_week_program")
        infoCheckbox.text = TranslationData.t("do_not_show_again")
        infoButton.setOnClickListener { infoView.visibility = View.GONE }
        // Saves the checkbox state on each change, so unticking it stores false again before the
        // panel is closed.
        infoCheckbox.setOnCheckedChangeListener { _, isChecked ->
            AppPrefs.setCloudWeekProgramPageVisited(
                isChecked
            )
        }

        noProgramsText = view.findViewById(R.id.no_programs_text)
        noProgramsText.text = TranslationData.t("no_week_programs_set_up")
        val listView: RecyclerView = view.findViewById(R.id.list_view)
        // Starts with an empty list; the cached programs arrive in onResume through updateData.
        programsAdapter = ProgramsAdapter(emptyList(), this)
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = programsAdapter

        // Register the AdapterDataObserver to detect when the list is empty
        programsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only whole-data change notifications are caught here; item-range notifications do
            // not reach this observer.
            override fun onChanged() {
                super.onChanged()
                updateNoProgramsTextVisibility()
            }
        })

        val fab: FloatingActionButton = view.findViewById(R.id.fab_add_program)
        fab.setOnClickListener {
            // A program cannot be created while AppData has no devices, so the user gets an
            // information dialog instead.
            if (AppData.getInstance().devices.size > 0) {
                showWeekProgramCreationDialog()
            } else {
                AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                    .setTitle(TranslationData.t("no_devices_available"))
                    .setMessage(TranslationData.t("no_devices_available_warning"))
                    .setPositiveButton(
                        android.R.string.ok
                    ) { _, _ ->
                        // Do nothing
                    }
                    .create()
                    .show()
            }
        }
    }

    private fun showWeekProgramCreationDialog() {
        val alertDialogCreator =
            AlertDialogCreator(requireContext(), "", R.style.FullScreenAlertDialogTheme)

        val positiveButtonCallback: DialogInterface.OnClickListener =
            DialogInterface.OnClickListener { _, _ ->
                val programName = alertDialogCreator.textValue.trim()

                if (programName.isNotEmpty()) {
                    // A new program has no device, no member nodes and seven days from Monday to
                    // Sunday, each with an empty mutable list of entries.
                    val newProgram = CloudWeekProgram().apply {
                        this.programName = programName
                        deviceId = ""
                        memberNodeIds = arrayListOf()
                        program = (
                            listOf(
                                CloudWeekProgram.WeekProgramDay("monday", mutableListOf()),
                                CloudWeekProgram.WeekProgramDay("tuesday", mutableListOf()),
                                CloudWeekProgram.WeekProgramDay("wednesday", mutableListOf()),
                                CloudWeekProgram.WeekProgramDay("thursday", mutableListOf()),
                                CloudWeekProgram.WeekProgramDay("friday", mutableListOf()),
                                CloudWeekProgram.WeekProgramDay("saturday", mutableListOf()),
                                CloudWeekProgram.WeekProgramDay("sunday", mutableListOf())
                            )
                        )
                    }

                    createWeekProgram(newProgram)
                } else {
                    // Shows a message for an empty name and creates nothing.
                    Toast.makeText(
                        requireContext(),
                        TranslationData.t("device_name_cannot_be_empty"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        // The dialog text starts empty; the positive button runs positiveButtonCallback above.
        alertDialogCreator.createDialog(
            "create_new_week_program",
            null,
            positiveButtonCallback,
            1,
            TranslationData.t("program_name_hint"),
            "create"
        )
    }

    private fun createWeekProgram(newProgram: CloudWeekProgram) {
        // Both callbacks ask AppData to update, so the list is refreshed from the cloud after
        // success and after failure.
        val weekProgramService = WeekProgramService(object : WeekProgramService.WeekProgramCallback {
            override fun onOk() {
                // Program created successfully, trigger update
                AppData.getInstance().update(null)
            }

            override fun onError(error: String) {
                // The callback may arrive after the fragment has been detached, so the toast is
                // shown only while a context exists.
                context?.let {
                    Toast.makeText(it,
                        TranslationData.t("generic_error"), Toast.LENGTH_SHORT).show()
                }
                AppData.getInstance().update(null)
            }
        })

        weekProgramService.createWeekProgram(newProgram)
    }

    private fun updateNoProgramsTextVisibility() {
        // Update visibility of noProgramsText based on the size of the list
        noProgramsText.visibility = if (programsAdapter.itemCount > 0) View.GONE else View.VISIBLE
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Intents without an action are ignored.
            val action = intent.action ?: return
            when (action) {
                "BROADCAST_DATA_UPDATED",
                "BROADCAST_ENTITY_REMOVED" -> {
                    // Both actions lead to a full reload of the list from AppData.
                    updateData()
                }
            }
        }
    }

    /**
     * Registered in onResume and removed in onPause, so the list is refreshed only while the
     * fragment is resumed.
     */
    fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction("BROADCAST_DATA_UPDATED")
        filter.addAction("BROADCAST_ENTITY_REMOVED")
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(broadcastReceiver, filter)
    }

    fun unregisterReceiver() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
        localBroadcastManager.unregisterReceiver(broadcastReceiver)
    }

    /**
     * Hands the whole list to the adapter; the observer then shows or hides the empty-state text.
     */
    private fun updateData() {
        val programs = AppData.getInstance().cloudWeekPrograms
        programsAdapter.updateData(programs)
    }

    fun setupToolbar(toolbar: Toolbar, toolbarTitle: TextView, toolbarMenu: Menu) {
        toolbarTitle.text = TranslationData.t("week_program")
        // This is a top-level screen, so no back arrow is shown.
        toolbar.navigationIcon = null
        toolbarMenu.clear()
    }

    override fun onResume() {
        super.onResume()

        // Shows the cached list first, then registers the receiver before asking for an update, so
        // the broadcast that follows the update is not missed.
        updateData()

        // Register the broadcast receiver
        registerReceiver()

        AppData.getInstance().update(null)
    }

    override fun onPause() {
        super.onPause()

        // Unregistering here keeps updateData from running while the fragment is paused.
        unregisterReceiver()
    }

    /**
     * Refreshes the programs after the control panel is dismissed, since the panel may have
     * changed them.
     */
    override fun onControlPanelDismissed() {
        AppData.getInstance().update(null)
    }

    override fun handleBackClicked() {
        // Goes back through the fragment manager of the enclosing TimeControlFragment rather than
        // the activity's manager.
        Navigator.goBack(timeControlFragment.fragmentManager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
