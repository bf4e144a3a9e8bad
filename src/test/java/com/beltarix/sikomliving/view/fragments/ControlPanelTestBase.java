package com.beltarix.sikomliving.view.fragments;

import static com.beltarix.sikomliving.view.MainScreenSession.IDLE;
import static com.beltarix.sikomliving.view.MainScreenSession.all;
import static com.beltarix.sikomliving.view.MainScreenSession.gateway;
import static com.beltarix.sikomliving.view.MainScreenSession.mainFrom;
import static com.beltarix.sikomliving.view.MainScreenSession.pointAt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.App;
import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.utils.Utility;
import com.beltarix.sikomliving.view.MainScreenSession;
import com.beltarix.sikomliving.view.MainScreenSession.Pace;
import com.beltarix.sikomliving.view.activities.LoginActivity;
import com.beltarix.sikomliving.view.cards.Card;
import com.beltarix.sikomliving.view.cards.ItemStepperButton;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.Robolectric;

import standin.CloudStandIn;

/**
 * The control panel jobs as a user runs them: the stand-in holds one gateway whose subscription
 * allows control, with a home tile for each entity; the test logs in as LoginFlowTest does and taps
 * a tile to open its control panel.
 */
abstract class ControlPanelTestBase extends PanelJobsBase {

    /** %1$s: the controller's online flag ("0": the stand-in accepts writes but never applies them); %2$s: the subscription's control status. */
    private static final String SEED = """
            {"refresh_seconds": 0,
             "customers": [{"customer_id": 11, "email": "kari@example.com", "password": "pw1", "gateways": [21]}],
             "gateways": [{"bpapi_gateway_id": 21, "best_effort_name": "Cabin", "gateway_type": "GSMRemote1224M1", "subscription_type": "Full",
                           "subscription_days_remaining": "200", "subscription_reminder": "", "subscription_control_status": "%2$s",
                           "controller": {"bpapi_device_id": 31, "node_id": "0", "best_effort_name": "Gateway", "online": "%1$s",
                                          "has_burglar_detectors": "1", "master_notification_mode": "0", "user_position_home": "0"},
                           "devices": [
                             {"bpapi_device_id": 32, "node_id": "1", "product_code": "ECOThermostatEP", "best_effort_name": "Living room",
                              "online": "1", "user_position_home": "1", "switch_mode": "1", "switch_reduction_mode": "eco",
                              "temperature": "20.5", "temperature_comfort": "21", "temperature_eco": "17",
                              "temperature_comfort_min": "5", "temperature_comfort_max": "30", "temperature_eco_min": "5", "temperature_eco_max": "30"},
                             {"bpapi_device_id": 33, "node_id": "2", "product_code": "ECODimmer", "best_effort_name": "Kitchen light",
                              "online": "1", "user_position_home": "2", "switch_mode": "0", "percent_level": "60"},
                             {"bpapi_device_id": 34, "node_id": "3", "product_code": "GSMRemote1224M1_Relay", "best_effort_name": "Barn",
                              "online": "0", "user_position_home": "3", "switch_mode": "0"},
                             {"bpapi_device_id": 35, "node_id": "4", "product_code": "GSMRemote1224M1_Relay", "best_effort_name": "Pump",
                              "online": "1", "status_request_not_answered": "1", "user_position_home": "4", "switch_mode": "0"},
                             {"bpapi_device_id": 36, "node_id": "5", "product_code": "HAO", "best_effort_name": "Holiday mode",
                              "online": "1", "user_position_home": "5", "hao_mode": "Home", "members": ["1"]},
                             {"bpapi_device_id": 37, "node_id": "6", "product_code": "GSMRemote1224M1_Relay", "best_effort_name": "Yard lights",
                              "online": "1", "user_position_home": "6", "astroswitch_combined_mode": "0",
                              "astroswitch_override_start_time": "22:00", "astroswitch_override_end_time": "06:00"},
                             {"bpapi_device_id": 38, "node_id": "7", "product_code": "GSMRemote1224M1_Wallas", "best_effort_name": "Boat heater",
                              "online": "1", "user_position_home": "7", "switch_mode": "1", "temperature": "12",
                              "wallas_set_temperature": "20", "wallas_set_temperature_min": "5", "wallas_set_temperature_max": "30"},
                             {"bpapi_device_id": 39, "node_id": "8", "product_code": "EaseeHome", "best_effort_name": "Charger",
                              "online": "1", "user_position_home": "8", "easee_charger_id": "EH123", "easee_charger_op_mode": "ReadyToCharge",
                              "current_max": "16", "current_max_min": "6", "current_max_max": "32"},
                             {"bpapi_device_id": 40, "node_id": "9", "product_code": "ECOMotionDetector", "best_effort_name": "Hall sensor",
                              "online": "1", "user_position_home": "-1"}]}]}
            """;

    /** "id/property=value feedback" of each write the app has ended, e.g. "32/switch_mode=0 success". */
    private final List<String> outcomes = new ArrayList<>();

    /** The main looper idled each round, 10 s at most. */
    @Override
    Pace pace() {
        return IDLE;
    }

    void logIn() throws Exception {
        logIn("1", "OK");
    }

    void logIn(String controllerOnline, String controlStatus) throws Exception {
        cloud = pointAt(CloudStandIn.fromJson(SEED.formatted(controllerOnline, controlStatus)).start());
        LocalBroadcastManager.getInstance(App.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            @SuppressWarnings("unchecked")
            public void onReceive(Context context, Intent intent) {
                Bundle data = intent.getBundleExtra("DATA");
                for (EntityChange change : (List<EntityChange>) data.getSerializable("changes"))
                    if (!change.getFeedbackValue().equals(Utility.FEEDBACK_NONE))
                        outcomes.add(((Entity) data.getSerializable("entity")).getId() + "/" + change.getPropertyName() + "=" + change.getValue() + " " + change.getFeedbackValue());
            }
        }, new IntentFilter(Entity.BROADCAST_ENTITY_CHANGED));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainScreenSession.logIn(login, "kari@example.com", "pw1");
        main = mainFrom(login, pace()).setup().get();
    }

    /** Taps the home tile with this name and returns the control panel it opens. */
    View openPanel(String name) throws InterruptedException {
        tap(main.findViewById(R.id.content_frame), name);
        return await(() -> current() instanceof ControlPanelFragment ? current().getView() : null);
    }

    /** The cards of a control panel, top to bottom. */
    static List<String> cards(View panel) {
        List<String> cards = new ArrayList<>();
        for (View card : all(panel.findViewById(R.id.content), Card.class)) cards.add(card.getClass().getSimpleName());
        return cards;
    }

    /** True when the control tile with this label is shown as the active one. */
    static boolean highlighted(View scope, String label) {
        return find(scope, label).getTypeface() == Typeface.DEFAULT_BOLD;
    }

    /** Waits, the main looper's clock moving 250 ms a round, until the app ends its next write of the property; gives "value feedback". */
    String written(String id, String name) throws InterruptedException {
        String prefix = id + "/" + name + "=";
        String outcome = await(() -> outcomes.stream().filter(o -> o.startsWith(prefix)).findFirst().orElse(null), Duration.ofMillis(250));
        outcomes.remove(outcome);
        return outcome.substring(prefix.length());
    }

    /** Taps the up (or down) button of a row of set-point steppers. */
    static void step(View row, boolean up) {
        all(row, ItemStepperButton.class).get(up ? 1 : 0).findViewById(R.id.main_view).performClick();
    }

    /** The stand-in's value of a property of the controller or a device. */
    String standIn(String id, String name) {
        JsonObject gateway = gateway(cloud);
        if (gateway.getAsJsonObject("controller").get("bpapi_device_id").getAsString().equals(id))
            return gateway.getAsJsonObject("controller").get(name).toString().replace("\"", "");
        for (JsonElement device : gateway.getAsJsonArray("devices"))
            if (device.getAsJsonObject().get("bpapi_device_id").getAsString().equals(id))
                return device.getAsJsonObject().get(name).toString().replace("\"", "");
        return null;
    }

    /** Runs the main looper, moving its clock by step, while the app's requests run on their background threads, until result gives non-null (at most as many rounds as pace()). */
    <T> T await(Supplier<T> result, Duration step) throws InterruptedException {
        return new Pace(step, pace().rounds()).await(result);
    }
}
