/*
 * Fills the three view fields of an ItemLeftHeader from a view tree and clears them again. The
 * one-argument constructor searches the header itself. unbind may run only once, because a second
 * call finds the target already cleared and throws.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemLeftHeader_ViewBinding implements Unbinder {

  private ItemLeftHeader target;

  public ItemLeftHeader_ViewBinding(ItemLeftHeader target) {
    this(target, target);
  }

  public ItemLeftHeader_ViewBinding(ItemLeftHeader target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type, rather than
    // leaving a null field.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.mainIcon = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'mainIcon'", ImageView.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemLeftHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.mainIcon = null;
    target.mainText = null;
  }
}
