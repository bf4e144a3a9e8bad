/*
 * Holds typed references to a cancel button and a list inside the fragment_device_selection_nordic
 * layout, whose root must be a LinearLayout. Callers either inflate the layout through one of the
 * two inflate methods, both of which end in bind, or pass an existing root straight to bind. Every
 * field is final and set once by the private constructor, which only bind calls.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentDeviceSelectionNordicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionCancel;

  @NonNull
  public final ListView list;

  private FragmentDeviceSelectionNordicBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionCancel, @NonNull ListView list) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSelectionNordicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only so the root gets matching layout parameters and is never
   * attached by it; attaching happens through addView and only when attachToParent is true, so
   * that case needs a non-null parent.
   */
  @NonNull
  public static FragmentDeviceSelectionNordicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_selection_nordic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSelectionNordicBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.action_cancel;
      Button actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      // The list uses the platform id rather than an app id, so when it is absent the error names
      // it as android:id/list.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new FragmentDeviceSelectionNordicBinding((LinearLayout) rootView, actionCancel, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
