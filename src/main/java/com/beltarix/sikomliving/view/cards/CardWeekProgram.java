/*
 * Shows a week-program card with disable and enable buttons for one property and an edit button
 * that opens the week program editor. For a Bluetooth entity the editor opens only once the whole
 * week program is held. If it is not complete yet, the card registers a local broadcast receiver
 * and asks the Bluetooth service for the program. When a broadcast brings all seven schedules, it
 * retries the same open path. Other entities open the editor straight away. The receiver is held
 * in a field so it can be replaced or unregistered when the card leaves the window.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.bluetooth.BluetoothClient;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.BluetoothProgram;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.BluetoothEntity;
import com.beltarix.sikomliving.data.models.entity.BpapiProgram;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.entity.Group;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.utils.Utility;
import com.beltarix.sikomliving.view.fragments.ControlPanelFragment;
import com.beltarix.sikomliving.view.fragments.WeekProgramFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CardWeekProgram extends Card {

    /**
     * Replaced by update with the entity's fresh copy when a change names this property.
     */
    Property propertyToControl;
    /**
     * At most one receiver is kept; the old one is unregistered before a new one is made, and on
     * detach.
     */
    private BroadcastReceiver weekProgramBroadcastReceiver;
    ItemControlButton offButton;
    ItemControlButton onButton;
    private ControlPanelFragment controlPanelFragment;

    public CardWeekProgram(Context context, Entity entity, Property propertyToControl, ControlPanelFragment controlPanelFragment) {
        super(context, entity);
        this.propertyToControl = propertyToControl;
        this.controlPanelFragment = controlPanelFragment;

        setupHeader();
        setupContent();
    }

    @Override
    public void setupHeader() {
        cardTitle.setText(TranslationData.t("week_program"));
        cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_event_black_24));
        if (entity instanceof BluetoothEntity) {
            helpText.setText(TranslationData.t("help_card_week_program_bluetooth"));
        } else {
            helpText.setText(TranslationData.t("help_card_week_program"));
        }
    }

    @Override
    public void setupContent() {
        // The disable button is added before the enable button, which sets their order in the row.
        ArrayList<Item> buttons = new ArrayList<>();
        offButton = new ItemControlButton(context, entity, propertyToControl, ItemControlButton.ControlButtonType.DISABLE, null);
        onButton = new ItemControlButton(context, entity, propertyToControl, ItemControlButton.ControlButtonType.ENABLE, null);
        buttons.add(offButton);
        buttons.add(onButton);
        ButtonRow buttonRow = new ButtonRow(context, buttons);
        // The button row is padded on top and sides but not below, and the edit row only on the
        // sides, so the two rows stack without a gap.
        int padding = Utility.getValueForDp(context, 5);
        buttonRow.cardButtonRow.setPadding(padding,padding,padding,0);
        cardContent.addView(buttonRow);

        ArrayList<Item> editButtons = new ArrayList<>();
        ItemGeneralButtonWide editButton = new ItemGeneralButtonWide(context, entity,programClickListener, R.color.comfort, R.color.transparent, "edit", R.drawable.baseline_edit_black_18, "");
        editButton.setupContent();
        // The height is changed after setupContent, whose view's layout params are edited here.
        editButton.mainView.getLayoutParams().height = Utility.getValueForDp(context, 40);
        editButtons.add(editButton);
        ButtonRow editButtonRow = new ButtonRow(context, editButtons);
        editButtonRow.cardButtonRow.setPadding(padding,0,padding,0);
        cardContent.addView(editButtonRow);


        // Syncs both buttons with the property's current state; it must follow their creation
        // because update calls them directly.
        update(entity, null);
    }

    /**
     * An instance field initializer runs after the superclass constructor returns and before the
     * constructor body, so this listener already exists when setupContent hands it to the edit
     * button.
     */
    View.OnClickListener programClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The card relies on entities that report isBlue being BluetoothEntity, and all others
            // being BpapiProgram; the casts depend on that.
            if (entity.isBlue()) {
                BluetoothEntity bluetoothEntity = (BluetoothEntity) entity;
                openBluetoothWeekProgram(bluetoothEntity);
            } else {
                WeekProgramFragment weekProgramFragment = new WeekProgramFragment();
                weekProgramFragment.setBlue(false);
                BpapiProgram bpapiProgram = (BpapiProgram) entity;
                // The program's group, when found, names the editor's title; the fragment is shown
                // through the control panel's fragment manager under the WEEK_PROGRAM_FRAGMENT
                // tag.
                if (bpapiProgram != null) {
                    Group group = AppData.getInstance().getGroupOfProgram(bpapiProgram);
                    if (group != null) {
                        weekProgramFragment.setEntityUsedInTitle(group);
                    }
                    weekProgramFragment.setBpapiProgram(bpapiProgram);
                }
                Navigator.replaceFragment(controlPanelFragment.getFragmentManager(), weekProgramFragment, "WEEK_PROGRAM_FRAGMENT");
            }
        }


        // Either opens the editor with the complete program or starts fetching it; the receiver
        // made here calls this method again once the program has arrived.
        private void openBluetoothWeekProgram(BluetoothEntity bluetoothEntity){
            // Unregisters any earlier receiver so repeated taps do not leave several listening.
            if (weekProgramBroadcastReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(weekProgramBroadcastReceiver);
            }
            weekProgramBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String intentAction = intent.getAction();
                    if (intentAction == null) {
                        return;
                    }

                    // The filter also admits BROADCAST_PROPERTY_CHECK_DONE, but only
                    // entity-changed broadcasts are acted on here.
                    if (intentAction.equals("BROADCAST_ENTITY_CHANGED")) {
                        Bundle dataBundle = intent.getBundleExtra("DATA");

                        Entity tempEntity = (Entity) dataBundle.getSerializable("entity");

                        if (tempEntity == null) {
                            return;
                        }

                        ArrayList<EntityChange> arrayList = (ArrayList<EntityChange>) dataBundle.getSerializable("changes");
                        if (arrayList != null) {
                            // The map is new for each broadcast and keyed by property name, so a
                            // repeated schedule counts once and all seven must arrive in the same
                            // change list. A change carrying an error ends handling of that
                            // broadcast and leaves the receiver registered.
                            Map<String, String> programPropertiesMap = new HashMap<>();
                            for (EntityChange entityChange : arrayList) {
                                if (entityChange.getError() != null) {
                                    return;
                                }
                                String propertyName = entityChange.getPropertyName();
                                if (propertyName.contains("program_schedule")) {
                                    programPropertiesMap.put(entityChange.getPropertyName(), entityChange.getValue());
                                }
                                // One schedule per weekday received: the program is complete
                                if (programPropertiesMap.size() == 7) {
                                    LocalBroadcastManager.getInstance(context).unregisterReceiver(weekProgramBroadcastReceiver);
                                    // The program should now be complete, so this call takes the
                                    // navigation branch.
                                    openBluetoothWeekProgram(bluetoothEntity);
                                    return;
                                }
                            }

                        }
                    }
                }
            };

            // With a complete program, the editor gets a BluetoothProgram built from the entity's
            // week program, and the entity itself for the title.
            if (bluetoothEntity.hasCompleteWeekProgram()) {
                WeekProgramFragment weekProgramFragment = new WeekProgramFragment();
                weekProgramFragment.setEntityUsedInTitle(entity);
                weekProgramFragment.setBlue(true);
                BluetoothProgram bluetoothProgram = new BluetoothProgram(bluetoothEntity.getWeekProgram());
                weekProgramFragment.setBluetoothEntity(bluetoothEntity);
                weekProgramFragment.setBluetoothProgram(bluetoothProgram);
                Navigator.replaceFragment(controlPanelFragment.getFragmentManager(), weekProgramFragment, "WEEK_PROGRAM_FRAGMENT");
            } else {
                // The receiver is registered before the request is sent, so it is already
                // listening when the resulting broadcast comes.
                LocalBroadcastManager.getInstance(context).registerReceiver(weekProgramBroadcastReceiver, setupIntentFilter());
                BluetoothClient.getInstance().getService().getWeekProgram(bluetoothEntity.getBluetoothDevice());
            }
        }

    };



    @Override
    public void update(Entity entity, ArrayList<EntityChange> changes) {
        if (changes == null) {
            onButton.update();
            offButton.update();
            return;
        }
        for (EntityChange entityChange : changes) {
            String propertyName = entityChange.getPropertyName();
            // The stored property is swapped for the entity's updated one, so later name checks
            // and button state use fresh data.
            if (propertyToControl.getName().equals(propertyName)) {
                propertyToControl = entity.getProperty(propertyName);
            }


            // The buttons are refreshed for every change in the list; feedback is shown only for
            // the controlled property.
            onButton.update();
            offButton.update();
            if (!propertyToControl.getName().equals(propertyName)) {
                continue;
            }

            // Example: changes [some_other_property, controlled property with "success"] refresh
            // both buttons twice but show positive feedback only once, for the second change.
            switch (entityChange.getFeedbackValue()) {
                case "success":
                    offButton.showFeedback(true);
                    onButton.showFeedback(true);
                    break;
                case "failure":
                    offButton.showFeedback(false);
                    onButton.showFeedback(false);
                    break;
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending program fetch from delivering to a card that is no longer shown.
        if (weekProgramBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(weekProgramBroadcastReceiver);
        }
    }

    private IntentFilter setupIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ENTITY_CHANGED");
        // Both actions are delivered to the receiver registered with this filter.
        intentFilter.addAction("BROADCAST_PROPERTY_CHECK_DONE");
        return intentFilter;
    }
}
