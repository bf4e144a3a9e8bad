package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

/**
 * A view binding for the {@code R.layout.item_detailed_status} layout.
 */
public final class ItemDetailedStatusBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final RelativeLayout centerView;

    public final ImageView extraIcon;

    public final LinearLayout extraRow;

    public final TextView extraText;

    public final TextView mainText;

    public final TextView mainText2;

    public final TextView mainTextSmall;

    public final RelativeLayout mainView;

    public final ProgressBar progressBar;

    public final FrameLayout ripple;

    public final RelativeLayout topView;

    private ItemDetailedStatusBinding(RelativeLayout rootView,
            RelativeLayout centerView, ImageView extraIcon,
            LinearLayout extraRow, TextView extraText,
            TextView mainText, TextView mainText2,
            TextView mainTextSmall, RelativeLayout mainView,
            ProgressBar progressBar, FrameLayout ripple,
            RelativeLayout topView) {
        this.rootView = rootView;
        this.centerView = centerView;
        this.extraIcon = extraIcon;
        this.extraRow = extraRow;
        this.extraText = extraText;
        this.mainText = mainText;
        this.mainText2 = mainText2;
        this.mainTextSmall = mainTextSmall;
        this.mainView = mainView;
        this.progressBar = progressBar;
        this.ripple = ripple;
        this.topView = topView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a {@link ItemDetailedStatusBinding} from a layout resource,
     * without attaching it to a parent, by calling
     * {@link #inflate(LayoutInflater, ViewGroup, boolean)} with {@code attachToParent = false}.
     *
     * @param inflater The {@link LayoutInflater} to be used for inflating the view.
     * @return A new {@link ItemDetailedStatusBinding}
     */
    public static ItemDetailedStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a {@link ItemDetailedStatusBinding} from a layout resource,
     * optionally attached to a parent.
     *
     * @param inflater The {@link LayoutInflater} to use when inflating the view.
     * @param parent An optional parent {@link ViewGroup} used for the view's LayoutParams.
     * @param attachToParent Whether or not the inflated hierarchy should be attached to
     * {@code parent}. If {@code true}, {@code parent} must not be {@code null}.
     * @return A new {@link ItemDetailedStatusBinding}
     */
    public static ItemDetailedStatusBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root, which bind needs, instead
        // of parent. The parent still supplies the LayoutParams, and attaching happens only in the
        // step below.
        View root = inflater.inflate(R.layout.item_detailed_status, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true, and a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View} and looks up its required child views.
     *
     * @param rootView The root view of the layout.
     * @return A new {@link ItemDetailedStatusBinding}, bound to {@code rootView}.
     * @throws NullPointerException if a required child view is missing.
     */
    public static ItemDetailedStatusBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Each id is stored before its lookup, so after a break, id names the first missing
            // view. Reordering these lookups changes which id the error reports.
            id = R.id.center_view;
            RelativeLayout centerView = ViewBindings.findChildViewById(rootView, id);
            if (centerView == null) {
                break missingId;
            }

            id = R.id.extra_icon;
            ImageView extraIcon = ViewBindings.findChildViewById(rootView, id);
            if (extraIcon == null) {
                break missingId;
            }

            id = R.id.extra_row;
            LinearLayout extraRow = ViewBindings.findChildViewById(rootView, id);
            if (extraRow == null) {
                break missingId;
            }

            id = R.id.extra_text;
            TextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }

            id = R.id.main_text;
            TextView mainText = ViewBindings.findChildViewById(rootView, id);
            if (mainText == null) {
                break missingId;
            }

            id = R.id.main_text_2;
            TextView mainText2 = ViewBindings.findChildViewById(rootView, id);
            if (mainText2 == null) {
                break missingId;
            }

            id = R.id.main_text_small;
            TextView mainTextSmall = ViewBindings.findChildViewById(rootView, id);
            if (mainTextSmall == null) {
                break missingId;
            }

            // mainView is the root itself, not a looked-up child, so id is not updated. If the
            // root is not a RelativeLayout, this throws ClassCastException, but only after the
            // seven lookups above have succeeded.
            RelativeLayout mainView = (RelativeLayout) rootView;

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

            id = R.id.top_view;
            RelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }

            // rootView and mainView are passed the same object.
            return new ItemDetailedStatusBinding((RelativeLayout) rootView, centerView, extraIcon,
                    extraRow, extraText, mainText, mainText2, mainTextSmall, mainView,
                    progressBar, ripple, topView);
        }
        // Reached only through a break. For example, a layout lacking both extra_row and ripple
        // reports extra_row, because that id is checked first. The name has the form
        // "package:type/entry".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
