/*
 * Wraps an inflated item_left_header layout, keeping its RelativeLayout root and divider child as
 * fields. Both inflate methods end in bind, which resolves the divider once by id and throws a
 * NullPointerException naming that id when it is absent.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class ItemLeftHeaderBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final View divider;

    public final RelativeLayout mainView;

    private ItemLeftHeaderBinding(RelativeLayout rootView, View divider,
            RelativeLayout mainView) {
        this.rootView = rootView;
        this.divider = divider;
        this.mainView = mainView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ItemLeftHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemLeftHeaderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root, with parent used only for
        // layout params; attaching afterwards with addView keeps bind working on that root rather
        // than on parent.
        View root = inflater.inflate(R.layout.item_left_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemLeftHeaderBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // mainView is the same object as rootView; a root that is not a RelativeLayout fails
            // this cast with a ClassCastException.
            RelativeLayout mainView = (RelativeLayout) rootView;

            return new ItemLeftHeaderBinding((RelativeLayout) rootView, divider, mainView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
