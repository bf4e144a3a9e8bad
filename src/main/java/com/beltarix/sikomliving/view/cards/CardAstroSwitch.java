/*
 * Drives a card that controls an entity's astro switch through three buttons (off, astro and on)
 * tied to the astroswitch_combined_mode property. setupContent builds the button row and then
 * calls update(null), so the buttons exist before update uses them; calling update earlier would
 * fail on the unset button fields. Each update maps the property value to one active button. For
 * every matching change in the list, it then shows success or failure feedback on the button whose
 * value that change carries.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Entity;
import com.beltarix.sikomliving.data.models.EntityChange;

import java.util.ArrayList;

public class CardAstroSwitch extends Card {

    /**
     * Assigned only in setupControlRow, so they stay null until setupContent has run, and update
     * dereferences all three.
     */
    private ItemControlButton astroButton, onButton, offButton;

    @Override
    public void setupValues() {
        // Initial property lookup; update fetches the same property again each time it runs.
        property = entity.getProperty("astroswitch_combined_mode");

    }

    @Override
    public void setupHeader() {
        cardTitle.setText(TranslationData.t("astro_switch"));
        cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_weather_sunset_black_24dp));
        helpText.setText(TranslationData.t("help_card_astro"));
    }

    @Override
    public void setupContent() {

        setupControlRow();
        // A null list means no pending changes: update only sets the active flags and redraws all
        // three buttons.
        update(null);

    }

    @Override
    public void update(ArrayList<EntityChange> updates) {

        // Fetched again on every call so the mode comes from the entity's current property rather
        // than the one captured in setupValues.
        property = entity.getProperty("astroswitch_combined_mode");

        // 0 = off, 1 = on, 2 = astro, -1 = unknown
        int mode;
        // String values outside 0 to 2 map to -1; for example "2" gives mode 2 and "5" gives -1.
        switch (property.getValue()) {
            case "0": mode = 0; break;
            case "1": mode = 1; break;
            case "2": mode = 2; break;
            default: mode = -1; break;
        }

        // Exactly one button becomes active for a known mode; for -1 no case matches and the flags
        // keep whatever values they had before.
        switch (mode) {
            case -1:
                break;
            case 0:
                offButton.isActive = true;
                onButton.isActive = false;
                astroButton.isActive = false;
                break;
            case 1:
                onButton.isActive = true;
                offButton.isActive = false;
                astroButton.isActive = false;
                break;
            case 2:
                onButton.isActive = false;
                offButton.isActive = false;
                astroButton.isActive = true;
                break;
        }

        // Without a change list, redraw the buttons from the flags just set and stop.
        if(updates == null) {
            onButton.update();
            offButton.update();
            astroButton.update();
            return;
        }
        // Only changes to astroswitch_combined_mode count, and the changed value picks the button:
        // value "1" with feedback "success" calls onButton.showFeedback(true). Any other feedback
        // string redraws all three buttons instead, which is the only place buttons are redrawn
        // when a list is passed.
        for(EntityChange update : updates) {
            if(update.getPropertyName().equals("astroswitch_combined_mode")) {
                if(update.getValue().equals("0")) {
                    switch (update.getFeedbackValue()) {
                        case "success":
                            offButton.showFeedback(true);
                            break;
                        case "failure":
                            offButton.showFeedback(false);
                            break;
                        default:
                            onButton.update();
                            offButton.update();
                            astroButton.update();
                            break;
                    }
                }
                if(update.getValue().equals("1")) {
                    switch (update.getFeedbackValue()) {
                        case "success":
                            onButton.showFeedback(true);
                            break;
                        case "failure":
                            onButton.showFeedback(false);
                            break;
                        default:
                            onButton.update();
                            offButton.update();
                            astroButton.update();
                            break;
                    }
                }
                if(update.getValue().equals("2")) {
                    switch (update.getFeedbackValue()) {
                        case "success":
                            astroButton.showFeedback(true);
                            break;
                        case "failure":
                            astroButton.showFeedback(false);
                            break;
                        default:
                            onButton.update();
                            offButton.update();
                            astroButton.update();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Creates each button with its command, runs its setupValues with this card and then
     * setupContent, and collects them in the order off, astro, on before handing the list to a
     * ButtonRow placed in the card content.
     */
    private void setupControlRow() {

        ArrayList<Item> controlButtons = new ArrayList<>();

        offButton = new ItemControlButton(context, entity, ItemControlButton.ControlCommand.DISABLE);
        offButton.setupValues(this);
        offButton.setupContent();
        controlButtons.add(offButton);

        astroButton = new ItemControlButton(context, entity, ItemControlButton.ControlCommand.ASTRO_AUTO);
        astroButton.setupValues(this);
        astroButton.setupContent();
        controlButtons.add(astroButton);

        onButton = new ItemControlButton(context, entity, ItemControlButton.ControlCommand.ENABLE);
        onButton.setupValues(this);
        onButton.setupContent();
        controlButtons.add(onButton);

        ButtonRow buttonRow = new ButtonRow(context, controlButtons);
        cardContent.addView(buttonRow);
    }


    /**
     * Constructors only pass their arguments through to Card.
     */
    public CardAstroSwitch(@NonNull Context context, Entity entity) {
        super(context, entity);
    }

    public CardAstroSwitch(Context context, @Nullable AttributeSet attrs, Entity entity) {
        super(context, attrs, entity);
    }

    public CardAstroSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr, Entity entity) {
        super(context, attrs, defStyleAttr, entity);
    }

}
