/*
 * Wraps the thermostat-status card layout. bind looks up ten child views, mostly text views plus
 * an icon, a progress bar, a ripple FrameLayout and two RelativeLayout containers, then returns
 * them together with the root. It stops at the first ID it cannot find and throws with that ID's
 * resource name. mainView is the root itself, cast rather than looked up.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class CardThermostatStatusBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout centerView;

    @NonNull
    public final ImageView extraIcon;

    @NonNull
    public final LinearLayout extraRow;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final TextView mainText;

    /**
     * Bound to main_text_2, a separate ID from main_text; the two fields are distinct views.
     */
    @NonNull
    public final TextView mainText2;

    @NonNull
    public final TextView mainTextSmall;

    @NonNull
    public final RelativeLayout mainView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout ripple;

    @NonNull
    public final RelativeLayout topView;

    /**
     * Eleven view references plus the root, assigned unchanged; bind has already checked each for
     * null.
     */
    private CardThermostatStatusBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout centerView, @NonNull ImageView extraIcon,
            @NonNull LinearLayout extraRow, @NonNull TextView extraText,
            @NonNull TextView mainText, @NonNull TextView mainText2,
            @NonNull TextView mainTextSmall, @NonNull RelativeLayout mainView,
            @NonNull ProgressBar progressBar, @NonNull FrameLayout ripple,
            @NonNull RelativeLayout topView) {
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
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardThermostatStatusBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the card is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardThermostatStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_thermostat_status, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardThermostatStatusBinding bind(@NonNull View rootView) {
        // Updated before each of the ten lookups so the error names whichever one failed.
        int id;
        // Breaks happen only on a null lookup, and each one jumps past the return to the throw.
        missingId: {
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

            // Fails with ClassCastException if the root is not a RelativeLayout; this is reached
            // only after the first seven lookups succeed.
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
            // top_view is the last check; reaching the return means all ten children were found.
            id = R.id.top_view;
            RelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }

            return new CardThermostatStatusBinding((RelativeLayout) rootView, centerView, extraIcon,
                    extraRow, extraText, mainText, mainText2, mainTextSmall, mainView, progressBar,
                    ripple, topView);
        }
        // For example, if main_text_small is missing, the six lookups before it succeed, id is
        // R.id.main_text_small, and progress_bar, ripple and top_view are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
