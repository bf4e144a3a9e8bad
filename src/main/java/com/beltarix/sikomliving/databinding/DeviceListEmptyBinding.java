/*
 * Wraps the device_list_empty layout, whose root is itself a TextView, so the binding's root and
 * its one text field are the same view. Callers either inflate the layout through one of the two
 * inflate methods or pass an existing view to bind. Both paths end in bind, which does the cast.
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

public final class DeviceListEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView deviceListEmptyText;

  private DeviceListEmptyBinding(@NonNull TextView rootView,
      @NonNull TextView deviceListEmptyText) {
    this.rootView = rootView;
    this.deviceListEmptyText = deviceListEmptyText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the text view is the root, so a root of any other class
    // fails here with a ClassCastException.
    TextView deviceListEmptyText = (TextView) rootView;
    return new DeviceListEmptyBinding((TextView) rootView, deviceListEmptyText);
  }
}
