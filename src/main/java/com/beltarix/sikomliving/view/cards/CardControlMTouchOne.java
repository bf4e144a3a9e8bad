/*
 * Drives a card with away, out and home buttons that reflect and change an entity's hao_mode, read
 * as the strings Home, Away and Out. setupContent builds the button row and ends with
 * update(null), so the button fields are set before update uses them. Each update sets one button
 * active (or none for an unrecognised value) and redraws all three. It then shows success or
 * failure feedback on the buttons named by matching changes.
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
import com.beltarix.sikomliving.data.models.EntityType;
import com.beltarix.sikomliving.data.models.Group;

import java.util.ArrayList;

public class CardControlMTouchOne extends Card {

    /**
     * Package-private and assigned in setupContent; null until it runs.
     */
    ItemControlButton awayButton, homeButton, outButton;

    @Override
    public void setupValues() {
        // Holds switch_mode only until the first update, which replaces it with the hao_mode
        // property.
        property = entity.getProperty("switch_mode");
    }

    @Override
    public void setupHeader() {
        cardTitle.setText(TranslationData.t("control"));
        cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_power_black_24dp));
        // The Group check comes first, so a group gets the group help text whatever its type;
        // other entities get the on/off text for EntityType.ON_OFF and the thermostat text for
        // anything else.
        if(entity instanceof Group)
            helpText.setText(TranslationData.t("help_card_control_group"));
        else if(entity.getType().equals(EntityType.ON_OFF))
            helpText.setText(TranslationData.t("help_card_control_on_off"));
        else
            helpText.setText(TranslationData.t("help_card_control_thermostat"));
    }

    @Override
    public void setupContent() {

        ArrayList<Item> controlButtons = new ArrayList<>();

        // Buttons are added away, out, home; that list order is what ButtonRow receives.
        awayButton = new ItemControlButton(context, entity, ItemControlButton.ControlCommand.AWAY);
        awayButton.setupValues(this);
        awayButton.setupContent();
        controlButtons.add(awayButton);

        outButton = new ItemControlButton(context, entity, ItemControlButton.ControlCommand.OUT);
        outButton.setupValues(this);
        outButton.setupContent();
        controlButtons.add(outButton);

        homeButton = new ItemControlButton(context, entity, ItemControlButton.ControlCommand.HOME);
        homeButton.setupValues(this);
        homeButton.setupContent();
        controlButtons.add(homeButton);

        ButtonRow buttonRow = new ButtonRow(context, controlButtons);
        cardContent.addView(buttonRow);

        // Sets the initial active button from the current hao_mode without any feedback.
        update(null);

    }

    @Override
    public void update(ArrayList<EntityChange> updates) {

        property = entity.getProperty("hao_mode");

        // 0 = home, 1 = away, 2 = out, -1 = unknown
        int mode;
        // Matching is exact and case-sensitive, so "home" falls to -1.
        switch (entity.getPropertyAsString("hao_mode")) {
            case "Home": mode = 0; break;
            case "Away": mode = 1; break;
            case "Out": mode = 2; break;
            default: mode = -1; break;
        }

        switch (mode) {
            case 1:
                awayButton.isActive = true;
                homeButton.isActive = false;
                outButton.isActive = false;
                break;
            case 0:
                awayButton.isActive = false;
                homeButton.isActive = true;
                outButton.isActive = false;
                break;
            case 2:
                awayButton.isActive = false;
                homeButton.isActive = false;
                outButton.isActive = true;
                break;
            // Unlike a known mode, an unknown value clears all three buttons so none shows as
            // active.
            default:
                awayButton.isActive = false;
                homeButton.isActive = false;
                outButton.isActive = false;
                break;
        }

        // Redraws happen on every call, before feedback, so feedback is shown on buttons already
        // matching the current state.
        homeButton.update();
        awayButton.update();
        outButton.update();

        if(updates == null)
            return;

        // Only hao_mode changes are handled: value "Away" with "failure" calls
        // awayButton.showFeedback(false), and any other feedback string is ignored.
        for(EntityChange update : updates) {

            if(update.getPropertyName().equals("hao_mode")) {
                if(update.getValue().equals("Home")) {
                    switch (update.getFeedbackValue()) {
                        case "success": homeButton.showFeedback(true); break;
                        case "failure": homeButton.showFeedback(false); break;
                        default: break;
                    }
                }
                if(update.getValue().equals("Away")) {
                    switch (update.getFeedbackValue()) {
                        case "success": awayButton.showFeedback(true); break;
                        case "failure": awayButton.showFeedback(false); break;
                        default: break;
                    }
                }
                if(update.getValue().equals("Out")) {
                    switch (update.getFeedbackValue()) {
                        case "success": outButton.showFeedback(true); break;
                        case "failure": outButton.showFeedback(false); break;
                        default: break;
                    }
                }
            }
        }
    }

    public CardControlMTouchOne(@NonNull Context context, Entity entity) {
        super(context, entity);
    }

    public CardControlMTouchOne(Context context, @Nullable AttributeSet attrs, Entity entity) {
        super(context, attrs, entity);
    }

    public CardControlMTouchOne(Context context, @Nullable AttributeSet attrs, int defStyleAttr, Entity entity) {
        super(context, attrs, defStyleAttr, entity);
    }

    /**
     * Passes isOnClickEnabled to Card along with the context and entity.
     */
    public CardControlMTouchOne(@NonNull Context context, Entity entity, boolean isOnClickEnabled) {
        super(context, entity, isOnClickEnabled);
    }

}
