/*
 * Lists notifications from AppData and lets the user delete one. Tapping a row toggles its delete
 * button. Pressing that button sends a setNoLongerCurrent request for the notification's property
 * through PropertyService and marks the notification as pending, so the rebind shows a spinner.
 * The service callback either drops the notification from the list and from AppData, or clears the
 * pending mark and rebinds. update() loads or reloads the list from AppData.
 */
package com.beltarix.sikomliving.view.adapters

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.models.Notification
import com.beltarix.sikomliving.databinding.RowNotificationBinding
import com.beltarix.sikomliving.network.PropertyService

class NotificationHistoryAdapter (private val context: Context) :
    RecyclerView.Adapter<NotificationHistoryAdapter.ViewHolder>() {

    private var dataSet: MutableList<Notification> = ArrayList()
    /**
     * Notifications with a delete request in flight. onBindViewHolder reads this set to show the
     * progress bar, so the spinner follows the item across view recycling.
     */
    private val messagesBeingRemoved: MutableSet<Notification> = HashSet()

    class ViewHolder(val itemBinding: RowNotificationBinding) : RecyclerView.ViewHolder(itemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RowNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val notification = dataSet[position]
        val itemBinding = holder.itemBinding

        // Sets the views
        itemBinding.messageTitle.text = notification.date
        itemBinding.messageText.text = notification.text
        // Reset on every bind so a recycled row never keeps a delete button that was opened for
        // another item.
        itemBinding.deleteButton.visibility = View.GONE
        itemBinding.deleteButton.setColorFilter(ContextCompat.getColor(context, R.color.secured))

        itemBinding.rootView.setOnClickListener {
            itemBinding.deleteButton.visibility = if (itemBinding.deleteButton.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        itemBinding.deleteButton.setOnClickListener {
            val propertyService = PropertyService { nodes, error ->
                if (error == null) {
                    // Looked up at callback time because the row may have moved while the request
                    // ran. It is taken before removal because afterwards indexOf would return -1.
                    val index = dataSet.indexOf(notification)
                    dataSet.remove(notification)
                    AppData.getInstance().removeMessage(notification)
                    if (index >= 0) notifyItemRemoved(index)
                } else {
                    messagesBeingRemoved.remove(notification)
                    val index = dataSet.indexOf(notification)
                    if (index >= 0) notifyItemChanged(index)
                }
            }

            propertyService.setNoLongerCurrent(notification.propertyId.toString())
            messagesBeingRemoved.add(notification)
            // Rebinding lets the isBeingRemoved check below see the new entry and show the
            // spinner.
            notifyItemChanged(holder.adapterPosition)
        }

        val isBeingRemoved = messagesBeingRemoved.contains(notification)
        itemBinding.progressBar.visibility = if (isBeingRemoved) View.VISIBLE else View.GONE
        // mutate() keeps this tint from reaching other rows that share the drawable's state.
        itemBinding.progressBar.indeterminateDrawable.mutate().setColorFilter(
            ContextCompat.getColor(context, R.color.off), PorterDuff.Mode.SRC_IN
        )
    }

    override fun getItemCount(): Int = dataSet.size

    fun update() {
        val data = AppData.getInstance().notifications
        dataSet = data
        notifyDataSetChanged()
    }
}
