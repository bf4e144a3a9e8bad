/*
 * Wraps the fragment_add_device layout, whose one bound child is a RecyclerView under a
 * RelativeLayout root. The inflate methods inflate the layout detached, attach it if asked, and
 * pass it to bind. bind requires the RecyclerView and throws with its resource name when it is
 * absent.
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

public final class FragmentAddDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView gridViewAddDevice;

  private FragmentAddDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView gridViewAddDevice) {
    this.rootView = rootView;
    this.gridViewAddDevice = gridViewAddDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; attaching through addView happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // With a single lookup, id can only be R.id.grid_view_add_device when the failure path runs.
      id = R.id.grid_view_add_device;
      RecyclerView gridViewAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (gridViewAddDevice == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the lookup succeeds, so a root of another
      // class throws ClassCastException here.
      return new FragmentAddDeviceBinding((RelativeLayout) rootView, gridViewAddDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
