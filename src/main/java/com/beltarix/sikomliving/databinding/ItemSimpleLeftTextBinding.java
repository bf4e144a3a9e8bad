package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

/**
 * A view binding for the {@code R.layout.item_simple_left_text} layout.
 */
public final class ItemSimpleLeftTextBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final ImageView icon;

    public final TextView mainText;

    public final RelativeLayout mainView;

    private ItemSimpleLeftTextBinding(RelativeLayout rootView, ImageView icon,
            TextView mainText, RelativeLayout mainView) {
        this.rootView = rootView;
        this.icon = icon;
        this.mainText = mainText;
        this.mainView = mainView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the {@link ItemSimpleLeftTextBinding} from the associated layout resource,
     * without attaching it to a parent.
     * <p>
     * Calls {@link #inflate(LayoutInflater, ViewGroup, boolean)} with {@code attachToParent = false}.
     *
     * @param inflater The {@link LayoutInflater} to use for inflating the view.
     * @return A new instance of {@link ItemSimpleLeftTextBinding}.
     */
    public static ItemSimpleLeftTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the {@link ItemSimpleLeftTextBinding} from the associated layout resource.
     *
     * @param inflater The {@link LayoutInflater} to be used for inflating the view.
     * @param parent An optional parent {@link ViewGroup} to provide LayoutParams to the view.
     * @param attachToParent If {@code true}, the view will be added to the parent. 
     * Otherwise, LayoutParams from the parent will be used, and the root view will not be attached.
     * @return A new instance of {@link ItemSimpleLeftTextBinding}.
     */
    public static ItemSimpleLeftTextBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root rather than parent. The
        // parent, if given, only supplies LayoutParams until the explicit attach below.
        View root = inflater.inflate(R.layout.item_simple_left_text, parent, false);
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
     * @return A new {@link ItemSimpleLeftTextBinding}, bound to {@code rootView}.
     * @throws NullPointerException if a required child view is missing.
     */
    public static ItemSimpleLeftTextBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // id is set before each lookup so a break leaves it naming the first missing view. If
            // both icon and main_text are absent, icon is reported.
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.main_text;
            TextView mainText = ViewBindings.findChildViewById(rootView, id);
            if (mainText == null) {
                break missingId;
            }

            // mainView is the root itself rather than a child, so mainView and rootView are always
            // the same object. A root that is not a RelativeLayout throws ClassCastException.
            RelativeLayout mainView = (RelativeLayout) rootView;

            return new ItemSimpleLeftTextBinding((RelativeLayout) rootView, icon, mainText, mainView);
        }
        // Reached only through a break, and the message carries the full resource name of the
        // missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
