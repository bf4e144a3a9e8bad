/*
 * Wraps the fragment_hourly_pricing layout, whose root must be a LinearLayout and is itself the
 * only view exposed. bind does no child lookup, so it cannot fail for a missing id. It only
 * rejects a null root, and a root of another class fails at the cast.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.beltarix.sikomliving.R;

public final class FragmentHourlyPricingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Points to the same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final LinearLayout hourlyPricingDialogParent;

  private FragmentHourlyPricingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout hourlyPricingDialogParent) {
    this.rootView = rootView;
    this.hourlyPricingDialogParent = hourlyPricingDialogParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHourlyPricingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHourlyPricingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hourly_pricing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHourlyPricingBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java. Without this check, a null root would yield a
    // binding whose non-null fields hold null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout hourlyPricingDialogParent = (LinearLayout) rootView;

    return new FragmentHourlyPricingBinding((LinearLayout) rootView, hourlyPricingDialogParent);
  }
}
