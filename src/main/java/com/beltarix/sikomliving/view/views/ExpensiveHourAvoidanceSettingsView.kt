/*
 * Binds a settings row that lets the user switch expensive-hour avoidance on or off and pick a
 * power region from the entity's allowed list, with a help link built from entity data. The
 * constructor fills the labels, sets the switch and spinner from the entity's current properties,
 * and keeps the pending choices in two public fields. setAndSendChosenParameters later writes back
 * only changed, meaningful values. Throughout, the optional dialog fragment's button is shown or
 * hidden depending on whether avoidance is on and a real region is selected.
 */
package com.beltarix.sikomliving.view.views

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.AdapterView

import androidx.core.text.HtmlCompat

import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity
import com.beltarix.sikomliving.databinding.RowSettingsExpensiveHourAvoidanceBinding
import com.beltarix.sikomliving.view.adapters.SettingsSpinnerAdapter
import com.beltarix.sikomliving.view.fragments.ExpensiveHourAvoidanceDialogFragment

/**
 * When isSettings is true, the avoidance button, its info text and the switch are hidden. If the
 * fragment is null, every button-visibility call is skipped through the safe call.
 */
class ExpensiveHourAvoidanceSettingsView(context: Context, binding: RowSettingsExpensiveHourAvoidanceBinding, private val isSettings: Boolean, val entity: Entity, val expensiveHourAvoidanceDialogFragment: ExpensiveHourAvoidanceDialogFragment?) :View(context) {

    /**
     * These pending values are edited by the switch and spinner. They stay apart from the entity
     * until setAndSendChosenParameters compares them with its stored properties.
     */
    var expensiveHourAvoidanceActiveNewValue = entity.getPropertyAsBool("ams_expensive_hour_avoidance_active")
    var powerRegionNewValue: String = entity.getPropertyAsString("ams_power_region")

    init{
        val expensiveHourAvoidanceButton = binding.avoidExpensiveHoursView
        val expensiveHourAvoidanceLabel = binding.expensiveHourAvoidanceLabel
        val expensiveHourAvoidanceSwitch = binding.expensiveHourAvoidanceSwitch
        val expensiveHourAvoidanceInformation = binding.expensiveHourAvoidanceInfoText
        val powerRegionView = binding.powerRegionView
        val powerRegionLabel = binding.powerRegionLabel
        val powerRegionInfoText = binding.powerRegionInfoText
        val spinnerLinkInformation = binding.linkInfoText
        val spinnerLayout = powerRegionView
        val spinner = binding.dropdownSpinner
        expensiveHourAvoidanceLabel.text = TranslationData.t("avoid_expensive_hours")
        expensiveHourAvoidanceInformation.text = TranslationData.t("help_device_settings_avoid_expensive_hours")
        powerRegionLabel.text  = TranslationData.t("power_region")
        powerRegionInfoText.text = TranslationData.t("help_device_settings_power_region")
        val linkDisplayText = TranslationData.t("help_device_settings_power_region_resource_link_display_text")
        spinnerLinkInformation.isClickable = true
        spinnerLinkInformation.movementMethod = LinkMovementMethod.getInstance()
        val linkHref: String = entity.getPropertyAsString("ams_power_region_resource_link")
        // HtmlCompat parses this anchor into a clickable span, and the LinkMovementMethod set
        // above is what lets a tap on it open the link.
        val text = String.format("<a href='%s'>%s</a>", linkHref, linkDisplayText)
        spinnerLinkInformation.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

        var expensiveHourAvoidanceActive = entity.getPropertyAsBool("ams_expensive_hour_avoidance_active")


        if (isSettings) {
            expensiveHourAvoidanceButton.visibility = View.GONE
            expensiveHourAvoidanceInformation.visibility = View.GONE
            expensiveHourAvoidanceSwitch.visibility = View.GONE
        }

        expensiveHourAvoidanceSwitch.isChecked = expensiveHourAvoidanceActive

        // The initial button state checks the raw stored region, before the spinner step below may
        // replace powerRegionNewValue with the placeholder.
        if (expensiveHourAvoidanceActive && !powerRegionNewValue.equals("")){
            expensiveHourAvoidanceDialogFragment?.setDialogButtonVisibility(true)
        }
        else {
            expensiveHourAvoidanceDialogFragment?.setDialogButtonVisibility(false)
        }

        // Set up spinner for choosing dropdown value
        val powerRegionSetting: String = entity.getProperty("ams_power_region").value
        val powerRegionOptions: MutableList<String> = entity.getCommaSeparatedPropertyAsList("ams_allowed_power_regions")
        // The placeholder key goes in at index 0, so position 0 always means no region is chosen.
        // For example, allowed "a,b" becomes [set_power_region, a, b], and the real regions sit at
        // positions 1 and 2.
        powerRegionOptions.add(0, "set_power_region")


        val spinnerOptionArray = powerRegionOptions.toTypedArray()

        val adapter = SettingsSpinnerAdapter(context, R.layout.spinner_item_generic, spinnerOptionArray)

        spinner.adapter = adapter

        val position = adapter.getPosition(powerRegionSetting)

        // If the stored region is not among the options, getPosition returns -1. The pending value
        // then becomes the placeholder, which setAndSendChosenParameters refuses to write.
        if (position == -1){
            powerRegionNewValue = powerRegionOptions[0]
            spinner.setSelection(0)
        }
        else {
            powerRegionNewValue = powerRegionSetting
            spinner.setSelection(position)
        }

        val listener: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, pos: Int, id: Long) {

                // Picking the placeholder only hides the button; powerRegionNewValue keeps the
                // previously chosen region.
                if (pos != 0) {
                    powerRegionNewValue = powerRegionOptions[pos]
                    expensiveHourAvoidanceDialogFragment?.setDialogButtonVisibility(true)
                }
                else {
                    expensiveHourAvoidanceDialogFragment?.setDialogButtonVisibility(false)
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // Skip the initial selection event, then hand over to the real listener
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{

            // This first callback, fired for the initial setSelection, only swaps in the real
            // listener. That way the starting selection does not override the button state set
            // earlier.
            override fun onItemSelected(parent: AdapterView<*>?, view: View, pos: Int, id: Long) {
                spinner.onItemSelectedListener = listener
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        expensiveHourAvoidanceSwitch.setOnCheckedChangeListener{_, isChecked ->
            expensiveHourAvoidanceActiveNewValue = isChecked
            // spinnerLayout is the whole power-region view, so switching avoidance off hides the
            // region choice entirely.
            spinnerLayout.visibility = if (isChecked) View.VISIBLE else View.GONE

            // Turning avoidance on hides the dialog button unless a non-placeholder region is
            // selected. Turning it off shows the button.
            expensiveHourAvoidanceDialogFragment?.setDialogButtonVisibility(!isChecked || spinner.selectedItemPosition != 0)
                }
    }

    /**
     * This compares each pending value with the entity's current property and calls setProperty
     * only for those that differ.
     */
    fun setAndSendChosenParameters(){
        // The flag is stored as "1" or "0" and is written only when the switch differs from the
        // stored value.
        if(expensiveHourAvoidanceActiveNewValue != entity.getPropertyAsBool("ams_expensive_hour_avoidance_active")) {
            entity.setProperty("ams_expensive_hour_avoidance_active", if (expensiveHourAvoidanceActiveNewValue) "1" else "0")
        }

        // The region is written only when it changed and is neither the placeholder nor empty. For
        // example, stored "a" with pending "b" writes "b", while a pending "set_power_region"
        // writes nothing.
        if(powerRegionNewValue != entity.getPropertyAsString("ams_power_region")
            && powerRegionNewValue != "set_power_region"
            && powerRegionNewValue != ""){
                entity.setProperty("ams_power_region", powerRegionNewValue)
        }
    }
}
