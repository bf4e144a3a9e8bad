/*
 * Fills ItemLight's five view fields by id from a source view, and unbind nulls them again. Each
 * lookup is a required lookup: if an id is missing, or the view is not of the requested class,
 * binding fails at construction instead of leaving a field null.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemLight_ViewBinding implements Unbinder {
  private ItemLight target;

  @UiThread
  public ItemLight_ViewBinding(ItemLight target) {
    // The one-argument form searches the ItemLight view itself.
    this(target, target);
  }

  @UiThread
  public ItemLight_ViewBinding(ItemLight target, View source) {
    this.target = target;

    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.mainIcon = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'mainIcon'", ImageView.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
    // divider is fetched as a plain View with no type check, so any widget class may carry
    // R.id.divider in the layout.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemLight target = this.target;
    // target is read and cleared before the fields are nulled. A repeated unbind therefore hits
    // the null check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the item's references to the bound views.
    target.mainView = null;
    target.mainIcon = null;
    target.mainText = null;
    target.divider = null;
    target.infoText = null;
  }
}
