/*
 * Binds the quick control layout: a LinearLayout content area plus two RelativeLayout wrappers,
 * each paired with a nested binding for an included layout. inflate builds the tree, and bind
 * resolves five ids in order, wrapping the two included roots with InfoViewBinding and
 * RefreshingBarBinding as they are found. The holder is created only when all five are present.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentQuickControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final InfoViewBinding infoView;

  @NonNull
  public final RelativeLayout infoViewWrapper;

  /**
   * A nested binding rather than a view; the included root found at refresh_view is reached
   * through it.
   */
  @NonNull
  public final RefreshingBarBinding refreshView;

  @NonNull
  public final RelativeLayout refreshViewWrapper;

  private FragmentQuickControlBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout content, @NonNull InfoViewBinding infoView,
      @NonNull RelativeLayout infoViewWrapper, @NonNull RefreshingBarBinding refreshView,
      @NonNull RelativeLayout refreshViewWrapper) {
    this.rootView = rootView;
    this.content = content;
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
  public static FragmentQuickControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, which gives a detached root with no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the return value as the layout root. The parent only contributes layout parameters
    // unless attachToParent asks for addView, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_quick_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup so that, on a null result, the break leaves the failing
    // id for the message. With refresh_view missing, content, info_view and info_view_wrapper are
    // found and InfoViewBinding.bind has already run.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.info_view;
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      InfoViewBinding binding_infoView = InfoViewBinding.bind(infoView);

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

      return new FragmentQuickControlBinding((RelativeLayout) rootView, content, binding_infoView,
          infoViewWrapper, binding_refreshView, refreshViewWrapper);
    }
    // Builds the message from the failing id's resource name, for example one ending in
    // id/refresh_view_wrapper when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
