/*
 * Hosts a two-page ViewPager2 with week program and scheduler tabs. It restores the last selected
 * tab from AppPrefs and stores the index again on every page change. The toolbar title is kept in
 * step with the current page. The activity hands in its toolbar through setupToolbar, and until
 * then title updates do nothing because toolbarTitle is null. The fragment registers itself as
 * MainActivity's back listener, and back always leads to a new HomeFragment.
 */
package com.beltarix.sikomliving.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beltarix.sikomliving.data.AppPrefs
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.databinding.FragmentTimeControlBinding
import com.beltarix.sikomliving.utils.Navigator
import com.beltarix.sikomliving.view.activities.MainActivity
import com.beltarix.sikomliving.view.adapters.TimeControlAdapter

class TimeControlFragment : Fragment(), MainActivity.OnBackPressedListener {

    companion object {
        const val FRAGMENT_TAG = "TIME_CONTROL_FRAGMENT"
    }

    private lateinit var binding: FragmentTimeControlBinding
    private lateinit var tabLayout: TabLayout
    /**
     * These are nullable because they arrive later through setupToolbar rather than from this
     * fragment's layout.
     */
    private var toolbar: Toolbar? = null
    private var toolbarTitle: TextView? = null
    private lateinit var viewPager: ViewPager2

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTimeControlBinding.inflate(inflater, container, false)

        tabLayout = binding.tabLayout
        viewPager = binding.viewPager

        setupViewPager(viewPager)

        val selectedTab = AppPrefs.getTimeControlTabLayoutPosition()
        // Passing false jumps straight to the restored page without a scroll animation.
        viewPager.setCurrentItem(selectedTab, false)
        // If setupToolbar has not run yet, toolbarTitle is null and this call has no effect.
        // setupToolbar repeats the title update later.
        updateToolbarTitle(selectedTab)

        // The tab labels use the same position mapping as updateToolbarTitle. Any position past 1
        // falls back to "time_control".
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> TranslationData.t("week_program")
                1 -> TranslationData.t("scheduler")
                else -> TranslationData.t("time_control")
            }
        }.attach()

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                AppPrefs.setTimeControlTabLayoutPosition(position)
                updateToolbarTitle(position)
            }
        })

        return binding.root
    }

    private fun setupViewPager(viewPager: ViewPager2) {
        // The order of addFragment calls fixes the pages at positions 0 and 1, which the title and
        // tab mappings assume.
        val adapter = TimeControlAdapter(this)
        adapter.addFragment(
            ProgramsFragment(this),
            TranslationData.t("week_program")
        )
        adapter.addFragment(
            SchedulerFragment(),
            TranslationData.t("scheduler")
        )

        viewPager.adapter = adapter
    }

    /**
     * This reads viewPager.currentItem, so it must be called after onCreateView. Otherwise the
     * lateinit viewPager throws UninitializedPropertyAccessException.
     */
    fun setupToolbar(toolbar: Toolbar, toolbarTitle: TextView, toolbarMenu: Menu) {
        this.toolbar = toolbar
        this.toolbarTitle = toolbarTitle

        // This removes any icon and menu items already on the shared toolbar. The click listener
        // is still set but has no visible icon to tap.
        toolbar.navigationIcon = null
        toolbarMenu.clear()
        toolbar.setNavigationOnClickListener { handleBackClicked() }

        updateToolbarTitle(viewPager.currentItem)
    }

    private fun updateToolbarTitle(position: Int) {
        toolbarTitle?.text = when (position) {
            0 -> TranslationData.t("week_program")
            1 -> TranslationData.t("scheduler")
            else -> TranslationData.t("time_control")
        }
    }

    /**
     * Back replaces the current fragment with a fresh HomeFragment tagged "HOME_FRAGMENT" instead
     * of popping the back stack.
     */
    override fun handleBackClicked() {
        val fragment = HomeFragment()
        Navigator.replaceFragment(requireActivity().supportFragmentManager, fragment, "HOME_FRAGMENT")
    }

    /**
     * The registration happens once the view exists. The cast throws if the host activity is not a
     * MainActivity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).setOnBackPressedListener(this)
    }
}
