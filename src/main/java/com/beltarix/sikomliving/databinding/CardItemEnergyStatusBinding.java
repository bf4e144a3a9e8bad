/*
 * Wraps the energy-status card layout. Each inflate overload loads the layout and hands its root
 * to bind. bind looks up eight child views by ID, stops at the first one it cannot find, and
 * throws with that ID's resource name. mainView is not looked up: it is the root itself cast to
 * RelativeLayout. The resulting object only holds the view references; the views themselves keep
 * all state.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class CardItemEnergyStatusBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; mainView refers to this same object.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout centerView;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final TextView labelText;

    /**
     * Same instance as the root, so a change made through mainView also affects getRoot().
     */
    @NonNull
    public final RelativeLayout mainView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout statusColorSquare;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final LinearLayout valueView;

    @NonNull
    public final View verticalLine;

    /**
     * Stores the given references without checking them; bind has already made sure each one is
     * non-null.
     */
    private CardItemEnergyStatusBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout centerView, @NonNull TextView extraText,
            @NonNull TextView labelText, @NonNull RelativeLayout mainView,
            @NonNull ProgressBar progressBar, @NonNull FrameLayout statusColorSquare,
            @NonNull TextView valueText, @NonNull LinearLayout valueView,
            @NonNull View verticalLine) {
        this.rootView = rootView;
        this.centerView = centerView;
        this.extraText = extraText;
        this.labelText = labelText;
        this.mainView = mainView;
        this.progressBar = progressBar;
        this.statusColorSquare = statusColorSquare;
        this.valueText = valueText;
        this.valueView = valueView;
        this.verticalLine = verticalLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemEnergyStatusBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root
        // keeps only the attributes from its XML, and it is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardItemEnergyStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false still lets the inflater derive layout params from the parent,
        // but the view is not added; attaching happens separately below.
        View root = inflater.inflate(R.layout.card_item_energy_status, parent, false);
        // When attachToParent is true, parent must not be null, or addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemEnergyStatusBinding bind(@NonNull View rootView) {
        // Always holds the ID being looked up, so that after a break the throw below can name
        // exactly the view that was missing.
        int id;
        // Each break leaves this labeled block, skips the return, and lands on the throw; only the
        // first missing ID in this order is reported.
        missingId: {
            id = R.id.center_view;
            RelativeLayout centerView = ViewBindings.findChildViewById(rootView, id);
            if (centerView == null) {
                break missingId;
            }
            id = R.id.extra_text;
            TextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }
            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails here with ClassCastException rather than
            // with the missing-view message.
            RelativeLayout mainView = (RelativeLayout) rootView;

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.status_color_square;
            FrameLayout statusColorSquare = ViewBindings.findChildViewById(rootView, id);
            if (statusColorSquare == null) {
                break missingId;
            }
            id = R.id.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            id = R.id.value_view;
            LinearLayout valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }
            id = R.id.vertical_line;
            View verticalLine = ViewBindings.findChildViewById(rootView, id);
            if (verticalLine == null) {
                break missingId;
            }

            return new CardItemEnergyStatusBinding((RelativeLayout) rootView, centerView,
                    extraText, labelText, mainView, progressBar, statusColorSquare, valueText,
                    valueView, verticalLine);
        }
        // For example, if label_text is absent, the checks for center_view and extra_text pass, id
        // is left at R.id.label_text, and the message ends with that ID's name in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
