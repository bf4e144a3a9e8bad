/*
 * Lets the user enter an Easee charger ID, starts pairing through EaseePairingService and reports
 * the result in a translated dialog. The fragment passes itself to the service as the callback.
 * onOk and onError hide the progress indicator and hand a result key to showDialog. showDialog
 * picks the title and message translation keys and, once the dialog is dismissed, either pops the
 * back stack or opens the account-linking screen. Callbacks that arrive after the view is
 * destroyed are dropped.
 */
package com.beltarix.sikomliving.view.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.AuxiliaryEquipment
import com.beltarix.sikomliving.databinding.FragmentPairEaseeDeviceBinding
import com.beltarix.sikomliving.network.EaseePairingService
import com.beltarix.sikomliving.utils.Navigator
import com.beltarix.sikomliving.view.activities.MainActivity

/**
 * auxiliaryEquipment supplies the toolbar title and is passed on to LinkEaseeAccountFragment when
 * the account must be linked.
 */
class PairEaseeDeviceFragment(val auxiliaryEquipment: AuxiliaryEquipment): Fragment(),
    MainActivity.OnBackPressedListener, EaseePairingService.EaseePairingCallback {

    /**
     * Except for EaseeChargerPairingSuccess, which onOk uses, these keys are matched against the
     * error strings that EaseePairingService passes to onError.
     */
    companion object {
        const val FRAGMENT_TAG = "PAIR_EASEE_DEVICE_FRAGMENT"
        const val EaseeChargerPairingSuccess = "EaseeChargerPairingSuccess"
        const val EaseeChargerPairingFailure = "EaseeChargerPairingFailure"
        const val AlreadyPaired = "AlreadyPaired"
        const val EntityNotFound = "EntityNotFound"
        const val EaseeInvalidUserChargerId = "EaseeInvalidUserChargerId"
        const val EaseeMissingCredentials = "EaseeMissingCredentials"
        const val EaseeExpiredCredentials = "EaseeExpiredCredentials"
        const val CustomerNotLinkedWithEasee = "CustomerNotLinkedWithEasee"
    }

    private var _binding: FragmentPairEaseeDeviceBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and throws outside that window, so the
     * callbacks read _binding instead.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPairEaseeDeviceBinding.inflate(inflater, container, false)
        binding.titleLabel.text = TranslationData.t("pair_easee_home_charger_title")
        binding.titleInfoText.text = TranslationData.t("pair_easee_home_charger_info_text")
        binding.chargerIdLabel.text = TranslationData.t("charger_id")
        binding.pairingButton.text = TranslationData.t("pair")
        binding.pairingProgress.visibility = View.INVISIBLE
        binding.pairingButton.setOnClickListener {
            val chargerId = binding.chargerIdEditText.text.toString()
            // An empty ID is ignored silently: no request is sent and no progress is shown.
            if (chargerId.isNotEmpty()) {
                EaseePairingService(this, requireActivity().supportFragmentManager).pairEaseeDevice(
                    chargerId)
                // The progress indicator stays visible until onOk or onError hides it again.
                binding.pairingProgress.visibility = View.VISIBLE
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onOk() {
        // If the view was already destroyed, the method returns here, so neither the progress
        // update nor the dialog happens.
        val binding = _binding ?: return
        binding.pairingProgress.visibility = View.INVISIBLE
        showDialog(EaseeChargerPairingSuccess)
    }

    override fun onError(error: String) {
        val binding = _binding ?: return
        binding.pairingProgress.visibility = View.INVISIBLE
        showDialog(error)
    }

    private fun showDialog(key: String) {

        // Keys not listed fall back to the generic texts. For example, EaseeExpiredCredentials
        // shows the generic error, yet the dismiss listener still routes it to account linking.
        val (title, message) = when (key) {
            EaseeChargerPairingSuccess -> "dialog_title_easee_charger_pairing_success" to "dialog_message_easee_charger_pairing_success"
            EaseeChargerPairingFailure -> "dialog_title_easee_charger_pairing_failure" to "dialog_message_easee_charger_pairing_failure"
            AlreadyPaired -> "dialog_title_already_paired" to "dialog_message_already_paired"
            EntityNotFound -> "dialog_title_charger_not_found" to "dialog_message_charger_not_found"
            EaseeInvalidUserChargerId -> "dialog_title_invalid_user_charger_id" to "dialog_message_invalid_user_charger_id"
            else -> "dialog_title_generic_error" to "dialog_message_generic_error"
        }

        // The OK button has no action of its own. All navigation sits in the dismiss listener, so
        // it runs however the dialog is closed.
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(TranslationData.t(title))
            .setMessage(TranslationData.t(message))
            .setPositiveButton(R.string.ok) { dialog, _ -> }
            .setOnDismissListener {
                val supportFragmentManager = requireActivity().supportFragmentManager
                // Keys that match neither branch leave the user on this screen, so they can
                // correct the ID and retry.
                when (key) {
                    EaseeChargerPairingSuccess -> Navigator.popEntireBackStackExceptMain(supportFragmentManager)
                    EaseeMissingCredentials, EaseeExpiredCredentials, CustomerNotLinkedWithEasee -> // Navigate to LinkEaseeAccountFragment
                        Navigator.replaceFragment(
                            supportFragmentManager,
                            LinkEaseeAccountFragment(auxiliaryEquipment),
                            "LINK_EASEE_ACCOUNT_FRAGMENT",
                            Navigator.Animation.FADE_FAST,
                            0
                        )
                }
            }
            .create()
            .show()
    }

    /**
     * Sets up the given `Toolbar`, `TextView` and `Menu` to fit `this` `Fragment`.
     *
     * @param toolbar: the `Toolbar` object
     * @param toolbarTitle: the toolbar `TextView`
     * @param toolbarMenu: the `Menu` object
     * @param backIcon: the icon of the back button
     */
    fun setupToolbar(toolbar: Toolbar, toolbarTitle: TextView, toolbarMenu: Menu, backIcon: Drawable?) {

        // The title is the equipment's product name, and the menu is cleared so that this screen
        // shows no toolbar actions.
        toolbarTitle.text = auxiliaryEquipment.getProductName()
        toolbar.navigationIcon = backIcon
        toolbar.setNavigationOnClickListener {
            handleBackClicked()
        }
        toolbarMenu.clear()
    }

    /**
     * Navigates back when the back button is pressed.
     */
    override fun handleBackClicked() {
        Navigator.goBack(requireActivity().supportFragmentManager)
    }

    /**
     * Registering here makes MainActivity forward back presses to handleBackClicked, which
     * navigates back in the same way as the toolbar's back icon.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attach the OnBackPressedListener
        (activity as MainActivity).setOnBackPressedListener(this)
    }
}
