/*
 * Binds the home-device selection layout, holding its RelativeLayout root and a single required
 * RecyclerView. `inflate` creates the view tree and hands it to `bind`. `bind` either constructs
 * the binding or throws with the list's resource name when the list is not found under the root.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentSelectHomeDevicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listSelectHomeDevices;

  private FragmentSelectHomeDevicesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listSelectHomeDevices) {
    this.rootView = rootView;
    this.listSelectHomeDevices = listSelectHomeDevices;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectHomeDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectHomeDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root rather than the parent,
    // which only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_select_home_devices, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or NullPointerException follows.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectHomeDevicesBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup, so a failure always reports list_select_home_devices.
    missingId: {
      id = R.id.list_select_home_devices;
      RecyclerView listSelectHomeDevices = ViewBindings.findChildViewById(rootView, id);
      if (listSelectHomeDevices == null) {
        break missingId;
      }

      // Reached only when the list exists; a root that is not a RelativeLayout throws
      // ClassCastException at the cast.
      return new FragmentSelectHomeDevicesBinding((RelativeLayout) rootView, listSelectHomeDevices);
    }
    // The message ends in id/list_select_home_devices, following getResourceName's
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
