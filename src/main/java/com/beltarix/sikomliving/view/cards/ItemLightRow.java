/*
 * Builds one row for a single light entity inside a light-zone card. The row holds a device-name
 * header, an off button and an on button, all placed in a ButtonRow. The constructor stores its
 * arguments, inflates and binds the layout, builds the row, then calls update(null). That order
 * matters because update reads onButton and offButton, which only setupContent creates. update
 * sets which button is active from the entity's switch_mode property, then either refreshes both
 * buttons or plays per-change feedback.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.models.Entity;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.data.models.LightZone;

import java.util.ArrayList;

public class ItemLightRow extends RelativeLayout {

    private Context context;

    @BindView(R.id.main_view)
    LinearLayout memberRow;

    ItemLeftHeader deviceNameText;
    ItemControlButton offButton;
    ItemControlButton onButton;

    private LightZone lightZone;
    private Entity entity;

    public Entity getEntity() {
        return entity;
    }

    private Card lightZoneCard;

    /**
     * Fields are assigned before init and setupContent because setupContent reads context, entity
     * and lightZoneCard to build the child items.
     */
    public ItemLightRow(@NonNull Context context, LightZone lightZone, Entity entity, Card lightZoneCard) {
        super(context);

        this.context = context;
        this.lightZone = lightZone;
        this.entity = entity;
        this.lightZoneCard = lightZoneCard;


        init(context);

        setupContent();
        // A null change list only sets the active button and refreshes both buttons, so the first
        // draw shows no success or failure animation.
        update(null);
    }


    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_light_row, this, true);
        // Binding must follow the inflate so that R.id.main_view exists in this view's hierarchy
        // when memberRow is looked up.
        ButterKnife.bind(this);

    }

    protected void setupContent() {
        ArrayList<Item> items = new ArrayList<>();

        // The header is shrunk to 14 and set to the default typeface, and its divider is removed
        // so it fits inline beside the two buttons.
        deviceNameText = new ItemLeftHeader(context, entity);
        deviceNameText.setupDeviceName();
        deviceNameText.mainText.setTextSize(14);
        deviceNameText.mainText.setTypeface(Typeface.DEFAULT);
        deviceNameText.divider.setVisibility(GONE);
        items.add(deviceNameText);

        // Each button gets the card through setupValues before setupContent builds its look; both
        // buttons follow the same order. Items reach ButtonRow as header, off, on.
        offButton = new ItemControlButton(context, entity, ItemControlButton.ControlCommand.DISABLE);
        offButton.setupValues(lightZoneCard);
        offButton.setupContent();
        items.add(offButton);

        onButton = new ItemControlButton(context, entity, ItemControlButton.ControlCommand.ENABLE);
        onButton.setupValues(lightZoneCard);
        onButton.setupContent();
        items.add(onButton);



        ButtonRow row = new ButtonRow(context, items); //one row per device
        memberRow.addView(row);
    }

    protected void setupValues(Card card) {

    }

    private RecyclerView recyclerView;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * switch_mode true marks on as active and off as inactive; false does the reverse. A null list
     * refreshes both buttons and stops. A non-null list never calls a general refresh and only
     * reacts to switch_mode changes, so with an empty list the isActive flags change but nothing
     * is redrawn.
     */
    public void update(ArrayList<EntityChange> entityChanges) {

        if (entity.getProperty("switch_mode").getBooleanValue()) {
            onButton.isActive = true;
            offButton.isActive = false;
        } else {
            onButton.isActive = false;
            offButton.isActive = true;
        }

        if (entityChanges == null) {
            onButton.update();
            offButton.update();
            return;
        }

        for (EntityChange change : entityChanges) {

            // Value "0" concerns the off button. For example, a switch_mode change with value "0"
            // and feedback "success" calls offButton.showFeedback(true). Any feedback other than
            // success or failure refreshes both buttons instead.
            if (change.getPropertyName().equals("switch_mode") && change.getValue().equals("0")) {
                switch (change.getFeedbackValue()) {
                    case "success":
                        offButton.showFeedback(true);
                        break;
                    case "failure":
                        offButton.showFeedback(false);
                        break;
                    default:
                        onButton.update();
                        offButton.update();
                        break;
                }
            }
            // Value "1" concerns the on button in the same way. Changes to other properties, or
            // switch_mode values other than "0" and "1", are skipped.
            if (change.getPropertyName().equals("switch_mode") && change.getValue().equals("1")) {
                switch (change.getFeedbackValue()) {
                    case "success":
                        onButton.showFeedback(true);
                        break;
                    case "failure":
                        onButton.showFeedback(false);
                        break;
                    default:
                        onButton.update();
                        offButton.update();
                        break;
                }
            }


        }
    }

    public LightZone getLightZone() {
        return lightZone;
    }
}
