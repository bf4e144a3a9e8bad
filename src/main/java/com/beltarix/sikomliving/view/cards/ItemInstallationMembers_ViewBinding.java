/*
 * Binds the single LinearLayout row of an ItemInstallationMembers card by resource id, and clears
 * it on unbind.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemInstallationMembers_ViewBinding implements Unbinder {
  private ItemInstallationMembers target;

  public ItemInstallationMembers_ViewBinding(ItemInstallationMembers target) {
    // Searches the card's own view tree, so its layout must be inflated first.
    this(target, target);
  }

  public ItemInstallationMembers_ViewBinding(ItemInstallationMembers target, View source) {
    this.target = target;

    target.memberRow = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'memberRow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ItemInstallationMembers target = this.target;
    // Only the first unbind succeeds. Later calls find this.target null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberRow = null;
  }
}
