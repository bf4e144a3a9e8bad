/*
 * Shows the notification history in a RecyclerView and switches to a translated "no messages" text
 * when the list is empty. While the fragment is resumed, a local broadcast receiver listens for
 * customer-data updates and refreshes the adapter. Pausing unregisters it, so no refresh reaches a
 * hidden screen. Resuming also asks AppData to refresh notification data and clears the preference
 * flag that requested opening this screen.
 */
package com.beltarix.sikomliving.view.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.AppPrefs
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.databinding.FragmentNotificationHistoryBinding
import com.beltarix.sikomliving.utils.Navigator
import com.beltarix.sikomliving.view.activities.MainActivity
import com.beltarix.sikomliving.view.adapters.NotificationHistoryAdapter

class NotificationHistoryFragment: Fragment(), MainActivity.OnBackPressedListener {
    private lateinit var adapter: NotificationHistoryAdapter
    private lateinit var noMessagesText: TextView

    companion object {
        const val FRAGMENT_TAG = "NOTIFICATION_HISTORY_FRAGMENT"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentNotificationHistoryBinding.inflate(inflater, container, false)

        noMessagesText = binding.noMessagesText
        adapter = NotificationHistoryAdapter(requireContext())
        binding.notificationList.apply {
            // With no item animator, adapter updates are drawn immediately without change
            // animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@NotificationHistoryFragment.context)
            adapter = this@NotificationHistoryFragment.adapter
        }

        // Only a full data change or a removal re-evaluates the empty state. For example, after
        // the last item is removed, itemCount is 0 and the text becomes visible.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                noMessagesText.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
                super.onItemRangeRemoved(positionStart, itemCount)
            }

            override fun onChanged() {
                noMessagesText.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
                super.onChanged()
            }
        })

        noMessagesText.text = TranslationData.t("no_messages")

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Registration happens here and unregistration in onPause, so each resume adds exactly one
        // registration, which the matching pause removes.
        registerReceiver()
        val appData = AppData.getInstance()
        appData.updateNotificationData()
        appData.notifications?.run {
            updateData()
        }
        // The flag is cleared once the screen is showing, so a later launch does not jump here
        // again.
        AppPrefs.setGoToNotifications(false)
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver()
    }

    fun registerReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction("BROADCAST_CUSTOMER_DATA_UPDATED")
        }
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadcastReceiver, intentFilter)
    }

    fun unregisterReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver)
    }

    /**
     * This property is initialised when the fragment is constructed, so it exists before onResume
     * first registers it.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "BROADCAST_CUSTOMER_DATA_UPDATED" -> {
                    updateData()
                }
            }
        }
    }

    fun setupToolbar(toolbar: Toolbar, toolbarTitle: TextView, toolbarMenu: Menu, backIcon: Drawable?) {
        toolbarTitle.text = TranslationData.t("messages")
        toolbar.navigationIcon = backIcon
        toolbar.setNavigationOnClickListener { handleBackClicked() }
        toolbarMenu.clear()
    }

    private fun updateData() {
        // The adapter is set in onCreateView, which always runs before onResume and before the
        // receiver can fire.
        adapter.update()
    }

    override fun handleBackClicked() {
        Navigator.goBack(requireActivity().supportFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses then reach handleBackClicked, which pops this screen through Navigator.
        val mainActivity = activity as MainActivity
        mainActivity.setOnBackPressedListener(this)
    }
}
