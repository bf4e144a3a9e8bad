/*
 * Hosts the login flow and the fragments reached from it, sharing one toolbar between them.
 * onCreate fixes the orientation, sets up the toolbar, registers this activity as the back-stack
 * listener, and then shows the login fragment through Navigator. On each back-stack change the top
 * fragment's tag is stored in Navigator.currentFragmentTag, and that fragment is given the
 * toolbar, title, menu and back icon to configure. onResume reloads translations unless the user
 * has just logged out, then refreshes the login fragment's text. enterToApp optionally sends the
 * stored push token, starts MainActivity and closes this activity.
 */
package com.beltarix.sikomliving.view.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bpapi.BPAPI;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.network.APIClient;
import com.beltarix.sikomliving.network.TranslationGetter;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.fragments.InstallationTypeFragment;
import com.beltarix.sikomliving.view.fragments.LoginFragment;
import com.beltarix.sikomliving.view.fragments.RequestResetCodeFragment;
import com.beltarix.sikomliving.view.fragments.SelectGatewayFragment;

public class LoginActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {
    private static final String TAG = "LoginActivity";
    public static final String INSTALLATION_TYPE_CLOUD = "CLOUD";
    public static final String INSTALLATION_TYPE_BLUETOOTH = "BLUETOOTH";
    private static final String APP_NAME = "SikomLiving_Android";

    private LoginFragment loginFragment;
    /**
     * Static, so every instance of this activity shares it; each onCreate overwrites it with the
     * newest login fragment.
     */
    private static Fragment initialLoginFragment;

    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * Null until onCreateOptionsMenu runs, which is why the login case of onBackStackChanged
     * checks it before configuring the toolbar.
     */
    private Menu toolbarMenu;
    private Drawable backIcon;

    /**
     * When set, it takes over back presses completely and the default back handling is skipped;
     * onDestroy clears it.
     */
    protected OnBackPressedListener onBackPressedListener;

    public interface OnBackPressedListener {
        void handleBackClicked();
    }

    @Override
    public void onBackStackChanged() {
        // The fragment in content_frame is the one now on top; it is null when nothing is shown,
        // and then no toolbar setup happens.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            return;
        }
        Navigator.currentFragmentTag = fragment.getTag();
        // Cases match the tags passed to Navigator when each fragment is shown. A tag with no case
        // leaves the toolbar as the previous fragment set it.
        switch (Navigator.currentFragmentTag) {
            case "INSTALLATION_TYPE_FRAGMENT":
                InstallationTypeFragment installationTypeFragment = (InstallationTypeFragment) fragment;
                installationTypeFragment.setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon);
                break;
            case "REQUEST_RESET_CODE_FRAGMENT":
                RequestResetCodeFragment requestResetCodeFragment = (RequestResetCodeFragment) fragment;
                requestResetCodeFragment.setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon);
                break;
            case "SELECT_GATEWAY_FRAGMENT":
                SelectGatewayFragment selectGatewayFragment = (SelectGatewayFragment) fragment;
                selectGatewayFragment.setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon);
                break;
            case "LOGIN_FRAGMENT":
                // The login fragment's setupToolbar takes no back icon. Until the menu exists this
                // setup is skipped, and onCreateOptionsMenu performs it instead. The local
                // variable shadows the field, and the field is only tested for null.
                if ((loginFragment != null) && (toolbar != null) && (toolbarTitle != null) && (toolbarMenu != null)) {
                    LoginFragment loginFragment = (LoginFragment) fragment;
                    loginFragment.setupToolbar(toolbar, toolbarTitle, toolbarMenu);
                }
                break;
        }
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    protected void onDestroy() {
        this.onBackPressedListener = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (onBackPressedListener != null) {
            onBackPressedListener.handleBackClicked();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra is stored as a preference so later code can read it after login; this code
        // only ever sets it to true and never clears it.
        boolean shouldGoToNotifications = intent.getBooleanExtra("SHOULD_GO_TO_NOTIFICATIONS", false);
        if (shouldGoToNotifications) {
            AppPrefs.setGoToNotifications(true);
        }
        // A tablet, as flagged by the resource bool, may rotate freely; every other device is
        // locked to portrait.
        if (getResources().getBoolean(R.bool.isTablet))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        AppPrefs.setDidJustLogIn(true);

        backIcon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left_white_24dp);

        setContentView(R.layout.activity_login);
        initializeToolbar();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The listener is registered before the first fragment transaction below.
        fragmentManager.addOnBackStackChangedListener(this);

        loginFragment = new LoginFragment();
        initialLoginFragment = loginFragment;

        // The tag must be exactly "LOGIN_FRAGMENT" for onBackStackChanged to recognise this
        // fragment.
        Navigator.replaceFragment(getSupportFragmentManager(), loginFragment, "LOGIN_FRAGMENT");
    }

    @Override
    protected void onResume() {
        // Records the simple class name, here "LoginActivity", as the activity now in front.
        App.currentActivityName = this.getClass().getSimpleName();

        // Updated translations re-run the login fragment's setViewText so its labels change in
        // place; translation errors are ignored.
        TranslationGetter.TranslationGetterListener translationGetterListener = new TranslationGetter.TranslationGetterListener() {
            @Override
            public void onTranslationsUpdated() {
                loginFragment.setViewText();
            }

            @Override
            public void onTranslationError() {

            }
        };
        TranslationGetter translations = new TranslationGetter().setListener(translationGetterListener);
        // Right after a logout the translation load is skipped once. The flag is then reset, so,
        // for example, logout, then resume (skipped), then resume again loads both the local and
        // the downloaded translations.
        if (!AppPrefs.getDidJustLogOut()) {
            translations.parseLocalTranslations();
            translations.downloadTranslations();
        }
        AppPrefs.setDidJustLogOut(false);
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when the activity already exists and receives a new intent, applying the same
        // notification flag as onCreate. getIntent() is not updated here.
        boolean shouldGoToNotifications = intent.getBooleanExtra("SHOULD_GO_TO_NOTIFICATIONS", false);
        if (shouldGoToNotifications)
            AppPrefs.setGoToNotifications(true);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept so later back-stack changes can pass it on, and the login fragment gets
        // its toolbar setup now that the menu exists.
        toolbarMenu = menu;
        loginFragment.setupToolbar(toolbar, toolbarTitle, toolbarMenu);
        return super.onCreateOptionsMenu(menu);
    }

    public static String getAppVersion() {
        return "android:com.connome.sikomliving:3.22.0";
    }

    public void enterToApp() {
        // The token upload is skipped in Bluetooth-only mode. It runs asynchronously, and finish()
        // removes this screen so back from MainActivity does not return to login.
        if(!AppPrefs.bluetoothOnly())
            sendPushTokenToApi();
        AppPrefs.setComingFromBackground(false);
        Intent mainActivity = new Intent(this, MainActivity.class);
        startActivity(mainActivity);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    private void sendPushTokenToApi() {
        String pushTokenSaved = AppPrefs.getPushToken();
        // With no saved token nothing is sent and the sent-to-API preference is left unchanged.
        if (pushTokenSaved != null) {
            Log.d(TAG, "Sending FCM push token to API...");
            String requestContent = BPAPI.NotificationAddApp(APP_NAME, pushTokenSaved);
            // The callback records success or failure in setPushTokenSentToApi, so other code can
            // tell whether the token reached the API.
            APIClient.getInstance().doRequest(requestContent, (requestResponse, error, atString) -> {
                if (error != null) {
                    Log.e(TAG, "Could not send push token to API.");
                    AppPrefs.setPushTokenSentToApi(false);
                } else {
                    Log.i(TAG, "Push token successfully sent to API.");
                    AppPrefs.setPushTokenSentToApi(true);
                }
            }, true, true);
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network. A network that is still
        // connecting already counts as available.
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            // Network is present and connected or connecting
            isAvailable = true;
        }
        return isAvailable;
    }

    private void initializeToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the toolbarTitle TextView shows the title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public static String getAndroidVersion() {
        // Yields, for example, "Android: 30" on API level 30.
        return "Android: " + Build.VERSION.SDK_INT;
    }

    public void hideKeyboard(TextView textView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token selects which window's soft keyboard is hidden.
        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
    }

    public void showToast(String translationKey, int duration, View view, String additionalMessage) {
        // The view argument is replaced by the inflated toast layout, so any value passed in has
        // no effect. The text is the translation plus a space plus the extra message; with a null
        // extra, a translation "Saved" becomes "Saved " with a trailing space. If no inflater is
        // available, nothing is shown.
        Toast toast = new Toast(this);
        toast.setDuration(duration);
        String inflaterService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater inflater = (LayoutInflater) getSystemService(inflaterService);
        if (inflater != null) {
            view = inflater.inflate(R.layout.toast, null);
            String message = TranslationData.t(translationKey);
            message = message + " " + ((additionalMessage == null) ? "" : additionalMessage);
            TextView textView = view.findViewById(R.id.toast_text);
            textView.setText(message);
            toast.setView(view);
            toast.show();
        }
    }

    public void showToast(String translationKey, int duration, View view) {
        // Forwards null for both the view and the extra message, so the view given here is
        // dropped.
        showToast(translationKey, duration, null, null);
    }

    public void showToast(String translationKey) {
        // Shortest form: a short-duration toast with only the translated text.
        showToast(translationKey, Toast.LENGTH_SHORT, null);
    }
}
