/*
 * Holds the three views of one device_list_row layout: the address and name text views and the
 * rssi image, under a RelativeLayout root. Both inflate methods inflate the layout detached and
 * pass it to bind. bind looks up each child by id and throws with the id's resource name if one is
 * absent.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class DeviceListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView rssi;

  private DeviceListRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull TextView name, @NonNull ImageView rssi) {
    this.rootView = rootView;
    this.address = address;
    this.name = name;
    this.rssi = rssi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters while still
    // returning the row itself; the row is attached afterwards only on request, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.device_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rssi;
      ImageView rssi = ViewBindings.findChildViewById(rootView, id);
      if (rssi == null) {
        break missingId;
      }

      return new DeviceListRowBinding((RelativeLayout) rootView, address, name, rssi);
    }
    // Only the first missing view is reported; for example, with address present but name absent,
    // id still holds R.id.name here and the message ends with its id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
