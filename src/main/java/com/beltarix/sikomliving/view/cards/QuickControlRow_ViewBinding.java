/*
 * Binds QuickControlRow's memberRow to the required LinearLayout with id main_view found in the
 * source view, and clears it again on unbind.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class QuickControlRow_ViewBinding implements Unbinder {
  private QuickControlRow target;

  public QuickControlRow_ViewBinding(QuickControlRow target) {
    this(target, target);
  }

  public QuickControlRow_ViewBinding(QuickControlRow target, View source) {
    this.target = target;

    target.memberRow = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'memberRow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuickControlRow target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberRow = null;
  }
}
