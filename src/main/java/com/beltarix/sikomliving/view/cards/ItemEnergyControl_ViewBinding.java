/*
 * Butter Knife view binder for ItemEnergyControl. It looks up the main view and main text by id in
 * the source view, checks their types and stores them, and on unbind clears both fields; unbind
 * can run only once.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemEnergyControl_ViewBinding implements Unbinder {
  private ItemEnergyControl target;

  @UiThread
  public ItemEnergyControl_ViewBinding(ItemEnergyControl target) {
    // Uses the item itself as the lookup root.
    this(target, target);
  }

  @UiThread
  public ItemEnergyControl_ViewBinding(ItemEnergyControl target, View source) {
    this.target = target;

    // Throws if either id is missing or has the wrong view type.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemEnergyControl target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.mainText = null;
  }
}
