/*
 * Builds one row of a quick-control card for a single entity and keeps it in step with that
 * entity's state. The constructor caches the entity's switch_mode, percent_level and hao_mode
 * properties and picks the comfort or eco temperature, then runs init, setupContent, updateContent
 * and update(null) in that order. setupContent builds either a status layout or a control layout
 * as a list of items and wraps them in a ButtonRow inside memberRow. updateContent shows or hides
 * items for the current tab, and update refreshes items and shows success or failure feedback from
 * entity changes.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Entity;

import java.util.ArrayList;

public class QuickControlRow extends RelativeLayout {

    /**
     * Bound by ButterKnife in init, so it is null until init has run; setupContent adds the
     * ButtonRow to it.
     */
    @BindView(R.id.main_view) LinearLayout memberRow;

    /**
     * Fixed at construction: true gives a read-only name, spacer and temperature status row; false
     * gives the control buttons and optional extra items.
     */
    private boolean isStatusType;

    private Entity entity;
    private Context context;

    /**
     * These properties are read once in the constructor; only ecoOrComfortProperty is re-read
     * later, in update, when a relevant property changes.
     */
    Property switchModeProperty;
    Property percentLevelProperty;
    Property haoModeProperty;
    Property ecoOrComfortProperty;
    /**
     * Compared against the CardQuickControl tab constants; changing this field only takes effect
     * when updateContent is called again.
     */
    public int tabIndex;

    public Entity getEntity() { return entity; }

    /**
     * Each item field stays null when the chosen layout does not create it, which is why every use
     * below is null-checked.
     */
    ItemSimpleLeftText deviceNameText;
    ItemStatus itemStatus;

    ItemEmpty itemEmpty;
    ItemControlButton offButton;
    ItemControlButton neutralButton;
    ItemControlButton onButton;

    ItemPercentLevel itemPercentLevel;
    ItemStatusWithTwoButtons thermostatRow;

    ItemStatus weekProgramStatus;
    ItemEditWeekProgram weekProgramEditButton;
    ItemControlButton weekProgramOffButton;
    ItemControlButton weekProgramOnButton;

    public QuickControlRow(Context context, Entity entity, int tabIndex, boolean isStatusType) {
        super(context);

        this.context = context;
        this.entity = entity;
        this.tabIndex = tabIndex;

        this.isStatusType = isStatusType;

        this.switchModeProperty = entity.getProperty("switch_mode");
        this.percentLevelProperty = entity.getProperty("percent_level");
        this.haoModeProperty = entity.getProperty("hao_mode");

        if(this.switchModeProperty != null) {
            // A true switch_mode selects temperature_comfort and a false one selects
            // temperature_eco; with no switch_mode property this stays null and no thermostat row
            // is built.
            ecoOrComfortProperty = entity.getProperty(this.switchModeProperty.getBooleanValue() ? "temperature_comfort" : "temperature_eco" );
        }

        // init must come first because setupContent adds its row to memberRow, which ButterKnife
        // binds during init; update(null) then refreshes every created item once.
        init(context);
        setupContent();
        updateContent();
        update(null);
    }

    protected void init(Context context) {
        // Inflates the layout with this view as the attached root, so the bound views become
        // children of this row.
        LayoutInflater.from(context).inflate(R.layout.row_quick_control, this, true);
        ButterKnife.bind(this);
    }

    protected void setupContent() {

        // Items are passed to ButtonRow in list order, so the position an item is added at sets
        // its place in the row.
        ArrayList<Item> items = new ArrayList<>();

        deviceNameText = new ItemSimpleLeftText(context, entity);
        deviceNameText.mainText.setText(entity.getName());
        // Tapping the name gives haptic feedback and sends a local broadcast with the action
        // BROADCAST_OPEN_CONTROL_PANEL, carrying the entity serialized in a Bundle under the extra
        // key DATA.
        deviceNameText.mainView.setOnClickListener(v -> {
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            Intent intent = new Intent("BROADCAST_OPEN_CONTROL_PANEL");
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity", entity);
            intent.putExtra("DATA", bundle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        });
        deviceNameText.setLayoutWeight(3);
        items.add(deviceNameText);

        if(isStatusType) {

            ItemEmpty ie = new ItemEmpty(context, entity);
            items.add(ie);

            itemStatus = new ItemStatus(context, entity, Item.StatusType.TEMPERATURE);
            itemStatus.setLayoutWeight(3);
            items.add(itemStatus);

        } else {

            // The off and on buttons act on hao_mode when the entity has it and on switch_mode
            // otherwise.
            Property property = haoModeProperty != null ? haoModeProperty : switchModeProperty;

            offButton = new ItemControlButton(context, entity, property, ItemControlButton.ControlButtonType.DISABLE, null);
            offButton.mainText.setVisibility(View.GONE);
            items.add(offButton);

            // With hao_mode a neutral button is added between off and on. Without it the spacer is
            // inserted at index 1, so the list [name, off] becomes [name, spacer, off] and the
            // spacer sits before the off button.
            if(haoModeProperty != null) {
                neutralButton = new ItemControlButton(context, entity, haoModeProperty, ItemControlButton.ControlButtonType.NEUTRAL, null);
                neutralButton.mainText.setVisibility(View.GONE);
                items.add(neutralButton);
            } else {
                itemEmpty = new ItemEmpty(context, entity);
                items.add(1, itemEmpty);
            }

            property = haoModeProperty != null ? haoModeProperty : switchModeProperty;

            onButton = new ItemControlButton(context, entity, property, ItemControlButton.ControlButtonType.ENABLE, null);
            onButton.mainText.setVisibility(View.GONE);
            items.add(onButton);

            if(percentLevelProperty != null) {
                // The percent level item receives switch_mode as well as percent_level.
                itemPercentLevel = new ItemPercentLevel(context, entity, switchModeProperty, percentLevelProperty);
                itemPercentLevel.setLayoutWeight(3);
                itemPercentLevel.mainText.setTextSize(18);
                items.add(itemPercentLevel);
            }

            if(ecoOrComfortProperty != null) {

                // The thermostat row is only created if the entity is not completely off when the
                // row is built; later updates never create it.
                if(!entity.isTurnedCompletelyOff()) {

                    thermostatRow = new ItemStatusWithTwoButtons(context, entity, ecoOrComfortProperty, true);

                    items.add(thermostatRow);
                }
            }

            // Hidden at first and made visible only on the week-program tab by updateContent.
            weekProgramStatus = new ItemStatus(context, entity, Item.StatusType.IN_DEVELOPMENT);
            weekProgramStatus.setLayoutWeight(3);
            weekProgramStatus.setVisibility(View.GONE);
            items.add(weekProgramStatus);

        }

        ButtonRow row = new ButtonRow(context, items);

        memberRow.addView(row);
    }

    /**
     * Hides the week-program status first, then applies the visibility for the current tab; a
     * tabIndex matching no tab constant leaves the other items as they were.
     */
    protected void updateContent() {

        if(weekProgramStatus != null) {
            weekProgramStatus.setVisibility(GONE);
        }

        // The control tab shows the off, neutral and on buttons and the spacer, and hides the
        // percent level and thermostat items.
        if(tabIndex == CardQuickControl.TAB_INDEX_CONTROL) {

            if(offButton != null) {
                offButton.setVisibility(VISIBLE);
            }

            if(neutralButton != null) {
                neutralButton.setVisibility(VISIBLE);
            }

            if(itemEmpty != null) {
                itemEmpty.setVisibility(VISIBLE);
            }

            if(onButton != null) {
                onButton.setVisibility(VISIBLE);
            }

            if(itemPercentLevel != null) {
                itemPercentLevel.setVisibility(GONE);
            }

            if(thermostatRow != null) {
                thermostatRow.setVisibility(GONE);
            }

            memberRow.setVisibility(VISIBLE);

        } else if(tabIndex == CardQuickControl.TAB_INDEX_EXTRA) {

            if(offButton != null) {
                offButton.setVisibility(GONE);
            }

            if(neutralButton != null) {
                neutralButton.setVisibility(GONE);
            }

            if(itemEmpty != null) {
                itemEmpty.setVisibility(GONE);
            }

            if(onButton != null) {
                onButton.setVisibility(GONE);
            }

            if(itemPercentLevel != null) {

                // On the extra tab the percent level is hidden while hao_mode reads Away.
                if(entity.getPropertyAsString("hao_mode").equals("Away")) {
                    itemPercentLevel.setVisibility(GONE);
                } else {
                    itemPercentLevel.setVisibility(VISIBLE);
                }
            }

            if(thermostatRow != null) {

                // The thermostat row is hidden while the entity is completely off or in standby.
                if(entity.isTurnedCompletelyOff() || entity.isInStandbyMode()) {
                    thermostatRow.setVisibility(GONE);
                } else {
                    thermostatRow.setVisibility(VISIBLE);
                }

            }

        }else if(tabIndex == CardQuickControl.TAB_INDEX_WEEK_PROGRAM) {

            // The week-program tab hides every control item and shows only the week-program
            // status.
            if(offButton != null) {
                offButton.setVisibility(GONE);
            }

            if(neutralButton != null) {
                neutralButton.setVisibility(GONE);
            }

            if(itemEmpty != null) {
                itemEmpty.setVisibility(GONE);
            }

            if(onButton != null) {
                onButton.setVisibility(GONE);
            }

            if(itemPercentLevel != null) {
                itemPercentLevel.setVisibility(GONE);
            }

            if(thermostatRow != null) {
                thermostatRow.setVisibility(GONE);
            }

            if(memberRow != null) {
                memberRow.setVisibility(VISIBLE);
            }

            if(weekProgramStatus != null) {
                weekProgramStatus.setVisibility(VISIBLE);
            }

        }
    }

    /**
     * itemStatus is refreshed on every call. A null list means a full refresh of every created
     * item with no feedback, which is how the constructor calls it.
     */
    public void update(ArrayList<EntityChange> entityChanges) {

        if(itemStatus != null) {
            itemStatus.update();
        }

        if(entityChanges == null) {

            if(onButton != null) {
                onButton.update();
            }

            if(neutralButton != null) {
                neutralButton.update();
            }

            if(offButton != null) {
                offButton.update();
            }

            if(itemPercentLevel != null) {
                itemPercentLevel.update();
            }

            if(thermostatRow != null) {
                thermostatRow.update();
            }

            return;
        }

        // Only changes to the six listed property names have any effect; other changes are
        // skipped. Each matching change in the list repeats the refresh, so two matching changes
        // refresh the buttons twice.
        for(EntityChange entityChange : entityChanges) {

            String changedProperty = entityChange.getPropertyName();

            if("switch_mode".equals(changedProperty) || "percent_level".equals(changedProperty) || "hao_mode".equals(changedProperty) || "temperature_comfort".equals(changedProperty) || "temperature_eco".equals(changedProperty) || "switch_master_mode".equals(changedProperty)) {

                if(onButton != null) {
                    onButton.update();
                }

                if(neutralButton != null) {
                    neutralButton.update();
                }

                if(offButton != null) {
                    offButton.update();
                }

                if(itemPercentLevel != null) {

                    // The percent level is only refreshed on the extra tab, and only when hao_mode
                    // is not Away; on other tabs it is not touched.
                    if(tabIndex == CardQuickControl.TAB_INDEX_EXTRA) {
                        if(entity.getPropertyAsString("hao_mode").equals("Away")) {
                            itemPercentLevel.setVisibility(GONE);
                        } else {
                            itemPercentLevel.setVisibility(VISIBLE);
                            itemPercentLevel.update();
                        }
                    }

                }

                if(thermostatRow != null) {

                    // switch_mode may have flipped, so the temperature is picked again. A switch
                    // from false to true moves the thermostat row from temperature_eco to
                    // temperature_comfort.
                    if(switchModeProperty != null) {
                        ecoOrComfortProperty = entity.getProperty(switchModeProperty.getBooleanValue() ? "temperature_comfort" : "temperature_eco" );
                        thermostatRow.update(ecoOrComfortProperty);
                    }

                    // On the extra tab the thermostat row is also hidden for Away, a check that
                    // updateContent does not make.
                    if(tabIndex == CardQuickControl.TAB_INDEX_EXTRA) {
                        if(entity.isTurnedCompletelyOff() || entity.isInStandbyMode() || entity.getPropertyAsString("hao_mode").equals("Away")) {
                            thermostatRow.setVisibility(GONE);
                        } else {
                            thermostatRow.setVisibility(VISIBLE);
                        }
                    }
                }

                // The feedback is applied to every created control item, not only to the item
                // whose property changed.
                String feedbackValue = entityChange.getFeedbackValue();

                switch (feedbackValue) {

                    // A "success" value shows positive feedback on each item, "failure" shows
                    // negative feedback, and any other value shows none.
                    case "success":
                        if(offButton != null) {
                            offButton.showFeedback(true);
                        }

                        if(neutralButton != null) {
                            neutralButton.showFeedback(true);
                        }

                        if(onButton != null) {
                            onButton.showFeedback(true);
                        }

                        if(itemPercentLevel != null) {
                            itemPercentLevel.showFeedback(true);
                        }

                        if(thermostatRow != null) {
                            thermostatRow.showFeedback(true);
                        }


                        break;

                    case "failure":
                        if(offButton != null) {
                            offButton.showFeedback(false);
                        }

                        if(neutralButton != null) {
                            neutralButton.showFeedback(false);
                        }

                        if(onButton != null) {
                            onButton.showFeedback(false);
                        }

                        if(itemPercentLevel != null) {
                            itemPercentLevel.showFeedback(false);
                        }

                        if(thermostatRow != null) {
                            thermostatRow.showFeedback(false);
                        }

                        break;

                }
            }

        }
    }

}
