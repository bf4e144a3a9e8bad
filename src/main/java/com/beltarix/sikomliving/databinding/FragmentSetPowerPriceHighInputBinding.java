/*
 * Binds the fragment_set_power_price_high_input layout, whose root is a LinearLayout holding a
 * ListView. Only one child needs a lookup. The second field is the root itself, taken by a cast,
 * not found by id. inflate always funnels into bind, and bind throws if the list is absent, so a
 * returned instance is complete.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentSetPowerPriceHighInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  /**
   * Refers to the same object as rootView; it is exposed under this name because the layout's root
   * carries its own id.
   */
  @NonNull
  public final LinearLayout powerPriceHighLayout;

  private FragmentSetPowerPriceHighInputBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listView, @NonNull LinearLayout powerPriceHighLayout) {
    this.rootView = rootView;
    this.listView = listView;
    this.powerPriceHighLayout = powerPriceHighLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPowerPriceHighInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPowerPriceHighInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true it must be non-null for
    // the addView call.
    View root = inflater.inflate(R.layout.fragment_set_power_price_high_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPowerPriceHighInputBinding bind(@NonNull View rootView) {
    int id;

    // With a single required child, a plain null check is used instead of a labeled block, and the
    // failing id is already known.
    id = R.id.list_view;
    ListView listView = ViewBindings.findChildViewById(rootView, id);
    if (listView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // findChildViewById searches only below the root, so the root's own id cannot be found that
    // way; the root is cast directly instead. A root that is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout powerPriceHighLayout = (LinearLayout) rootView;

    return new FragmentSetPowerPriceHighInputBinding((LinearLayout) rootView, listView,
        powerPriceHighLayout);
  }
}
