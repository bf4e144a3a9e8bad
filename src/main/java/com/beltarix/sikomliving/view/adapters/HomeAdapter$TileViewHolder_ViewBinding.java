/*
 * Fills the view fields of a HomeAdapter.TileViewHolder from an inflated tile layout and later
 * clears them again. The constructor looks up each id under the source view and stores the typed
 * result on the target holder. unbind drops those references and detaches the binding from the
 * holder, so each binding can be released only once.
 */
package com.beltarix.sikomliving.view.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class HomeAdapter$TileViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are being filled. unbind sets it to null, which also marks this binding as
   * cleared.
   */
  private HomeAdapter.TileViewHolder target;

  /**
   * Each lookup requires the id to exist under source and to be of the given class, or it throws.
   * The quoted field description is the name that error message uses. Lookups run in field order,
   * so the first missing view stops all later assignments.
   */
  public HomeAdapter$TileViewHolder_ViewBinding(HomeAdapter.TileViewHolder target, View source) {
    this.target = target;

    target.tileView = Utils.findRequiredViewAsType(source, R.id.tile_view, "field 'tileView'", RelativeLayout.class);
    target.ripple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", FrameLayout.class);
    target.topLeftView = Utils.findRequiredViewAsType(source, R.id.top_left_view, "field 'topLeftView'", RelativeLayout.class);
    target.topLeftIcon = Utils.findRequiredViewAsType(source, R.id.top_left_icon, "field 'topLeftIcon'", ImageView.class);
    target.topLeftText = Utils.findRequiredViewAsType(source, R.id.top_left_text, "field 'topLeftText'", TextView.class);
    target.topRightView = Utils.findRequiredViewAsType(source, R.id.top_right_view, "field 'topRightView'", RelativeLayout.class);
    target.topRightIcon = Utils.findRequiredViewAsType(source, R.id.top_right_icon, "field 'topRightIcon'", ImageView.class);
    target.topRightText = Utils.findRequiredViewAsType(source, R.id.top_right_text, "field 'topRightText'", TextView.class);
    target.centerRightIcon = Utils.findRequiredViewAsType(source, R.id.center_right_icon, "field 'centerRightIcon'", ImageView.class);
    target.centerImage = Utils.findRequiredViewAsType(source, R.id.center_image, "field 'centerImage'", ImageView.class);
    target.centerView = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'centerView'", RelativeLayout.class);
    target.centerIcon = Utils.findRequiredViewAsType(source, R.id.center_icon, "field 'centerIcon'", ImageView.class);
    target.centerText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'centerText'", TextView.class);
    target.extraText = Utils.findRequiredViewAsType(source, R.id.extra_text, "field 'extraText'", TextView.class);
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'bottomText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.editOverlay = Utils.findRequiredViewAsType(source, R.id.edit_overlay, "field 'editOverlay'", RelativeLayout.class);
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    HomeAdapter.TileViewHolder target = this.target;
    // A second call finds target already null and fails here rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as released even though the
    // holder object itself stays alive.
    this.target = null;

    // Dropping every view reference lets the tile's views be collected while the holder may still
    // be reachable.
    target.tileView = null;
    target.ripple = null;
    target.topLeftView = null;
    target.topLeftIcon = null;
    target.topLeftText = null;
    target.topRightView = null;
    target.topRightIcon = null;
    target.topRightText = null;
    target.centerRightIcon = null;
    target.centerImage = null;
    target.centerView = null;
    target.centerIcon = null;
    target.centerText = null;
    target.extraText = null;
    target.bottomText = null;
    target.progressBar = null;
    target.editOverlay = null;
    target.leftButton = null;
    target.rightButton = null;
  }
}
