/*
 * Holds typed references to the views of the row_power_price_high_threshold layout, so callers do
 * not repeat id lookups. Both inflate overloads build the layout and pass its root to bind. bind
 * resolves four child views in a fixed order and throws a NullPointerException that names the
 * first one it cannot find. getRoot returns the root RelativeLayout, and the public rootView field
 * refers to that same object.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowPowerPriceHighThresholdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final ImageView powerPriceHighCheck;

  @NonNull
  public final TextView powerPriceHighText;

  /**
   * This is the same RelativeLayout object as the private root field. It is exposed as a public
   * field in addition to getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  private RowPowerPriceHighThresholdBinding(@NonNull RelativeLayout root, @NonNull View divider,
      @NonNull LinearLayout mainView, @NonNull ImageView powerPriceHighCheck,
      @NonNull TextView powerPriceHighText, @NonNull RelativeLayout rootView) {
    this.root = root;
    this.divider = divider;
    this.mainView = mainView;
    this.powerPriceHighCheck = powerPriceHighCheck;
    this.powerPriceHighText = powerPriceHighText;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RowPowerPriceHighThresholdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPowerPriceHighThresholdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, while
    // the parent still supplies matching layout params. When attachToParent is true, parent must
    // be non-null because it is dereferenced.
    View root = inflater.inflate(R.layout.row_power_price_high_threshold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPowerPriceHighThresholdBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a lookup returns null and the block is left, id
    // still holds the id that was missing.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the throw
    // below. Lookups run in order, so only the first absent view is reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.main_view;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.power_price_high_check;
      ImageView powerPriceHighCheck = ViewBindings.findChildViewById(rootView, id);
      if (powerPriceHighCheck == null) {
        break missingId;
      }

      id = R.id.power_price_high_text;
      TextView powerPriceHighText = ViewBindings.findChildViewById(rootView, id);
      if (powerPriceHighText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout. The
      // resulting object is stored twice, as root and as rootView.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new RowPowerPriceHighThresholdBinding((RelativeLayout) rootView, divider, mainView,
          powerPriceHighCheck, powerPriceHighText, rootView_);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, for
    // example ending in id/main_view when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
