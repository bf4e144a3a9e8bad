/*
 * Binds the scheduler list layout to typed references: a floating action button, a nested info
 * view binding with its wrapper, a RecyclerView and an empty-list text. `inflate` builds the tree
 * and hands it to `bind`. `bind` resolves the five ids in alphabetical order and throws on the
 * first one absent. All references are final and fixed at construction.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltarix.sikomliving.R;

public final class FragmentSchedulerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabScheduler;

  /**
   * A nested InfoViewBinding rather than a view, giving typed access to the info view's own
   * children.
   */
  @NonNull
  public final InfoViewBinding infoView;

  @NonNull
  public final RelativeLayout infoViewWrapper;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView noEventsText;

  private FragmentSchedulerBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabScheduler, @NonNull InfoViewBinding infoView,
      @NonNull RelativeLayout infoViewWrapper, @NonNull RecyclerView listView,
      @NonNull TextView noEventsText) {
    this.rootView = rootView;
    this.fabScheduler = fabScheduler;
    this.infoView = infoView;
    this.infoViewWrapper = infoViewWrapper;
    this.listView = listView;
    this.noEventsText = noEventsText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchedulerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchedulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; the parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.fragment_scheduler, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchedulerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On the first null lookup control leaves this block and `id` names the missing view for the
    // message below.
    missingId: {
      id = R.id.fab_scheduler;
      FloatingActionButton fabScheduler = ViewBindings.findChildViewById(rootView, id);
      if (fabScheduler == null) {
        break missingId;
      }

      id = R.id.info_view;
      // Found as a plain View and wrapped by InfoViewBinding.bind only after the null check, so
      // the nested bind never sees null.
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

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.no_events_text;
      TextView noEventsText = ViewBindings.findChildViewById(rootView, id);
      if (noEventsText == null) {
        break missingId;
      }

      // The root cast succeeds only for a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FragmentSchedulerBinding((RelativeLayout) rootView, fabScheduler, binding_infoView,
          infoViewWrapper, listView, noEventsText);
    }
    // For example, a missing no_events_text gives a message ending in id/no_events_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
