package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.beltarix.sikomliving.R;

/**
 * A view binding for the {@code R.layout.item_light_row} layout.
 * <p>
 * The layout root is exposed both through {@code getRoot()} and as {@code mainView}.
 */
public final class ItemLightRowBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final LinearLayout mainView;

    private ItemLightRowBinding(LinearLayout rootView, LinearLayout mainView) {
        this.rootView = rootView;
        this.mainView = mainView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the {@link ItemLightRowBinding} from a layout resource,
     * without attaching it to a parent.
     * <p>
     * Calls {@link #inflate(LayoutInflater, ViewGroup, boolean)} with
     * {@code attachToParent = false}.
     *
     * @param inflater The {@link LayoutInflater} to use when inflating the view.
     * @return A new instance of {@link ItemLightRowBinding}.
     */
    public static ItemLightRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a {@link ItemLightRowBinding} from a layout resource.
     *
     * @param inflater The {@link LayoutInflater} to use when inflating the view.
     * @param parent An optional parent used for the inflated view's LayoutParams.
     * @param attachToParent Whether or not the inflated hierarchy should be attached to
     * {@code parent}. If {@code true}, {@code parent} must not be {@code null}.
     * @return A new instance of {@link ItemLightRowBinding} bound to the inflated hierarchy.
     */
    public static ItemLightRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root instead of parent. The
        // parent still supplies the LayoutParams, and attaching is done separately below.
        View root = inflater.inflate(R.layout.item_light_row, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true, and a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given {@link View}, without using any child subviews.
     *
     * @param rootView The root view of the layout.
     * @return A new {@link ItemLightRowBinding}, bound to {@code rootView}.
     */
    public static ItemLightRowBinding bind(View rootView) {
        // The cast below lets null through, so without this check a binding holding null views
        // would be returned.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a LinearLayout.
        LinearLayout rootLinearLayout = (LinearLayout) rootView;

        // The same view fills both fields, so rootView and mainView are always the same object.
        return new ItemLightRowBinding(rootLinearLayout, rootLinearLayout);
    }
}
