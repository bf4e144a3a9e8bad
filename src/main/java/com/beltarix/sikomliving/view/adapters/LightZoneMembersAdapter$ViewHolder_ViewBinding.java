/*
 * Binds the eighteen views of a lighting-zone member row into a LightZoneMembersAdapter.ViewHolder
 * and clears them on unbind. Besides the row containers and the device name, it fills two parallel
 * tile groups, an off tile and an on tile. Each group has a ripple overlay, ripple, center view,
 * icon, text and progress bar, and the second group's ids carry a _2 suffix. The holder's
 * constructor relies on these fields being set before it reads the tiles' inflated styles.
 */
package com.beltarix.sikomliving.view.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class LightZoneMembersAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LightZoneMembersAdapter.ViewHolder target;

    @UiThread
    public LightZoneMembersAdapter$ViewHolder_ViewBinding(LightZoneMembersAdapter.ViewHolder target, View source) {
        this.target = target;

        // Lookups throw when an id is missing from the row or names a view of another class, so
        // the inflated row must contain every id below with these exact types. The quoted text
        // names the field in that error.
        target.installationRow = Utils.findRequiredViewAsType(source, R.id.installation_row, "field 'installationRow'", RelativeLayout.class);
        target.parentRow = Utils.findRequiredViewAsType(source, R.id.parent_row, "field 'parentRow'", RelativeLayout.class);
        target.textWrapper = Utils.findRequiredViewAsType(source, R.id.text_wrapper, "field 'textWrapper'", LinearLayout.class);
        target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
        // offButton heads the off tile's seven views, and onButton further down heads the on
        // tile's matching seven.
        target.offButton = Utils.findRequiredViewAsType(source, R.id.off_button, "field 'offButton'", RelativeLayout.class);
        target.rippleOverlay = Utils.findRequiredViewAsType(source, R.id.ripple_overlay, "field 'rippleOverlay'", FrameLayout.class);
        target.ripple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", FrameLayout.class);
        target.centerView = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'centerView'", RelativeLayout.class);
        target.mainIcon = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'mainIcon'", ImageView.class);
        target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.onButton = Utils.findRequiredViewAsType(source, R.id.on_button, "field 'onButton'", RelativeLayout.class);
        target.rippleOverlay2 = Utils.findRequiredViewAsType(source, R.id.ripple_overlay_2, "field 'rippleOverlay2'", FrameLayout.class);
        target.ripple2 = Utils.findRequiredViewAsType(source, R.id.ripple_2, "field 'ripple2'", FrameLayout.class);
        target.centerView2 = Utils.findRequiredViewAsType(source, R.id.center_view_2, "field 'centerView2'", RelativeLayout.class);
        target.mainIcon2 = Utils.findRequiredViewAsType(source, R.id.main_icon_2, "field 'mainIcon2'", ImageView.class);
        target.mainText2 = Utils.findRequiredViewAsType(source, R.id.main_text_2, "field 'mainText2'", TextView.class);
        target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progress_bar_2, "field 'progressBar2'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LightZoneMembersAdapter.ViewHolder target = this.target;
        // Dropping the target before clearing the fields means a repeated unbind throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the holder's references to the row's views. The holder's
        // cached style fields are not touched here.
        target.installationRow = null;
        target.parentRow = null;
        target.textWrapper = null;
        target.deviceName = null;
        target.offButton = null;
        target.rippleOverlay = null;
        target.ripple = null;
        target.centerView = null;
        target.mainIcon = null;
        target.mainText = null;
        target.progressBar = null;
        target.onButton = null;
        target.rippleOverlay2 = null;
        target.ripple2 = null;
        target.centerView2 = null;
        target.mainIcon2 = null;
        target.mainText2 = null;
        target.progressBar2 = null;
    }
}
