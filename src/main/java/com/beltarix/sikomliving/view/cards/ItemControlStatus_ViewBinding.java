/*
 * Butter Knife view binder for ItemControlStatus. The constructor looks up each of the six views
 * by id in the source view, checks its type and stores it in the item's fields. unbind clears
 * those fields and can be called only once.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemControlStatus_ViewBinding implements Unbinder {
  private ItemControlStatus target;

  @UiThread
  public ItemControlStatus_ViewBinding(ItemControlStatus target) {
    // Uses the item itself as the root in which the ids are looked up.
    this(target, target);
  }

  @UiThread
  public ItemControlStatus_ViewBinding(ItemControlStatus target, View source) {
    // Implements Unbinder directly and has no parent binder, so only these six fields are bound
    // and cleared here.
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, so a layout without
    // one of these ids fails at binding time.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.rippleOverlay = Utils.findRequiredViewAsType(source, R.id.ripple_overlay, "field 'rippleOverlay'", FrameLayout.class);
    target.centerView = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'centerView'", RelativeLayout.class);
    target.mainIcon = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'mainIcon'", ImageView.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemControlStatus target = this.target;
    // A second unbind throws, which prevents a double clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.rippleOverlay = null;
    target.centerView = null;
    target.mainIcon = null;
    target.mainText = null;
    target.progressBar = null;
  }
}
