package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.beltarix.sikomliving.R;

/**
 * A view binding for the {@code R.layout.item_status_with_two_buttons_row} layout.
 * <p>
 * The layout root is exposed both through {@code getRoot()} and as {@code mainView}.
 */
public final class ItemStatusWithTwoButtonsRowBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final LinearLayout mainView;

    private ItemStatusWithTwoButtonsRowBinding(LinearLayout rootView,
            LinearLayout mainView) {
        this.rootView = rootView;
        this.mainView = mainView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the {@link ItemStatusWithTwoButtonsRowBinding} bound to the layout resource,
     * without attaching it to the parent. Internally calls {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * with {@code attachToParent = false}.
     *
     * @param inflater The {@link LayoutInflater} to use for inflating the view.
     * @return A new instance of {@link ItemStatusWithTwoButtonsRowBinding}.
     */
    public static ItemStatusWithTwoButtonsRowBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the {@link ItemStatusWithTwoButtonsRowBinding} bound to the layout resource.
     *
     * @param inflater The {@link LayoutInflater} for inflating the view.
     * @param parent An optional parent to provide LayoutParams; may be {@code null}.
     * @param attachToParent Whether to attach the view to the parent immediately.
     *        If {@code false}, the parent is only used for LayoutParams if provided.
     * @return A new instance of {@link ItemStatusWithTwoButtonsRowBinding}.
     */
    public static ItemStatusWithTwoButtonsRowBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root instead of parent. The
        // parent still supplies the LayoutParams, and attaching is done separately below.
        View root = inflater.inflate(R.layout.item_status_with_two_buttons_row, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true, and a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the root view only, without handling any child subviews.
     *
     * @param rootView The root view of the layout.
     * @return A new {@link ItemStatusWithTwoButtonsRowBinding}, bound to {@code rootView}.
     */
    public static ItemStatusWithTwoButtonsRowBinding bind(View rootView) {
        // The cast below lets null through, so without this check a binding holding null views
        // would be returned.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a LinearLayout.
        LinearLayout rootLinearLayout = (LinearLayout) rootView;

        // The same view fills both fields, so rootView and mainView are always the same object.
        return new ItemStatusWithTwoButtonsRowBinding(rootLinearLayout, rootLinearLayout);
    }
}
