/*
 * Binds the device-selection layout to typed references for two RecyclerViews (available and
 * selected devices), their titles and empty-state texts, and a nested RefreshingBarBinding for
 * save progress. `inflate` builds the tree and delegates to `bind`. `bind` resolves seven ids in
 * alphabetical order, wrapping save_progress_view in its own binding. It returns a populated
 * instance or throws with the first missing id. All references are final and set once in the
 * private constructor.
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

import com.beltarix.sikomliving.R;

public final class FragmentSelectDevicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView availableDevicesList;

  @NonNull
  public final TextView availableDevicesTitle;

  @NonNull
  public final TextView noAvailableDevicesText;

  @NonNull
  public final TextView noSelectedDevicesText;

  /**
   * Stored as a nested binding, so the progress bar's inner views come from that binding's fields
   * rather than from lookups here.
   */
  @NonNull
  public final RefreshingBarBinding saveProgressView;

  @NonNull
  public final RecyclerView selectedDevicesList;

  @NonNull
  public final TextView selectedDevicesTitle;

  private FragmentSelectDevicesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView availableDevicesList, @NonNull TextView availableDevicesTitle,
      @NonNull TextView noAvailableDevicesText, @NonNull TextView noSelectedDevicesText,
      @NonNull RefreshingBarBinding saveProgressView,
      @NonNull RecyclerView selectedDevicesList, @NonNull TextView selectedDevicesTitle) {
    this.rootView = rootView;
    this.availableDevicesList = availableDevicesList;
    this.availableDevicesTitle = availableDevicesTitle;
    this.noAvailableDevicesText = noAvailableDevicesText;
    this.noSelectedDevicesText = noSelectedDevicesText;
    this.saveProgressView = saveProgressView;
    this.selectedDevicesList = selectedDevicesList;
    this.selectedDevicesTitle = selectedDevicesTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so `root` is this layout's root, not the parent; a non-null parent
    // still determines its layout params.
    View root = inflater.inflate(R.layout.fragment_select_devices, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException at this
      // line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDevicesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null from any lookup breaks out with `id` set to that view's id; later lookups are
    // skipped, so only the first missing view in alphabetical order is named.
    missingId: {
      id = R.id.available_devices_list;
      RecyclerView availableDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (availableDevicesList == null) {
        break missingId;
      }

      id = R.id.available_devices_title;
      TextView availableDevicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (availableDevicesTitle == null) {
        break missingId;
      }

      id = R.id.no_available_devices_text;
      TextView noAvailableDevicesText = ViewBindings.findChildViewById(rootView, id);
      if (noAvailableDevicesText == null) {
        break missingId;
      }

      id = R.id.no_selected_devices_text;
      TextView noSelectedDevicesText = ViewBindings.findChildViewById(rootView, id);
      if (noSelectedDevicesText == null) {
        break missingId;
      }

      id = R.id.save_progress_view;
      // Kept as a plain View until the null check passes, since RefreshingBarBinding.bind must not
      // receive null.
      View saveProgressView = ViewBindings.findChildViewById(rootView, id);
      if (saveProgressView == null) {
        break missingId;
      }
      // An exception from the nested bind propagates out immediately, before selected_devices_list
      // and selected_devices_title are looked up.
      RefreshingBarBinding binding_saveProgressView = RefreshingBarBinding.bind(saveProgressView);

      id = R.id.selected_devices_list;
      RecyclerView selectedDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (selectedDevicesList == null) {
        break missingId;
      }

      id = R.id.selected_devices_title;
      TextView selectedDevicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectedDevicesTitle == null) {
        break missingId;
      }

      // Only reached with all seven references non-null; the root cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new FragmentSelectDevicesBinding((RelativeLayout) rootView, availableDevicesList,
          availableDevicesTitle, noAvailableDevicesText, noSelectedDevicesText, binding_saveProgressView,
          selectedDevicesList, selectedDevicesTitle);
    }
    // For example, a missing available_devices_title produces a message ending in
    // id/available_devices_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
