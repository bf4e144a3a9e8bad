/*
 * Connects the six bound fields of an ItemSecurityStatus to their views by id and clears them on
 * unbind. Each lookup fails at once if a view is absent or of another type. A second unbind
 * throws, because the first has already dropped the target.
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

public class ItemSecurityStatus_ViewBinding implements Unbinder {
  private ItemSecurityStatus target;

  public ItemSecurityStatus_ViewBinding(ItemSecurityStatus target) {
    // The card inflates into itself, so it is both the target and the view that is searched.
    this(target, target);
  }

  public ItemSecurityStatus_ViewBinding(ItemSecurityStatus target, View source) {
    this.target = target;

    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.rippleOverlay = Utils.findRequiredViewAsType(source, R.id.ripple_overlay, "field 'rippleOverlay'", FrameLayout.class);
    target.centerView = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'centerView'", RelativeLayout.class);
    target.mainIcon = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'mainIcon'", ImageView.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ItemSecurityStatus target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields is what makes any later unbind throw.
    this.target = null;

    target.mainView = null;
    target.rippleOverlay = null;
    target.centerView = null;
    target.mainIcon = null;
    target.mainText = null;
    target.progressBar = null;
  }
}
