/*
 * Looks up each view by its id in a source view and assigns it to the matching field of an
 * ItemControlButton, and unbind sets those fields back to null. The one-argument constructor uses
 * the target itself as the source, which is how ButterKnife.bind(this) in init fills the fields
 * from the inflated children.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemControlButton_ViewBinding implements Unbinder {
  private ItemControlButton target;

  public ItemControlButton_ViewBinding(ItemControlButton target) {
    this(target, target);
  }

  public ItemControlButton_ViewBinding(ItemControlButton target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another type; the field description
    // names the field in that error.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.rippleOverlay = Utils.findRequiredViewAsType(source, R.id.ripple_overlay, "field 'rippleOverlay'", FrameLayout.class);
    target.ripple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", FrameLayout.class);
    target.centerView = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'centerView'", RelativeLayout.class);
    target.mainIcon = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'mainIcon'", ImageView.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ItemControlButton target = this.target;
    // Unbinding works once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, update must not run, because it uses these fields.
    target.mainView = null;
    target.rippleOverlay = null;
    target.ripple = null;
    target.centerView = null;
    target.mainIcon = null;
    target.mainText = null;
    target.progressBar = null;
  }
}
