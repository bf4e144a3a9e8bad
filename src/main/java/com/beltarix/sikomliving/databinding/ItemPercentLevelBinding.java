/*
 * Wraps an inflated item_percent_level layout in typed fields for its icon, text, slider, progress
 * bar, ripple frame and nested layouts. Both inflate methods end in bind, which resolves each
 * child once by id in a fixed order and throws a NullPointerException naming the first id not
 * found, so a binding that is built has every field non-null. The root itself is exposed as
 * sliderView, while mainView is a separate child.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

/**
 * A view binding for the {@code R.layout.item_percent_level} layout.
 */
public final class ItemPercentLevelBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final ImageView mainIcon;

    public final TextView mainText;

    /**
     * Unlike the single-root bindings, this is a child found by the main_view id, not the layout
     * root.
     */
    public final RelativeLayout mainView;

    public final RelativeLayout mainWrapper;

    public final SeekBar percentageSlider;

    public final ProgressBar progressBar;

    public final FrameLayout ripple;

    /**
     * Same object as rootView and getRoot(), obtained by casting the root in bind.
     */
    public final RelativeLayout sliderView;

    public final RelativeLayout statusLayout;

    private ItemPercentLevelBinding(RelativeLayout rootView,
            ImageView mainIcon, TextView mainText,
            RelativeLayout mainView, RelativeLayout mainWrapper,
            SeekBar percentageSlider, ProgressBar progressBar,
            FrameLayout ripple, RelativeLayout sliderView,
            RelativeLayout statusLayout) {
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
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ItemPercentLevelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemPercentLevelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // False makes the inflater return the layout root itself, with parent only supplying
        // layout params; adding it afterwards keeps bind from receiving parent instead.
        View root = inflater.inflate(R.layout.item_percent_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPercentLevelBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is reassigned before each lookup, so on a break it still holds the failing id; for
        // example, if main_icon and main_text are found but main_view is not, the exception names
        // main_view and later ids are never checked.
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

            // The cast runs only after the seven lookups above succeed, so a root that is not a
            // RelativeLayout but also lacks an earlier child reports the missing id rather than a
            // ClassCastException.
            RelativeLayout sliderView = (RelativeLayout) rootView;

            id = R.id.status_layout;
            RelativeLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            return new ItemPercentLevelBinding((RelativeLayout) rootView, mainIcon, mainText,
                    mainView, mainWrapper, percentageSlider, progressBar, ripple, sliderView,
                    statusLayout);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
