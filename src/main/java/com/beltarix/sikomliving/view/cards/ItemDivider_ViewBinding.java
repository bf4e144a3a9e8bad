/*
 * Binds and unbinds the single divider view of ItemDivider for ButterKnife. findRequiredView fails
 * when the id is absent, and unbind throws if called twice.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemDivider_ViewBinding implements Unbinder {
  private ItemDivider target;

  public ItemDivider_ViewBinding(ItemDivider target) {
    this(target, target);
  }

  public ItemDivider_ViewBinding(ItemDivider target, View source) {
    this.target = target;

    // Untyped lookup, because the field is a plain View.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    ItemDivider target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
  }
}
