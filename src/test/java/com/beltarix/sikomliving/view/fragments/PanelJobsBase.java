package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.idle;
import static com.beltarix.sikomliving.view.MainScreenSession.logInThroughLoginScreen;
import static com.beltarix.sikomliving.view.MainScreenSession.pointAt;
import static com.beltarix.sikomliving.view.MainScreenSession.tall;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.view.MainScreenSession;
import com.beltarix.sikomliving.view.MainScreenSession.Pace;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.After;
import org.robolectric.android.controller.ActivityController;

import standin.CloudStandIn;

/** Logs in against the stand-in through the login screen, opens MainActivity and walks the screens as a user taps them. */
abstract class PanelJobsBase {

    /** The main looper's clock keeping pace (10 ms a round), 20 s at most. */
    private static final Pace PACE = new Pace(Duration.ofMillis(10), 2000);

    protected CloudStandIn cloud;
    protected MainActivity main;
    protected ActivityController<MainActivity> mainController;

    /** How await runs the main looper. */
    Pace pace() {
        return PACE;
    }

    /** Starts the stand-in with the seed, logs in as kari@example.com / pw1 and opens the main screen. */
    protected void logIn(String seed) throws Exception {
        cloud = pointAt(CloudStandIn.fromJson(seed).start());
        mainController = logInThroughLoginScreen("kari@example.com", "pw1", pace()).setup();
        main = mainController.get();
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
        return MainScreenSession.current(main);
    }

    /** The fragment of this class once it is the shown one. */
    protected <F extends Fragment> F awaitScreen(Class<F> type) throws InterruptedException {
        return await(() -> type.isInstance(current()) ? type.cast(current()) : null);
    }

    /** Taps the nearest clickable view holding the text. */
    protected void tap(String text) throws InterruptedException {
        tap(main.getWindow().getDecorView(), text);
    }

    /** Taps the nearest clickable view around the first text inside scope that reads so. */
    protected void tap(View scope, String text) throws InterruptedException {
        tap(await(() -> find(scope, text)));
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

    /** Runs the main looper at this class's pace while the app's requests run on their background threads, until result gives non-null. */
    protected <T> T await(Supplier<T> result) throws InterruptedException {
        return pace().await(result);
    }
}
