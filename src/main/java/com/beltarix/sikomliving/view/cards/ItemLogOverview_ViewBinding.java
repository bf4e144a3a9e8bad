/*
 * Connects the twenty-two view fields of an ItemLogOverview to views found in a layout tree, and
 * releases them again. The short constructor uses the overview itself as the search root, which
 * matches the overview binding itself after inflating. The longer constructor fills each field by
 * id, field name and expected class. A layout change that drops or retypes a view therefore fails
 * at construction, naming the field. unbind breaks the links from the overview to its views and
 * clears the binding's own target.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class ItemLogOverview_ViewBinding implements Unbinder {

  private ItemLogOverview target;

  /**
   * Passing the target twice means the views are searched inside the overview itself, which works
   * only after its layout has been inflated into it.
   */
  public ItemLogOverview_ViewBinding(ItemLogOverview target) {
    this(target, target);
  }

  public ItemLogOverview_ViewBinding(ItemLogOverview target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the lookup fails, so it points to the
    // field that could not be filled.
    target.overviewView = Utils.findRequiredViewAsType(source, R.id.overview_view, "field 'overviewView'", LinearLayout.class);
    target.keyIcon = Utils.findRequiredViewAsType(source, R.id.key_icon, "field 'keyIcon'", ImageView.class);
    target.keyLabel = Utils.findRequiredViewAsType(source, R.id.key_label, "field 'keyLabel'", TextView.class);
    target.myBox = Utils.findRequiredViewAsType(source, R.id.my_box, "field 'myBox'", RelativeLayout.class);
    target.titleValue = Utils.findRequiredViewAsType(source, R.id.title_value, "field 'titleValue'", TextView.class);
    target.titleSmallValue = Utils.findRequiredViewAsType(source, R.id.title_small_value, "field 'titleSmallValue'", TextView.class);
    target.maxView = Utils.findRequiredViewAsType(source, R.id.max_view, "field 'maxView'", RelativeLayout.class);
    target.maxIcon = Utils.findRequiredViewAsType(source, R.id.max_icon, "field 'maxIcon'", ImageView.class);
    target.maxLabel = Utils.findRequiredViewAsType(source, R.id.max_label, "field 'maxLabel'", TextView.class);
    target.maxValue = Utils.findRequiredViewAsType(source, R.id.max_value, "field 'maxValue'", TextView.class);
    target.minView = Utils.findRequiredViewAsType(source, R.id.min_view, "field 'minView'", RelativeLayout.class);
    target.minIcon = Utils.findRequiredViewAsType(source, R.id.min_icon, "field 'minIcon'", ImageView.class);
    target.minLabel = Utils.findRequiredViewAsType(source, R.id.min_label, "field 'minLabel'", TextView.class);
    target.minValue = Utils.findRequiredViewAsType(source, R.id.min_value, "field 'minValue'", TextView.class);
    target.avgView = Utils.findRequiredViewAsType(source, R.id.avg_view, "field 'avgView'", RelativeLayout.class);
    target.avgIcon = Utils.findRequiredViewAsType(source, R.id.avg_icon, "field 'avgIcon'", ImageView.class);
    target.avgLabel = Utils.findRequiredViewAsType(source, R.id.avg_label, "field 'avgLabel'", TextView.class);
    target.avgValue = Utils.findRequiredViewAsType(source, R.id.avg_value, "field 'avgValue'", TextView.class);
    target.sumView = Utils.findRequiredViewAsType(source, R.id.sum_view, "field 'sumView'", RelativeLayout.class);
    target.sumIcon = Utils.findRequiredViewAsType(source, R.id.sum_icon, "field 'sumIcon'", ImageView.class);
    target.sumLabel = Utils.findRequiredViewAsType(source, R.id.sum_label, "field 'sumLabel'", TextView.class);
    target.sumValue = Utils.findRequiredViewAsType(source, R.id.sum_value, "field 'sumValue'", TextView.class);
  }

  /**
   * After unbind the overview's view fields are null, so calling update or setupContent on it
   * would dereference null; call this only when the view is finished with.
   */
  @Override
  public void unbind() {
    ItemLogOverview target = this.target;
    // A second unbind throws instead of doing nothing, because the first one set the target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overviewView = null;
    target.keyIcon = null;
    target.keyLabel = null;
    target.myBox = null;
    target.titleValue = null;
    target.titleSmallValue = null;
    target.maxView = null;
    target.maxIcon = null;
    target.maxLabel = null;
    target.maxValue = null;
    target.minView = null;
    target.minIcon = null;
    target.minLabel = null;
    target.minValue = null;
    target.avgView = null;
    target.avgIcon = null;
    target.avgLabel = null;
    target.avgValue = null;
    target.sumView = null;
    target.sumIcon = null;
    target.sumLabel = null;
    target.sumValue = null;
  }
}
