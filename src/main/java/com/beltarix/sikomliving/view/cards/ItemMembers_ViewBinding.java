/*
 * Binds the single member row field of an ItemMembers to the view with id main_view, failing at
 * once if that view is missing or is not a LinearLayout. unbind clears the field and throws if
 * called twice.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemMembers_ViewBinding implements Unbinder {

  private ItemMembers target;

  public ItemMembers_ViewBinding(ItemMembers target) {
    this(target, target);
  }

  public ItemMembers_ViewBinding(ItemMembers target, View source) {
    this.target = target;

    target.memberRow = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'memberRow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ItemMembers target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberRow = null;
  }
}
