/*
 * Shows the members of a lighting zone as rows with a device name and two tiles, off and on. The
 * device list comes from the zone's getLightDevices, read once in the constructor and again by
 * update, which tells the RecyclerView to rebind everything. Binding uses the row's position to
 * choose one tile to highlight with the white tile drawable and the off color. It restores the
 * other tile to the style the ViewHolder captured at inflation, so a recycled holder does not
 * carry over the highlight of the row it showed before.
 */
package com.beltarix.sikomliving.view.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.LightZone;

import java.util.ArrayList;

/**
 * Adapter for Lighting zone members
 */
public class LightZoneMembersAdapter extends RecyclerView.Adapter<LightZoneMembersAdapter.ViewHolder> {
    /** Context */
    private Context context;
    /** Lighting zone */
    private LightZone lightZone;
    /** Devices */
    private ArrayList<Entity> devices;

    /**
     * Constructor.
     * @param context Context
     * @param lightZone Lighting zone
     */
    public LightZoneMembersAdapter(Context context, LightZone lightZone) {
        this.context = context;
        this.lightZone = lightZone;
        // Loading the list here means getItemCount works before update is first called. The zone
        // must be non-null at this point, since it is dereferenced.
        this.devices = lightZone.getLightDevices();
    }

    /**
     * Inflate main view
     *
     * @param parent parent view
     * @param viewType view type
     * @return ViewHolder
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.row_light_zone_member, parent, false);
        return new LightZoneMembersAdapter.ViewHolder(view);
    }

    /**
     * Setup main view
     *
     * @param holder ViewHolder
     * @param position position in adapter
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Get device
        Entity device = devices.get(position);

        // Set device name
        holder.deviceName.setText(device.getName());

        // Row 0 highlights its off tile and every other row highlights its on tile. The other
        // tile is restored to its inflated style.
        if (position == 0) {
            // Restore the on tile from the cached inflated values, since this holder may last have
            // been bound to a row other than 0, where the on tile was highlighted.
            holder.onButton.setBackground(holder.onBackground);
            holder.mainText2.setTextColor(holder.mainText2Colors);
            holder.mainIcon2.setColorFilter(holder.mainIcon2Filter);
            // Set off button background
            holder.offButton.setBackground(ContextCompat.getDrawable(context, R.drawable.tile_white));
            holder.mainText.setTextColor(ContextCompat.getColor(context, R.color.off));
            holder.mainIcon.setColorFilter(ContextCompat.getColor(context, R.color.off));
        }
        else {
            // This mirrors the branch above. For example, a holder reused from row 0 for row 3
            // gets its off tile back from the cached style, and the white highlight moves to the
            // on tile.
            holder.offButton.setBackground(holder.offBackground);
            holder.mainText.setTextColor(holder.mainTextColors);
            holder.mainIcon.setColorFilter(holder.mainIconFilter);
            // Set on button background
            holder.onButton.setBackground(ContextCompat.getDrawable(context, R.drawable.tile_white));
            holder.mainText2.setTextColor(ContextCompat.getColor(context, R.color.off));
            holder.mainIcon2.setColorFilter(ContextCompat.getColor(context, R.color.off));
        }
    }

    /**
     * Size of dataset
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Update data set
     */
    public void update() {
        // Init devices
        devices = new ArrayList<>();

        // With a null zone the list is left empty and notifyDataSetChanged is not called.
        if (lightZone != null) {
            // Get devices
            devices = lightZone.getLightDevices();
            notifyDataSetChanged();
        }
    }

    /**
     * View holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.installation_row) RelativeLayout installationRow;
        @BindView(R.id.parent_row) RelativeLayout parentRow;
        @BindView(R.id.text_wrapper) LinearLayout textWrapper;
        @BindView(R.id.device_name) TextView deviceName;

        /* Off button */
        @BindView(R.id.off_button) RelativeLayout offButton;
        @BindView(R.id.ripple_overlay) FrameLayout rippleOverlay;
        @BindView(R.id.ripple) FrameLayout ripple;
        @BindView(R.id.center_view) RelativeLayout centerView;
        @BindView(R.id.main_icon) ImageView mainIcon;
        @BindView(R.id.main_text) TextView mainText;
        @BindView(R.id.progress_bar) ProgressBar progressBar;

        /* On button */
        @BindView(R.id.on_button) RelativeLayout onButton;
        @BindView(R.id.ripple_overlay_2) FrameLayout rippleOverlay2;
        @BindView(R.id.ripple_2) FrameLayout ripple2;
        @BindView(R.id.center_view_2) RelativeLayout centerView2;
        @BindView(R.id.main_icon_2) ImageView mainIcon2;
        @BindView(R.id.main_text_2) TextView mainText2;
        @BindView(R.id.progress_bar_2) ProgressBar progressBar2;

        /* Inflated styles of both tiles */
        Drawable offBackground;
        Drawable onBackground;
        ColorStateList mainTextColors;
        ColorStateList mainText2Colors;
        /**
         * getColorFilter may return null when the layout sets no tint, and setting null back in
         * onBindViewHolder clears any filter applied earlier.
         */
        ColorFilter mainIconFilter;
        ColorFilter mainIcon2Filter;

        /**
         * Constructor
         * @param view view
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // These reads must follow ButterKnife.bind, which assigns the views. They run once per
            // holder, so they capture the inflated style before any binding changes it.
            offBackground = offButton.getBackground();
            onBackground = onButton.getBackground();
            mainTextColors = mainText.getTextColors();
            mainText2Colors = mainText2.getTextColors();
            mainIconFilter = mainIcon.getColorFilter();
            mainIcon2Filter = mainIcon2.getColorFilter();
        }
    }
}
