/*
 * Binds the spinner_item_generic layout, whose root is itself the single TextView, so bind needs
 * no child lookups and both of the binding's views are the same object.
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

public final class SpinnerItemGenericBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView regulationTypeSpinnerItemText;

  private SpinnerItemGenericBinding(@NonNull TextView rootView,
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
  public static SpinnerItemGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemGenericBinding bind(@NonNull View rootView) {
    // Given null, this fails early with a NullPointerException that names the parameter, instead
    // of failing less clearly at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException. Otherwise the same object fills
    // both the root and the text field.
    TextView regulationTypeSpinnerItemText = (TextView) rootView;

    return new SpinnerItemGenericBinding((TextView) rootView, regulationTypeSpinnerItemText);
  }
}
