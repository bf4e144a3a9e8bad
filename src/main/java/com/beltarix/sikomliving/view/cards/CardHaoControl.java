/*
 * Builds a card that switches an entity's hao_mode between Home, Away and Out with three control
 * buttons, and lists the entity's members with an edit button. setupContent adds a header, the
 * button row, a members header and the member list to cardContent, then calls update(null). update
 * redraws all three buttons on every call. With changes null it also refreshes the member list;
 * otherwise it shows success or failure feedback on the button whose mode matches a changed
 * hao_mode value.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Entity;
import com.beltarix.sikomliving.data.models.EntityChange;
import com.beltarix.sikomliving.utils.Utility;

import java.util.ArrayList;

public class CardHaoControl extends Card {

    ItemMembers itemMembers;
    /**
     * One button per hao_mode value; update redraws all three together.
     */
    ItemControlButton homeButton;
    ItemControlButton awayButton;
    ItemControlButton outButton;

    public CardHaoControl(@NonNull Context context, Entity entity, boolean isInSettings) {
        super(context, entity, isInSettings);
    }

    public CardHaoControl(Context context, @Nullable AttributeSet attrs, Entity entity) {
        super(context, attrs, entity);
    }

    public CardHaoControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr, Entity entity) {
        super(context, attrs, defStyleAttr, entity);
    }

    @Override
    public void setupValues() {
        // Primary property of the card; update fetches it again on every call.
        property = entity.getProperty("hao_mode");
    }

    @Override
    public void setupHeader() {
        cardTitle.setText(TranslationData.t("hao"));
        cardTitleIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_view_list_black_24));
        helpText.setText(TranslationData.t("help_card_hao"));
    }

    @Override
    public void setupContent() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shared LayoutParams with a 40 px bottom margin, applied to the control button row.
        params.setMargins(0,0,0,40);

        setupControlHeader();
        setupControl(params);
        setupMembersHeader();
        setupMembers(params);

        // update(null) dereferences the buttons and itemMembers assigned by setupControl and
        // setupMembers, so it must stay after them.
        update(null);
    }

    @Override
    public void update(ArrayList<EntityChange> changes) {

        property = entity.getProperty("hao_mode");

        // The buttons redraw on every call, before and regardless of the change list.
        homeButton.update();
        awayButton.update();
        outButton.update();

        // A null list means a full refresh, and only then is the member list refreshed.
        if(changes == null) {
            itemMembers.update();
        }
        else {
            // Each change named hao_mode is routed by its value: "Home", "Away" or "Out" picks the
            // button, e.g. a change to "Away" with feedback "failure" calls
            // awayButton.showFeedback(false). There is no default branch, so other feedback values
            // and other mode values produce no feedback here.
            for(EntityChange change : changes) {
                if(change.getPropertyName().equals("hao_mode") && change.getValue().equals("Home")) {
                    switch (change.getFeedbackValue()) {
                        case "success":
                            homeButton.showFeedback(true);
                            break;
                        case "failure":
                            homeButton.showFeedback(false);
                            break;
                    }
                }
                if(change.getPropertyName().equals("hao_mode") && change.getValue().equals("Away")) {
                    switch (change.getFeedbackValue()) {
                        case "success":
                            awayButton.showFeedback(true);
                            break;
                        case "failure":
                            awayButton.showFeedback(false);
                            break;
                    }
                }
                if(change.getPropertyName().equals("hao_mode") && change.getValue().equals("Out")) {
                    switch (change.getFeedbackValue()) {
                        case "success":
                            outButton.showFeedback(true);
                            break;
                        case "failure":
                            outButton.showFeedback(false);
                            break;
                    }
                }
            }
        }
    }

    private void setupControlHeader() {
        ArrayList<Item> headerItems = new ArrayList<>();

        ItemLeftHeader itemLeftHeader = new ItemLeftHeader(context, this.entity);
        itemLeftHeader.setupControlHeader();
        headerItems.add(itemLeftHeader);

        ButtonRow headerButtonRow = new ButtonRow(context, headerItems);
        cardContent.addView(headerButtonRow);
    }

    private void setupControl(LinearLayout.LayoutParams buttonRowParams) {
        ArrayList<Item> controlItems = new ArrayList<>();

        // Buttons are added Away, Out, Home, which sets the row's item order independently of the
        // order update matches them in.
        awayButton = new ItemControlButton(context, this.entity, ItemControlButton.ControlCommand.AWAY);
        awayButton.setupValues(this);
        awayButton.setupContent();
        controlItems.add(awayButton);

        outButton = new ItemControlButton(context, this.entity, ItemControlButton.ControlCommand.OUT);
        outButton.setupValues(this);
        outButton.setupContent();
        controlItems.add(outButton);

        homeButton = new ItemControlButton(context, this.entity, ItemControlButton.ControlCommand.HOME);
        homeButton.setupValues(this);
        homeButton.setupContent();
        controlItems.add(homeButton);

        ButtonRow controlButtonRow = new ButtonRow(context, controlItems);
        controlButtonRow.cardButtonRow.setLayoutParams(buttonRowParams);
        cardContent.addView(controlButtonRow);
    }

    private void setupMembersHeader() {
        ArrayList<Item> headerItems = new ArrayList<>();

        ItemLeftHeader itemLeftHeader = new ItemLeftHeader(context, this.entity);
        itemLeftHeader.setupMembersHeader();
        headerItems.add(itemLeftHeader);

        ButtonRow headerButtonRow = new ButtonRow(context, headerItems);
        // Padding is cleared only on the members header row.
        headerButtonRow.cardButtonRow.setPadding(0,0,0,0);
        cardContent.addView(headerButtonRow);
    }

    private void setupMembers(LinearLayout.LayoutParams buttonRowParams) {
        // MemberListType.HAO selects this member list; controlPanelFragment must be set before
        // setupContent, since it is dereferenced for the edit button's listener.
        itemMembers = new ItemMembers(context, this.entity, CardMembers.MemberListType.HAO);
        itemMembers.setupValues(this);
        itemMembers.setupContent();
        itemMembers.setControlPanelFragment(this.controlPanelFragment);
        itemMembers.update();

        ItemGeneralButtonWide buttonEdit = new ItemGeneralButtonWide(context, this.entity, this.controlPanelFragment.getManageDevicesClickListener(), R.color.comfort, R.color.transparent, "edit", R.drawable.baseline_edit_black_18, "");
        buttonEdit.setupContent();
        // Fixes the edit button at 40 dp tall with 5 dp of horizontal padding, converted to pixels
        // by Utility.getValueForDp.
        buttonEdit.mainView.getLayoutParams().height = Utility.getValueForDp(context, 40);
        int padding = Utility.getValueForDp(context, 5);
        buttonEdit.setPadding(padding, 0, padding, 0);

        cardContent.addView(itemMembers);
        cardContent.addView(buttonEdit);
    }
}
