/*
 * Wraps the left-header card layout: an icon and a text inside a RelativeLayout root that is also
 * exposed as mainView. bind looks up the icon first, then the text, and throws naming the first
 * one it does not find.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class CardLeftHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView mainIcon;

    @NonNull
    public final TextView mainText;

    @NonNull
    public final RelativeLayout mainView;

    /**
     * Stores the references as given; only bind calls it, after checking each one.
     */
    private CardLeftHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mainIcon,
            @NonNull TextView mainText, @NonNull RelativeLayout mainView) {
        this.rootView = rootView;
        this.mainIcon = mainIcon;
        this.mainText = mainText;
        this.mainView = mainView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardLeftHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardLeftHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_left_header, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardLeftHeaderBinding bind(@NonNull View rootView) {
        // Set before each lookup so the throw after the block knows which ID failed.
        int id;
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

            // Casting the root rather than searching for it means a non-RelativeLayout root raises
            // ClassCastException, not the missing-view error.
            RelativeLayout mainView = (RelativeLayout) rootView;

            return new CardLeftHeaderBinding((RelativeLayout) rootView, mainIcon, mainText,
                    mainView);
        }
        // If main_icon is absent, id still holds R.id.main_icon and its resource name ends the
        // message; main_text is then never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
