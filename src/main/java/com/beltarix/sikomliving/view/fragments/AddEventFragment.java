/*
 * Lets the user schedule one on or off action for a controllable device at a chosen date and time,
 * and sends it to the backend. onCreateView binds the views and calls updateData, which collects
 * the devices, wires the device, action, date and time pickers through updateView, and builds the
 * action list for the first device. The choices live in selectedDeviceIndex, selectedActionIndex
 * and the shared newTime calendar, and saveEvent reads them when the toolbar save item is tapped.
 * A successful save starts an AppData refresh tagged with a fresh UUID, and the broadcast receiver
 * goes back once that refresh is announced; a failed save offers a retry.
 */
package com.beltarix.sikomliving.view.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Group;
import com.beltarix.sikomliving.network.ErrorSender;
import com.beltarix.sikomliving.network.PropertyService;
import com.beltarix.sikomliving.network.Service;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class AddEventFragment extends Fragment
    implements MainActivity.OnBackPressedListener {

  public static final String FRAGMENT_TAG = "ADD_EVENT_FRAGMENT";

  /**
   * Marker appended to the picker labels to show that they open a choice list.
   */
  public static final String SELECT_TEXT_SUFFIX = "  ▼";

  private Context context;
  private View saveProgressView;
  private TextView saveProgressTextView;
  private ProgressBar saveProgressBar;
  private View selectDeviceView;
  private TextView selectDeviceText;
  private View selectActionView;
  private TextView selectActionText;
  private View selectDateView;
  private TextView selectDateText;
  private View selectTimeView;
  private TextView selectTimeText;

  private TextView selectDeviceLabel;
  private TextView selectActionLabel;
  private TextView selectDateLabel;
  private TextView selectTimeLabel;

  private TextView noControllableDevicesAvailableText;

  /**
   * Tag of the AppData refresh started by the last successful save. It stays null until then, so
   * broadcasts from other refreshes are ignored.
   */
  private String appDataUpdateUuid;

  /**
   * One entry per choice offered for the selected device; the list is rebuilt whenever the device
   * changes.
   */
  List<Action> actionList = new ArrayList<>();

  /**
   * Flattened list of schedulable devices; the device dialog's positions and selectedDeviceIndex
   * index into it.
   */
  List<Entity> controlDevices = new ArrayList<>();

  /**
   * Date and time the event is scheduled for. The date picker sets its day, the time picker sets
   * its hour and minute, and saveEvent sends it.
   */
  private Calendar newTime = Calendar.getInstance();

  private int selectedDeviceIndex = 0;
  private int selectedActionIndex = 0;

  private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action != null && action.equals("BROADCAST_DATA_UPDATED")) {
        // Only the refresh started by this fragment's own save leads back, so data updates from
        // elsewhere keep the screen open.
        if (intent.getStringExtra("uuid").equals(appDataUpdateUuid)) {
          Navigator.goBack(getFragmentManager());
        }
      }
    }
  };

  /**
   * Goes back only while the fragment is attached; a detached fragment has no usable manager, so
   * that case is logged and reported instead.
   */
  public void handleBackClicked() {
    if (isAdded()) {
      Navigator.goBack(getParentFragmentManager());
    } else {
      Log.e("SL", "AddEventFragment: Fragment not attached to the FragmentManager.");
      String description = " Fragment not attached to the FragmentManager when trying to go back.";
      ErrorSender.sendError("AddEventFragment", description);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((MainActivity)getActivity()).setOnBackPressedListener(this);
  }

  public void setupToolbar(Toolbar toolbar, TextView title, Menu menu, Drawable navBarIcon,
                           Drawable saveIcon) {
    title.setText(TranslationData.t("add_event"));
    toolbar.setNavigationIcon(navBarIcon);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        handleBackClicked();
      }
    });
    menu.clear();

    // Uses the same count as onCreateView, which hides the pickers when it is below one, so with
    // nothing to control no save item is added.
    int controllableEntitiesSize = AppData.getInstance().getControllableEntities(
        true, false, false, false, false, false).size();

    if (controllableEntitiesSize > 0) {
      MenuItem saveItem = menu.add(TranslationData.t("save"));
      saveItem.setIcon(saveIcon);
      saveItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
      saveItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
        @Override public boolean onMenuItemClick(MenuItem item) {
          saveEvent();
          return false;
        }
      });
    }
  }

  /**
   * Flattens the nested lists from AppData into controlDevices, then shows the first device and
   * builds its actions. With no devices, updateView is skipped and updateActionList returns early.
   */
  public void updateData() {

    for (List<Entity> entityList: AppData.getInstance().getControllableEntities(
        true, false, false, false, false, false)) {
      for (Entity entity: entityList) {
        // Groups whose id is "-1" are left out of the choices.
        if (entity instanceof Group && entity.getId().equals("-1")) {
          continue;
        }
        controlDevices.add(entity);
      }
    }

    if (controlDevices.size() > 0) {
      updateView(controlDevices.get(0), controlDevices);
    }
    updateActionList();
  }

  private void updateActionList() {

    int controllableEntitiesSize = controlDevices.size();
    // Skips the rebuild when there is no device to read, leaving actionList as it was.
    if (controlDevices == null
        || controlDevices.size() == 0 || selectedDeviceIndex > controllableEntitiesSize) {
      return;
    }

    actionList = new ArrayList<>();
    Entity entity = controlDevices.get(selectedDeviceIndex);

    String turnOnStr = TranslationData.t("turn_on");
    String turnOffStr = TranslationData.t("turn_off");
    String comfortStr = TranslationData.t("set_to_comfort");
    String ecoStr = TranslationData.t("set_to_eco");

    Property isThermostatProperty = entity.getProperty("switch_thermostat_active");
    // A device whose switch_thermostat_active property is true gets comfort and eco labels, which
    // map to the same turnOn and turnOff scripts as the plain labels. A missing property counts as
    // not a thermostat.
    if (isThermostatProperty != null && isThermostatProperty.getBooleanValue()) {
      actionList.add(new Action(comfortStr, "turnOn"));
      actionList.add(new Action(ecoStr, "turnOff"));
    } else {
      actionList.add(new Action(turnOnStr, "turnOn"));
      actionList.add(new Action(turnOffStr, "turnOff"));
    }

    if (actionList.size() > 0) {
      // The action label and selection always go back to the first entry after a rebuild.
      selectedActionIndex = 0;
      selectActionText.setText(actionList.get(0).name + SELECT_TEXT_SUFFIX);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Listens only while the fragment is resumed, so a refresh that finishes while the screen is
    // paused does not navigate back.
    LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver,
        new IntentFilter("BROADCAST_DATA_UPDATED"));
  }

  @Override
  public void onPause() {
    super.onPause();
    LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    context = getContext();

    View v = inflater.inflate(R.layout.fragment_scheduler_add_event, container, false);

    saveProgressView = v.findViewById(R.id.save_progress_view);
    saveProgressTextView = saveProgressView.findViewById(R.id.status_text);
    saveProgressBar = saveProgressView.findViewById(R.id.progress_bar);

    selectDeviceView = v.findViewById(R.id.select_device_view);
    selectDeviceLabel = v.findViewById(R.id.select_device_label);
    selectDeviceText = v.findViewById(R.id.select_device_text);

    selectActionView = v.findViewById(R.id.action_view);
    selectActionLabel = v.findViewById(R.id.action_label);
    selectActionText = v.findViewById(R.id.action_text);

    selectDateView = v.findViewById(R.id.select_date_view);
    selectDateLabel = v.findViewById(R.id.select_date_label);
    selectDateText = v.findViewById(R.id.select_date_text);

    selectTimeView = v.findViewById(R.id.select_time_view);
    selectTimeLabel = v.findViewById(R.id.select_time_label);
    selectTimeText = v.findViewById(R.id.select_time_text);

    noControllableDevicesAvailableText = v.findViewById(R.id.no_controllable_devices_available_text);

    // Counts the outer lists returned by getControllableEntities. Below one, every picker is
    // hidden and only the info text shows.
    int controllableEntitiesSize = AppData.getInstance().getControllableEntities(true,
        false, false, false, false, false).size();

    if (controllableEntitiesSize < 1) {
      selectDeviceView.setVisibility(View.GONE);
      selectActionView.setVisibility(View.GONE);
      selectDateView.setVisibility(View.GONE);
      selectTimeView.setVisibility(View.GONE);
      noControllableDevicesAvailableText.setVisibility(View.VISIBLE);
    }

    // Runs only after all views are bound, because updateView and updateActionList write to the
    // picker TextViews.
    updateData();
    setViewText();

    return v;
  }

  public void setViewText() {
    selectDeviceLabel.setText(TranslationData.t("device"));
    selectActionLabel.setText(TranslationData.t("action"));
    selectDateLabel.setText(TranslationData.t("date"));
    selectTimeLabel.setText(TranslationData.t("time"));
    noControllableDevicesAvailableText.setText(TranslationData.t(
        "no_controllable_devices_info"));
  }

  /**
   * Sets the first labels from selectedDevice and newTime, and attaches the click listeners that
   * open the choice dialogs. When called from updateData, controlDevices is the same list as the
   * field.
   */
  private void updateView(Entity selectedDevice, List<Entity> controlDevices) {

    // Default the scheduled time to 5 minutes from now
    newTime.add(Calendar.MINUTE, 5);

    // The add above carries into the hour and the day, so 23:58 becomes 00:03 of the next day. The
    // index starts at 0 to match the device shown on the label.
    selectedDeviceIndex = 0;
    String deviceName = selectedDevice.getPropertyAsString("best_effort_name");

    selectDeviceText.setText(deviceName + "   ▼");
    selectDeviceView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The names are built from best_effort_name on each tap, so the dialog follows the
        // contents of controlDevices at that moment.
        int controlDevicesSize = controlDevices.size();
        final String[] items = new String[controlDevicesSize];
        for (int i = 0; i < controlDevicesSize; i++) {
          Entity thisEntity = controlDevices.get(i);
          items[i] = thisEntity.getProperty("best_effort_name").getValue();
        }

        String title = TranslationData.t("choose_device");
        // A one-element array lets the inner listeners share the tapped index, because captured
        // locals must be effectively final. Cancel leaves the previous choice untouched.
        final int[] pendingIndex = {selectedDeviceIndex};
        AlertDialog.Builder dialog = new AlertDialog.Builder(
            getActivity(), R.style.AlertDialogTheme)
            .setTitle(title)
            .setSingleChoiceItems(items, selectedDeviceIndex, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int index) {
                // The tapped index is held until OK, which stores it and refreshes the label
                // and the action list.
                pendingIndex[0] = index;
              }
            }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                selectedDeviceIndex = pendingIndex[0];
                selectDeviceText.setText(items[selectedDeviceIndex] + SELECT_TEXT_SUFFIX);
                // Rebuilding here makes the action choices follow the newly chosen device.
                updateActionList();
              }
            }).setNegativeButton(android.R.string.cancel, null);

        dialog.create().show();
      }
    });

    // The listener sits on the action text itself, not on the surrounding action view.
    selectActionText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int actionListSize = actionList.size();
        final String[] items = new String[actionListSize];
        for (int i = 0; i < actionListSize; i++) {
          items[i] = actionList.get(i).name;
        }

        String title = TranslationData.t("choose_action");
        // Uses the same pending-index pattern as the device dialog, so Cancel keeps the previous
        // action.
        final int[] pendingIndex = {selectedActionIndex};
        AlertDialog.Builder dialog = new AlertDialog.Builder(
            getActivity(), R.style.AlertDialogTheme)
            .setTitle(title)
            .setSingleChoiceItems(items, selectedActionIndex,
                new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int index) {
                pendingIndex[0] = index;
              }
            }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                selectedActionIndex = pendingIndex[0];
                selectActionText.setText(items[selectedActionIndex] + SELECT_TEXT_SUFFIX);
              }
            }).setNegativeButton(android.R.string.cancel, null);

        dialog.create().show();
      }
    });

    // This calendar holds the current moment and seeds the date label and the date picker's
    // starting day, while newTime drives the time label.
    Calendar calendar = Calendar.getInstance();

    Locale locale = Locale.getDefault();
    final DateFormat localDateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
    final DateFormat localTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);

    String dateString = localDateFormat.format(calendar.getTime());
    selectDateText.setText(dateString + SELECT_TEXT_SUFFIX);

    selectDateView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DatePickerDialog dpDialog = new DatePickerDialog(
            context,
            R.style.TimeAndDatePickerTheme,
            new DatePickerDialog.OnDateSetListener() {
              @Override
              public void onDateSet(DatePicker view, int year, int monthOfYear,
                                    int dayOfMonth) {
                // Only the year, month and day change here, so the hour and minute chosen earlier
                // are kept. The month is zero-based in both the picker and Calendar.
                newTime.set(year, monthOfYear, dayOfMonth);
                String dateString = localDateFormat.format(newTime.getTime());
                selectDateText.setText(dateString + SELECT_TEXT_SUFFIX);
              }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH));

        // The minimum is one second before now, so today stays selectable while past days are
        // blocked.
        dpDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dpDialog.show();
      }
    });

    String timeString = localTimeFormat.format(newTime.getTime());
    selectTimeText.setText(timeString + SELECT_TEXT_SUFFIX);

    selectTimeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          // The final true puts the picker in 24-hour mode, and it opens at newTime's current hour
          // and minute.
          TimePickerDialog timePicker = new TimePickerDialog(
              context,
              R.style.TimeAndDatePickerTheme,
              new TimePickerDialog.OnTimeSetListener() {
            @Override public void onTimeSet(TimePicker timePicker, int selectedHour,
                                            int selectedMinute) {

              newTime.set(Calendar.HOUR_OF_DAY,selectedHour);
              // Seconds and milliseconds are left as they were; the format in saveEvent drops
              // them.
              newTime.set(Calendar.MINUTE,selectedMinute);
              String timeString = localTimeFormat.format(newTime.getTime());
              selectTimeText.setText(timeString + SELECT_TEXT_SUFFIX);
            }
          }, newTime.get(Calendar.HOUR_OF_DAY), newTime.get(Calendar.MINUTE), true);

          timePicker.show();
      }
    });
  }

  /**
   * Sends the chosen device id, action script and time to the backend, and shows the progress
   * strip while waiting. The callback either starts the tagged AppData refresh or hides the strip
   * and offers a retry.
   */
  private void saveEvent() {
    SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);

    // Send to backend as UTC/GMT
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    // For example, a newTime of 14:30 local time in a zone two hours ahead of UTC is formatted
    // with 12:30, and the trailing Z marks it as UTC.
    String timeString = sdf.format(newTime.getTime()) + "Z";

    // With no devices there is no id to send, so the method ends before any request is made.
    if (controlDevices.size() == 0) {
      return;
    }
    String deviceId = controlDevices.get(selectedDeviceIndex).getId();
    // The backend receives the script, not the translated name, so both "turn on" and comfort send
    // turnOn.
    String action = actionList.get(selectedActionIndex).script;

    PropertyService scheduleService = new PropertyService(new Service.ServiceDelegate() {
      @Override
      public void handleCompletion(Map<String, Object> response, String errorMessage) {
        if (errorMessage != null) {
          saveProgressTextView.setText(TranslationData.t("failed_to_save_event"));
          saveProgressView.setVisibility(View.GONE);
          // Retry calls saveEvent again with the same time and selections.
          showRetryDialog();
        } else {
          // The fresh UUID tags this refresh, so the broadcast receiver can recognize its
          // completion and go back.
          appDataUpdateUuid = UUID.randomUUID().toString();
          AppData.getInstance().update(appDataUpdateUuid);
          saveProgressTextView.setText(TranslationData.t("event_saved"));
          saveProgressBar.setVisibility(View.GONE);
          saveProgressView.setBackgroundColor(ContextCompat.getColor(context, R.color.on));
        }
      }
    });

    scheduleService.setDeviceAt(
        String.valueOf(deviceId),
        timeString,
        action);

    // The strip is shown right after the request starts; the callback later changes its text or
    // hides it.
    saveProgressTextView.setText(TranslationData.t("saving_event"));
    saveProgressView.setVisibility(View.VISIBLE);
  }

  /**
   * Offers to resend the same event or cancel, leaving the form as it was filled in.
   */
  private void showRetryDialog() {
    String title = TranslationData.t("could_not_save_event");
    String message = TranslationData.t("could_not_save_event_warning");
    new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
      .setTitle(title)
      .setMessage(message)
      .setPositiveButton(TranslationData.t("retry"),
          new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          saveEvent();
        }
      })
      .setNegativeButton(android.R.string.cancel, null)
      .show();
  }

  /**
   * Pairs the label shown in the action dialog with the script that saveEvent sends.
   */
  private class Action {
    public String name;
    public String script;

    public Action(String name, String script) {
      this.name = name;
      this.script = script;
    }
  }
}
