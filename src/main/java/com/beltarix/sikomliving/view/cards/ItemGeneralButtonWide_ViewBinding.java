/*
 * Finds the six views an ItemGeneralButtonWide card uses by resource id, checks each one against
 * its expected widget type and writes it into the card's fields. unbind nulls all of them and may
 * be called only once.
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

public class ItemGeneralButtonWide_ViewBinding implements Unbinder {
  private ItemGeneralButtonWide target;

  public ItemGeneralButtonWide_ViewBinding(ItemGeneralButtonWide target) {
    // Uses the card as both target and root view, so the card's layout must be inflated into it
    // before this runs.
    this(target, target);
  }

  public ItemGeneralButtonWide_ViewBinding(ItemGeneralButtonWide target,
      View source) {
    this.target = target;

    // A missing id or a wrong widget type fails here, and the quoted field name appears in the
    // failure message.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.ripple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", FrameLayout.class);
    target.centerView = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'centerView'", RelativeLayout.class);
    target.mainIcon = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'mainIcon'", ImageView.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ItemGeneralButtonWide target = this.target;
    // A second call throws because the first call already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.ripple = null;
    target.centerView = null;
    target.mainIcon = null;
    target.mainText = null;
    target.progressBar = null;
  }
}
