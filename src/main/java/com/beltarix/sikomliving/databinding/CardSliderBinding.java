/*
 * Wraps the slider card layout. bind looks up seven child views, among them the SeekBar and
 * ProgressBar, then casts the root, then looks up status_layout. It throws with the resource name
 * of the first ID it cannot find. In this layout mainView is a child found by ID, while the root
 * itself is exposed as sliderView.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class CardSliderBinding implements ViewBinding {
    /**
     * Root of the layout; sliderView refers to this same instance, while mainView is a separate
     * descendant.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView mainIcon;

    @NonNull
    public final TextView mainText;

    /**
     * A child found by ID, not the root, unlike in the other card layouts.
     */
    @NonNull
    public final RelativeLayout mainView;

    @NonNull
    public final RelativeLayout mainWrapper;

    @NonNull
    public final SeekBar percentageSlider;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout ripple;

    /**
     * Same object as the root, assigned by cast in bind.
     */
    @NonNull
    public final RelativeLayout sliderView;

    @NonNull
    public final LinearLayout statusLayout;

    /**
     * bind passes the root twice, as rootView and as sliderView; the other eight arguments are
     * found views.
     */
    private CardSliderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mainIcon,
            @NonNull TextView mainText, @NonNull RelativeLayout mainView,
            @NonNull RelativeLayout mainWrapper, @NonNull SeekBar percentageSlider,
            @NonNull ProgressBar progressBar, @NonNull FrameLayout ripple,
            @NonNull RelativeLayout sliderView, @NonNull LinearLayout statusLayout) {
        this.rootView = rootView;
        this.mainIcon = mainIcon;
        this.mainText = mainText;
        this.mainView = mainView;
        this.mainWrapper = mainWrapper;
        this.percentageSlider = percentageSlider;
        this.progressBar = progressBar;
        this.ripple = ripple;
        this.sliderView = sliderView;
        this.statusLayout = statusLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardSliderBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardSliderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_slider, parent, false);
        // A non-null parent is required here; the view is added only after inflation with attach
        // set to false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardSliderBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so the error after the block names it.
        int id;
        // Lookups run in a fixed order; a break skips all later lookups and the return.
        missingId: {
            id = R.id.main_icon;
            ImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
            if (mainIcon == null) {
                break missingId;
            }
            id = R.id.main_text;
            TextView mainText = ViewBindings.findChildViewById(rootView, id);
            if (mainText == null) {
                break missingId;
            }
            id = R.id.main_view;
            // Must be a RelativeLayout child distinct from the root; the search runs beneath
            // rootView.
            RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
            if (mainView == null) {
                break missingId;
            }
            id = R.id.main_wrapper;
            RelativeLayout mainWrapper = ViewBindings.findChildViewById(rootView, id);
            if (mainWrapper == null) {
                break missingId;
            }
            id = R.id.percentage_slider;
            SeekBar percentageSlider = ViewBindings.findChildViewById(rootView, id);
            if (percentageSlider == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.ripple;
            FrameLayout ripple = ViewBindings.findChildViewById(rootView, id);
            if (ripple == null) {
                break missingId;
            }

            // The cast comes after seven lookups, so a missing child is reported before a root of
            // the wrong type would fail here with ClassCastException.
            RelativeLayout sliderView = (RelativeLayout) rootView;

            // status_layout is checked last; if it alone is missing, everything above succeeds and
            // the message names it.
            id = R.id.status_layout;
            LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            return new CardSliderBinding((RelativeLayout) rootView, mainIcon, mainText, mainView,
                    mainWrapper, percentageSlider, progressBar, ripple, sliderView, statusLayout);
        }
        // For example, if ripple is absent, id is R.id.ripple, and status_layout and the
        // sliderView cast are never reached.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
