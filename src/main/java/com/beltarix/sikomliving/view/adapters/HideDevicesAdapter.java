/*
 * Lists the controllable entities in sections and lets the user toggle which devices are hidden.
 * update() loads the sections from AppData and sorts each real device into a hidden or a visible
 * list by its invisible flag. Binding turns a flat RecyclerView position into a section and row,
 * styles controllers and groups as bold parent rows, and fades hidden devices. A click on an
 * ordinary device moves it between the two lists and rebinds the row, while controllers and groups
 * only show a toast. The getters hand out the two lists as they stand after these toggles.
 */
package com.beltarix.sikomliving.view.adapters;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityType;
import com.beltarix.sikomliving.data.models.entity.Controller;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Group;
import com.beltarix.sikomliving.data.models.view_object.ViewObject;
import com.beltarix.sikomliving.utils.DrawableUtils;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.fragments.HideDevicesFragment;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class HideDevicesAdapter extends RecyclerView.Adapter<HideDevicesAdapter.ViewHolder> {
    /**
     * Sections of entities in display order; the flat position of a row is its index counted
     * across all sections in turn.
     */
    private List<List<Entity>> allDevices;
    /**
     * The two lists hold the user's pending choice. Clicks change only these lists and never the
     * entity's own invisible flag.
     */
    private List<Entity> hiddenDevices, visibleDevices;

    private HideDevicesFragment hideDevicesFragment;
    /**
     * Used for inflation and colours, and cast to MainActivity when a controller or group row is
     * clicked, so it must be that activity.
     */
    private Context context;

    public HideDevicesAdapter(Context context, HideDevicesFragment hideDevicesFragment) {
        this.hideDevicesFragment = hideDevicesFragment;
        this.context = context;
    }

    @NotNull
    @Override
    public HideDevicesAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View mainView = inflater.inflate(R.layout.row_hide_devices, parent, false);
        return new HideDevicesAdapter.ViewHolder(mainView);
    }

    /**
     * Must run before the adapter is first queried, since getItemCount and binding read
     * allDevices. Each device lands in exactly one of the two lists; the virtual groups made for
     * display ("other" and Bluetooth) are no entities of the server and land in neither.
     */
    public void update() {
        allDevices = AppData.getInstance().getControllableEntities(false, true, false,
                false, false, false);
        hiddenDevices = new ArrayList<>();
        visibleDevices = new ArrayList<>();

        for (List<Entity> devices : allDevices) {
            for (Entity entity : devices) {
                EntityType type = entity.getType();
                if (type == EntityType.DUMMY_GROUP || type == EntityType.BLUETOOTH_GROUP) continue;
                if (entity.isInvisible()) {
                    hiddenDevices.add(entity);
                } else {
                    visibleDevices.add(entity);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Subtracts whole section sizes until the position falls inside one. With sizes [3, 2],
     * position 4 becomes row 1, then section 1 with 2 rows, so the result is (1, 1). An empty
     * section has a row limit of -1, so it is always skipped. The position must be below
     * getItemCount(), or the loop reads past the last section.
     */
    private Point getSectionAndRow(int position) {
        int section = 0;
        int row = position;
        int rows = allDevices.get(0).size();
        while (row > rows - 1) {
            row = row - rows;
            section++;
            rows = allDevices.get(section).size();
        }
        return new Point(section, row);
    }

    @Override
    public void onBindViewHolder(@NotNull HideDevicesAdapter.ViewHolder holder, int position) {
        // Point is used as a pair, with x as the section and y as the row.
        Point sectionAndRow = getSectionAndRow(position);
        Entity entity = allDevices.get(sectionAndRow.x).get(sectionAndRow.y);

        // Rows are recycled, so every visibility, typeface and colour is set on each bind and
        // nothing is left over from the previous entity.
        holder.mainView.setVisibility(View.VISIBLE);
        holder.topSpacing.setVisibility(View.GONE);
        // Only the first row of a section gets a top separator. Every row gets a bottom one.
        if (sectionAndRow.y == 0) {
            holder.topSeparator.setVisibility(View.VISIBLE);
            holder.bottomSeparator.setVisibility(View.VISIBLE);
        } else {
            holder.bottomSeparator.setVisibility(View.VISIBLE);
            holder.topSeparator.setVisibility(View.GONE);
        }

        if (entity instanceof Controller || entity instanceof Group) {
            holder.deviceNameText.setTypeface(null, Typeface.BOLD);
            holder.mainView.setBackgroundColor(ContextCompat.getColor(context, R.color.parent_row));

            // Parent rows get extra space above them, except the very first row of the list.
            if (position > 0) {
                holder.topSpacing.setVisibility(View.VISIBLE);
            }
        } else {
            holder.deviceNameText.setTypeface(null);
            holder.topSpacing.setVisibility(View.GONE);
            holder.mainView.setBackgroundColor(ContextCompat.getColor(context, R.color.normal_row));
        }

        String deviceName = entity.getName();
        holder.deviceNameText.setText(deviceName);

        ViewObject object = ViewObject.Companion.getViewObject(entity);
        // DrawableUtils can return null for the icon name, in which case the row shows no icon.
        Drawable deviceIcon = DrawableUtils.getDrawable(context, object.statelessIconName, DrawableUtils.DrawableSize.P_24);

        if (deviceIcon != null) {
            holder.deviceIcon.setImageDrawable(deviceIcon);
            holder.deviceIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deviceIcon.setVisibility(View.GONE);
        }

        // Set the text color and visibility of the check mark depending on whether the device is
        // hidden or visible.
        if (hiddenDevices.contains(entity)) {
            // This text replaces the plain name set just above, adding the translated "hidden"
            // suffix.
            holder.deviceNameText.setText(entity.getName() + " (" + TranslationData.t("hidden") + ")");
            holder.deviceNameText.setTextColor(ContextCompat.getColor(context, R.color.text_faded));
            holder.deviceCheckMark.setVisibility(View.GONE);
            // The icon is tinted in the same colour as the text, so hidden rows look faded
            // throughout.
            holder.deviceIcon.setColorFilter(ContextCompat.getColor(context, R.color.text_faded));
        } else {
            holder.deviceNameText.setText(entity.getName());
            holder.deviceNameText.setTextColor(ContextCompat.getColor(context, R.color.text));
            holder.deviceCheckMark.setVisibility(View.VISIBLE);
            holder.deviceIcon.setColorFilter(ContextCompat.getColor(context, R.color.text));
        }

        // Set the OnClickListener.
        holder.mainView.setOnClickListener(v -> {
            // Controllers and groups cannot be toggled. Their rows only explain this in a long
            // toast and leave both lists alone.
            if (entity instanceof Controller) {
                MainActivity activity = (MainActivity) context;
                activity.showToast("the_gateway_cannot_be_hidden", Toast.LENGTH_LONG, v);
            } else if (entity instanceof Group) {
                MainActivity activity = (MainActivity) context;
                activity.showToast("groups_cannot_be_hidden", Toast.LENGTH_LONG, v);
            } else {
                // Remove the entity from the visible and hidden lists, and add it to the
                // appropriate list.
                if (hiddenDevices.contains(entity)) {
                    hiddenDevices.remove(entity);
                    visibleDevices.add(entity);
                } else {
                    visibleDevices.remove(entity);
                    hiddenDevices.add(entity);
                }

                // Asks for the holder's current position instead of the position captured at bind
                // time, because the row may have moved since then.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Summed again on each call, so the count follows the sections loaded by the last
        // update().
        int count = 0;
        for (List<Entity> section : allDevices) {
            count += section.size();
        }
        return count;
    }

    /**
     * Returns the adapter's own list, not a copy, so it reflects every toggle made so far.
     */
    public List<Entity> getHiddenEntities() {
        return hiddenDevices;
    }

    /**
     * Also returns the live list, so changes made by clicks show up here as well.
     */
    public List<Entity> getVisibleEntities() {
        return visibleDevices;
    }

    /**
     * Looks up the row's child views once when the row is inflated, so binding does not search for
     * them again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View mainView, topSpacing, topSeparator, bottomSeparator;
        TextView deviceNameText;
        ImageView deviceIcon, deviceCheckMark;

        public ViewHolder(View itemView) {
            super(itemView);

            mainView = itemView.findViewById(R.id.main_view);
            topSpacing = itemView.findViewById(R.id.top_space);
            topSeparator = itemView.findViewById(R.id.top_separator);
            bottomSeparator = itemView.findViewById(R.id.bottom_separator);
            deviceNameText = itemView.findViewById(R.id.device_name_text);
            deviceIcon = itemView.findViewById(R.id.device_icon);
            deviceCheckMark = itemView.findViewById(R.id.device_check_mark);
        }
    }
}
