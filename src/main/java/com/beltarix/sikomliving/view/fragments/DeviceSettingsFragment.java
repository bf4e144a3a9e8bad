/*
 * Builds and runs the settings screen for one entity, which is held in the inherited entity field.
 * onCreateView calls setupView, which inflates one row into parentLayout for each feature whose
 * properties the entity has, in a fixed order. Each row copies the stored property into a pending
 * field and overwrites that field as the user edits. Nothing is sent while editing:
 * generateChanges compares each pending value with the stored one and queues an addActionForEntity
 * call for each difference, and handleBackClicked runs it to decide whether to offer saving.
 * Removal of groups, week programs, gateway devices and Bluetooth devices starts from the advanced
 * row and ends in goBack.
 */
package com.beltarix.sikomliving.view.fragments;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.BluetoothClient;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.EntityType;
import com.beltarix.sikomliving.data.models.ProductCode;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.data.models.entity.CloudWeekProgram;
import com.beltarix.sikomliving.data.models.entity.Controller;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Gateway;
import com.beltarix.sikomliving.data.models.entity.Group;
import com.beltarix.sikomliving.data.models.entity.Weather;
import com.beltarix.sikomliving.data.models.entity.device.Device;
import com.beltarix.sikomliving.databinding.RowSettingsExpensiveHourAvoidanceBinding;
import com.beltarix.sikomliving.network.PropertyService;
import com.beltarix.sikomliving.utils.AlertDialogCreator;
import com.beltarix.sikomliving.utils.CloudWeekManager;
import com.beltarix.sikomliving.utils.CloudWeekManagerCallback;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.utils.Stepper;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.adapters.SettingsSpinnerAdapter;
import com.beltarix.sikomliving.view.views.AutoRepeatButton;
import com.beltarix.sikomliving.view.views.ExpensiveHourAvoidanceSettingsView;

import java.util.ArrayList;

/**
 * Needs entity set before onCreateView, because onCreateView reads entity.isBlue() before any null
 * check. The host activity has to be a MainActivity, since the toolbar, save and back-press code
 * cast getActivity() to it.
 */
public class DeviceSettingsFragment extends ConfigFragment
		implements MainActivity.OnBackPressedListener
{
	public static final String FRAGMENT_TAG = "DEVICE_SETTINGS_FRAGMENT";

	/**
	 * Kept from onCreateView so the setup methods and the dialog and listener lambdas created
	 * later can inflate rows and build dialogs without asking the fragment again.
	 */
	private LayoutInflater inflater;
	private ViewGroup container;
	private Context context;

	/**
	 * Every setup row is attached to this layout through inflate(resource, root). That call
	 * returns the root itself, so the local view "a" in each setup method is parentLayout, and
	 * findViewById searches every row inflated so far. View ids therefore have to stay unique
	 * across all rows.
	 */
	private LinearLayout parentLayout;
	/**
	 * Stays null unless setupThermostat built its row. The pulse switch listener checks it for
	 * null before enforcing that thermostat and pulse mode are not both on.
	 */
	private SwitchCompat thermostatSwitch;

	/**
	 * Steppers are kept as fields so removeStepperCallbacks can reach them from onPause. Each
	 * stays null when its row was not built, which is why every use is null-checked.
	 */
	private Stepper setTimeStepper;
	private Stepper riseTimeStepper;
	private Stepper pulseTimeStepper;
	/**
	 * Stays null unless setupSwitchPulse ran. The thermostat listener enforces its
	 * mutual-exclusion dialogs only when this is non-null.
	 */
	private SwitchCompat pulseSwitch;
	private Stepper highTempStepper;
	private Stepper lowTempStepper;
	private Stepper highHumidityStepper;
	private Stepper lowHumidityStepper;
	private Stepper highPowerVoltageStepper;
	private Stepper lowPowerVoltageStepper;

	private ExpensiveHourAvoidanceSettingsView expensiveHourAvoidanceSettingsView;

	/**
	 * Pending string values hold "1"/"0" for switches so they can be compared as strings with
	 * Property.getValue() in generateChanges. A null means the matching row was never built. The
	 * alarm message and invert values are written by both alarm rows, and generateChanges compares
	 * them with both families of alarm properties.
	 */
	private String newAlarmMessageValue;
	private String newAlarmNotificationModeSwitchValue;
	private String newAlarmInvertSwitchValue;
	/**
	 * Copied from the entity in onCreateView. It picks the Bluetooth or the gateway removal path
	 * in showRemoveDialog and decides whether generateChanges looks at switch_mode_program.
	 */
	private boolean isBlue = false;
	private String newSwitchThermostatActiveValue;
	private String newPulseModeSwitchValue = null;

	private String newBatteryNotificationSwitchValue;
	private String newPowerNotificationSwitchValue;
	private String newPowerVoltageNotificationUserSettingSwitchValue;
	private String newInputStateNotificationSwitchValue;
	private String newInputStateNotificationUserSettingSwitchValue;
	private String newNotificationsSwitchValue;
	private String newHumidityNotificationsSwitchValue;
	/**
	 * Integer.MIN_VALUE means the user has not touched that stepper, and generateChanges skips any
	 * value still equal to it. handleStepperWarningBox uses the same value to fall back to the
	 * stored property.
	 */
	private int comfortTempValue = Integer.MIN_VALUE;
	private int ecoTempValue = Integer.MIN_VALUE;
	private int lowTempValue = Integer.MIN_VALUE;
	private int pulseDurationValue = Integer.MIN_VALUE;
	private int highTempValue = Integer.MIN_VALUE;
	private int lowHumidityValue = Integer.MIN_VALUE;
	private int highHumidityValue = Integer.MIN_VALUE;
	private int riseTimeValue = Integer.MIN_VALUE;
	private int setTimeValue = Integer.MIN_VALUE;
	/**
	 * The int sentinel widens to the double -2147483648.0, and the later comparisons with
	 * Integer.MIN_VALUE widen the same way, so the untouched check still matches for these voltage
	 * values.
	 */
	private double lowPowerVoltageValue = Integer.MIN_VALUE;
	private double highPowerVoltageValue = Integer.MIN_VALUE;
	private String newNameValue;
	private String newReductionModeValue;
	private String newRegulationTypeValue;
	private String newProgramSwitchValue;
	/**
	 * Written by the temperature, voltage, astro and pulse stepper listeners.
	 * handleStepperWarningBox reads it to suppress a warning when the last stepper pressed was
	 * COMFORT (low warning) or ECO (high warning).
	 */
	private Stepper.StepperType lastClickedStepperType;
	private int percentSliderRoundedValue;
	/**
	 * Called from goBack with the entity after navigation, so an owner can react to the screen
	 * closing, including after a removal.
	 */
	private DeviceSettingsFragmentDelegate delegate;
	/**
	 * Set by the reduction-mode handler. It is true only after a choice on one of the three
	 * product codes that go through the standby-warning path. goBack then triggers
	 * AppData.update(null).
	 */
	private boolean shouldUpdateAppDataWhenReturning = false;
	/**
	 * Read in onResume from the controller's use_software_groups property and left false when
	 * there is no controller. generateChanges removes a deleted group from local AppData only when
	 * this is true.
	 */
	private boolean useSoftwareGroups = false;

	public void setDelegate(DeviceSettingsFragmentDelegate delegate)
	{
		this.delegate = delegate;
	}

	/**
	 * Swaps the plain toolbar title for a settings title with the entity name as subtitle, and
	 * routes the back arrow through handleBackClicked so unsaved edits can prompt. The catch
	 * covers only this setup code; the click lambdas run later, outside the try block, so a
	 * NullPointerException inside them is not caught here.
	 */
	public void setupToolbar(Toolbar toolbar,
							 TextView mainToolbarTitle,
							 Menu menu,
							 Drawable backNavigationIcon,
							 Drawable saveIcon,
							 View settingsToolbarTitleViewMainParent,
							 TextView settingsToolbarTitleViewMainTitle,
							 TextView settingsToolbarTitleViewSubtitle)
	{
		try
		{
			mainToolbarTitle.setVisibility(View.GONE);
			settingsToolbarTitleViewMainParent.setVisibility(View.VISIBLE);
			settingsToolbarTitleViewMainTitle.setText(TranslationData.t("settings"));
			settingsToolbarTitleViewSubtitle.setText(entity.getName());
			toolbar.setNavigationIcon(backNavigationIcon);
			toolbar.setNavigationOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					handleBackClicked();
				}
			});
			// Clears the menu first, so calling this again replaces the single save item instead
			// of adding another one.
			menu.clear();
			MenuItem menuItem = menu.add(TranslationData.t("save"));
			menuItem.setIcon(saveIcon);
			menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
			menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
			{
				@Override
				public boolean onMenuItemClick(MenuItem item)
				{
					// With no network, the save item only shows a toast and never calls
					// saveClicked. The listener returns false on both paths.
					if (!((MainActivity) getActivity()).isNetworkAvailable())
					{
						((MainActivity) getActivity()).showToast("device_has_no_internet_connection");
						return false;
					}
					saveClicked();
					return false;
				}
			});
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The progress overlay views are looked up before setupView runs, because the removal flows
	 * that setupView's rows can start write to saveProgressView, saveProgressTextView and
	 * saveProgressBar.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_device_settings, container, false);

		parentLayout = view.findViewById(R.id.settings_parent);
		context = getContext();
		this.inflater = inflater;
		this.container = container;

		isBlue = entity.isBlue();

		saveProgressView = view.findViewById(R.id.save_progress_view);
		saveProgressTextView = saveProgressView.findViewById(R.id.status_text);
		saveProgressBar = saveProgressView.findViewById(R.id.progress_bar);

		setupView();

		return view;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Calls removeCallbacks on each built stepper so none of them keeps running its callbacks
		// while the fragment is paused.
		removeStepperCallbacks();
	}

	@Override
	public void onResume()
	{
		Controller controller = AppData.getInstance().getController();
		if (controller != null)
		{
			// Read before super.onResume, so the value is current before any later resume work. If
			// there is no controller, the previous value stays, which is false on first use.
			useSoftwareGroups = controller.getPropertyAsBool("use_software_groups");
		}

		super.onResume();
	}

	/**
	 * The call order below is the on-screen order of the rows. Each optional row is built only
	 * when its properties exist. Because setupNotifications runs unconditionally, the pending
	 * notification values in generateChanges are set whenever their properties exist.
	 */
	private void setupView()
	{
		if (entity == null)
		{
			return;
		}

		Property bestEffortNameProperty = entity.getProperty("best_effort_name");
		if (bestEffortNameProperty != null)
		{
			setupName(bestEffortNameProperty);
		}
		Property alarmPropertyMode = entity.getProperty("rs485_notification_mode");
		Property alarmPropertyMessage = entity.getProperty("rs485_notification_message");
		Property alarmPropertyInvertMode = entity.getProperty("rs485_invert_notification_mode");
		// The RS485 alarm row needs all three properties and also needs the mode property to read
		// true. The alarm_notification row below is built whenever its three properties exist, and
		// its mode only controls whether the message part is visible.
		if (alarmPropertyInvertMode != null &&
				alarmPropertyMessage != null &&
				alarmPropertyMode != null &&
				alarmPropertyMode.getBooleanValue())
		{
			setupAlarm(alarmPropertyInvertMode, alarmPropertyMessage);
		}
		Property gec3AlarmPropertyMessage = entity.getProperty("alarm_notification_message");
		Property gec3AlarmPropertyMode = entity.getProperty("alarm_notification_mode");
		Property gec3AlarmPropertyInvert = entity.getProperty("alarm_invert_notification_mode");

		if (gec3AlarmPropertyMode != null &&
				gec3AlarmPropertyMessage != null &&
				gec3AlarmPropertyInvert != null)
		{
			setupGEC3Alarm(gec3AlarmPropertyMessage, gec3AlarmPropertyMode.getBooleanValue(), gec3AlarmPropertyInvert);
		}

		Property comfortTempProperty = entity.getProperty("temperature_comfort");
		Property ecoTempProperty = entity.getProperty("temperature_eco");
		// A regulator-mode entity gets no thermostat row even when it has comfort and eco
		// temperatures, so thermostatSwitch stays null and pulse mode is not blocked by it.
		boolean isRegulator = entity.getPropertyAsBool("regulator_mode");

		if (comfortTempProperty != null && ecoTempProperty != null &&
				!isRegulator)
		{
			setupThermostat(comfortTempProperty, ecoTempProperty);
		}

		Property reductionModeProperty = entity.getProperty("switch_reduction_mode");
		// generateChanges skips switch_reduction_mode for the same product code. The two checks
		// must stay in step, because generateChanges calls equals on newReductionModeValue, which
		// only setupReductionMode assigns.
		if (reductionModeProperty != null && !entity.getProductCode().equals(ProductCode.CTMmTouchOne))
		{
			setupReductionMode(reductionModeProperty, entity.getType());
		}
		setupNotifications();

		// Setup astro
		Property astroDelayProperty = entity.getProperty("astroswitch_combined_mode");
		if (astroDelayProperty != null)
		{
			setupAstro(astroDelayProperty);
		}

		// Setup regulation type, if available
		Property regulationTypeProperty = entity.getProperty("regulation_type");
		if (regulationTypeProperty != null)
		{
			setupRegulationType(regulationTypeProperty);
		}

		// Setup expensive hour avoidance, if available
		if (entity.getProperty("ams_expensive_hour_avoidance_active") != null)
		{
			// The returned view object keeps its own pending values, which generateChanges reads
			// through its getters.
			setupExpensiveHourAvoidance();
		}

		// Only the controller gets the gateway position row, and that row reads the shared Weather
		// object from AppData.
		if (entity instanceof Controller)
		{
			setupGatewayPosition();
		}

		Property addressProperty = entity.getProperty("hao_mode");

		// The log display row appears only when all three history-available flags read true. One
		// false flag skips it.
		boolean showLogs = entity.getPropertyAsBool("ams_iap_slp_avg_history_available");
		showLogs = showLogs && entity.getPropertyAsBool("ams_cumulative_plus_calculated_energy_history_available");
		showLogs = showLogs && entity.getPropertyAsBool("ams_power_voltage_history_available");

		if (showLogs)
		{
			setupLog();
		}

		Property pulseModeProperty = entity.getProperty("switch_pulse_mode");
		if (pulseModeProperty != null)
		{
			setupSwitchPulse(pulseModeProperty);
		}

		// Advanced settings are hidden for non-controller entities on a GSM remote gateway
		Gateway gateway = AppData.getInstance().getCurrentGateway();
		// Advanced settings are skipped only when there is a current gateway, its gateway_type
		// equals that one literal, and the entity is not a Controller. With no current gateway,
		// the row is built.
		boolean didntHideAdvancedSettings = !(gateway != null && gateway.getPropertyAsString("gateway_type").equals("GSMRemote1224M1") && !(entity instanceof Controller));
		boolean shouldShowSettings = didntHideAdvancedSettings;
		if (shouldShowSettings)
		{
			setupAdvanced();
		}
	}

	/**
	 * The pending name starts as best_effort_name and changes only through the dialog.
	 * generateChanges queues it only when it differs from the stored name and is not empty.
	 */
	private void setupName(final Property property)
	{
		View a = inflater.inflate(R.layout.row_settings_name, parentLayout);

		TextView title = a.findViewById(R.id.name_label);
		TextView helpTextView = a.findViewById(R.id.name_info_text);
		final TextView nameTextView = a.findViewById(R.id.name_edit_text);

		title.setText(TranslationData.t("name"));
		String infoKey = "help_device_settings_name_device";
		if (entity instanceof CloudWeekProgram)
		{
			infoKey = "help_device_settings_name_cloud_week_program";
		}
		else if (entity instanceof Group)
		{
			infoKey = "help_device_settings_name_group";
		}
		helpTextView.setText(TranslationData.t(infoKey));

		newNameValue = property.getValue();
		nameTextView.setText(newNameValue);
		String hint = entity instanceof Group ? "group_name" : "device_name";
		nameTextView.setHint(TranslationData.t(hint));

		// The dialog opens with the current pending name, not the stored one, so a second edit
		// starts from the first edit's result.
		nameTextView.setOnClickListener(view ->
		{
			final AlertDialogCreator creator = new AlertDialogCreator(context, newNameValue);
			DialogInterface.OnClickListener listener = (dialog, which) ->
			{
				String newName = creator.getTextValue();
				// The 29-byte limit applies only to Bluetooth entities and counts bytes from
				// getBytes() in the default charset, which is UTF-8 on Android. For example, 30
				// ASCII characters give 30 bytes and are refused, and so are 15 characters that
				// each take two bytes.
				int correctMaxBytes = 29;

				// Empty input falls back to product_friendly_name, or to "" when that property is
				// missing. generateChanges never queues a blank name.
				if (newName.equals(""))
				{
					Property nameProperty = entity.getProperty("product_friendly_name");
					if (nameProperty != null)
					{
						newNameValue = nameProperty.getValue();
					}
					else
					{
						newNameValue = "";
					}
				}
				else if(newName.getBytes().length > correctMaxBytes && entity instanceof BluetoothEntity)
				{
					// A name that is too long is not stored. The pending name keeps its previous
					// value and a local broadcast asks some receiver to show the too-long dialog.
					// The text view is then reset to that previous value.
					Intent intent = new Intent("SHOW_NAME_TOO_LONG_DIALOG");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				else
				{
					newNameValue = newName;
				}

				nameTextView.setText(newNameValue);
			};
			String key = entity instanceof Group ? "group_name" : "device_name";
			creator.createDialog(key, null, listener, InputType.TYPE_CLASS_TEXT);
		});
	}

	/**
	 * Empty input in the message dialog is ignored, so the message cannot be cleared from this
	 * row. The invert switch is stored as "1"/"0" so that generateChanges can compare it with the
	 * string returned by the property.
	 */
	private void setupAlarm(Property alarmPropertyInvert,
							Property alarmPropertyMessage)
	{
		View a = inflater.inflate(R.layout.row_settings_alarm, parentLayout);

		TextView title = a.findViewById(R.id.alarm_label);
		TextView helpText = a.findViewById(R.id.alarm_info_text);
		TextView messageTitle = a.findViewById(R.id.alarm_message_label);
		TextView messageHelpText = a.findViewById(R.id.alarm_message_info_text);
		final TextView nameTextView = a.findViewById(R.id.alarm_edit_text);
		TextView invertTitle = a.findViewById(R.id.alarm_invert_label);
		TextView invertHelpText = a.findViewById(R.id.alarm_invert_info_text);
		final SwitchCompat invertSwitch = a.findViewById(R.id.invert_switch);

		title.setText(TranslationData.t("alarm_input"));
		helpText.setText(TranslationData.t("help_device_settings_rs485_alarm"));
		messageTitle.setText(TranslationData.t("alarm_message"));
		messageHelpText.setText(TranslationData.t("help_device_settings_rs485_alarm_message"));
		invertTitle.setText(TranslationData.t("signal_type"));
		invertHelpText.setText(TranslationData.t("help_device_settings_rs485_alarm_signal_type"));

		newAlarmMessageValue = alarmPropertyMessage.getValue();
		nameTextView.setText(newAlarmMessageValue);
		String hint = TranslationData.t("alarm_message");
		nameTextView.setHint(hint);

		nameTextView.setOnClickListener(view ->
		{
			final AlertDialogCreator creator = new AlertDialogCreator(context, newAlarmMessageValue);
			DialogInterface.OnClickListener listener = (dialog, which) ->
			{
				String newName = creator.getTextValue();

				if (!newName.equals(""))
				{
					newAlarmMessageValue = newName;
				}

				nameTextView.setText(newAlarmMessageValue);
			};
			creator.createDialog("alarm_message", null, listener, InputType.TYPE_CLASS_TEXT);
		});

		boolean isChecked = alarmPropertyInvert.getBooleanValue();
		newAlarmInvertSwitchValue = isChecked ? "1" : "0";
		invertSwitch.setChecked(isChecked);
		invertSwitch.setOnCheckedChangeListener((buttonView, isChecked1) -> newAlarmInvertSwitchValue = isChecked1 ? "1" : "0");

	}

	/**
	 * A null stored message becomes "", so the pending message is never null once this row exists.
	 * The message area is visible only while notification mode is on, and the mode switch toggles
	 * it together with the pending value.
	 */
	private void setupGEC3Alarm(Property alarmPropertyMessage,
								boolean isNotificationMode,
								Property alarmPropertyInvert)
	{
		View a = inflater.inflate(R.layout.row_settings_alarm_gec3, parentLayout);

		TextView notificationModeLabel = a.findViewById(R.id.alarm_notification_mode_toggle_label);
		TextView notificationModeInfoText = a.findViewById(R.id.alarm_notification_mode_toggle_info_text);
		final SwitchCompat notificationModeNameTextView = a.findViewById(R.id.alarm_notification_mode_toggle_switch);

		RelativeLayout notificationModeMessageContentView = a.findViewById(R.id.alarm_message_content_view);

		TextView messageTitle = a.findViewById(R.id.alarm_message_label);
		TextView messageHelpText = a.findViewById(R.id.alarm_message_info_text);
		final TextView nameTextView = a.findViewById(R.id.alarm_edit_text);
		TextView invertTitle = a.findViewById(R.id.alarm_invert_label);
		TextView invertHelpText = a.findViewById(R.id.alarm_invert_info_text);
		final SwitchCompat invertSwitch = a.findViewById(R.id.invert_switch);

		notificationModeLabel.setText(TranslationData.t("alarm_control"));
		notificationModeInfoText.setText(TranslationData.t("help_device_settings_gec3_alarm_control_message"));
		messageTitle.setText(TranslationData.t("alarm_message"));
		messageHelpText.setText(TranslationData.t("help_device_settings_rs485_alarm_message"));
		invertTitle.setText(TranslationData.t("signal_type"));
		invertHelpText.setText(TranslationData.t("help_device_settings_rs485_alarm_signal_type"));

		newAlarmMessageValue = (alarmPropertyMessage.getValue() != null) ? alarmPropertyMessage.getValue() : "";
		notificationModeMessageContentView.setVisibility(isNotificationMode ? View.VISIBLE : View.GONE);

		nameTextView.setText(newAlarmMessageValue);
		String hint = TranslationData.t("alarm_message");
		nameTextView.setHint(hint);

		nameTextView.setOnClickListener(view ->
		{
			final AlertDialogCreator creator = new AlertDialogCreator(context, newAlarmMessageValue);
			DialogInterface.OnClickListener listener = (dialog, which) ->
			{
				String newName = creator.getTextValue();

				if (!newName.equals(""))
				{
					newAlarmMessageValue = newName;
				}

				nameTextView.setText(newAlarmMessageValue);
			};
			creator.createDialog("alarm_message", null, listener, InputType.TYPE_CLASS_TEXT);
		});

		newAlarmNotificationModeSwitchValue = isNotificationMode ? "1" : "0";
		notificationModeNameTextView.setChecked(isNotificationMode);
		notificationModeNameTextView.setOnCheckedChangeListener((buttonView, isChecked) ->
		{
			newAlarmNotificationModeSwitchValue = isChecked ? "1" : "0";
			notificationModeMessageContentView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		});

		boolean isChecked1 = alarmPropertyInvert.getBooleanValue();
		newAlarmInvertSwitchValue = !isChecked1 ? "0" : "1";
		invertSwitch.setChecked(isChecked1);
		invertSwitch.setOnCheckedChangeListener((buttonView, isChecked2) -> newAlarmInvertSwitchValue = isChecked2 ? "1" : "0");
	}

	/**
	 * The master switch notificationsSwitch is shared by the temperature, humidity and
	 * power-voltage sections. Each of those replaces the switch's listener, so the last section
	 * built decides which pending values the switch updates. The battery, power and input-state
	 * sections hide the master switch and add their own switches inside notificationsControlView,
	 * so they share that container's visibility.
	 */
	private void setupNotifications()
	{
		View a = inflater.inflate(R.layout.row_settings_notifications, parentLayout);

		View notificationsView = a.findViewById(R.id.notifications_view);
		TextView notificationsLabel = a.findViewById(R.id.notifications_label);
		TextView notificationsInfoText = a.findViewById(R.id.notifications_info_text);
		final SwitchCompat notificationsSwitch = a.findViewById(R.id.notifications_switch);
		final LinearLayout notificationsControlView = a.findViewById(R.id.notifications_control_view);

		notificationsLabel.setText(TranslationData.t("notifications"));
		notificationsInfoText.setText(TranslationData.t("help_device_settings_notifications"));
		// The whole block starts hidden, and each section that finds its property makes it visible
		// again. An entity with none of these properties shows no notifications block.
		notificationsView.setVisibility(View.GONE);

		Property temperatureNotificationUserSettingProperty = entity.getProperty("temperature_notification_user_setting");
		if (temperatureNotificationUserSettingProperty != null)
		{
			notificationsView.setVisibility(View.VISIBLE);
			final Property comfortTempProperty = entity.getProperty("temperature_comfort");
			final Property ecoTempProperty = entity.getProperty("temperature_eco");
			Property maxTempProperty = entity.getProperty("temperature_max");
			Property minTempProperty = entity.getProperty("temperature_min");

			if (maxTempProperty != null)
			{
				View b = inflater.inflate(R.layout.row_settings_notification_high_temp, notificationsControlView);

				TextView highTempTitle = b.findViewById(R.id.high_temp_label);
				TextView highTempValueTextView = b.findViewById(R.id.high_temp_value);
				AutoRepeatButton highTempUpButton = b.findViewById(R.id.high_temp_up_button);
				AutoRepeatButton highTempDownButton = b.findViewById(R.id.high_temp_down_button);

				highTempTitle.setText(TranslationData.t("high_temperature"));

				// The last argument is the step size: 1 for temperatures, humidity, astro delays
				// and pulse duration, and 0.1 for the voltage steppers below.
				highTempStepper = new Stepper(entity,
						maxTempProperty,
						Stepper.StepperType.HIGH_TEMP,
						highTempValueTextView,
						highTempUpButton,
						highTempDownButton,
						1);

				// Every high or low temperature change re-runs the limit check against the comfort
				// and eco temperatures, so a warning can appear as soon as a limit is moved too
				// close to them.
				highTempStepper.setOnValueChangedListener((value, type) -> {
					highTempValue = (int) value;
					lastClickedStepperType = type;
					handleStepperWarningBox(ecoTempProperty, comfortTempProperty, minTempProperty, maxTempProperty);
				});

			}

			if (minTempProperty != null)
			{
				View b = inflater.inflate(R.layout.row_settings_notification_low_temp, notificationsControlView);

				TextView lowTempTitle = b.findViewById(R.id.low_temp_label);
				TextView lowTempValueTextView = b.findViewById(R.id.low_temp_value);
				AutoRepeatButton lowTempUpButton = b.findViewById(R.id.low_temp_up_button);
				AutoRepeatButton lowTempDownButton = b.findViewById(R.id.low_temp_down_button);

				lowTempTitle.setText(TranslationData.t("low_temperature"));

				lowTempStepper = new Stepper(entity, minTempProperty,
						Stepper.StepperType.LOW_TEMP, lowTempValueTextView,
						lowTempUpButton, lowTempDownButton, 1);
				lowTempStepper.setOnValueChangedListener((value, type) -> {
					lowTempValue = (int) value;
					lastClickedStepperType = type;
					handleStepperWarningBox(ecoTempProperty, comfortTempProperty, minTempProperty, maxTempProperty);
				});

			}

			boolean isChecked = temperatureNotificationUserSettingProperty.getBooleanValue();
			newNotificationsSwitchValue = isChecked ? "1" : "0";
			notificationsSwitch.setChecked(isChecked);
			// When humidity or power-voltage properties also exist, this listener is replaced
			// below, and only the last listener attached updates the pending values.
			notificationsSwitch.setOnCheckedChangeListener((buttonView, isChecked1) ->
			{
				newNotificationsSwitchValue = isChecked1 ? "1" : "0";
				notificationsControlView.setVisibility(isChecked1 ? View.VISIBLE : View.GONE);
			});

			notificationsControlView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		}
		Property humidityNotificationProperty = entity.getProperty("humidity_notification_mode");
		if (humidityNotificationProperty != null)
		{
			notificationsView.setVisibility(View.VISIBLE);
			boolean isChecked = humidityNotificationProperty.getBooleanValue();
			Property maxHumidityProperty = entity.getProperty("humidity_notification_max");
			if (maxHumidityProperty != null)
			{
				View b = inflater.inflate(R.layout.row_settings_notification_high_humidity,
						notificationsControlView);

				TextView highTempTitle = b.findViewById(R.id.high_humidity_label);
				TextView highTempValueTextView = b.findViewById(R.id.high_humidity_value);
				AutoRepeatButton highTempUpButton = b.findViewById(R.id.high_humidity_up_button);
				AutoRepeatButton highTempDownButton = b.findViewById(R.id.high_humidity_down_button);

				highTempTitle.setText(TranslationData.t("high_humidity"));

				highHumidityStepper = new Stepper(entity, maxHumidityProperty,
						Stepper.StepperType.HIGH_HUMIDITY, highTempValueTextView,
						highTempUpButton, highTempDownButton, 1);
				// The humidity steppers only record their pending value. They leave
				// lastClickedStepperType unchanged and trigger no warning check.
				highHumidityStepper.setOnValueChangedListener((value, type) ->
						highHumidityValue = (int) value);

			}

			Property minHumidityProperty = entity.getProperty("humidity_notification_min");
			if (minHumidityProperty != null)
			{
				View b = inflater.inflate(R.layout.row_settings_notification_low_humidity,
						notificationsControlView);

				TextView lowTempTitle = b.findViewById(R.id.low_humidity_label);
				TextView lowTempValueTextView = b.findViewById(R.id.low_humidity_value);
				AutoRepeatButton lowTempUpButton = b.findViewById(R.id.low_humidity_up_button);
				AutoRepeatButton lowTempDownButton = b.findViewById(R.id.low_humidity_down_button);

				lowTempTitle.setText(TranslationData.t("low_humidity"));

				lowHumidityStepper = new Stepper(entity, minHumidityProperty,
						Stepper.StepperType.LOW_HUMIDITY, lowTempValueTextView,
						lowTempUpButton, lowTempDownButton, 1);
				lowHumidityStepper.setOnValueChangedListener((value, type) ->
						lowHumidityValue = (int) value);

			}

			// Humidity keeps its own pending value, but when both exist one switch drives both
			// properties.
			newHumidityNotificationsSwitchValue = isChecked ? "1" : "0";
			// The old listener is removed before setChecked so that seeding the switch from the
			// humidity property does not fire the temperature listener and overwrite
			// newNotificationsSwitchValue.
			notificationsSwitch.setOnCheckedChangeListener(null);
			notificationsSwitch.setChecked(isChecked);
			notificationsSwitch.setOnCheckedChangeListener((buttonView, isChecked1) ->
			{
				newNotificationsSwitchValue = isChecked1 ? "1" : "0";
				newHumidityNotificationsSwitchValue = isChecked1 ? "1" : "0";
				notificationsControlView.setVisibility(isChecked1 ? View.VISIBLE : View.GONE);
			});

			notificationsControlView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		}
		Property batteryNotificationModeProperty = entity.getProperty("battery_notification_mode");
		if (batteryNotificationModeProperty != null)
		{
			boolean isChecked = batteryNotificationModeProperty.getBooleanValue();

			newBatteryNotificationSwitchValue = isChecked ? "1" : "0";
			// Hide the master switch
			notificationsView.setVisibility(View.VISIBLE);
			// Hiding the master switch leaves the pending values set by earlier sections
			// unchanged. From then on they can change only through the listeners those sections
			// attached.
			notificationsSwitch.setVisibility(View.GONE);

			View b = inflater.inflate(R.layout.row_settings_notification_battery_notification_mode, notificationsControlView);
			TextView notificationModeLabel = b.findViewById(R.id.battery_notification_label);
			final SwitchCompat notificationModeNameTextView = b.findViewById(R.id.battery_notification_switch);
			notificationModeNameTextView.setChecked(isChecked);
			notificationModeNameTextView.setOnCheckedChangeListener((buttonView, isChecked1) -> newBatteryNotificationSwitchValue = isChecked1 ? "1" : "0");
			notificationModeLabel.setText(TranslationData.t("low_battery"));
		}
		Property powerNotificationModeProperty = entity.getProperty("power_notification_mode");
		if (powerNotificationModeProperty != null)
		{
			boolean isChecked = powerNotificationModeProperty.getBooleanValue();

			newPowerNotificationSwitchValue = isChecked ? "1" : "0";
			// Hide the master switch
			notificationsView.setVisibility(View.VISIBLE);
			notificationsSwitch.setVisibility(View.GONE);

			View b = inflater.inflate(R.layout.row_settings_notification_power_notification_mode, notificationsControlView);
			TextView notificationModeLabel = b.findViewById(R.id.power_notification_label);
			final SwitchCompat notificationModeNameTextView = b.findViewById(R.id.power_notification_switch);
			notificationModeNameTextView.setChecked(isChecked);
			notificationModeNameTextView.setOnCheckedChangeListener((buttonView, isChecked1) -> newPowerNotificationSwitchValue = isChecked1 ? "1" : "0");
			notificationModeLabel.setText(TranslationData.t("power_failure"));
		}

		Property powerVoltageNotificationUserSettingProperty = entity.getProperty("power_voltage_notification_user_setting");
		if (powerVoltageNotificationUserSettingProperty != null)
		{
			boolean isChecked = powerVoltageNotificationUserSettingProperty.getBooleanValue();

			newPowerVoltageNotificationUserSettingSwitchValue = isChecked ? "1" : "0";
			notificationsView.setVisibility(View.VISIBLE);
			// Same detach-then-seed step as for humidity. After this, the master switch drives
			// only newPowerVoltageNotificationUserSettingSwitchValue, and the temperature and
			// humidity pending values keep the values they were seeded with.
			notificationsSwitch.setOnCheckedChangeListener(null);
			notificationsSwitch.setChecked(isChecked);
			notificationsSwitch.setOnCheckedChangeListener((buttonView, isChecked1) ->
			{
				newPowerVoltageNotificationUserSettingSwitchValue = isChecked1 ? "1" : "0";
				notificationsControlView.setVisibility(isChecked1 ? View.VISIBLE : View.GONE);
			});
			notificationsControlView.setVisibility(isChecked ? View.VISIBLE : View.GONE);

			Property powerVoltageMaxProperty = entity.getProperty("power_voltage_max");
			if (powerVoltageMaxProperty != null)
			{
				View b = inflater.inflate(R.layout.row_settings_notification_high_voltage, notificationsControlView);

				TextView title = b.findViewById(R.id.high_voltage_label);
				TextView valueTextView = b.findViewById(R.id.high_voltage_value);
				AutoRepeatButton upButton = b.findViewById(R.id.high_voltage_up_button);
				AutoRepeatButton downButton = b.findViewById(R.id.high_voltage_down_button);

				title.setText(TranslationData.t("high_voltage"));

				// Voltage values stay as doubles, with no int cast like the other steppers, so
				// tenths such as 0.1 steps survive into generateChanges.
				highPowerVoltageStepper = new Stepper(entity,
						powerVoltageMaxProperty,
						Stepper.StepperType.HIGH_VOLTAGE,
						valueTextView,
						upButton,
						downButton,
						0.1);

				highPowerVoltageStepper.setOnValueChangedListener((value, type) ->
				{
					highPowerVoltageValue = value;
					lastClickedStepperType = type;
				});

			}

			Property powerVoltageMinProperty = entity.getProperty("power_voltage_min");
			if (powerVoltageMinProperty != null)
			{
				View b = inflater.inflate(R.layout.row_settings_notification_low_voltage, notificationsControlView);

				TextView title = b.findViewById(R.id.low_voltage_label);
				TextView valueTextView = b.findViewById(R.id.low_voltage_value);
				AutoRepeatButton upButton = b.findViewById(R.id.low_voltage_up_button);
				AutoRepeatButton downButton = b.findViewById(R.id.low_voltage_down_button);

				title.setText(TranslationData.t("low_voltage"));

				lowPowerVoltageStepper = new Stepper(entity,
						powerVoltageMinProperty,
						Stepper.StepperType.LOW_VOLTAGE,
						valueTextView,
						upButton,
						downButton,
						0.1);

				lowPowerVoltageStepper.setOnValueChangedListener((value, type) ->
				{
					lowPowerVoltageValue = value;
					lastClickedStepperType = type;
				});

			}
		}

		Property inputStateNotificationModeProperty = entity.getProperty("input_state_notification_mode");
		if (inputStateNotificationModeProperty != null)
		{
			boolean isChecked = inputStateNotificationModeProperty.getBooleanValue();

			newInputStateNotificationSwitchValue = isChecked ? "1" : "0";
			// Hide the master switch
			notificationsView.setVisibility(View.VISIBLE);
			notificationsSwitch.setVisibility(View.GONE);

			View b = inflater.inflate(R.layout.row_settings_notification_input_state_notification_mode, notificationsControlView);
			TextView notificationModeLabel = b.findViewById(R.id.input_state_notification_mode_label);
			final SwitchCompat notificationModeNameTextView = b.findViewById(R.id.input_state_notification_mode_switch);
			notificationModeNameTextView.setChecked(isChecked);
			notificationModeNameTextView.setOnCheckedChangeListener((buttonView, isChecked1) -> newInputStateNotificationSwitchValue = isChecked1 ? "1" : "0");
			notificationModeLabel.setText(TranslationData.t("alarm_input"));
		}


		Property inputStateUserInputProperty = entity.getProperty("input_state_notification_user_setting");
		if (inputStateUserInputProperty != null)
		{
			boolean isChecked = inputStateUserInputProperty.getBooleanValue();

			newInputStateNotificationUserSettingSwitchValue = isChecked ? "1" : "0";
			// Hide the master switch
			notificationsView.setVisibility(View.VISIBLE);
			notificationsSwitch.setVisibility(View.GONE);

			// Uses the same layout and view ids as the input_state_notification_mode row. Because
			// b is the shared container, findViewById returns the first view with each id in that
			// container.
			View b = inflater.inflate(R.layout.row_settings_notification_input_state_notification_mode, notificationsControlView);
			TextView notificationModeLabel = b.findViewById(R.id.input_state_notification_mode_label);
			final SwitchCompat notificationModeNameTextView = b.findViewById(R.id.input_state_notification_mode_switch);
			notificationModeNameTextView.setChecked(isChecked);
			notificationModeNameTextView.setOnCheckedChangeListener((buttonView, isChecked1) -> newInputStateNotificationUserSettingSwitchValue = isChecked1 ? "1" : "0");
			notificationModeLabel.setText(TranslationData.t("state_changes"));
		}
	}


	private void setupThermostat(final Property comfortTempProperty,
								 final Property ecoTempProperty)
	{
		View a = inflater.inflate(R.layout.row_settings_thermostat, parentLayout);

		View thermostatView = a.findViewById(R.id.thermostat_view);
		TextView thermostatLabel = a.findViewById(R.id.thermostat_label);
		TextView thermostatInfoText = a.findViewById(R.id.thermostat_info_text);
		thermostatSwitch = a.findViewById(R.id.thermostat_switch);

		thermostatLabel.setText(TranslationData.t("thermostat"));
		thermostatInfoText.setText(TranslationData.t("help_device_settings_toggle_thermostat_mode"));

		final Property minTempProperty = entity.getProperty("temperature_min");
		final Property maxTempProperty = entity.getProperty("temperature_max");
		// The pending thermostat value is seeded here even when the row stays hidden, so
		// generateChanges compares an unchanged "1"/"0" and queues nothing.
		boolean isChecked = entity.getPropertyAsBool("switch_thermostat_active");

		if (entity.getPropertyAsBool("switch_thermostat_active_adjustable"))
		{
			thermostatView.setVisibility(View.VISIBLE);
			thermostatSwitch.setVisibility(View.VISIBLE);
		}
		else
		{
			thermostatView.setVisibility(View.GONE);
		}

		thermostatSwitch.setChecked(isChecked);
		newSwitchThermostatActiveValue = isChecked ? "1" : "0";
		// Thermostat and pulse mode exclude each other. Every revert below calls setChecked, which
		// runs this listener again. For example, switching on while pulse is on shows a dialog,
		// and OK sets it back to false; the second run sees false with pulse on, so it shows no
		// dialog and records "0".
		thermostatSwitch.setOnCheckedChangeListener((buttonView, isChecked1) ->
		{
			if (pulseSwitch != null)
			{
				if (isChecked1 && pulseSwitch.isChecked())
				{
					new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
							.setTitle(TranslationData.t("disable_pulse_mode_first_title"))
							.setMessage(TranslationData.t("disable_pulse_mode_first_warning"))
							.setPositiveButton(TranslationData.t("ok"), (dialog, which) -> thermostatSwitch.setChecked(false))
							.setOnCancelListener(dialog -> thermostatSwitch.setChecked(false))
							.show();
				}
				// Switching off while pulse is also off asks for confirmation. Turn-off keeps the
				// change, and cancel or dismissal re-checks the switch, which records "1" again.
				if (!isChecked1 && !pulseSwitch.isChecked())
				{
					new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
							.setTitle(TranslationData.t("disable_thermostat_mode"))
							.setMessage(TranslationData.t("disable_thermostat_warning"))
							.setPositiveButton(TranslationData.t("turn_off"), (dialog, which) ->
							{
							})
							.setNegativeButton(android.R.string.cancel, (dialog, which) -> thermostatSwitch.setChecked(true))
							.setOnCancelListener(dialog -> thermostatSwitch.setChecked(true))
							.show();
				}
			}

			// The pending value is recorded before any dialog is answered, and the warning check
			// that follows reads the stored properties rather than this pending value.
			newSwitchThermostatActiveValue = isChecked1 ? "1" : "0";
			handleStepperWarningBox(ecoTempProperty, comfortTempProperty, minTempProperty, maxTempProperty);
		});
	}

	private void setupRegulationType(final Property regulationTypeProperty)
	{
		View a = inflater.inflate(R.layout.row_settings_regulation_type, parentLayout);

		View regulationTypeView = a.findViewById(R.id.regulation_type_view);
		TextView title = a.findViewById(R.id.regulation_type_label);
		TextView helpText = a.findViewById(R.id.regulation_type_info_text);
		ImageButton helpButton = a.findViewById(R.id.regulation_type_help_button);
		final Spinner spinner = a.findViewById(R.id.regulation_type_spinner);

		title.setText(TranslationData.t("regulation_type"));
		helpText.setText(TranslationData.t("help_device_settings_regulation_type"));

		String mode = regulationTypeProperty.getValue();
		// The list of choices comes from the comma-separated allowed_regulation_types property.
		// With no entries, the row is left without an adapter and newRegulationTypeValue stays
		// null, so generateChanges skips regulation_type.
		final String[] regulationTypes = entity.getCommaSeparatedPropertyAsStringArray("allowed_regulation_types");

		if (regulationTypes.length == 0)
		{
			Log.e("SL", "Allowed regulation types for this device was 0");
			return;
		}

		ArrayAdapter<String> adapter = new SettingsSpinnerAdapter(context, R.layout.spinner_item_generic, regulationTypes);
		spinner.setAdapter(adapter);

		// If the stored mode is not among the allowed types, the first type becomes pending. It
		// then differs from the stored value, so generateChanges queues it. For example, stored
		// "x" with allowed "a,b" queues "a" on the next save or back press.
		int spinnerPosition = adapter.getPosition(mode);
		if (spinnerPosition == -1)
		{
			newRegulationTypeValue = regulationTypes[0];
			spinner.setSelection(0);
		}
		else
		{
			newRegulationTypeValue = mode;
			spinner.setSelection(spinnerPosition);
		}

		final AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				newRegulationTypeValue = regulationTypes[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		};

		// The first selection event comes from the initial setSelection; only then attach the real listener
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// The first selection callback, of any origin, only installs the real listener.
				// Later picks are mapped by position into regulationTypes, which has the same
				// order as the adapter.
				spinner.setOnItemSelectedListener(listener);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
	}

	private void setupExpensiveHourAvoidance()
	{
		RowSettingsExpensiveHourAvoidanceBinding rowBinding =
				RowSettingsExpensiveHourAvoidanceBinding.inflate(inflater, parentLayout, true);
		expensiveHourAvoidanceSettingsView = new ExpensiveHourAvoidanceSettingsView(context, rowBinding, true, entity, null);
	}

	private void setupAstro(final Property storedEvents)
	{
		View a = inflater.inflate(R.layout.row_settings_astro_switch, parentLayout);

		final View astroView = a.findViewById(R.id.astro_view);
		TextView title = a.findViewById(R.id.astro_label);
		TextView infoText = a.findViewById(R.id.astro_info_text);
		TextView riseTimeTitle = a.findViewById(R.id.risetime_label);
		AutoRepeatButton riseTimeUpButton = a.findViewById(R.id.risetime_up_button);
		TextView riseTimeValueTextView = a.findViewById(R.id.risetime_value);
		final AutoRepeatButton riseTimeDownButton = a.findViewById(R.id.risetime_down_button);
		TextView setTimeTitle = a.findViewById(R.id.settime_label);
		AutoRepeatButton setTimeUpButton = a.findViewById(R.id.settime_up_button);
		TextView setTimeValueTextView = a.findViewById(R.id.settime_value);
		AutoRepeatButton setTimeDownButton = a.findViewById(R.id.settime_down_button);

		title.setText(TranslationData.t("time_delay"));
		infoText.setText(TranslationData.t("help_device_settings_astro_switch_delay"));

		Property riseTimeProperty = entity.getProperty("astroswitch_risetime");
		Property setTimeProperty = entity.getProperty("astroswitch_settime");

		// The caller only passes a non-null property, so both delay steppers are built whenever
		// this method runs.
		if (storedEvents != null)
		{
			astroView.setVisibility(View.VISIBLE);
			riseTimeTitle.setText(TranslationData.t("sunrise_delay"));

			riseTimeStepper = new Stepper(entity, riseTimeProperty, Stepper.StepperType.RISE_TIME,
					riseTimeValueTextView, riseTimeUpButton, riseTimeDownButton, 1);

			riseTimeStepper.setOnValueChangedListener((value, type) ->
			{
				riseTimeValue = (int) value;
				lastClickedStepperType = type;
			});

			setTimeTitle.setText(TranslationData.t("sunset_delay"));

			setTimeStepper = new Stepper(entity, setTimeProperty, Stepper.StepperType.SET_TIME,
					setTimeValueTextView, setTimeUpButton, setTimeDownButton, 1);

			setTimeStepper.setOnValueChangedListener((value, type) ->
			{
				setTimeValue = (int) value;
				lastClickedStepperType = type;
			});
		}
	}

	private void setupReductionMode(Property reductionModeProperty,
									EntityType entityType)
	{
		View a = inflater.inflate(R.layout.row_settings_reduction_mode, parentLayout);

		View reductionModeView = a.findViewById(R.id.reduction_mode_view);

		TextView reductionModeInfoText = a.findViewById(R.id.reduction_mode_info_text);
		TextView reductionModeTextView = a.findViewById(R.id.reduction_mode_label);
		final Button reductionModeOffButton = a.findViewById(R.id.reduction_mode_off_button);
		final Button reductionModeFrostButton = a.findViewById(R.id.reduction_mode_frost_button);
		final Button reductionModeEcoButton = a.findViewById(R.id.reduction_mode_eco_button);

		reductionModeTextView.setText(TranslationData.t("eco_mode"));
		reductionModeInfoText.setText(TranslationData.t("help_device_settings_beha"));
		reductionModeOffButton.setText(TranslationData.t("off"));
		reductionModeFrostButton.setText(TranslationData.t("frost"));
		reductionModeEcoButton.setText(TranslationData.t("eco_saving"));

		// The pending value is one of the strings "off", "anti_freeze" or "eco". setColors
		// highlights the button whose string matches it and greys out the other two.
		newReductionModeValue = reductionModeProperty.getValue();

		final ProductCode productCode = entity.getProductCode();
		boolean isRegulator = entity.getPropertyAsBool("regulator_mode");

		// Product codes hide buttons that do not apply. For the touch-panel code, anti-freeze mode
		// swaps which of off and frost is hidden, and regulator mode hides the whole row.
		switch (productCode)
		{
			case ECODimplexReceiver:
			case ECOGlamoxPlug:
			case ECOThermostatSI416A:
			{
				reductionModeFrostButton.setVisibility(View.GONE);
				break;
			}
			case CTMmTouchOne:
			{
				if (isRegulator)
				{
					reductionModeView.setVisibility(View.GONE);
				}
				else
				{
					reductionModeView.setVisibility(View.VISIBLE);
					// In anti-freeze mode the off button is hidden
					if (entity.getPropertyAsBool("antifreeze_mode"))
					{
						reductionModeOffButton.setVisibility(View.GONE);
					}
					else
					{
						// Otherwise the frost button is hidden
						reductionModeFrostButton.setVisibility(View.GONE);
					}
				}
				break;
			}
			case ECOThermostatEP:
			{
				reductionModeFrostButton.setVisibility(View.GONE);
				break;
			}
		}

		// Local class with one instance per button. Each instance holds the string that its button
		// sets. All instances share newReductionModeValue and repaint all three buttons together.
		class ReductionModeHandler implements View.OnClickListener
		{
			private String value;


			ReductionModeHandler(String value)
			{
				this.value = value;
			}

			private void setColors()
			{
				int activeColor = ContextCompat.getColor(context, R.color.eco);
				int inactiveColor = Color.parseColor("#999999");

				boolean isOff = newReductionModeValue.equals("off");
				boolean isFrost = newReductionModeValue.equals("anti_freeze");
				boolean isEco = newReductionModeValue.equals("eco");

				// Index 0 of getCompoundDrawables() is the left drawable, so each button needs one
				// in its layout. mutate() keeps the tint from leaking into other views that share
				// the same drawable.
				reductionModeOffButton.getCompoundDrawables()[0].mutate().setColorFilter(isOff ? activeColor : inactiveColor, PorterDuff.Mode.SRC_IN);
				reductionModeOffButton.setTextColor(isOff ? activeColor : inactiveColor);
				reductionModeOffButton.setTypeface(isOff ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

				reductionModeFrostButton.getCompoundDrawables()[0].mutate().setColorFilter(isFrost ? activeColor : inactiveColor, PorterDuff.Mode.SRC_IN);
				reductionModeFrostButton.setTextColor(isFrost ? activeColor : inactiveColor);
				reductionModeFrostButton.setTypeface(isFrost ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

				reductionModeEcoButton.getCompoundDrawables()[0].mutate().setColorFilter(isEco ? activeColor : inactiveColor, PorterDuff.Mode.SRC_IN);
				reductionModeEcoButton.setTextColor(isEco ? activeColor : inactiveColor);
				reductionModeEcoButton.setTypeface(isEco ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			}

			/**
			 * For three product codes, choosing "off" shows a standby warning first unless its
			 * preference hides it. Those codes also set the AppData refresh flag, while every
			 * other code clears it.
			 */
			@Override
			public void onClick(View v)
			{
				// For these devices the standby warning is shown only when "off" is selected
				switch (productCode)
				{
					case ECODimplexReceiver:
						if (value.equals("off") && !AppPrefs.getStandbyModeWarningDimplexHidden())
							showDialog();
						else
							setValuesAndColors(true);
						break;
					case ECOGlamoxPlug:
						if (value.equals("off") && !AppPrefs.getStandbyModeWarningGlamoxHidden())
							showDialog();
						else
							setValuesAndColors(true);
						break;
					case ECOThermostatEP:
						if (value.equals("off") && !AppPrefs.getStandbyModeWarningThermostatEPHidden())
							showDialog();
						else
							setValuesAndColors(true);
						break;
					default:
						setValuesAndColors(false);
						break;
				}
			}

			/**
			 * Applies the choice and records whether goBack should refresh AppData. A later click
			 * on a default-code device sets the flag back to false.
			 */
			private void setValuesAndColors(boolean shouldUpdateAppData)
			{
				newReductionModeValue = value;
				shouldUpdateAppDataWhenReturning = shouldUpdateAppData;
				setColors();
			}

			private void showDialog()
			{
				Drawable warningIcon = ContextCompat.getDrawable(context, R.drawable.ic_warning_black_36dp);
				if (warningIcon != null)
				{
					warningIcon.setColorFilter(ContextCompat.getColor(context, R.color.secured), PorterDuff.Mode.SRC_IN);
				}

				// Only the three product codes that reach showDialog get a key, so the null
				// default is never looked up through that path.
				String descriptionKey = null;
				switch (productCode)
				{
					case ECODimplexReceiver:
						descriptionKey = "dialog_message_dimplex_standby_warning";
						break;
					case ECOGlamoxPlug:
						descriptionKey = "dialog_message_glamox_standby_warning";
						break;
					case ECOThermostatEP:
						descriptionKey = "dialog_message_thermostat_ep_standby_warning";
						break;
				}

				// OK applies the value. Cancel changes nothing. Do-not-show-again only stores the
				// preference without applying the choice, so the user clicks once more, and that
				// click skips the dialog.
				new AlertDialog.Builder(context, R.style.RemoveDeviceAlertDialogTheme)
						.setTitle(TranslationData.t("dialog_title_standby_warning"))
						.setMessage(TranslationData.t(descriptionKey))
						.setIcon(warningIcon)
						.setPositiveButton(TranslationData.t("ok"), (dialog, which) ->
						{
							setValuesAndColors(true);
						})
						.setNegativeButton(TranslationData.t("cancel"), (dialog, which) ->
						{
						})
						.setNeutralButton(TranslationData.t("do_not_show_again"), (dialog, which) ->
						{
							switch (productCode)
							{
								case ECODimplexReceiver:
									AppPrefs.setStandbyModeWarningDimplexHidden(true);
									break;
								case ECOGlamoxPlug:
									AppPrefs.setStandbyModeWarningGlamoxHidden(true);
									break;
								case ECOThermostatEP:
									AppPrefs.setStandbyModeWarningThermostatEPHidden(true);
									break;
							}
						})
						.show();
			}
		}

		// setColors is called after construction so the initial highlight matches the stored value
		// before any click.
		final ReductionModeHandler offHandler = new ReductionModeHandler("off");
		offHandler.setColors();

		final ReductionModeHandler frostHandler = new ReductionModeHandler("anti_freeze");
		frostHandler.setColors();

		final ReductionModeHandler ecoHandler = new ReductionModeHandler("eco");
		ecoHandler.setColors();

		reductionModeOffButton.setOnClickListener(offHandler);
		reductionModeFrostButton.setOnClickListener(frostHandler);
		reductionModeEcoButton.setOnClickListener(ecoHandler);
	}

	/**
	 * These switches write AppPrefs immediately instead of going through generateChanges, so they
	 * never cause the save prompt and need no network.
	 */
	private void setupLog()
	{
		View a = inflater.inflate(R.layout.view_log_settings, parentLayout);

		TextView title = a.findViewById(R.id.log_title);
		SwitchCompat hidePointsSwitch = a.findViewById(R.id.log_points_switch);
		SwitchCompat curvedSwitch = a.findViewById(R.id.log_curved_switch);
		TextView hidePointsInfoText = a.findViewById(R.id.log_points_info_text);
		TextView curvedInfoText = a.findViewById(R.id.log_curved_info_text);

		title.setText(TranslationData.t("log"));
		hidePointsInfoText.setText(TranslationData.t("hide_points"));
		curvedInfoText.setText(TranslationData.t("curved_graphs"));

		hidePointsSwitch.setChecked(AppPrefs.getLogSettingsEnergyControllerHidePoints());
		curvedSwitch.setChecked(AppPrefs.getLogSettingsEnergyControllerCurvedGraph());

		hidePointsSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
				AppPrefs.setLogSettingsEnergyControllerHidePoints(isChecked));
		curvedSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
				AppPrefs.setLogSettingsEnergyControllerCurvedGraph(isChecked));
	}

	private void setupSwitchPulse(Property pulseModeProperty)
	{
		View a = inflater.inflate(R.layout.row_settings_switch_pulse, parentLayout);

		TextView title = a.findViewById(R.id.pulse_label);
		TextView helpText = a.findViewById(R.id.pulse_info_text);
		pulseSwitch = a.findViewById(R.id.pulse_switch);

		final View durationView = a.findViewById(R.id.duration_view);
		TextView durationTitle = a.findViewById(R.id.duration_label);
		final AutoRepeatButton durationDownButton = a.findViewById(R.id.duration_down_button);
		final AutoRepeatButton durationUpButton = a.findViewById(R.id.duration_up_button);
		final TextView durationValueTextView = a.findViewById(R.id.duration_value_text_view);

		title.setText(TranslationData.t("pulse_mode"));
		durationTitle.setText(TranslationData.t("duration"));
		helpText.setText(TranslationData.t("help_device_settings_pulse_mode"));

		// newPulseModeSwitchValue stays null until the switch is toggled, and generateChanges
		// skips switch_pulse_mode while it is null.
		boolean isChecked = pulseModeProperty.getBooleanValue();
		durationView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		pulseSwitch.setChecked(isChecked);
		pulseSwitch.setOnCheckedChangeListener((buttonView, isChecked1) -> {
			// Switching pulse on while the thermostat is on shows a dialog whose OK or cancel sets
			// pulse back to off. That setChecked re-enters this listener with false, so it records
			// "0" and hides the duration.
			if (thermostatSwitch != null && isChecked1 && thermostatSwitch.isChecked())
			{
				new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
						.setTitle(TranslationData.t("disable_thermostat_mode_first_title"))
						.setMessage(TranslationData.t("disable_thermostat_mode_first_warning"))
						.setPositiveButton(TranslationData.t("ok"), (dialog, which) -> pulseSwitch.setChecked(false))
						.setOnCancelListener(dialog -> pulseSwitch.setChecked(false))
						.show();
			}

			newPulseModeSwitchValue = isChecked1 ? "1" : "0";
			durationView.setVisibility(isChecked1 ? View.VISIBLE : View.GONE);
		});

		Property userValueProperty = entity.getProperty("switch_pulse_user_value");
		// The duration stepper is built whether or not pulse mode is on. Only its container
		// visibility follows the switch.
		pulseTimeStepper = new Stepper(entity, userValueProperty, Stepper.StepperType.PULSE_DURATION, durationValueTextView, durationUpButton, durationDownButton, 1);

		pulseTimeStepper.setOnValueChangedListener((value, type) ->
		{
			pulseDurationValue = (int) value;
			lastClickedStepperType = type;
		});
	}

	private void setupBluetoothTesting()
	{
		// The cast throws ClassCastException for non-Bluetooth entities. The null check only
		// covers a null entity, and a missing BluetoothDevice also skips the row.
		BluetoothEntity device = (BluetoothEntity) entity;
		if (device == null)
		{
			return;
		}
		BluetoothDevice btDevice = device.getBluetoothDevice();
		if (btDevice == null)
		{
			return;
		}

		View a = inflater.inflate(R.layout.row_settings_bluetooth_testing, parentLayout);

		TextView title = a.findViewById(R.id.bluetooth_testing_label);
		View button = a.findViewById(R.id.test_button);
		TextView macAddressTitle = a.findViewById(R.id.mac_address_label);
		TextView macAddress = a.findViewById(R.id.mac_address_text);

		String macText = btDevice.getAddress();
		macAddress.setText(macText);

		// The test button asks the Bluetooth service for the device's installation name.
		button.setOnClickListener(v -> BluetoothClient.getInstance().getService().getInstallationName(btDevice));
	}

	private void setupGatewayPosition()
	{
		View a = inflater.inflate(R.layout.row_settings_gateway_position, parentLayout);

		RelativeLayout titleView = a.findViewById(R.id.gateway_position_title_view);
		TextView title = a.findViewById(R.id.gateway_position_label);
		TextView infoText = a.findViewById(R.id.gateway_position_info_text);

		RelativeLayout contentView = a.findViewById(R.id.gateway_position_content_view);

		RelativeLayout latView = a.findViewById(R.id.lat_view);
		TextView latLabel = a.findViewById(R.id.lat_label);
		TextView latValue = a.findViewById(R.id.lat_value);

		RelativeLayout lonView = a.findViewById(R.id.lon_view);
		TextView lonLabel = a.findViewById(R.id.lon_label);
		TextView lonValue = a.findViewById(R.id.lon_value);

		View positionButton = a.findViewById(R.id.position_button);
		RelativeLayout main_view = positionButton.findViewById(R.id.main_view);
		ImageView main_icon = positionButton.findViewById(R.id.main_icon);
		TextView main_text = positionButton.findViewById(R.id.main_text);
		ProgressBar progressBar = positionButton.findViewById(R.id.progress_bar);

		// Format texts
		title.setText(TranslationData.t("gateway_position"));
		infoText.setText(TranslationData.t("help_device_settings_gateway_position"));
		main_text.setText(TranslationData.t("update_position"));
		latLabel.setText(TranslationData.t("latitude"));
		lonLabel.setText(TranslationData.t("longitude"));

		// Coordinates come from the shared Weather object, which must be non-null here. A value of
		// exactly 0.0 is shown as not_set, whether it came from the default or is a real zero
		// coordinate.
		Weather weather = AppData.getInstance().getWeather();
		double latitude = weather.getPropertyAsDouble("user_latitude", 0.0);
		double longitude = weather.getPropertyAsDouble("user_longitude", 0.0);
		latValue.setText(latitude == 0 ? TranslationData.t("not_set") : ("" + latitude));
		lonValue.setText(longitude == 0 ? TranslationData.t("not_set") : ("" + longitude));

		// Opens the map with the Weather object as it is at click time, which can be newer than
		// the one read above.
		positionButton.setOnClickListener(v ->
		{
			MapFragment fragment = new MapFragment();
			fragment.setWeather(AppData.getInstance().getWeather());
			Navigator.replaceFragment(getFragmentManager(), fragment, "MAP_FRAGMENT");
		});

		main_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_crosshairs_gps_black_24dp));
		main_icon.setColorFilter(ContextCompat.getColor(context, R.color.text));
	}

	private void setupAdvanced()
	{
		View a = inflater.inflate(R.layout.row_settings_advanced, parentLayout);
		View advancedView = a.findViewById(R.id.advanced_view);

		TextView title = a.findViewById(R.id.more_label);

		View hideButton = a.findViewById(R.id.hide_button);
		TextView hideTitle = a.findViewById(R.id.hide_text);
		TextView removeBluetoothDeviceHelpText = a.findViewById(R.id.remove_bluetooth_device_text);

		View removeButton = a.findViewById(R.id.remove_button);
		TextView removeTitle = a.findViewById(R.id.remove_text);

		title.setText(TranslationData.t("more"));
		hideTitle.setText(TranslationData.t("select_visible_devices"));
		removeBluetoothDeviceHelpText.setText(TranslationData.t("help_device_settings_remove_bluetooth_device"));

		// First hide both, and then configure them after
		removeButton.setVisibility(View.GONE);
		// Hiding first means an entity that matches none of the branches below shows neither
		// button. advancedView itself changes visibility only in the Controller branch.
		hideButton.setVisibility(View.GONE);

		// Only show the remove button, for devices, groups, Bluetooth and week programs
		if (entity instanceof Device || entity instanceof Group || entity instanceof BluetoothEntity || entity instanceof CloudWeekProgram)
		{
			if (entity instanceof Group)
			{
				removeTitle.setText(TranslationData.t("remove_group"));
			}
			else if (entity instanceof CloudWeekProgram)
			{
				removeTitle.setText(TranslationData.t("remove_week_program"));
			}
			else
			{
				removeTitle.setText(TranslationData.t("remove_device"));
			}
			removeButton.setVisibility(View.VISIBLE);
			// Once a removal has set shouldDeleteEntity, further taps are ignored, so a second
			// removal request cannot start while the first runs.
			removeButton.setOnClickListener(v ->
			{
				// If we already set it for deletion, this will not be called
				if (!shouldDeleteEntity)
				{
					showRemoveDialog();
				}
			});
		}
		else
		{
			removeButton.setVisibility(View.GONE);
		}

		// The Bluetooth help text is only shown for Bluetooth entities
		if (entity.isBlue())
		{
			removeBluetoothDeviceHelpText.setVisibility(View.VISIBLE);
		}
		else
		{
			removeBluetoothDeviceHelpText.setVisibility(View.GONE);
		}

		// Only show the hide button for the controller
		if (entity instanceof Controller)
		{
			// The hide button, and for a controller the whole advanced area, appears only when
			// allow_user_hide_devices reads true.
			Property hideDeviceProperty = entity.getProperty("allow_user_hide_devices");
			if (hideDeviceProperty != null &&
					hideDeviceProperty.getBooleanValue())
			{
				hideButton.setOnClickListener(v ->
				{
					HideDevicesFragment hideDevicesFragment = new HideDevicesFragment();
					Navigator.replaceFragment(getFragmentManager(), hideDevicesFragment, "HIDE_DEVICES_FRAGMENT");
				});
				advancedView.setVisibility(View.VISIBLE);
				hideButton.setVisibility(View.VISIBLE);
			}
			else
			{
				advancedView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Groups are removed through the normal save path, week programs through CloudWeekManager, and
	 * other devices through the Bluetooth or gateway path chosen by isBlue. Every confirm path
	 * first sets shouldDeleteEntity, so goBack later pops to the main screen.
	 */
	private void showRemoveDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);

		if (entity instanceof Group)
		{
			builder.setTitle(TranslationData.t("remove_group"))
					.setMessage(TranslationData.t("remove_group_warning"))
					.setPositiveButton(android.R.string.ok, (dialog, which) ->
					{
						// saveClicked then runs generateChanges, whose group branch sees
						// shouldDeleteEntity and queues the member-clearing actions.
						shouldDeleteEntity = true;
						saveClicked();
					})
					.setNegativeButton(android.R.string.cancel, null);

			builder.show();
		}
		else if (entity instanceof CloudWeekProgram)
		{
			builder.setTitle(TranslationData.t("remove_week_program_warning_title"))
					.setMessage(TranslationData.t("remove_week_program_warning_message"))
					.setPositiveButton(android.R.string.ok, (dialog, which) -> {
						shouldDeleteEntity = true;
						saveProgressView.setVisibility(View.VISIBLE);
						saveProgressBar.setVisibility(View.VISIBLE);
						saveProgressTextView.setText(TranslationData.t("removing_week_program"));

						// The overlay shows progress while deleting. On success, AppData is
						// refreshed and the screen closes after 1000 ms. On error, the error is
						// shown and AppData is refreshed, but the screen stays open.
						new CloudWeekManager(new CloudWeekManagerCallback() {
							@Override
							public void onSuccess() {
								saveProgressTextView.setText(TranslationData.t("week_program_removed"));
								saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.on));
								saveProgressBar.setVisibility(View.GONE);
								AppData.getInstance().update(null);
								new Handler().postDelayed(() -> goBack(), 1000);
							}

							@Override
							public void onError(String response) {
								saveProgressTextView.setText(TranslationData.t("error_try_again"));
								saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.secured));
								saveProgressBar.setVisibility(View.GONE);
								AppData.getInstance().update(null);
							}
						}).deleteCloudWeekProgram(((CloudWeekProgram) entity).getId());
					})
					.setNegativeButton(android.R.string.cancel, null);

			builder.show();
		}
		else
		{
			// The warning drawable is assumed to exist, because setColorFilter is called on it
			// without a null check.
			Drawable warningIcon = ContextCompat.getDrawable(context, R.drawable.ic_warning_black_48dp);
			warningIcon.setColorFilter(ContextCompat.getColor(context, R.color.secured), PorterDuff.Mode.SRC_IN);

			AlertDialog.Builder devicesBuilder = new AlertDialog.Builder(getActivity(), R.style.RemoveDeviceAlertDialogTheme);

			if (isBlue)
			{
				removeBleDevice(warningIcon, devicesBuilder);
			}
			else
			{
				removeBpapiDevice(warningIcon, devicesBuilder);
			}
		}
	}

	/**
	 * Gateway devices are removed by setting not_visible_at_gateway to "1". When the service calls
	 * back without an error, the device is dropped from AppData and the screen closes after one
	 * second.
	 */
	private void removeBpapiDevice(Drawable warningIcon, AlertDialog.Builder builder)
	{
		String message;
		// The entity's charger flag selects a different warning message. The remove action is the
		// same in both cases.
		boolean isZaptec = entity.isZaptecCharger();
		if (isZaptec)
		{
			message = TranslationData.t("remove_zaptec_charger_message");
		}
		else
		{
			message = TranslationData.t("remove_device_message");
		}
		builder.setTitle(TranslationData.t("remove_device_title"))
				.setMessage(message)
				.setIcon(warningIcon)
				.setPositiveButton(TranslationData.t("i_understand_remove_my_device"), (dialog, which) ->
				{
					shouldDeleteEntity = true;
					// The progress overlay is shown after the request is started. On error, the
					// deletion flag is cleared so the remove button works again. On success, the
					// device leaves AppData before the delayed close.
					PropertyService propertyService = new PropertyService((arr, err) ->
					{
						if (err != null)
						{
							shouldDeleteEntity = false;
							saveProgressTextView.setText(TranslationData.t("error_try_again"));
							saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.secured));
							saveProgressBar.setVisibility(View.GONE);
							return;
						}
						AppData.getInstance().removeDeviceWithId(entity.getId());
						saveProgressTextView.setText(TranslationData.t("device_removed"));
						saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.on));
						saveProgressBar.setVisibility(View.GONE);

						// this::goBack inside the lambda refers to the fragment, so the close goes
						// through the override below and pops the back stack.
						new Handler().postDelayed(this::goBack, 1000);
					});
					// Removal from the gateway is a property write of "1" to
					// not_visible_at_gateway, not a separate delete call.
					propertyService.setEntityProperty(entity, "not_visible_at_gateway", "1", EntityType.GENERIC);
					saveProgressView.setVisibility(View.VISIBLE);
					saveProgressBar.setVisibility(View.VISIBLE);
					saveProgressTextView.setText(TranslationData.t("removing_device"));
				})
				.setNegativeButton(android.R.string.cancel, null);

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Success is shown at once without waiting for the service, and the screen closes 1000 ms
	 * after removeDevice is called.
	 */
	private void removeBleDevice(Drawable warningIcon, AlertDialog.Builder builder)
	{
		builder.setTitle(TranslationData.t("remove_device_title"))
				.setMessage(TranslationData.t("remove_ble_device_message"))
				.setIcon(warningIcon)
				.setPositiveButton(TranslationData.t("i_understand_remove_my_device"), (dialog, which) ->
				{
					shouldDeleteEntity = true;
					BluetoothClient.getInstance().getService().removeDevice((BluetoothEntity) entity);
					new Handler().postDelayed(this::goBack, 1000);
					saveProgressTextView.setText(TranslationData.t("device_removed"));
					saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.on));
					saveProgressBar.setVisibility(View.GONE);
					saveProgressView.setVisibility(View.VISIBLE);
				})
				.setNegativeButton(android.R.string.cancel, null);

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Compares each pending value with its stored property and queues one action per difference.
	 * Unset pending values (null strings or Integer.MIN_VALUE) are skipped. The battery, power,
	 * input-state, temperature and humidity switch values are dereferenced without a null check,
	 * which is sound because setupNotifications seeds each of them whenever its property exists.
	 */
	@Override
	public void generateChanges()
	{
		Property nameProperty = entity.getProperty("best_effort_name");
		if (nameProperty != null &&
				!newNameValue.equals(nameProperty.getValue()) &&
				!newNameValue.equals(""))
		{
			addActionForEntity(entity, "best_effort_name", newNameValue);
		}

		// newAlarmMessageValue is compared here with rs485_notification_message and further down
		// with alarm_notification_message, because both alarm rows write the same field.
		Property alarmPropertyMessage = entity.getProperty("rs485_notification_message");
		if (alarmPropertyMessage != null)
		{
			if (newAlarmMessageValue != null &&
					!newAlarmMessageValue.equals(alarmPropertyMessage.getValue()))
			{
				addActionForEntity(entity, "rs485_notification_message", newAlarmMessageValue);
			}
		}

		Property alarmPropertyInvertMode = entity.getProperty("rs485_invert_notification_mode");
		if (alarmPropertyInvertMode != null)
		{
			if (newAlarmInvertSwitchValue != null &&
					!newAlarmInvertSwitchValue.equals(alarmPropertyInvertMode.getValue()))
			{
				addActionForEntity(entity, "rs485_invert_notification_mode", newAlarmInvertSwitchValue);
			}
		}

		Property gec3AlarmPropertyMode = entity.getProperty("alarm_notification_mode");
		if (gec3AlarmPropertyMode != null)
		{
			if (newAlarmNotificationModeSwitchValue != null &&
					!newAlarmNotificationModeSwitchValue.equals(gec3AlarmPropertyMode.getValue()))
			{
				addActionForEntity(entity, "alarm_notification_mode", newAlarmNotificationModeSwitchValue);
			}
		}

		Property gec3AlarmPropertyMessage = entity.getProperty("alarm_notification_message");
		if (gec3AlarmPropertyMessage != null)
		{
			if (newAlarmMessageValue != null &&
					!newAlarmMessageValue.equals(gec3AlarmPropertyMessage.getValue()))
			{
				addActionForEntity(entity, "alarm_notification_message", newAlarmMessageValue);
			}
		}

		Property gec3AlarmPropertyInvert = entity.getProperty("alarm_invert_notification_mode");
		if (gec3AlarmPropertyInvert != null)
		{
			if (newAlarmInvertSwitchValue != null &&
					!newAlarmInvertSwitchValue.equals(gec3AlarmPropertyInvert.getValue()))
			{
				addActionForEntity(entity, "alarm_invert_notification_mode", newAlarmInvertSwitchValue);
			}
		}

		Property thermostatProperty = entity.getProperty("switch_thermostat_active");
		if (thermostatProperty != null)
		{
			if (newSwitchThermostatActiveValue != null &&
					!newSwitchThermostatActiveValue.equals(thermostatProperty.getValue()))
			{
				addActionForEntity(entity, "switch_thermostat_active", newSwitchThermostatActiveValue);
			}
		}

		Property reductionModeProperty = entity.getProperty("switch_reduction_mode");
		if (reductionModeProperty != null)
		{
			if (!entity.getProductCode().equals(ProductCode.CTMmTouchOne))
			{
				// Skips the same product code as setupView, which never seeds
				// newReductionModeValue for it.
				if (!newReductionModeValue.equals(reductionModeProperty.getValue()))
				{
					addActionForEntity(entity, "switch_reduction_mode", newReductionModeValue);
				}
			}
		}

		Property batteryNotificationModeProperty = entity.getProperty("battery_notification_mode");
		if (batteryNotificationModeProperty != null)
		{
			if (!newBatteryNotificationSwitchValue.equals(batteryNotificationModeProperty.getValue()))
			{
				addActionForEntity(entity, "battery_notification_mode", newBatteryNotificationSwitchValue);
			}
		}

		Property powerNotificationModeProperty = entity.getProperty("power_notification_mode");
		if (powerNotificationModeProperty != null)
		{
			if (!newPowerNotificationSwitchValue.equals(powerNotificationModeProperty.getValue()))
			{
				addActionForEntity(entity, "power_notification_mode", newPowerNotificationSwitchValue);
			}
		}

		Property powerVoltageNotificationUserSettingProperty = entity.getProperty("power_voltage_notification_user_setting");
		if (powerVoltageNotificationUserSettingProperty != null)
		{
			if (!newPowerVoltageNotificationUserSettingSwitchValue.equals(powerVoltageNotificationUserSettingProperty.getValue()))
			{
				addActionForEntity(entity, "power_voltage_notification_user_setting", newPowerVoltageNotificationUserSettingSwitchValue);
			}

			Property maxProperty = entity.getProperty("power_voltage_max");
			// Exact double comparison: a stored 230.0 and a pending 230.0 queue nothing, while any
			// other pending value is sent through String.valueOf, for example "231.0".
			if (maxProperty != null &&
					highPowerVoltageValue != Integer.MIN_VALUE &&
					maxProperty.getDoubleValue() != highPowerVoltageValue)
			{
				addActionForEntity(entity, "power_voltage_max", String.valueOf(highPowerVoltageValue));
			}

			Property minProperty = entity.getProperty("power_voltage_min");
			if (minProperty != null &&
					lowPowerVoltageValue != Integer.MIN_VALUE &&
					minProperty.getDoubleValue() != lowPowerVoltageValue
			)
			{
				addActionForEntity(entity, "power_voltage_min", String.valueOf(lowPowerVoltageValue));
			}
		}

		Property inputStateNotificationModeProperty = entity.getProperty("input_state_notification_mode");
		if (inputStateNotificationModeProperty != null)
		{
			if (!newInputStateNotificationSwitchValue.equals(inputStateNotificationModeProperty.getValue()))
			{
				addActionForEntity(entity, "input_state_notification_mode", newInputStateNotificationSwitchValue);
			}
		}

		Property inputStateNotificationUserSettingProperty = entity.getProperty("input_state_notification_user_setting");
		if (inputStateNotificationUserSettingProperty != null)
		{
			if (!newInputStateNotificationUserSettingSwitchValue.equals(inputStateNotificationUserSettingProperty.getValue()))
			{
				addActionForEntity(entity, "input_state_notification_user_setting", newInputStateNotificationUserSettingSwitchValue);
			}
		}

		Property temperatureNotificationProperty = entity.getProperty("temperature_notification_user_setting");
		if (temperatureNotificationProperty != null)
		{
			if (!newNotificationsSwitchValue.equals(temperatureNotificationProperty.getValue()))
			{
				addActionForEntity(entity, "temperature_notification_user_setting", newNotificationsSwitchValue);
			}

			Property maxTempProperty = entity.getProperty("temperature_max");
			// Temperature limits are compared as ints, so an untouched stepper (MIN_VALUE) and an
			// unchanged value both leave temperature_max alone.
			if (maxTempProperty != null &&
					highTempValue != Integer.MIN_VALUE &&
					maxTempProperty.getIntegerValue() != highTempValue)
			{
				addActionForEntity(entity, "temperature_max", String.valueOf(highTempValue));
			}

			Property minTempProperty = entity.getProperty("temperature_min");
			if (minTempProperty != null &&
					lowTempValue != Integer.MIN_VALUE &&
					minTempProperty.getIntegerValue() != lowTempValue
			)
			{
				addActionForEntity(entity, "temperature_min", String.valueOf(lowTempValue));
			}

		}

		Property humidityNotificationProperty = entity.getProperty("humidity_notification_mode");
		if (humidityNotificationProperty != null)
		{
			if (!newHumidityNotificationsSwitchValue.equals(humidityNotificationProperty.getValue()))
			{
				addActionForEntity(entity, "humidity_notification_mode", newHumidityNotificationsSwitchValue);
			}

			Property maxTempProperty = entity.getProperty("humidity_notification_max");
			if (maxTempProperty != null &&
					highHumidityValue != Integer.MIN_VALUE &&
					maxTempProperty.getIntegerValue() != highHumidityValue)
			{
				addActionForEntity(entity, "humidity_notification_max", String.valueOf(highHumidityValue));
			}

			Property minTempProperty = entity.getProperty("humidity_notification_min");
			if (minTempProperty != null &&
					lowHumidityValue != Integer.MIN_VALUE &&
					minTempProperty.getIntegerValue() != lowHumidityValue)
			{
				addActionForEntity(entity, "humidity_notification_min", String.valueOf(lowHumidityValue));
			}

		}

		Property pulseModeSwitchProperty = entity.getProperty("switch_pulse_mode");
		if (pulseModeSwitchProperty != null)
		{
			// The pulse duration is compared even when the pulse switch was never toggled, so
			// editing only the duration still queues switch_pulse_user_value.
			if (newPulseModeSwitchValue != null &&
					!newPulseModeSwitchValue.equals(pulseModeSwitchProperty.getValue()))
			{
				addActionForEntity(entity, "switch_pulse_mode", newPulseModeSwitchValue);
			}

			Property userValueProperty = entity.getProperty("switch_pulse_user_value");
			if (userValueProperty != null &&
					pulseDurationValue != Integer.MIN_VALUE &&
					userValueProperty.getIntegerValue() != pulseDurationValue)
			{
				addActionForEntity(entity, "switch_pulse_user_value", String.valueOf(pulseDurationValue));
			}
		}

		// Group removal is expressed as property writes: members emptied, is_visible_when_empty
		// set to "0" and user_position_home set to "-1". The local member list is cleared first so
		// the in-memory group matches what is sent.
		if (entity instanceof Group && shouldDeleteEntity)
		{
			Group group = (Group) entity;
			group.setMemberNodeIds(new ArrayList<>());
			addActionForEntity(group, "members", "");
			addActionForEntity(group, "is_visible_when_empty", "0");
			addActionForEntity(group, "user_position_home", "-1");

			// Only when using software groups do we want to remove the entity locally
			if (useSoftwareGroups)
			{
				AppData.getInstance().removeGroupWithId(group.getId());
			}
		}

		Property riseTimeProperty = entity.getProperty("astroswitch_risetime");
		if (riseTimeProperty != null &&
				riseTimeValue != Integer.MIN_VALUE &&
				riseTimeProperty.getIntegerValue() != riseTimeValue)
		{
			addActionForEntity(entity, "astroswitch_risetime", String.valueOf(riseTimeValue));
		}

		Property setTimeProperty = entity.getProperty("astroswitch_settime");
		if (setTimeProperty != null &&
				setTimeValue != Integer.MIN_VALUE &&
				setTimeProperty.getIntegerValue() != setTimeValue)
		{
			addActionForEntity(entity, "astroswitch_settime", String.valueOf(setTimeValue));
		}
		Property regulationTypeProperty = entity.getProperty("regulation_type");
		if (regulationTypeProperty != null)
		{
			if (newRegulationTypeValue != null &&
					!newRegulationTypeValue.equals(regulationTypeProperty.getValue()) &&
					!newRegulationTypeValue.equals(""))
			{
				addActionForEntity(entity, "regulation_type", newRegulationTypeValue);
			}
		}

		// The view is non-null only when setupExpensiveHourAvoidance ran. Its active flag is
		// compared as a boolean and written as "1"/"0".
		if (expensiveHourAvoidanceSettingsView != null)
		{
			boolean oldExpensiveHourAvoidanceActive = entity.getPropertyAsBool("ams_expensive_hour_avoidance_active");
			boolean newExpensiveHourAvoidanceActive = expensiveHourAvoidanceSettingsView.getExpensiveHourAvoidanceActiveNewValue();
			if (newExpensiveHourAvoidanceActive != oldExpensiveHourAvoidanceActive)
			{
				addActionForEntity(entity, "ams_expensive_hour_avoidance_active", (newExpensiveHourAvoidanceActive ? "1" : "0"));
			}
			String oldPowerRegion = entity.getPropertyAsString("ams_power_region");
			String newPowerRegion = expensiveHourAvoidanceSettingsView.getPowerRegionNewValue();
			// A power region is sent only when it changed and is neither empty nor the
			// set_power_region value.
			if (!newPowerRegion.equals(oldPowerRegion) &&
					!newPowerRegion.equals("") &&
					!newPowerRegion.equals("set_power_region"))
			{
				addActionForEntity(entity, "ams_power_region", newPowerRegion);
			}
		}

		// switch_mode_program is read only for Bluetooth entities, and its value is used only when
		// a pending value exists.
		if (isBlue)
		{
			Property programSwitchProperty = entity.getProperty("switch_mode_program");
			if (newProgramSwitchValue != null &&
					!newProgramSwitchValue.equals(programSwitchProperty.getValue()))
			{
				addActionForEntity(entity, "switch_mode_program", newProgramSwitchValue);
			}
		}
	}

	/**
	 * Based on the eco/comfort temperatures, the min/max temperature limits and the last stepper
	 * type that was pressed, the function determines whether or not to show the "high/low limit"
	 * warning box. The box is only shown if the "temperature notifications" and "thermostat"
	 * settings are both set ON.
	 *
	 * @param ecoProperty eco temperature property
	 * @param comfortProperty comfort temperature property
	 * @param minProperty minimum temperature property
	 * @param maxProperty maximum temperature property
	 */
	private void handleStepperWarningBox(Property ecoProperty, Property comfortProperty, Property minProperty, Property maxProperty)
	{
		// Array with user mode temperatures (eco and comfort)
		int[] modeTemperatures = new int[2];
		// A missing eco or comfort property leaves 0 in its slot, and that 0 still takes part in
		// the limit checks below. Pending values win over stored ones once set.
		if (ecoProperty != null)
		{
			modeTemperatures[0] = ecoTempValue == Integer.MIN_VALUE ? ecoProperty.getIntegerValue() : ecoTempValue;
		}
		if (comfortProperty != null)
		{
			modeTemperatures[1] = comfortTempValue == Integer.MIN_VALUE ? comfortProperty.getIntegerValue() : comfortTempValue;
		}
		// Value to check for low limit (min)
		int temperatureLowLimit = Integer.MIN_VALUE;
		// A missing limit property keeps MIN_VALUE, which turns that limit's check off entirely.
		if (minProperty != null)
		{
			temperatureLowLimit = lowTempValue == Integer.MIN_VALUE ? minProperty.getIntegerValue() : lowTempValue;
		}
		// Value to check for high limit (max)
		int temperatureHighLimit = Integer.MIN_VALUE;
		if (maxProperty != null)
		{
			temperatureHighLimit = highTempValue == Integer.MIN_VALUE ? maxProperty.getIntegerValue() : highTempValue;
		}

		// The on/off check reads the stored notification and thermostat properties, not the
		// pending switch values, so toggling either switch on this screen does not change whether
		// warnings appear.
		Property notificationsProperty = entity.getProperty("temperature_notification_user_setting");
		Property switchThermostatActiveProperty = entity.getProperty("switch_thermostat_active");
		if (notificationsProperty == null || switchThermostatActiveProperty == null)
		{
			return;
		}

		boolean temperatureNotificationChecked = notificationsProperty.getBooleanValue();
		boolean thermostatAutoModeChecked = switchThermostatActiveProperty.getBooleanValue();

		// Show the warning box if BOTH thermostat and temperature notifications are "on"
		if (temperatureNotificationChecked && thermostatAutoModeChecked)
		{
			// Eco is checked before comfort, and the low check comes before the high check for
			// each. The first hit breaks the loop, so one call shows at most one dialog. For
			// example, eco 18 with minimum 10 passes (difference 8). Comfort 22 with maximum 24
			// has a difference of 2, which is 3 or less, so the high warning shows unless the last
			// stepper was ECO.
			for (int i = 0; i < 2; i++)
			{
				int tempToCheck = modeTemperatures[i];

				// Low limit is above the mode temperature or within 3 degrees of it
				if (temperatureLowLimit != Integer.MIN_VALUE &&
						(temperatureLowLimit > tempToCheck || Math.abs(temperatureLowLimit - tempToCheck) <= 3))
				{
					// The low warning is suppressed when the last stepper was COMFORT, but the
					// loop still stops here, so the high limit is not checked in that call.
					if (lastClickedStepperType != Stepper.StepperType.COMFORT)
					{
						showStepperWarningBox(true);
					}
					break;
				}
				// High limit is below the mode temperature or within 3 degrees of it
				else if (temperatureHighLimit != Integer.MIN_VALUE &&
						(temperatureHighLimit < tempToCheck || Math.abs(temperatureHighLimit - tempToCheck) <= 3))
				{
					if (lastClickedStepperType != Stepper.StepperType.ECO)
					{
						showStepperWarningBox(false);
					}
					break;
				}
			}
		}
	}

	/**
	 * Shows the low or high limit warning dialog with a warning icon.
	 *
	 * @param lowerLimit true for the low limit warning; false for the high limit warning
	 */
	private void showStepperWarningBox(boolean lowerLimit)
	{
		Drawable icon;
		AlertDialog.Builder builder;

		// Both branches build the same kind of dialog with different theme, tint and texts: eco
		// colour for the low limit and comfort colour for the high limit. OK only closes it.
		if (lowerLimit)
		{
			builder = new AlertDialog.Builder(getActivity(), R.style.LowLimitWarningAlertDialogTheme);
			icon = ContextCompat.getDrawable(context, R.drawable.ic_warning_black_48dp);
			icon.setColorFilter(ContextCompat.getColor(context, R.color.eco), PorterDuff.Mode.SRC_IN);

			builder.setTitle(TranslationData.t("low_limit_warning_title"))
					.setMessage(TranslationData.t("low_limit_warning_message"))
					.setIcon(icon)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
						}
					});

			AlertDialog dialog = builder.create();
			dialog.show();
		}
		else
		{
			builder = new AlertDialog.Builder(getActivity(), R.style.HighLimitWarningAlertDialogTheme);
			icon = ContextCompat.getDrawable(context, R.drawable.ic_warning_black_48dp);
			icon.setColorFilter(ContextCompat.getColor(context, R.color.comfort), PorterDuff.Mode.SRC_IN);

			builder.setTitle(TranslationData.t("high_limit_warning_title"))
					.setMessage(TranslationData.t("high_limit_warning_message"))
					.setIcon(icon)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
						}
					});

			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	/**
	 * Each stepper is null-checked because its row exists only when the entity has the matching
	 * property.
	 */
	private void removeStepperCallbacks()
	{
		if (highTempStepper != null)
		{
			highTempStepper.removeCallbacks();
		}
		if (lowTempStepper != null)
		{
			lowTempStepper.removeCallbacks();
		}
		if (highHumidityStepper != null)
		{
			highHumidityStepper.removeCallbacks();
		}
		if (lowHumidityStepper != null)
		{
			lowHumidityStepper.removeCallbacks();
		}
		if (riseTimeStepper != null)
		{
			riseTimeStepper.removeCallbacks();
		}
		if (setTimeStepper != null)
		{
			setTimeStepper.removeCallbacks();
		}
	}

	/**
	 * After a deletion, the back stack is popped down to the main screen so that no earlier screen
	 * shows the removed entity. Navigation happens before the AppData refresh and the delegate
	 * call.
	 */
	@Override
	protected void goBack()
	{
		// If the entity is being deleted, pop the whole back stack so we don't go back to the
		// deleted entity
		if (shouldDeleteEntity)
		{
			Navigator.popEntireBackStackExceptMain(getFragmentManager());
		}
		else
		{
			Navigator.goBack(getFragmentManager());
		}

		// Update the app data when returning, if requested
		if (shouldUpdateAppDataWhenReturning)
		{
			AppData.getInstance().update(null);
		}

		// The delegate gets the entity even after a removal, so an owner must not assume it still
		// exists in AppData.
		if (delegate != null)
		{
			delegate.onClose(entity);
		}
	}

	/**
	 * Changes are generated first so that the prompt appears only when at least one action is
	 * queued. Yes saves and No leaves without saving. With nothing queued, the screen closes
	 * directly.
	 */
	@Override
	public void handleBackClicked()
	{
		generateChanges();
		if (actionsForEntity != null && actionsForEntity.size() > 0)
		{
			new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
					.setTitle(TranslationData.t("save_changes"))
					.setMessage(TranslationData.t("save_changes_warning"))
					.setPositiveButton(TranslationData.t("yes"), (dialog, which) -> saveClicked())
					.setNegativeButton(TranslationData.t("no"), (dialog, which) -> goBack())
					.show();
		}
		else
		{
			goBack();
		}
	}

	/**
	 * Registers this fragment as the host activity's back-press listener once the view exists.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		((MainActivity) getActivity()).setOnBackPressedListener(this);
	}

	/**
	 * Implemented by the code that opened this screen. It is notified once per goBack call.
	 */
	public interface DeviceSettingsFragmentDelegate
	{
		void onClose(Entity entity);
	}
}
