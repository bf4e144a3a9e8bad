/*
 * Shows a property value between a down and an up stepper and lets the user change it locally
 * before writing it back to the entity. The constructor inflates the layout and builds a ButtonRow
 * from the down button, an ItemDetailedStatus and the up button, then loads the value through
 * update(). Each click moves currentValue by one step, redraws the status and reschedules a
 * Runnable on a Handler that calls entity.setProperty. While that write is pending,
 * clickedRecently makes update() ignore outside values.
 */
package com.beltarix.sikomliving.view.cards;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.ProductCode;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Entity;

import java.util.ArrayList;

/**
 * Item for showing a display and two stepper buttons so value can be adjusted
 */

public class ItemStatusWithTwoButtons extends Item implements ItemStepperButton.OnStepperClickedListener {
    @BindView(R.id.main_view)
    LinearLayout rootView;

    protected Property property;
    /**
     * Working value that clicks change; it is reloaded from the property only when no write is
     * pending.
     */
    protected double currentValue;
    protected ItemStepperButton upButton;
    protected ItemStepperButton downButton;
    protected ItemDetailedStatus detailedStatus;
    private boolean smallVersion;

    /**
     * Read once when the instance is created, after the superclass constructor has set entity. It
     * sets the step size (0.5 or 1), how the value is formatted and whether the write is delayed.
     */
    boolean isBlue = entity.isBlue();
    private double incrementValue = isBlue ? 0.5 : 1;

    // Send a new value event if no clicks are registered for this amount of time
    private int sendDelay = 2000;

    // This is used to not update anything from other sources so the state of this element won't change because of calculations
    private boolean clickedRecently = false;
    /**
     * The Handler and Runnable form a debounce: each click removes the queued Runnable and posts
     * it again, so only the last value of a burst of clicks is sent.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // When isBlue the value is sent as a decimal string, e.g. 21.5; otherwise it is cast
            // to int, which truncates, so 21.0 is sent as 21. Clearing clickedRecently lets
            // update() read the property again.
            if (isBlue) {
                entity.setProperty(property.getName(), "" + currentValue);
            } else {
                entity.setProperty(property.getName(), "" + (int) currentValue);
            }
            clickedRecently = false;
        }
    };

    /**
     * init must run first so that rootView is bound before setupContent adds the row to it. update
     * runs last because it needs detailedStatus and the buttons.
     */
    public ItemStatusWithTwoButtons(Context context, Entity entity, Property property, boolean smallVersion) {
        super(context, entity);
        this.property = property;
        this.smallVersion = smallVersion;

        init(context);
        setupContent();
        update();
    }

    @Override
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_status_with_two_buttons_row, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void setupContent() {
        if (property == null) {
            Log.e("SL", "Property does not exist");
            return;
        }

        // The list order sets the on-screen order: down, status, up.
        ArrayList<Item> items = new ArrayList<>();

        downButton = new ItemStepperButton(context, ItemStepperButton.StepperType.DOWN, this);
        items.add(downButton);

        detailedStatus = new ItemDetailedStatus(context, entity, property);
        detailedStatus.setLayoutWeight(2);
        items.add(detailedStatus);

        upButton = new ItemStepperButton(context, ItemStepperButton.StepperType.UP, this);
        items.add(upButton);

        if (smallVersion) {
            this.setLayoutWeight(3);

            detailedStatus.setLayoutWeight(1);
            detailedStatus.mainText.setTextSize(24);
            detailedStatus.extraText.setVisibility(GONE);
            detailedStatus.extraIcon.setVisibility(GONE);
            detailedStatus.extraRow.setVisibility(GONE);
        }

        ButtonRow buttonRow = new ButtonRow(context, items);
        if (smallVersion) {
            buttonRow.cardButtonRow.setPadding(0, 0, 0, 0);
        }

        rootView.addView(buttonRow);
    }

    @Override
    public void update() {
        // Returns while a click is pending, so the value waiting to be written is not reset to the
        // older property value. Also returns when setupContent built no views.
        if (clickedRecently || property == null || detailedStatus == null) {
            return;
        }

        currentValue = property.getDoubleValue();

        detailedStatus.update(property, currentValue);

        // 0 means no tint, because ItemStepperButton.update ignores 0; the full-size version and
        // other property names keep the icons' current color.
        int color = 0;

        if (smallVersion) {
            switch (property.getName()) {
                case "temperature_comfort":
                case "current_max":
                    color = R.color.comfort;
                    break;
                case "temperature_eco":
                    color = R.color.eco;
                    break;
                case "wallas_set_temperature":
                    color = R.color.on;
                    break;
            }
            // For this product, hao_mode Away shows the translated off text and hides both
            // steppers. Any other mode shows them again, so a later update undoes the hiding.
            if (entity.getProductCode().equals(ProductCode.CTMmTouchOne)) {
                if (entity.getPropertyAsString("hao_mode").equals("Away")) {
                    detailedStatus.mainText.setText(TranslationData.getTranslation("off"));
                    detailedStatus.mainText2.setVisibility(GONE);
                    downButton.setVisibility(GONE);
                    upButton.setVisibility(GONE);
                } else {
                    detailedStatus.mainText2.setVisibility(VISIBLE);
                    downButton.setVisibility(VISIBLE);
                    upButton.setVisibility(VISIBLE);
                }
            }
        }

        downButton.update(color);
        upButton.update(color);
    }

    /**
     * The new property is stored even while clickedRecently is set, but the refresh is skipped
     * until the write has run.
     */
    public void update(Property property) {
        this.property = property;
        update();
    }

    /**
     * Checks a limit only in the direction of travel. The limit is read from the entity property
     * named after this one plus _min or _max, with the extreme int values passed as fallbacks.
     * Example: comfort max 25, value 25, up gives 26 > 25, so true; a value already above the max
     * can still go down.
     */
    private boolean willBeOutOfBounds(double newValue, boolean upOrDown) {
        String propertyName = property.getName();

        if (propertyName.equals("temperature_comfort")) {
            int comfortMin = entity.getPropertyAsInt("temperature_comfort_min", Integer.MIN_VALUE);
            int comfortMax = entity.getPropertyAsInt("temperature_comfort_max", Integer.MAX_VALUE);

            if ((newValue < comfortMin && !upOrDown) || (newValue > comfortMax && upOrDown)) {
                return true;
            }
        }

        if (propertyName.equals("temperature_eco")) {
            int ecoMin = entity.getPropertyAsInt("temperature_eco_min", Integer.MIN_VALUE);
            int ecoMax = entity.getPropertyAsInt("temperature_eco_max", Integer.MAX_VALUE);

            if ((newValue < ecoMin && !upOrDown) || (newValue > ecoMax && upOrDown)) {
                return true;
            }
        }

        if (propertyName.equals("wallas_set_temperature")) {
            int wallasMin = entity.getPropertyAsInt("wallas_set_temperature_min", Integer.MIN_VALUE);
            int wallasMax = entity.getPropertyAsInt("wallas_set_temperature_max", Integer.MAX_VALUE);

            if ((newValue < wallasMin && !upOrDown) || (newValue > wallasMax && upOrDown)) {
                return true;
            }
        }

        if (propertyName.equals("current_max")) {
            int currentMin = entity.getPropertyAsInt("current_max_min", Integer.MIN_VALUE);
            int currentMax = entity.getPropertyAsInt("current_max_max", Integer.MAX_VALUE);

            if ((newValue < currentMin && !upOrDown) || (newValue > currentMax && upOrDown)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void showFeedback(boolean success) {
        detailedStatus.showFeedback(success);
    }

    @Override
    public void onStepperClicked(ItemStepperButton.StepperType stepperType) {
        handleStepperClick(stepperType);
    }

    /**
     * Does nothing while the property is updating or when the step would pass a limit. Otherwise
     * it marks clickedRecently, applies the step, redraws the status and restarts the send timer.
     */
    private void handleStepperClick(ItemStepperButton.StepperType stepperType) {
        boolean upOrDown = stepperType == ItemStepperButton.StepperType.UP;
        double delta = upOrDown ? incrementValue : -incrementValue;

        if (property.isUpdating()) {
            return;
        }

        if (willBeOutOfBounds(currentValue + delta, upOrDown)) {
            return;
        }

        clickedRecently = true;

        currentValue += delta;

        detailedStatus.update(property, currentValue);

        handler.removeCallbacks(runnable);
        // isBlue posts the write with no delay; otherwise it runs sendDelay (2000 ms) after the
        // last click.
        handler.postDelayed(runnable, isBlue ? 0 : sendDelay);
    }

}
