package com.beltarix.sikomliving.view.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of the time control screen, in the order they are added. The tab titles are set by the
 * fragment's TabLayoutMediator, so the title given here is not shown.
 */
class TimeControlAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val fragments = mutableListOf<Fragment>()

    @Suppress("UNUSED_PARAMETER")
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
