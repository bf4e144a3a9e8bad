/*
 * Fills the ten bound view fields of ItemAstroSwitchOverrideTime by looking each view up by id
 * under a source view, and sets them to null again on unbind.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemAstroSwitchOverrideTime_ViewBinding implements Unbinder {
  private ItemAstroSwitchOverrideTime target;

  @UiThread
  public ItemAstroSwitchOverrideTime_ViewBinding(ItemAstroSwitchOverrideTime target) {
    // The item inflates its layout into itself, so it serves as both the object bound and the root
    // searched for ids.
    this(target, target);
  }

  @UiThread
  public ItemAstroSwitchOverrideTime_ViewBinding(ItemAstroSwitchOverrideTime target, View source) {
    this.target = target;

    // Every id must exist in the source with the expected type, or the lookup throws naming the
    // field; a missing id therefore fails at bind time rather than at first use.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", RelativeLayout.class);
    target.switchLabel = Utils.findRequiredViewAsType(source, R.id.switch_label, "field 'switchLabel'", TextView.class);
    target.overrideTimeSwitch = Utils.findRequiredViewAsType(source, R.id.override_time_switch, "field 'overrideTimeSwitch'", SwitchCompat.class);
    target.startTimeView = Utils.findRequiredViewAsType(source, R.id.start_time_view, "field 'startTimeView'", RelativeLayout.class);
    target.startTimeLabel = Utils.findRequiredViewAsType(source, R.id.start_time_label, "field 'startTimeLabel'", TextView.class);
    target.startTimeValue = Utils.findRequiredViewAsType(source, R.id.start_time_value, "field 'startTimeValue'", TextView.class);
    target.endTimeView = Utils.findRequiredViewAsType(source, R.id.end_time_view, "field 'endTimeView'", RelativeLayout.class);
    target.endTimeLabel = Utils.findRequiredViewAsType(source, R.id.end_time_label, "field 'endTimeLabel'", TextView.class);
    target.endTimeValue = Utils.findRequiredViewAsType(source, R.id.end_time_value, "field 'endTimeValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemAstroSwitchOverrideTime target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means the binder holds no reference to the item after
    // unbind.
    this.target = null;

    // Follows the order of the bind constructor, so every field bound there is nulled here.
    target.rootView = null;
    target.switchView = null;
    target.switchLabel = null;
    target.overrideTimeSwitch = null;
    target.startTimeView = null;
    target.startTimeLabel = null;
    target.startTimeValue = null;
    target.endTimeView = null;
    target.endTimeLabel = null;
    target.endTimeValue = null;
  }
}
