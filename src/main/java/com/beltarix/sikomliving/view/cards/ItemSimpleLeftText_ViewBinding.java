/*
 * Connects the three bound fields of an ItemSimpleLeftText to their views by id and clears them on
 * unbind. A view that is missing or of another type fails the binding at once.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemSimpleLeftText_ViewBinding implements Unbinder {
  private ItemSimpleLeftText target;

  public ItemSimpleLeftText_ViewBinding(ItemSimpleLeftText target) {
    // The card inflates into itself, so it serves as both the target and the root for the lookups.
    this(target, target);
  }

  public ItemSimpleLeftText_ViewBinding(ItemSimpleLeftText target, View source) {
    this.target = target;

    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemSimpleLeftText target = this.target;
    // A second unbind throws, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.icon = null;
    target.mainText = null;
  }
}
