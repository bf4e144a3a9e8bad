/*
 * Binds the spinner_item_regulation_type_selected layout, whose only view is its TextView root, so
 * bind does a null check and a cast but no child lookups.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.beltarix.sikomliving.R;

public final class SpinnerItemRegulationTypeSelectedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView regulationTypeSpinnerItemText;

  private SpinnerItemRegulationTypeSelectedBinding(@NonNull TextView rootView,
      @NonNull TextView regulationTypeSpinnerItemText) {
    this.rootView = rootView;
    this.regulationTypeSpinnerItemText = regulationTypeSpinnerItemText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemRegulationTypeSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemRegulationTypeSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true, the root is added to
    // parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.spinner_item_regulation_type_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemRegulationTypeSelectedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and regulationTypeSpinnerItemText end up as one object, and any other root type
    // throws ClassCastException.
    TextView regulationTypeSpinnerItemText = (TextView) rootView;

    return new SpinnerItemRegulationTypeSelectedBinding((TextView) rootView,
        regulationTypeSpinnerItemText);
  }
}
