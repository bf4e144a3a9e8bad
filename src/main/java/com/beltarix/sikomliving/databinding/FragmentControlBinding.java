/*
 * Binds the fragment_control layout: a RecyclerView plus two wrapper layouts, each holding an
 * included layout that is exposed through its own binding class. inflate builds the tree and hands
 * it to bind, which resolves the five ids in order and throws on the first one it cannot find
 * instead of returning a partly filled object.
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

public final class FragmentControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * An included-layout binding, not a View; its parent container is infoViewWrapper.
   */
  @NonNull
  public final InfoViewBinding infoView;

  @NonNull
  public final RelativeLayout infoViewWrapper;

  @NonNull
  public final RecyclerView listControlDevice;

  /**
   * An included-layout binding built from the view with id refresh_view; refreshViewWrapper holds
   * it.
   */
  @NonNull
  public final RefreshingBarBinding refreshView;

  @NonNull
  public final RelativeLayout refreshViewWrapper;

  /**
   * Private, so only bind creates instances, after all five lookups have succeeded.
   */
  private FragmentControlBinding(@NonNull RelativeLayout rootView,
      @NonNull InfoViewBinding infoView, @NonNull RelativeLayout infoViewWrapper,
      @NonNull RecyclerView listControlDevice, @NonNull RefreshingBarBinding refreshView,
      @NonNull RelativeLayout refreshViewWrapper) {
    this.rootView = rootView;
    this.infoView = infoView;
    this.infoViewWrapper = infoViewWrapper;
    this.listControlDevice = listControlDevice;
    this.refreshView = refreshView;
    this.refreshViewWrapper = refreshViewWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; attaching happens by
    // hand below, so bind always receives that root.
    View root = inflater.inflate(R.layout.fragment_control, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any break, control skips the return, and id names the lookup that failed.
    missingId: {
      id = R.id.info_view;
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      // The included view is wrapped right after it is found; the wrapper's bind handles that
      // layout's own children.
      InfoViewBinding binding_infoView = InfoViewBinding.bind(infoView);

      id = R.id.info_view_wrapper;
      RelativeLayout infoViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (infoViewWrapper == null) {
        break missingId;
      }

      id = R.id.list_control_device;
      RecyclerView listControlDevice = ViewBindings.findChildViewById(rootView, id);
      if (listControlDevice == null) {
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

      // Throws ClassCastException if the root of the given tree is not a RelativeLayout.
      return new FragmentControlBinding((RelativeLayout) rootView, binding_infoView, infoViewWrapper,
          listControlDevice, binding_refreshView, refreshViewWrapper);
    }
    // Reports the missing view by resource name, for example one ending in id/list_control_device
    // when the RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
