package com.beltarix.sikomliving.view;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.SISP.SISPService;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.view.activities.MainActivity;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandIn;

/**
 * The main screen after a login, for the main-screen job tests: starts the cloud stand-in with a
 * seed, logs in as LoginFragment does (credentials, customer data, the only gateway, its data) and
 * opens MainActivity. close() stops the stand-in.
 */
public final class MainScreenSession implements AutoCloseable {

    public final CloudStandIn cloud;
    public final MainActivity activity;
    private final Set<String> finishedUpdates = new HashSet<>();

    public MainScreenSession(String seed, String email, String password) throws Exception {
        cloud = CloudStandIn.fromJson(seed).start();
        AppPrefs.setBpapiEndpoint(cloud.baseUrl());
        AppPrefs.setSamEndpoint(cloud.samUrl());
        AppPrefs.setVendorApiEndpoint(cloud.vendorUrl());
        AppPrefs.setWeatherApiEndpoint(cloud.weatherUrl());
        AppData.getInstance().resetData(false);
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

        // The system binds the started SISPService for BluetoothClient.resume; here the test does.
        SISPService service = Robolectric.setupService(SISPService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(App.getContext(), SISPService.class), service.onBind(new Intent(App.getContext(), SISPService.class)));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** AppData.update as the app starts it, until its data broadcast has been handled. */
    private void refresh() throws InterruptedException {
        String uuid = UUID.randomUUID().toString();
        await(() -> AppData.getInstance().update(uuid) ? true : null);
        await(() -> finishedUpdates.contains(uuid) ? true : null);
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T current() {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps the bottom navigation tab. */
    public void tab(int itemId) {
        activity.findViewById(itemId).performClick();
        idle();
    }

    public Toolbar toolbar() {
        return activity.findViewById(R.id.toolbar);
    }

    /** Taps the toolbar's navigation icon. */
    public void tapNavigationIcon() {
        Toolbar toolbar = toolbar();
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton && ((ImageButton) toolbar.getChildAt(i)).getDrawable() == toolbar.getNavigationIcon())
                toolbar.getChildAt(i).performClick();
        idle();
    }

    /** Taps the toolbar menu item with this title. */
    public void tapMenuItem(String title) {
        Menu menu = toolbar().getMenu();
        for (int i = 0; i < menu.size(); i++)
            if (title.contentEquals(menu.getItem(i).getTitle())) ((MenuItemImpl) menu.getItem(i)).invoke();
        idle();
    }

    /** Measures and lays out the whole screen (pagers create their pages in layout). */
    public void layOut() {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    /** Lays out a list so that its rows exist, and returns the row at position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets posted work that is due within a few seconds run (e.g. the end of a control's feedback). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the app's requests run on their background threads, until result gives non-null (10 s at most). */
    public static <T> T await(Supplier<T> result) throws InterruptedException {
        for (int round = 0; round < 1000; round++) {
            idle();
            T value = result.get();
            if (value != null) return value;
            Thread.sleep(10);
        }
        fail("timed out");
        return null;
    }

    @Override
    public void close() {
        cloud.stop();
    }
}
