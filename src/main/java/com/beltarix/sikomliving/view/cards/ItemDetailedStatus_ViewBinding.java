/*
 * Fills the view fields of ItemDetailedStatus by id, in the form ButterKnife's bind call uses for
 * this class, and clears them again. The one-argument constructor uses the target itself as the
 * root to search. The two-argument one looks up each id under the given source and assigns the
 * typed view straight into the target's package-visible fields. unbind nulls those fields and the
 * stored target, and a second call throws.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemDetailedStatus_ViewBinding implements Unbinder {
  private ItemDetailedStatus target;

  public ItemDetailedStatus_ViewBinding(ItemDetailedStatus target) {
    this(target, target);
  }

  public ItemDetailedStatus_ViewBinding(ItemDetailedStatus target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in the message; so the layout must contain all eleven ids.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.ripple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", FrameLayout.class);
    target.centerView = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'centerView'", RelativeLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
    target.mainTextSmall = Utils.findRequiredViewAsType(source, R.id.main_text_small, "field 'mainTextSmall'", TextView.class);
    target.mainText2 = Utils.findRequiredViewAsType(source, R.id.main_text_2, "field 'mainText2'", TextView.class);
    target.extraRow = Utils.findRequiredViewAsType(source, R.id.extra_row, "field 'extraRow'", LinearLayout.class);
    target.extraIcon = Utils.findRequiredViewAsType(source, R.id.extra_icon, "field 'extraIcon'", ImageView.class);
    target.extraText = Utils.findRequiredViewAsType(source, R.id.extra_text, "field 'extraText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ItemDetailedStatus target = this.target;
    // Guards against unbinding twice, since a cleared binding has no target left to null out.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated call hits the check above.
    this.target = null;

    target.mainView = null;
    target.ripple = null;
    target.centerView = null;
    target.topView = null;
    target.mainText = null;
    target.mainTextSmall = null;
    target.mainText2 = null;
    target.extraRow = null;
    target.extraIcon = null;
    target.extraText = null;
    target.progressBar = null;
  }
}
