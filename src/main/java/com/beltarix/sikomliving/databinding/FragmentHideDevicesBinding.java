/*
 * Binds the fragment_hide_devices layout, whose root must be a RelativeLayout, to a RecyclerView,
 * a wrapper layout and a nested info binding. The inflate methods create the root and pass it to
 * bind. bind resolves the info view, its wrapper and the list in that order, and throws for the
 * first one that is absent. The info view is exposed only as an InfoViewBinding, so its inner
 * views are reached through that object.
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

public final class FragmentHideDevicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final InfoViewBinding infoView;

  @NonNull
  public final RelativeLayout infoViewWrapper;

  @NonNull
  public final RecyclerView listHideDevices;

  private FragmentHideDevicesBinding(@NonNull RelativeLayout rootView,
      @NonNull InfoViewBinding infoView, @NonNull RelativeLayout infoViewWrapper,
      @NonNull RecyclerView listHideDevices) {
    this.rootView = rootView;
    this.infoView = infoView;
    this.infoViewWrapper = infoViewWrapper;
    this.listHideDevices = listHideDevices;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHideDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHideDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_hide_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHideDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.info_view;
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      // The field keeps this nested binding instead of the raw view. It is built before the
      // wrapper is looked up, so a missing wrapper is reported after the info view has already
      // been bound.
      InfoViewBinding binding_infoView = InfoViewBinding.bind(infoView);

      id = R.id.info_view_wrapper;
      RelativeLayout infoViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (infoViewWrapper == null) {
        break missingId;
      }

      id = R.id.list_hide_devices;
      RecyclerView listHideDevices = ViewBindings.findChildViewById(rootView, id);
      if (listHideDevices == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs after every lookup has succeeded, so a root of another
      // class fails here with ClassCastException rather than a missing-id error.
      return new FragmentHideDevicesBinding((RelativeLayout) rootView, binding_infoView,
          infoViewWrapper, listHideDevices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
