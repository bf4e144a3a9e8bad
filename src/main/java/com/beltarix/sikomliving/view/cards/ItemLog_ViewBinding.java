/*
 * Fills the log item's container, chart and progress bar fields with views found by id, and clears
 * them on unbind. The chart lookup requires a ComboLineColumnChartView from the hellocharts
 * library, so changing the chart type in the layout makes binding throw. A second unbind throws
 * because the target is already gone.
 */
package com.beltarix.sikomliving.view.cards;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;

public class ItemLog_ViewBinding implements Unbinder {

  private ItemLog target;

  public ItemLog_ViewBinding(ItemLog target) {
    this(target, target);
  }

  public ItemLog_ViewBinding(ItemLog target, View source) {
    this.target = target;

    target.viewLog = Utils.findRequiredViewAsType(source, R.id.view_log, "field 'viewLog'", RelativeLayout.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", ComboLineColumnChartView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ItemLog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLog = null;
    target.chart = null;
    target.progressBar = null;
  }
}
