/*
 * Holds typed references to the chart, the progress bar and the root layout of the view_log
 * layout, so callers need no repeated view lookups. Callers get an instance from inflate, which
 * builds the layout and passes its root to bind, or they call bind directly on a view that is
 * already inflated. bind checks every required child before the private constructor runs, so the
 * public fields are non-null once an instance exists.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;

public final class ViewLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ComboLineColumnChartView chart;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Refers to the same RelativeLayout as rootView, taken by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout viewLog;

  private ViewLogBinding(@NonNull RelativeLayout rootView, @NonNull ComboLineColumnChartView chart,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout viewLog) {
    this.rootView = rootView;
    this.chart = chart;
    this.progressBar = progressBar;
    this.viewLog = viewLog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view. The view is added below only when asked, and attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the missing view; for
    // example, a layout without progress_bar reports that id's resource name in the exception.
    missingId: {
      id = R.id.chart;
      ComboLineColumnChartView chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The layout's root must itself be a RelativeLayout; any other root type fails this cast
      // with a ClassCastException.
      RelativeLayout viewLog = (RelativeLayout) rootView;

      return new ViewLogBinding((RelativeLayout) rootView, chart, progressBar, viewLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
