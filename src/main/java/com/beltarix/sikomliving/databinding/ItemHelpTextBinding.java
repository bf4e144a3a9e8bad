package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

/**
 * A view binding for the {@code R.layout.item_help_text} layout.
 */
public final class ItemHelpTextBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TextView helpText;

    public final RelativeLayout helpView;

    private ItemHelpTextBinding(RelativeLayout rootView, TextView helpText,
            RelativeLayout helpView) {
        this.rootView = rootView;
        this.helpText = helpText;
        this.helpView = helpView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a {@link ItemHelpTextBinding} from a layout resource,
     * without attaching it to a parent, by calling
     * {@link #inflate(LayoutInflater, ViewGroup, boolean)} with {@code attachToParent = false}.
     *
     * @param inflater The {@link LayoutInflater} to be used for inflating the view.
     * @return A new {@link ItemHelpTextBinding}
     */
    public static ItemHelpTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a {@link ItemHelpTextBinding} from a layout resource,
     * optionally attached to a parent.
     *
     * @param inflater The {@link LayoutInflater} that will be used to inflate the view.
     * @param parent An optional parent {@link ViewGroup} used for the inflated view's
     * {@link ViewGroup.LayoutParams}.
     * @param attachToParent Whether or not the inflated hierarchy should be attached to
     * {@code parent}. If {@code true}, {@code parent} must not be {@code null}.
     * @return A new {@link ItemHelpTextBinding}
     */
    public static ItemHelpTextBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout's own root rather than parent. The parent, if given,
        // only supplies LayoutParams until the explicit attach below.
        View root = inflater.inflate(R.layout.item_help_text, parent, false);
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
     * @return A new {@link ItemHelpTextBinding}, bound to {@code rootView}.
     * @throws NullPointerException if a required child view is missing.
     */
    public static ItemHelpTextBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // help_text is the only required child, so a failed lookup always reports this id.
            id = R.id.help_text;
            TextView helpText = ViewBindings.findChildViewById(rootView, id);
            if (helpText == null) {
                break missingId;
            }

            // helpView is the root itself, so helpView and rootView always refer to the same
            // RelativeLayout. A root of any other type throws ClassCastException.
            RelativeLayout helpView = (RelativeLayout) rootView;

            return new ItemHelpTextBinding((RelativeLayout) rootView, helpText, helpView);
        }
        // Reached only when help_text was not found, and the message carries its full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
