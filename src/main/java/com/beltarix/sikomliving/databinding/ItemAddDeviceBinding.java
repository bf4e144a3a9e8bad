/*
 * Holds typed references to the views of the add-device item layout: an image, a name text, a
 * container and a progress bar. inflate inflates the layout and passes the root to bind, or bind
 * is called directly on an existing root. bind looks up each id in order and builds the instance
 * only when all four are found.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class ItemAddDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deviceImageAddDevice;

  @NonNull
  public final TextView deviceNameAddDevice;

  @NonNull
  public final RelativeLayout deviceView;

  @NonNull
  public final ProgressBar imageProgressBarAddDevice;

  private ItemAddDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deviceImageAddDevice, @NonNull TextView deviceNameAddDevice,
      @NonNull RelativeLayout deviceView, @NonNull ProgressBar imageProgressBarAddDevice) {
    this.rootView = rootView;
    this.deviceImageAddDevice = deviceImageAddDevice;
    this.deviceNameAddDevice = deviceNameAddDevice;
    this.deviceView = deviceView;
    this.imageProgressBarAddDevice = imageProgressBarAddDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached by hand, and a null parent with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so breaking out leaves it naming the view that was not found.
    missingId: {
      id = R.id.device_image_add_device;
      ImageView deviceImageAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (deviceImageAddDevice == null) {
        break missingId;
      }

      id = R.id.device_name_add_device;
      TextView deviceNameAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameAddDevice == null) {
        break missingId;
      }

      id = R.id.device_view;
      RelativeLayout deviceView = ViewBindings.findChildViewById(rootView, id);
      if (deviceView == null) {
        break missingId;
      }

      id = R.id.image_progress_bar_add_device;
      ProgressBar imageProgressBarAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (imageProgressBarAddDevice == null) {
        break missingId;
      }

      // The root cast comes after the four lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only once they all succeed.
      return new ItemAddDeviceBinding((RelativeLayout) rootView, deviceImageAddDevice,
          deviceNameAddDevice, deviceView, imageProgressBarAddDevice);
    }
    // With device_view and image_progress_bar_add_device both absent, the message names only
    // device_view, the earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
