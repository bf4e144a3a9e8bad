package com.beltarix.sikomliving.view.fragments;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.SISP.SISPService;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.view.activities.LoginActivity;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandIn;

/** Logs in against the stand-in as LoginFlowTest does, opens MainActivity and walks the screens as a user taps them. */
abstract class PanelJobsBase {

    protected CloudStandIn cloud;
    protected MainActivity main;

    /** Starts the stand-in with the seed, logs in as kari@example.com / pw1 and opens the main screen. */
    protected void logIn(String seed) throws Exception {
        cloud = CloudStandIn.fromJson(seed).start();
        AppPrefs.setBpapiEndpoint(cloud.baseUrl());
        AppPrefs.setSamEndpoint(cloud.samUrl());
        AppPrefs.setVendorApiEndpoint(cloud.vendorUrl());
        AppPrefs.setWeatherApiEndpoint(cloud.weatherUrl());
        AppData.getInstance().resetData(false);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> AppPrefs.getTranslationData().isEmpty() ? null : "translations");
        ((EditText) login.findViewById(R.id.email_text)).setText("kari@example.com");
        ((EditText) login.findViewById(R.id.password_text)).setText("pw1");
        login.findViewById(R.id.login_button).performClick();
        Intent started = await(() -> shadowOf(login).peekNextStartedActivity());
        // The system binds the started SISPService for BluetoothClient.resume; here the test does
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(login, SISPService.class),
                Robolectric.setupService(SISPService.class).onBind(new Intent(login, SISPService.class)));
        main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        idle();
    }

    @After
    public void stopCloud() {
        if (cloud != null) cloud.stop();
    }

    /** The devices tab of the bottom navigation. */
    protected ControlFragment openDevicesTab() throws InterruptedException {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_devices);
        return awaitScreen(ControlFragment.class);
    }

    /** Devices tab, then the row with this name: the entity's control panel. */
    protected ControlPanelFragment openControlPanel(String name) throws InterruptedException {
        openDevicesTab();
        tap(await(() -> find(tall(main.findViewById(R.id.list_control_device)), name)));
        return await(() -> current() instanceof ControlPanelFragment ? (ControlPanelFragment) current() : null);
    }

    protected Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The fragment of this class once it is the shown one. */
    protected <F extends Fragment> F awaitScreen(Class<F> type) throws InterruptedException {
        return await(() -> type.isInstance(current()) ? type.cast(current()) : null);
    }

    /** Taps the nearest clickable view holding the text. */
    protected void tap(String text) throws InterruptedException {
        tap(await(() -> find(main.getWindow().getDecorView(), text)));
    }

    protected void tap(View view) {
        View v = view;
        while (!v.hasOnClickListeners()) {
            ViewParent parent = v.getParent();
            if (!(parent instanceof View)) fail("nothing to tap at " + view);
            v = (View) parent;
        }
        v.performClick();
        idle();
    }

    /** Taps the toolbar menu item with this title. */
    protected void tapMenu(String title) {
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.contentEquals(item.getTitle())) {
                ((MenuItemImpl) item).invoke();
                idle();
                return;
            }
        }
        fail("no menu item " + title);
    }

    /** The first view of this class under root, as the card of that kind on a control panel. */
    protected static <V extends View> V viewOf(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = viewOf(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** Lays a list out as tall as it needs, so that all its rows exist as they do when the user scrolls. */
    protected static View tall(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The first shown TextView under root whose text is this one, or null. */
    protected static TextView find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The stand-in's current record of a device, group, program or controller. */
    protected JsonObject entity(String section, long id) {
        for (var gw : cloud.state().getAsJsonArray("gateways")) {
            JsonObject g = gw.getAsJsonObject();
            if (section.equals("controller")) return g.getAsJsonObject("controller");
            for (var e : g.getAsJsonArray(section))
                if (e.getAsJsonObject().get("bpapi_device_id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock keeping pace, while the app's requests run on their background threads, until result gives non-null (20 s at most). */
    protected static <T> T await(Supplier<T> result) throws InterruptedException {
        for (int round = 0; round < 2000; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T value = result.get();
            if (value != null) return value;
            Thread.sleep(10);
        }
        fail("timed out");
        return null;
    }
}
