/*
 * Shows a dialog that cannot be cancelled and holds the expensive-hour avoidance settings for one
 * entity, and commits the chosen settings when the user presses Done. DialogFragment calls
 * onCreateDialog before onCreateView. So the container layout and the dialog are built first, and
 * the settings row is inflated and added into that container afterwards. The settings view
 * receives this fragment, and setDialogButtonVisibility lets callers enable or disable the Done
 * button.
 */
package com.beltarix.sikomliving.view.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.entity.Entity
import com.beltarix.sikomliving.databinding.RowSettingsExpensiveHourAvoidanceBinding
import com.beltarix.sikomliving.view.views.ExpensiveHourAvoidanceSettingsView

class ExpensiveHourAvoidanceDialogFragment(val entity: Entity) : DialogFragment() {

    companion object {
        const val FRAGMENT_TAG = "HOURLY_PRICING_FRAGMENT"
    }

    /**
     * Assigned in onCreateDialog; calling setDialogButtonVisibility before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: AlertDialog
    private lateinit var hourlyPricingFragmentContainerView: View
    private lateinit var expensiveHourAvoidanceSettingsView: ExpensiveHourAvoidanceSettingsView

    fun setDialogButtonVisibility(visible: Boolean) {
        // getButton is null until the dialog has been shown, and the safe call then does nothing;
        // here show() already ran inside onCreateDialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.let { it ->
            it.setTextColor(ContextCompat.getColor(requireContext(), if (visible) R.color.on else R.color.text_disabled))
            it.isEnabled = visible
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
        // Cancelling is turned off on the builder, on the dialog for outside touches, and on the
        // fragment itself, so only the Done button closes it.
        builder.setCancelable(false)
        val inflater = layoutInflater
        hourlyPricingFragmentContainerView = inflater.inflate(R.layout.fragment_hourly_pricing, null)
        builder.setView(hourlyPricingFragmentContainerView)
        builder.setTitle(TranslationData.t("important_information"))
        builder.setPositiveButton(TranslationData.t("done")) { _: DialogInterface, _: Int ->
            expensiveHourAvoidanceSettingsView.setAndSendChosenParameters()
        }

        dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        dialog.show()

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = RowSettingsExpensiveHourAvoidanceBinding.inflate(inflater, container, false)
        expensiveHourAvoidanceSettingsView = ExpensiveHourAvoidanceSettingsView(requireContext(), binding, false, entity, this)
        // The container view exists here because onCreateDialog ran earlier; the settings row is
        // attached to it rather than returned as the fragment's view.
        hourlyPricingFragmentContainerView.findViewById<LinearLayout>(R.id.hourly_pricing_dialog_parent).addView(binding.root)
        return view
    }
}
