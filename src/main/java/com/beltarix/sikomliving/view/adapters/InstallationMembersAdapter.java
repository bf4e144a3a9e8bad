package com.beltarix.sikomliving.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.models.Installation;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;

import java.util.ArrayList;

/**
 * Lists the devices of one installation, one row per BluetoothEntity. update() must run before the
 * list is shown, because devices stays null until then and getItemCount() dereferences it.
 */
public class InstallationMembersAdapter extends RecyclerView.Adapter<InstallationMembersAdapter.ViewHolder> {
    /** Context */
    private Context context;
    /** Installation */
    private Installation installation;
    /** Devices */
    private ArrayList<BluetoothEntity> devices;

    /**
     * Constructor
     * @param context Context
     * @param installation Installation
     */
    public InstallationMembersAdapter(Context context, Installation installation) {
        // installation may be null here; update() then leaves an empty list.
        this.context = context;
        this.installation = installation;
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
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_installation_members, parent, false);
        return new ViewHolder(view);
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
        BluetoothEntity device = devices.get(position);

        // Set device name
        holder.deviceName.setText(device.getName());
        // Set device id
        holder.deviceId.setText(device.getId());
    }

    /**
     * Size of dataset
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        // Fails while devices is still null, that is before the first update().
        return devices.size();
    }

    /**
     * Update data set
     */
    public void update() {
        // Init devices
        devices = new ArrayList<>();

        // The list is replaced, not appended to, so repeated calls show only the installation's
        // current devices.
        if (installation != null) {
            // Get devices
            devices = installation.getDevicesAsArrayList();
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
        @BindView(R.id.device_id) TextView deviceId;
        @BindView(R.id.add_button) Button addButton;

        /**
         * Constructor
         * @param view view
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
