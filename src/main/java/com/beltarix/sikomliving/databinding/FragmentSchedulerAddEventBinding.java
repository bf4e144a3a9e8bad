/*
 * Binds the add-event scheduler layout to typed references for its fourteen required views.
 * `inflate` creates the tree and delegates to `bind`, which resolves each id in turn. The
 * save_progress_view child is wrapped in its own RefreshingBarBinding rather than kept as a plain
 * view. The result is either a fully populated instance or an exception naming the first id that
 * could not be found. Fields are final and assigned once, so the references stay fixed for the
 * life of the binding.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentSchedulerAddEventBinding implements ViewBinding {
  /**
   * Private and returned by `getRoot`; it is the same object as the view passed to `bind`, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionLabel;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final RelativeLayout actionView;

  @NonNull
  public final TextView noControllableDevicesAvailableText;

  /**
   * Holds a nested binding rather than a view, so the progress bar's own children are reached
   * through that binding's fields.
   */
  @NonNull
  public final RefreshingBarBinding saveProgressView;

  @NonNull
  public final TextView selectDateLabel;

  @NonNull
  public final TextView selectDateText;

  @NonNull
  public final RelativeLayout selectDateView;

  @NonNull
  public final TextView selectDeviceLabel;

  @NonNull
  public final TextView selectDeviceText;

  @NonNull
  public final RelativeLayout selectDeviceView;

  @NonNull
  public final TextView selectTimeLabel;

  @NonNull
  public final TextView selectTimeText;

  @NonNull
  public final RelativeLayout selectTimeView;

  private FragmentSchedulerAddEventBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionLabel, @NonNull TextView actionText,
      @NonNull RelativeLayout actionView, @NonNull TextView noControllableDevicesAvailableText,
      @NonNull RefreshingBarBinding saveProgressView, @NonNull TextView selectDateLabel,
      @NonNull TextView selectDateText, @NonNull RelativeLayout selectDateView,
      @NonNull TextView selectDeviceLabel, @NonNull TextView selectDeviceText,
      @NonNull RelativeLayout selectDeviceView, @NonNull TextView selectTimeLabel,
      @NonNull TextView selectTimeText, @NonNull RelativeLayout selectTimeView) {
    this.rootView = rootView;
    this.actionLabel = actionLabel;
    this.actionText = actionText;
    this.actionView = actionView;
    this.noControllableDevicesAvailableText = noControllableDevicesAvailableText;
    this.saveProgressView = saveProgressView;
    this.selectDateLabel = selectDateLabel;
    this.selectDateText = selectDateText;
    this.selectDateView = selectDateView;
    this.selectDeviceLabel = selectDeviceLabel;
    this.selectDeviceText = selectDeviceText;
    this.selectDeviceView = selectDeviceView;
    this.selectTimeLabel = selectTimeLabel;
    this.selectTimeText = selectTimeText;
    this.selectTimeView = selectTimeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchedulerAddEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchedulerAddEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by hand below so that `root`
    // is the inflated layout's root and not the parent.
    View root = inflater.inflate(R.layout.fragment_scheduler_add_event, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchedulerAddEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Fourteen lookups run in alphabetical id order; a null at any step jumps past the constructor
    // call to the throw below, with `id` still holding the failing id.
    missingId: {
      id = R.id.action_label;
      TextView actionLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionLabel == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.action_view;
      RelativeLayout actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.no_controllable_devices_available_text;
      TextView noControllableDevicesAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (noControllableDevicesAvailableText == null) {
        break missingId;
      }

      id = R.id.save_progress_view;
      // Looked up as a plain View because its concrete type is settled by
      // RefreshingBarBinding.bind; the null check comes first so that bind is never handed null.
      View saveProgressView = ViewBindings.findChildViewById(rootView, id);
      if (saveProgressView == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method before the eight
      // remaining lookups are tried.
      RefreshingBarBinding binding_saveProgressView = RefreshingBarBinding.bind(saveProgressView);

      id = R.id.select_date_label;
      TextView selectDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectDateLabel == null) {
        break missingId;
      }

      id = R.id.select_date_text;
      TextView selectDateText = ViewBindings.findChildViewById(rootView, id);
      if (selectDateText == null) {
        break missingId;
      }

      id = R.id.select_date_view;
      RelativeLayout selectDateView = ViewBindings.findChildViewById(rootView, id);
      if (selectDateView == null) {
        break missingId;
      }

      id = R.id.select_device_label;
      TextView selectDeviceLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectDeviceLabel == null) {
        break missingId;
      }

      id = R.id.select_device_text;
      TextView selectDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (selectDeviceText == null) {
        break missingId;
      }

      id = R.id.select_device_view;
      RelativeLayout selectDeviceView = ViewBindings.findChildViewById(rootView, id);
      if (selectDeviceView == null) {
        break missingId;
      }

      id = R.id.select_time_label;
      TextView selectTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeLabel == null) {
        break missingId;
      }

      id = R.id.select_time_text;
      TextView selectTimeText = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeText == null) {
        break missingId;
      }

      id = R.id.select_time_view;
      RelativeLayout selectTimeView = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeView == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentSchedulerAddEventBinding((RelativeLayout) rootView, actionLabel, actionText,
          actionView, noControllableDevicesAvailableText, binding_saveProgressView, selectDateLabel,
          selectDateText, selectDateView, selectDeviceLabel, selectDeviceText, selectDeviceView,
          selectTimeLabel, selectTimeText, selectTimeView);
    }
    // getResourceName returns the package:type/entry form, so a failed select_time_view lookup
    // produces a message ending in id/select_time_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
