package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.beltarix.sikomliving.R;

/**
 * A view binding for the {@code R.layout.item_card_members} layout.
 * <p>
 * The layout root is exposed both through {@code getRoot()} and as {@code mainView}.
 */
public final class ItemCardMembersBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final LinearLayout mainView;

    private ItemCardMembersBinding(LinearLayout rootView, LinearLayout mainView) {
        this.rootView = rootView;
        this.mainView = mainView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a {@link ItemCardMembersBinding} from a layout resource,
     * without attaching it to a parent, by calling
     * {@link #inflate(LayoutInflater, ViewGroup, boolean)} with {@code attachToParent = false}.
     *
     * @param inflater The {@link LayoutInflater} to use when inflating the view.
     * @return A new {@link ItemCardMembersBinding}
     */
    public static ItemCardMembersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a {@link ItemCardMembersBinding} from a layout resource,
     * optionally attached to a parent.
     *
     * @param inflater The {@link LayoutInflater} to use when inflating the view.
     * @param parent An optional parent used for the inflated view's LayoutParams.
     * @param attachToParent Whether or not the inflated hierarchy should be attached to
     * {@code parent}. If {@code true}, {@code parent} must not be {@code null}.
     * @return A new {@link ItemCardMembersBinding}
     */
    public static ItemCardMembersBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root instead of parent. The
        // parent still supplies the LayoutParams, and attaching is done separately below.
        View root = inflater.inflate(R.layout.item_card_members, parent, false);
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
     * @return A new {@link ItemCardMembersBinding}, bound to {@code rootView}.
     */
    public static ItemCardMembersBinding bind(View rootView) {
        // The cast below lets null through, so without this check a binding holding null views
        // would be returned.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a LinearLayout.
        LinearLayout rootLinearLayout = (LinearLayout) rootView;

        // The same view fills both fields, so rootView and mainView are always the same object.
        return new ItemCardMembersBinding(rootLinearLayout, rootLinearLayout);
    }
}
