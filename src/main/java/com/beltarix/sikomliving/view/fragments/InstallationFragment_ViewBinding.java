/*
 * Attaches InstallationFragment's two RelativeLayout fields to views under a given root and clears
 * them again. The constructor looks up each one by id and fails if it is absent or of another
 * type. unbind nulls both fields and may run only once per instance.
 */
package com.beltarix.sikomliving.view.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class InstallationFragment_ViewBinding implements Unbinder {
  private InstallationFragment target;

  public InstallationFragment_ViewBinding(InstallationFragment target, View source) {
    this.target = target;

    target.refreshViewWrapper = Utils.findRequiredViewAsType(source, R.id.refresh_view_wrapper, "field 'refreshViewWrapper'", RelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InstallationFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshViewWrapper = null;
    target.refreshView = null;
  }
}
