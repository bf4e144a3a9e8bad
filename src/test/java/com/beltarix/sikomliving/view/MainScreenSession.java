package com.beltarix.sikomliving.view;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.SISP.SISPService;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.view.activities.LoginActivity;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.CloudStandIn;

/**
 * The main screen after a login, for the main-screen job tests: starts the cloud stand-in with a
 * seed, logs in as LoginFragment does (credentials, customer data, the only gateway, its data) and
 * opens MainActivity. close() stops the stand-in. Its static helpers serve every test against the
 * stand-in: pointing the app at it, logging in through the login screen, binding SISPService,
 * running the main looper until background work has ended, and reading screens and the stand-in.
 */
public final class MainScreenSession implements AutoCloseable {

    /** The main looper idled each round, 10 s at most. */
    public static final Pace IDLE = new Pace(Duration.ZERO, 1000);
    /** The main looper's clock keeping pace (10 ms a round), 10 s at most. */
    public static final Pace PACED = new Pace(Duration.ofMillis(10), 1000);

    public final CloudStandIn cloud;
    public final MainActivity activity;
    private final Set<String> finishedUpdates = new HashSet<>();

    public MainScreenSession(String seed, String email, String password) throws Exception {
        cloud = pointAt(CloudStandIn.fromJson(seed).start());
        LocalBroadcastManager.getInstance(App.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finishedUpdates.add(intent.getStringExtra("uuid"));
            }
        }, new IntentFilter("BROADCAST_DATA_UPDATED"));

        AppPrefs.setUserInformation(email, password + "!!!", true);
        AppData.getInstance().updateCustomerData(null);
        await(() -> AppData.getInstance().getCustomer() != null && AppData.getInstance().getGatewayCount() > 0 ? true : null);
        AppPrefs.setCurrentGatewayId(AppData.getInstance().getGateways().get(0).getId());
        refresh();

        bindSisp();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** AppData.update as the app starts it, until its data broadcast has been handled. */
    private void refresh() throws InterruptedException {
        String uuid = UUID.randomUUID().toString();
        await(() -> AppData.getInstance().update(uuid) ? true : null);
        await(() -> finishedUpdates.contains(uuid) ? true : null);
    }

    /** Points the app's endpoints at the stand-in and drops the data of an earlier login. */
    public static CloudStandIn pointAt(CloudStandIn cloud) {
        AppPrefs.setBpapiEndpoint(cloud.baseUrl());
        AppPrefs.setSamEndpoint(cloud.samUrl());
        AppPrefs.setVendorApiEndpoint(cloud.vendorUrl());
        AppPrefs.setWeatherApiEndpoint(cloud.weatherUrl());
        AppData.getInstance().resetData(false);
        return cloud;
    }

    /** The system binds the started SISPService for BluetoothClient.resume; Robolectric binds none, so the test makes it and hands it to the app's bind. */
    public static ServiceController<SISPService> bindSisp() {
        ServiceController<SISPService> sisp = Robolectric.buildService(SISPService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SISPService.class), sisp.get().onBind(new Intent(app, SISPService.class)));
        return sisp;
    }

    /** Opens the login screen as the app starts it and waits for the translations it fetches. */
    public static LoginActivity openLogin(Pace pace) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        pace.await(() -> AppPrefs.getTranslationData().isEmpty() ? null : "translations");
        return login;
    }

    /** Types the credentials into the login screen and taps its login button. */
    public static void logIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.email_text)).setText(email);
        ((EditText) login.findViewById(R.id.password_text)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    /** Waits for the login screen to start the main screen, binds SISPService for it and gives the main screen's controller, not yet created. */
    public static ActivityController<MainActivity> mainFrom(LoginActivity login, Pace pace) throws InterruptedException {
        Intent started = pace.await(() -> shadowOf(login).peekNextStartedActivity());
        bindSisp();
        return Robolectric.buildActivity(MainActivity.class, started);
    }

    /** Logs in through the login screen, once its translations have come, and gives the main screen it starts, not yet created. */
    public static ActivityController<MainActivity> logInThroughLoginScreen(String email, String password, Pace pace) throws InterruptedException {
        LoginActivity login = openLogin(pace);
        logIn(login, email, password);
        return mainFrom(login, pace);
    }

    /** The fragment shown in the activity's content frame. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T current(FragmentActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    public <T extends Fragment> T current() {
        return current(activity);
    }

    /** Taps the bottom navigation tab. */
    public void tab(int itemId) {
        activity.findViewById(itemId).performClick();
        idle();
    }

    /** Taps the toolbar's navigation icon. */
    public void tapNavigationIcon() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton && ((ImageButton) toolbar.getChildAt(i)).getDrawable() == toolbar.getNavigationIcon())
                toolbar.getChildAt(i).performClick();
        idle();
    }

    /** Taps the toolbar menu item with this title. */
    public static void tapMenu(Activity activity, String title) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                ((MenuItemImpl) menu.getItem(i)).invoke();
                idle();
                return;
            }
        }
        fail("no menu item " + title);
    }

    /** The dialog showing with this title, or null. */
    public static Dialog showing(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView titleView = dialog.isShowing() ? dialog.findViewById(androidx.appcompat.R.id.alertTitle) : null;
            if (titleView != null && titleView.getText().toString().equals(title)) return dialog;
        }
        return null;
    }

    /** Measures and lays out the whole screen (pagers create their pages in layout). */
    public void layOut() {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    /** Lays a list out as tall as it needs, so that all its rows exist as they do when the user scrolls. */
    public static <V extends View> V tall(V list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** Lays out a list so that its rows exist, and returns the row at position. */
    public static View row(RecyclerView list, int position) {
        return tall(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view textId in each row of a list, top to bottom. */
    public static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        return texts;
    }

    /** The descendants of scope of this type, scope itself first if it is one, in layout order. */
    public static <T> List<T> all(View scope, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(scope)) found.add(type.cast(scope));
        if (scope instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) scope).getChildCount(); i++) found.addAll(all(((ViewGroup) scope).getChildAt(i), type));
        return found;
    }

    /** The stand-in's current record of its first customer. */
    public static JsonObject customer(CloudStandIn cloud) {
        return cloud.state().getAsJsonArray("customers").get(0).getAsJsonObject();
    }

    /** The stand-in's current record of its first gateway. */
    public static JsonObject gateway(CloudStandIn cloud) {
        return cloud.state().getAsJsonArray("gateways").get(0).getAsJsonObject();
    }

    /** The stand-in's current record of the device, group or program with this id in that section of its first gateway. */
    public static JsonObject entity(CloudStandIn cloud, String section, long id) {
        for (JsonElement e : gateway(cloud).getAsJsonArray(section))
            if (e.getAsJsonObject().get("bpapi_device_id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    /** Lets posted work that is due within a few seconds run (e.g. the end of a control's feedback). */
    public static void settle() {
        idle(Duration.ofSeconds(3));
    }

    /** Runs the main looper for this long of simulated time. */
    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** IDLE.await: runs the main looper while the app's requests run on their background threads, until result gives non-null (10 s at most). */
    public static <T> T await(Supplier<T> result) throws InterruptedException {
        return IDLE.await(result);
    }

    /** How await runs the main looper while the app's work runs on other threads: its clock moved by step each round, at most rounds rounds of 10 ms. */
    public record Pace(Duration step, int rounds) {

        /** Runs the main looper until result gives non-null; fails after the last round. */
        public <T> T await(Supplier<T> result) throws InterruptedException {
            for (int round = 0; round < rounds; round++) {
                shadowOf(Looper.getMainLooper()).idleFor(step);
                T value = result.get();
                if (value != null) return value;
                Thread.sleep(10);
            }
            fail("timed out");
            return null;
        }
    }

    @Override
    public void close() {
        cloud.stop();
    }
}
