/*
 * Binds the fragment_home layout, whose root must be a RelativeLayout, to a grid RecyclerView, two
 * nested bindings and the RelativeLayout wrapping each of them. Both inflate methods create the
 * root and then call bind. bind checks the five ids in a fixed order, wraps the info and refresh
 * views in their own binding types as it goes, and either constructs the instance or throws naming
 * the first absent id. Every field is final and set once by the private constructor.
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

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final InfoViewBinding infoView;

  @NonNull
  public final RelativeLayout infoViewWrapper;

  @NonNull
  public final RefreshingBarBinding refreshView;

  @NonNull
  public final RelativeLayout refreshViewWrapper;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView gridView,
      @NonNull InfoViewBinding infoView, @NonNull RelativeLayout infoViewWrapper,
      @NonNull RefreshingBarBinding refreshView, @NonNull RelativeLayout refreshViewWrapper) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.infoView = infoView;
    this.infoViewWrapper = infoViewWrapper;
    this.refreshView = refreshView;
    this.refreshViewWrapper = refreshViewWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters and never attaches the root itself;
    // attaching needs a non-null parent and happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.grid_view;
      // The grid is checked first, so if it and the info view are both missing, the message names
      // grid_view.
      RecyclerView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.info_view;
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      // Wraps the raw view at once, so the infoView field holds an InfoViewBinding rather than a
      // View.
      InfoViewBinding binding_infoView = InfoViewBinding.bind(infoView);

      // Each nested view and its wrapper are separate lookups under rootView. The binding does not
      // check that info_view lies inside info_view_wrapper, or that refresh_view lies inside
      // refresh_view_wrapper.
      id = R.id.info_view_wrapper;
      RelativeLayout infoViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (infoViewWrapper == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      View refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }
      RefreshingBarBinding binding_refreshView = RefreshingBarBinding.bind(refreshView);

      id = R.id.refresh_view_wrapper;
      RelativeLayout refreshViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (refreshViewWrapper == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only now, so a root of another class clears all five
      // lookups and then throws ClassCastException.
      return new FragmentHomeBinding((RelativeLayout) rootView, gridView, binding_infoView,
          infoViewWrapper, binding_refreshView, refreshViewWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
