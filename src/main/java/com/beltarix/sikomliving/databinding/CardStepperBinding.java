/*
 * Wraps the stepper card layout: an icon and a ripple overlay under a RelativeLayout root that is
 * also exposed as mainView. bind finds main_icon, casts the root, then finds ripple_overlay. On
 * the first failed lookup it throws with that ID's resource name.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class CardStepperBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView mainIcon;

    @NonNull
    public final RelativeLayout mainView;

    @NonNull
    public final FrameLayout rippleOverlay;

    /**
     * Stores the references as given; bind ensures none of them is null.
     */
    private CardStepperBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mainIcon,
            @NonNull RelativeLayout mainView, @NonNull FrameLayout rippleOverlay) {
        this.rootView = rootView;
        this.mainIcon = mainIcon;
        this.mainView = mainView;
        this.rippleOverlay = rippleOverlay;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardStepperBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the caller adds the returned root wherever it is
        // needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardStepperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_stepper, parent, false);
        // Attaching requires a non-null parent; addView is called directly on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardStepperBinding bind(@NonNull View rootView) {
        int id;
        // Any break here skips the return and reaches the throw, with id naming the failed lookup.
        missingId: {
            id = R.id.main_icon;
            ImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
            if (mainIcon == null) {
                break missingId;
            }

            // Placed between the two lookups; a wrong root type throws ClassCastException here
            // only when main_icon was found.
            RelativeLayout mainView = (RelativeLayout) rootView;

            id = R.id.ripple_overlay;
            FrameLayout rippleOverlay = ViewBindings.findChildViewById(rootView, id);
            if (rippleOverlay == null) {
                break missingId;
            }

            return new CardStepperBinding((RelativeLayout) rootView, mainIcon, mainView,
                    rippleOverlay);
        }
        // If main_icon exists but ripple_overlay does not, id is R.id.ripple_overlay and that name
        // ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
