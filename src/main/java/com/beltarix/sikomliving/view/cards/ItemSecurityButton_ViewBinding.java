/*
 * ButterKnife binder for ItemSecurityButton. It fills the tile, ripple overlay, center view, icon
 * and label fields from the source view by id, each cast to its declared widget class. unbind
 * nulls all five and detaches the binder from its target.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemSecurityButton_ViewBinding implements Unbinder {
  private ItemSecurityButton target;

  @UiThread
  public ItemSecurityButton_ViewBinding(ItemSecurityButton target) {
    // Passing the target twice makes the button's own view tree the place where the ids are
    // searched.
    this(target, target);
  }

  @UiThread
  public ItemSecurityButton_ViewBinding(ItemSecurityButton target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another class, so a
    // layout change surfaces here at bind time.
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'buttonView'", RelativeLayout.class);
    target.rippleOverlay = Utils.findRequiredViewAsType(source, R.id.ripple_overlay, "field 'rippleOverlay'", FrameLayout.class);
    target.centerView = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'centerView'", RelativeLayout.class);
    target.buttonIcon = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'buttonIcon'", ImageView.class);
    target.buttonText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'buttonText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSecurityButton target = this.target;
    // The target is cleared before the fields. A second unbind finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a new @BindView field would need a
    // matching line in both places.
    target.buttonView = null;
    target.rippleOverlay = null;
    target.centerView = null;
    target.buttonIcon = null;
    target.buttonText = null;
  }
}
