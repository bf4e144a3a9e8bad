/*
 * ButterKnife binder for ItemThermostatStatus. It looks up eleven views by id in the source view
 * (main view, ripple, center and top views, three text views, extra row, icon, text and progress
 * bar) and stores each in the item's matching field. unbind clears its own reference first and
 * then nulls all eleven fields, so the item no longer holds the inflated views.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemThermostatStatus_ViewBinding implements Unbinder {
  private ItemThermostatStatus target;

  @UiThread
  public ItemThermostatStatus_ViewBinding(ItemThermostatStatus target) {
    // The item doubles as the source, so ids are searched in its own inflated
    // card_thermostat_status tree.
    this(target, target);
  }

  @UiThread
  public ItemThermostatStatus_ViewBinding(ItemThermostatStatus target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if its id is missing from the layout or its view is
    // not the stated class. That matters here because update uses these fields without null
    // checks.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.ripple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", FrameLayout.class);
    target.centerView = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'centerView'", RelativeLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
    target.mainTextSmall = Utils.findRequiredViewAsType(source, R.id.main_text_small, "field 'mainTextSmall'", TextView.class);
    target.mainText2 = Utils.findRequiredViewAsType(source, R.id.main_text_2, "field 'mainText2'", TextView.class);
    target.extraRow = Utils.findRequiredViewAsType(source, R.id.extra_row, "field 'extraRow'", LinearLayout.class);
    target.extraIcon = Utils.findRequiredViewAsType(source, R.id.extra_icon, "field 'extraIcon'", ImageView.class);
    target.extraText = Utils.findRequiredViewAsType(source, R.id.extra_text, "field 'extraText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemThermostatStatus target = this.target;
    // Because target is nulled just after this check, a second unbind call throws instead of
    // silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field list mirrors the constructor one to one. Adding or removing a @BindView field
    // means changing both lists.
    target.mainView = null;
    target.ripple = null;
    target.centerView = null;
    target.topView = null;
    target.mainText = null;
    target.mainTextSmall = null;
    target.mainText2 = null;
    target.extraRow = null;
    target.extraIcon = null;
    target.extraText = null;
    target.progressBar = null;
  }
}
