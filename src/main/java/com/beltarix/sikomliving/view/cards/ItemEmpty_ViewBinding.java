/*
 * Binds and unbinds the single mainView field of ItemEmpty for ButterKnife. The lookup fails if
 * main_view is missing or is not a RelativeLayout, and unbind throws if called twice.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemEmpty_ViewBinding implements Unbinder {
  private ItemEmpty target;

  public ItemEmpty_ViewBinding(ItemEmpty target) {
    this(target, target);
  }

  public ItemEmpty_ViewBinding(ItemEmpty target, View source) {
    this.target = target;

    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ItemEmpty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
  }
}
