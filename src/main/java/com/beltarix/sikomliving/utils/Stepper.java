/*
 * Binds a numeric property to a text label and a pair of auto-repeat buttons, stepping the value
 * up or down within per-entity limits. The constructor wires both buttons, reads the starting
 * value and limits from the property, and shows the text. A press changes the stored value only
 * when a listener is registered and the result stays in range. It then reports the new value with
 * the stepper type and refreshes the label. removeCallbacks detaches both buttons when the owner
 * is done.
 */
package com.beltarix.sikomliving.utils;

import android.widget.TextView;

import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.view.views.AutoRepeatButton;

public class Stepper {

    /**
     * Stays empty when no property is given; it is also the key used to look up the label suffix.
     */
    String propertyName = "";
    private Entity entity;
    private Property property;
    private StepperType stepperType;

    private AutoRepeatButton upButton;
    private AutoRepeatButton downButton;
    private TextView textView;
    // min/max limits for the entity's property
    private int minLimit;
    /**
     * Integer bounds compared against the double value; both stay 0 when the property is null.
     */
    private int maxLimit;
    private double value;

    /**
     * A step of exactly 1.0 switches the label to whole numbers; see useIntegers.
     */
    private double step;

    public Stepper(Entity entity, Property property, StepperType type, TextView textView,
                   AutoRepeatButton upButton, AutoRepeatButton downButton, double step) {
        this.entity = entity;
        this.property = property;
        this.stepperType = type;
        this.textView = textView;
        this.step = step;
        // Buttons are wired before the values are read. Until setOnValueChangedListener is called,
        // presses leave the value unchanged and only redraw the label.
        initUpButton(upButton);
        initDownButton(downButton);
        setupValues();
        updateText();
    }

    private OnValueChangedListener onValueChangedListener;

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    private void setupValues() {
        // Without a property, value and both limits stay 0 and the name stays "".
        if (property == null) {
            return;
        }

        propertyName = property.getName();
        value = property.getDoubleValue();
        minLimit = Utility.getMinLimitForEntity(entity, propertyName);
        maxLimit = Utility.getMaxLimitForEntity(entity, propertyName);
    }

    private void initUpButton(AutoRepeatButton upButton) {
        this.upButton = upButton;
        upButton.setOnClickListener(view -> {
            // increment value only if it's within max limit of each option
            if (onValueChangedListener != null && value <= maxLimit - step) {
                double newValue = value;
                newValue += step;
                // The sum goes through Utility.round with a precision argument of 2 before it is
                // stored and reported.
                value = Utility.round(newValue, 2);

                onValueChangedListener.onValueChanged(value, stepperType);
            }
            // Runs even when the guard fails, so the label is refreshed on every press.
            updateText();
        });
    }

    private void initDownButton(AutoRepeatButton downButton) {
        this.downButton = downButton;
        downButton.setOnClickListener(view -> {
            // decrement value only if it's within min limit of each option
            if (onValueChangedListener != null && value >= minLimit + step) {
                double newValue = value;
                newValue -= step;
                value = Utility.round(newValue, 2);

                onValueChangedListener.onValueChanged(value, stepperType);
            }
            updateText();
        });
    }

    public int getIntegerValue() {
        // The cast truncates toward zero: 21.7 gives 21 and -0.5 gives 0.
        return (int) this.value;
    }

    public double getValue() {
        return this.value;
    }

    private void updateText() {
        int intValue = getIntegerValue();
        double doubleValue = getValue();

        // With a step of 1.0 the label shows the truncated int; otherwise it shows Java's double
        // text, such as 21.5 or 20.0.
        String stringValue = useIntegers() ? "" + intValue : "" + doubleValue;
        textView.setText(stringValue + Utility.getSuffixForProperty(propertyName));
    }

    public interface OnValueChangedListener {
        void onValueChanged(double number, StepperType stepperType);
    }

    public enum StepperType {
        ECO,
        COMFORT,
        LOW_TEMP,
        HIGH_TEMP,
        LOW_VOLTAGE,
        HIGH_VOLTAGE,
        LOW_HUMIDITY,
        HIGH_HUMIDITY,
        RISE_TIME,
        SET_TIME,
        PULSE_DURATION
    }

    public void removeCallbacks() {
        // Each button's own callbacks are cleared, its click listener removed and the reference
        // dropped; the null checks make a second call do nothing.
        if (upButton != null) {
            upButton.removeCallbacks();
            upButton.setOnClickListener(null);
            upButton = null;
        }

        if (downButton != null) {
            downButton.removeCallbacks();
            downButton.setOnClickListener(null);
            downButton = null;
        }
    }

    public boolean useIntegers() {
        // The comparison is exact, so a step such as 2.0 or 0.5 still shows decimals.
        return step == 1.0;
    }
}
