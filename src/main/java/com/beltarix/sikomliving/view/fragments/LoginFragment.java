package com.beltarix.sikomliving.view.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bpapi.BPAPI;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.Gateway;
import com.beltarix.sikomliving.network.APIClient;
import com.beltarix.sikomliving.network.PropertyService;
import com.beltarix.sikomliving.network.RegistrationIdVerifier;
import com.beltarix.sikomliving.network.Service;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.utils.Utility;
import com.beltarix.sikomliving.view.activities.LoginActivity;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class LoginFragment extends Fragment implements RegistrationIdVerifier.RegistrationIdVerifierListener, LoginActivity.OnBackPressedListener {

    public static final String FRAGMENT_TAG = "LOGIN_FRAGMENT";

    private static final String VALUE_CODE_LOGIN_PASSWORD = "NotASecret";
    private static final String NON_VALUE_CODE_LOGIN_PASSWORD_SUFFIX = "!!!";

    @BindView(R.id.loading_view)
    RelativeLayout loadingView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.login_background)
    RelativeLayout loginBackground;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.center_view)
    LinearLayout centerView;
    @BindView(R.id.email_text)
    EditText emailText;
    @BindView(R.id.password_text)
    EditText passwordText;
    @BindView(R.id.value_code_text)
    EditText valueCodeText;
    @BindView(R.id.login_button)
    Button loginButton;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.login_type_button)
    Button loginTypeButton;
    @BindView(R.id.info_button)
    Button infoButton;
    @BindView(R.id.forgot_credentials_button)
    Button forgotCredentialsButton;
    @BindView(R.id.app_version_text)
    TextView appVersionText;
    @BindView(R.id.invisible_view)
    View invisibleView;

    private Context context;
    private String appDataUpdateUuid;
    private String customerDataUpdateUuid;

    private boolean usingValueCodeLogin = false;

    private boolean loggingIn = false;
    private boolean selectingGateway = false;
    private boolean logInCancelled = false;
    private int hiddenSettingsCounter = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);

        context = getContext();

        initUI();

        return view;
    }

    /**
     * Initialize UI components and their listeners
     */
    private void initUI() {
        // Set progress bar color
        progressBar.getIndeterminateDrawable().mutate().setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN);

        // Scale progress bar vertically
        if (Build.VERSION.SDK_INT < 21)
            progressBar.setScaleY(0.5f);

        setButtonImageColors();

        loginButton.setOnClickListener(loginButtonListener);

        loginTypeButton.setOnClickListener(loginTypeButtonListener);

        infoButton.setOnClickListener(infoButtonListener);

        forgotCredentialsButton.setOnClickListener(forgotCredentialsButtonListener);

        // Tapping the logo ten times opens the hidden settings
        logo.setOnClickListener(view -> {
            hiddenSettingsCounter++;
            if (hiddenSettingsCounter == 10) {
                hiddenSettingsCounter = 0;
                LoginActivity loginActivity = (LoginActivity) getActivity();
                if (loginActivity != null)
                    loginActivity.showToast("access_to_hidden_settings_granted", Toast.LENGTH_SHORT, null);

                Navigator.replaceFragment(getFragmentManager(), new HiddenSettingsFragment(), "HIDDEN_SETTINGS_FRAGMENT", Navigator.Animation.FADE_FAST, 0);
            }
        });
    }

    /**
     * Set white color of button drawables
     */
    private void setButtonImageColors() {
        final int buttonTextColor = ContextCompat.getColor(context, R.color.text_white);
        Button[] buttons = {loginButton, loginTypeButton, infoButton, forgotCredentialsButton};
        for (Button button : buttons) {
            button.getCompoundDrawables()[0].mutate().setColorFilter(buttonTextColor, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Check if the given email address is valid
     *
     * @param email string
     * @return boolean
     */
    private boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Check login status and set UI accordingly
     */
    @Override
    public void onResume() {
        // Change the login background and status bar background when viewing the login fragment
        int colorId = Utility.getToolbarAndLoginColor(context);

        loginBackground.setBackgroundColor(colorId);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorId);
        }

        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, setupIntentFilter());

        // Get password from preferences
        String password = AppPrefs.getUserPass();

        usingValueCodeLogin = AppPrefs.getUsingValueCodeLogin();

        toggleLoginWithValueCode(usingValueCodeLogin);

        updateToggleLoginButtonText();

        // If user is automatically set to be remembered
        if (AppPrefs.getUserRemember()) {
            // Get the user name of the current user
            String username = AppPrefs.getUserName();

            if (usingValueCodeLogin) {
                if (!username.contains("@")) {
                    valueCodeText.setText(username);
                }
            } else {
                // Strip away the suffix that was appended to the stored password
                password = password.substring(0, password.length() - NON_VALUE_CODE_LOGIN_PASSWORD_SUFFIX.length());

                if (isEmailValid(username)) {
                    // Set the email and password as text
                    emailText.setText(username);
                    passwordText.setText(password);
                }
            }

            if (((LoginActivity) requireActivity()).isNetworkAvailable()) {
                // Log in automatically unless the user has logged out
                if (!AppPrefs.getUserHasLoggedOut()) {
                    if (AppPrefs.bluetoothOnly()) {
                        skipLogin();
                    } else {
                        doLogin();
                    }
                }
            } else
                ((LoginActivity) getActivity()).showToast("device_has_no_internet_connection", Toast.LENGTH_LONG, null);
        }

        setViewText();

        super.onResume();
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        super.onPause();
    }

    /**
     * Hide the toolbar
     * (we want to hide the toolbar in the login fragment)
     */
    public void setupToolbar(Toolbar toolbar, TextView title, Menu toolbarMenu) {
        // Hide toolbar
        toolbar.setVisibility(View.GONE);

        // Clear title
        title.setText("");

        // remove the back arrow icon
        toolbar.setNavigationIcon(null);

        // Remove the extra menu
        toolbar.setOverflowIcon(null);
        toolbarMenu.clear();
    }

    /**
     * Set view text
     */
    public void setViewText() {
        try {
            appVersionText.setText("v3.22.0");

            loginButton.setText(TranslationData.t("log_in"));
            emailText.setHint(TranslationData.t("email_hint"));
            passwordText.setHint(TranslationData.t("password_hint"));
            valueCodeText.setHint(TranslationData.t("value_code"));
            forgotCredentialsButton.setText(TranslationData.t("forgot_email_password"));
            infoButton.setText(TranslationData.t("how_to_login"));

            updateToggleLoginButtonText();
        } catch (NullPointerException e) {
            Log.w(FRAGMENT_TAG, "View text cannot be set, as the text views have not been instantiated\nThis should only happen when doing a quick compile of app.");
        }
    }

    /**
     * Toggle what login credentials that are used, password layout or value code layout
     *
     * @param usingValueCodes whether the value code layout is shown
     */
    private void toggleLoginWithValueCode(boolean usingValueCodes) {
        // Show/hide email text depending on "usingValueCodes"
        emailText.setVisibility(usingValueCodes ? View.GONE : View.VISIBLE);

        // Show/hide password text depending on "usingValueCodes"
        passwordText.setVisibility(usingValueCodes ? View.GONE : View.VISIBLE);

        // Show/hide value code text depending on "usingValueCodes"
        valueCodeText.setVisibility(usingValueCodes ? View.VISIBLE : View.GONE);

        invisibleView.setVisibility(usingValueCodes ? View.VISIBLE : View.GONE);
    }

    /**
     * Depending on whether the user is currently trying to be log in, the login fragment is animated accordingly.
     */
    private void setLoggingIn(boolean loggingIn) {
        this.loggingIn = loggingIn;

        if (loggingIn) {
            progressBar.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.animate().setDuration(300).setListener(null).alpha(1.0f);
        } else {
            progressBar.setVisibility(View.INVISIBLE);

            // Fade out the loading view
            loadingView.animate()
                    .alpha(0.0f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            loadingView.setVisibility(View.GONE);
                            super.onAnimationEnd(animation);
                        }
                    });
        }
    }

    /**
     * Enter the app without verifying the credentials
     */
    private void skipLogin() {
        ((LoginActivity) requireActivity()).enterToApp();
    }

    /**
     * Log in to application
     */
    private void doLogin() {

        // Check internet connection
        if (!((LoginActivity) requireActivity()).isNetworkAvailable()) {
            ((LoginActivity) getActivity()).showToast("device_has_no_internet_connection", Toast.LENGTH_LONG, null);
            return;
        }

        // Delete old user information from preferences and write new information
        AppPrefs.deleteUserInformation();

        if (usingValueCodeLogin)
            AppPrefs.setUserInformation(valueCodeText.getText().toString(), VALUE_CODE_LOGIN_PASSWORD, true);
        else {
            AppPrefs.setUserInformation(emailText.getText().toString(), passwordText.getText().toString() + NON_VALUE_CODE_LOGIN_PASSWORD_SUFFIX, true);
        }

        // Show the loading view
        logInCancelled = false;
        if (!AppPrefs.bluetoothOnly())
            setLoggingIn(true);

        // Call BPAPI's VerifyCredentials endpoint
        APIClient.getInstance().doRequest(
                BPAPI.VerifyCredentials(),
                new APIClient.APIClientDelegate() {
                    @Override
                    public void onCompletion(JSONObject response, String error, String code) {
                        if (error != null) // Error logging in
                        {
                            if (usingValueCodeLogin) {
                                ((LoginActivity) getActivity()).showToast("could_not_login_try_using_email_instead", Toast.LENGTH_LONG, null);
                            } else {
                                ((LoginActivity) getActivity()).showToast("wrong_email_or_password", Toast.LENGTH_LONG, null);
                            }
                            setLoggingIn(false);
                        } else // Login OK
                        {
                            Log.i(FRAGMENT_TAG, "Verify credentials OK");

                            // Send app version and os version to server
                            new PropertyService(new Service.ServiceDelegate() {
                                @Override
                                public void handleCompletion(Map<String, Object> response, String error) {
                                    if (error != null) {
                                        Log.i(FRAGMENT_TAG, "Failed to send app version to server.");
                                    } else {
                                        Log.i(FRAGMENT_TAG, "App version successfully sent to server.");
                                    }
                                }
                            }).setCustomerProperty("app_version", LoginActivity.getAppVersion());

                            new PropertyService(new Service.ServiceDelegate() {
                                @Override
                                public void handleCompletion(Map<String, Object> response, String error) {
                                    if (error != null) {
                                        Log.i(FRAGMENT_TAG, "Failed to send os version to server.");
                                    } else {
                                        Log.i(FRAGMENT_TAG, "OS version successfully sent to server.");
                                    }
                                }
                            }).setCustomerProperty("os_version", LoginActivity.getAndroidVersion());

                            new PropertyService(new Service.ServiceDelegate() {
                                @Override
                                public void handleCompletion(Map<String, Object> response, String error) {
                                    if (error != null)
                                        Log.i(FRAGMENT_TAG, "Failed to send preferred language to server.");
                                    else
                                        Log.i(FRAGMENT_TAG, "Preferred language successfully sent to server.");

                                    // Update customer data after the properties have been sent
                                    AppData appData = AppData.getInstance();
                                    customerDataUpdateUuid = UUID.randomUUID().toString(); // needed for checking in onReceive()
                                    appData.updateCustomerData(customerDataUpdateUuid);
                                }
                            }).setCustomerProperty("preferred_language", Locale.getDefault().toString());
                        }
                    }
                },
                true);
    }

    /**
     * Update the Login type toggle button's text
     */
    private void updateToggleLoginButtonText() {
        // If credentials are valueCodes, set email as button text
        if (usingValueCodeLogin) {
            loginTypeButton.setText(TranslationData.t("log_in_with_email"));
            loginTypeButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.baseline_email_black_24), null, null, null);
        }
        // If credentials are email, set value code as button text
        else {
            loginTypeButton.setText(TranslationData.t("log_in_with_value_code"));
            loginTypeButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.baseline_vpn_key_black_24), null, null, null);
        }

        loginTypeButton.getCompoundDrawables()[0].mutate().setColorFilter(ContextCompat.getColor(context, R.color.text_white), PorterDuff.Mode.SRC_IN);
    }

    /**
     * When the registration id has been verified and the value code is already registered.
     * Exit from the value code login and prompt the user to use email instead
     *
     * @param email email address to fill in
     */
    @Override
    public void onAlreadyRegistered(String email) {
        setLoggingIn(false);

        // Switch to email login
        usingValueCodeLogin = false;
        AppPrefs.setUsingValueCodeLogin(false);

        toggleLoginWithValueCode(usingValueCodeLogin);

        // Set the email in field
        emailText.setText(email);

        // Focus the password edit text
        passwordText.setText("");
        if (passwordText.requestFocus())
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        ((LoginActivity) getActivity()).showToast("use_email_for_logging_in", Toast.LENGTH_LONG, null);
    }

    /**
     * Registration id failed to verify. Show error message.
     *
     * @param message error message
     */
    @Override
    public void onVerifyError(String message) {
        ((LoginActivity) getActivity()).showToast(message, Toast.LENGTH_SHORT, null);
        setLoggingIn(false);
    }

    private final View.OnClickListener loginTypeButtonListener = view -> {
        boolean toggleState = !AppPrefs.getUsingValueCodeLogin();
        AppPrefs.setUsingValueCodeLogin(toggleState);

        usingValueCodeLogin = toggleState;

        // Change button text, which log in method to use
        updateToggleLoginButtonText();

        // Change toggle which log in method to use
        toggleLoginWithValueCode(toggleState);
    };

    private final View.OnClickListener loginButtonListener = view -> {
        if (AppPrefs.bluetoothOnly()) {
            skipLogin();
        } else {
            doLogin();
        }
    };

    private final View.OnClickListener infoButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String titleKey, messageKey;

            if (AppPrefs.bluetoothOnly()) {
                titleKey = "login_info_title";
                messageKey = "login_info_bluetooth_only";
            } else {
                titleKey = "login_info_title";
                messageKey = "login_info";
            }

            new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                    .setTitle(TranslationData.t(titleKey))
                    .setMessage(TranslationData.t(messageKey))
                    .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {})
                    .create()
                    .show();
        }
    };

    private final View.OnClickListener forgotCredentialsButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Navigator.replaceFragment(getFragmentManager(), new RequestResetCodeFragment(), "REQUEST_RESET_CODE_FRAGMENT", Navigator.Animation.FADE, 0);
        }
    };

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action == null) // Should NOT be null or it will crash in switch()
                return;

            switch (action) {
                case "API_CLIENT_BROADCAST_NO_CONNECTION":
                    ((LoginActivity) getActivity()).showToast("device_has_no_internet_connection", Toast.LENGTH_LONG, null);

                    break;

                case "BROADCAST_CUSTOMER_DATA_UPDATED":
                    // Only handle when the broadcast is for this fragment (not for other fragments)
                    String uuid = intent.getStringExtra("uuid");
                    if (uuid != null && uuid.equals(customerDataUpdateUuid)) // customerDataUpdateUuid is set just before calling AppData.updateCustomerData()
                    {
                        // Check for error
                        if (intent.getStringExtra("error") != null) {
                            String error = intent.getStringExtra("error");

                            // Show the error as a toast
                            ((LoginActivity) getActivity()).showToast(error, Toast.LENGTH_LONG, null);
                            setLoggingIn(false);
                        } else {
                            AppData appData = AppData.getInstance();

                            // Customer has several gateways, go to select gateway screen
                            if (appData.getGatewayCount() > 1) {
                                if (logInCancelled)
                                    break;
                                SelectGatewayFragment selectGatewayFragment = new SelectGatewayFragment();
                                selectGatewayFragment.setInitialGatewaySelection(true);

                                setLoggingIn(false);
                                selectingGateway = true;
                                Navigator.replaceFragment(getFragmentManager(), selectGatewayFragment, "SELECT_GATEWAY_FRAGMENT", Navigator.Animation.FADE, 0);
                            } else {
                                // Only 1 gateway, use that
                                List<Gateway> gateways = appData.getGateways();

                                // Set the gateway and enter the home view
                                try {
                                    AppPrefs.setCurrentGatewayId(gateways.get(0).getId());

                                    // Update app data after setting current gateway
                                    appDataUpdateUuid = UUID.randomUUID().toString(); // needed for checking in onReceive()
                                    AppData.getInstance().update(appDataUpdateUuid);

                                    AppData.getInstance().updateNotificationData();
                                } catch (IndexOutOfBoundsException e) {
                                    Log.w(FRAGMENT_TAG, "Could not find gateway. Might be a multiple gateway issue on the customer");
                                    ((LoginActivity) getActivity()).showToast("gateway_error", Toast.LENGTH_LONG, null);
                                    setLoggingIn(false);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    break;

                case "BROADCAST_DATA_UPDATED":
                    // Only handle when the broadcast is for this fragment (not for other fragments)
                    String uuid2 = intent.getStringExtra("uuid");
                    if (uuid2 != null && uuid2.equals(appDataUpdateUuid)) // appDataUpdateUuid is set just before calling AppData.update()
                    {
                        // Check any error
                        String error = intent.getStringExtra("error");
                        if (error != null) {
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                            setLoggingIn(false);
                        } else if (logInCancelled)
                            logInCancelled = false;
                        else {
                            ((LoginActivity) getActivity()).enterToApp();
                        }
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Set up a filter to receive only wanted Intents to the OnReceive() method
     *
     * @return IntentFilter
     */
    private IntentFilter setupIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("API_CLIENT_BROADCAST_NO_CONNECTION");
        filter.addAction("BROADCAST_DATA_UPDATED");
        filter.addAction("BROADCAST_CUSTOMER_DATA_UPDATED");

        return filter;
    }

    /**
     * Setup the OnBackPressedListener on the login screen
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((LoginActivity) getActivity()).setOnBackPressedListener(this);
    }

    /**
     * Handle the back button when the login screen is open
     */
    @Override
    public void handleBackClicked() {
        // If logging in, reset to login screen
        if (loggingIn) {
            logInCancelled = true;
            setLoggingIn(false);
        } else {
            // Unless logging in, move the task to the back
            getActivity().moveTaskToBack(true);
        }
    }
}
