/*
 * Shows the chosen auxiliary equipment's name, image and installation text with a start button,
 * and picks what that button does from the product. Standalone products start a Bluetooth scan
 * through MainActivity. EaseeHome opens the Easee link or pair screen, and ZaptecGo/ZaptecPro open
 * the Zaptec pairing screen. Every other product sets the controller's registration_mode to "1"
 * and then runs the shared AddDeviceTimer countdown, which reports back through onCountDownTick
 * and onCountDownFinished. setAuxiliaryEquipment must be called before the view is created. A
 * local broadcast receiver, active only between onResume and onPause, updates a Bluetooth status
 * overlay and stops the countdown when pairing fails or an entity is created.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.AuxiliaryEquipment;
import com.beltarix.sikomliving.data.models.EntityType;
import com.beltarix.sikomliving.data.models.entity.Controller;
import com.beltarix.sikomliving.data.models.entity.Customer;
import com.beltarix.sikomliving.data.models.entity.Gateway;
import com.beltarix.sikomliving.network.PropertyService;
import com.beltarix.sikomliving.utils.AddDeviceTimer;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;

/**
 * Displays instructions and pairing mode activation for a given appliance.
 */
public class PairingFragment extends Fragment implements AddDeviceTimer.AddDeviceTimerListener, MainActivity.OnBackPressedListener {

    public static final String FRAGMENT_TAG = "ADD_DEVICE_INSTRUCTIONS_FRAGMENT";

    /**
     * Captured in onCreateView and used later by the click handlers, the failure dialog and
     * receiver registration, so it is null until the view has been created.
     */
    private Context context;
    /**
     * Overlay holding pairingText and progressBar, driven only by the Bluetooth broadcasts handled
     * further down.
     */
    private RelativeLayout loadingView;
    private ProgressBar progressBar;
    private TextView pairingText;

    /**
     * Read without null checks in onCreateView, onResume and setupToolbar, so it has to be set
     * through setAuxiliaryEquipment before the fragment is shown.
     */
    private AuxiliaryEquipment auxiliaryEquipment;


    private ViewHolder holder;

    /**
     * Called by handleBackClicked just before the back stack is popped, whether the user pressed
     * back or a start handler bailed out on missing data.
     */
    private OnReturnListener onReturnListener;

    public interface OnReturnListener {
        public void onReturn();
    }

    public void setOnReturnListener(OnReturnListener listener) {
        onReturnListener = listener;
    }


    /**
     * Caches the views of fragment_pairing. The save-progress children are looked up inside
     * save_progress_view because the loading overlay also has a child with the progress_bar id,
     * and searching within each container picks the right one.
     */
    private class ViewHolder {
        private TextView deviceName;
        private ImageView productImage;
        private ProgressBar productImageProgress;
        private TextView productInstructions;
        private Button startButton;
        private Button searchButton;
        private ProgressBar searchingProgressBar;
        private TextView searchingProgressText;

        private View saveProgressView;
        private TextView saveProgressTextView;
        private ProgressBar saveProgressBar;

        ViewHolder(View rootView) {
            deviceName = rootView.findViewById(R.id.device_name);
            productImage = rootView.findViewById(R.id.product_image);
            productImageProgress = rootView.findViewById(R.id.product_image_progress);
            productInstructions = rootView.findViewById(R.id.instructions);
            startButton = rootView.findViewById(R.id.start_button);
            searchButton = rootView.findViewById(R.id.search_button);
            searchingProgressBar = rootView.findViewById(R.id.searching_progress_bar);
            searchingProgressText = rootView.findViewById(R.id.searching_progress_text);

            saveProgressView = rootView.findViewById(R.id.save_progress_view);
            saveProgressTextView = saveProgressView.findViewById(R.id.status_text);
            saveProgressBar = saveProgressView.findViewById(R.id.progress_bar);
        }
    }

    /**
     * Used for standalone products; it does nothing if the fragment is no longer attached to an
     * activity.
     */
    private View.OnClickListener onStartClickedBluetooth = v -> {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.startBluetoothScan(auxiliaryEquipment);
        }
    };

    /**
     * A missing customer is reported as a generic error and the screen is left. Otherwise the
     * is_linked_with_easee flag picks the screen: a linked account goes straight to device
     * pairing, and an unlinked one goes to account linking first.
     */
    private View.OnClickListener onStartClickedEaseeCharger = v -> {
        Customer customer = AppData.getInstance().getCustomer();
        if (customer == null) {
            MainActivity.broadcast(context, "BROADCAST_GENERIC_ERROR");
            handleBackClicked();
            return;
        }
        if (customer.getPropertyAsBool("is_linked_with_easee")) {
            PairEaseeDeviceFragment fragment = new PairEaseeDeviceFragment(auxiliaryEquipment);
            Navigator.replaceFragment(getFragmentManager(), fragment, "PAIR_EASEE_DEVICE_FRAGMENT", Navigator.Animation.FADE_FAST, 0);
        } else {
            LinkEaseeAccountFragment fragment = new LinkEaseeAccountFragment(auxiliaryEquipment);
            Navigator.replaceFragment(getFragmentManager(), fragment, "LINK_EASEE_ACCOUNT_FRAGMENT", Navigator.Animation.FADE_FAST, 0);
        }
    };

    /**
     * Needs both a customer and a current gateway, and either missing leaves the screen with a
     * generic error. The gateway's value_code string is handed to the Zaptec pairing screen.
     */
    private View.OnClickListener onStartClickedZaptecCharger = v -> {
        Customer customer = AppData.getInstance().getCustomer();
        if (customer == null) {
            MainActivity.broadcast(context, "BROADCAST_GENERIC_ERROR");
            handleBackClicked();
            return;
        }
        Gateway gateway = AppData.getInstance().getCurrentGateway();
        if (gateway == null) {
            MainActivity.broadcast(context, "BROADCAST_GENERIC_ERROR");
            handleBackClicked();
            return;
        }
        PairZaptecChargerFragment fragment = new PairZaptecChargerFragment(auxiliaryEquipment, gateway.getPropertyAsString("value_code"));
        Navigator.replaceFragment(getFragmentManager(), fragment, "PAIR_ZAPTEC_CHARGER_FRAGMENT", Navigator.Animation.FADE_FAST, 0);
    };

    /**
     * Default path for products with no dedicated handler. The request is sent first, and the
     * lines after it put the "activating" banner on screen until the callback replaces it with a
     * result.
     */
    private View.OnClickListener onStartClicked433 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Controller controller = AppData.getInstance().getController();
            new PropertyService((result, error) -> {
                // On failure the start button comes back and the banner turns red. After 1000 ms
                // the banner gets its normal colour back and is hidden.
                if (error != null) {
                    holder.startButton.setVisibility(View.VISIBLE);
                    holder.saveProgressBar.setVisibility(View.GONE);
                    holder.saveProgressTextView.setText(TranslationData.t("failed_to_enable_registration_mode"));
                    holder.saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
                    new Handler().postDelayed(() -> {
                        holder.saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary_dark));
                        holder.saveProgressView.setVisibility(View.GONE);
                    }, 1000L);
                    holder.searchingProgressBar.setVisibility(View.GONE);
                } else {
                    // On success the banner shows "done" for 1000 ms. The countdown then starts
                    // with this fragment as its listener and the searching indicators are shown.
                    holder.saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.on));
                    holder.saveProgressBar.setVisibility(View.GONE);
                    holder.saveProgressTextView.setText(TranslationData.t("done"));
                    new Handler().postDelayed(() -> holder.saveProgressView.setVisibility(View.GONE), 1000L);
                    AddDeviceTimer.initializeTimerAtCurrentTime(PairingFragment.this);
                    holder.searchingProgressBar.setVisibility(View.VISIBLE);
                    holder.searchingProgressText.setVisibility(View.VISIBLE);
                }
            }).setEntityProperty(controller, "registration_mode", "1", EntityType.GENERIC);
            // This runs right after the request is issued, before its callback, so the start
            // button is hidden while the request is in flight.
            holder.startButton.setVisibility(View.GONE);
            holder.saveProgressTextView.setText(TranslationData.t("activating_device_discovery"));
            holder.saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary_dark));
            holder.saveProgressView.setVisibility(View.VISIBLE);
            holder.saveProgressBar.setVisibility(View.VISIBLE);
            holder.searchingProgressText.setVisibility(View.GONE);
        }
    };


    ///////////////////////// LifeCycle//////////////////////////
    ///////////////////////////////////////////////////
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        View view = inflater.inflate(R.layout.fragment_pairing, container, false);
        loadingView = view.findViewById(R.id.loading_view);
        pairingText = view.findViewById(R.id.pairing_text);
        progressBar = loadingView.findViewById(R.id.progress_bar);

        // The holder must exist before applyDeviceValues, which reads every view through it.
        holder = new ViewHolder(view);
        applyDeviceValues(holder);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with registerReceiver in onResume, so broadcasts are handled only while the
        // fragment is resumed.
        unregisterReceiver();
    }

    @Override
    public void onResume() {
        // If the shared timer's currentTime is no longer REGISTRATION_TIME, the timer is
        // re-initialized with this instance as its listener. Standalone products never use the
        // timer.
        if ((AddDeviceTimer.currentTime != AddDeviceTimer.REGISTRATION_TIME)
                && !auxiliaryEquipment.isStandaloneProduct()) {
            AddDeviceTimer.initializeTimerAtCurrentTime(this);
        }
        registerReceiver();
        super.onResume();
    }

    ///////////////////////// Setters//////////////////////////
    ///////////////////////////////////////////////////
    public void setAuxiliaryEquipment(AuxiliaryEquipment auxiliaryEquipment) {
        this.auxiliaryEquipment = auxiliaryEquipment;
    }

    private void applyDeviceValues(ViewHolder holder) {
        // While a countdown runs for a non-standalone product, the searching bar replaces the
        // start button.
        if (AddDeviceTimer.isRunning && !auxiliaryEquipment.isStandaloneProduct()) {
            holder.searchingProgressBar.setVisibility(View.VISIBLE);
            holder.startButton.setVisibility(View.GONE);
        } else {
            holder.searchingProgressBar.setVisibility(View.GONE);
            holder.startButton.setVisibility(View.VISIBLE);
        }

        holder.productImageProgress.setVisibility(View.GONE);
        holder.deviceName.setText(auxiliaryEquipment.getProductName());
        holder.productInstructions.setText(auxiliaryEquipment.getInstallationDescription());
        holder.startButton.setText(TranslationData.t("start"));
        // With no bitmap the image view keeps whatever the layout gives it.
        Bitmap bitmap = auxiliaryEquipment.getBitmap();
        if (bitmap != null) {
            holder.productImage.setImageBitmap(bitmap);
        }

        // The search button is hidden in both branches, and only the start button's click handler
        // differs.
        if (auxiliaryEquipment.isStandaloneProduct()) {
            holder.startButton.setOnClickListener(onStartClickedBluetooth);
            holder.startButton.setText(TranslationData.t("start"));
            holder.searchButton.setVisibility(View.GONE);
        } else {
            holder.searchButton.setVisibility(View.GONE);
            // Any product code other than EaseeHome, ZaptecGo or ZaptecPro falls to the
            // registration-mode handler.
            switch (auxiliaryEquipment.getProductCode()) {
                case EaseeHome:
                    holder.startButton.setOnClickListener(onStartClickedEaseeCharger);
                    break;
                case ZaptecGo:
                case ZaptecPro:
                    holder.startButton.setOnClickListener(onStartClickedZaptecCharger);
                    break;
                default:
                    holder.startButton.setOnClickListener(onStartClicked433);
                    break;
            }
        }
    }


    //region Count-down in seconds before device disabled again (AddDeviceTimer).
    ///////////////////////// Count-down//////////////////////////
    ///////////////////////////////////////////////////

    public void onCountDownTick(int secondsLeft) {
        if (isVisible()) {
            holder.searchingProgressBar.setProgress(secondsLeft);
            holder.searchingProgressText.setText(TranslationData.t("searching_for_devices").replace("{0}", String.valueOf(secondsLeft)));
        }
    }

    /**
     * Restores the start button so registration can be started again once the countdown ends.
     */
    public void onCountDownFinished() {
        if (isVisible()) {
            holder.searchingProgressBar.setVisibility(View.GONE);
            holder.searchingProgressText.setVisibility(View.GONE);
            holder.startButton.setVisibility(View.VISIBLE);
        }
    }
    //endregion


    ///////////////////////// Progress Bar//////////////////////////
    ///////////////////////////////////////////////////
    private void resetProgressBar(ViewHolder holder) {
        holder.searchingProgressBar.setProgress(AddDeviceTimer.currentTime);
        holder.searchingProgressBar.setVisibility(View.GONE);
        holder.searchingProgressText.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    private void showButton(ViewHolder holder, boolean show) {
        holder.startButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    ///////////////////////// Callbacks//////////////////////////
    ///////////////////////////////////////////////////
    private void onDevicePairingFailed() {
        AddDeviceTimer.resetCountDownTimer();
        resetProgressBar(holder);
        showButton(holder, true);

        new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(TranslationData.t("device_pairing_failed_device_already_exists_title"))
                .setMessage(TranslationData.t("device_pairing_failed_device_already_exists_message"))
                .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> {
                    return;
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Shows the overlay with a running spinner until the ready or disconnected broadcast updates
     * it.
     */
    private void onBluetoothDeviceConnecting() {
        loadingView.setVisibility(View.VISIBLE);
        pairingText.setText(TranslationData.t("connecting"));
        progressBar.setVisibility(View.VISIBLE);
        return;
    }

    private void onBluetoothDeviceReady() {
        pairingText.setText(TranslationData.t("connected"));
        // INVISIBLE rather than GONE, so the spinner keeps its space and the text doesn't move.
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void onBluetoothDeviceTrusted() {
        pairingText.setText(TranslationData.t("paired"));
    }

    private void onBluetoothDeviceDisconnected() {
        // Posted before the text change below but runs 1000 ms later, so "disconnected" stays
        // visible for a second before the overlay is hidden and cleared.
        new Handler().postDelayed(() -> {
            loadingView.setVisibility(View.GONE);
            pairingText.setText("");
        }, 1000);
        pairingText.setText(TranslationData.t("disconnected"));
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void onBluetoothDeviceError(Intent intent) {
        Log.e("SL", "Error received in pairing fragment. Todo: Inform user.");
    }


    ///////////////////////// Broadcast Receiver//////////////////////////
    ///////////////////////////////////////////////////
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action is compared on its own, and any action with no match is ignored. An
            // intent with no action is dropped.
            String action = intent.getAction();
            if (action == null) return;
            if (action.equals("BROADCAST_DEVICE_PAIRING_FAILED")) onDevicePairingFailed();
            if (action.equals("BROADCAST_BLUETOOTH_DEVICE_CONNECTING")) onBluetoothDeviceConnecting();
            if (action.equals("BROADCAST_BLUETOOTH_DEVICE_ERROR")) onBluetoothDeviceError(intent);
            if (action.equals("no.nordicsemi.android.nrftoolbox.DEVICE_READY")) onBluetoothDeviceReady();
            if (action.equals("BROADCAST_TRUSTED")) onBluetoothDeviceTrusted();
            if (action.equals("BROADCAST_BLUETOOTH_DEVICE_DISCONNECTED")) onBluetoothDeviceDisconnected();
            if (action.equals("BROADCAST_BLUETOOTH_DEVICE_DISCONNECTED")) onBluetoothDeviceDisconnected();
            // A created entity ends the search: the countdown stops, the indicators reset and the
            // start button stays hidden.
            if (action.equals("BROADCAST_ENTITY_CREATED")) {
                AddDeviceTimer.resetCountDownTimer();
                resetProgressBar(holder);
                showButton(holder, false);
            }
        }
    };

    public void unregisterReceiver() {
        // Uses the context field, so it depends on onCreateView having run first.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    public void registerReceiver() {
        // Uses LocalBroadcastManager, so only broadcasts sent within this app's process arrive.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_DEVICE_PAIRING_FAILED");
        filter.addAction("BROADCAST_BLUETOOTH_DEVICE_ERROR");
        filter.addAction("BROADCAST_TRUSTED");
        filter.addAction("BROADCAST_BLUETOOTH_DEVICE_CONNECTING");
        filter.addAction("BROADCAST_BLUETOOTH_DEVICE_CONNECTED");
        filter.addAction("no.nordicsemi.android.nrftoolbox.DEVICE_READY");
        filter.addAction("BROADCAST_BLUETOOTH_DEVICE_DISCONNECTED");
        filter.addAction("BROADCAST_ENTITY_CREATED");
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is a MainActivity. Registering here lets MainActivity route
        // back presses to handleBackClicked.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) activity.setOnBackPressedListener(this);
    }

    ///////////////////////// TOOLBAR//////////////////////////
    ///////////////////////////////////////////////////
    public void setupToolbar(Toolbar toolbar, TextView titleView, Menu menu, Drawable navigationIcon) {
        // Titles the toolbar with the product name, sends the navigation icon to handleBackClicked
        // and clears any menu items left by the previous screen.
        titleView.setText(auxiliaryEquipment.getProductName());
        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationOnClickListener((view) -> {
            handleBackClicked();
        });
        menu.clear();
    }


    @Override
    public void handleBackClicked() {
        // The listener is notified before the back stack is popped.
        if (onReturnListener != null) {
            onReturnListener.onReturn();
        }
        Navigator.goBack(getFragmentManager());
    }

}
