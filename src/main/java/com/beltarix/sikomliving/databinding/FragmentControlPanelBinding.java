/*
 * Binds the fragment_control_panel layout: a swipe-to-refresh container, a NestedScrollView, a
 * LinearLayout content area and two wrappers that hold included info and refreshing-bar layouts.
 * inflate creates the tree and delegates to bind. bind finds the seven ids in a fixed order, wraps
 * both included layouts in their own binding objects, and throws naming the first id that is
 * missing. Every field is final and set only by the private constructor.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentControlPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The LinearLayout with id content; the panel's own views are added here by other code, not by
   * this class.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final NestedScrollView controlPanelScrollView;

  /**
   * A binding for the included layout under info_view, not the View itself.
   */
  @NonNull
  public final InfoViewBinding infoView;

  @NonNull
  public final RelativeLayout infoViewWrapper;

  /**
   * A binding for the included layout under refresh_view; swipeRefreshLayout is a separate widget
   * with its own id.
   */
  @NonNull
  public final RefreshingBarBinding refreshView;

  @NonNull
  public final RelativeLayout refreshViewWrapper;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Reached only from bind, so each argument has already been checked for null.
   */
  private FragmentControlPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout content, @NonNull NestedScrollView controlPanelScrollView,
      @NonNull InfoViewBinding infoView, @NonNull RelativeLayout infoViewWrapper,
      @NonNull RefreshingBarBinding refreshView, @NonNull RelativeLayout refreshViewWrapper,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.content = content;
    this.controlPanelScrollView = controlPanelScrollView;
    this.infoView = infoView;
    this.infoViewWrapper = infoViewWrapper;
    this.refreshView = refreshView;
    this.refreshViewWrapper = refreshViewWrapper;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false builds matching LayoutParams but still returns
    // the layout root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_control_panel, parent, false);
    // Requires a non-null parent when true; a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break carries the failing id to the throw after this block.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.control_panel_scroll_view;
      NestedScrollView controlPanelScrollView = ViewBindings.findChildViewById(rootView, id);
      if (controlPanelScrollView == null) {
        break missingId;
      }

      id = R.id.info_view;
      // Fetched as a generic View because it is the root of an included layout;
      // InfoViewBinding.bind then resolves its children.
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

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new FragmentControlPanelBinding((RelativeLayout) rootView, content,
          controlPanelScrollView, binding_infoView, infoViewWrapper, binding_refreshView,
          refreshViewWrapper, swipeRefreshLayout);
    }
    // Example: if swipe_refresh_layout is absent while the six earlier ids resolve, id still holds
    // R.id.swipe_refresh_layout and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
