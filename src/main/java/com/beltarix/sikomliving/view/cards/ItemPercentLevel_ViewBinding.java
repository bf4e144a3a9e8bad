/*
 * Connects each bound field of an ItemPercentLevel to the view with the matching id and later
 * clears them. The constructors look up all nine views in the source view and fail at once if one
 * is absent or of another type. unbind nulls the same nine fields and detaches the target, so a
 * binding can be cleared only once.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemPercentLevel_ViewBinding implements Unbinder {
  private ItemPercentLevel target;

  public ItemPercentLevel_ViewBinding(ItemPercentLevel target) {
    // The card inflates its layout into itself, so the card is both the target and the root that
    // is searched for views.
    this(target, target);
  }

  public ItemPercentLevel_ViewBinding(ItemPercentLevel target, View source) {
    this.target = target;

    target.sliderView = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'sliderView'", RelativeLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", RelativeLayout.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.ripple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", FrameLayout.class);
    target.mainWrapper = Utils.findRequiredViewAsType(source, R.id.main_wrapper, "field 'mainWrapper'", RelativeLayout.class);
    target.mainIcon = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'mainIcon'", ImageView.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.percentageSlider = Utils.findRequiredViewAsType(source, R.id.percentage_slider, "field 'percentageSlider'", SeekBar.class);
  }

  @Override
  public void unbind() {
    ItemPercentLevel target = this.target;
    // A second unbind throws, because the first already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliderView = null;
    target.statusLayout = null;
    target.mainView = null;
    target.ripple = null;
    target.mainWrapper = null;
    target.mainIcon = null;
    target.mainText = null;
    target.progressBar = null;
    target.percentageSlider = null;
  }
}
