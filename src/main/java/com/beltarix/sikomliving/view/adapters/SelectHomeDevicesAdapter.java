/*
 * Lists controllable entities from AppData in sections, flattened into one RecyclerView list, so
 * the user can pick which ones appear on the home screen. update() loads the current home
 * selection and the sections, then puts a placeholder section first whose row carries the
 * small-tiles switch. getSectionAndRow maps each adapter position back to a section and row.
 * Parent entities, the placeholder and plain devices are styled differently. Clicking an eligible
 * row toggles it in the selection list that getSelectedItems returns.
 */
package com.beltarix.sikomliving.view.adapters;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.Controller;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Group;
import com.beltarix.sikomliving.data.models.entity.HeatZonesTile;
import com.beltarix.sikomliving.data.models.entity.LightZonesTile;
import com.beltarix.sikomliving.data.models.entity.PlaceholderEntity;
import com.beltarix.sikomliving.data.models.entity.Weather;
import com.beltarix.sikomliving.data.models.view_object.ViewObject;
import com.beltarix.sikomliving.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectHomeDevicesAdapter extends RecyclerView.Adapter<SelectHomeDevicesAdapter.ViewHolder>{

    private Context context;
    /**
     * Sections of rows; after update() section 0 holds only the placeholder row and the rest come
     * from getControllableEntities.
     */
    private List<List<Entity>> entityList;
    /**
     * Entities marked for the home screen; clicks add or remove rows here, and getSelectedItems
     * hands back this same list.
     */
    private List<Entity> selectedItems;

    public SelectHomeDevicesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_select_home_devices, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Must run before the RecyclerView asks for items, since getItemCount and binding read
     * entityList, which is first set here.
     */
    public void update() {
        AppData appData = AppData.getInstance();

        selectedItems = appData.getHomeEntities();

        entityList = appData.getControllableEntities(false,false,true, true, true, AppPrefs.bluetoothOnly());

        PlaceholderEntity placeholderEntity = new PlaceholderEntity("PlaceHolderId");
        List<Entity> placeHolderEntityList = new ArrayList<>();
        placeHolderEntityList.add(placeholderEntity);
        int placeHolderSectionIndex = 0;
        // Inserting at index 0 puts the placeholder at adapter position 0, ahead of every real
        // section.
        entityList.add(placeHolderSectionIndex, placeHolderEntityList);

        this.notifyDataSetChanged();
    }

    public List<Entity> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Walks the sections, subtracting each size until the position falls inside one; x is the
     * section and y the row. With sizes [1, 3, 2], position 4 becomes 3 after section 0 and 0
     * after section 1, giving (2, 0).
     */
    private Point getSectionAndRow(int position) {
        int sectionCount = 0;
        int rowCount = entityList.get(sectionCount).size();

        while (position > rowCount - 1) {
            position -= rowCount;
            sectionCount++;
            rowCount = entityList.get(sectionCount).size();
        }

        return new Point(sectionCount, position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Point pos = getSectionAndRow(position);
        final Entity entity = entityList.get(pos.x).get(pos.y);

        // Every view state is reset before the type-specific branch because holders are recycled
        // between the three row kinds.
        holder.mainView.setVisibility(View.VISIBLE);
        holder.topSpacing.setVisibility(View.GONE);
        holder.topSeparator.setVisibility(View.VISIBLE);
        holder.smallTilesSwitch.setVisibility(View.GONE);
        holder.deviceNameText.setTypeface(null);
        holder.deviceNameText.setTextColor(ContextCompat.getColor(context, R.color.text));
        holder.deviceIcon.setColorFilter(ContextCompat.getColor(context, R.color.text));

        // Only the first row of each section shows a top separator, and every row shows a bottom
        // one.
        if (pos.y == 0) {
            holder.topSeparator.setVisibility(View.VISIBLE);
            holder.bottomSeparator.setVisibility(View.VISIBLE);
        } else {
            holder.bottomSeparator.setVisibility(View.VISIBLE);
            holder.topSeparator.setVisibility(View.GONE);
        }

        // Parent-style rows (controllers, groups and the weather, light and heat tiles) are bold
        // on the parent background; every such row except one at adapter position 0 also gets top
        // spacing.
        if (entity instanceof Controller || entity instanceof Group || entity instanceof Weather || entity instanceof LightZonesTile || entity instanceof HeatZonesTile) {
            holder.deviceNameText.setTypeface(null, Typeface.BOLD);

            holder.mainView.setBackgroundColor(ContextCompat.getColor(context, R.color.parent_row));

            if (position > 0) {
                holder.topSpacing.setVisibility(View.VISIBLE);
            }
        } else if (entity instanceof PlaceholderEntity) {
            holder.mainView.setBackgroundColor(ContextCompat.getColor(context, R.color.text));
            holder.deviceNameText.setTypeface(null, Typeface.BOLD);
            holder.deviceNameText.setTextColor(ContextCompat.getColor(context, R.color.text_white));
            holder.deviceIcon.setColorFilter(ContextCompat.getColor(context, R.color.text_white));
            // Shows the stored preference, and each toggle writes the new value straight back to
            // AppPrefs.
            holder.smallTilesSwitch.setChecked(AppPrefs.getUseSmallTiles());
            holder.smallTilesSwitch.setOnCheckedChangeListener((CompoundButton compoundButton, boolean b) -> {
                AppPrefs.setUseSmallTiles(b);
            });
            holder.smallTilesSwitch.setVisibility(View.VISIBLE);
        } else {
            holder.smallTilesSwitch.setVisibility(View.GONE);
            holder.deviceNameText.setTypeface(null);
            holder.deviceNameText.setTextColor(ContextCompat.getColor(context, R.color.text));
            holder.deviceIcon.setColorFilter(ContextCompat.getColor(context, R.color.text));
            holder.topSpacing.setVisibility(View.GONE);
            holder.mainView.setBackgroundColor(ContextCompat.getColor(context, R.color.normal_row));
        }

        if (entity != null) {
            if (entity instanceof Weather) {
                holder.deviceNameText.setText(TranslationData.t("weather"));
            } else if (entity instanceof LightZonesTile) {
                holder.deviceNameText.setText(TranslationData.t("light_control"));
            } else if (entity instanceof HeatZonesTile) {
                holder.deviceNameText.setText(TranslationData.t("heat_control"));
            }else if (entity instanceof PlaceholderEntity) {
                holder.deviceNameText.setText(TranslationData.t("use_small_tiles"));
            } else {
                String name = entity.getName();
                holder.deviceNameText.setText(name);
            }

            ViewObject viewObject = ViewObject.Companion.getViewObject(entity);
            Drawable tileDrawable = DrawableUtils.getDrawable(context, viewObject.statelessIconName, DrawableUtils.DrawableSize.P_24);
            if (tileDrawable != null) {
                // The placeholder uses a fixed edit icon, but only when its view object also
                // yields a drawable; otherwise its icon is hidden like any other row's.
                if (entity instanceof PlaceholderEntity) {
                    holder.deviceIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_table_edit_black_24dp));
                } else {
                    holder.deviceIcon.setImageDrawable(tileDrawable);
                }

                holder.deviceIcon.setVisibility(View.VISIBLE);
            } else {
                holder.deviceIcon.setVisibility(View.GONE);
            }

            // The check mark follows contains, so it depends on how the entity classes define
            // equals.
            holder.deviceCheckMark.setVisibility(selectedItems.contains(entity) ? View.VISIBLE : View.GONE);

            holder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The placeholder row and entities with id "-1", "-2" or "-3" cannot be
                    // toggled, so clicks on them do nothing.
                    if (!(entity instanceof PlaceholderEntity) && !entity.getId().equals("-1") && !entity.getId().equals("-2") && !entity.getId().equals("-3")) {
                        if (selectedItems.contains(entity)) {
                            selectedItems.remove(entity);
                        } else {
                            selectedItems.add(entity);
                        }

                        // The position is read at click time instead of using the bound position,
                        // which can be out of date once other rows change.
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The total row count is the sum of all section sizes, including the placeholder row.
        int n = 0;
        for (List<Entity> entities : this.entityList) {
            n += entities.size();
        }
        return n;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View mainView;
        View topSpacing;
        View topSeparator;
        View bottomSeparator;
        TextView deviceNameText;
        ImageView deviceIcon;
        ImageView deviceCheckMark;
        SwitchCompat smallTilesSwitch;

        public ViewHolder(View itemView) {
            super(itemView);

            mainView = itemView.findViewById(R.id.main_view);
            topSpacing = itemView.findViewById(R.id.top_space);
            topSeparator = itemView.findViewById(R.id.top_separator);
            bottomSeparator = itemView.findViewById(R.id.bottom_separator);

            deviceNameText = itemView.findViewById(R.id.device_name_text);
            deviceIcon = itemView.findViewById(R.id.device_icon);
            deviceCheckMark = itemView.findViewById(R.id.device_check_mark);
            smallTilesSwitch = itemView.findViewById(R.id.small_tiles_switch);
        }
    }
}
