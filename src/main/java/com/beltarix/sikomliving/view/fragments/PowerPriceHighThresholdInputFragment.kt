/*
 * Shows an entity's allowed high price thresholds as a single-choice list and stores the one the
 * user taps. The list is rebuilt from the entity's allowed values each time, with the current
 * value marked. A tap writes the choice back to the same entity, redraws the list and navigates
 * back. The host must be MainActivity, which takes this fragment as its back-press listener, and
 * the toolbar is set from outside through setupToolbar.
 */
package com.beltarix.sikomliving.view.fragments

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.PowerPriceHighThresholdItem
import com.beltarix.sikomliving.data.models.entity.Entity
import com.beltarix.sikomliving.databinding.FragmentSetPowerPriceHighInputBinding
import com.beltarix.sikomliving.utils.Navigator
import com.beltarix.sikomliving.view.activities.MainActivity
import com.beltarix.sikomliving.view.adapters.PowerPriceHighThresholdAdapter

class PowerPriceHighThresholdInputFragment(var entity: Entity, context: Context) : Fragment(), MainActivity.OnBackPressedListener {

    companion object {
        const val FRAGMENT_TAG = "POWER_PRICE_HIGH_THRESHOLD_FRAGMENT"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so reading binding while no view exists
     * throws.
     */
    private var _binding: FragmentSetPowerPriceHighInputBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSetPowerPriceHighInputBinding.inflate(inflater, container, false)
        setupPowerPriceHighThreshold()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupPowerPriceHighThreshold() {
        updatePowerPriceHighThreshold()
    }

    /**
     * Reads everything from the entity on each call, so calling it again after a change shows the
     * new choice. Example: if the allowed values come back as 10, 20 and 30 and the current value
     * is 20, three items are built with labels from the keys high_threshold_10, high_threshold_20
     * and high_threshold_30, and only the second is marked selected.
     */
    private fun updatePowerPriceHighThreshold() {
        val currentValue = entity.getPropertyAsString("ams_power_price_high_threshold")
        val listView = binding.listView
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE


        val allowedValues = entity.getCommaSeparatedPropertyAsList("ams_power_price_high_threshold_allowed_values")
        val list = ArrayList<PowerPriceHighThresholdItem>()
        // index always equals the list size, so add(index, ...) appends in the order of the
        // allowed values.
        var index = 0
        allowedValues.forEach {
            list.add(index, PowerPriceHighThresholdItem(it, TranslationData.t("high_threshold_${it}"), it == currentValue))
            index++
        }

        val adapter = PowerPriceHighThresholdAdapter(requireContext(), R.layout.row_power_price_high_threshold, list)
        listView.adapter = adapter

        // Stores the chosen value as a string on the entity, so any other screen holding this
        // entity sees the new threshold.
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val item = parent.getItemAtPosition(position) as PowerPriceHighThresholdItem
            entity.setProperty("ams_power_price_high_threshold", item.value)
            updatePowerPriceHighThreshold()
            handleBackClicked()
        }
    }

    fun setupToolbar(toolbar: Toolbar, toolbarTitle: TextView,
                     toolbarMenu: Menu, backIcon: Drawable?) {
        toolbarTitle.text = TranslationData.t("set_power_price_high_threshold_title")
        toolbar.navigationIcon = backIcon
        toolbar.setNavigationOnClickListener { handleBackClicked() }
        toolbarMenu.clear()
    }

    /**
     * Used by the toolbar back arrow and after an item click, and it is also the override that
     * MainActivity.OnBackPressedListener requires.
     */
    override fun handleBackClicked() {
        Navigator.goBack(requireActivity().supportFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if any other activity hosts this fragment.
        val handlingActivity = activity as MainActivity
        handlingActivity.setOnBackPressedListener(this)
    }
}
