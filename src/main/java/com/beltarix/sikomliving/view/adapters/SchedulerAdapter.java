/*
 * Shows scheduled events as rows with a time, the device that owns the event, an action text and a
 * tinted indicator, and lets the user delete an event. Data arrives through updateData and is read
 * by position when binding. Deleting sends a request through PropertyService and records the event
 * in eventsBeingRemoved. Each bind shows a progress bar instead of the delete button for events in
 * that set. The request's result either unmarks the event and redraws its row, or removes the
 * event from the list and from AppData.
 */
package com.beltarix.sikomliving.view.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Event;
import com.beltarix.sikomliving.data.models.entity.BpapiEntity;
import com.beltarix.sikomliving.network.PropertyService;
import com.beltarix.sikomliving.network.Service;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SchedulerAdapter extends RecyclerView.Adapter<SchedulerAdapter.ViewHolder> {

    private static final String TAG = SchedulerAdapter.class.getName();

    /**
     * Starts empty so getItemCount works before the first updateData call.
     */
    private List<Event> eventList = new ArrayList<>();
    /**
     * Events whose delete request is still pending. Binding reads this set to choose between the
     * button and the progress bar, and a failed request takes its event out again.
     */
    private Set<Event> eventsBeingRemoved = new HashSet<>();
    /**
     * Parsed once here and applied to each row's spinner in onBindViewHolder.
     */
    private int progressColor;
    private Context context;

    public SchedulerAdapter(Context context) {
        this.context = context;
        this.progressColor = Color.parseColor("#777777");
    }

    /**
     * Replaces the whole list and redraws every row; pending removals in eventsBeingRemoved are
     * kept.
     */
    public void updateData(List<Event> eventList) {
        this.eventList = eventList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        //row_event.xml
        View view = inflater.inflate(R.layout.row_event, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final Event event = this.eventList.get(position);

        // The owning entity supplies the device name, and its type chooses the text and tint
        // below.
        BpapiEntity bpapiEntity = AppData.getInstance().getEventParent(event);
        holder.timeText.setText(event.getTimeFormatted());
        holder.deviceText.setText(bpapiEntity.getName());

        // Only the script "turnOn" counts as an on action; any other script is shown as an off
        // action.
        if (event.getScript().equals("turnOn")) {

            //Thermostats show comfort instead of on
            switch (bpapiEntity.getType()) {
                // For example, a thermostat event with "turnOn" reads set_to_comfort in the
                // comfort colour, while a light uses the light colour and every other type uses
                // the on colour.
                case THERMOSTAT:
                    holder.descriptionText.setText(TranslationData.t("set_to_comfort"));
                    ImageViewCompat.setImageTintList(holder.actionIndicator, ColorStateList.valueOf(
                            ContextCompat.getColor(this.context, R.color.comfort)
                    ));
                    break;
                case LIGHT:
                    holder.descriptionText.setText(TranslationData.t("turn_on"));
                    ImageViewCompat.setImageTintList(holder.actionIndicator, ColorStateList.valueOf(
                            ContextCompat.getColor(this.context, R.color.light)
                    ));
                    break;
                case ON_OFF:
                    holder.descriptionText.setText(TranslationData.t("turn_on"));
                    ImageViewCompat.setImageTintList(holder.actionIndicator, ColorStateList.valueOf(
                            ContextCompat.getColor(this.context, R.color.on)
                    ));
                    break;
                default:
                    holder.descriptionText.setText(TranslationData.t("turn_on"));
                    ImageViewCompat.setImageTintList(holder.actionIndicator, ColorStateList.valueOf(
                            ContextCompat.getColor(this.context, R.color.on)
                    ));
                    break;
            }
        } else {

            //Thermostats show eco instead of off
            switch (bpapiEntity.getType()) {
                // For off actions, thermostats show set_to_eco in the eco colour, and all other
                // types show turn_off in the off colour.
                case THERMOSTAT:
                    holder.descriptionText.setText(TranslationData.t("set_to_eco"));
                    ImageViewCompat.setImageTintList(holder.actionIndicator, ColorStateList.valueOf(
                            ContextCompat.getColor(this.context, R.color.eco)
                    ));
                    break;
                case LIGHT:
                    holder.descriptionText.setText(TranslationData.t("turn_off"));
                    ImageViewCompat.setImageTintList(holder.actionIndicator, ColorStateList.valueOf(
                            ContextCompat.getColor(this.context, R.color.off)
                    ));
                    break;
                case ON_OFF:
                    holder.descriptionText.setText(TranslationData.t("turn_off"));
                    ImageViewCompat.setImageTintList(holder.actionIndicator, ColorStateList.valueOf(
                            ContextCompat.getColor(this.context, R.color.off)
                    ));
                    break;
                default:
                    holder.descriptionText.setText(TranslationData.t("turn_off"));
                    ImageViewCompat.setImageTintList(holder.actionIndicator, ColorStateList.valueOf(
                            ContextCompat.getColor(this.context, R.color.off)
                    ));
                    break;
            }
        }

        // The event's list position is looked up again when the request completes, because rows may have
        // moved by then. On failure the event is unmarked and its row rebinds to show the button
        // again. On success it is removed from the list and from AppData.
        holder.removeButton.setOnClickListener((View view) -> {

            PropertyService propertyService = new PropertyService(new Service.ServiceDelegate() {
                @Override
                public void handleCompletion(Map<String, Object> output, String error) {
                    if (error != null) {
                        //Call failed
                        eventsBeingRemoved.remove(event);
                        int failedIndex = eventList.indexOf(event);
                        if (failedIndex >= 0) {
                            notifyItemChanged(failedIndex);
                        }
                    } else {
                        //Remove event from arraylist
                        int removedIndex = eventList.indexOf(event);
                        // The index is taken before the removal, because indexOf after the removal
                        // would no longer find the event.
                        eventList.remove(event);

                        //Remove event from app data
                        AppData.getInstance().removeEventWithId(event.getPropertyId());

                        //Notify remove and re-evaluate positions
                        if (removedIndex >= 0) {
                            notifyItemRemoved(removedIndex);
                        }
                    }
                }
            });
            // The event's property id is sent as a string, and the delegate above handles the
            // outcome.
            propertyService.setNoLongerCurrent(String.valueOf(event.getPropertyId()));
            // The event is marked before the row is redrawn, so the rebind swaps the delete button
            // for the progress bar and the button cannot be tapped again while the request runs.
            eventsBeingRemoved.add(event);
            // getAdapterPosition gives the row's current place, which may differ from the position
            // this bind received.
            notifyItemChanged(holder.getAdapterPosition());
        });

        //Update progress indicator
        boolean shouldDisplayProgressBar = eventsBeingRemoved.contains(event);
        // Both views are set on every bind because rows are recycled between pending and idle
        // events.
        holder.removeButton.setVisibility(shouldDisplayProgressBar ? View.GONE : View.VISIBLE);
        holder.progressBar.setVisibility(shouldDisplayProgressBar ? View.VISIBLE : View.GONE);
        // mutate gives this bar its own drawable state, so the colour filter does not spread to
        // other views that share the same drawable.
        holder.progressBar.getIndeterminateDrawable().mutate().setColorFilter(this.progressColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public int getItemCount() {
        return this.eventList.size();
    }

    /**
     * Holds the views of one row_event row, looked up once so that binding does not search the
     * view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView timeText, deviceText, descriptionText;
        ImageView actionIndicator;
        ImageButton removeButton;
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);

            //row_event.xml

            this.timeText = itemView.findViewById(R.id.time_text);
            this.deviceText = itemView.findViewById(R.id.device_text);
            this.descriptionText = itemView.findViewById(R.id.description_text);
            this.actionIndicator = itemView.findViewById(R.id.action_indicator);
            this.removeButton = itemView.findViewById(R.id.delete_button);
            this.progressBar = itemView.findViewById(R.id.progress_bar);

        }
    }


}
