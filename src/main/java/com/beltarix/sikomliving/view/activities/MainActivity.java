/*
 * Hosts the app's main screen: a toolbar, a bottom navigation bar and a content frame whose
 * fragment is swapped through Navigator, plus the dialogs, local broadcasts and lifecycle work
 * around them. onCreate builds the toolbar and opens the home fragment. onResume registers the
 * broadcast receivers, rebuilds the bottom bar, starts the two-minute AppData refresh and runs a
 * queue of reminder checks one after another; onPause saves data, stops the refresh and
 * unregisters the receivers. Other screens send local broadcasts, often through the static helpers
 * at the end, which generalBroadcastReceiver turns into toasts, dialogs or fragment changes. Each
 * back-stack change writes the shown fragment's tag to Navigator.currentFragmentTag, and that tag
 * picks the toolbar setup and whether the bottom bar shows.
 */
package com.beltarix.sikomliving.view.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.BluetoothClient;
import com.beltarix.sikomliving.bluetooth.dfu.DfuActivity;
import com.beltarix.sikomliving.bluetooth.scanner.BluetoothScanDevice;
import com.beltarix.sikomliving.bluetooth.scanner.ScannerFragment;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.AuxiliaryEquipment;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.data.models.entity.BpapiProgram;
import com.beltarix.sikomliving.data.models.entity.Controller;
import com.beltarix.sikomliving.data.models.entity.Customer;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Gateway;
import com.beltarix.sikomliving.data.models.entity.HeatZonesTile;
import com.beltarix.sikomliving.data.models.entity.LightZonesTile;
import com.beltarix.sikomliving.databinding.ActivityMainBinding;
import com.beltarix.sikomliving.network.EaseePairingService;
import com.beltarix.sikomliving.network.GatewayDocumentationService;
import com.beltarix.sikomliving.network.RefreshCheckerService;
import com.beltarix.sikomliving.network.TranslationGetter;
import com.beltarix.sikomliving.utils.AlertDialogCreator;
import com.beltarix.sikomliving.utils.EmailChangeHelper;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.utils.Utility;
import com.beltarix.sikomliving.view.fragments.AccountFragment;
import com.beltarix.sikomliving.view.fragments.AddBluetoothDevicesFragment;
import com.beltarix.sikomliving.view.fragments.AddEventFragment;
import com.beltarix.sikomliving.view.fragments.CloudWeekProgramConfigurationFragment;
import com.beltarix.sikomliving.view.fragments.ControlFragment;
import com.beltarix.sikomliving.view.fragments.ControlPanelFragment;
import com.beltarix.sikomliving.view.fragments.DeviceInformationFragment;
import com.beltarix.sikomliving.view.fragments.DeviceSettingsFragment;
import com.beltarix.sikomliving.view.fragments.HideDevicesFragment;
import com.beltarix.sikomliving.view.fragments.HomeFragment;
import com.beltarix.sikomliving.view.fragments.InstallationFragment;
import com.beltarix.sikomliving.view.fragments.InstallationsFragment;
import com.beltarix.sikomliving.view.fragments.LinkEaseeAccountFragment;
import com.beltarix.sikomliving.view.fragments.LogFragment;
import com.beltarix.sikomliving.view.fragments.MapFragment;
import com.beltarix.sikomliving.view.fragments.NotificationHistoryFragment;
import com.beltarix.sikomliving.view.fragments.NotificationRecipientsFragment;
import com.beltarix.sikomliving.view.fragments.PairEaseeDeviceFragment;
import com.beltarix.sikomliving.view.fragments.PairZaptecChargerFragment;
import com.beltarix.sikomliving.view.fragments.PairingFragment;
import com.beltarix.sikomliving.view.fragments.PairingListFragment;
import com.beltarix.sikomliving.view.fragments.PowerPriceHighThresholdInputFragment;
import com.beltarix.sikomliving.view.fragments.PowerPriceInputFragment;
import com.beltarix.sikomliving.view.fragments.PowerThresholdInputFragment;
import com.beltarix.sikomliving.view.fragments.ProgramsFragment;
import com.beltarix.sikomliving.view.fragments.QuickControlFragment;
import com.beltarix.sikomliving.view.fragments.SchedulerFragment;
import com.beltarix.sikomliving.view.fragments.SelectCloudWeekProgramDevicesFragment;
import com.beltarix.sikomliving.view.fragments.SelectEnergyDevicesFragment;
import com.beltarix.sikomliving.view.fragments.SelectGatewayFragment;
import com.beltarix.sikomliving.view.fragments.SelectGroupDevicesFragment;
import com.beltarix.sikomliving.view.fragments.SelectHaoDevicesFragment;
import com.beltarix.sikomliving.view.fragments.SelectHomeDevicesFragment;
import com.beltarix.sikomliving.view.fragments.TimeControlFragment;
import com.beltarix.sikomliving.view.fragments.WeatherFragment;
import com.beltarix.sikomliving.view.fragments.WeekProgramFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import static com.beltarix.sikomliving.data.TranslationData.t;

/**
 * Implements OnBackStackChangedListener so that every fragment replacement runs the toolbar setup
 * again; onCreate registers the listener.
 */
public class MainActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {

    private static final String TAG = "MainActivity";
    /**
     * 2 × 60 × 1000 = 120,000 ms, the delay between AppData refreshes run by
     * periodicAppDataUpdateRunnable.
     */
    private static final int PERIODIC_APP_DATA_UPDATE_INTERVAL = 1000 * 60 * 2;

    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Request code for the system prompt that showBLEDialog launches to turn Bluetooth on.
     */
    protected static final int REQUEST_ENABLE_BT = 2;
    /**
     * Threshold used by createAndShowReminderDialog: a non-trial subscription with fewer days left
     * than this gets renew and log-out choices instead of the default button.
     */
    private final static int DAYS_REMAINING_TO_PROMPT_USER = 30;

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day: checkReminderDialog does not show the reminder
     * again within this time of its last showing unless no days remain.
     */
    private static final int DAYS_REMINDER_LIMIT = 24 * 60 * 60 * 1000;

    // Broadcast events
    public static final String BROADCAST_GENERIC_ERROR = "BROADCAST_GENERIC_ERROR";
    public static final String BROADCAST_EDIT_TEXT_INVALID_INPUT = "BROADCAST_EDIT_TEXT_INVALID_INPUT";
    public static final String SHOW_NAME_TOO_LONG_DIALOG = "SHOW_NAME_TOO_LONG_DIALOG";
    public static final String BROADCAST_SHOW_APP_VERSION_UPDATE_DIALOG = "BROADCAST_SHOW_APP_VERSION_UPDATE_DIALOG";
    public static final String BROADCAST_SHOW_SIMPLE_DIALOG = "BROADCAST_SHOW_SIMPLE_DIALOG";
    /**
     * Makes the receiver rebuild the bottom bar, highlight the account item and show a fresh
     * AccountFragment.
     */
    public static final String BROADCAST_FORCE_CUSTOMER_TO_ACCOUNT_PAGE_AND_RELOAD_BOTTOM_NAVIGATION_BAR = "BROADCAST_FORCE_CUSTOMER_TO_ACCOUNT_PAGE_AND_RELOAD_BOTTOM_NAVIGATION_BAR";
    /**
     * Starts the invisible BLE scan in scanForBleDevices.
     */
    public static final String SCAN_FOR_BLE_DEVICES = "SCAN_FOR_BLE_DEVICES";

    /**
     * Its optional extra zaptec_pairing_error_response names a ZaptecServiceStatus constant; names
     * that match no constant fall back to LinkingFailed.
     */
    public static final String BROADCAST_ZAPTEC_DEVICE_PAIRING_FAILED = "BROADCAST_ZAPTEC_DEVICE_PAIRING_FAILED";
    public static final String BROADCAST_OPEN_SIKOM_ACCOUNT_MANAGER = "BROADCAST_OPEN_SIKOM_ACCOUNT_MANAGER";
    public static final String BROADCAST_OPEN_WEEK_PROGRAM_FRAGMENT = "BROADCAST_OPEN_WEEK_PROGRAM_FRAGMENT";
    public static final String BROADCAST_OPEN_CONTROL_PANEL = "BROADCAST_OPEN_CONTROL_PANEL";
    public static final String BROADCAST_LOGOUT = "BROADCAST_LOGOUT";
    /**
     * These five strings are the results the charger link callback can report;
     * showEaseeAuthenticationResultDialog compares against them with equals to pick the dialog
     * texts, and EaseeAccountLinkSuccess is passed in directly on success.
     */
    public static final String InvalidUserPassword ="InvalidUserPassword";
    public static final String EaseeAccountLinkSuccess ="EaseeAccountLinkSuccess";
    public static final String EaseeAccountLinkFailure ="EaseeAccountLinkFailure";
    public static final String PhoneNumberNotInStandardFormat ="PhoneNumberNotInStandardFormat";
    public static final String EmailNotVerified ="EmailNotVerified";

    /**
     * When checkReminderDialog gets no gateway and the current gateway has this id, it returns -1
     * without showing a reminder.
     */
    public static final String googleDemoGatewayId = "2569";

    private TextView periodText;
    /**
     * Two-line title view. onBackStackChanged hides it on each change, and fragments that receive
     * toolbarUpperTitle and toolbarLowerTitle can show it again during their setup.
     */
    private View toolbarDoubleTextView;
    private TextView toolbarUpperTitle;
    private TextView toolbarLowerTitle;
    private Toolbar toolbar;
    private ImageView toolbarIcon;
    private TextView toolbarTitle;
    /**
     * Set only in onCreateOptionsMenu. Until then onBackStackChanged skips the toolbar setup,
     * because the fragments fill this menu.
     */
    private Menu toolbarMenu;
    /**
     * Null until setupBottomNavigationBar first runs in onResume, so the methods that use it check
     * for null first.
     */
    private BottomNavigationView bottomNavigation;

    /**
     * Set by the fragment being shown to take over the back button; onBackPressed tries the
     * control-panel listener first while the control panel is shown.
     */
    protected OnBackPressedListener onBackPressedListener;
    protected OnBackPressedListenerControlPanel onBackPressedListenerControlPanel;

    /**
     * Latest scanner dialog. Both scanForBleDevices and onAttachFragment set it, so a scanner
     * restored by the FragmentManager is also caught.
     */
    private ScannerFragment scannerFragment;
    /**
     * Guard for returnToLoginPage so the login screen is opened at most once per reminder check;
     * checkReminderDialog clears it at the start of each call.
     */
    private boolean reminderDialogLaterClicked = false;

    /**
     * Created while the activity is built on the main thread, so the refreshes it posts run on the
     * main thread.
     */
    private Handler periodicAppDataUpdateHandler = new Handler();
    /**
     * Refreshes AppData and then schedules itself again, so one run keeps a refresh every 120,000
     * ms going until stopPeriodicUpdates removes the pending post.
     */
    private Runnable periodicAppDataUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            AppData.getInstance().update("");
            periodicAppDataUpdateHandler.postDelayed(periodicAppDataUpdateRunnable, PERIODIC_APP_DATA_UPDATE_INTERVAL);
            Log.i(TAG, "Periodic AppData onPropertyUpdated.");
        }
    };

    /**
     * Toolbar icons loaded in onCreate, each in a tablet or phone size, and handed to the
     * fragments in setupToolbarForCurrentFragment.
     */
    private Drawable saveIcon;
    private Drawable moveDevicesIcon;
    private Drawable settingsIcon;
    private Drawable addIcon;

    private Drawable backIcon;
    private Drawable cancelIcon;
    private Drawable selectLogPeriodIcon;
    private Drawable locationIcon;
    private Drawable gpsIcon;
    private Drawable helpIcon;

    /**
     * Static, so it outlives this activity instance; onCreate sets it to a new HomeFragment on
     * every start.
     */
    public static Fragment initialMainFragment;
    /**
     * Read from the isTablet boolean resource in onCreate; it chooses the screen orientation and
     * the icon sizes.
     */
    public static boolean isTablet;
    /**
     * Stops logout from running twice, for example when several logout or wrong-customer
     * broadcasts arrive together; onResume clears it.
     */
    private boolean logoutClicked = false;

    /**
     * Created the first time checkEmailUpdate needs it and reused after that.
     */
    private EmailChangeHelper emailChangeHelper;

    /**
     * BroadcastReceiver for push updates. Fetches new data shortly after a push message is received.
     */
    private BroadcastReceiver pushUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Waits 1000 ms before fetching. LocalBroadcastManager delivers on the main thread, so
            // this Handler posts there. The receiver is registered only between onResume and
            // onPause, so pushes that arrive while paused do not trigger this.
            new Handler().postDelayed(() -> AppData.getInstance().update(""), 1000);
        }
    };

    /**
     * Back handler set by the fragment on screen. When it is set, onBackPressed calls it instead
     * of the default back behaviour, so the handler must pop or navigate itself.
     */
    public interface OnBackPressedListener {
        void handleBackClicked();
    }

    // This goes a bit too far into details - revise
    public interface OnBackPressedListenerControlPanel {
        /**
         * Gets the FragmentManager so the control-panel fragment can change the stack itself; it
         * takes priority over OnBackPressedListener while the control panel is shown.
         */
        void handleBackClicked(FragmentManager fragmentManager);
    }

    /**
     * Handles a collection of general events which are broadcast during the app's lifetime.
     */
    private BroadcastReceiver generalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // An intent without an action can match none of the branches below.
            if (action == null) {
                return;
            }

            // Each action is tested in its own if block. The action strings are all different, so
            // at most one branch runs; some branches return early, and that changes nothing else.
            if (action.equals(BROADCAST_FORCE_CUSTOMER_TO_ACCOUNT_PAGE_AND_RELOAD_BOTTOM_NAVIGATION_BAR)) {
                // The bar is rebuilt first so bottomNavigation is non-null and translated before
                // the account item is highlighted.
                setupBottomNavigationBar();
                MainActivity mainActivity = MainActivity.this;
                selectBottomNavigationItem(R.id.navigation_account);
                AccountFragment accountFragment = new AccountFragment();
                Navigator.replaceFragment(mainActivity.getSupportFragmentManager(), accountFragment, "ACCOUNT_FRAGMENT", Navigator.Animation.FADE_FAST, 0);
            }

            if (action.equals(BROADCAST_ZAPTEC_DEVICE_PAIRING_FAILED)) {
                // Default for a missing extra or for a name that matches no known status.
                PairZaptecChargerFragment.ZaptecServiceStatus zaptecServiceStatus = PairZaptecChargerFragment.ZaptecServiceStatus.LinkingFailed;
                if (intent.hasExtra("zaptec_pairing_error_response")) {
                    String errorResponseString = intent.getStringExtra("zaptec_pairing_error_response");
                    try {
                        // valueOf throws IllegalArgumentException for a name with no matching
                        // constant; the catch below absorbs it and the LinkingFailed default
                        // stays.
                        zaptecServiceStatus = PairZaptecChargerFragment.ZaptecServiceStatus.valueOf(errorResponseString);
                    } catch (IllegalArgumentException e) {
                        // The error message from server isn't one of the known errors, so we treat it as a general error
                    }
                }
                showZaptecDevicePairingFailedDialog(zaptecServiceStatus);
            }

            if (action.equals(BROADCAST_GENERIC_ERROR)) {
                showToast( "generic_error", Toast.LENGTH_LONG, null);
                Log.e("SL", "Generic error");
            }

            if (action.equals(BROADCAST_EDIT_TEXT_INVALID_INPUT)) {
                showToast( "edit_text_invalid_input", Toast.LENGTH_LONG, null);
                Log.e("SL", "Invalid input.");
            }
            if (action.equals("BROADCAST_WRONG_CUSTOMER")) {
                showToast( "wrong_customer_logging_out", Toast.LENGTH_LONG, null);
                Log.e("SL", "Wrong customer. Logging out.");
                // The toast shows first; logout then finishes this activity and opens the login
                // screen.
                logout();
            }

            if (action.equals("API_CLIENT_BROADCAST_NO_CONNECTION")) {
                showToast( "device_has_no_internet_connection");
            }

            if (action.equals("BROADCAST_DEVICE_PAIRING_SUCCESSFUL")) {
                // Fetches AppData one second after a pairing succeeds, the same way
                // pushUpdateReceiver does after a push.
                new Handler().postDelayed(() -> AppData.getInstance().update(""), 1000);
            }

            if (action.equals("BROADCAST_DEVICE_PAIRING_FAILED")) {
            }

            if (action.equals("BROADCAST_DEVICE_PAIRING_UNKNOWN")) {
                String deviceId = intent.getStringExtra("DeviceId");
                Log.d("SL", "Warning. Unexpected DeviceAdded_triggered value: " + intent.getStringExtra("Value"));
            }

            if (action.equals("BROADCAST_BLUETOOTH_DISABLED")) {
                // The toast appears only while the control panel is on screen; on other screens
                // this broadcast has no effect.
                if (Navigator.currentFragmentTag.equals("CONTROL_PANEL_FRAGMENT")) {
                    showToast( "bluetooth_is_disabled");
                }
                return;
            }

            if (action.equals(SCAN_FOR_BLE_DEVICES)) {
                scanForBleDevices();
                return;
            }

            if (action.equals(SHOW_NAME_TOO_LONG_DIALOG)) {
                showNameTooLongDialog();
                return;
            }

            if (action.equals(BROADCAST_SHOW_APP_VERSION_UPDATE_DIALOG)) {
                // broadcastShowAppVersionUpdateDialog puts the extras under these keys.
                String mac = intent.getStringExtra("mac");
                String applicationUrl = intent.getStringExtra("applicationUrl");
                String bootloaderUrl = intent.getStringExtra("bootloaderUrl");
                showAppVersionUpdateDialog(mac, applicationUrl, bootloaderUrl);
                return;
            }

            if (action.equals(BROADCAST_SHOW_SIMPLE_DIALOG)) {
                String title = intent.getStringExtra("title");
                String message = intent.getStringExtra("message");
                showSimpleDialog(title, message);
                return;
            }

            if (action.equals("BROADCAST_OPEN_INSTALLATIONS_FRAGMENT")) {
                // The scanned device only decides whether the list opens;
                // openInstallationsFragment does not receive it.
                Bundle data = intent.getBundleExtra("DATA");
                BluetoothScanDevice bluetoothScanDevice = (BluetoothScanDevice) data.getSerializable("BLUETOOTH_SCAN_DEVICE");
                if (bluetoothScanDevice != null) {
                    openInstallationsFragment();
                }
            }

            if (action.equals("BROADCAST_OPEN_CONTROL_PANEL_FRAGMENT")) {
                Bundle data = intent.getBundleExtra("DATA");
                // The entity is not opened directly. The dialog offers to configure it, and the
                // panel opens only after the user picks configure and confirms a name.
                Entity entity = (Entity) data.getSerializable("entity");

                if (entity != null) {
                    showDeviceAddedSuccessfullyDialog(entity);
                }
            }

            if (action.equals("BROADCAST_ENTITY_CREATED")) {
                Bundle data = intent.getBundleExtra("DATA");
                Entity entity = null;
                if (data != null)
                    entity = (Entity) data.getSerializable("entity");

                if (entity != null) {
                    // Entities for the current installation are saved before any dialog appears,
                    // so the new device is stored even if the user leaves the dialog.
                    AppPrefs.saveAllUpdatedAppDataEntitiesToAppPrefs(AppPrefs.getCurrentInstallationId());
                    // A dialog appears only while the pairing instructions screen is shown or for
                    // a Bluetooth entity; any other created entity only triggers the save above.
                    if (Navigator.currentFragmentTag.equals("ADD_DEVICE_INSTRUCTIONS_FRAGMENT") ||
                            entity instanceof BluetoothEntity) {

                        // Non-Bluetooth entities always get the configure option; Bluetooth
                        // entities get it only when their IS_CONFIGURABLE property is true.
                        if (entity.getPropertyAsBool("IS_CONFIGURABLE") || !(entity instanceof BluetoothEntity)) {
                            showDeviceAddedSuccessfullyDialog(entity);
                        } else {
                            showDeviceAddedSuccessfullyDialogNoConfigureOption(entity);
                        }
                    }
                }
            }

            if (action.equals(BROADCAST_OPEN_CONTROL_PANEL)) {
                Bundle data = intent.getBundleExtra("DATA");
                Entity entity = null;
                if (data != null) {
                    entity = (Entity) data.getSerializable("entity");
                }
                // A missing DATA bundle or entity ends handling, so no empty panel is opened.
                if (entity == null) {
                    return;
                }
                openControlPanelFragment(entity);
            }

            if (action.equals(BROADCAST_OPEN_WEEK_PROGRAM_FRAGMENT)) {
                Bundle data = intent.getBundleExtra("DATA");
                Entity entity = null;
                if (data != null) {
                    entity = (Entity) data.getSerializable("entity");
                }
                // instanceof is false for null too, so this return also covers a missing bundle or
                // entity.
                if (!(entity instanceof BpapiProgram)) {
                    return;
                }
                WeekProgramFragment weekProgramFragment = new WeekProgramFragment();
                // The title entity is the group that owns the program, looked up in AppData.
                weekProgramFragment.setEntityUsedInTitle(AppData.getInstance().getGroupOfProgram((BpapiProgram) entity));
                weekProgramFragment.setBpapiProgram((BpapiProgram) entity);
                Navigator.replaceFragment(getSupportFragmentManager(), weekProgramFragment, "WEEK_PROGRAM_FRAGMENT");
            }

            if (action.equals("BROADCAST_NOTIFICATION_RECEIVED")) {
                AppData.getInstance().updateNotificationData();
            }

            if (action.equals(BROADCAST_OPEN_SIKOM_ACCOUNT_MANAGER)) {
                // getCurrentGateway may return null; openSikomAccountManager then catches the
                // exception, logs it and opens nothing.
                openSikomAccountManager(AppData.getInstance().getCurrentGateway(), false);
            }

            if (action.equals(BROADCAST_LOGOUT)) {
                logout();
            }
        }
    };

    /**
     * Request code for the notification permission prompt; onRequestPermissionsResult matches
     * results against it.
     */
    final int NOTIFICATION_REQUEST_CODE = 420;

    /**
     * The queue is created in the constructor, before any lifecycle callback, because onResume
     * adds to it.
     */
    public MainActivity() {
        checkQueue = new LinkedList<>();
    }

    /**
     * Checks that may show dialogs. They run one at a time so their dialogs do not stack, and each
     * task gets processNextCheck as the callback that starts the next one.
     */
    Queue<Runnable> checkQueue;


    /**
     * Takes the head task and runs it. The chain goes on only when that task calls its callback,
     * which comes back here; an empty queue ends the chain.
     */
    private void processNextCheck() {
        if (!checkQueue.isEmpty()) {
            Runnable nextTask = checkQueue.poll();
            if (nextTask != null) {
                nextTask.run();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted or denied, any result for this request clears the ask flag, and
        // checkPushNotificationPermission does not prompt while that flag stays false.
        if (requestCode == NOTIFICATION_REQUEST_CODE) {
            AppPrefs.setAskForNotificationPermissionFalse();
        }
    }
    /**
     * Sets the theme, orientation and icons, inflates the layout and toolbar, checks Play
     * services, then shows the home fragment. It can also ask to turn Bluetooth on and start the
     * local control handler.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Screens are not restored: every start, recreation included, begins at the home screen
        // below, and most screens can only be built with the entity they show.
        super.onCreate(null);

        // setTheme must run before setContentView inflates the layout, or the alternate theme
        // would not apply to it.
        if (AppPrefs.getBorderlandsMode()) {
            setTheme(R.style.AppThemeBorderlands);
        }

        isTablet = getResources().getBoolean(R.bool.isTablet);
        // Tablets follow the user's rotation setting while phones are locked to portrait; the
        // SourceLockedOrientationActivity suppression above covers that lock.
        if (isTablet)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Each icon is picked by device class; on phones moveDevicesIcon uses its 18 variant
        // instead of a 24dp one.
        saveIcon = ContextCompat.getDrawable(this, isTablet ? R.drawable.ic_check_white_36dp : R.drawable.ic_check_white_24dp);
        moveDevicesIcon = ContextCompat.getDrawable(this, isTablet ? R.drawable.baseline_edit_white_36 : R.drawable.baseline_edit_white_18);
        settingsIcon = ContextCompat.getDrawable(this, isTablet ? R.drawable.ic_settings_white_36dp : R.drawable.ic_settings_white_24dp);
        addIcon = ContextCompat.getDrawable(this, isTablet ? R.drawable.ic_plus_white_36dp : R.drawable.ic_plus_white_24dp);

        backIcon = ContextCompat.getDrawable(this, isTablet ? R.drawable.ic_arrow_left_white_36dp : R.drawable.ic_arrow_left_white_24dp);
        cancelIcon = ContextCompat.getDrawable(this, isTablet ? R.drawable.ic_close_white_36dp : R.drawable.ic_close_white_24dp);
        selectLogPeriodIcon = ContextCompat.getDrawable(this, isTablet ? R.drawable.ic_calendar_text_white_36dp : R.drawable.ic_calendar_text_white_24dp);
        locationIcon = ContextCompat.getDrawable(this, isTablet ? R.drawable.ic_map_marker_white_36dp : R.drawable.ic_map_marker_white_24dp);
        gpsIcon = ContextCompat.getDrawable(this, isTablet ? R.drawable.ic_crosshairs_gps_white_36dp : R.drawable.ic_crosshairs_gps_white_24dp);
        helpIcon = ContextCompat.getDrawable(this, isTablet ? R.drawable.baseline_help_outline_white_36 : R.drawable.baseline_help_outline_white_24);

        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Reaching the main screen clears the logged-out flag that logout and returnToLoginPage
        // set.
        AppPrefs.setUserHasLoggedOut(false);
        AppPrefs.setShouldUpdateCustomerData(false);

        initToolbar();

        checkPlayServices();

        initialMainFragment = new HomeFragment();

        // Keep the SupportFragmentManager referenced in order for the OnBackStackChangedListener to work
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // Bluetooth is requested only when stored Bluetooth devices exist and the adapter is
        // missing or off.
        int bluetoothEntityCount = AppData.getInstance().getBluetoothEntities().size();
        if (bluetoothEntityCount > 0 && !isBLEEnabled()) {
            showBLEDialog();
        }

        HomeFragment fragment = (HomeFragment) initialMainFragment;
        // Home is the first screen on every start, as the note on super.onCreate explains.
        Navigator.replaceFragment(getSupportFragmentManager(), fragment, "HOME_FRAGMENT");

        Gateway currentGateway = AppData.getInstance().getCurrentGateway();
        // Local control is set up only when the current gateway's subscription_type equals
        // LocalControl; onResume and onPause then start and stop its key fetcher.
        if (currentGateway != null && currentGateway.getPropertyAsString("subscription_type").equals("LocalControl")) {
            Log.i("SL", "Using LocalControl");
            AppData.getInstance().initializeLocalControlHandler(this);
        }

   }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Fragments can fill the toolbar only once the menu exists, so the menu is kept here and
        // the setup runs for the fragment already shown.
        toolbarMenu = menu;
        setupToolbarForCurrentFragment();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the guard lets logout run again after the user comes back to this screen.
        logoutClicked = false;
        App.currentActivityName = this.getClass().getSimpleName();
        // The Bluetooth client is resumed together with this activity and paused again in onPause.
        BluetoothClient.getInstance().resume(this);

        AppData.getInstance().populateBluetoothEntities();

        // onPause sets this to true and it is cleared below, so only the first resume after a
        // pause counts as coming from background.
        boolean isComingFromBackground = AppPrefs.getComingFromBackground();

        if (isComingFromBackground) {
            Log.i(TAG, "Checking for garbage collection as we are resuming from background");
            // After a return from background, AppData may drop data it no longer needs before
            // refreshing.
            AppData.getInstance().checkForGarbageCollection();
        }

        // Bluetooth-only mode has no server data to poll, so no periodic refresh is started.
        if (!AppPrefs.bluetoothOnly()) {
            // From background the refresh runs at once; on other resumes the first refresh waits
            // 120,000 ms.
            startPeriodicUpdates(isComingFromBackground);
        }

        AppPrefs.setComingFromBackground(false);

        // Translations are reloaded before the dialogs and bottom bar below read texts through
        // t().
        new TranslationGetter().parseLocalTranslations();

        // Passing null makes the check use the current gateway; this call may show the
        // subscription reminder.
        checkReminderDialog(MainActivity.this, null, false);
        checkControlStatus();
        // Rebuilt on every resume so the titles follow the current translations and the menu
        // follows the current gateway and installation setup.
        setupBottomNavigationBar();

        AppData.getInstance().updateWeatherData();

        // The order of adding sets the order of the checks: the charger-account relink prompt runs
        // first, then the email reminder, and each starts only after the one before reports
        // completion.
        checkQueue.add(() -> checkEaseeTokenRefresh(this::processNextCheck));
        checkQueue.add(() -> checkEmailUpdate(this::processNextCheck));

        processNextCheck();

        checkPushNotificationPermission();

        // Broadcast messages
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        // Receivers are registered here and removed in onPause, so broadcasts sent while the
        // activity is paused never reach them.
        lbm.registerReceiver(pushUpdateReceiver, new IntentFilter("pushUpdateReceived"));

        // General BroadcastReceiver to listen for and handle common events
        IntentFilter intentFilter = setupGeneralIntentFilter();
        lbm.registerReceiver(generalBroadcastReceiver, intentFilter);

        // Opens the notification history if a notification tap asked for it.
        checkGoToMessages();

        if (AppData.getInstance().hasLocalControlAndHandlerIsRunning()) {
            AppData.getInstance().getLocalControlHandler().startKeyFetcher();
        }
    }

    /**
     * Shows a scanner with no service UUID as an invisible search; onAttachFragment connects it to
     * BluetoothClient when it attaches.
     */
    private void scanForBleDevices() {
        Log.d("SL", "Starting scan for BLE devices");

        scannerFragment = ScannerFragment.getInstance(null);
        scannerFragment.setInvisibleSearch(true);
        scannerFragment.show(getSupportFragmentManager(), "scan_fragment");
    }

    private void checkGoToMessages() {
        // onNewIntent sets this flag; this method reads it and does not clear it.
        if (AppPrefs.getGoToNotifications()) {
            NotificationHistoryFragment notificationHistoryFragment = new NotificationHistoryFragment();
            Navigator.replaceFragment(getSupportFragmentManager(), notificationHistoryFragment, "NOTIFICATION_HISTORY_FRAGMENT", Navigator.Animation.FADE_FAST, 0);
        }
    }

    private void checkControlStatus() {
        Gateway gateway = AppData.getInstance().getCurrentGateway();
        if (gateway != null) {
            Property subStatus = gateway.getProperty("subscription_control_status");
            // A dialog appears only when the gateway reports a control status other than OK and
            // the user has not chosen do-not-show-again. A Winter subscription gets its own title
            // and message keys.
            if (subStatus != null && !subStatus.getValue().equals("OK")) {
                String subType = gateway.getPropertyAsString("subscription_type");
                if (!AppPrefs.getControlStatusNotOkVisited()) {
                    new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                            .setTitle(t(subType.equals("Winter") ? "subscription_control_status_winter_not_ok_title" : "subscription_control_status_not_ok_title"))
                            .setMessage(t(subType.equals("Winter") ? "subscription_control_status_winter_not_ok_message" : "subscription_control_status_not_ok_message"))
                            .setPositiveButton(t("ok"), (dialog, which) -> { })
                            .setNeutralButton(t("upgrade"), (dialog, which) -> openSikomAccountManager(gateway, false))
                            .setNegativeButton(t("do_not_show_again"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only this button stores the opt-out; OK and upgrade leave
                                    // the dialog free to appear on the next resume.
                                    AppPrefs.setControlStatusNotOkVisited(true);
                                }
                            })
                            .show();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Extra sent with notification taps. It sets the stored go-to-notifications flag before
        // checkGoToMessages reads that flag.
        boolean goToNotifications = intent.getBooleanExtra("SHOULD_GO_TO_NOTIFICATIONS", false);
        if (goToNotifications) {
            AppPrefs.setGoToNotifications(true);
        }
        checkGoToMessages();

        super.onNewIntent(intent);
    }

    /**
     * Lists the actions that generalBroadcastReceiver receives. An action must be added here, or
     * the receiver never sees it even if it has a branch.
     */
    private IntentFilter setupGeneralIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_GENERIC_ERROR);
        intentFilter.addAction(BROADCAST_EDIT_TEXT_INVALID_INPUT);
        intentFilter.addAction("BROADCAST_WRONG_CUSTOMER");
        intentFilter.addAction("API_CLIENT_BROADCAST_NO_CONNECTION");
        intentFilter.addAction("BROADCAST_DEVICE_PAIRING_SUCCESSFUL");
        intentFilter.addAction("BROADCAST_DEVICE_PAIRING_FAILED");
        intentFilter.addAction("BROADCAST_DEVICE_PAIRING_UNKNOWN");
        intentFilter.addAction("SHOW_CONNECT_DIALOG");
        intentFilter.addAction("BROADCAST_BLUETOOTH_DISABLED");
        intentFilter.addAction(SCAN_FOR_BLE_DEVICES);
        intentFilter.addAction("BROADCAST_ENTITY_CHANGED");
        intentFilter.addAction("BROADCAST_ENTITY_CREATED");
        intentFilter.addAction("BROADCAST_OPEN_INSTALLATIONS_FRAGMENT");
        intentFilter.addAction(BROADCAST_OPEN_WEEK_PROGRAM_FRAGMENT);
        intentFilter.addAction(BROADCAST_OPEN_CONTROL_PANEL);
        intentFilter.addAction("BROADCAST_OPEN_CONTROL_PANEL_FRAGMENT");
        intentFilter.addAction(SHOW_NAME_TOO_LONG_DIALOG);
        intentFilter.addAction(BROADCAST_SHOW_APP_VERSION_UPDATE_DIALOG);
        intentFilter.addAction("BROADCAST_NOTIFICATION_RECEIVED");
        intentFilter.addAction(BROADCAST_OPEN_SIKOM_ACCOUNT_MANAGER);
        intentFilter.addAction(BROADCAST_LOGOUT);
        intentFilter.addAction(BROADCAST_SHOW_SIMPLE_DIALOG);
        intentFilter.addAction(BROADCAST_FORCE_CUSTOMER_TO_ACCOUNT_PAGE_AND_RELOAD_BOTTOM_NAVIGATION_BAR);
        intentFilter.addAction(BROADCAST_ZAPTEC_DEVICE_PAIRING_FAILED);

        return intentFilter;
    }

    @Override
    protected void onPause() {
        // Entities are saved before updates stop, so changes made on screen reach AppPrefs.
        AppPrefs.saveAllUpdatedAppDataEntitiesToAppPrefs(AppPrefs.getCurrentInstallationId());
        stopPeriodicUpdates();

        // Stores the last AppData JSON for the current gateway and the last customer JSON, so the
        // next start can load them.
        AppPrefs.setAppDataJson(AppPrefs.getCurrentGatewayId(), AppData.getInstance().getAppDataJsonLastStoredValue());
        AppPrefs.setCustomerDataJson(AppData.getInstance().getCustomerDataJsonLastStoredValue());

        // isChangingConfigurations tells the client whether this pause is part of a
        // configuration-change recreation, such as a rotation.
        BluetoothClient.getInstance().pause(this, isChangingConfigurations());
        // Lets the next onResume treat the return as coming from background, which runs a refresh
        // at once.
        AppPrefs.setComingFromBackground(true);

        // Broadcast messages
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.unregisterReceiver(pushUpdateReceiver);
        lbm.unregisterReceiver(generalBroadcastReceiver);

        if (AppData.getInstance().hasLocalControlAndHandlerIsRunning()) {
            AppData.getInstance().getLocalControlHandler().stopKeyFetcher();
        }
        super.onPause();
    }

    /**
     * Finds the toolbar views and colours the toolbar, and from Lollipop on the status bar too,
     * with the same colour. The toolbar then serves as the action bar with the built-in title
     * hidden, so the custom toolbar_title view shows the title.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);

        int toolbarColor = Utility.getToolbarAndLoginColor(this);
        toolbar.setBackgroundColor(toolbarColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(toolbarColor);
        }

        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarIcon = findViewById(R.id.toolbar_icon);
        toolbarDoubleTextView = findViewById(R.id.toolbar_double_text_view);
        toolbarUpperTitle = findViewById(R.id.toolbar_upper_title);
        toolbarLowerTitle = findViewById(R.id.toolbar_lower_title);
        periodText = findViewById(R.id.period_text);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Only when logged out, loads the stored translation JSON into TranslationData one key at a
     * time. An empty string is skipped; if the JSON fails to parse, the stack trace is printed and
     * nothing is loaded.
     */
    private void checkTranslations(boolean isLoggedOut) {
        if (isLoggedOut) {
            String translations = AppPrefs.getTranslationData();
            if (translations.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(translations);
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = jsonObject.getString(key);
                        TranslationData.setTranslation(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Disconnects Bluetooth, saves or deletes installation data, resets AppData, sets the logout
     * flags, cancels the refresh checker, then opens LoginActivity and finishes this one.
     */
    public void logout() {
        if (logoutClicked) return;
        logoutClicked = true;
        BluetoothClient bluetoothClient = BluetoothClient.getInstance();
        // Devices are disconnected in both modes; installer mode also removes the bonds and
        // deletes all stored installations.
        bluetoothClient.disconnectFromAllDevices();

        if(AppPrefs.getInstallerMode()) {
            bluetoothClient.disconnectFromAllDevices();
            bluetoothClient.removeAllBonds();
            AppPrefs.deleteAllInstallations();
        }
        else {
            // Outside installer mode, the current installation's entities are saved so they are
            // there at the next login.
            AppPrefs.saveAllUpdatedAppDataEntitiesToAppPrefs(AppPrefs.getCurrentInstallationId());
        }

        if (AppData.getInstance().hasLocalControlAndHandlerIsRunning()) {
            AppData.getInstance().getLocalControlHandler().stopKeyFetcher();
        }

        // The key fetcher is stopped before the AppData reset that follows.
        AppData.getInstance().resetData(false);

        AppPrefs.setDidJustLogOut(true);
        AppPrefs.setComingFromBackground(false);
        AppPrefs.setUserHasLoggedOut(true);

        RefreshCheckerService.getInstance().cancel();


        Intent intent = new Intent(this, LoginActivity.class);
        // LoginActivity receives logout=true, the same extra returnToLoginPage sends.
        intent.putExtra("logout", true);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Returns true only when Play services are available. Otherwise it shows the resolution dialog
     * if the user can fix the problem, or logs that push updates are unsupported, and returns
     * false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device does not support push updates.");
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one openSikomAccountManager uses, so coming back from the account
        // page fetches customer data again.
        if (requestCode == 1) {
            AppData.getInstance().updateCustomerData("");
        }
    }

    /**
     * Returns -1 when there is no reminder or the gateway is the demo gateway; otherwise returns
     * the days remaining, with -1 if that property is missing. The dialog is shown only if no days
     * remain or it was last shown at least a day ago.
     */
    public int checkReminderDialog(Context context, Gateway gateway, boolean requestedFromAccountsTab) {
        reminderDialogLaterClicked = false;

        if (gateway == null) {
            gateway = AppData.getInstance().getCurrentGateway();
            // The demo check applies only when no gateway was passed in, that is, to the current
            // gateway.
            if (gateway != null && gateway.getId().equals(googleDemoGatewayId)) {
                return -1;
            }
        }

        int daysRemaining = 0;

        if (gateway != null) {
            String subscriptionType = gateway.getPropertyAsString("subscription_type");
            String reminder = gateway.getPropertyAsString("subscription_reminder");
            // No reminder text means there is nothing to remind about, and callers get -1.
            if (reminder.length() == 0) {
                return -1;
            } else {
                // A missing property gives -1, which createAndShowReminderDialog handles like an
                // expired subscription because it is below 1.
                daysRemaining = gateway.getPropertyAsInt("subscription_days_remaining", -1);
                long currentTime = System.currentTimeMillis();
                long lastShowTime = AppPrefs.getReminderDialogLastShowTime(gateway.getId());

                // Example: with 10 days left and the last showing 2 hours ago, 10 is returned with
                // no dialog; after 25 hours the dialog shows. With 0 days the dialog shows on
                // every call.
                if (daysRemaining != 0 && (currentTime - lastShowTime) < DAYS_REMINDER_LIMIT) {
                    return daysRemaining;
                } else {
                    AppPrefs.setReminderDialogLastShowTime(currentTime);
                    createAndShowReminderDialog(context, gateway, daysRemaining, subscriptionType, requestedFromAccountsTab);
                }
            }
        }

        return daysRemaining;
    }

    /**
     * 5 × 60 × 1000 = 300,000 ms, the shortest gap between two relink prompts.
     */
    private static final long EASEE_AUTHENTICATION_REMINDER_LIMIT = 5 * 60 * 1000;

    /**
     * Passed to each queued check; calling onCheckComplete lets processNextCheck start the next
     * check.
     */
    public interface CheckCallback {
        void onCheckComplete();
    }

    /**
     * Prompts for a relink only when a charger is present, the customer is known and not linked,
     * and the prompt was not shown in the last five minutes; every other path completes the check
     * at once.
     */
    private void checkEaseeTokenRefresh(CheckCallback callback) {
        AppData appData = AppData.getInstance();
        if (appData.hasEaseeCharger()) {
            Customer customer = appData.getCustomer();
            if (customer == null || customer.getPropertyAsBool("is_linked_with_easee") || wasEaseeAuthenticationDialogShownRecently())
                callback.onCheckComplete();
            else {
                createAndShowEaseeAuthenticationDialog(callback);
                // The time is saved when the prompt is shown, not when it is answered, so a resume
                // within five minutes skips the prompt.
                saveEaseeAuthenticationDialogTimestamp();
            }
        } else {
            callback.onCheckComplete();
        }
    }

    /**
     * Only registered customers are checked. The helper receives the callback, and the queue moves
     * on only when that callback fires.
     */
    private void checkEmailUpdate(CheckCallback callback) {
        boolean customerIsRegistered = AppData.getInstance().getCustomer() != null && AppData.getInstance().getCustomer().getPropertyAsBool("customer_is_registered");
        if (customerIsRegistered) {
            if (emailChangeHelper == null)
                emailChangeHelper = new EmailChangeHelper(this);

            emailChangeHelper.checkShouldShowEmailUpdateReminder(callback);
        } else {
            callback.onCheckComplete();
        }
    }

    private void checkPushNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); earlier
        // versions need no prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (AppPrefs.getAskForNotificationPermission())
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_REQUEST_CODE);
            }
        }
    }

    private boolean wasEaseeAuthenticationDialogShownRecently() {
        long lastShowTime = AppPrefs.getEaseeAuthenticationReminderDialogLastShowTime();
        long currentTime = System.currentTimeMillis();
        // Example: a prompt shown 3 minutes ago gives 180,000 < 300,000, so this returns true and
        // the prompt is skipped.
        return (currentTime - lastShowTime) < EASEE_AUTHENTICATION_REMINDER_LIMIT;
    }

    private void saveEaseeAuthenticationDialogTimestamp() {
        AppPrefs.setEaseeAuthenticationReminderDialogLastShowTime(System.currentTimeMillis());
    }

    /**
     * Whitespace-only input counts as empty, but the text sent is the untrimmed input.
     */
    private boolean areEaseeRelinkingFieldsEmpty(EditText inputUsername, EditText inputPassword) {
        return inputUsername.getText().toString().trim().isEmpty() || inputPassword.getText().toString().trim().isEmpty();
    }

    /**
     * Builds a dialog with a message and username and password fields in code. Link sends the
     * input to EaseePairingService; the result shows in a second dialog, and the check queue
     * continues from cancel or from the success dialog's OK.
     */
    private void createAndShowEaseeAuthenticationDialog(CheckCallback callback) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(50, 50, 50, 50);

        TextView infoText = new TextView(this);
        infoText.setText(t("relink_easee_dialog_message"));
        infoText.setPadding(0, 0, 0, 10);
        row.addView(infoText);

        EditText inputUsername = new EditText(this);
        inputUsername.setHint(t("easee_phone_number_or_email"));
        inputUsername.setTextColor(getResources().getColor(android.R.color.black));
        row.addView(inputUsername);

        EditText inputPassword = new EditText(this);
        inputPassword.setHint(t("easee_password"));
        inputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputPassword.setTextColor(getResources().getColor(android.R.color.black));
        inputPassword.setTypeface(Typeface.DEFAULT);
        row.addView(inputPassword);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setTitle(t("relink_easee_dialog_title"))
                .setView(row)
                .setPositiveButton(t("link"), null)
                .setNegativeButton(t("cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel completes the check so the next queued check runs.
                        callback.onCheckComplete();
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();

        // getButton returns the button only once the dialog is shown, so the click handler is
        // attached in this OnShowListener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (areEaseeRelinkingFieldsEmpty(inputUsername, inputPassword)) {
                            Toast.makeText(getApplicationContext(), t("invalid_username_password"), Toast.LENGTH_SHORT).show();
                        } else {
                            String easeePhoneOrEmail = inputUsername.getText().toString();
                            String easeePassword = inputPassword.getText().toString();

                            EaseePairingService.EaseePairingCallback pairingCallback = new EaseePairingService.EaseePairingCallback() {
                                @Override
                                public void onOk() {
                                    // Customer data is fetched again so is_linked_with_easee
                                    // reflects the new link at the next check.
                                    AppData.getInstance().updateCustomerData(null);
                                    showEaseeAuthenticationResultDialog(EaseeAccountLinkSuccess, callback);
                                    // Only success closes the input dialog; on error it stays open
                                    // behind the result dialog for another try.
                                    dialog.dismiss();
                                }

                                @Override
                                public void onError(String errorMessage) {
                                    showEaseeAuthenticationResultDialog(errorMessage, callback);
                                }
                            };

                            EaseePairingService easePairingService = new EaseePairingService(pairingCallback, getSupportFragmentManager());
                            easePairingService.linkEaseeAccount(easeePhoneOrEmail, easeePassword);
                        }
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * Maps the reported string to title and message keys; any string not listed, null included,
     * gets the generic error texts.
     */
    private void showEaseeAuthenticationResultDialog(String errorMessage, CheckCallback callback) {
        String dialogTitle;
        String dialogMessage;

        if (EaseeAccountLinkSuccess.equals(errorMessage)) {
            dialogTitle = t("dialog_title_easee_link_success");
            dialogMessage = t("account_linked_successfully");
        } else if (EaseeAccountLinkFailure.equals(errorMessage)) {
            dialogTitle = t("dialog_title_easee_link_failure");
            dialogMessage = t("dialog_message_easee_link_failure");
        } else if (InvalidUserPassword.equals(errorMessage)) {
            dialogTitle = t("dialog_title_invalid_user_password");
            dialogMessage = t("dialog_message_invalid_user_password");
        } else if (PhoneNumberNotInStandardFormat.equals(errorMessage)) {
            dialogTitle = t("dialog_title_phone_number_not_in_standard_format");
            dialogMessage = t("dialog_message_phone_number_not_in_standard_format");
        } else if (EmailNotVerified.equals(errorMessage)) {
            dialogTitle = t("dialog_title_email_not_verified");
            dialogMessage = t("dialog_message_email_not_verified");
        } else {
            dialogTitle = t("dialog_title_generic_error");
            dialogMessage = t("dialog_message_generic_error");
        }

        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(dialogTitle)
                .setMessage(dialogMessage)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After success, OK continues the check queue; after a failure it only
                        // closes this dialog, and the input dialog stays open to retry or cancel.
                        if (!EaseeAccountLinkSuccess.equals(errorMessage))
                            dialog.dismiss();
                        else
                            callback.onCheckComplete();
                    }
                })
                .show();
    }

    /**
     * Starts with the server's reminder text, a later button when days remain, and a register or
     * manage button. Non-trial subscriptions under 30 days then override the buttons, and the last
     * setButton for a button kind wins.
     */
    private void createAndShowReminderDialog(Context context, Gateway gateway, int daysRemaining, String subscriptionType, boolean requestedFromAccountsTab) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme).create();
        alertDialog.setTitle(t("important"));
        alertDialog.setMessage(gateway.getPropertyAsString("subscription_reminder"));

        if (daysRemaining != 0) {
            // Later appears only while days remain; with 0 days the user must act, or cancel and
            // be sent to login.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, t("later"), (dialog, which) -> { });
        }

        // Default action: register for trials, account management for all others; the code below
        // may replace this button.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, subscriptionType.equals("Trial") ? t("register_now") : t("manage_account"), (dialog, which) -> openSikomAccountManager(gateway, false));

        // Example: Associated with 0 days gives the expired message, log out and manage;
        // Associated with 12 days gives later and manage. Any other non-trial type with 12 days
        // gets renew with the renew flag; with 0 or -1 days it gets log out and renew.
        if (!subscriptionType.equals("Trial") && daysRemaining < DAYS_REMAINING_TO_PROMPT_USER) {
            String renew = subscriptionType.equals("Associated") ? t("manage_account") : t("renew_subscription");
            String logout = t("log_out");
            if (subscriptionType.equals("Associated")) {
                // Associated subscriptions show local texts in place of the server reminder.
                alertDialog.setMessage(daysRemaining < 1 ? t("associated_expired_message") : t("associated_expires_soon_message"));
                if (daysRemaining < 1) {
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, logout, (dialog, which) -> returnToLoginPage());
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, renew, (dialog, which) -> openSikomAccountManager(gateway, false));
                } else {
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, t("later"), (dialog, which) -> { });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, renew, (dialog, which) -> openSikomAccountManager(gateway, false));
                }
            } else {
                // Non-Associated renewals open the account page with SHOULD_RENEW_SUBSCRIPTION
                // set.
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, renew, (dialog, which) -> openSikomAccountManager(gateway, true));
                if (daysRemaining < 1) {
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, logout, (dialog, which) -> returnToLoginPage());
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, renew, (dialog, which) -> openSikomAccountManager(gateway, true));
                }
            }
        }

        // Cancelling with 0 days sends the user to login unless the dialog was opened from the
        // account tab.
        alertDialog.setOnCancelListener(dialog -> {
            if (daysRemaining == 0 && !requestedFromAccountsTab) {
                returnToLoginPage();
            }
        });

        alertDialog.show();
    }

    /**
     * Opens WebPageActivity with the gateway's value_code, and with the renew flag when asked,
     * expecting result code 1.
     */
    public void openSikomAccountManager(Gateway gateway, boolean shouldRenew) {
        try {
            Intent viewIntent = new Intent(getApplicationContext(), WebPageActivity.class);
            viewIntent.putExtra("SELECTED_VALUE_CODE", gateway.getPropertyAsString("value_code"));
            if (shouldRenew) {
                viewIntent.putExtra("SHOULD_RENEW_SUBSCRIPTION", true);
            }
            startActivityForResult(viewIntent, 1);
        } catch (Exception e) {
            // A null gateway throws inside the try; any such failure is only logged, and no page
            // opens.
            Log.i(TAG, "Cannot open registration page");
        }
    }

    /**
     * Unlike logout, this does not disconnect Bluetooth or reset AppData. It only sets the
     * logged-out flag, opens the login screen and finishes this activity.
     */
    private void returnToLoginPage() {
        // A log-out button and the cancel listener can both call this; the flag keeps it to one
        // launch.
        if (reminderDialogLaterClicked) {
            return;
        }

        reminderDialogLaterClicked = true;
        AppPrefs.setUserHasLoggedOut(true);

        // Take the user back to login
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
        finish();
    }

    private void startPeriodicUpdates(boolean isComingFromBackground) {
        if (isComingFromBackground) {
            // Running the runnable directly refreshes now and also schedules the next run.
            periodicAppDataUpdateRunnable.run();
        } else {
            periodicAppDataUpdateHandler.postDelayed(periodicAppDataUpdateRunnable, PERIODIC_APP_DATA_UPDATE_INTERVAL);
        }
    }

    /**
     * Called from onPause; removes the pending post so no refresh runs while the activity is
     * paused.
     */
    private void stopPeriodicUpdates() {
        periodicAppDataUpdateHandler.removeCallbacks(periodicAppDataUpdateRunnable);
    }

    public void selectBottomNavigationItem(int id) {
        // Verify whether having this null check here causes issue when
        // bottomNavigation needs to be selected on initialization
        if (bottomNavigation != null) {
            bottomNavigation.setSelectedItemId(id);
        }
    }

    /**
     * True only when AppData holds a controller whose use_cloud_week_programs is true. This picks
     * TimeControlFragment or SchedulerFragment and the matching item title.
     */
    private boolean currentGatewaySupportsCWP() {
        AppData appData = AppData.getInstance();
        if (appData != null) {
            Controller controller = appData.getController();
            if (controller != null)
                return controller.getPropertyAsBool("use_cloud_week_programs");
        }
        return false;
    }

    /**
     * Chooses the menu by mode and gateway count, translates item titles, highlights the item for
     * the shown fragment, and installs the listener that swaps fragments on taps.
     */
    public void setupBottomNavigationBar() {
        bottomNavigation = findViewById(R.id.bottom_navigation);

        // Items are cleared first because this runs on every resume, and inflating again would
        // otherwise add items on top.
        bottomNavigation.getMenu().clear();

        if (AppPrefs.bluetoothOnly()) {
            if (AppPrefs.multipleInstallations())
                bottomNavigation.inflateMenu(R.menu.navigation_bluetooth_only);
            else
                bottomNavigation.inflateMenu(R.menu.navigation_bluetooth_only);
        } else {
            // More than one gateway selects the menu that contains the gateways item.
            bottomNavigation.inflateMenu(AppData.getInstance().hasMultipleGateways() ? R.menu.navigation_multiple_gateways : R.menu.navigation_regular);
        }

        for (int i = 0; i < bottomNavigation.getMenu().size(); i++) {
            MenuItem item = bottomNavigation.getMenu().getItem(i);
            String translatedTitle = null;

            // Titles come from translation keys; items with any other id keep the title from the
            // menu resource.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    translatedTitle = t("home");
                    break;
                case R.id.navigation_devices:
                    translatedTitle = t("devices");
                    break;
                case R.id.navigation_gateways:
                    translatedTitle = t("gateways");
                    break;
                case R.id.navigation_installations:
                    translatedTitle = t("installations");
                    break;
                case R.id.navigation_account:
                    translatedTitle = t("account");
                    break;
                case R.id.navigation_time_control:
                    translatedTitle = t(currentGatewaySupportsCWP() ? "time_control" : "scheduler");
                    break;
            }

            if (translatedTitle != null) {
                item.setTitle(translatedTitle);
            }
        }

        int selected_id = -1;

        // Highlights the item for the fragment already shown, for example after a resume; tags
        // with no bottom item leave the selection as it is.
        switch (Navigator.currentFragmentTag) {
            case "SELECT_GATEWAY_FRAGMENT":
                selected_id = R.id.navigation_gateways;
                break;
            case "DEVICES_FRAGMENT":
                selected_id = R.id.navigation_devices;
                break;
            case "ACCOUNT_FRAGMENT":
                selected_id = R.id.navigation_account;
                break;
            case "HOME_FRAGMENT":
                selected_id = R.id.navigation_home;
                break;
            case "SCHEDULER_FRAGMENT":
            case "TIME_CONTROL_FRAGMENT":
                selected_id = R.id.navigation_time_control;
                break;
        }

        if (selected_id != -1) {
            // This runs before the listener below is installed. On the first call no listener
            // exists yet; on later calls the previous call's listener is still attached.
            bottomNavigation.setSelectedItemId(selected_id);
        }

        // Each tap builds a new fragment. The tags must match the cases in
        // setupToolbarForCurrentFragment, which casts the fragment by its tag.
        bottomNavigation.setOnNavigationItemSelectedListener((item) -> {
            Fragment fragment = null;
            String tag = null;
            switch (item.getItemId()) {
                case R.id.navigation_gateways:
                    fragment = new SelectGatewayFragment();
                    tag = "SELECT_GATEWAY_FRAGMENT";
                    break;
                case R.id.navigation_devices:
                    fragment = new ControlFragment();
                    tag = "DEVICES_FRAGMENT";
                    break;
                case R.id.navigation_account:
                    fragment = new AccountFragment();
                    tag = "ACCOUNT_FRAGMENT";
                    break;
                case R.id.navigation_installations:
                    fragment = new InstallationsFragment();
                    // This tag differs from INSTALLATIONS_FRAGMENT, which
                    // setupToolbarForCurrentFragment uses for InstallationFragment.
                    tag = "InstallationsFragment";
                    break;
                case R.id.navigation_home:
                    fragment = new HomeFragment();
                    tag = "HOME_FRAGMENT";
                    break;
                case R.id.navigation_time_control:
                    if (currentGatewaySupportsCWP()) {
                        fragment = new TimeControlFragment();
                        tag = "TIME_CONTROL_FRAGMENT";
                    } else {
                        fragment = new SchedulerFragment();
                        tag = "SCHEDULER_FRAGMENT";
                    }
                    break;
            }

            if (fragment != null) {
                Navigator.replaceFragment(getSupportFragmentManager(), fragment, tag);
            }
            // Returning true marks the tapped item as selected even when no fragment matched.
            return true;
        });
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True when an active network is connected or connecting, false when there is no active
        // network.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Shows the translation of textKey in the custom toast layout; if no inflater is available, no
     * toast is shown.
     */
    public void showToast(String textKey, int duration, View view) {
        Toast toast = new Toast(this);
        toast.setDuration(duration);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastLayout;
        if (inflater != null) {
            toastLayout = inflater.inflate(R.layout.toast, null);
            TextView toastTextView =  toastLayout.findViewById(R.id.toast_text);

            // Use the provided translation key
            toastTextView.setText(t(textKey));

            // Set the custom layout
            toast.setView(toastLayout);

            toast.show();
        }
    }

    public void showToast(String textKey) {
        showToast(textKey, Toast.LENGTH_SHORT, null);
    }

    /**
     * Changes visibility only when it differs. Hiding uses GONE, so the bar gives up its space.
     */
    public void setShowBottomNavigation(boolean showBottomNavigation) {
        if (bottomNavigation != null) {
            if (showBottomNavigation && bottomNavigation.getVisibility() != View.VISIBLE) {
                bottomNavigation.setVisibility(View.VISIBLE);
            } else if (!showBottomNavigation && bottomNavigation.getVisibility() == View.VISIBLE) {
                bottomNavigation.setVisibility(View.GONE);
            }
        } else {
            Log.w("SL", "Bottom navigation is null. This should not happen");
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        // Covers scanners shown by this class and scanners the FragmentManager restores; each gets
        // BluetoothClient as its listener.
        if (fragment instanceof ScannerFragment) {
            scannerFragment = (ScannerFragment) fragment;
            scannerFragment.setBluetoothScannerListener(BluetoothClient.getInstance());
        }
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    public void setOnBackPressedListenerControlPanel(OnBackPressedListenerControlPanel onBackPressedListenerControlPanel) {
        this.onBackPressedListenerControlPanel = onBackPressedListenerControlPanel;
    }

    /**
     * The control panel prefers its own handler, then the general one, then the default. Other
     * screens use the general handler when one is set, or else the default.
     */
    @Override
    public void onBackPressed() {
        // Big patch. Needs a revamp
        if (Navigator.isControlPanelFragment()) {
            if (onBackPressedListenerControlPanel != null) {
                onBackPressedListenerControlPanel.handleBackClicked(getSupportFragmentManager());
            } else if (onBackPressedListener != null) {
                onBackPressedListener.handleBackClicked();
            } else {
                super.onBackPressed();
            }
        } else if (onBackPressedListener != null) {
            if (Navigator.isCurrentFragmentSubFragment(getSupportFragmentManager())) {
                onBackPressedListener.handleBackClicked();
            } else {
                // A top-level screen with a back handler first resets the bar to home, then lets
                // the handler act.
                bottomNavigation.setSelectedItemId(R.id.navigation_home);
                onBackPressedListener.handleBackClicked();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackStackChanged() {
        if (toolbarDoubleTextView != null) {
            // Resets to the single title; fragments that use the two-line title turn it back on
            // during their setup.
            toolbarDoubleTextView.setVisibility(View.GONE);
        }
        if (toolbarTitle != null) {
            toolbarTitle.setVisibility(View.VISIBLE);
        }

        if (toolbarMenu != null) {
            setupToolbarForCurrentFragment();
        }
    }

    /**
     * Sets up the toolbar and bottom navigation for the fragment currently shown
     */
    private void setupToolbarForCurrentFragment() {
        // The fragment in content_frame decides the toolbar; with no fragment there, nothing
        // changes.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (currentFragment == null) {
            return;
        }

        String fragmentTag = currentFragment.getTag();
        // This shared tag is read by the broadcast receiver, the bottom bar and the back handling,
        // so it must be current before those run.
        Navigator.currentFragmentTag = fragmentTag;

        // Each case casts by tag, so a tag given to a different class throws ClassCastException.
        // Top-level screens show the bottom bar and detail screens hide it; an unknown tag leaves
        // toolbar and bar as they were.
        switch (Navigator.currentFragmentTag) {
            case "HOME_FRAGMENT":
                ((HomeFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, moveDevicesIcon, settingsIcon, saveIcon);
                setShowBottomNavigation(true);
                break;
            case "DEVICES_FRAGMENT":
                ((ControlFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, moveDevicesIcon, addIcon, saveIcon);
                setShowBottomNavigation(true);
                break;
            case "CONTROL_PANEL_FRAGMENT":
                ((ControlPanelFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon, saveIcon, toolbarDoubleTextView, toolbarUpperTitle, toolbarLowerTitle);
                setShowBottomNavigation(false);
                break;
            case "SCHEDULER_FRAGMENT":
                ((SchedulerFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu);
                setShowBottomNavigation(true);
                break;
            case "TIME_CONTROL_FRAGMENT":
                ((TimeControlFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu);
                setShowBottomNavigation(true);
                break;
            case "SELECT_HAO_DEVICES_FRAGMENT":
                ((SelectHaoDevicesFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, cancelIcon, saveIcon, toolbarDoubleTextView, toolbarUpperTitle, toolbarLowerTitle);
                setShowBottomNavigation(false);
                break;
            case "SELECT_ENERGY_DEVICES_FRAGMENT":
                ((SelectEnergyDevicesFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, cancelIcon, saveIcon, toolbarDoubleTextView, toolbarUpperTitle, toolbarLowerTitle);
                setShowBottomNavigation(false);
                break;
            case "ACCOUNT_FRAGMENT":
                ((AccountFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu);
                setShowBottomNavigation(true);
                break;
            case "PROGRAMS_FRAGMENT":
                ((ProgramsFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu);
                setShowBottomNavigation(true);
                break;
            case "InstallationsFragment":
                ((InstallationsFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon, saveIcon, toolbarDoubleTextView, toolbarUpperTitle, toolbarLowerTitle);
                setShowBottomNavigation(false);
                break;
            case "ADD_DEVICE_FRAGMENT":
                ((PairingListFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon);
                setShowBottomNavigation(false);
                break;
            case "ADD_DEVICE_INSTRUCTIONS_FRAGMENT":
                ((PairingFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon);
                setShowBottomNavigation(false);
                break;
            case "MAP_FRAGMENT":
                ((MapFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon, gpsIcon);
                setShowBottomNavigation(false);
                break;
            case "SELECT_GATEWAY_FRAGMENT":
                ((SelectGatewayFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu);
                setShowBottomNavigation(true);
                break;
            case "INSTALLATIONS_FRAGMENT":
                ((InstallationFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon, helpIcon);
                setShowBottomNavigation(false);
                break;
            case "DEVICE_SETTINGS_FRAGMENT":
                ((DeviceSettingsFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, cancelIcon, saveIcon, toolbarDoubleTextView, toolbarUpperTitle, toolbarLowerTitle);
                setShowBottomNavigation(false);
                break;
            case "DEVICE_INFORMATION_FRAGMENT":
                ((DeviceInformationFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon, toolbarDoubleTextView, toolbarUpperTitle, toolbarLowerTitle);
                setShowBottomNavigation(false);
                break;
            case "WEEK_PROGRAM_FRAGMENT":
                ((WeekProgramFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, cancelIcon, saveIcon, toolbarDoubleTextView, toolbarUpperTitle, toolbarLowerTitle);
                setShowBottomNavigation(false);
                break;
            case "ADD_EVENT_FRAGMENT":
                ((AddEventFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, cancelIcon, saveIcon);
                setShowBottomNavigation(false);
                break;
            case "POWER_THRESHOLD_INPUT_FRAGMENT":
                ((PowerThresholdInputFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon);
                setShowBottomNavigation(false);
                break;
            case "POWER_PRICE_INPUT_FRAGMENT":
                ((PowerPriceInputFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon);
                setShowBottomNavigation(false);
                break;
            case "POWER_PRICE_HIGH_THRESHOLD_FRAGMENT":
                ((PowerPriceHighThresholdInputFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon);
                setShowBottomNavigation(false);
                break;
            case "WEATHER_FRAGMENT":
                ((WeatherFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon,locationIcon);
                setShowBottomNavigation(false);
                break;
            case "SELECT_HOME_DEVICES_FRAGMENT":
                ((SelectHomeDevicesFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon, toolbarDoubleTextView, toolbarUpperTitle, toolbarLowerTitle);
                setShowBottomNavigation(false);
                break;
            case "LOG_FRAGMENT":
                ((LogFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon);
                setShowBottomNavigation(false);
                break;
            case "QUICK_CONTROL_FRAGMENT":
                ((QuickControlFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon, saveIcon, toolbarDoubleTextView, toolbarUpperTitle, toolbarLowerTitle);
                setShowBottomNavigation(false);
                break;
            // This case and the next leave the bottom bar's visibility unchanged.
            case "CLOUD_WEEK_PROGRAM_FRAGMENT":
                ((CloudWeekProgramConfigurationFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, cancelIcon, saveIcon, toolbarDoubleTextView, toolbarUpperTitle, toolbarLowerTitle);
                break;
            case "SELECT_WEEK_PROGRAM_DEVICES_FRAGMENT":
                ((SelectCloudWeekProgramDevicesFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, cancelIcon, saveIcon, toolbarDoubleTextView, toolbarUpperTitle, toolbarLowerTitle);
                break;
            case "SELECT_GROUP_DEVICES_FRAGMENT":
                ((SelectGroupDevicesFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, cancelIcon, saveIcon, toolbarDoubleTextView, toolbarUpperTitle, toolbarLowerTitle);
                setShowBottomNavigation(false);
                break;
            case "ADD_BLUETOOTH_DEVICES_FRAGMENT":
                ((AddBluetoothDevicesFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon);
                setShowBottomNavigation(false);
                break;
            case "NOTIFICATION_HISTORY_FRAGMENT":
                ((NotificationHistoryFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon);
                setShowBottomNavigation(false);
                break;
            case "HIDE_DEVICES_FRAGMENT":
                ((HideDevicesFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon);
                setShowBottomNavigation(false);
                break;
            case "NOTIFICATION_RECIPIENTS_FRAGMENT":
                ((NotificationRecipientsFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon);
                setShowBottomNavigation(false);
                break;
            case "PAIR_ZAPTEC_CHARGER_FRAGMENT":
                ((PairZaptecChargerFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon);
                setShowBottomNavigation(false);
                break;
            case "PAIR_EASEE_DEVICE_FRAGMENT":
                ((PairEaseeDeviceFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon);
                setShowBottomNavigation(false);
                break;
            case "LINK_EASEE_ACCOUNT_FRAGMENT":
                ((LinkEaseeAccountFragment) currentFragment).setupToolbar(toolbar, toolbarTitle, toolbarMenu, backIcon);
                setShowBottomNavigation(false);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On touch-down outside the focused text field, focus is cleared and the keyboard hidden;
        // the event is still dispatched as usual below.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Bluetooth must be on, and from Android 10 location must be on too; otherwise the matching
     * prompt appears instead of the scanner.
     */
    public void startBluetoothScan(AuxiliaryEquipment auxiliaryEquipment) {
        if (isBLEEnabled()) {
            // From Android 10 (Q) scanning also needs location services, so the GPS provider is
            // checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (isLocationEnabled()) {
                    showDeviceScanningDialog(null, auxiliaryEquipment);
                } else {
                    showLocationDialog();
                }
            } else {
                showDeviceScanningDialog(null, auxiliaryEquipment);
            }
        } else {
            showBLEDialog();
        }
    }

    private void showDeviceScanningDialog(UUID serviceUUID, AuxiliaryEquipment auxiliaryEquipment) {
        ScannerFragment scanner = ScannerFragment.getInstance(serviceUUID);
        scanner.setAuxiliaryEquipment(auxiliaryEquipment);
        scanner.show(getSupportFragmentManager(), "scan_fragment");
    }

    public boolean isBLEEnabled() {
        // False when the device has no Bluetooth adapter or the adapter is off.
        final BluetoothAdapter adapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager == null) {
            Log.e("SL", "Could not find location manager");
            return true; // Assume enabled when no location manager is available
        }
        // Only the GPS provider counts, so location from the network alone reports as disabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void showBLEDialog() {
        // Opens the system request to turn Bluetooth on instead of a dialog of this app.
        final Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
    }

    public void showLocationDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(t("location_disabled_dialog_title"))
                .setMessage(t("location_disabled_dialog_message"))
                .setPositiveButton(t("enable"), (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                })
                .setNegativeButton(t("cancel"), null)
                .create().show();
    }

    /**
     * Opens installations in adding-device mode, with BluetoothClient told which installation the
     * user picks.
     */
    private void openInstallationsFragment() {
        InstallationsFragment fragment = new InstallationsFragment();
        fragment.setAddingDevice(true);
        fragment.setOnInstallationSelectedListener(BluetoothClient.getInstance());
        Navigator.replaceFragment(getSupportFragmentManager(), fragment, "InstallationsFragment");
    }

    private void openControlPanelFragment(Entity entity) {
        ControlPanelFragment controlPanelFragment = new ControlPanelFragment();
        controlPanelFragment.setEntity(entity);
        // Uses FADE_FAST with 0 as the last argument, as the account and notification-history
        // openings do.
        Navigator.replaceFragment(getSupportFragmentManager(), controlPanelFragment, "CONTROL_PANEL_FRAGMENT", Navigator.Animation.FADE_FAST, 0);
    }

    public void openDFUActivity(String mac, String applicationUrl, String bootloaderUrl) {
        // Pass the device address and firmware URLs to the DFU activity
        Intent dfuIntent = new Intent(this, DfuActivity.class);
        dfuIntent.putExtra("mac", mac);
        dfuIntent.putExtra("applicationUrl", applicationUrl);
        dfuIntent.putExtra("bootloaderUrl", bootloaderUrl);
        startActivity(dfuIntent);
    }

    private void showNameTooLongDialog() {
        new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme)
                .setTitle(t("dialog_device_name_too_long_title"))
                .setMessage(t("dialog_device_name_too_long_message"))
                .setPositiveButton(t("ok"), (dialog, which) -> { })
                .show();
    }

    /**
     * Confirming opens the firmware update activity with the values from the broadcast; cancel
     * does nothing.
     */
    private void showAppVersionUpdateDialog(String mac, String appUrl, String bootloaderUrl) {
        new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme)
                .setTitle("Firmware-oppdatering kreves")
                .setMessage("Denne enheten må oppgraderes for å kunne brukes korrekt. Vennligst trykk oppdater for å installere nyeste versjon.")
                .setPositiveButton(t("ok"), (dialog, which) -> openDFUActivity(mac, appUrl, bootloaderUrl))
                .setNegativeButton(t("avbryt"), (dialog, which) -> { })
                .show();
    }

    /**
     * Zone tiles get no dialog. The dialog cannot be cancelled, so the user picks configure, which
     * opens the name dialog, or done, which goes one step back.
     */
    public void showDeviceAddedSuccessfullyDialog(Entity entity) {
        if (entity instanceof LightZonesTile || entity instanceof HeatZonesTile) return;
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(entity.getName() + " " + t("device_setup_finished_title"))
                .setMessage(t("device_discovered_info"))
                .setPositiveButton(t("configure_device"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        showSetDeviceNameDialog(entity);
                    }
                })
                .setNeutralButton(t("done"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Navigator.goBack(getSupportFragmentManager());
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * OK clears the back stack down to the main fragment; the dialog cannot be cancelled.
     */
    private void showDeviceAddedSuccessfullyDialogNoConfigureOption(Entity entity) {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(entity.getName() + " " + t("added_successfully"))
                .setMessage(t("device_discovered_info_no_configure_option"))
                .setPositiveButton(t("ok"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Navigator.popEntireBackStackExceptMain(getSupportFragmentManager());
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Asks for a name, prefilled with the current one. A valid name becomes best_effort_name, and
     * the control panel then opens on a cleared back stack.
     */
    private void showSetDeviceNameDialog(Entity entity) {
        AlertDialogCreator alertDialogCreator = new AlertDialogCreator(this, entity.getName());
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            String text = alertDialogCreator.getTextValue();

            // Entities without a best_effort_name property cannot be renamed here, and the click
            // changes nothing.
            if (entity.getProperty("best_effort_name") == null) {
                return;
            }

            // Null or empty input changes nothing and opens no panel.
            if (text != null && !text.equals("")) {
                // Bluetooth names over 29 bytes are rejected: a 30-byte name shows the too-long
                // dialog and keeps the old name, and a 29-byte name passes. Bytes are counted, not
                // characters, so a non-ASCII letter counts as two or more.
                if (text.getBytes().length > (31 - 2) && entity instanceof BluetoothEntity) {
                    showNameTooLongDialog();
                } else {
                    entity.setProperty("best_effort_name", text);
                }

                // Runs for accepted and rejected names alike: the stack is cleared and the
                // device's control panel opens.
                Navigator.popEntireBackStackExceptMain(getSupportFragmentManager());
                openControlPanelFragment(entity);
            }
        };
        alertDialogCreator.createDialog(t("set_device_name_title"), t("set_device_name_message"), listener, InputType.TYPE_CLASS_TEXT, t("device_name"), "save");
    }

    /**
     * Starts from the general failure texts and replaces them for the known statuses; both "exists
     * on another gateway" statuses share one text.
     */
    private void showZaptecDevicePairingFailedDialog(PairZaptecChargerFragment.ZaptecServiceStatus errorResponse) {
        String dialogTitle = t("dialog_title_zaptec_charger_pairing_failure");
        String dialogMessage = t("dialog_message_zaptec_charger_pairing_failure");

        boolean andPrintErrorCode = false;

        switch (errorResponse) {
            case LinkingFailed:
                break;
            case InstallationExistsOnAnotherGateway:
            case ChargerAlreadyExistsOnAnotherGateway:
                dialogTitle = t("dialog_title_zaptec_charger_exists_on_another_gateway");
                dialogMessage = t("dialog_message_zaptec_charger_exists_on_another_gateway");
                break;
            case ChargerAlreadyExistsOnCurrentGateway:
                dialogTitle = t("dialog_title_zaptec_charger_already_exists_on_current_gateway");
                dialogMessage = t("dialog_message_zaptec_charger_already_exists_on_current_gateway");
                break;
            default:
                // Any other status keeps the general texts and adds an "Error code:" line with the
                // status name.
                andPrintErrorCode = true;
                break;
        }

        new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme)
                .setTitle(dialogTitle)
                .setMessage(andPrintErrorCode ? dialogMessage + "\n\nError code: " + errorResponse : dialogMessage)
                .setNegativeButton(t("ok"), (dialog, which) -> { })
                .show();
    }

    /**
     * Open DeviceSettingsFragment in order to edit members of a group
     */
    public void openEditMembers(Entity entity) {
        DeviceSettingsFragment fragment = new DeviceSettingsFragment();
        fragment.setEntity(entity);
        // Passes null for the animation, unlike the other fragment openings.
        Navigator.replaceFragment(getSupportFragmentManager(), fragment, "DEVICE_SETTINGS_FRAGMENT", null, 0);
    }

    /**
     * Open LogFragment in order to view logs
     */
    public void openLog(Entity entity) {
        LogFragment logFragment = new LogFragment();
        logFragment.setEntity(entity);
        Navigator.replaceFragment(getSupportFragmentManager(), logFragment, "LOG_FRAGMENT");
    }

    /**
     * Sends a local broadcast for action. A BluetoothScanDevice adds only its MAC as mac, a
     * String[] goes in as extra, and an AuxiliaryEquipment goes into a DATA bundle; null or any
     * other type sends the action alone.
     */
    public static void broadcast(Context context, String action, Object extra) {
        Intent intent = new Intent(action);

        if (extra instanceof BluetoothScanDevice) {
            BluetoothScanDevice scanDevice = (BluetoothScanDevice) extra;
            intent.putExtra("mac", scanDevice.getMacAddress());
        }

        if (extra instanceof String[]) {
            String[] deviceInfo = (String[]) extra;
            intent.putExtra("extra", deviceInfo);
        }

        if (extra instanceof AuxiliaryEquipment) {
            AuxiliaryEquipment auxiliaryEquipment = (AuxiliaryEquipment) extra;
            Bundle bundle = new Bundle();
            bundle.putSerializable("auxiliaryEquipment", auxiliaryEquipment);
            intent.putExtra("DATA", bundle);
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void broadcast(Context context, String action) {
        broadcast(context, action, null);
    }

    public static void broadcastShowAppVersionUpdateDialog(Context context, String mac, String appUrl, String bootloaderUrl) {
        Intent intent = new Intent(BROADCAST_SHOW_APP_VERSION_UPDATE_DIALOG);
        intent.putExtra("mac", mac);
        intent.putExtra("applicationUrl", appUrl);
        intent.putExtra("bootloaderUrl", bootloaderUrl);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Fetches all compatible auxiliary equipment and calls the callback once for each item whose
     * product code equals partNumber. The callback may run zero times or several times, and never
     * runs when no map comes back.
     */
    public static void getAuxiliaryEquipmentForDevice(String partNumber, GatewayDocumentationService.AuxiliaryEquipmentDownloaderCallback callback) {
        Log.d("SL", "Getting auxiliary equipment for device: " + partNumber);
        GatewayDocumentationService gatewayDocumentationService = new GatewayDocumentationService((auxiliaryEquipmentMap, error) -> {
            if (auxiliaryEquipmentMap != null) {
                for (Map.Entry<String, Object> entry : auxiliaryEquipmentMap.entrySet()) {
                    // Each map value is cast to ArrayList<AuxiliaryEquipment>; a value of any
                    // other type would throw ClassCastException.
                    for (AuxiliaryEquipment auxiliaryEquipment : (ArrayList<AuxiliaryEquipment>) entry.getValue()) {
                        if (auxiliaryEquipment.getProductCodeAsString().equals(partNumber)) {
                            callback.onAuxiliaryEquipmentDownloaded(auxiliaryEquipment);
                        }
                    }
                }
            }
        });

        gatewayDocumentationService.getCompatibleAuxiliaryEquipment();
    }

    /**
     * Uses the application context, so callers need no Context; the dialog appears only while a
     * MainActivity has its receiver registered.
     */
    public static void broadcastShowSimpleDialog(String title, String message) {
        Intent intent = new Intent(BROADCAST_SHOW_SIMPLE_DIALOG);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
    }

    /**
     * The null listener makes OK simply close the dialog.
     */
    public void showSimpleDialog(String title, String message) {
        new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(t("ok"), null)
                .create()
                .show();
    }
}
