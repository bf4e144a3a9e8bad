/*
 * Lists the devices taking part in a power regulation, one row each with an icon, a name, a
 * regulation-type status and a numbered priority badge. A caller hands in the device list through
 * update, which fills blank priorities with 1 and redraws, and rows are then bound from that list
 * by position. Tapping a row opens a RegulationTypePicker for that device. Tapping the badge opens
 * a dialog whose choice is written to the device under the priority property picked at
 * construction, after which the list is redrawn.
 */
package com.beltarix.sikomliving.view.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.device.Device;
import com.beltarix.sikomliving.data.models.entity.device.EnergyController;
import com.beltarix.sikomliving.data.models.view_object.ViewObject;
import com.beltarix.sikomliving.utils.DrawableUtils;
import com.beltarix.sikomliving.utils.RegulationTypePicker;
import com.beltarix.sikomliving.view.cards.CardMembers;

import java.util.List;

public class PowerRegulationMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Name of the device property holding the priority; it is used for reading, for defaulting and
     * for writing, and is fixed at construction.
     */
    private String propertyToSortBy;
    private Context context;
    private EnergyController energyController;
    private Fragment fragment;
    /**
     * Stays null until update is called, and until then getItemCount reports no rows.
     */
    private List<Device> deviceList;

    private static final String LOG_TAG = PowerRegulationMemberAdapter.class.getName();

    public PowerRegulationMemberAdapter(Context context, Entity entity, CardMembers.MemberListType memberListType, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;

        // Export-limiting lists use their own priority property: POWER_REGULATION_EXPORT_LIMITING
        // reads and writes ams_prel_regulation_priority, and every other type uses
        // ams_regulation_priority.
        this.propertyToSortBy = memberListType.equals(CardMembers.MemberListType.POWER_REGULATION_EXPORT_LIMITING) ?
                "ams_prel_regulation_priority" :
                "ams_regulation_priority";

        // Any other kind of entity leaves energyController null.
        if (entity instanceof EnergyController) {
            this.energyController = (EnergyController) entity;
        }
    }

    /**
     * Gives each device whose priority value is empty the value 1, so every row has a priority to
     * show. It is only called from update, before the redraw.
     */
    private void sendUnsetPriorities() {

        if (this.deviceList == null) {
            return;
        }

        if (this.deviceList.size() > 0) {

            for (Entity entity : this.deviceList) {

                // Only an empty string counts as unset, so a stored value such as "0" is kept as
                // it is.
                if (entity.getPropertyAsString(this.propertyToSortBy).equals("")) {
                    entity.setProperty(this.propertyToSortBy, "1");
                }
            }
        }
    }

    @Override
    public @NonNull DeviceRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.row_energy_member, parent, false);
        return new DeviceRowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // The cast holds because onCreateViewHolder only creates DeviceRowViewHolder instances.
        DeviceRowViewHolder holder = (DeviceRowViewHolder) viewHolder;
        Entity entity = this.deviceList.get(position);

        // A null entry returns before any view of the row is set.
        if (entity == null) {
            return;
        }

        // The lambda reads this.fragment when tapped, so a later setFragment call also affects
        // rows that were already bound.
        holder.rootView.setOnClickListener(view -> {
            RegulationTypePicker regulationTypePicker = new RegulationTypePicker(this.fragment, entity);
            regulationTypePicker.show();
        });

        // A missing priority falls back to 1, the same default that sendUnsetPriorities writes.
        setupPriorityCircle(
                holder,
                entity.getPropertyAsInt(this.propertyToSortBy, 1)
        );

        //Set icon in list
        ViewObject viewObject = ViewObject.Companion.getViewObject(entity);
        Drawable drawable = DrawableUtils.getDrawable(
                this.context,
                viewObject.statelessIconName,
                DrawableUtils.DrawableSize.P_36
        );

        // Entities without a matching icon hide the icon view; both branches set visibility
        // because a recycled row may come from a device in the other case.
        if (drawable != null) {
            holder.mainIcon.setImageDrawable(drawable);
            holder.mainIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mainIcon.setVisibility(View.GONE);
        }

        //Set name text
        holder.nameText.setText(entity.getName());

        //Set click on priority circle to show picker
        holder.priorityText.setOnClickListener(view -> this.showPriorityPicker(entity));

        // Both branches set the text, the colour and the icon visibility, so a recycled row
        // carries nothing over from a device in the other state.
        if (entity.isRegulationTypeSet()) {
            //Show the regulation type
            holder.regulationTypeWarningText.setText(
                    TranslationData.t(
                            entity.getPropertyAsString("regulation_type")
                    )
            );
            holder.regulationTypeWarningText.setTextColor(
                    ContextCompat.getColor(this.context, R.color.on) // Success text
            );

            //Hide icon
            holder.regulationTypeWarningIcon.setVisibility(View.GONE);

        } else {
            //Show warning that no regulation type is set
            holder.regulationTypeWarningText.setText(
                    TranslationData.t("regulation_type_not_set")
            );
            holder.regulationTypeWarningText.setTextColor(
                    ContextCompat.getColor(this.context, R.color.secured) //Error text
            );

            //Show icon
            holder.regulationTypeWarningIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {

        if (this.deviceList == null) {
            return 0;
        }

        return this.deviceList.size();
    }

    /**
     * Maps priorities 1 to 5 to their own badge tiles. Any other number gets the tile for 5 while
     * the text still shows the number, so a priority of 7 is shown with the tile for 5 and the
     * text "7".
     */
    private void setupPriorityCircle(DeviceRowViewHolder holder, int priority) {

        int drawableResourceId;
        switch (priority) {

            case 5:
                drawableResourceId = R.drawable.tile_regulation_priority_5;
                break;
            case 4:
                drawableResourceId = R.drawable.tile_regulation_priority_4;
                break;
            case 3:
                drawableResourceId = R.drawable.tile_regulation_priority_3;
                break;
            case 2:
                drawableResourceId = R.drawable.tile_regulation_priority_2;
                break;
            case 1:
                drawableResourceId = R.drawable.tile_regulation_priority_1;
                break;
            default:
                drawableResourceId = R.drawable.tile_regulation_priority_5;
                break;
        }

        holder.priorityText.setBackground(
                ContextCompat.getDrawable(this.context, drawableResourceId)
        );

        holder.priorityText.setText(
                "" + priority
        );
    }

    private void showPriorityPicker(Entity entity) {

        // The options are listed from 5 down to 1, so the dialog index runs opposite to the
        // priority.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context, R.style.AlertDialogTheme);

        alertDialogBuilder.setTitle(
                TranslationData.t("set_priority_for") + "\n" +
                        entity.getName()
        );

        final String[] alternatives = {
                TranslationData.t("regulation_priority_5_readable"),
                TranslationData.t("regulation_priority_4_readable"),
                TranslationData.t("regulation_priority_3_readable"),
                TranslationData.t("regulation_priority_2_readable"),
                TranslationData.t("regulation_priority_1_readable")
        };

        alertDialogBuilder.setItems(
                alternatives,
                (dialogInterface, i) -> {

                    String priority;

                    // The stored priority is 5 minus the index: tapping the second option (index
                    // 1) stores "4". An index outside 0 to 4 stores "1".
                    switch (i) {

                        case 0:
                            priority = "5";
                            break;
                        case 1:
                            priority = "4";
                            break;
                        case 2:
                            priority = "3";
                            break;
                        case 3:
                            priority = "2";
                            break;
                        case 4:
                            priority = "1";
                            break;
                        default:
                            priority = "1";
                            break;
                    }

                    // Once the property write completes, the app-wide data is refreshed through
                    // AppData.update.
                    Entity.CompletionHandler handler = () -> AppData
                            .getInstance()
                            .update("");

                    entity.setProperty(
                            this.propertyToSortBy,
                            priority,
                            handler
                    );

                    // Rebinds every row right away with the same list, without waiting for the
                    // handler; it also reapplies the default for blank priorities.
                    this.update(this.deviceList);
                }
        );

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Replaces the fragment that later row taps pass to RegulationTypePicker.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Order matters: the list is stored first so sendUnsetPriorities can fill blanks, and only
     * then are the rows redrawn with those values.
     */
    public void update(List<Device> deviceList) {
        this.deviceList = deviceList;
        this.sendUnsetPriorities();
        this.notifyDataSetChanged();
    }

    class DeviceRowViewHolder extends RecyclerView.ViewHolder {

        //R.layout.row_energy_member
        @BindView(R.id.root_view)
        RelativeLayout rootView;
        @BindView(R.id.top_space)
        View topSpace;
        @BindView(R.id.main_view)
        RelativeLayout mainView;
        @BindView(R.id.main_icon)
        ImageView mainIcon;
        @BindView(R.id.name_view)
        LinearLayout nameView;
        @BindView(R.id.name_text)
        TextView nameText;
        @BindView(R.id.regulation_type_warning_view)
        RelativeLayout regulationTypeWarningView;
        @BindView(R.id.regulation_type_warning_icon)
        ImageView regulationTypeWarningIcon;
        @BindView(R.id.regulation_type_warning_text)
        TextView regulationTypeWarningText;
        @BindView(R.id.priority_wrapper)
        RelativeLayout priorityWrapper;
        @BindView(R.id.priority_text)
        TextView priorityText;
        @BindView(R.id.top_separator)
        View topSeparator;
        @BindView(R.id.middle_separator)
        View middleSeparator;
        @BindView(R.id.bottom_separator)
        View bottomSeparator;

        DeviceRowViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
