package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.beltarix.sikomliving.R;

/**
 * A view binding for the {@code R.layout.item_tab_layout} layout.
 */
public final class ItemTabLayoutBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TabItem controlTab;

    public final TabItem extraTab;

    public final RelativeLayout mainView;

    public final TabLayout tabs;

    public final TabItem weekProgramTab;

    private ItemTabLayoutBinding(RelativeLayout rootView, TabItem controlTab,
            TabItem extraTab, RelativeLayout mainView, TabLayout tabs,
            TabItem weekProgramTab) {
        this.rootView = rootView;
        this.controlTab = controlTab;
        this.extraTab = extraTab;
        this.mainView = mainView;
        this.tabs = tabs;
        this.weekProgramTab = weekProgramTab;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the {@link ItemTabLayoutBinding} from the specified layout resource,
     * without attaching it to a parent. This is equivalent to calling
     * {@link #inflate(LayoutInflater, ViewGroup, boolean)} with {@code attachToParent = false}.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the view.
     * @return A new instance of {@link ItemTabLayoutBinding}.
     */
    public static ItemTabLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the {@link ItemTabLayoutBinding} from the specified layout resource.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the view.
     * @param parent An optional parent to use for LayoutParams. May be {@code null}.
     * @param attachToParent If {@code true}, the inflated view will be attached to the parent.
     *                       If {@code false}, the parent is used only for LayoutParams.
     * @return A new instance of {@link ItemTabLayoutBinding}.
     */
    public static ItemTabLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root, which bind needs, rather
        // than parent. The parent still supplies the LayoutParams, and attaching is done only in
        // the step below.
        View root = inflater.inflate(R.layout.item_tab_layout, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true, and a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided root view to this binding and looks up its required child views.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link ItemTabLayoutBinding}, bound to the given root view.
     * @throws NullPointerException if a required child view is missing.
     */
    public static ItemTabLayoutBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // id is assigned before each lookup so a break leaves it naming the first missing
            // view. If both control_tab and tabs are absent, control_tab is reported.
            id = R.id.control_tab;
            TabItem controlTab = ViewBindings.findChildViewById(rootView, id);
            if (controlTab == null) {
                break missingId;
            }

            id = R.id.extra_tab;
            TabItem extraTab = ViewBindings.findChildViewById(rootView, id);
            if (extraTab == null) {
                break missingId;
            }

            // mainView is the root itself, so id is not updated. If the root is not a
            // RelativeLayout, this throws ClassCastException after control_tab and extra_tab were
            // found but before tabs is checked.
            RelativeLayout mainView = (RelativeLayout) rootView;

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.week_program_tab;
            TabItem weekProgramTab = ViewBindings.findChildViewById(rootView, id);
            if (weekProgramTab == null) {
                break missingId;
            }

            // rootView and mainView are passed the same object.
            return new ItemTabLayoutBinding((RelativeLayout) rootView, controlTab, extraTab, mainView,
                    tabs, weekProgramTab);
        }
        // Reached only through a break. getResourceName turns the stored id into a readable
        // "package:type/entry" name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
