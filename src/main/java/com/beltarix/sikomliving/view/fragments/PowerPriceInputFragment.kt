/*
 * Lets the user set an entity's low or high power price threshold, with isMax choosing the mode.
 * In low mode the screen shows the region and the last 30 days' max, min and average prices, and
 * the threshold is typed in a dialog whose positive button writes it to the entity and redraws
 * through updatePowerPrice. In high mode the input field is hidden, and the save button shows the
 * current percentage and opens PowerPriceHighThresholdInputFragment on the same entity. Both modes
 * share the link text, the tips and the toolbar setup, and they register with MainActivity for
 * back presses.
 */
package com.beltarix.sikomliving.view.fragments

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity
import com.beltarix.sikomliving.databinding.FragmentSetPowerPriceInputBinding
import com.beltarix.sikomliving.utils.AlertDialogCreator
import com.beltarix.sikomliving.utils.Navigator
import com.beltarix.sikomliving.utils.Utility
import com.beltarix.sikomliving.view.activities.MainActivity

class PowerPriceInputFragment(var isMax: Boolean, var entity: Entity) : Fragment(), MainActivity.OnBackPressedListener {

    companion object {
        const val FRAGMENT_TAG = "POWER_PRICE_INPUT_FRAGMENT"
    }

    private var _binding: FragmentSetPowerPriceInputBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSetPowerPriceInputBinding.inflate(inflater, container, false)
        setupPowerPrice()
        // In low mode the value is already stored when the dialog is confirmed, so the button only
        // goes back. In high mode it opens the list of allowed thresholds.
        binding.saveValueButton.setOnClickListener {
            if (isMax) {
                onClickListenerPowerPriceHigh()
            } else {
                handleBackClicked()
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Calls updatePowerPrice first, which fills powerPriceInputInfo in low mode; in high mode that
     * text is set further down instead.
     */
    private fun setupPowerPrice() {
        updatePowerPrice()
        val generalInfo1 = TranslationData.t("power_regulation_general_information") + " "
        val generalInfo2 = TranslationData.t("our_sites")

        val ss = SpannableString(generalInfo1 + generalInfo2)
        ss.apply {
            // The link covers only the trailing translated text, from the end of generalInfo1,
            // including its added space, to the end of the string.
            val start = generalInfo1.length
            val end = generalInfo1.length + generalInfo2.length

            val energyControlResourceLink = AppData.getInstance().energyController.getPropertyAsString("ams_energy_control_resource_link")
            // Uses a fixed address when the controller's link property is null or empty.
            val getActualResourceLink = if (energyControlResourceLink.isNullOrEmpty()) "https://www.vendor.example/energy-control/" else energyControlResourceLink
            setSpan(URLSpan(getActualResourceLink), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(resources.getColor(R.color.comfort)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if(isMax) {
            binding.powerPriceInputInfo.text = TranslationData.t("power_price_high_input_info_1")
        }
        binding.powerPriceInputInfo2.text = TranslationData.t(if(isMax) "power_price_high_input_info_2" else "power_price_low_input_info_2")
        binding.editText.setTextColor(resources.getColor(R.color.price))
        binding.priceTip1Text.text = TranslationData.t(if(isMax) "power_price_max_tip_1" else "power_price_tip_1")
        binding.priceTip2Text.text = TranslationData.t(if(isMax) "power_price_max_tip_2" else "power_price_tip_2")
        binding.priceTip3Text.text = TranslationData.t(if(isMax) "power_price_max_tip_3" else "power_price_tip_3")
        binding.linkInfoText.text = ss
        // LinkMovementMethod makes the URLSpan respond to taps.
        binding.linkInfoText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun tryRoundValue(value: String) : String {
        return Utility.round(value.toDouble() / 10.0, 0).toString().substringBefore(".")
    }

    private fun updatePowerPrice() {
        val currentPowerPriceLowThreshold= entity.getPropertyAsString("ams_power_price_low_threshold")
        val currentPowerPriceHighThreshold = entity.getPropertyAsString("ams_power_price_high_threshold")
        val priceMax = entity.getPropertyAsString("ams_power_price_high_last_30_days")
        val priceMin = entity.getPropertyAsString("ams_power_price_low_last_30_days")
        val priceAverage = entity.getPropertyAsString("ams_power_price_avg_last_30_days")
        val region = entity.getPropertyAsString("ams_power_region")

        val priceHigh = tryRoundValue(priceMax)
        val priceLow = tryRoundValue(priceMin)
        val priceAvg = tryRoundValue(priceAverage)

        if (!isMax) {
            val hint1 = TranslationData.t("power_price_low_input_info_1")
            val hint2 = " ($region)"
            val hint3 = " " + TranslationData.t("power_price_input_info_last_30_days")
            // trimIndent drops the first and last blank lines, which leaves a line break followed
            // by the translated label and a colon, so each label starts on its own line.
            val price1 = """
            
            ${TranslationData.t("max")}:
            """.trimIndent()

            val price2 = " $priceHigh øre/kWh."
            val price3 = """
            
            ${TranslationData.t("min")}:
            """.trimIndent()

            val price4 = " $priceLow øre/kWh."
            val price5 = """
            
            ${TranslationData.t("average")}:
            """.trimIndent()

            val price6 = " $priceAvg øre/kWh."

            // The spans below use running sums of the part lengths, so the parts must stay in this
            // order. Example: if hint1 has 10 characters and hint2 is " (X)" with 4, the region is
            // coloured from 10 to 14. Each price span covers only its value part, such as " 123
            // øre/kWh.", after its label.
            val ss = SpannableString("$hint1$hint2$hint3$price1$price2$price3$price4$price5$price6")
            ss.apply{
                setSpan(ForegroundColorSpan(resources.getColor(R.color.comfort)),
                    hint1.length, hint1.length + hint2.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                setSpan(ForegroundColorSpan(resources.getColor(R.color.price)),
                    hint1.length + hint2.length + hint3.length + price1.length,
                    hint1.length + hint2.length + hint3.length + price1.length + price2.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                setSpan(ForegroundColorSpan(resources.getColor(R.color.price)),
                    hint1.length + hint2.length + hint3.length + price1.length + price2.length + price3.length,
                    hint1.length + hint2.length + hint3.length + price1.length + price2.length + price3.length + price4.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                setSpan(ForegroundColorSpan(resources.getColor(R.color.price)),
                    hint1.length + hint2.length + hint3.length + price1.length + price2.length + price3.length + price4.length + price5.length,
                    hint1.length + hint2.length + hint3.length + price1.length + price2.length + price3.length + price4.length + price5.length + price6.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            binding.powerPriceInputInfo.text = ss

            binding.saveValueButton.text = TranslationData.t("save")
        }

        // High mode shows the stored percentage on the button instead of an input field. For
        // example, 20 becomes "20% " followed by the long translated label, with its case kept as
        // written.
        if(isMax) {
            binding.editText.visibility = View.GONE
            var string = entity.getPropertyAsString("ams_power_price_high_threshold")
            string += "% " + TranslationData.t("above_daily_average_long")
            binding.saveValueButton.text = string
            binding.saveValueButton.isAllCaps = false
        } else {
            binding.editText.visibility = View.VISIBLE
            // matches needs the whole text to be digits, so 25 passes while 2.5, -5 or text with
            // spaces fails.
            val regex = Regex("[0-9]+")
            val currentValue = if(isMax) currentPowerPriceHighThreshold.toString() else currentPowerPriceLowThreshold.toString()
            val alertDialogCreator = AlertDialogCreator(requireContext(), currentValue)
            // Confirming always writes the low threshold: the new digits if they are valid,
            // otherwise the value captured when the screen was drawn. It then redraws, so the
            // field and a fresh dialog show the result.
            val onPositiveClick = DialogInterface.OnClickListener { _, _ ->
                var currentValueUpdate = currentValue
                var valueToSet = alertDialogCreator.textValue
                // Empty or unchanged input falls back to the current value, which is still validated
                if(valueToSet == "" || valueToSet == currentValue) {
                    valueToSet = currentValue
                }
                if(!valueToSet.matches(regex)) {
                    // Invalid input is only reported through a broadcast; currentValueUpdate keeps
                    // the old value, so the entity ends up unchanged.
                    MainActivity.broadcast(context, "BROADCAST_EDIT_TEXT_INVALID_INPUT")
                } else {
                    currentValueUpdate = valueToSet
                }
                entity.setProperty("ams_power_price_low_threshold", currentValueUpdate)
                updatePowerPrice()
            }

            // Shows the low threshold with its unit, while the dialog is prefilled with the bare
            // value held by alertDialogCreator.
            binding.editText.setText("${currentPowerPriceLowThreshold} øre/kWh")
            binding.editText.setOnClickListener {
                alertDialogCreator.createDialogAMSInput(
                    TranslationData.t("power_price_low_input_title"),
                    null,
                    onPositiveClick,
                    3,
                    "øre/kWh"
                )
            }
        }
    }

    /**
     * Sets a title for the current mode, wires the back arrow to handleBackClicked and removes all
     * menu items.
     */
    fun setupToolbar(toolbar: Toolbar, toolbarTitle: TextView,
                     toolbarMenu: Menu, backIcon: Drawable?) {
        toolbarTitle.text = TranslationData.t(if(isMax) "power_price_high_input_title" else "power_price_low_input_title")
        toolbar.navigationIcon = backIcon
        toolbar.setNavigationOnClickListener { handleBackClicked() }
        toolbarMenu.clear()
    }

    private fun onClickListenerPowerPriceHigh() {
        // Passes the same entity on, so the choice made there is stored where this screen reads it
        // on its next draw.
        val fragment = context?.let { PowerPriceHighThresholdInputFragment(entity, it) }
        Navigator.replaceFragment(
            activity?.supportFragmentManager,
            fragment,
            PowerPriceHighThresholdInputFragment.FRAGMENT_TAG
        )
    }

    override fun handleBackClicked() {
        Navigator.goBack(requireActivity().supportFragmentManager)
    }

    /**
     * Registers for back presses once the view exists; the cast throws if the host is not
     * MainActivity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val handlingActivity = activity as MainActivity
        handlingActivity.setOnBackPressedListener(this)
    }
}
