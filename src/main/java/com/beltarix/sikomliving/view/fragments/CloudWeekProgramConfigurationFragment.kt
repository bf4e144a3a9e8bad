/*
 * Lets the user edit a seven-day week program, one day at a time. Each day is a schedule string:
 * seven day buttons pick the day, and a WeekConfigurationView shows and edits that day's string.
 * The host must call setCWProgram before the view is created, because that call supplies both the
 * working copy (programSchedule) and the baseline snapshot (originalProgramSchedule). On save or
 * back, generateChanges writes the working copy into the OldWeekProgram, and a compare with the
 * baseline decides what happens next. Changed programs are converted to a CloudWeekProgram and
 * sent through CloudWeekManager, whose success callback navigates back.
 */
package com.beltarix.sikomliving.view.fragments

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.AppPrefs
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.CloudWeekProgram
import com.beltarix.sikomliving.data.models.entity.OldWeekProgram
import com.beltarix.sikomliving.utils.CloudWeekManager
import com.beltarix.sikomliving.utils.CloudWeekManagerCallback
import com.beltarix.sikomliving.utils.Navigator
import com.beltarix.sikomliving.view.activities.MainActivity
import com.beltarix.sikomliving.view.views.WeekConfigurationView

/**
 * Receives edit notifications from WeekConfigurationView through onChange, and back-press handling
 * from MainActivity.
 */
class CloudWeekProgramConfigurationFragment : ConfigFragment(), WeekConfigurationView.WeekConfigurationViewListener,
    MainActivity.OnBackPressedListener {

    /**
     * Captured in onCreateView so the CloudWeekManager error callback can show a toast; it stays
     * null until a view has been created.
     */
    private var context: Context? = null

    private var mondayButton: Button? = null
    private var tuesdayButton: Button? = null
    private var wednesdayButton: Button? = null
    private var thursdayButton: Button? = null
    private var fridayButton: Button? = null
    private var saturdayButton: Button? = null
    private var sundayButton: Button? = null
    /**
     * Rebuilt on every applyValues call; index 0 is Monday through 6 Sunday, the same order as
     * programSchedule.
     */
    private lateinit var buttons: Array<Button?>
    private var offText: TextView? = null
    private var onText: TextView? = null
    private var infoView: View? = null
    private var infoText: TextView? = null
    private var infoButton: Button? = null
    private var infoCheckBox: CheckBox? = null
    private var weekConfigurationView: WeekConfigurationView? = null
    /**
     * Edited in place by generateChanges, so after a save or back press it holds the edited
     * schedules, not the originals.
     */
    private var oldWeekProgram: OldWeekProgram? = null
    /**
     * Working copy of one schedule string per day, Monday first; entries stay null when no program
     * was set.
     */
    private val programSchedule = arrayOfNulls<String>(WEEK_DAY_MAX)
    private lateinit var cloudWeekManager: CloudWeekManager


    /**
     * Index of the day currently shown in weekConfigurationView; it starts at 0 (Monday) and
     * survives applyValues rebuilds, so the same day stays highlighted after copy or paste.
     */
    private var lastSelectedPosition = 0
    /**
     * Clipboard for copy/paste between days; the empty string means nothing has been copied yet.
     */
    private var copiedWeekProgram: String? = ""
    /**
     * Baseline captured by setCWProgram; any mismatch with programSchedule counts as an unsaved
     * change.
     */
    private val originalProgramSchedule = arrayOfNulls<String>(WEEK_DAY_MAX)

    companion object {
        const val FRAGMENT_TAG = "CLOUD_WEEK_PROGRAM_FRAGMENT"
        private const val WEEK_DAY_MAX = 7
    }

    /**
     * Holds on to the program and snapshots its seven day strings; oldWeekProgram is later
     * overwritten in place, so these strings are what remain as the unchanged baseline.
     */
    fun setCWProgram(weekProgram: OldWeekProgram) {
        this.oldWeekProgram = weekProgram
        originalProgramSchedule[0] = weekProgram.programScheduleMonday
        originalProgramSchedule[1] = weekProgram.programScheduleTuesday
        originalProgramSchedule[2] = weekProgram.programScheduleWednesday
        originalProgramSchedule[3] = weekProgram.programScheduleThursday
        originalProgramSchedule[4] = weekProgram.programScheduleFriday
        originalProgramSchedule[5] = weekProgram.programScheduleSaturday
        originalProgramSchedule[6] = weekProgram.programScheduleSunday
    }

    /**
     * Replaces all menu items with one always-visible save item, and routes the navigation
     * (cancel) icon to handleBackClicked so cancelling also asks about unsaved changes.
     */
    fun setupToolbar(
        toolbar: Toolbar,
        toolbarTitle: TextView,
        toolbarMenu: Menu,
        cancelIcon: Drawable?,
        saveIcon: Drawable?,
        toolbarDoubleTextView: View,
        toolbarUpperTitle: TextView,
        toolbarLowerTitle: TextView,
    ) {
        toolbarTitle.visibility = View.VISIBLE
        toolbarTitle.text = TranslationData.t("week_program")
        toolbarDoubleTextView.visibility = View.GONE

        toolbar.navigationIcon = cancelIcon
        toolbar.setNavigationOnClickListener { handleBackClicked() }

        toolbarMenu.clear() // clear old items.
        val saveItem = toolbarMenu.add(TranslationData.t("save"))
        saveItem.icon = saveIcon
        saveItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        saveItem.setOnMenuItemClickListener {
            // Saving needs the network; without it a message is shown and nothing is sent.
            if ((activity as MainActivity).isNetworkAvailable()) {
                saveCWPClicked()
            } else (activity as MainActivity).showToast("device_has_no_internet_connection")
            return@setOnMenuItemClickListener false
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        // Clicking the long-pressed day makes it the highlighted and shown day, so copy and
        // paste act on it even if the menu is dismissed.
        v.callOnClick()
        // Group id 0 marks copy and 1 marks paste, which is how onContextItemSelected tells them
        // apart; the item id is the pressed button's id.
        menu.setHeaderTitle(TranslationData.t("copy_paste"))
        menu.add(0, v.id, 0, TranslationData.t("copy"))
        // Paste is enabled only once something has been copied, because copiedWeekProgram starts
        // as the empty string.
        menu.add(1, v.id, 0, TranslationData.t("paste"))!!.setEnabled(copiedWeekProgram != "")
        super.onCreateContextMenu(menu, v, menuInfo)
    }

    /**
     * Copy and paste both act on lastSelectedPosition, which onCreateContextMenu's callOnClick has
     * already set. For example, long-press Wednesday and choose copy: position 2 is stored. Then
     * long-press Friday and choose paste: the view gets that string, and onChange writes it into
     * programSchedule[4].
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.groupId) {
            0 -> {
                copiedWeekProgram = programSchedule[lastSelectedPosition]
                // Rebuilds the buttons and re-clicks the selected one, which reloads the view from
                // programSchedule for that day.
                applyValues()
            }
            1 -> {
                weekConfigurationView!!.configuration = copiedWeekProgram
                // Setting configuration directly bypasses the view's edit flow, so the pasted
                // string is stored explicitly here.
                onChange()
                applyValues()
            }
            else -> return false
        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_week_program_configuration, container, false)

        this.context = getContext()
        saveProgressView = view.findViewById(R.id.save_progress_view)
        saveProgressTextView = saveProgressView.findViewById(R.id.status_text)
        saveProgressBar = saveProgressView.findViewById(R.id.progress_bar)

        mondayButton = view.findViewById(R.id.monday_button)
        tuesdayButton = view.findViewById(R.id.tuesday_button)
        wednesdayButton = view.findViewById(R.id.wednesday_button)
        thursdayButton = view.findViewById(R.id.thursday_button)
        fridayButton = view.findViewById(R.id.friday_button)
        saturdayButton = view.findViewById(R.id.saturday_button)
        sundayButton = view.findViewById(R.id.sunday_button)
        // Long-pressing any day button opens the copy/paste menu for that day.
        mondayButton?.let { registerForContextMenu(it) }
        tuesdayButton?.let { registerForContextMenu(it) }
        wednesdayButton?.let { registerForContextMenu(it) }
        thursdayButton?.let { registerForContextMenu(it) }
        fridayButton?.let { registerForContextMenu(it) }
        saturdayButton?.let { registerForContextMenu(it) }
        sundayButton?.let { registerForContextMenu(it) }

        offText = view.findViewById(R.id.off_text)
        onText = view.findViewById(R.id.on_text)

        infoView = view.findViewById(R.id.info_view)
        infoText = view.findViewById(R.id.header_text)
        infoButton = view.findViewById(R.id.info_button)
        infoCheckBox = view.findViewById(R.id.info_checkbox)
        // The help panel stays hidden once the preference is set; the OK button only hides it for
        // this visit.
        infoView?.visibility = if (AppPrefs.getWeekProgramPageVisited()) View.GONE else View.VISIBLE
        infoButton?.text = TranslationData.t("ok")
        infoText?.text = TranslationData.t("help_program")
        infoCheckBox?.text = TranslationData.t("do_not_show_again")
        infoButton?.setOnClickListener {
            infoView?.visibility = View.GONE
        }
        // The preference is written on every toggle, so unchecking clears it again.
        infoCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            AppPrefs.setWeekProgramPageVisited(isChecked)
        }

        weekConfigurationView = view.findViewById(R.id.v_week_configuration)
        weekConfigurationView?.setListener(this)

        setViewText()

        // old weekProgram
        oldWeekProgram?.let {
            programSchedule[0] = it.programScheduleMonday
            programSchedule[1] = it.programScheduleTuesday
            programSchedule[2] = it.programScheduleWednesday
            programSchedule[3] = it.programScheduleThursday
            programSchedule[4] = it.programScheduleFriday
            programSchedule[5] = it.programScheduleSaturday
            programSchedule[6] = it.programScheduleSunday
        }

        // Highlights the day at lastSelectedPosition (Monday on first creation) and loads its
        // schedule into the view.
        applyValues()

        // Created with each view. On success it leaves the screen; on error it shows a generic
        // toast and keeps the edits open for another try.
        cloudWeekManager = CloudWeekManager(object : CloudWeekManagerCallback {
            override fun onSuccess() {
                goBack()
            }

            override fun onError(error: String) {
                context?.let { Toast.makeText(it, TranslationData.t("generic_error"), Toast.LENGTH_SHORT).show() }
            }
        })

        return view
    }


    /**
     * Folds the working edits into oldWeekProgram first, then sends only when at least one day
     * differs from the baseline. An unchanged program just navigates back without any network
     * action.
     */
    private fun saveCWPClicked() {

        generateChanges()
        // Check if any schedule in the array is different from its corresponding schedule in originalProgramSchedule
        var isDifferent = false
        for (i in 0 until WEEK_DAY_MAX) {
            if (programSchedule[i] != originalProgramSchedule[i]) {
                isDifferent = true
                break
            }
        }

        if (isDifferent) {
            oldWeekProgram?.let { program ->
                val cloudWeekProgram = CloudWeekProgram().fromOldWeekProgram(program)
                // Queues a single action for the program and then applies it; the result comes
                // back through the callbacks set up in onCreateView.
                cloudWeekManager.addActionForEntity(cloudWeekProgram, "program", "week_program")
                cloudWeekManager.applyActions()
            } ?: run {
                // Reached when no program was set; nothing is sent and the screen stays open.
                Log.e("SL", "CloudWeekManager or oldWeekProgram is not initialized")
            }
        } else {
            goBack()
        }
    }


    /**
     * Needs the view references bound in onCreateView, since every access is force-unwrapped.
     */
    fun setViewText() {
        mondayButton!!.setText(TranslationData.t("monday_short"))
        tuesdayButton!!.setText(TranslationData.t("tuesday_short"))
        wednesdayButton!!.setText(TranslationData.t("wednesday_short"))
        thursdayButton!!.setText(TranslationData.t("thursday_short"))
        fridayButton!!.setText(TranslationData.t("friday_short"))
        saturdayButton!!.setText(TranslationData.t("saturday_short"))
        sundayButton!!.setText(TranslationData.t("sunday_short"))

        offText!!.text = TranslationData.t("off") + " / " + TranslationData.t("eco_saving")
        onText!!.text = TranslationData.t("on") + " / " + TranslationData.t("comfort")
    }

    /**
     * First resets every day button to the regular style, then re-clicks the last selected one,
     * which restores the highlight and loads that day's schedule.
     */
    fun applyValues() {

        // Save references to the day buttons.
        buttons = arrayOfNulls(WEEK_DAY_MAX)
        buttons[0] = mondayButton
        buttons[1] = tuesdayButton
        buttons[2] = wednesdayButton
        buttons[3] = thursdayButton
        buttons[4] = fridayButton
        buttons[5] = saturdayButton
        buttons[6] = sundayButton

        // Text colors for regular and selected buttons.
        val regularTextColor = ContextCompat.getColor(requireContext(), R.color.text)
        val activeTextColor = ContextCompat.getColor(requireContext(), R.color.normal_row)

        // Set default drawable and text color for all buttons.
        for (day in buttons.indices) {
            val button = buttons[day]!!
            // The tag carries the day index, so the one listener shape can tell which day was
            // clicked.
            button.tag = day
            button.setTextColor(regularTextColor)
            button.setBackgroundResource(R.drawable.week_program_regular_button)
            // Un-highlights the previous day, highlights this one and loads its schedule. A null
            // schedule leaves the view showing whatever it last held.
            button.setOnClickListener { v: View ->
                // Get the previously selected button.
                val prevButton = buttons[lastSelectedPosition]!!
                prevButton.setBackgroundResource(R.drawable.week_program_regular_button)
                prevButton.setTextColor(regularTextColor)

                // Create a highlighted background for selected button.
                lastSelectedPosition = v.tag as Int
                val selectedButton = buttons[lastSelectedPosition]!!
                selectedButton.setBackgroundResource(R.drawable.week_program_active_button)
                selectedButton.setTextColor(activeTextColor)
                val weekProgramSchedule = programSchedule[lastSelectedPosition]
                if (weekProgramSchedule != null) {
                    weekConfigurationView!!.configuration = weekProgramSchedule
                }
            }
        }
        // Without this click no button would be highlighted after the reset above.
        buttons[lastSelectedPosition]!!.callOnClick()

    }

    /**
     * Called by the view after each edit, and by paste, so programSchedule always mirrors the view
     * for the selected day.
     */
    override fun onChange() {
        // Store configuration for current weekday.
        val configuration = weekConfigurationView!!.configuration
        programSchedule[lastSelectedPosition] = configuration
    }

    /**
     * Writes each day's working string into the program; a null slot keeps the program's existing
     * value for that day.
     */
    override fun generateChanges() {
        oldWeekProgram?.apply {
            val programScheduleCopy = programSchedule.copyOf()
            programScheduleMonday = programScheduleCopy[0] ?: programScheduleMonday
            programScheduleTuesday = programScheduleCopy[1] ?: programScheduleTuesday
            programScheduleWednesday = programScheduleCopy[2] ?: programScheduleWednesday
            programScheduleThursday = programScheduleCopy[3] ?: programScheduleThursday
            programScheduleFriday = programScheduleCopy[4] ?: programScheduleFriday
            programScheduleSaturday = programScheduleCopy[5] ?: programScheduleSaturday
            programScheduleSunday = programScheduleCopy[6] ?: programScheduleSunday
        }
    }

    override fun goBack() {
        Navigator.goBack(fragmentManager)
    }

    /**
     * Uses the same compare as save. If anything differs, a dialog asks whether to save: "yes"
     * saves and navigates back only on success, while "no" leaves without sending, though
     * generateChanges has already written the edits into oldWeekProgram.
     */
    override fun handleBackClicked() {
        generateChanges()
        var isDifferent = false
        for (i in 0 until WEEK_DAY_MAX) {
            if (programSchedule[i] != originalProgramSchedule[i]) {
                isDifferent = true
                break
            }
        }
        if (isDifferent) {
            AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
                .setTitle(TranslationData.t("save_changes"))
                .setMessage(TranslationData.t("save_changes_warning"))
                .setPositiveButton(TranslationData.t("yes")) { dialog, which ->
                    saveCWPClicked()
                }
                .setNegativeButton(TranslationData.t("no")) { dialog, which ->
                    goBack()
                }.show()
        } else {
            goBack()
        }
    }

    /**
     * Registers this fragment with MainActivity as its back-press listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).setOnBackPressedListener(this)
    }
}
