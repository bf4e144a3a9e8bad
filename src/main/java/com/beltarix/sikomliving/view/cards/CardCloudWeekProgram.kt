/*
 * Shows a cloud week program as two state tiles (enabled and disabled) plus an edit button.
 * Pressing a tile records the requested state in lastSentState, then queues and applies it through
 * a CloudWeekManager. The manager's callback turns the outcome into a "state" EntityChange
 * carrying "success" or "failure" feedback and passes it to update, which plays a one-second
 * feedback animation and then restyles the tiles from the program's enumState. update also swaps
 * in a fresh program from AppData on a "program" change, and with null changes it simply resets
 * the tiles. The views are lateinit, so setupContent must run before the first update or any
 * restyling.
 */
package com.beltarix.sikomliving.view.cards

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.EntityChange
import com.beltarix.sikomliving.data.models.entity.CloudWeekProgram
import com.beltarix.sikomliving.data.models.entity.Entity
import com.beltarix.sikomliving.utils.CloudWeekManager
import com.beltarix.sikomliving.utils.CloudWeekManagerCallback
import com.beltarix.sikomliving.utils.Navigator
import com.beltarix.sikomliving.utils.Utility
import com.beltarix.sikomliving.view.fragments.CloudWeekProgramConfigurationFragment

class CardCloudWeekProgram(context: Context, parentFragment: Fragment, cloudWeekProgram: CloudWeekProgram) :
    Card(context, cloudWeekProgram) {

    /**
     * Built in init with a callback that feeds each request's outcome back into this card's own
     * update.
     */
    private val cloudWeekManager: CloudWeekManager
    var parentFragment: Fragment
    var cloudWeekProgram: CloudWeekProgram
    lateinit var enableButton: RelativeLayout
    lateinit var disableButton: RelativeLayout
    lateinit var editButton: RelativeLayout
    lateinit var progressBarEnable: ProgressBar
    lateinit var progressBarDisable: ProgressBar

    lateinit var enableButtonText: TextView
    lateinit var disableButtonText: TextView
    lateinit var disableButtonIcon: ImageView
    lateinit var enableButtonIcon: ImageView

    lateinit var rippleOverlayEnable: FrameLayout
    lateinit var rippleOverlayDisable: FrameLayout

    /**
     * Holds the state sent by the last press until the manager reports back, and is null between
     * requests; a later press before the callback arrives overwrites it, so the callback reports
     * the latest value.
     */
    private var lastSentState: Int? = null

    init {
        this.parentFragment = parentFragment
        this.cloudWeekProgram = cloudWeekProgram

        this.cloudWeekManager =
            CloudWeekManager(object : CloudWeekManagerCallback {
                override fun onSuccess() {
                    // On success a synthetic "state" change is built from the sent state; pressing
                    // enable sends 1, so value "1" with feedback "success" makes update animate
                    // the enable tile. If lastSentState is null, "0" is used and the disable tile
                    // gets the feedback.
                    update(this@CardCloudWeekProgram.cloudWeekProgram, arrayListOf<EntityChange>(EntityChange("state",(lastSentState?.toString()?: "0"),false).apply {
                        feedbackValue = "success"
                    }))
                    // Cleared only after update has run, so the change value above was already
                    // taken from the sent state.
                    lastSentState = null
                }

                override fun onError(error: String) {
                        // Same change as on success but with feedback "failure", which update
                        // shows with the error tile, icon and text before the toast below.
                        update(this@CardCloudWeekProgram.cloudWeekProgram, arrayListOf<EntityChange>(EntityChange("state",(lastSentState?.toString()?: "0"),false).apply {
                            feedbackValue = "failure"
                        }))
                    Log.e("CardCloudWeekProgram", "Failed to update week program state: $error")
                    // Show the error to the user
                    Toast.makeText(context, "Error: $error", Toast.LENGTH_SHORT).show()
                    lastSentState = null
                }

            })

        setupHeader()
        setupContent()

        // Initial render with null changes: both tiles enabled, spinners hidden, look taken from
        // enumState; this needs the views that setupContent has already bound.
        update(this.cloudWeekProgram,null)
    }

    override fun setupHeader() {
        cardTitle.setText(TranslationData.t("week_program"))
        helpText.setText(TranslationData.t("help_card_cloud_week_program"))
    }

    override fun setupContent() {
        // Inflated without a parent and attached to cardContent further down, once every view has
        // been looked up and styled.
        val contentView = LayoutInflater.from(context).inflate(R.layout.card_cloud_week_program, null)
        disableButton = contentView.findViewById<RelativeLayout>(R.id.button_disable)
        enableButton = contentView.findViewById<RelativeLayout>(R.id.button_enable)
        editButton = contentView.findViewById<RelativeLayout>(R.id.button_edit)
        // Each tile holds children with the same ids (progress_bar, main_text, main_icon,
        // ripple_overlay), so these lookups are made on the tile and not on contentView, which
        // would return the same first match for both tiles.
        progressBarEnable = enableButton.findViewById<ProgressBar>(R.id.progress_bar)
        progressBarDisable = disableButton.findViewById<ProgressBar>(R.id.progress_bar)

        disableButtonText = disableButton.findViewById<TextView>(R.id.main_text)
        disableButtonIcon = disableButton.findViewById<ImageView>(R.id.main_icon)
        enableButtonText = enableButton.findViewById<TextView>(R.id.main_text)
        enableButtonIcon = enableButton.findViewById<ImageView>(R.id.main_icon)


        rippleOverlayDisable = disableButton.findViewById<FrameLayout>(R.id.ripple_overlay)
        rippleOverlayEnable = enableButton.findViewById<FrameLayout>(R.id.ripple_overlay)


        val editText = editButton.findViewById<TextView>(R.id.main_text)
        val editIcon = editButton.findViewById<ImageView>(R.id.main_icon)

        // Starting look only; setButtonsBasedOnState overwrites colours, typefaces and enabled
        // state from the program's state.
        disableButtonText.setText(TranslationData.t("disabled"))
        disableButtonText.setTextColor(ContextCompat.getColor(context, R.color.text_white))

        enableButtonText.setText(TranslationData.t("enabled"))
        enableButtonText.setTextColor(ContextCompat.getColor(context, R.color.text_white))

        editText.setText(TranslationData.t("edit"))

        disableButton.setBackground(ContextCompat.getDrawable(context, R.drawable.tile_off))
        enableButton.setBackground(ContextCompat.getDrawable(context, R.drawable.tile_on))


        disableButtonIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_power_black_36dp))
        enableButtonIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_calendar_text_black_36dp))

        editButton.setBackground(ContextCompat.getDrawable(context, R.color.transparent))
        editText.setTextColor(ContextCompat.getColor(context, R.color.comfort))
        editIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_edit_black_18))
        editIcon.setColorFilter(ContextCompat.getColor(context, R.color.comfort))

        // Fixes the edit row at 40dp; the params object is assigned back so that the new height
        // takes effect in layout.
        var lp = editButton.layoutParams
        lp.height = Utility.getValueForDp(context, 40)
        editButton.layoutParams = lp

        val padding = Utility.getValueForDp(context, 5)
        editButton.setPadding(padding, 0, padding, 0)

        cardContent.addView(contentView)

        disableButton.setOnClickListener {
            pressedDisableButton()
        }

        enableButton.setOnClickListener {
            pressedEnableButton()
        }

        editButton.setOnClickListener {
            pressedEdit()
        }
    }

    /**
     * The active tile is drawn flat (elevation 0), filled, with white bold text, and is disabled
     * so it cannot be pressed again; the other tile is raised to elevation 5, faded and clickable.
     * Any other state shows both tiles faded and clickable. Elevation is only set on API 21 and
     * above.
     */
    private fun setButtonsBasedOnState() {
        when (cloudWeekProgram.enumState) {
            CloudWeekProgram.State.DISABLED -> {
                if (Build.VERSION.SDK_INT >= 21) {
                    disableButton.setElevation(0f)
                }
                disableButton.setBackground(ContextCompat.getDrawable(context, R.drawable.tile_off))
                disableButtonIcon.setColorFilter(ContextCompat.getColor(context, R.color.text_white))
                disableButtonText.setTextColor(ContextCompat.getColor(context, R.color.text_white))
                disableButtonText.setTypeface(Typeface.DEFAULT_BOLD)
                disableButton.setEnabled(false)

                if (Build.VERSION.SDK_INT >= 21) {
                    enableButton.setElevation(5f)
                }
                enableButton.setBackground(ContextCompat.getDrawable(context, R.drawable.tile_unselected))
                enableButtonIcon.setColorFilter(ContextCompat.getColor(context, R.color.text_faded))
                enableButtonText.setTextColor(ContextCompat.getColor(context, R.color.text_faded))
                enableButtonText.setTypeface(Typeface.DEFAULT)
                enableButton.setEnabled(true)
            }

            CloudWeekProgram.State.ENABLED -> {
                if (Build.VERSION.SDK_INT >= 21) {
                    disableButton.setElevation(5f)
                }
                disableButton.setBackground(ContextCompat.getDrawable(context, R.drawable.tile_unselected))
                disableButtonIcon.setColorFilter(ContextCompat.getColor(context, R.color.text_faded))
                disableButtonText.setTextColor(ContextCompat.getColor(context, R.color.text_faded))
                disableButtonText.setTypeface(Typeface.DEFAULT)
                disableButton.setEnabled(true)

                if (Build.VERSION.SDK_INT >= 21) {
                    enableButton.setElevation(0f)
                }
                enableButton.setBackground(ContextCompat.getDrawable(context, R.drawable.tile_on))
                enableButtonIcon.setColorFilter(ContextCompat.getColor(context, R.color.text_white))
                enableButtonText.setTextColor(ContextCompat.getColor(context, R.color.text_white))
                enableButtonText.setTypeface(Typeface.DEFAULT_BOLD)
                enableButton.setEnabled(false)
            }

            else -> {
                disableButton.setBackground(ContextCompat.getDrawable(context, R.drawable.tile_unselected))
                disableButtonIcon.setColorFilter(ContextCompat.getColor(context, R.color.text_faded))
                disableButtonText.setTextColor(ContextCompat.getColor(context, R.color.text_faded))
                disableButtonText.setTypeface(Typeface.DEFAULT)
                disableButton.setEnabled(true)

                enableButton.setBackground(ContextCompat.getDrawable(context, R.drawable.tile_unselected))
                enableButtonIcon.setColorFilter(ContextCompat.getColor(context, R.color.text_faded))
                enableButtonText.setTextColor(ContextCompat.getColor(context, R.color.text_faded))
                enableButtonText.setTypeface(Typeface.DEFAULT)
                enableButton.setEnabled(true)
            }
        }

        // Gives the same typefaces as the when branches, bold only for the tile whose state
        // matches.
        enableButtonText.setTypeface(if (cloudWeekProgram.enumState === CloudWeekProgram.State.ENABLED) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        disableButtonText.setTypeface(if (cloudWeekProgram.enumState === CloudWeekProgram.State.DISABLED) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)

        // Text and icons are restored because showFeedbackAnimation replaces them with
        // "ok"/"error" and a check or error icon.
        disableButtonText.setText(TranslationData.t("disabled"))
        enableButtonText.setText(TranslationData.t("enabled"))

        disableButtonIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_power_black_36dp))
        enableButtonIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_calendar_text_black_36dp))
    }


    /**
     * Handles each change in list order, so a "program" change earlier in the list decides which
     * program later feedback restyles from. A null list is treated as a full reset, not as "no
     * changes".
     */
    override fun update(entity: Entity, entityChanges: ArrayList<EntityChange>?) {
        if (entityChanges == null) {
            // Clears any pending or disabled look left over from an earlier request before styling
            // from the stored state.
            disableButton.setEnabled(true)
            enableButton.setEnabled(true)
            progressBarEnable.visibility = View.GONE
            progressBarDisable.visibility = View.GONE
            setButtonsBasedOnState()
            return
        }

        for (entityChange in entityChanges) {
            // Replaces the held program with the first AppData program that has the same deviceId;
            // if none matches, the current one is kept.
            if (entityChange.propertyName == "program") {
                val programs: List<CloudWeekProgram> = AppData.getInstance().cloudWeekPrograms
                var selectedProgram: CloudWeekProgram? = null
                for (program in programs) {
                    if (program.deviceId == (cloudWeekProgram.deviceId)) {
                        selectedProgram = program
                        break
                    }
                }
                if (selectedProgram != null) cloudWeekProgram = selectedProgram
            }

            if (entityChange.propertyName == "state") {
                // Only "1" means enable; any other value, including "0", is handled as the disable
                // tile.
                if (entityChange.value == "1") {
                    // While the change is updating, the tile cannot be pressed and its background
                    // is dimmed to alpha 200 of 255; mutate keeps this alpha off other views that
                    // use the same drawable.
                    enableButton.setEnabled(!entityChange.isUpdating())
                    // The spinner is moved to this tile whether or not the change is still
                    // updating.
                    showProgress(true)
                    if (entityChange.isUpdating()) {
                        enableButton.getBackground().mutate().setAlpha(200)
                        enableButtonText.setTypeface(Typeface.DEFAULT_BOLD)
                        rippleOverlayEnable.visibility = View.VISIBLE
                        rippleOverlayEnable.isPressed = false
                        styleProgressBar(progressBarEnable, R.color.text_white)
                    }
                } else {
                    disableButton.setEnabled(!entityChange.isUpdating())
                    showProgress(false)
                    if (entityChange.isUpdating()) {
                        disableButton.getBackground().mutate().setAlpha(200)
                        disableButtonText.setTypeface(Typeface.DEFAULT_BOLD)
                        rippleOverlayDisable.visibility = View.VISIBLE
                        rippleOverlayDisable.isPressed = false
                        styleProgressBar(progressBarDisable, R.color.text_white)
                    }
                }
            }

            // The same value check picks the enable or disable set of views; e.g. a failure with
            // value "0" animates the disable tile, its icon, text and spinner.
            if (entityChange.feedbackValue == "failure") {
                showFeedbackAnimation(
                    context,
                    false,
                    if ((entityChange.value == "1")) rippleOverlayEnable else rippleOverlayDisable,
                    if ((entityChange.value == "1")) enableButton else disableButton,
                    if ((entityChange.value == "1")) enableButtonIcon else disableButtonIcon,
                    if ((entityChange.value == "1")) enableButtonText else disableButtonText,
                    if ((entityChange.value == "1")) progressBarEnable else progressBarDisable
                )
            } else if (entityChange.feedbackValue == "success") {
                // Success plays the same animation with the tile_on background, the ok ripple and
                // a check icon.
                showFeedbackAnimation(
                    context,
                    true,
                    if ((entityChange.value == "1")) rippleOverlayEnable else rippleOverlayDisable,
                    if ((entityChange.value == "1")) enableButton else disableButton,
                    if ((entityChange.value == "1")) enableButtonIcon else disableButtonIcon,
                    if ((entityChange.value == "1")) enableButtonText else disableButtonText,
                    if ((entityChange.value == "1")) progressBarEnable else progressBarDisable
                )
            }
        }
    }

    /**
     * Takes a colour resource id. On API 21 and below the indeterminate drawable is tinted through
     * a mutated copy and scaled to half height; above 21 it is only scaled to double height and
     * keeps its own colour.
     */
    private fun styleProgressBar(progressBar: ProgressBar?, textColorId: Int) {
        val color = ContextCompat.getColor(context, textColorId)
        if (Build.VERSION.SDK_INT <= 21) {
            progressBar!!.getIndeterminateDrawable().mutate()
                .setColorFilter(color, PorterDuff.Mode.SRC_IN)
            progressBar.setScaleY(0.5f)
        } else {
            progressBar!!.setScaleY(2f)
        }
    }

    /**
     * Only one spinner is shown at a time: true shows the enable tile's spinner and hides the
     * other.
     */
    private fun showProgress(enable: Boolean) {
        if (enable) {
            progressBarEnable.visibility = View.VISIBLE
            progressBarDisable.visibility = View.GONE
        } else {
            progressBarEnable.visibility = View.GONE
            progressBarDisable.visibility = View.VISIBLE
        }
    }

    /**
     * The spinner appears on the pressed tile before the request is sent, so it shows even if the
     * callback is slow.
     */
    private fun pressedDisableButton() {
        showProgress(false)
        toggleWeekProgram(0)
    }


    private fun pressedEnableButton() {
        showProgress(true)
        toggleWeekProgram(1)
    }

    /**
     * Sets lastSentState before queueing so the callback can tell which tile to give feedback on;
     * the action is queued and applied at once, one request per press.
     */
    private fun toggleWeekProgram(state: Int) {
        lastSentState = state
        cloudWeekManager.addActionForEntity(cloudWeekProgram, "state", state.toString())
        cloudWeekManager.applyActions()
    }

    /**
     * Opens the configuration screen with the program converted by toOldWeekProgram, through the
     * parent fragment's fragment manager and a fixed tag.
     */
    private fun pressedEdit() {
        var fragment = CloudWeekProgramConfigurationFragment()
        fragment.setCWProgram(cloudWeekProgram.toOldWeekProgram(cloudWeekProgram))
        Navigator.addFragment(parentFragment.fragmentManager, fragment, "CLOUD_WEEK_PROGRAM_FRAGMENT", null)
    }

    /**
     * Temporarily restyles one tile as a result: tile_on or tile_secured background, ok or error
     * ripple, check or error icon in white, "ok" or "error" text, spinner hidden. After 1000 ms
     * the ripple is hidden and the tile look is rebuilt from enumState.
     */
    private fun showFeedbackAnimation(
        context: Context,
        success: Boolean,
        rippleView: View,
        backgroundView: View,
        icon: ImageView,
        textView: TextView,
        progressBar: ProgressBar
    ) {
        // Set appropriate colors based on success or error
        backgroundView.setBackground(ContextCompat.getDrawable(if (success) context else context ,if (success) R.drawable.tile_on else R.drawable.tile_secured))
        // The ripple overlay carries the result colour and is fade-animated for 1000 ms, matching
        // the reset delay below.
        rippleView.setBackground(ContextCompat.getDrawable(context  ,if (success) R.drawable.feedback_ok else R.drawable.feedback_error))

        rippleView.visibility = View.VISIBLE
        // Set pressed so the ripple background can show its pressed state during the fade; it is
        // set back to false in the reset.
        rippleView.isPressed = true
        // Set the icon for success or error
        icon.setImageDrawable(ContextCompat.getDrawable(context,
            if (success) R.drawable.ic_check_black_36dp else R.drawable.baseline_error_outline_black_36
        ))
        icon.setColorFilter(ContextCompat.getColor(context, R.color.white))
        
        icon.visibility = View.VISIBLE

        // Set text
        textView.setText(TranslationData.t(if (success) "ok" else "error"))
        textView.setTextColor(ContextCompat.getColor(context, R.color.white))

        progressBar.visibility = View.GONE

        // Animate the ripple effect
        Utility.showFadeAnimation(1000, rippleView)

        // Reset the view after the animation duration
        entity.getFeedbackHandler().removeCallbacksAndMessages(null)
        // Pending resets on the entity's feedback handler are cleared first, so a second result
        // within a second restarts the 1000 ms timer and does not end the newer animation early.
        entity.getFeedbackHandler().postDelayed(Runnable {
            rippleView.visibility = View.GONE
            rippleView.isPressed = false
            // Restores the normal tile look from the program's current state; the text and icons
            // the animation replaced are put back there as well.
            setButtonsBasedOnState() // Reset to original state
        }, 1000)
    }
}
