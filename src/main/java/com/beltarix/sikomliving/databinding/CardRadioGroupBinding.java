/*
 * Wraps a two-button radio group layout whose root is the RadioGroup itself, exposed both as the
 * root and as radioGroup. bind finds button_1, then button_2, and throws naming the first one
 * missing. It casts the root last.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class CardRadioGroupBinding implements ViewBinding {
    @NonNull
    private final RadioGroup rootView;

    @NonNull
    public final RadioButton button1;

    @NonNull
    public final RadioButton button2;

    @NonNull
    public final RadioGroup radioGroup;

    /**
     * Receives the root twice, once as the root and once as radioGroup, so both fields alias one
     * view.
     */
    private CardRadioGroupBinding(@NonNull RadioGroup rootView, @NonNull RadioButton button1,
            @NonNull RadioButton button2, @NonNull RadioGroup radioGroup) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
        this.radioGroup = radioGroup;
    }

    @Override
    @NonNull
    public RadioGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static CardRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the group is returned detached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_radio_group, parent, false);
        // attachToParent with a null parent would call addView on null, so callers that attach
        // must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardRadioGroupBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so the throw after this block reports the right view.
        missingId: {
            id = R.id.button_1;
            RadioButton button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }
            id = R.id.button_2;
            RadioButton button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            // This cast happens only after both buttons are found, so a missing button is reported
            // before a wrong root type would be.
            RadioGroup radioGroup = (RadioGroup) rootView;

            return new CardRadioGroupBinding((RadioGroup) rootView, button1, button2, radioGroup);
        }
        // If button_1 is missing, button_2 is never looked up and the message names button_1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
