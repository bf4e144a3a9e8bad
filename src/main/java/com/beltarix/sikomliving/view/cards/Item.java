/*
 * Base for rows placed inside cards: a RelativeLayout holding the context, an optional entity and
 * parent card, and a layout weight. Subclasses inflate in init, wire views in setupContent,
 * refresh from the entity in update and implement showFeedback; ItemAstroSwitchOverrideTime, for
 * one, calls init, setupContent and update in that order from its constructor.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beltarix.sikomliving.data.models.entity.Entity;

public abstract class Item extends RelativeLayout {
    public enum StatusType {
        TEMPERATURE, TEMPERATURE_DOUBLE, HUMIDITY,
        METER_DIGITS, TOTAL_ENERGY_PRODUCTION, UNREACHABLE,
        REGULATED, IMPORTANT_INFORMATION, IN_DEVELOPMENT, CHARGER_ID, CHARGER_OP_MODE
    }

    protected Context context;
    protected Entity entity;
    /**
     * Pass along a reference to the parent card to easily modify stuff on the card.
     */
    protected Card card;
    /**
     * Weight used for grids and other components requiring equal column/row sizes. Defaults to 1
     */
    protected int weight = 1;

    /**
     * Entity and card stay null with this constructor, so subclasses built through it must not
     * read them.
     */
    public Item(Context context) {
        super(context);
        this.context = context;
    }

    public Item(Context context, Entity entity) {
        super(context);
        this.context = context;
        this.entity = entity;
    }

    public Item(Context context, Entity entity, Card card) {
        super(context);
        this.context = context;
        this.entity = entity;
        this.card = card;
    }

    protected abstract void init(Context context);

    protected abstract void setupContent();

    /**
     * Zero width plus a weight lets a horizontal LinearLayout split its width by weight: with
     * three items of weight 1 each gets a third, and an item of weight 2 beside two of weight 1
     * gets half.
     */
    protected LinearLayout.LayoutParams getHorizontalParameters() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight);
    }

    protected LinearLayout.LayoutParams getVerticalParameters() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, weight);
    }

    protected void vibrate(View view) {
        // FLAG_IGNORE_GLOBAL_SETTING makes the tap vibrate even when haptic feedback is turned off
        // in system settings.
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }

    protected void setLayoutWeight(int weight) {
        this.weight = weight;
    }

    public abstract void update();

    public abstract void showFeedback(boolean success);
}
