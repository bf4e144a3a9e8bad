/*
 * Builds the account screen: it inflates and binds the layout, hides rows and buttons by mode,
 * fills labels and values from AppData and TranslationData, and wires each button to navigation, a
 * dialog, a browser intent or a network call. onCreateView sets up views and listeners once.
 * onResume refreshes the text on every return to the screen. When a pref flag asks for it,
 * onResume also registers a local broadcast receiver and requests fresh customer data, and the
 * resulting broadcast runs setViewText again. onPause unregisters that receiver. The registration
 * button sets the same flag before opening the web page, so coming back reloads the customer data.
 */
package com.beltarix.sikomliving.view.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.Customer;
import com.beltarix.sikomliving.data.models.entity.Gateway;
import com.beltarix.sikomliving.network.PropertyService;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.utils.Utility;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.activities.WebPageActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registers itself as MainActivity's back-press listener in onViewCreated, and handleBackClicked
 * swaps in HomeFragment.
 */
public class AccountFragment extends Fragment implements MainActivity.OnBackPressedListener {
    public static final String FRAGMENT_TAG = "ACCOUNT_FRAGMENT";

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and stay null before it. Rows
     * are hidden per mode, while labels and values are refilled by setViewText.
     */
    @BindView(R.id.customer_information_view)
    LinearLayout customerInformationView;
    @BindView(R.id.name_row)
    RelativeLayout nameRow;
    @BindView(R.id.name_label)
    TextView nameLabel;
    @BindView(R.id.name_text)
    TextView nameText;

    @BindView(R.id.subscription_row)
    RelativeLayout subscriptionRow;
    @BindView(R.id.subscription_label)
    TextView subscriptionLabel;
    @BindView(R.id.subscription_text)
    TextView subscriptionText;

    @BindView(R.id.expiration_row)
    RelativeLayout expirationRow;
    @BindView(R.id.expiration_label)
    TextView expirationLabel;
    @BindView(R.id.expiration_text)
    TextView expirationText;

    @BindView(R.id.value_code_row)
    RelativeLayout valueCodeRow;
    @BindView(R.id.value_code_label)
    TextView valueCodeLabel;
    @BindView(R.id.value_code_text)
    TextView valueCodeText;

    @BindView(R.id.gateway_row)
    RelativeLayout gatewayRow;
    @BindView(R.id.gateway_label)
    TextView gatewayLabel;
    @BindView(R.id.gateway_text)
    TextView gatewayText;

    @BindView(R.id.version_label)
    TextView versionLabel;
    @BindView(R.id.version_text)
    TextView versionText;

    @BindView(R.id.button_view)
    LinearLayout buttonView;
    @BindView(R.id.installations_button)
    Button installationsButton;
    @BindView(R.id.message_log_button)
    Button messageLogButton;
    @BindView(R.id.registration_button)
    Button registrationButton;
    @BindView(R.id.reactivate_help_button)
    Button reactivateHelpButton;
    @BindView(R.id.activate_value_code_login_button)
    Button activateValueCodeLoginButton;
    @BindView(R.id.notification_recipients_button)
    Button notificationRecipientsButton;
    @BindView(R.id.user_manual_button)
    Button userManualButton;
    @BindView(R.id.support_button)
    Button supportButton;
    @BindView(R.id.log_out_button)
    Button logOutButton;

    /**
     * Captured in onCreateView and reused for colors, intents and broadcast registration, so it is
     * unset until the view has been created.
     */
    private Context context;
    /**
     * Blocks a second tap on the registration button from starting the web page twice. It is set
     * on the first tap and cleared in every onResume.
     */
    private boolean registrationClicked = false;
    /**
     * Overlay for the value-code login request. The bar and status text inside it are swapped
     * between "sending" and "done".
     */
    private View saveProgressView;
    private ProgressBar saveProgressBar;
    private TextView saveProgressTextView;

    /**
     * Help banner shown on first visits, unless the visited pref is set or the current gateway is
     * the demo gateway.
     */
    private View infoView;
    private TextView infoText;
    private Button infoButton;
    private CheckBox infoCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_account, container, false);
        // Must run before any bound field is touched, because the color setup, visibility rules
        // and listeners below all use them.
        ButterKnife.bind(this, v);
        context = getContext();

        saveProgressView = v.findViewById(R.id.save_progress_view);
        saveProgressTextView = saveProgressView.findViewById(R.id.status_text);
        saveProgressBar = saveProgressView.findViewById(R.id.progress_bar);

        // Runs after binding and after context is set, because it reads colors from context and
        // drawables from the bound buttons.
        setButtonImageColors();

        infoView = v.findViewById(R.id.info_view);
        infoText = v.findViewById(R.id.header_text);
        infoButton = v.findViewById(R.id.info_button);
        infoCheckBox = v.findViewById(R.id.info_checkbox);

        // Shown only when the account-page-visited pref is false and the gateway is not the demo
        // one.
        infoView.setVisibility(AppPrefs.getAccountPageVisited() || isDemoGateway() ? View.GONE : View.VISIBLE);
        infoButton.setText(TranslationData.t("ok"));
        infoText.setText(TranslationData.t("help_account"));
        infoCheckBox.setText(TranslationData.t("do_not_show_again"));

        // OK hides the banner for this visit only and writes no pref. Only the checkbox makes the
        // dismissal permanent.
        infoButton.setOnClickListener(view -> {
            infoView.setVisibility(View.GONE);
            customerInformationView.setVisibility(View.VISIBLE);
        });

        // The checkbox writes straight to the pref, so checking and then unchecking it brings the
        // banner back on later visits.
        infoCheckBox.setOnCheckedChangeListener((compoundButton, b) -> AppPrefs.setAccountPageVisited(b));

        // Bluetooth-only mode hides the gateway-related rows and buttons, and gateway mode hides
        // only the installations button. The expiration row stays visible in both modes.
        if (AppPrefs.bluetoothOnly()) {
            // Bluetooth view
            nameRow.setVisibility(View.GONE);
            subscriptionRow.setVisibility(View.GONE);
            valueCodeRow.setVisibility(View.GONE);
            gatewayRow.setVisibility(View.GONE);

            notificationRecipientsButton.setVisibility(View.GONE);
            activateValueCodeLoginButton.setVisibility(View.GONE);
            messageLogButton.setVisibility(View.GONE);
            registrationButton.setVisibility(View.GONE);
        } else {
            // Gateway view
            installationsButton.setVisibility(View.GONE);
        }

        setOnClickListeners();

        return v;
    }

    /**
     * Tints index 0 of getCompoundDrawables (the left drawable) on each button. Each button must
     * therefore carry a left drawable, because the result is dereferenced directly. mutate() gives
     * the button its own drawable state, so the tint does not spread to other views that share the
     * resource.
     */
    private void setButtonImageColors() {
        int blackColor = ContextCompat.getColor(context, R.color.theme_color_dark);

        // Customer info buttons
        installationsButton.getCompoundDrawables()[0].mutate().setColorFilter(blackColor, PorterDuff.Mode.SRC_IN);
        messageLogButton.getCompoundDrawables()[0].mutate().setColorFilter(blackColor, PorterDuff.Mode.SRC_IN);
        // A non-null color switches the registration button to that background with white text and
        // icon. A null color keeps the default look with the dark tint.
        Integer btnColor = Utility.getManageAccountButtonColor(context);
        if (btnColor != null) {
            // Use the custom manage account button color with white text and icon
            registrationButton.setBackgroundColor(btnColor);
            registrationButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            registrationButton.getCompoundDrawables()[0].mutate().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
        } else {
            registrationButton.getCompoundDrawables()[0].mutate().setColorFilter(blackColor, PorterDuff.Mode.SRC_IN);
        }

        // Settings buttons
        reactivateHelpButton.getCompoundDrawables()[0].mutate().setColorFilter(blackColor, PorterDuff.Mode.SRC_IN);
        activateValueCodeLoginButton.getCompoundDrawables()[0].mutate().setColorFilter(blackColor, PorterDuff.Mode.SRC_IN);
        notificationRecipientsButton.getCompoundDrawables()[0].mutate().setColorFilter(blackColor, PorterDuff.Mode.SRC_IN);
        userManualButton.getCompoundDrawables()[0].mutate().setColorFilter(blackColor, PorterDuff.Mode.SRC_IN);
        supportButton.getCompoundDrawables()[0].mutate().setColorFilter(blackColor, PorterDuff.Mode.SRC_IN);
        // The log-out icon uses the secured color instead of the dark color used by the other
        // buttons.
        logOutButton.getCompoundDrawables()[0].mutate().setColorFilter(ContextCompat.getColor(context, R.color.secured), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Holds the one action this screen listens for, and it must match the string compared in
     * broadcastReceiver.
     */
    private IntentFilter setupIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_CUSTOMER_DATA_UPDATED");

        return intentFilter;
    }

    /**
     * Returns true only when AppData exists, has a current gateway, and that gateway's id equals
     * the fixed demo id. It returns false in every other case.
     */
    private Boolean isDemoGateway() {
        if (AppData.getInstance() != null) {
            AppData appData = AppData.getInstance();
            if (appData.getCurrentGateway() != null) {
                return (appData.getCurrentGateway().getId().equals("2569"));
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Keeps the bottom navigation highlighting the account tab when the user arrives here by
        // back navigation or another route.
        MainActivity mainActivity = ((MainActivity) getActivity());
        if (mainActivity != null) {
            mainActivity.selectBottomNavigationItem(R.id.navigation_account);
        }

        // The receiver is registered before the update request, so the completion broadcast cannot
        // arrive unheard. Clearing the flag limits the reload to this one resume.
        if (AppPrefs.getShouldUpdateCustomerData()) {
            LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, setupIntentFilter());
            AppData.getInstance().updateCustomerData("");
            AppPrefs.setShouldUpdateCustomerData(false);
        }

        // Re-enables the registration button once the user is back from the web page it opened.
        registrationClicked = false;

        // Shows the currently cached data right away. If a reload was requested above, the
        // receiver repaints when the new data arrives.
        setViewText();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Runs even when onResume skipped registration, and LocalBroadcastManager silently ignores
        // a receiver that is not registered.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Called with the host's shared toolbar. It sets the translated title and clears the
     * navigation icon, overflow icon and menu items that other screens may have left behind.
     */
    public void setupToolbar(Toolbar toolbar, TextView title, Menu menu) {
        title.setText(TranslationData.t("account"));
        toolbar.setNavigationIcon(null);
        toolbar.setOverflowIcon(null);
        menu.clear();
    }

    /**
     * Called from onResume and from broadcastReceiver, so it can run many times. It only sets text
     * or hides views and never makes a hidden view visible again.
     */
    private void setViewText() {
        nameLabel.setText(TranslationData.t("name"));
        subscriptionLabel.setText(TranslationData.t("subscription"));
        expirationLabel.setText(TranslationData.t("valid_until"));
        valueCodeLabel.setText(TranslationData.t("value_code"));
        gatewayLabel.setText(TranslationData.t("gateway"));
        versionLabel.setText(TranslationData.t("app_version"));

        AppData appData = AppData.getInstance();
        if (appData != null) {
            Gateway gateway = appData.getCurrentGateway();

            if (gateway != null) {
                valueCodeText.setText(gateway.getPropertyAsString("value_code"));

                String subscriptionType = gateway.getPropertyAsString("subscription_type");
                // An empty subscription type shows N/A. Any other value is used as a translation
                // key.
                if (!subscriptionType.equals("")) {
                    subscriptionText.setText(TranslationData.t(subscriptionType));
                } else {
                    subscriptionText.setText("N/A");
                }

                // The days-remaining value is inserted as-is, with no parsing or arithmetic.
                String subscriptionDaysRemaining = gateway.getPropertyAsString("subscription_days_remaining");
                String subscriptionValidToDate = gateway.getPropertyAsString("subscription_valid_to_date");

                // Show the date in the device's locale format; keep the raw value if it cannot be parsed
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = sdf.parse(subscriptionValidToDate);
                    if (date != null) {
                        subscriptionValidToDate = DateFormat.getDateFormat(context).format(date);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // For example, a formatted date D with 12 days remaining gives "D (12 days)" when
                // the "days" key translates to "days".
                String expirationDate = subscriptionValidToDate + " (" + subscriptionDaysRemaining + " " + TranslationData.t("days") + ")";
                expirationText.setText(expirationDate);

                gatewayText.setText(gateway.getPropertyAsString("description"));

                // Update manage account button text (include value code if there are multiple gateways)
                String currentValueCode = AppData.getInstance().getCurrentGateway().getPropertyAsString("value_code");
                if (AppData.getInstance().hasMultipleGateways()) {
                    if (!currentValueCode.equals("")) {
                        registrationButton.setText(TranslationData.t("manage_account") + " (" + currentValueCode + ")");
                    } else {
                        registrationButton.setText(TranslationData.t("manage_account"));
                    }
                } else {
                    registrationButton.setText(TranslationData.t("manage_account"));
                }
            }

            Customer customer = appData.getCustomer();
            if (customer != null) {
                nameText.setText(customer.getName());

                // Registered customers get the button's text. For anyone else the button is
                // hidden, and because nothing reshows it, it stays hidden for the life of this
                // view.
                if (customer.getPropertyAsBool("customer_is_registered")) {
                    activateValueCodeLoginButton.setText(TranslationData.t("enable_logging_in_with_value_code"));
                } else {
                    activateValueCodeLoginButton.setVisibility(View.GONE);
                }
            }
        }

        // The version is written as a fixed literal rather than read from package info, so it must
        // be kept in step with releases by hand.
        versionText.setText("3.22.0");

        // Button texts
        installationsButton.setText(TranslationData.t("installations"));
        messageLogButton.setText(TranslationData.t("message_log"));
        reactivateHelpButton.setText(TranslationData.t("reactivate_all_help_text"));
        notificationRecipientsButton.setText(TranslationData.t("notification_recipients"));
        userManualButton.setText(TranslationData.t("user_manual"));
        supportButton.setText(TranslationData.t("support"));
        logOutButton.setText(TranslationData.t("log_out"));


        // Applied last, so the demo gateway hides these rows on top of whatever the Bluetooth or
        // gateway mode already hid.
        if (isDemoGateway()) {
            subscriptionRow.setVisibility(View.GONE);
            gatewayRow.setVisibility(View.GONE);
            nameRow.setVisibility(View.GONE);
            valueCodeRow.setVisibility(View.GONE);
            expirationRow.setVisibility(View.GONE);

            registrationButton.setVisibility(View.GONE);
            activateValueCodeLoginButton.setVisibility(View.GONE);
        }
    }

    /**
     * The activity is captured once for the dialog builders. The navigation listeners instead call
     * getActivity() again at click time.
     */
    private void setOnClickListeners() {
        final Activity activity = getActivity();

        // Customer info buttons
        installationsButton.setOnClickListener(view -> {
            Fragment fragment = new InstallationsFragment();
            Navigator.replaceFragment(getActivity().getSupportFragmentManager(), fragment, "InstallationsFragment");
        });

        messageLogButton.setOnClickListener(view -> {
            Fragment fragment = new NotificationHistoryFragment();
            Navigator.replaceFragment(getActivity().getSupportFragmentManager(), fragment, "NOTIFICATION_HISTORY_FRAGMENT", Navigator.Animation.FADE_FAST, 0);
        });

        registrationButton.setOnClickListener(view -> {
            if (registrationClicked) {
                return;
            } else {
                registrationClicked = true;
            }

            try {
                // Set before leaving so that the next onResume reloads the customer data changed
                // on the web page.
                AppPrefs.setShouldUpdateCustomerData(true);

                Intent intent = new Intent(context, WebPageActivity.class);
                intent.putExtra("SHOULD_RENEW_SUBSCRIPTION", false);
                // Passes the current gateway's value code. With no current gateway this throws,
                // the catch only logs, and registrationClicked stays true until the next onResume.
                intent.putExtra("SELECTED_VALUE_CODE", AppData.getInstance().getCurrentGateway().getPropertyAsString("value_code"));
                // Request code 1 and the extras are all that WebPageActivity receives from this
                // screen.
                startActivityForResult(intent, 1);

            } catch (Exception ex) {
                Log.i("SL", "Cannot open registration page");
            }
        });

        // Settings buttons
        reactivateHelpButton.setOnClickListener(view -> {
            AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                    .setTitle(TranslationData.t("reactivate_help_title"))
                    .setMessage(TranslationData.t("reactivate_help_message"))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // Clearing each visited or hidden flag makes every help banner and warning
                        // appear again on its page. This page's banner is reshown immediately
                        // below.
                        AppPrefs.setHomePageVisited(false);
                        AppPrefs.setControlPageVisited(false);
                        AppPrefs.setSchedulerPageVisited(false);
                        AppPrefs.setAccountPageVisited(false);
                        AppPrefs.setHidePageVisited(false);
                        AppPrefs.setWeatherPageVisited(false);
                        AppPrefs.setLogPageVisited(false);
                        AppPrefs.setNotificationRecipientsPageVisited(false);
                        AppPrefs.setControlDetectorWarningVisited(false);
                        AppPrefs.setControlStatusNotOkVisited(false);
                        AppPrefs.setAccountManagementPageVisited(false);
                        AppPrefs.setWeekProgramPageVisited(false);
                        AppPrefs.setMapPageVisited(false);
                        AppPrefs.setControlPanelDeviceVisited(false);
                        AppPrefs.setControlPanelGroupVisited(false);
                        AppPrefs.setInstallationsPageVisited(false);
                        AppPrefs.setLightPageVisited(false);
                        AppPrefs.setStandbyModeWarningGlamoxHidden(false);
                        AppPrefs.setStandbyModeWarningDimplexHidden(false);
                        AppPrefs.setStandbyModeWarningThermostatEPHidden(false);
                        AppPrefs.setCloudWeekProgramPageVisited(false);

                        // The banner reappears unless the gateway is the demo one. Unchecking the
                        // box fires its listener, which writes false to the pref again.
                        infoView.setVisibility(isDemoGateway() ? View.GONE : View.VISIBLE);
                        infoCheckBox.setChecked(false);
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    }).create();

            alertDialog.show();
        });

        activateValueCodeLoginButton.setOnClickListener(view -> {
            AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                    .setTitle(TranslationData.t("enable_logging_in_with_value_code"))
                    .setMessage(TranslationData.t("do_you_wish_to_enable_value_code_login_until_the_end_of_the_next_day"))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // On error the callback hides the progress view and returns. On success it
                        // shows "done" for 1000 ms, then hides the bar and restores the primary
                        // dark background for the next use.
                        PropertyService propertyService = new PropertyService((data, error) -> {
                            if (error != null) {
                                saveProgressView.setVisibility(View.GONE);
                                return;
                            }
                            saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.on));
                            saveProgressBar.setVisibility(View.GONE);
                            saveProgressTextView.setText(TranslationData.t("done"));
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    saveProgressView.setVisibility(View.GONE);
                                    saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary_dark));
                                }
                            }, 1000);
                        });
                        // Requests full access for "24h" through a customer property. The overlay
                        // below shows "sending" while the callback above waits for the reply.
                        propertyService.setCustomerProperty("registration_id_full_access_to_date", "24h");

                        saveProgressView.setVisibility(View.VISIBLE);
                        saveProgressBar.setVisibility(View.VISIBLE);
                        saveProgressTextView.setText(TranslationData.t("sending"));
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    }).create();

            alertDialog.show();
        });

        notificationRecipientsButton.setOnClickListener(view -> {
            Fragment fragment = new NotificationRecipientsFragment();
            Navigator.replaceFragment(getActivity().getSupportFragmentManager(), fragment, "NOTIFICATION_RECIPIENTS_FRAGMENT");
        });

        userManualButton.setOnClickListener(view -> {
            // Hands the fixed address to whichever app handles ACTION_VIEW. startActivity throws
            // ActivityNotFoundException if no such app exists.
            Uri uri = Uri.parse("https://www.vendor.example/service/user-manual/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });

        supportButton.setOnClickListener(view -> {
            // Same pattern as the user manual button, with a different fixed address.
            Uri uri = Uri.parse("https://www.vendor.example/support/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });

        logOutButton.setOnClickListener(view -> {
            // Logout is delegated to MainActivity, and the click is ignored when the fragment is
            // detached.
            MainActivity mainActivity = ((MainActivity) getActivity());
            if (mainActivity != null) {
                mainActivity.logout();
            }
        });
    }

    @Override
    public void handleBackClicked() {
        // Back from this screen always replaces it with a new HomeFragment under the HOME_FRAGMENT
        // tag.
        Fragment fragment = new HomeFragment();
        Navigator.replaceFragment(getFragmentManager(), fragment, "HOME_FRAGMENT");
    }

    // Broadcast listener
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores a null action and reacts only to the customer-data-updated action by
            // repainting with setViewText.
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (action.equals("BROADCAST_CUSTOMER_DATA_UPDATED")) {
                setViewText();
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getActivity() is cast straight to MainActivity, so this fragment must be hosted by
        // MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setOnBackPressedListener(this);
    }
}
