/*
 * Binds the fragment_device_settings layout, whose root must be a RelativeLayout, to a settings
 * container and a nested progress bar binding. Both inflate methods produce the root and pass it
 * to bind. bind looks up each required child in turn and either builds the instance or throws for
 * the first id it cannot find. The progress view is exposed as its own RefreshingBarBinding, so
 * its inner views are reached through that object rather than from here.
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

public final class FragmentDeviceSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RefreshingBarBinding saveProgressView;

  @NonNull
  public final LinearLayout settingsParent;

  private FragmentDeviceSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RefreshingBarBinding saveProgressView, @NonNull LinearLayout settingsParent) {
    this.rootView = rootView;
    this.saveProgressView = saveProgressView;
    this.settingsParent = settingsParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout parameters; with attachToParent true,
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_device_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.save_progress_view;
      View saveProgressView = ViewBindings.findChildViewById(rootView, id);
      if (saveProgressView == null) {
        break missingId;
      }
      // Wraps the found view in its own binding before the next lookup, so the field stores that
      // binding and not the raw view.
      RefreshingBarBinding binding_saveProgressView = RefreshingBarBinding.bind(saveProgressView);

      id = R.id.settings_parent;
      LinearLayout settingsParent = ViewBindings.findChildViewById(rootView, id);
      if (settingsParent == null) {
        break missingId;
      }

      return new FragmentDeviceSettingsBinding((RelativeLayout) rootView, binding_saveProgressView,
          settingsParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
