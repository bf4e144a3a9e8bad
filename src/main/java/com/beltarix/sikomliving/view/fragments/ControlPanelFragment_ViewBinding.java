/*
 * Looks up five views by id in the given source view and stores them in ControlPanelFragment's
 * fields when constructed; unbind clears them again. Each lookup fails with an exception naming
 * the field if the view is missing or has a different type.
 */
package com.beltarix.sikomliving.view.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ControlPanelFragment_ViewBinding implements Unbinder {
  private ControlPanelFragment target;

  public ControlPanelFragment_ViewBinding(ControlPanelFragment target, View source) {
    this.target = target;

    target.refreshViewWrapper = Utils.findRequiredViewAsType(source, R.id.refresh_view_wrapper, "field 'refreshViewWrapper'", RelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.controlPanelScrollView = Utils.findRequiredViewAsType(source, R.id.control_panel_scroll_view, "field 'controlPanelScrollView'", NestedScrollView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ControlPanelFragment target = this.target;
    // Because target is set to null before the fields are cleared, a second unbind throws instead
    // of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshViewWrapper = null;
    target.refreshView = null;
    target.swipeRefreshLayout = null;
    target.controlPanelScrollView = null;
    target.content = null;
  }
}
