/*
 * Binds the fragment_device_selection layout, whose root is a LinearLayout holding a scan button,
 * a progress bar, two text views and a ListView. inflate builds the tree and calls bind. bind
 * requires five views and throws on the first one missing, but treats permissionRationale as
 * optional, so that field can be null.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentDeviceSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceFoundText;

  @NonNull
  public final TextView infoText;

  /**
   * Bound to the platform id android.R.id.list, not an app id, so the layout must declare the
   * ListView with that id.
   */
  @NonNull
  public final ListView list;

  /**
   * The only nullable field: callers must check it for null before use, because bind stores
   * whatever the lookup returns.
   */
  @Nullable
  public final TextView permissionRationale;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button scanButton;

  /**
   * Private; permissionRationale is the one argument allowed to be null.
   */
  private FragmentDeviceSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceFoundText, @NonNull TextView infoText, @NonNull ListView list,
      @Nullable TextView permissionRationale, @NonNull ProgressBar progressBar,
      @NonNull Button scanButton) {
    this.rootView = rootView;
    this.deviceFoundText = deviceFoundText;
    this.infoText = infoText;
    this.list = list;
    this.permissionRationale = permissionRationale;
    this.progressBar = progressBar;
    this.scanButton = scanButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, is returned and passed to
    // bind.
    View root = inflater.inflate(R.layout.fragment_device_selection, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is not updated for the optional lookup, so a later failure still reports its own id
    // correctly.
    missingId: {
      id = R.id.device_found_text;
      TextView deviceFoundText = ViewBindings.findChildViewById(rootView, id);
      if (deviceFoundText == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // Uses the platform resource class, so the reported name on failure comes from the android
      // package rather than the app's.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      TextView permissionRationale = ViewBindings.findChildViewById(rootView, R.id.permission_rationale);

      // Required lookups resume after the optional one; a missing progress_bar breaks out with id
      // set to it.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scan_button;
      Button scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, not a RelativeLayout as in the other fragment bindings;
      // any other type throws ClassCastException.
      return new FragmentDeviceSelectionBinding((LinearLayout) rootView, deviceFoundText, infoText,
          list, permissionRationale, progressBar, scanButton);
    }
    // Example: if scan_button is absent, id holds R.id.scan_button and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
