/*
 * ButterKnife view binding for EnergyMembersAdapter.DeviceRowViewHolder: the constructor fills the
 * holder's view fields from the row layout, and unbind sets them back to null. It keeps the target
 * so that unbind can reach it and so that a second unbind can be detected. The constructor runs
 * first, and unbind may run only once afterwards.
 */
package com.beltarix.sikomliving.view.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class EnergyMembersAdapter$DeviceRowViewHolder_ViewBinding implements Unbinder
{
    private EnergyMembersAdapter.DeviceRowViewHolder target;

    /**
     * Looks up every view by id inside source. The required variants throw IllegalStateException
     * naming the field when an id is missing, so a row layout lacking any of these ids fails here
     * at bind time instead of leaving a null field. The AsType variants also cast the view to the
     * declared class.
     */
    @UiThread
    public EnergyMembersAdapter$DeviceRowViewHolder_ViewBinding(EnergyMembersAdapter.DeviceRowViewHolder target, View source)
    {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        target.topSpace = Utils.findRequiredView(source, R.id.top_space, "field 'topSpace'");
        target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
        target.mainIcon = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'mainIcon'", ImageView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
        target.priorityWrapper = Utils.findRequiredViewAsType(source, R.id.priority_wrapper, "field 'priorityWrapper'", RelativeLayout.class);
        target.priorityText = Utils.findRequiredViewAsType(source, R.id.priority_text, "field 'priorityText'", TextView.class);
        target.topSeparator = Utils.findRequiredView(source, R.id.top_separator, "field 'topSeparator'");
        target.middleSeparator = Utils.findRequiredView(source, R.id.middle_separator, "field 'middleSeparator'");
        target.bottomSeparator = Utils.findRequiredView(source, R.id.bottom_separator, "field 'bottomSeparator'");
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Clearing this.target before nulling the fields makes a repeated unbind throw the
        // exception above instead of running again. Nulling the fields drops the holder's
        // references to the row views.
        EnergyMembersAdapter.DeviceRowViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.topSpace = null;
        target.mainView = null;
        target.mainIcon = null;
        target.nameText = null;
        target.priorityWrapper = null;
        target.priorityText = null;
        target.topSeparator = null;
        target.middleSeparator = null;
        target.bottomSeparator = null;
    }
}
