/*
 * Builds and maintains a control panel screen for a single entity, which must be handed over
 * through setEntity before the view is created. onCreateView inflates the layout, the help box and
 * a detached status banner. onResume registers a local broadcast receiver and rebuilds the card
 * list through clearCards and setupCards, and onPause unregisters the receiver. setupCards chooses
 * cards from the entity's type and properties and adds them to the content layout, while the
 * banner methods colour and fill the shared banner view. The receiver refreshes the banner on
 * every broadcast and forwards entity changes to the cards, rebuilding all of them when certain
 * reachability or mode properties change.
 */
package com.beltarix.sikomliving.view.fragments;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.BluetoothClient;
import com.beltarix.sikomliving.bluetooth.SISP.SISPService;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.EntityType;
import com.beltarix.sikomliving.data.models.ProductCode;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.data.models.entity.BpapiProgram;
import com.beltarix.sikomliving.data.models.entity.CloudWeekProgram;
import com.beltarix.sikomliving.data.models.entity.Controller;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Group;
import com.beltarix.sikomliving.data.models.entity.device.CarCharger;
import com.beltarix.sikomliving.data.models.entity.device.Device;
import com.beltarix.sikomliving.data.models.entity.device.EnergyController;
import com.beltarix.sikomliving.data.models.view_object.ViewObject;
import com.beltarix.sikomliving.utils.DrawableUtils;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.cards.Card;
import com.beltarix.sikomliving.view.cards.CardAdvanced;
import com.beltarix.sikomliving.view.cards.CardAstroSwitchOverrideTime;
import com.beltarix.sikomliving.view.cards.CardCloudWeekProgram;
import com.beltarix.sikomliving.view.cards.CardControl;
import com.beltarix.sikomliving.view.cards.CardCurrentMax;
import com.beltarix.sikomliving.view.cards.CardEnergyStatus;
import com.beltarix.sikomliving.view.cards.CardExportControl;
import com.beltarix.sikomliving.view.cards.CardImportControl;
import com.beltarix.sikomliving.view.cards.CardLog;
import com.beltarix.sikomliving.view.cards.CardMembers;
import com.beltarix.sikomliving.view.cards.CardSecurity;
import com.beltarix.sikomliving.view.cards.CardSlider;
import com.beltarix.sikomliving.view.cards.CardStatus;
import com.beltarix.sikomliving.view.cards.CardThermostat;
import com.beltarix.sikomliving.view.cards.CardUnreachable;
import com.beltarix.sikomliving.view.cards.CardWallasThermostat;
import com.beltarix.sikomliving.view.cards.CardWeekProgram;
import com.beltarix.sikomliving.view.cards.Item;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment showing the cards for one entity; it also acts as MainActivity's back-press listener so
 * that pressing back notifies the dismiss listener before navigating away.
 */
public class ControlPanelFragment extends RefreshFragment implements MainActivity.OnBackPressedListenerControlPanel, MainActivity.OnBackPressedListener {
    /**
     * Tag constant for identifying this fragment, kept public so other classes can refer to the
     * same string.
     */
    public static final String FRAGMENT_TAG = "CONTROL_PANEL_FRAGMENT";

    @BindView(R.id.refresh_view_wrapper)
    RelativeLayout refreshViewWrapper;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.refresh_view)
    RelativeLayout refreshView;

    /**
     * Entity whose panel is shown; set through setEntity and read by almost every method, so most
     * paths expect it to be non-null once the view exists.
     */
    private Entity entity;
    /**
     * Cards currently on screen, in the order they were added to content; the broadcast receiver
     * iterates this list to push updates, and clearCards sets it to null until setupCards creates
     * a new list.
     */
    private ArrayList<Card> cards;
    @BindView(R.id.control_panel_scroll_view)
    NestedScrollView controlPanelScrollView;
    @BindView(R.id.content)
    LinearLayout content;

    private ImageView toolbarIcon;
    /**
     * Banner is inflated once per view creation and reused across rebuilds; clearCards detaches it
     * with the other children and setupCards re-adds it when needed.
     */
    private View bannerView;
    private RelativeLayout bannerBackground;
    private CardView bannerStatusCard;
    private TextView bannerMainText;

    private View infoView;
    private TextView infoText;
    private Button infoButton;
    private CheckBox infoCheckBox;
    /**
     * Captured from getContext when the view is created and used for card construction, colours
     * and broadcast registration.
     */
    private Context context;

    /**
     * Notified by handleBackClicked before navigating back; may stay null, in which case only
     * navigation happens.
     */
    public OnControlPanelDismissListener dismissListener;

    public Entity getEntity() {
        return entity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Context is stored first because the lambdas and cards created later in this method and
        // in setupCards read this field.
        context = getContext();
        View rootView = inflater.inflate(R.layout.fragment_control_panel, container, false);
        TextView refreshText = rootView.findViewById(R.id.status_text);
        refreshText.setText(TranslationData.t("updating"));
        // ButterKnife binds the annotated fields only after inflation, so swipeRefreshLayout and
        // content are usable from here on.
        ButterKnife.bind(this, rootView);
        infoView = rootView.findViewById(R.id.info_view);
        infoText = rootView.findViewById(R.id.header_text);
        infoButton = rootView.findViewById(R.id.info_button);
        infoCheckBox = rootView.findViewById(R.id.info_checkbox);
        //Banner
        bannerView = inflater.inflate(R.layout.banner_control_panel_status, container, false);
        // The banner was inflated with attachToRoot false, so it has no parent until setupCards
        // adds it to content; that parent check decides whether it is added again.
        bannerStatusCard = bannerView.findViewById(R.id.banner_status_card);
        bannerBackground = bannerView.findViewById(R.id.banner_background);
        bannerMainText = bannerView.findViewById(R.id.banner_main_text);

        //Show info box unless the user has chosen not to see it again
        String infoMessage;
        boolean showInfo = false;
        // A group shows the group help text only until its visited flag is set; any other entity
        // shows the device help text until the device flag is set. When the flag is already set,
        // or the entity is null, the box stays hidden and the default text is still loaded.
        if (entity != null && entity.getType() == EntityType.GROUP && !AppPrefs.getControlPanelGroupVisited()) {
            infoMessage = "help_control_panel_group";
            showInfo = true;
        } else if (entity != null && entity.getType() != EntityType.GROUP && !AppPrefs.getControlPanelDeviceVisited()) {
            infoMessage = "help_control_panel";
            showInfo = true;
        } else {
            infoMessage = "help_control_panel";
        }

        infoView.setVisibility(showInfo ? View.VISIBLE : View.GONE);
        infoButton.setText(TranslationData.t("ok"));
        infoText.setText(TranslationData.t(infoMessage));
        infoCheckBox.setText(TranslationData.t("do_not_show_again"));

        // The OK button only hides the box for this view; whether it appears next time depends
        // solely on the checkbox.
        infoButton.setOnClickListener(view -> infoView.setVisibility(View.GONE));

        // The preference is written on every check change, so unchecking again clears the flag and
        // the help box will return.
        infoCheckBox.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (entity != null && entity.getType() == EntityType.GROUP) {
                AppPrefs.setControlPanelGroupVisited(checked);
            } else {
                AppPrefs.setControlPanelDeviceVisited(checked);
            }
        });

        // Bluetooth entities get a quick status request as soon as the view is created, before any
        // cards exist.
        if (entity instanceof BluetoothEntity) {
            getQuickStatusForBluetoothEntity();
        }

        if (entity != null) {
            EntityType entityType = entity.getType();
            // Pull-to-refresh is available only for energy and solar controllers; the refresh call
            // passes whether the entity is a Controller. Every other type has the gesture
            // disabled, and the spinner is stopped again by BROADCAST_DATA_UPDATED in the
            // receiver.
            if (entityType == EntityType.ENERGY_CONTROLLER || entityType == EntityType.SOLAR_CONTROLLER) {
                swipeRefreshLayout.setOnRefreshListener(() -> entity.refresh(context, (entity instanceof Controller)));
            } else {
                swipeRefreshLayout.setEnabled(false);
            }
        }

        // The inflated layout is handed to the base class, and the view returned is the one the
        // base class produces rather than rootView itself.
        setRootView(rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Appends cards to content in display order, so it expects content to be empty beforehand;
     * onResume and the receiver always call clearCards first. A null entity leaves an empty list
     * and no cards.
     */
    private void setupCards() {
        cards = new ArrayList<>();
        if (entity == null) {
            Log.e("SL", "No entity specified for Control Panel");
            return;
        }

        //Get properties used to decide which cards to show
        EntityType entityType = entity.getType();
        Property onlineProperty = entity.getProperty("online");
        Property haoModeProperty = entity.getProperty("hao_mode");
        Property importantInformationProperty = entity.getProperty("important_information");
        Property switchModeProperty = entity.getProperty("switch_mode");
        Property burglarProperty = entity.getProperty("has_burglar_detectors");

        //Check if the device is unreachable
        boolean statusRequestNotAnswered = entity.getPropertyAsBool("status_request_not_answered");
        // A missing online property counts as online, so only an explicit false or an unanswered
        // status request marks the entity unreachable.
        boolean online = onlineProperty == null || onlineProperty.getBooleanValue();

        if (!statusRequestNotAnswered && online) { //The device is reachable

            //Device is online and information is available and should be shown
            if (importantInformationProperty != null && !importantInformationProperty.getValue().equals("")) {
                CardStatus informationCard = new CardStatus(context, entity, Item.StatusType.IMPORTANT_INFORMATION);
                cards.add(informationCard);
                content.addView(informationCard);
            }

            // Cloud week programs get both their program card and a member list typed for cloud
            // week programs.
            if (entity instanceof CloudWeekProgram) {
                CloudWeekProgram program = (CloudWeekProgram) entity;
                CardCloudWeekProgram cloudWeekProgramCard = new CardCloudWeekProgram(context, this, program);
                cards.add(cloudWeekProgramCard);
                content.addView(cloudWeekProgramCard);

                CardMembers memberListCard = new CardMembers(requireContext(), entity, this, CardMembers.MemberListType.CLOUD_WEEK_PROGRAM);
                cards.add(memberListCard);
                content.addView(memberListCard);
            }
            // The energy controller is a global lookup, so the regulation banner appears for any
            // entity while one exists, not just for the controller itself.
            EnergyController energyController = AppData.getInstance().getEnergyController();

            // After clearCards the banner has no parent, so a rebuild sees false here and adds it
            // back at the current position in the card order.
            boolean bannerShown = bannerView.getParent() != null;
            //Show the regulation banner if an energy controller is present
            if (energyController != null) {
                if (!bannerShown) {
                    content.addView(bannerView);
                    bannerShown = true;
                }
                updateRegulatedStateBanner();
            }

            // For controllable devices the program banner is updated after the regulation banner;
            // it only writes anything when the regulation banner left the view hidden, so
            // regulation takes precedence.
            if (entity instanceof Device && ((Device) entity).isControllable()) {
                if (!bannerShown) {
                    content.addView(bannerView);
                }
                updateActiveProgramBanner();
            }


            //Control Card
            //We can tell just by checking which property is present if there should be a card for controlling the entity
            if (haoModeProperty != null) {
                // hao_mode is checked before switch_mode, so an entity carrying both gets a
                // control card bound to hao_mode only.
                CardControl controlCard = new CardControl(context, entity, haoModeProperty);
                cards.add(controlCard);
                content.addView(controlCard);
            } else if (switchModeProperty != null) {
                if (entity instanceof Group) {
                    //If none of the members are controllable, don't show a card
                    Group group = (Group) entity;
                    if (group.hasControllableMembers()) {
                        CardControl controlCard = new CardControl(context, entity, switchModeProperty);
                        cards.add(controlCard);
                        content.addView(controlCard);
                    }
                } else {
                    //Entities in pulse mode are controlled through the pulse property
                    if (entity.getPropertyAsBool("switch_pulse_mode")) {
                        // In pulse mode the switch_pulse property is created or overwritten with
                        // "3" and then read back; when present it replaces switch_mode as the
                        // property the control card drives.
                        entity.createOrUpdateProperty("switch_pulse", "3");
                        Property pulseProperty = entity.getProperty("switch_pulse");
                        if (pulseProperty != null) {
                            switchModeProperty = pulseProperty;
                        }
                    }

                    CardControl controlCard = new CardControl(context, entity, switchModeProperty);
                    cards.add(controlCard);
                    content.addView(controlCard);
                }
            }

            //Cards depending on the entity type
            switch (entityType) {
                case ON_OFF:
                    // With both temperature and temperature_2 present, one double card is shown;
                    // with only temperature, a single card; with neither, no temperature card.
                    if (entity.getProperty("temperature_2") != null && entity.getProperty("temperature") != null) {
                        CardStatus temperaturesCard = new CardStatus(context, entity, Item.StatusType.TEMPERATURE_DOUBLE);
                        cards.add(temperaturesCard);
                        content.addView(temperaturesCard);
                    } else if (entity.getProperty("temperature") != null) {
                        CardStatus temperatureCard = new CardStatus(context, entity, Item.StatusType.TEMPERATURE);
                        cards.add(temperatureCard);
                        content.addView(temperatureCard);
                    }

                    if (entity.getPropertyAsBool("temperature_history_available")) {
                        CardLog smhiCard = new CardLog(context, entity);
                        cards.add(smhiCard);
                        content.addView(smhiCard);
                    }

                    break;
                case THERMOSTAT:
                    // The slider is added only when regulator_mode is true and percent_level
                    // exists, while the thermostat card needs both comfort and eco temperatures;
                    // these checks are independent, so both cards or neither can appear.
                    boolean regulatorMode = entity.getPropertyAsBool("regulator_mode");
                    Property levelProperty = entity.getProperty("percent_level");
                    Property temperatureComfort = entity.getProperty("temperature_comfort");
                    Property temperatureEco = entity.getProperty("temperature_eco");


                    if (regulatorMode && levelProperty != null) {
                        CardSlider sliderCard = new CardSlider(context, entity);
                        cards.add(sliderCard);
                        content.addView(sliderCard);
                    }

                    if (temperatureComfort != null && temperatureEco != null) {
                        CardThermostat thermostatCard = new CardThermostat(context, entity);
                        cards.add(thermostatCard);
                        content.addView(thermostatCard);
                    }


                    //ECO Glamox plugs that are off or in standby don't show the temperature
                    if (entity.getProperty("temperature") != null && !(entity.getProductCode().equals(ProductCode.ECOGlamoxPlug) && (entity.isTurnedCompletelyOff() || entity.isInStandbyMode()))) {
                        // Example: a thermostat with temperature and temperature_2 gets
                        // TEMPERATURE_DOUBLE, with temperature only it gets TEMPERATURE; ECO
                        // Glamox plugs that are fully off or in standby get no temperature card at
                        // all.
                        Item.StatusType type = (entity.getProperty("temperature_2") != null) ? Item.StatusType.TEMPERATURE_DOUBLE : Item.StatusType.TEMPERATURE;
                        CardStatus temperatureCard = new CardStatus(context, entity, type);
                        cards.add(temperatureCard);
                        content.addView(temperatureCard);
                    }

                    if (entity.getPropertyAsBool("temperature_history_available")) {
                        CardLog smhiCard = new CardLog(context, entity);
                        cards.add(smhiCard);
                        content.addView(smhiCard);
                    }

                    break;

                case WALLAS:
                    //Wallas
                    if (entity.getProperty("wallas_set_temperature") != null) {
                        CardWallasThermostat wallasThermostatCard = new CardWallasThermostat(context, entity);
                        cards.add(wallasThermostatCard);
                        content.addView(wallasThermostatCard);
                    }

                    if (entity.getProperty("temperature") != null) {
                        CardStatus wallasThermostatCard = new CardStatus(context, entity, Item.StatusType.TEMPERATURE);
                        cards.add(wallasThermostatCard);
                        content.addView(wallasThermostatCard);
                    }
                    break;
                case TEMPERATURE_SENSOR:
                    // Temperature sensors always get a temperature card, unlike ON_OFF entities
                    // whose card depends on the property being present.
                    CardStatus temperatureCard = new CardStatus(context, entity, Item.StatusType.TEMPERATURE);
                    cards.add(temperatureCard);
                    content.addView(temperatureCard);

                    if (entity.getPropertyAsBool("temperature_history_available")) {
                        CardLog smhiCard = new CardLog(context, entity);
                        cards.add(smhiCard);
                        content.addView(smhiCard);
                    }
                    break;
                case HUMIDITY_SENSOR:
                    CardStatus humidityCard = new CardStatus(context, entity, Item.StatusType.HUMIDITY);
                    cards.add(humidityCard);
                    content.addView(humidityCard);

                    // Humidity sensors get the log card unconditionally, without checking
                    // temperature_history_available.
                    CardLog smhiCard = new CardLog(context, entity);
                    cards.add(smhiCard);
                    content.addView(smhiCard);

                    break;
                case MOTION_DETECTOR:
                case FIRE_DETECTOR:
                case SIREN:
                case AQUA_EXPRESS:
                case COOKER_GUARD:
                case MICROPHONE:
                case INPUT_SENSOR:
                    // All seven security-style types share the same single security card with no
                    // property checks.
                    CardSecurity securityCard1 = new CardSecurity(context, entity);
                    cards.add(securityCard1);
                    content.addView(securityCard1);

                    break;
                case VALVE_DRIVER:
                    //Input sensor
                    Property inputSensorProperty = entity.getProperty("input_state_notification_triggered");
                    // Valve drivers show the security card only when the input notification
                    // property exists.
                    if (inputSensorProperty != null) {
                        CardSecurity securityCard = new CardSecurity(context, entity);
                        cards.add(securityCard);
                        content.addView(securityCard);
                    }

                    break;
                case CONTROLLER:
                    //Security settings
                    Property carbonMonoxProperty = entity.getProperty("rs485_notification_mode");
                    if (carbonMonoxProperty != null && carbonMonoxProperty.getBooleanValue()) {
                        CardSecurity securityCard = new CardSecurity(context, entity);
                        cards.add(securityCard);
                        content.addView(securityCard);
                    }

                    Property alarmLevelProperty = entity.getProperty("alarm_notification_mode");
                    if (alarmLevelProperty != null && alarmLevelProperty.getBooleanValue()) {
                        CardSecurity securityCard = new CardSecurity(context, entity);
                        cards.add(securityCard);
                        content.addView(securityCard);
                    }

                    if (burglarProperty != null && burglarProperty.getBooleanValue()) {
                        // A missing master_notification_mode is created with "0" so the control
                        // card always has a property to bind to; if it is still missing afterwards
                        // the method returns early, so neither the Bluetooth week program card nor
                        // the advanced card is added.
                        Property masterNotificationModeProperty = entity.getProperty("master_notification_mode");
                        if (masterNotificationModeProperty == null) {
                            entity.createOrUpdateProperty("master_notification_mode", "0");
                            masterNotificationModeProperty = entity.getProperty("master_notification_mode");
                        }

                        if (masterNotificationModeProperty == null) {
                            Log.e("SL", "Master notification mode was null after manual update");
                            return;
                        }

                        CardControl controlCard = new CardControl(context, entity, masterNotificationModeProperty);
                        cards.add(controlCard);
                        content.addView(controlCard);

                        CardMembers memberListCard = new CardMembers(context, entity, this, CardMembers.MemberListType.SECURITY);
                        cards.add(memberListCard);
                        content.addView(memberListCard);
                    }

                    break;


                case GROUP:
                    //Group members
                    CardMembers memberListCard = new CardMembers(context, entity, this, CardMembers.MemberListType.GROUP);
                    cards.add(memberListCard);
                    content.addView(memberListCard);

                    Group group = (Group) entity;
                    BpapiProgram program = AppData.getInstance().getProgramOfGroup(group);
                    if (program != null && group.hasControllableMembers()) {
                        // The program's own switch_mode property, not the group's, is what the
                        // week program card controls.
                        Property stateProperty = program.getProperty("switch_mode");
                        CardWeekProgram weekProgramCard = new CardWeekProgram(context, program, stateProperty, this);
                        cards.add(weekProgramCard);
                        content.addView(weekProgramCard);
                    }

                    break;
                case LIGHT:
                    Property percentLevelProperty = entity.getProperty("percent_level");
                    // A light without percent_level gets no slider and only logs the error.
                    if (percentLevelProperty == null) {
                        Log.e("CONTROL_PANEL_FRAGMENT", "Percent level was null for light");
                        break;
                    }

                    //Level manipulation card
                    CardSlider levelControlCard = new CardSlider(context, entity);
                    cards.add(levelControlCard);
                    content.addView(levelControlCard);

                    break;

                case ENERGY_CONTROLLER:
                    // Energy controllers get status and history cards, import and export control
                    // cards only when their activation properties exist, and the meter digits card
                    // last.
                    CardEnergyStatus energyStatusCard = new CardEnergyStatus(context, entity);
                    cards.add(energyStatusCard);
                    content.addView(energyStatusCard);

                    CardLog historyCard = new CardLog(context, entity);
                    cards.add(historyCard);
                    content.addView(historyCard);

                    //Load control card
                    Property importLoadControlProperty = entity.getProperty("ams_energy_control_active");
                    if (importLoadControlProperty != null) {
                        CardImportControl importLoadControlCard = new CardImportControl(context, entity, this);
                        cards.add(importLoadControlCard);
                        content.addView(importLoadControlCard);
                    }

                    Property peakshavingLoadControlProperty = entity.getProperty("ams_prel_energy_control_active");
                    if (peakshavingLoadControlProperty != null) {
                        CardExportControl exportLoadControlCard = new CardExportControl(context, entity, this);
                        cards.add(exportLoadControlCard);
                        content.addView(exportLoadControlCard);
                    }

                    //AMS status
                    CardStatus amsStatusCard = new CardStatus(context, entity, Item.StatusType.METER_DIGITS);
                    cards.add(amsStatusCard);
                    content.addView(amsStatusCard);

                    break;

                case SOLAR_CONTROLLER:
                    // Solar controllers reuse the energy status and log cards, followed by a total
                    // energy production card.
                    CardEnergyStatus peakShavingStatusCard = new CardEnergyStatus(context, entity);
                    cards.add(peakShavingStatusCard);
                    content.addView(peakShavingStatusCard);

                    CardLog inverterHistoryCard = new CardLog(context, entity);
                    cards.add(inverterHistoryCard);
                    content.addView(inverterHistoryCard);

                    CardStatus inverterStatusCard = new CardStatus(context, entity, Item.StatusType.TOTAL_ENERGY_PRODUCTION);
                    cards.add(inverterStatusCard);
                    content.addView(inverterStatusCard);

                    break;

                case BATTERY:
                    // Batteries show only the energy status card within this switch; the advanced
                    // card is still appended at the end.
                    CardEnergyStatus batteryStatusCard = new CardEnergyStatus(context, entity);
                    cards.add(batteryStatusCard);
                    content.addView(batteryStatusCard);

                    break;

                case CAR_CHARGER:

                    //If the charger is charging, we show charing card. If not, we show status card
                    if (((CarCharger) entity).isCharging()) {
                        // A charging charger shows the energy status card, otherwise the operating
                        // mode card. The receiver rebuilds the cards when either op mode property
                        // changes, which switches between the two.
                        CardEnergyStatus carChargerEnergyStatusCard = new CardEnergyStatus(context, entity);
                        cards.add(carChargerEnergyStatusCard);
                        content.addView(carChargerEnergyStatusCard);
                    } else {
                        CardStatus carChargerStatusCard = new CardStatus(context, entity, Item.StatusType.CHARGER_OP_MODE);
                        cards.add(carChargerStatusCard);
                        content.addView(carChargerStatusCard);
                    }

                    //We show current max slider if the property exists
                    if (entity.getProperty("current_max") != null) {
                        CardCurrentMax currentMaxCard = new CardCurrentMax(context, entity);
                        cards.add(currentMaxCard);
                        content.addView(currentMaxCard);
                    }

                    // The charger ID card is always added last for chargers, after the optional
                    // current limit card.
                    CardStatus chargerIdCard = new CardStatus(context, entity, Item.StatusType.CHARGER_ID);
                    cards.add(chargerIdCard);
                    content.addView(chargerIdCard);

                    break;

                case ASTRO_SWITCH:
                    // The mode card and the override time card are independent; the time card
                    // needs both start and end properties.
                    Property modeProperty = entity.getProperty("astroswitch_combined_mode");
                    Property startTimeProperty = entity.getProperty("astroswitch_override_start_time");
                    Property endTimeProperty = entity.getProperty("astroswitch_override_end_time");

                    if (modeProperty != null) {
                        CardControl controlCard2 = new CardControl(context, entity, modeProperty);
                        cards.add(controlCard2);
                        content.addView(controlCard2);
                    }

                    if (startTimeProperty != null && endTimeProperty != null) {
                        CardAstroSwitchOverrideTime overrideTimeCard = new CardAstroSwitchOverrideTime(context, entity, startTimeProperty, endTimeProperty);
                        cards.add(overrideTimeCard);
                        content.addView(overrideTimeCard);
                    }
                    break;

                case HAO:
                    // The HAO member list depends on hao_mode, the same property that gave the
                    // control card above.
                    if (haoModeProperty != null) {
                        CardMembers memberListCard2 = new CardMembers(context, entity, this, CardMembers.MemberListType.HAO);
                        cards.add(memberListCard2);
                        content.addView(memberListCard2);
                    }
                    break;

                default:
                    break;
            }


        } else { //Device is offline
            // An unreachable entity shows only this card in place of all the cards chosen above;
            // the Bluetooth week program and advanced cards below are still added.
            CardUnreachable unreachableCard = new CardUnreachable(context, entity);
            cards.add(unreachableCard);
            content.addView(unreachableCard);
        }


        //Week program card for Bluetooth entities
        if (this.entity instanceof BluetoothEntity) {
            // The Bluetooth week program card is added whether or not the entity is reachable, as
            // long as switch_mode_program exists.
            Property switchModeProgramProperty = this.entity.getProperty("switch_mode_program");
            if (switchModeProgramProperty != null) {
                CardWeekProgram weekProgramCard = new CardWeekProgram(context, this.entity, switchModeProgramProperty, this);
                cards.add(weekProgramCard);
                content.addView(weekProgramCard);
            }
        }


        //Advanced card (always at the bottom)
        CardAdvanced advancedCard = new CardAdvanced(context, entity, this);
        // Added after every other card so it is always last; the early return in the CONTROLLER
        // branch is the only path from a non-null entity that skips it.
        cards.add(advancedCard);
        content.addView(advancedCard);
    }

    /**
     * Colours and fills the shared banner from the global energy controller's regulation state,
     * then appends temperature and on/off details read from the panel's own entity. It is called
     * from setupCards and for every broadcast the receiver handles.
     */
    public void updateRegulatedStateBanner() {
        // Content is reset to full width and height with zero margins on every call.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.setMargins(0, 0, 0, 0);
        content.setLayoutParams(contentParams);


        String regulatedText = "";

        EnergyController energyController = AppData.getInstance().getEnergyController();
        if (energyController != null) {
            // Example: state ImportLimited with hourly price regulation gives the price colour and
            // the expensive-hour text, while without it the regulated colour and peak-shaving text
            // are used. ExportLimited and any other state change only the colour and leave the
            // text empty.
            boolean regulatedByPrice = energyController.getPropertyAsBool("ams_regulated_by_hourly_pricing");

            //Choose banner color and text depending on the state of the energy controller
            int backgroundColorRes;

            switch (energyController.getPropertyAsString("ams_regulation_state")) {
                case "ImportLimited":
                    backgroundColorRes = (regulatedByPrice) ? R.color.price : R.color.regulated;
                    regulatedText = TranslationData.t((regulatedByPrice) ? "regulated_by_expensive_hour_avoidance" : "regulated_by_peak_shaving");
                    break;
                case "ExportLimited":
                    backgroundColorRes = R.color.regulated_prel;
                    break;
                default:
                    backgroundColorRes = R.color.text;
                    break;
            }

            //We don't show the banner for energy controllers
            boolean loadsAreRegulated = entity.getPropertyAsBool("ams_regulated_state") && entity.getType() != EntityType.ENERGY_CONTROLLER;

            bannerBackground.setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes));
            bannerMainText.setVisibility((loadsAreRegulated) ? View.VISIBLE : View.GONE);
            bannerView.setVisibility((loadsAreRegulated) ? View.VISIBLE : View.GONE);
        }

        // switch_mode is read both as an int for the on/off sum below and as a boolean to choose
        // between the comfort and eco temperatures.
        int switchMode = entity.getPropertyAsInt("switch_mode", 0);
        boolean comfortMode = entity.getPropertyAsBool("switch_mode");
        String ecoTemperature = entity.getPropertyAsString("temperature_eco_prlsa");
        String comfortTemperature = entity.getPropertyAsString("temperature_comfort_prlsa");

        // Example: eco temperature "18" with comfort mode off appends " (18°)"; an empty string
        // for the selected temperature appends nothing.
        if (!ecoTemperature.equals("") && !comfortMode) {
            regulatedText += " (" + ecoTemperature + "\u00B0)";
        } else if (!comfortTemperature.equals("") && comfortMode) {
            regulatedText += " (" + comfortTemperature + "\u00B0)";
        }

        // Example: switch_mode 0 and switch_mode_prlsa 1 give a sum of 1 and append "on", while 1
        // and -1 give 0 and append "off"; a prlsa value of 0, or the excluded product code,
        // appends nothing.
        int switchModePrlsa = entity.getPropertyAsInt("switch_mode_prlsa", 0);
        if (switchModePrlsa != 0 && !entity.getProductCode().equals(ProductCode.CTMmTouchOne)) {
            boolean isSwitchedOn = (switchMode + switchModePrlsa > 0);
            regulatedText += " (" + TranslationData.t((isSwitchedOn) ? "on" : "off") + ")";
        }

        // Text colour and text are set even when no energy controller exists, in which case only
        // the temperature and switch details make up the text.
        bannerMainText.setTextColor(ContextCompat.getColor(context, R.color.text_white));
        bannerMainText.setText(regulatedText);
    }

    /**
     * Reuses the banner to show that a device follows a program, but only when the banner is not
     * already visible, so a visible regulation banner is never overwritten.
     */
    public void updateActiveProgramBanner() {
        boolean bannerShown = bannerView.getVisibility() == View.VISIBLE;

        if (!bannerShown) { //We only show the banner if the max load regulation banner is not shown
            // The program property holds JSON whose "active" flag and "name" are read; an empty or
            // malformed value leaves followsProgram false and hides the banner.
            String programJson = entity.getPropertyAsString("program");
            boolean followsProgram = false;
            String programName = "";

            if (!TextUtils.isEmpty(programJson)) {
                try {
                    JSONObject object = new JSONObject(programJson);
                    followsProgram = object.optBoolean("active", false);
                    programName = object.optString("name", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            String bannerText = "";
            if (followsProgram) {
                // Example: active true with name "Night" gives the translated following-program
                // text, then ": Night".
                bannerText = TranslationData.t("following_program") + ": " + programName;
            }

            bannerBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.neutral));
            bannerMainText.setVisibility(followsProgram ? View.VISIBLE : View.GONE);
            bannerView.setVisibility(followsProgram ? View.VISIBLE : View.GONE);
            bannerMainText.setTextColor(ContextCompat.getColor(context, R.color.text_white));
            bannerMainText.setText(bannerText);
        }
    }

    /**
     * Removing all views also detaches the banner, which is why setupCards checks the banner's
     * parent before adding it.
     */
    private void clearCards() {
        cards = null;
        content.removeAllViews();
    }


    /**
     * Receives this fragment's local broadcasts while it is resumed; BROADCAST_PROPERTY_CHECK_DONE
     * has no handling beyond the banner refresh that runs for every non-null action.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            //Handle max load regulation banner
            updateRegulatedStateBanner();

            if (action.equals("BROADCAST_ENTITY_CHANGED")) {
                Bundle bundle = intent.getBundleExtra("DATA");
                // The payload is a bundle under "DATA" holding the changed entity and its list of
                // changes; either may be absent, and a null changes list skips the rebuild checks
                // but still reaches the cards.
                Entity sentEntity = (Entity) bundle.getSerializable("entity");
                ArrayList<EntityChange> changes = (ArrayList<EntityChange>) bundle.getSerializable("changes");

                // Entities are matched by id, since the sent entity is a deserialized copy rather
                // than the same instance.
                if (sentEntity != null && sentEntity.getId().equals(entity.getId())) {
                    if (changes != null) {
                        for (EntityChange change : changes) {
                            String propertyName = change.getPropertyName();

                            //A change of any of these properties rebuilds all cards
                            if (propertyName.equals("status_request_not_answered") ||
                                    propertyName.equals("online") ||
                                    propertyName.equals("regulator_mode") ||
                                    propertyName.equals("easee_charger_op_mode") ||
                                    propertyName.equals("zaptec_charger_op_mode") ||
                                    propertyName.equals("ams_expensive_hour_avoidance_active")) {
                                // A rebuild replaces the cards list, and the break stops checking
                                // further changes because the new cards already reflect them; the
                                // update loop below then runs over the new cards.
                                clearCards();
                                setupCards();
                                break;
                            }

                            //ECO Glamox plugs rebuild the cards when the switch mode changes without reduction or the master mode changes
                            if (((propertyName.equals("switch_mode") && sentEntity.getPropertyAsString("switch_reduction_mode").equals("off"))
                                    || propertyName.equals("switch_master_mode"))
                                    && sentEntity.getProductCode() == ProductCode.ECOGlamoxPlug) {
                                clearCards();
                                setupCards();
                            }
                        }
                    }

                    // Every card gets the sent entity and its changes, except a group's week
                    // program card, which reacts only to program broadcasts handled further down.
                    for (Card card : cards) {
                        //Week program cards of groups are only updated by program changes
                        if (card instanceof CardWeekProgram && entity instanceof Group) {
                            continue;
                        }

                        card.update(sentEntity, changes);
                    }
                } else {
                    //Update properties shown in card that are from another entity (HAO)
                    if (entity.getType() == EntityType.HAO && sentEntity instanceof Device) {
                        Device haoMember = (Device) sentEntity;
                        if (haoMember.isHaoMember()) {
                            for (Card card : cards) {
                                card.update(haoMember, null);
                            }
                        }
                    }

                    if (entity instanceof Group && sentEntity instanceof Device) {
                        Group group = (Group) entity;
                        Device device = (Device) sentEntity;

                        // Group panels forward a member device's update to every card, again
                        // without the change list.
                        if (group.hasMember(device)) {
                            //Updated member is a member of this Group
                            for (Card card : cards) {
                                card.update(device, null);
                            }
                        }
                    }

                    // Program broadcasts reach only the week program cards of a group panel, with
                    // the full change list.
                    if (entity instanceof Group && sentEntity instanceof BpapiProgram) {
                        for (Card card : cards) {
                            if (!(card instanceof CardWeekProgram)) {
                                continue;
                            }

                            card.update(sentEntity, changes);
                        }
                    }
                }
            }

            // A data refresh updates every card from the panel's own entity and stops the
            // pull-to-refresh spinner started by the refresh listener.
            if (action.equals("BROADCAST_DATA_UPDATED")) {
                for (Card card : cards) {
                    card.update(entity, null);
                }

                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    };

    /**
     * Lists the three actions the receiver is registered for; the receiver has to check the action
     * itself because they share one callback.
     */
    private IntentFilter setupIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_ENTITY_CHANGED");
        filter.addAction("BROADCAST_PROPERTY_CHECK_DONE");
        filter.addAction("BROADCAST_DATA_UPDATED");

        return filter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered before the cards are built and unregistered in onPause, so
        // updates arrive only while the fragment is resumed.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, setupIntentFilter());

        //Show properties
        clearCards();
        setupCards();

        //Refresh car charger status
        if (entity instanceof CarCharger) {
            // Car chargers request a fresh status on each resume; the result reaches the cards
            // through the broadcasts above.
            entity.refresh(context, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);

        //Hide toolbar icon
        if (toolbarIcon != null) {
            toolbarIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleBackClicked(FragmentManager childFragmentManager) {
        // The listener is told first, then navigation goes back through the given manager; a null
        // manager skips navigation but the listener is still notified.
        if (dismissListener != null) {
            dismissListener.onControlPanelDismissed();
        }

        if (childFragmentManager != null) {
            Navigator.goBack(childFragmentManager);
        }
    }

    @Override
    public void handleBackClicked() {
        // The no-argument variant uses this fragment's own fragment manager.
        handleBackClicked(getFragmentManager());
    }

    /**
     * After the view exists the fragment registers itself with the hosting activity for
     * control-panel back presses; the activity is cast to MainActivity, so the fragment assumes
     * that host.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        (((MainActivity) getActivity())).setOnBackPressedListenerControlPanel(this);
    }


    /**
     * Implemented by whoever opens the panel to learn when back was pressed.
     */
    public interface OnControlPanelDismissListener {
        void onControlPanelDismissed();
    }

    /**
     * Must be called before onCreateView, which reads the entity to pick the help text, the
     * refresh behaviour and the Bluetooth status request.
     */
    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    /**
     * Fills the shared toolbar with the panel heading, entity name, back navigation and a single
     * menu item for the entity type. A NullPointerException from any argument or the entity is
     * caught and printed, which stops the remaining steps part way.
     */
    public void setupToolbar(Toolbar toolbar, TextView toolbarTitleBackground, Menu menu, Drawable backIcon, Drawable typeIcon, View headingLayout, TextView headingMainTextView, TextView headingSubTextView) {
        try {
            //Setup toolbar
            toolbarTitleBackground.setVisibility(View.GONE);
            headingLayout.setVisibility(View.VISIBLE);

            //Set text colors
            toolbarTitleBackground.setTextColor(ContextCompat.getColor(context, R.color.text_white));
            headingMainTextView.setTextColor(ContextCompat.getColor(context, R.color.text_white));
            headingSubTextView.setTextColor(ContextCompat.getColor(context, R.color.text_white));

            headingMainTextView.setText(TranslationData.t("control_panel"));
            headingSubTextView.setText(entity.getName());

            //Icon
            toolbar.setNavigationIcon(backIcon);
            // The toolbar back arrow follows the same path as a hardware back press, notifying the
            // dismiss listener first.
            toolbar.setNavigationOnClickListener(view -> handleBackClicked(getFragmentManager()));

            //Set up menu
            menu.clear();
            // The view object supplies the type text and icon name used for the menu item.
            ViewObject viewObject = ViewObject.Companion.getViewObject(entity, false);
            MenuItem typeItem = menu.add(viewObject.statelessText);

            typeItem.setOnMenuItemClickListener(menuItem -> {
                ((MainActivity) context).showToast(TranslationData.t("type") + ": " + viewObject.statelessText, Toast.LENGTH_SHORT, null);
                // Returning false leaves further handling of the click to the menu system after
                // the toast is shown.
                return false;
            });

            typeItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            Drawable drawable = DrawableUtils.getDrawable(context, viewObject.statelessIconName, DrawableUtils.DrawableSize.P_24);
            // A missing drawable is not tinted and is set as a null icon below.
            if (drawable != null) {
                drawable.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
            }

            // The menu was cleared above, so index 0 is the type item just added.
            menu.getItem(0).setIcon(drawable);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the Bluetooth service for a quick status of the entity's device; it does nothing when
     * the device is missing, not known to AppData, or no service is available.
     */
    private void getQuickStatusForBluetoothEntity() {
        BluetoothEntity bluetoothEntity = (BluetoothEntity) this.entity;
        BluetoothDevice bluetoothDevice = bluetoothEntity.getBluetoothDevice();

        if (bluetoothDevice == null || AppData.getInstance().getBluetoothEntityForBluetoothDevice(bluetoothDevice) == null) {
            return;
        }

        SISPService.SISPBinder service = BluetoothClient.getInstance().getService();
        if (service == null) {
            return;
        }

        service.quickStatus(bluetoothDevice);
    }
}
