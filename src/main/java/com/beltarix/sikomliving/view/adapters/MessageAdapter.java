/*
 * Lists the app's notifications, each as a row with its date as title, its text, a hidden delete
 * button and a progress bar. update pulls the list from AppData and rebinds everything. Tapping a
 * row toggles its delete button. Tapping delete sends a setNoLongerCurrent request for the
 * notification's property id and marks the notification as being removed, so a rebind shows its
 * progress bar. On error, the request's completion clears that mark; on success, it drops the
 * notification from the list and from AppData.
 */
package com.beltarix.sikomliving.view.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.models.Notification;
import com.beltarix.sikomliving.network.PropertyService;
import com.beltarix.sikomliving.network.Service;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private int progressColor;
    private Context context;
    private List<Notification> dataSet = new ArrayList<>();
    /**
     * Holds the notifications with a delete request in flight. onBindViewHolder shows the progress
     * bar exactly for members of this set.
     */
    private Set<Notification> messagesBeingRemoved = new HashSet<>();

    public MessageAdapter(Context context) {
        this.context = context;
        // Parsed once and applied to every row's progress bar in onBindViewHolder.
        progressColor = Color.parseColor("#777777");
    }

    public void update() {
        dataSet = AppData.getInstance().getNotifications();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_notification, parent, false);
        return new MessageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageAdapter.ViewHolder holder, int position) {
        // Each bind resets the delete button to hidden, so rebinding after a delete tap hides it.
        // Listeners are set again on every bind so they capture this position's notification.
        final Notification notification = dataSet.get(position);
        // Title text
        holder.messageTitle.setText(notification.getDate());
        // Content text
        holder.messageText.setText(notification.getText());
        // Hide delete button
        holder.deleteButton.setVisibility(View.GONE);
        // Set button color
        holder.deleteButton.setColorFilter(ContextCompat.getColor(context, R.color.secured));

        // Root view onclick
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle delete button visibility
                holder.deleteButton.setVisibility(holder.deleteButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // Delete button
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The completion may run after rows have moved, so it looks the notification up in
                // dataSet with indexOf rather than reusing the bound position.
                new PropertyService(new Service.ServiceDelegate() {
                    @Override
                    public void handleCompletion(Map<String, Object> map, String errorMessage) {
                        if (errorMessage != null) {
                            // On failure the mark is cleared and the row rebound, which hides its
                            // progress bar. If the notification is no longer listed, nothing is
                            // redrawn.
                            messagesBeingRemoved.remove(notification);
                            int index = dataSet.indexOf(notification);
                            if (index >= 0) {
                                MessageAdapter.this.notifyItemChanged(index);
                            }
                        }
                        else {
                            // Remove message from data set
                            int position = dataSet.indexOf(notification);
                            // The index is read before removal, since notifyItemRemoved needs the
                            // position the row held. For example, removing the third notification
                            // reports position 2.
                            dataSet.remove(notification);
                            // Remove message from app data
                            AppData.getInstance().removeMessage(notification);
                            // Notify adapter
                            if (position >= 0) {
                                MessageAdapter.this.notifyItemRemoved(position);
                            }
                        }

                    }
                }).setNoLongerCurrent(String.valueOf(notification.getPropertyId()));
                // Marking the notification and then rebinding this row makes onBindViewHolder show
                // the progress bar and hide the delete button.
                messagesBeingRemoved.add(notification);
                // Refresh adapter
                MessageAdapter.this.notifyItemChanged(holder.getAdapterPosition());
            }
        });

        // Should progress bar be shown?
        boolean isChoices = messagesBeingRemoved.contains(notification);
        // isChoices is true only while this row's delete request is pending. On the next line,
        // mutate gives the indeterminate drawable its own state, so the color filter does not
        // reach drawables that share it.
        holder.progressBar.setVisibility(isChoices ? View.VISIBLE : View.GONE);
        // Set progress bar color
        holder.progressBar.getIndeterminateDrawable().mutate().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView messageTitle, messageText;
        ImageView deleteButton;
        ProgressBar progressBar;
        View rootView;

        public ViewHolder(View view) {
            super(view);
            // Root view
            rootView = view.findViewById(R.id.root_view);
            // Messages title textview
            messageTitle = view.findViewById(R.id.message_title);
            // Message text textview
            messageText = view.findViewById(R.id.message_text);
            // Delete button
            deleteButton = view.findViewById(R.id.delete_button);
            // Progress bar
            progressBar = view.findViewById(R.id.progress_bar);
        }
    }
}
