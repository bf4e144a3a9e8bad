/*
 * Wraps the spinner card layout: an AppCompatSpinner and a ripple overlay FrameLayout under a
 * RelativeLayout root that is also exposed as mainView. bind casts the root before any lookup,
 * then finds ripple_overlay and spinner, and throws naming the first one missing.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class CardSpinnerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout mainView;

    @NonNull
    public final FrameLayout rippleOverlay;

    @NonNull
    public final AppCompatSpinner spinner;

    /**
     * Only bind calls this, once both child views have been found.
     */
    private CardSpinnerBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout mainView, @NonNull FrameLayout rippleOverlay,
            @NonNull AppCompatSpinner spinner) {
        this.rootView = rootView;
        this.mainView = mainView;
        this.rippleOverlay = rippleOverlay;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, no layout params come from a parent and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardSpinnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_spinner, parent, false);
        // A null parent with attachToParent set to true would fail at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardSpinnerBinding bind(@NonNull View rootView) {
        // Not assigned until after the cast, but the compiler accepts this because every break
        // comes after an assignment.
        int id;
        missingId: {
            // As the first step, a root of the wrong type throws ClassCastException before any ID
            // is checked.
            RelativeLayout mainView = (RelativeLayout) rootView;

            id = R.id.ripple_overlay;
            FrameLayout rippleOverlay = ViewBindings.findChildViewById(rootView, id);
            if (rippleOverlay == null) {
                break missingId;
            }
            id = R.id.spinner;
            // The declared type is AppCompatSpinner, so the view with this ID must be that class
            // or a subclass.
            AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            return new CardSpinnerBinding((RelativeLayout) rootView, mainView, rippleOverlay,
                    spinner);
        }
        // If ripple_overlay is missing, the spinner lookup is skipped and the message names
        // ripple_overlay.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
