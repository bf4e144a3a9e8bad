/*
 * Connects each @BindView field of InstallationTypeFragment to the view with the matching id in
 * the inflated layout, and clears those fields again on unbind. The constructor runs when the
 * fragment calls ButterKnife.bind(this, view), so the ids here must stay in step with the
 * annotated fields there. Every lookup is required: a missing id or a view of the wrong class
 * throws, and the quoted field name appears in the message.
 */
package com.beltarix.sikomliving.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class InstallationTypeFragment_ViewBinding implements Unbinder {
    /**
     * The target is held only so that unbind can null its fields; a null value marks the binding
     * as already cleared.
     */
    private InstallationTypeFragment target;

    public InstallationTypeFragment_ViewBinding(InstallationTypeFragment target, View source) {
        this.target = target;

        // All lookups search under source, so every id must exist in fragment_installation_type.
        target.cloudSection = Utils.findRequiredViewAsType(source, R.id.cloud_section, "field 'cloudSection'", RelativeLayout.class);
        target.cloudView = Utils.findRequiredViewAsType(source, R.id.cloud_view, "field 'cloudView'", RelativeLayout.class);
        target.cloudIcon = Utils.findRequiredViewAsType(source, R.id.cloud_icon, "field 'cloudIcon'", ImageView.class);
        target.cloudText = Utils.findRequiredViewAsType(source, R.id.cloud_text, "field 'cloudText'", TextView.class);
        target.cloudCheckMark = Utils.findRequiredViewAsType(source, R.id.cloud_check_mark, "field 'cloudCheckMark'", ImageView.class);
        target.cloudInfoText = Utils.findRequiredViewAsType(source, R.id.cloud_info_text, "field 'cloudInfoText'", TextView.class);
        target.bluetoothSection = Utils.findRequiredViewAsType(source, R.id.bluetooth_section, "field 'bluetoothSection'", RelativeLayout.class);
        target.bluetoothView = Utils.findRequiredViewAsType(source, R.id.bluetooth_view, "field 'bluetoothView'", RelativeLayout.class);
        target.bluetoothIcon = Utils.findRequiredViewAsType(source, R.id.bluetooth_icon, "field 'bluetoothIcon'", ImageView.class);
        target.bluetoothText = Utils.findRequiredViewAsType(source, R.id.bluetooth_text, "field 'bluetoothText'", TextView.class);
        target.bluetoothCheckMark = Utils.findRequiredViewAsType(source, R.id.bluetooth_check_mark, "field 'bluetoothCheckMark'", ImageView.class);
        target.bluetoothInfoText = Utils.findRequiredViewAsType(source, R.id.bluetooth_info_text, "field 'bluetoothInfoText'", TextView.class);
    }

    @Override
    public void unbind() {
        InstallationTypeFragment target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so this object stops pointing at
        // the fragment.
        this.target = null;

        target.cloudSection = null;
        target.cloudView = null;
        target.cloudIcon = null;
        target.cloudText = null;
        target.cloudCheckMark = null;
        target.cloudInfoText = null;
        target.bluetoothSection = null;
        target.bluetoothView = null;
        target.bluetoothIcon = null;
        target.bluetoothText = null;
        target.bluetoothCheckMark = null;
        target.bluetoothInfoText = null;
    }
}
