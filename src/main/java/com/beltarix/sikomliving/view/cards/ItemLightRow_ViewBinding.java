/*
 * ButterKnife binder for ItemLightRow: it looks up R.id.main_view in the source view as a
 * LinearLayout and stores it in memberRow, and unbind clears that field.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemLightRow_ViewBinding implements Unbinder {
  private ItemLightRow target;

  @UiThread
  public ItemLightRow_ViewBinding(ItemLightRow target) {
    // With one argument the row itself is the source view searched for the id.
    this(target, target);
  }

  @UiThread
  public ItemLightRow_ViewBinding(ItemLightRow target, View source) {
    this.target = target;

    target.memberRow = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'memberRow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemLightRow target = this.target;
    // unbind empties target first, so calling it a second time throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberRow = null;
  }
}
