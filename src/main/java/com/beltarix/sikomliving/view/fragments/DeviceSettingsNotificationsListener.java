/*
 * Adapts a Stepper value-change callback to a DeviceSettingsFragment method. Four Property
 * references are fixed at construction, and each change is forwarded with them plus the new value
 * and stepper type.
 */
package com.beltarix.sikomliving.view.fragments;

import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.utils.Stepper;

public final class DeviceSettingsNotificationsListener implements Stepper.OnValueChangedListener {
    /**
     * All fields are final, so every forwarded call uses the same fragment and properties.
     */
    public final DeviceSettingsFragment fragment;

    public final Property firstProperty;

    public final Property secondProperty;

    public final Property thirdProperty;

    public final Property fourthProperty;

    public DeviceSettingsNotificationsListener(DeviceSettingsFragment fragment, Property firstProperty,
                                        Property secondProperty, Property thirdProperty, Property fourthProperty) {
        this.fragment = fragment;
        this.firstProperty = firstProperty;
        this.secondProperty = secondProperty;
        this.thirdProperty = thirdProperty;
        this.fourthProperty = fourthProperty;
    }

    @Override
    public final void onValueChanged(double value, Stepper.StepperType type) {
        // Passes the value and stepper type through unchanged after the four stored properties.
        fragment._lambda$setupNotifications$9$com_beltarix_sikomliving_view_fragments_DeviceSettingsFragment(firstProperty, secondProperty, thirdProperty, fourthProperty, value, type);
    }
}
