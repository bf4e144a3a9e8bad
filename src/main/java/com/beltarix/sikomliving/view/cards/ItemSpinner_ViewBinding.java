/*
 * Connects the three annotated ItemSpinner fields to views found by id inside a source view. If a
 * view is missing or has the wrong class, it fails with an exception that names the field. The
 * one-argument constructor searches inside the ItemSpinner itself. unbind nulls the fields and
 * this link, so a second call throws IllegalStateException.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemSpinner_ViewBinding implements Unbinder {
  private ItemSpinner target;

  public ItemSpinner_ViewBinding(ItemSpinner target) {
    this(target, target);
  }

  public ItemSpinner_ViewBinding(ItemSpinner target, View source) {
    this.target = target;

    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.rippleOverlay = Utils.findRequiredViewAsType(source, R.id.ripple_overlay, "field 'rippleOverlay'", FrameLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    ItemSpinner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.rippleOverlay = null;
    target.spinner = null;
  }
}
