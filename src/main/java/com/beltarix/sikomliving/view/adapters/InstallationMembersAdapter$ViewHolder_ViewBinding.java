/*
 * Binds the six views of an installation-members row into an InstallationMembersAdapter.ViewHolder
 * and releases them again. The constructor looks up each view in the inflated row by id and
 * assigns it to the holder's matching field. unbind later clears those fields and can run only
 * once per binding.
 */
package com.beltarix.sikomliving.view.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class InstallationMembersAdapter$ViewHolder_ViewBinding implements Unbinder {
    private InstallationMembersAdapter.ViewHolder target;

    @UiThread
    public InstallationMembersAdapter$ViewHolder_ViewBinding(InstallationMembersAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row has no view with this id or the view is not of the given
        // class, and the quoted field name goes into that error message.
        target.installationRow = Utils.findRequiredViewAsType(source, R.id.installation_row, "field 'installationRow'", RelativeLayout.class);
        target.parentRow = Utils.findRequiredViewAsType(source, R.id.parent_row, "field 'parentRow'", RelativeLayout.class);
        target.textWrapper = Utils.findRequiredViewAsType(source, R.id.text_wrapper, "field 'textWrapper'", LinearLayout.class);
        target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
        target.deviceId = Utils.findRequiredViewAsType(source, R.id.device_id, "field 'deviceId'", TextView.class);
        target.addButton = Utils.findRequiredViewAsType(source, R.id.add_button, "field 'addButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InstallationMembersAdapter.ViewHolder target = this.target;
        // A second unbind fails here because the target is dropped before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.installationRow = null;
        target.parentRow = null;
        target.textWrapper = null;
        target.deviceName = null;
        target.deviceId = null;
        target.addButton = null;
    }
}
