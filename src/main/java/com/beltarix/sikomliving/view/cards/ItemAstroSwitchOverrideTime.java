/*
 * Shows and edits an override time window on an entity: a switch that is on when the start and end
 * time properties differ, plus two tappable time rows shown only while it is on. A picked start
 * time is passed to setProperty at once. A picked end time is stored at once with
 * createOrUpdateProperty and passed to setProperty 5 seconds later. Turning the switch off asks
 * for confirmation, then sets both times to 00:00. The blockUpdates flag keeps update from
 * redrawing the rows from entity data while a picker is open or a delayed end time is pending.
 */
package com.beltarix.sikomliving.view.cards;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Entity;

public class ItemAstroSwitchOverrideTime extends Item {
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.switch_view)
    RelativeLayout switchView;
    @BindView(R.id.switch_label)
    TextView switchLabel;
    @BindView(R.id.override_time_switch)
    SwitchCompat overrideTimeSwitch;
    @BindView(R.id.start_time_view)
    RelativeLayout startTimeView;
    @BindView(R.id.start_time_label)
    TextView startTimeLabel;
    @BindView(R.id.start_time_value)
    TextView startTimeValue;
    @BindView(R.id.end_time_view)
    RelativeLayout endTimeView;
    @BindView(R.id.end_time_label)
    TextView endTimeLabel;
    @BindView(R.id.end_time_value)
    TextView endTimeValue;

    /**
     * Times chosen in the picker or the disable dialog, as HH:mm strings, held until sendStartTime
     * or sendEndTime passes them to the entity.
     */
    private String newStartTime, newEndTime;

    private Property startTimeProperty;
    private Property endTimeProperty;
    /**
     * True while a picker is open or a delayed end time is pending; update returns immediately
     * while it is set.
     */
    private boolean blockUpdates = false;

    public ItemAstroSwitchOverrideTime(Context context, Entity entity, Property startTime, Property endTime) {
        super(context, entity);

        this.startTimeProperty = startTime;
        this.endTimeProperty = endTime;

        init(context);
        setupContent();
        update();
    }

    @Override
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_astro_switch_override_time, this, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void setupContent() {
        // Setup on click listeners
        startTimeValue.setOnClickListener(setupTimePickerListener(true));
        endTimeValue.setOnClickListener(setupTimePickerListener(false));

        // Setup text field labels
        startTimeLabel.setText(TranslationData.t("start_time"));
        endTimeLabel.setText(TranslationData.t("end_time"));
    }

    @Override
    public void update() {
        if (blockUpdates) return;

        // Read all relevant data
        this.startTimeProperty = entity.getProperty("astroswitch_override_start_time");
        this.endTimeProperty = entity.getProperty("astroswitch_override_end_time");

        // Update UI
        startTimeValue.setText(startTimeProperty.getValue() + "▼");
        endTimeValue.setText(endTimeProperty.getValue() + "▼");

        // Determine if switch should be displayed as active or not
        boolean switchChecked = !startTimeProperty.getValue().equals(endTimeProperty.getValue());
        // The listener is detached around setChecked so this change does not fire it; otherwise
        // unchecking from entity data would open the disable dialog.
        overrideTimeSwitch.setOnCheckedChangeListener(null);
        overrideTimeSwitch.setChecked(switchChecked);
        overrideTimeSwitch.setOnCheckedChangeListener(setupOnCheckedChangeListener());
        switchLabel.setText(TranslationData.t(switchChecked ? "enabled" : "disabled"));

        // Show / hide views
        startTimeView.setVisibility(switchChecked ? VISIBLE : GONE);
        endTimeView.setVisibility(switchChecked ? VISIBLE : GONE);
    }

    @Override
    public void showFeedback(boolean b) {
        // Do nothing
    }

    private View.OnClickListener setupTimePickerListener(final boolean isStartTime) {
        return connectedView -> {
            // Block updates while showing time picker
            blockUpdates = true;

            // The picker opens at 0:00, and the final true argument selects the 24-hour clock.
            TimePickerDialog dpd = new TimePickerDialog(context, R.style.TimeAndDatePickerTheme, (TimePickerDialog.OnTimeSetListener) (view, hourOfDay, minute) -> {
                // Format time string to add zero's in front if needed
                String hours = hourOfDay + "";
                // Pads single digits, so hour 9 and minute 5 give 09:05, and hour 14 and minute 30
                // give 14:30.
                if (hours.length() == 1) hours = "0" + hours;
                String minutes = minute + "";
                if (minutes.length() == 1) minutes = "0" + minutes;
                String time = hours + ":" + minutes;

                if (isStartTime) {
                    newStartTime = time;
                    sendStartTime();
                    // Sending finished -> allow updates again
                    blockUpdates = false;
                } else {
                    // sendEndTime allows updates again after its delayed send
                    newEndTime = time;
                    sendEndTime();
                }
            }, 0, 0, true);
            // No time chosen -> allow updates again
            dpd.setOnCancelListener(dialog -> blockUpdates = false);
            dpd.show();
        };
    }

    private void sendStartTime() {
        entity.setProperty("astroswitch_override_start_time", newStartTime);
        startTimeValue.setText(startTimeProperty.getValue() + "▼");
    }

    private void sendEndTime() {
        entity.createOrUpdateProperty("astroswitch_override_end_time", newEndTime);
        endTimeValue.setText(endTimeProperty.getValue() + "▼");

        // Block updates, send the end time after 5 seconds and then allow updates again
        blockUpdates = true;
        // A Handler made without arguments uses the calling thread's looper, here the UI thread of
        // the dialog callback. The runnable reads newEndTime when it runs, so a later choice made
        // inside the 5000 ms window is what it sends.
        new Handler().postDelayed(() -> {
            entity.setProperty("astroswitch_override_end_time", newEndTime);
            blockUpdates = false;
        }, 5000);
    }

    /**
     * Attached by update. Turning the switch on only reveals the rows; turning it off hides them
     * and opens the confirmation dialog.
     */
    private CompoundButton.OnCheckedChangeListener setupOnCheckedChangeListener() {
        return (buttonView, isChecked) -> {
            // Show / hide views
            startTimeView.setVisibility(isChecked ? VISIBLE : GONE);
            endTimeView.setVisibility(isChecked ? VISIBLE : GONE);

            // Show alert on disable
            if (!isChecked) {
                showDisableAlert();
            }
        };
    }

    private void showDisableAlert() {
        // The cancel button and dismissal flip the switch back on while the listener is attached,
        // which shows the time rows again without another dialog.
        new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setTitle(TranslationData.t("dialog_title_astro_switch_disable_override"))
                .setMessage(TranslationData.t("dialog_message_astro_switch_disable_override"))
                .setPositiveButton(TranslationData.t("disable"), (dialog, which) -> {
                    // Equal start and end times are exactly what update reads as disabled, so the
                    // override ends once the entity holds them.
                    newStartTime = "00:00";
                    newEndTime = "00:00";
                    sendStartTime();
                    sendEndTime();
                    overrideTimeSwitch.setChecked(false);
                    update();
                })
                .setNegativeButton(TranslationData.t("cancel"), (dialog, which) -> {
                    // Update UI
                    overrideTimeSwitch.setChecked(!overrideTimeSwitch.isChecked());
                })
                .setOnCancelListener(dialog -> {
                    // Update UI
                    overrideTimeSwitch.setChecked(!overrideTimeSwitch.isChecked());
                })
                .show();
    }
}
