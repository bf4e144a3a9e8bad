/*
 * Binds the fragment_time_control layout, a RelativeLayout root holding a Material TabLayout and a
 * ViewPager2. inflate always ends in bind. bind finds both children by id, tabLayout first, then
 * viewPager. It returns a complete binding or throws naming the first one absent. Pairing the tabs
 * with the pager is left to the caller; nothing here connects them.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.beltarix.sikomliving.R;

public final class FragmentTimeControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so a binding exists only when both children were found.
   */
  private FragmentTimeControlBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root without parent layout params; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching is done below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_time_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeControlBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The ids here are camelCase, tabLayout and viewPager, unlike the snake_case ids in the
      // sibling layouts, so the layout must use exactly these names.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root throws
      // ClassCastException here.
      return new FragmentTimeControlBinding((RelativeLayout) rootView, tabLayout, viewPager);
    }
    // If tabLayout is missing, id still holds R.id.tabLayout and the viewPager lookup never runs,
    // so only the tabLayout entry is named even when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
