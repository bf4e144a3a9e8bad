/*
 * Tests the home screen against a MainScreenSession built from a seeded cloud. It covers tile
 * order, reordering and choice, the light tile's quick control, the weather tile and screen, and
 * moving the weather position on a map. Each check uses await until the cloud or the views reach
 * the expected state, and settle or idle lets pending work finish before asserting. MapRenderer
 * builds dynamic proxies so MapFragment can run its map code and the test can fire a map click.
 */
package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.all;
import static com.beltarix.sikomliving.view.MainScreenSession.await;
import static com.beltarix.sikomliving.view.MainScreenSession.entity;
import static com.beltarix.sikomliving.view.MainScreenSession.gateway;
import static com.beltarix.sikomliving.view.MainScreenSession.idle;
import static com.beltarix.sikomliving.view.MainScreenSession.row;
import static com.beltarix.sikomliving.view.MainScreenSession.settle;
import static com.beltarix.sikomliving.view.MainScreenSession.tapMenu;
import static com.beltarix.sikomliving.view.MainScreenSession.texts;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.view.MainScreenSession;
import com.beltarix.sikomliving.view.cards.ItemControlButton;
import com.beltarix.sikomliving.view.cards.QuickControlRow;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzal;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen jobs: tiles, quick control, weather, map. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * user_position_home -1 keeps an entry off the grid; the rest place Hall light at 0, Living
     * room 1, weather 2 and light 3. The first forecast matches the weather position, and the
     * second matches the place the map test taps. The seed has no translations, and the expected
     * labels are the keys themselves.
     */
    private static final String SEED = """
            {"customers": [{"customer_id": 11, "email": "kari@example.com", "password": "pw1", "gateways": [21]}],
             "gateways": [{"bpapi_gateway_id": 21, "best_effort_name": "Cabin", "subscription_type": "Full",
                           "subscription_days_remaining": "200", "subscription_reminder": "", "subscription_control_status": "OK",
                           "controller": {"bpapi_device_id": 31, "node_id": "0", "best_effort_name": "Gateway", "online": "1",
                                          "user_position_home": "-1", "user_position_control": "0"},
                           "devices": [
                             {"bpapi_device_id": 32, "node_id": "1", "product_code": "ECODimmer", "best_effort_name": "Hall light", "online": "1",
                              "switch_mode": "0", "percent_level": "40", "user_position_home": "0", "user_position_control": "0"},
                             {"bpapi_device_id": 33, "node_id": "2", "product_code": "ECOThermostatEP", "best_effort_name": "Living room", "online": "1",
                              "switch_mode": "1", "temperature": "21.5", "temperature_comfort": "22.0", "temperature_eco": "17.0",
                              "user_position_home": "1", "user_position_control": "1"},
                             {"bpapi_device_id": 34, "node_id": "3", "product_code": "GSMRemote1224M1_Relay", "best_effort_name": "Garage heater", "online": "1",
                              "switch_mode": "0", "user_position_home": "-1", "user_position_control": "2"}],
                           "weather": {"user_latitude": "63.43", "user_longitude": "10.39", "user_position_home": "2"},
                           "light": {"user_position_home": "3"},
                           "heat": {"user_position_home": "-1"}}],
             "forecasts": [{"lat": 63.43, "lon": 10.39, "air_temperature": 3.4, "wind_from_direction": 225.0, "wind_speed": 4.2,
                            "symbol_code": "cloudy", "precipitation_amount": 0.3},
                           {"lat": 59.91, "lon": 10.75, "air_temperature": 8.1, "wind_from_direction": 90.0, "wind_speed": 1.0,
                            "symbol_code": "clearsky_day", "precipitation_amount": 0.0}]}
            """;

    private MainScreenSession session;

    @Before
    public void logIn() throws Exception {
        // Each test gets a new session built from the same seed, and stopCloud closes it
        // afterwards.
        session = new MainScreenSession(SEED, "kari@example.com", "pw1");
    }

    @After
    public void stopCloud() {
        session.close();
    }

    /** Tiles in user_position_home order, moved in edit mode, chosen in SelectHomeDevicesFragment; positions written to the gateway. */
    @Test
    public void homeTilesAreShownReorderedAndChosen() throws Exception {
        HomeFragment home = session.current();
        RecyclerView grid = home.getView().findViewById(R.id.grid_view);
        // the weather tile reads "updating_weather" until the forecast has arrived
        await(() -> texts(grid, R.id.bottom_text).contains("weather") ? true : null);
        // The order follows user_position_home 0 to 3; the controller, Garage heater and heat
        // entries are absent because their position is -1.
        assertEquals(List.of("Hall light", "Living room", "weather", "light_control"), texts(grid, R.id.bottom_text));

        // edit mode: move the first tile right, then leave edit mode
        session.tapNavigationIcon();
        // Moving Hall light right swaps it with Living room: Hall light goes from 0 to 1 and
        // Living room from 1 to 0.
        row(grid, 0).findViewById(R.id.right_button).performClick();
        session.tapNavigationIcon();
        // The write is awaited after the second navigation tap leaves edit mode; settle then lets
        // the grid rebind before its order is read.
        await(() -> "0".equals(entity(session.cloud, "devices", 33).get("user_position_home").getAsString()) ? true : null);
        assertEquals("1", entity(session.cloud, "devices", 32).get("user_position_home").getAsString());
        settle();
        assertEquals(List.of("Living room", "Hall light", "weather", "light_control"), texts(grid, R.id.bottom_text));

        // choose: add the garage heater, remove the weather tile
        tapMenu(session.activity, "edit");
        SelectHomeDevicesFragment select = session.current();
        RecyclerView list = select.getView().findViewById(R.id.list_select_home_devices);
        // A click toggles a row: Garage heater, off the grid, is added, and the weather tile, on
        // the grid, is removed; back then applies the choice.
        rowWithText(list, R.id.device_name_text, "Garage heater").findViewById(R.id.main_view).performClick();
        rowWithText(list, R.id.device_name_text, "weather").findViewById(R.id.main_view).performClick();
        session.activity.onBackPressed();
        idle();

        // The added heater gets 4, one past the highest position in use, and the removed weather
        // tile is written as -1.
        await(() -> "4".equals(entity(session.cloud, "devices", 34).get("user_position_home").getAsString()) ? true : null);
        await(() -> "-1".equals(gateway(session.cloud).getAsJsonObject("weather").get("user_position_home").getAsString()) ? true : null);
        settle();
        home = session.current();
        assertEquals(List.of("Living room", "Hall light", "light_control", "Garage heater"), texts(home.getView().findViewById(R.id.grid_view), R.id.bottom_text));
    }

    /** The light zone tile opens quick control; the on button of a light's row switches it on at the gateway. */
    @Test
    public void lightTileQuickControlSwitchesALightOn() throws Exception {
        HomeFragment home = session.current();
        rowWithText(home.getView().findViewById(R.id.grid_view), R.id.bottom_text, "light_control").performClick();
        idle();

        QuickControlFragment quick = session.current();
        List<QuickControlRow> rows = all(quick.getView(), QuickControlRow.class);
        // Only Hall light is expected in the light tile's quick control; the thermostat and the
        // relay do not appear.
        assertEquals(1, rows.size());
        assertEquals("Hall light", rows.get(0).getEntity().getName());
        List<ItemControlButton> buttons = all(rows.get(0), ItemControlButton.class);
        // The second button of the row is the on button, and the click goes to its main_view
        // child.
        buttons.get(1).findViewById(R.id.main_view).performClick();

        // The cloud records switch_mode 1 first; the next await waits for the app's property to
        // stop updating, so the local value read after it is settled.
        await(() -> "1".equals(entity(session.cloud, "devices", 32).get("switch_mode").getAsString()) ? true : null);
        await(() -> AppData.getInstance().getDevice("32").getProperty("switch_mode").isUpdating() ? null : true);
        assertEquals("1", AppData.getInstance().getDevice("32").getPropertyAsString("switch_mode"));
    }

    /** The weather tile and the weather screen show the stand-in's forecast for the gateway's position. */
    @Test
    public void weatherTileAndScreenShowTheForecast() throws Exception {
        RecyclerView grid = ((HomeFragment) session.current()).getView().findViewById(R.id.grid_view);
        // The tile shows whole degrees, so the forecast's 3.4 reads 3°; polling covers the time
        // before the forecast arrives.
        await(() -> ((TextView) rowWithText(grid, R.id.bottom_text, "weather").findViewById(R.id.top_left_text)).getText().toString().equals("3°") ? true : null);
        rowWithText(grid, R.id.bottom_text, "weather").performClick();
        idle();

        WeatherFragment weather = session.current();
        // The weather screen shows the first forecast with units: 3.4° C, 4.2 m/s and 0.3 mm.
        assertEquals("3.4° C", ((TextView) weather.getView().findViewById(R.id.temperature_text)).getText().toString());
        assertEquals("4.2 m/s", ((TextView) weather.getView().findViewById(R.id.wind_speed_text)).getText().toString());
        assertEquals("0.3 mm precipitation_next_hour", ((TextView) weather.getView().findViewById(R.id.precipitation_amount_text)).getText().toString());
    }

    /** Weather screen -> map; a tap on the map and back write user_latitude/user_longitude and bring the new place's forecast. */
    @Test
    public void mapTapMovesTheWeatherPosition() throws Exception {
        RecyclerView grid = ((HomeFragment) session.current()).getView().findViewById(R.id.grid_view);
        rowWithText(grid, R.id.bottom_text, "weather").performClick();
        idle();
        tapMenu(session.activity, "set_location");

        MapFragment map = session.current();
        MapRenderer renderer = new MapRenderer();
        // The GoogleMap wraps the renderer's proxy; onMapReady is expected to register the click
        // listener that tap later fires.
        map.onMapReady(new GoogleMap(renderer.map()));
        renderer.tap(new LatLng(59.91, 10.75));
        // The navigation icon leaves the map, and the chosen place is then written to the
        // gateway's weather entry.
        session.tapNavigationIcon();

        // The point 59.91, 10.75 is the second forecast's position, so the weather screen should
        // change to its 8.1° C.
        await(() -> "59.91".equals(gateway(session.cloud).getAsJsonObject("weather").get("user_latitude").getAsString()) ? true : null);
        assertEquals("10.75", gateway(session.cloud).getAsJsonObject("weather").get("user_longitude").getAsString());
        WeatherFragment weather = session.current();
        await(() -> ((TextView) weather.getView().findViewById(R.id.temperature_text)).getText().toString().equals("8.1° C") ? true : null);
    }

    /** Stands in for the map renderer (Google's, not part of the app): keeps the click listener and the markers' positions. */
    private static class MapRenderer {
        /**
         * Stays null until the map code calls setOnMapClickListener; tap needs it set.
         */
        private Object clickListener;

        IGoogleMapDelegate map() {
            // Every call on the camera factory proxy returns ObjectWrapper.wrap of the called
            // method's name, so the camera updates the fragment builds are not null.
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (method, args) -> ObjectWrapper.wrap(method)));
            // The map proxy keeps the click listener and answers addMarker with a marker proxy.
            // Every other call gets null, which proxy turns into a default value for primitive
            // return types.
            return proxy(IGoogleMapDelegate.class, (method, args) -> {
                if (method.equals("setOnMapClickListener")) clickListener = args[0];
                if (!method.equals("addMarker")) return null;
                // A one-element array lets the marker lambda replace the position it captured.
                LatLng[] position = {((MarkerOptions) args[0]).getPosition()};
                return proxy(zzx.class, (markerMethod, markerArgs) -> {
                    // A call with a single LatLng argument stores that position, and zzi with no
                    // arguments returns it, so reads follow the latest move.
                    if (markerArgs != null && markerArgs.length == 1 && markerArgs[0] instanceof LatLng) position[0] = (LatLng) markerArgs[0];
                    return markerArgs == null && markerMethod.equals("zzi") ? position[0] : null;
                });
            });
        }

        void tap(LatLng where) throws Exception {
            // Invokes zzb on the stored listener by reflection with the tapped point; idle then
            // lets the fragment handle the click.
            zzal.class.getMethod("zzb", LatLng.class).invoke(clickListener, where);
            idle();
        }

        @SuppressWarnings("unchecked")
        private static <T> T proxy(Class<T> type, java.util.function.BiFunction<String, Object[], Object> answer) {
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
                // asBinder is answered with null before answer is consulted.
                if (method.getName().equals("asBinder")) return null;
                Object value = answer.apply(method.getName(), args);
                // Proxy throws NullPointerException when a handler returns null for a primitive
                // return type, so boolean, float and int calls get false or 0; other types receive
                // the value as is.
                if (value == null && method.getReturnType() == boolean.class) return false;
                if (value == null && method.getReturnType() == float.class) return 0f;
                if (value == null && method.getReturnType() == int.class) return 0;
                return value;
            });
        }
    }

    /**
     * Scans every adapter position and returns the first row whose textId view shows exactly text,
     * or throws AssertionError if none does.
     */
    private static View rowWithText(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (text.equals(((TextView) row(list, i).findViewById(textId)).getText().toString())) return row(list, i);
        throw new AssertionError("no row " + text);
    }
}
