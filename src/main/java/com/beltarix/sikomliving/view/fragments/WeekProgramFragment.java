/*
 * Lets the user edit a seven-day program, one schedule string per day, and turns the edits into
 * change actions for either a Bluetooth program or a BpapiProgram entity. The setters must run
 * before onCreateView, which reads isBlue, entity and bluetoothProgram to fill programSchedule.
 * The day buttons, the WeekConfigurationView and the copy/paste menu all work on programSchedule
 * through the shared lastSelectedPosition index. When the user goes back or saves, generateChanges
 * compares each day with the stored value and passes only the changed days to addActionForEntity.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.BluetoothProgram;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.data.models.entity.BpapiProgram;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.views.WeekConfigurationView;

/**
 * Also acts as the back-press listener of MainActivity and as the listener that reports edits made
 * in the WeekConfigurationView.
 */
public class WeekProgramFragment extends ConfigFragment implements WeekConfigurationView.WeekConfigurationViewListener, MainActivity.OnBackPressedListener {

    public final static String FRAGMENT_TAG = "WEEK_PROGRAM_FRAGMENT";
    /**
     * Sets the length of programSchedule and the bound of both day loops; day indexes 0 to 6
     * follow the Monday-to-Sunday order of the buttons array.
     */
    private final static int WEEK_DAY_MAX = 7;

    private BluetoothEntity bluetoothEntity;
    private BluetoothProgram bluetoothProgram;
    private boolean isBlue;

    private WeekConfigurationView weekConfigurationView;
    private Button mondayButton, tuesdayButton;
    private Button wednesdayButton, thursdayButton;
    private Button fridayButton, saturdayButton, sundayButton;

    /**
     * A slot stays null if onCreateView finds no entity, and the click handler then leaves the
     * view's configuration as it is.
     */
    private String[] programSchedule = new String[WEEK_DAY_MAX];
    /**
     * Shared by the click handler, onChange and the copy action, so a copy or an edit always
     * applies to the highlighted day.
     */
    private int lastSelectedPosition = 0;

    /**
     * An empty string means nothing has been copied yet, and onCreateContextMenu disables Paste in
     * that case.
     */
    private String copiedWeekProgram = "";
    private Button[] buttons;

    private Entity entityUsedInTitle = null;
    private TextView onText, offText;
    private View infoView;
    private TextView infoText;
    private Button infoButton;
    private CheckBox infoCheckBox;

    private Context context;

    public void setEntityUsedInTitle(Entity entity) {
        this.entityUsedInTitle = entity;
    }

    /**
     * Stores the program in the inherited entity field, which the non-Bluetooth branches read and
     * which onCreateView also checks before either branch loads data.
     */
    public void setBpapiProgram(BpapiProgram bpapiProgram) {
        this.entity = bpapiProgram;
    }

    public void setBlue(boolean isBlue) {
        this.isBlue = isBlue;
    }

    /**
     * With a title entity, the split title shows the page name above the entity name; otherwise
     * the plain title shows only the page name.
     */
    public void setupToolbar(Toolbar toolbar, TextView toolbarTitle, Menu menu, Drawable iconBack, Drawable iconSave, View vgToolbarEntityTitle, TextView toolbarFragmentName, TextView toolbarEntityName) {


        if (entityUsedInTitle != null) {
            toolbarTitle.setVisibility(View.GONE);
            vgToolbarEntityTitle.setVisibility(View.VISIBLE);
            toolbarFragmentName.setText( TranslationData.t("week_program"));
            toolbarEntityName.setText(entityUsedInTitle.getName());
        } else {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText( TranslationData.t("week_program"));
            vgToolbarEntityTitle.setVisibility(View.GONE);
        }

        toolbar.setNavigationIcon(iconBack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackClicked();
            }
        });

        // Clears the menu first so that calling this again adds a single Save item instead of a
        // second one.
        menu.clear();
        MenuItem saveItem = menu.add(TranslationData.t("save"));
        saveItem.setIcon(iconSave);
        saveItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        saveItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Without a network connection, a toast is shown and no save is started.
                if (!((MainActivity) getActivity()).isNetworkAvailable()){
                    ((MainActivity) getActivity()).showToast("device_has_no_internet_connection");
                    return false;
                }

                saveClicked();

                return false;
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // A long press selects the day just as a click does, so the highlight and the view follow
        // this index even if the menu is dismissed.
        v.callOnClick();

        menu.setHeaderTitle( TranslationData.t("copy_paste"));
        // The item id is the long-pressed view's id; the group id (0 for copy, 1 for paste) is
        // what onContextItemSelected uses to tell the actions apart.
        menu.add(0, v.getId(), 0, TranslationData.t("copy"));

        MenuItem paste = menu.add(1, v.getId(), 0, TranslationData.t("paste"));

        if (copiedWeekProgram.equals("")) {
            paste.setEnabled(false);
        } else {
            paste.setEnabled(true);
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Because onCreateContextMenu clicked the pressed button first, lastSelectedPosition
        // already points to the long-pressed day.
        if (item.getGroupId() == 0) {
            copiedWeekProgram = programSchedule[lastSelectedPosition];
            applyValues();
        } else if (item.getGroupId() == 1) {
            // The pasted string goes into the view first, and onChange then reads it back into the
            // selected day's slot, so the view and programSchedule hold the same value.
            weekConfigurationView.setConfiguration(copiedWeekProgram);
            onChange();
            applyValues();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_week_program_configuration, container, false);
        context = getContext();

        // The save progress fields are declared outside this class; they are set here so the save
        // flow can show its status.
        saveProgressView = view.findViewById(R.id.save_progress_view);
        saveProgressTextView = saveProgressView.findViewById(R.id.status_text);
        saveProgressBar = saveProgressView.findViewById(R.id.progress_bar);

        mondayButton = view.findViewById(R.id.monday_button);
        registerForContextMenu(mondayButton);

        tuesdayButton = view.findViewById(R.id.tuesday_button);
        registerForContextMenu(tuesdayButton);

        wednesdayButton = view.findViewById(R.id.wednesday_button);
        registerForContextMenu(wednesdayButton);

        thursdayButton = view.findViewById(R.id.thursday_button);
        registerForContextMenu(thursdayButton);

        fridayButton = view.findViewById(R.id.friday_button);
        registerForContextMenu(fridayButton);

        saturdayButton = view.findViewById(R.id.saturday_button);
        registerForContextMenu(saturdayButton);

        sundayButton = view.findViewById(R.id.sunday_button);
        registerForContextMenu(sundayButton);

        offText = view.findViewById(R.id.off_text);
        onText  = view.findViewById(R.id.on_text);

        infoView = view.findViewById(R.id.info_view);
        infoText = view.findViewById(R.id.header_text);
        infoButton = view.findViewById(R.id.info_button);
        infoCheckBox = view.findViewById(R.id.info_checkbox);

        // The help panel stays hidden once the checkbox has stored the preference; the OK button
        // hides it only for this view.
        infoView.setVisibility(AppPrefs.getWeekProgramPageVisited() ? View.GONE : View.VISIBLE);


        infoButton.setText( TranslationData.t("ok"));
        infoText.setText( TranslationData.t("help_program"));
        infoCheckBox.setText( TranslationData.t("do_not_show_again"));

        infoButton.setOnClickListener(v -> {
            infoView.setVisibility(View.GONE);
        });
        infoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking the box sets the preference back to false, so the panel shows again on
                // the next visit.
                AppPrefs.setWeekProgramPageVisited(isChecked);
            }
        });


        weekConfigurationView = view.findViewById(R.id.v_week_configuration);
        weekConfigurationView.setListener(this);

        setViewText();

        // Both branches run only when entity is set, so a Bluetooth program is loaded only if an
        // entity was also provided.
        if (entity != null) {

            if (isBlue) {
                    for (int day = 0; day < WEEK_DAY_MAX; day++) {
                        programSchedule[day] = bluetoothProgram.getProgramForDay(day);
                    }
            } else {

                    for (int day = 0; day < WEEK_DAY_MAX; day++) {
                        // Each day's schedule comes from a separate property whose name
                        // BpapiProgram.getProgramProperty returns for that day index.
                        Property property = entity.getProperty(BpapiProgram.getProgramProperty(day));
                        programSchedule[day] = property.getValue();
                    }
            }
        }

        // Runs after the schedule is filled, so the first selected day shows its loaded
        // configuration.
        applyValues();

        return view;
    }

    public void setViewText(){
        mondayButton.setText( TranslationData.t("monday_short"));
        tuesdayButton.setText( TranslationData.t("tuesday_short"));
        wednesdayButton.setText( TranslationData.t("wednesday_short"));
        thursdayButton.setText( TranslationData.t("thursday_short"));
        fridayButton.setText( TranslationData.t("friday_short"));
        saturdayButton.setText( TranslationData.t("saturday_short"));
        sundayButton.setText( TranslationData.t("sunday_short"));
        offText.setText( TranslationData.t("off") + " / " + TranslationData.t("eco_saving"));
        onText.setText( TranslationData.t("on") + " / " + TranslationData.t("comfort"));

    }

    /**
     * Resets all seven buttons to the normal look and gives each a click handler that moves the
     * highlight and shows that day's schedule. It ends by clicking the selected button, which
     * restores the highlight and pushes that day's string into the view. Copy and paste call it
     * again to redraw the buttons.
     */
    public void applyValues() {

        buttons = new Button[]{mondayButton, tuesdayButton, wednesdayButton, thursdayButton, fridayButton, saturdayButton, sundayButton};

        final int normalColor = ContextCompat.getColor(context, R.color.text);
        final int selectedColor = ContextCompat.getColor(context, R.color.normal_row);

        for (int day = 0; day < buttons.length; day++) {

            final Button button = buttons[day];
            // The tag holds the day index that the click handler reads back into
            // lastSelectedPosition.
            button.setTag(day);

            button.setTextColor(normalColor);
            button.setBackgroundResource(R.drawable.week_program_regular_button);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Example: with day 2 selected, tapping the button tagged 4 resets button 2,
                    // sets lastSelectedPosition to 4, highlights button 4 and loads
                    // programSchedule[4] into the view.
                    final Button oldSelectedButton = buttons[lastSelectedPosition];
                    oldSelectedButton.setBackgroundResource(R.drawable.week_program_regular_button);
                    oldSelectedButton.setTextColor(normalColor);

                    lastSelectedPosition = (int) v.getTag();

                    final Button newSelectedButton = buttons[lastSelectedPosition];
                    newSelectedButton.setBackgroundResource(R.drawable.week_program_active_button);
                    newSelectedButton.setTextColor(selectedColor);

                    if (programSchedule[lastSelectedPosition] != null) {
                        weekConfigurationView.setConfiguration(programSchedule[lastSelectedPosition]);
                    }
                }
            });
        }
        buttons[lastSelectedPosition].callOnClick();
    }

    @Override
    public void onChange() {
        // Called by the WeekConfigurationView on each edit, so the selected day's slot always
        // holds the latest configuration before the user moves to another day.
        programSchedule[lastSelectedPosition] = weekConfigurationView.getConfiguration();
    }

    @Override
    public void generateChanges() {

        String programProperty;
        String value;

        // For Bluetooth, each day's value is compared with bluetoothProgram.getProgramForDay and
        // actions go to bluetoothEntity; otherwise they are compared with the entity's stored
        // properties.
        if (isBlue) {
            for (int day = 0; day < programSchedule.length; day++) {

                programProperty  = bluetoothProgram.getProgramProperty(day);
                value = programSchedule[day];

                String oldValue = bluetoothProgram.getProgramForDay(day);

                // Only changed days create actions; for example, if only index 3 differs,
                // addActionForEntity is called once, for that day's property name.
                if (!oldValue.equals(value))  addActionForEntity(bluetoothEntity, programProperty, value);
            }
        }

          else {

            // Without an entity there are no stored values to compare with, so no actions are
            // created.
            if (entity == null) return;

            for (int day = 0; day < programSchedule.length; day++) {

                programProperty  = BpapiProgram.getProgramProperty(day);
                value = programSchedule[day];
                Property property = entity.getProperty(programProperty);
                String oldValue   = property.getValue();

                if (!oldValue.equals(value))  addActionForEntity(entity, programProperty, value);
            }
        }
    }

    @Override
    protected void goBack() {
        Navigator.goBack(getFragmentManager());
    }


    /*
     * On back presses
     */
    @Override
    public void handleBackClicked() {

        // Builds the pending actions first, so their count decides whether leaving needs the save
        // prompt.
        generateChanges();
        if (actionsForEntity == null || actionsForEntity.size() <= 0) {
            goBack();
        } else {
            // Yes saves through saveClicked and No leaves through goBack.
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setTitle( TranslationData.t("save_changes"))
                    .setMessage( TranslationData.t("save_changes_warning"))
                    .setPositiveButton( TranslationData.t("yes"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            saveClicked();
                        }
                    })
                    .setNegativeButton( TranslationData.t("no"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goBack();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setOnBackPressedListener(this);
    }

    /**
     * Read in onCreateView and generateChanges when isBlue is true, so it must be set before the
     * view is created.
     */
    public void setBluetoothProgram(BluetoothProgram bluetoothProgram) {
        this.bluetoothProgram = bluetoothProgram;
    }

    /**
     * Receives the Bluetooth-side actions that generateChanges creates for changed days.
     */
    public void setBluetoothEntity(BluetoothEntity bluetoothEntity) {
        this.bluetoothEntity = bluetoothEntity;
    }
}
