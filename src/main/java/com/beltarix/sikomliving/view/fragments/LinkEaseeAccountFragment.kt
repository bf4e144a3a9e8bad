/*
 * Lets the user link an Easee account to an auxiliary equipment item and then moves on to device
 * pairing. A tap on Link starts an EaseePairingService request with this fragment as the callback
 * and shows a progress indicator. The service later answers through onOk or onError, which hide
 * the progress and show a translated result dialog. Only the success dialog navigates on
 * dismissal: it goes back and then opens PairEaseeDeviceFragment. While the view exists,
 * MainActivity routes back presses here.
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
import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.AuxiliaryEquipment
import com.beltarix.sikomliving.databinding.FragmentLinkEaseeAccountBinding
import com.beltarix.sikomliving.network.EaseePairingService
import com.beltarix.sikomliving.utils.Navigator
import com.beltarix.sikomliving.view.activities.MainActivity

class LinkEaseeAccountFragment(val auxiliaryEquipment: AuxiliaryEquipment) : Fragment(), MainActivity.OnBackPressedListener, EaseePairingService.EaseePairingCallback {
    /**
     * Nullable because the pairing callbacks can arrive after onDestroyView; the non-null getter
     * throws if it is used once this is cleared.
     */
    private var _binding: FragmentLinkEaseeAccountBinding? = null
    private val binding get() = _binding!!

    companion object {
        const val FRAGMENT_TAG = "LINK_EASEE_ACCOUNT_FRAGMENT"
        /**
         * These are matched against the string passed to onError, and against the internal success
         * marker, to pick the dialog texts.
         */
        const val InvalidUserPassword = "InvalidUserPassword"
        const val EmailNotVerified = "EmailNotVerified"
        const val PhoneNumberNotInStandardFormat = "PhoneNumberNotInStandardFormat"
        const val EaseeAccountLinkSuccess = "EaseeAccountLinkSuccess"
        const val EaseeAccountLinkFailure = "EaseeAccountLinkFailure"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentLinkEaseeAccountBinding.inflate(inflater, container, false)
        binding.titleLabel.text = TranslationData.t("link_easee_account_title")
        binding.titleInfoText.text = TranslationData.t("link_easee_account_info_text")

        binding.easeeUsernameLabel.text = TranslationData.t("easee_phone_number_or_email")
        binding.easeePasswordLabel.text = TranslationData.t("easee_password")
        binding.linkButton.text = TranslationData.t("link")

        // The progress indicator stays hidden until a link request is actually started.
        binding.linkingProgress.visibility = View.INVISIBLE


        binding.linkButton.setOnClickListener {
            val username = binding.easeeUsernameEditText.text.toString()
            val password = binding.easeePasswordEditText.text.toString()

            // An empty username is ignored silently, while an empty password is still sent; each
            // accepted tap creates a new service instance.
            if (username.isNotEmpty()) {
                EaseePairingService(this, requireActivity().supportFragmentManager).linkEaseeAccount(username, password)
                binding.linkingProgress.visibility = View.VISIBLE
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null  // Clear the binding reference when view is destroyed
    }

    override fun onOk() {
        // This uses a safe call because the request may finish after the view is gone; customer
        // data is refreshed either way.
        _binding?.linkingProgress?.visibility = View.INVISIBLE
        val appData = AppData.getInstance()

        appData.updateCustomerData(null)
        // The dialog is skipped when the view has been destroyed, since nobody is left to read it.
        if (_binding != null) showDialog(EaseeAccountLinkSuccess)
    }

    override fun onError(error: String) {
        _binding?.linkingProgress?.visibility = View.INVISIBLE
        // The error string goes straight to showDialog; for example, onError("Timeout") matches no
        // branch and shows the generic error texts.
        if (_binding != null) showDialog(error)
    }

    private fun showDialog(identifier: String) {
        // These generic keys stay in place for any identifier the when block does not list.
        var dialogTitle = "dialog_title_generic_error"
        var dialogMessage = "dialog_message_generic_error"

        when (identifier) {
            InvalidUserPassword -> {
                dialogTitle = "dialog_title_invalid_user_password"
                dialogMessage = "dialog_message_invalid_user_password"
            }
            EmailNotVerified -> {
                dialogTitle = "dialog_title_email_not_verified"
                dialogMessage = "dialog_message_email_not_verified"
            }
            PhoneNumberNotInStandardFormat -> {
                dialogTitle = "dialog_title_phone_number_not_in_standard_format"
                dialogMessage = "dialog_message_phone_number_not_in_standard_format"
            }
            EaseeAccountLinkSuccess -> {
                dialogTitle = "dialog_title_easee_link_success"
                dialogMessage = "dialog_message_easee_link_success"
            }
            EaseeAccountLinkFailure -> {
                dialogTitle = "dialog_title_easee_link_failure"
                dialogMessage = "dialog_message_easee_link_failure"
            }
        }

        // The keys are only translated here, when the dialog is displayed.
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(TranslationData.t(dialogTitle))
            .setMessage(TranslationData.t(dialogMessage))
            .setPositiveButton(R.string.ok) { _, _ ->

            }
            .setOnDismissListener {
                // The OK handler is empty, so this runs however the dialog closes. Errors leave
                // the form in place for another try, while success first goes back and then
                // replaces the content with the pairing screen.
                if (identifier == EaseeAccountLinkSuccess) {
                    handleBackClicked()
                    openPairingPage()
                }
            }
            .create()
            .show()
    }

    private fun openPairingPage() {
        val pairEaseeDeviceFragment = PairEaseeDeviceFragment(auxiliaryEquipment)
        Navigator.replaceFragment(
            requireActivity().supportFragmentManager,
            pairEaseeDeviceFragment,
            "PAIR_EASEE_DEVICE_FRAGMENT",
            Navigator.Animation.FADE_FAST,
            0)
    }

    /**
     * The toolbar back arrow shares handleBackClicked with the hardware back button, and the menu
     * is emptied because this screen has no actions.
     */
    fun setupToolbar(toolbar: Toolbar, toolbarTitle: TextView, toolbarMenu: Menu, backIcon: Drawable?) {
        toolbarTitle.text = TranslationData.t("link_easee_account")
        toolbar.navigationIcon = backIcon
        toolbar.setNavigationOnClickListener { handleBackClicked() }
        toolbarMenu.clear()
    }

    override fun handleBackClicked() {
        Navigator.goBack(requireActivity().supportFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the fragment is hosted by any activity other than MainActivity.
        val mainActivity = activity as MainActivity
        mainActivity.setOnBackPressedListener(this)
    }
}
