/*
 * Wraps the log-status card layout: two text views under a RelativeLayout root that is also
 * exposed as mainView. bind looks up main_text, casts the root, then looks up small_text. On the
 * first failed lookup it throws with that ID's resource name.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class CardLogStatusBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView mainText;

    @NonNull
    public final RelativeLayout mainView;

    @NonNull
    public final TextView smallText;

    /**
     * Only bind calls this, after both text views have been found, so every field is non-null.
     */
    private CardLogStatusBinding(@NonNull RelativeLayout rootView, @NonNull TextView mainText,
            @NonNull RelativeLayout mainView, @NonNull TextView smallText) {
        this.rootView = rootView;
        this.mainText = mainText;
        this.mainView = mainView;
        this.smallText = smallText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardLogStatusBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the caller must add the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardLogStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_log_status, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardLogStatusBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block goes straight to the throw; reaching the return means both
        // lookups succeeded.
        missingId: {
            id = R.id.main_text;
            TextView mainText = ViewBindings.findChildViewById(rootView, id);
            if (mainText == null) {
                break missingId;
            }

            // The cast sits between the two lookups and does not change id, so it cannot affect
            // which name the error reports.
            RelativeLayout mainView = (RelativeLayout) rootView;

            id = R.id.small_text;
            TextView smallText = ViewBindings.findChildViewById(rootView, id);
            if (smallText == null) {
                break missingId;
            }

            return new CardLogStatusBinding((RelativeLayout) rootView, mainText, mainView,
                    smallText);
        }
        // If only small_text is missing, id is R.id.small_text here, because main_text passed
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
