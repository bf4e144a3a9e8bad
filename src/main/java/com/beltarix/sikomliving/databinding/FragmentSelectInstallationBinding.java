/*
 * Builds a typed holder for the fragment_select_installation layout: an add-installation button, a
 * nested binding for an included progress bar, and a RecyclerView. Callers either inflate the
 * layout through inflate, which always ends in bind, or pass an already inflated view straight to
 * bind. bind resolves each child by id once and either returns a fully filled instance or throws.
 * A returned binding therefore never has an unset field, and its fields never change afterwards.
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
import com.beltarix.sikomliving.view.cards.AddNewInstallationButton;

public final class FragmentSelectInstallationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AddNewInstallationButton addNewInstallationButton;

  /**
   * Holds the nested binding for the included bar, not a raw View, so callers reach that bar's own
   * children through it.
   */
  @NonNull
  public final RefreshingBarBinding saveProgressView;

  @NonNull
  public final RecyclerView selectedDevicesList;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentSelectInstallationBinding(@NonNull RelativeLayout rootView,
      @NonNull AddNewInstallationButton addNewInstallationButton,
      @NonNull RefreshingBarBinding saveProgressView,
      @NonNull RecyclerView selectedDevicesList) {
    this.rootView = rootView;
    this.addNewInstallationButton = addNewInstallationButton;
    this.saveProgressView = saveProgressView;
    this.selectedDevicesList = selectedDevicesList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectInstallationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false gives a detached root without parent-specific layout
    // params; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it; attaching is done
    // separately below. With attachToParent true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_select_installation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectInstallationBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.add_new_installation_button;
      // findChildViewById searches below rootView and returns null when no descendant has the id,
      // which is what sends control to the throw.
      AddNewInstallationButton addNewInstallationButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewInstallationButton == null) {
        break missingId;
      }

      id = R.id.save_progress_view;
      View saveProgressView = ViewBindings.findChildViewById(rootView, id);
      if (saveProgressView == null) {
        break missingId;
      }
      // The included view is bound here, before the RecyclerView lookup, so any failure inside
      // RefreshingBarBinding.bind surfaces before selected_devices_list is checked.
      RefreshingBarBinding binding_saveProgressView = RefreshingBarBinding.bind(saveProgressView);

      id = R.id.selected_devices_list;
      RecyclerView selectedDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (selectedDevicesList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all three lookups have passed.
      return new FragmentSelectInstallationBinding((RelativeLayout) rootView,
          addNewInstallationButton, binding_saveProgressView, selectedDevicesList);
    }
    // Reached only through a break, with id still holding the first id that failed. For example,
    // if the button exists but save_progress_view does not, the message names save_progress_view,
    // and the list is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
