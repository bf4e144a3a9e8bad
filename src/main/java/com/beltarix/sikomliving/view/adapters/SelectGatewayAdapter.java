/*
 * Lists the gateways held by AppData as rows with a name and a radio button, and switches the app
 * to a gateway when its row is clicked. A click records the new and previous selection, which the
 * reminder check can veto. It then starts an AppData update tagged with a fresh uuid and listens
 * for a local BROADCAST_DATA_UPDATED broadcast. While that update runs, the chosen row shows a
 * spinner and further clicks are ignored. The matching broadcast ends the update, either telling
 * the fragment the data has loaded or restoring the previous selection.
 */
package com.beltarix.sikomliving.view.adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.models.entity.Gateway;
import com.beltarix.sikomliving.network.AppDataService;
import com.beltarix.sikomliving.network.RefreshCheckerService;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.fragments.SelectGatewayFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SelectGatewayAdapter extends RecyclerView.Adapter<SelectGatewayAdapter.ViewHolder> {

    /**
     * Row views; a row shows either the radio button or, while its gateway is loading, the
     * progress bar.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView gatewayName;
        RadioButton selectRadioButton;
        ProgressBar progressBar;
        ImageView editNameIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            this.gatewayName = itemView.findViewById(R.id.name_text);
            this.selectRadioButton = itemView.findViewById(R.id.select_gateway_radio_button);
            this.progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

    private Context context;
    private List<Gateway> dataSet = new ArrayList<>();
    private SelectGatewayFragment selectGatewayFragment;
    /**
     * selectedGateway is the row marked as chosen and selectedGatewayOld the one before it,
     * restored when an update fails or a choice is rejected; rows are matched by reference, not by
     * id.
     */
    private Gateway selectedGateway;
    private Gateway selectedGatewayOld;
    /**
     * True from an accepted click until the broadcast with the matching uuid arrives; while set,
     * every row click returns at once.
     */
    private boolean isUpdating;
    /**
     * Tags the pending update so the receiver reacts only to the broadcast carrying this same
     * uuid.
     */
    private String appDataUpdateUuid;
    private boolean isInitialSelection = false;

    public SelectGatewayAdapter(Context context, SelectGatewayFragment selectGatewayFragment) {
        this.context = context;
        this.selectGatewayFragment = selectGatewayFragment;

        dataSet = AppData.getInstance().getGateways();

        isInitialSelection = selectGatewayFragment.isInitialGatewaySelection();

        // During the first gateway choice no row starts checked.
        if (isInitialSelection) {
            selectedGateway = null;
        } else {
            selectedGateway = AppData.getInstance().getCurrentGateway();
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int listPosition) {
        Gateway gateway = dataSet.get(listPosition);

        holder.gatewayName.setText(gateway.getPropertyAsString("best_effort_name"));

        holder.progressBar.setVisibility(View.GONE);
        // mutate() gives this bar its own drawable state, so the color filter does not carry over
        // to other drawables loaded from the same resource.
        holder.progressBar.getIndeterminateDrawable().mutate().setColorFilter(ContextCompat.getColor(context, R.color.text), PorterDuff.Mode.SRC_IN);

        holder.selectRadioButton.setVisibility(View.VISIBLE);
        holder.selectRadioButton.setChecked(false);

        if (selectedGateway == gateway) {
            if (isUpdating) {
                holder.selectRadioButton.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.selectRadioButton.setChecked(true);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpdating) {
                    return;
                }

                // Keeps two levels of history so a rejected click can restore both selectedGateway
                // and selectedGatewayOld exactly as they were.
                Gateway previousOldSelectedGateway = selectedGatewayOld;
                selectedGatewayOld = selectedGateway;
                selectedGateway = gateway;

                // The first click after login skips the reminder check and clears the flag, so
                // every later click goes through the check.
                if (AppPrefs.getDidJustLogIn()) {
                    AppPrefs.setDidJustLogIn(false);
                } else {
                    // A non-zero result from checkReminderDialog lets the switch go ahead.
                    boolean didShowReminderDialog = ((MainActivity) selectGatewayFragment.getActivity()).checkReminderDialog(context, selectedGateway, true) != 0;
                    // 0 days remaining (expired) undoes the selection and starts no update.
                    if (didShowReminderDialog == false) {
                        selectedGateway = selectedGatewayOld;
                        selectedGatewayOld = previousOldSelectedGateway;
                        return;
                    }
                }

                // The uuid is set and the receiver registered before update is asked to load the
                // clicked gateway, so the receiver is already listening when the result is
                // broadcast.
                isUpdating = true;
                appDataUpdateUuid = UUID.randomUUID().toString();
                registerReceiver();
                AppData.getInstance().update(appDataUpdateUuid, gateway.getId());

                new AppDataService(null).getCustomerData();

                RefreshCheckerService refreshCheckerService = RefreshCheckerService.getInstance();
                refreshCheckerService.cancel();

                // Rebinds all rows so the chosen one swaps its radio button for the spinner.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_gateway, parent, false);
        return new ViewHolder(view);
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_DATA_UPDATED");
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) return;

            if (intent.getStringExtra("uuid").equals(appDataUpdateUuid)) {
                isUpdating = false;
                // A missing success extra counts as success; on failure the previous gateway is
                // marked as selected again.
                boolean success = intent.getBooleanExtra("success", true);
                if (success) {
                    selectGatewayFragment.onGatewayDataLoaded();
                } else {
                    selectedGateway = selectedGatewayOld;
                }
                notifyDataSetChanged();
                // The receiver stays registered until a broadcast with the matching uuid arrives,
                // and it is removed right after handling that broadcast.
                unregisterReceiver();
            }
        }
    };
}
