/*
 * Shows the members of one energy controller as rows with an icon, a name and a coloured priority
 * badge, and lets the user change a member's regulation priority from a dialog. The list stays
 * empty until update() fetches the members from AppData for the controller passed to the
 * constructor. Every priority change writes the entity property and calls update() again, which
 * refetches the members and redraws all rows. Row views come from row_energy_member and are bound
 * by ButterKnife in DeviceRowViewHolder.
 */
package com.beltarix.sikomliving.view.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Entity;
import com.beltarix.sikomliving.utils.EntityTypeHelper;

import java.util.List;

public class EnergyMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static final String LOG_TAG = EnergyMembersAdapter.class.getName();

    private Context context;
    /**
     * Null until the first update(); getItemCount treats null as zero rows, so a caller must call
     * update() before anything shows.
     */
    private List<Entity> entityList;
    private Entity energyController;

    public EnergyMembersAdapter(Context ctx, Entity energyController)
    {
        context = ctx;
        this.energyController = energyController;
    }

    @NonNull
    @Override
    public EnergyMembersAdapter.DeviceRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the parent only supplies layout params here; RecyclerView
        // attaches the row itself.
        View view = inflater.inflate(R.layout.row_energy_member, parent, false);

        return new DeviceRowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        DeviceRowViewHolder rowHolder = (DeviceRowViewHolder) holder;

        Entity entity = entityList.get(position);

        if (entity == null)
            return;

        // A member without ams_regulation_priority reads as -1, and setupPriorityCircle then shows
        // the text -1 on the priority 5 background.
        int priority = entity.getPropertyAsInt("ams_regulation_priority", -1);
        setupPriorityCircle(rowHolder, priority);
        // MEDIUM gives size 36, so e.g. a LIGHT member looks up ic_lightbulb_black_36dp.
        Drawable drawable = EntityTypeHelper.getDrawableForEntity(context, entity.getType(), EntityTypeHelper.DrawableSize.MEDIUM);
        rowHolder.mainIcon.setImageDrawable(drawable);
        rowHolder.nameText.setText(entity.getName());

        // The listener is set again on every bind, so a recycled row always opens the picker for
        // the entity it now shows.
        rowHolder.priorityText.setOnClickListener(view -> showPriorityPicker(entity));
    }

    /**
     * Picks the badge drawable for priorities 1 to 4. Any other value, including 5, 0 and the
     * missing-value -1, keeps the priority 5 drawable, and the number itself is always written as
     * text.
     */
    private void setupPriorityCircle(DeviceRowViewHolder view, int priority)
    {
        int drawableRes = R.drawable.tile_regulation_priority_5;
        switch (priority)
        {
            case 1:
                drawableRes = R.drawable.tile_regulation_priority_1;
                break;
            case 2:
                drawableRes = R.drawable.tile_regulation_priority_2;
                break;
            case 3:
                drawableRes = R.drawable.tile_regulation_priority_3;
                break;
            case 4:
                drawableRes = R.drawable.tile_regulation_priority_4;
                break;
        }

        view.priorityText.setBackground(ContextCompat.getDrawable(context, drawableRes));
        view.priorityText.setText("" + priority);
    }

    private void showPriorityPicker(Entity entity)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setTitle(TranslationData.t("set_priority_for") + "\n" + entity.getName());

        // Items are listed from priority 5 down to priority 1
        String[] items = {TranslationData.t("regulation_priority_5_readable"),
                TranslationData.t("regulation_priority_4_readable"),
                TranslationData.t("regulation_priority_3_readable"),
                TranslationData.t("regulation_priority_2_readable"),
                TranslationData.t("regulation_priority_1_readable")};

        builder.setItems(items, (dialog, i) ->
        {
            // Maps the dialog index back to a priority in reverse order: index 0 gives 5 and index
            // 3 gives 2. Index 4 has no case and keeps the initial value 1.
            String result = "1";
            switch (i)
            {
                case 0:
                    result = "5";
                    break;
                case 1:
                    result = "4";
                    break;
                case 2:
                    result = "3";
                    break;
                case 3:
                    result = "2";
            }

            // The priority is stored as a string. The update() that follows rereads the members
            // from AppData, and the new badge appears only through that refresh.
            entity.setProperty("ams_regulation_priority", result);
            update();
        });

        builder.create().show();
    }

    public void update()
    {
        // Replaces the whole list and redraws every row; no per-item change notification is sent.
        entityList = AppData.getInstance().getEnergyMembers(energyController);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        if (entityList == null)
            return 0;

        return entityList.size();
    }

    class DeviceRowViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.root_view)
        RelativeLayout rootView;
        @BindView(R.id.top_space)
        View topSpace;
        @BindView(R.id.main_view)
        RelativeLayout mainView;
        @BindView(R.id.main_icon)
        ImageView mainIcon;
        @BindView(R.id.name_text)
        TextView nameText;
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

        DeviceRowViewHolder(View view)
        {
            super(view);
            // ButterKnife.bind fills the annotated fields through the generated
            // EnergyMembersAdapter$DeviceRowViewHolder_ViewBinding, so a missing view id throws
            // here when the holder is created.
            ButterKnife.bind(this, view);
        }
    }
}
