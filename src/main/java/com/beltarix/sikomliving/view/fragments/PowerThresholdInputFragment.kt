/*
 * Shows and edits the stored power-usage threshold of one entity, and shows an information text
 * that ends in a tappable link. When the view is created, updatePowerThreshold writes the current
 * value into the input field and attaches a dialog that validates the new value and saves it on
 * the entity. The save button, the toolbar's back arrow and the activity's back press all lead to
 * handleBackClicked, which navigates back. The binding holds views only between onCreateView and
 * onDestroyView.
 */
package com.beltarix.sikomliving.view.fragments

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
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
import com.beltarix.sikomliving.databinding.FragmentSetPowerThresholdInputBinding
import com.beltarix.sikomliving.utils.AlertDialogCreator
import com.beltarix.sikomliving.utils.Navigator
import com.beltarix.sikomliving.view.activities.MainActivity

class PowerThresholdInputFragment(var entity: Entity) : Fragment(),
    MainActivity.OnBackPressedListener {

    private var _binding: FragmentSetPowerThresholdInputBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    companion object {
        const val FRAGMENT_TAG = "POWER_THRESHOLD_INPUT_FRAGMENT"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSetPowerThresholdInputBinding.inflate(inflater, container, false)

        // Needs _binding to be set already, because setup writes straight into the bound views.
        setupPowerThreshold()

        // The value is saved when the dialog is confirmed, so this button only navigates back.
        binding.saveValueButton.setOnClickListener {
            handleBackClicked()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupPowerThreshold() {
        updatePowerThreshold()

        // Spannable string for the information text followed by the link
        val generalInformation = TranslationData.t("power_regulation_general_information") + " "
        val linkHyperlink = TranslationData.t("our_sites")
        val linkSpanBuilder = SpannableString(generalInformation + linkHyperlink)

        // The link starts right after the information text and its trailing space, e.g. "Read more
        // " (10 characters) followed by "here" gives a span from 10 to 14.
        val index = generalInformation.length
        var urlAddress = AppData.getInstance().energyController.getPropertyAsString("ams_energy_control_resource_link")
        // A fixed address is used when the energy controller has no value for this property or the
        // value is empty.
        if (urlAddress.isNullOrEmpty())
            urlAddress = "https://www.vendor.example/energistyring/"
        linkSpanBuilder.setSpan(
            URLSpan(urlAddress),
            index,
            index + linkHyperlink.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The colour span covers the same range as the URLSpan, so only the link text is tinted.
        linkSpanBuilder.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.comfort)),
            index,
            index + linkHyperlink.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.powerThresholdInputInfo1.text = TranslationData.t("power_limit_threshold_input_info_1")
        binding.powerThresholdInputInfo2.text = TranslationData.t("power_limit_threshold_input_info_2")

        binding.editText.setTextColor(resources.getColor(R.color.regulated))
        binding.saveValueButton.text = TranslationData.t("save")

        binding.powerTip1Text.text = TranslationData.t("power_limit_threshold_tip_1")
        binding.powerTip2Text.text = TranslationData.t("power_limit_threshold_tip_2")
        binding.powerTip3Text.text = TranslationData.t("power_limit_threshold_tip_3")

        binding.linkInfoText.text = linkSpanBuilder
        // URLSpan only reacts to taps when the TextView uses LinkMovementMethod.
        binding.linkInfoText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun updatePowerThreshold() {
        // This value is shown in the field and is also the fallback when the new input is
        // rejected.
        val previousText = entity.getPropertyAsString("ams_power_usage_threshold")
        val regex = Regex("[0-9]+")

        val alertDialogCreator = AlertDialogCreator(
            requireContext(),
            previousText
        )

        // Runs when the dialog is confirmed and reads whatever text the AlertDialogCreator made in
        // this call holds.
        val newAlertDialogCallback: DialogInterface.OnClickListener =
            DialogInterface.OnClickListener { _, _ ->
                var newText: String = alertDialogCreator.textValue

                // Empty or unchanged input falls back to the previous value
                if (newText == "" || newText == previousText) {
                    newText = previousText
                }
                // matches() needs the whole string to be digits, so "1500" passes while "1500 W",
                // "-5" or "1.5" are rejected and the previous value is kept.
                if (!regex.matches(newText)) {
                    MainActivity.broadcast(context, "BROADCAST_EDIT_TEXT_INVALID_INPUT")
                    newText = previousText
                }

                // Saves either the checked input or the previous value, so a valid value is never
                // replaced by invalid text.
                entity.setProperty("ams_power_usage_threshold", newText)
                // Runs the method again, which reads the new stored value, shows it in the field
                // and attaches a new dialog whose fallback is that value.
                updatePowerThreshold()
            }

        // The unit is added only for display; the stored property holds the digits alone.
        binding.editText.setText("$previousText W")
        binding.editText.setOnClickListener {
            alertDialogCreator.createDialogAMSInput(
                TranslationData.t("set_power_limit"),
                null,
                newAlertDialogCallback,
                3,
                "W"
            )
        }
    }

    /**
     * Called from outside the fragment to set the shared toolbar's title and back arrow and to
     * clear menu items left by the previous screen.
     */
    fun setupToolbar(
        toolbar: Toolbar,
        toolbarTitle: TextView,
        toolbarMenu: Menu,
        backIcon: Drawable?
    ) {
        toolbarTitle.text = TranslationData.t("set_power_limit")
        toolbar.setNavigationIcon(backIcon)
        toolbar.setNavigationOnClickListener {
            handleBackClicked()
        }
        toolbarMenu.clear()
    }

    override fun handleBackClicked() {
        Navigator.goBack(requireActivity().supportFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mainActivity = activity as MainActivity
        // Makes the activity's back press call handleBackClicked here; the cast throws if the host
        // is not a MainActivity.
        mainActivity.setOnBackPressedListener(this)
    }

}
