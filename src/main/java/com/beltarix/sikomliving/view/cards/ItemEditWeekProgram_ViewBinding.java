/*
 * Fills and clears the seven view fields of ItemEditWeekProgram for ButterKnife. The one-argument
 * constructor searches the target itself; the other searches the given source view and writes each
 * typed result into the target's package-visible fields. unbind nulls those fields and the stored
 * target.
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

public class ItemEditWeekProgram_ViewBinding implements Unbinder {
  private ItemEditWeekProgram target;

  public ItemEditWeekProgram_ViewBinding(ItemEditWeekProgram target) {
    this(target, target);
  }

  public ItemEditWeekProgram_ViewBinding(ItemEditWeekProgram target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so the
    // card_button_general layout must provide all seven ids.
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
    ItemEditWeekProgram target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.rippleOverlay = null;
    target.ripple = null;
    target.centerView = null;
    target.mainIcon = null;
    target.mainText = null;
    target.progressBar = null;
  }
}
