/*
 * Binds the fragment_add_bluetooth_devices layout: a RelativeLayout root with two buttons, two
 * image buttons and three RelativeLayout containers. Inflation always goes through bind. bind
 * finds the seven children by id in order and either returns a binding holding all of them or
 * throws, naming the first id it could not find.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentAddBluetoothDevicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button codeButton;

  @NonNull
  public final ImageButton codeHelpButton;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final Button manualButton;

  @NonNull
  public final ImageButton manualHelpButton;

  @NonNull
  public final RelativeLayout manualRow;

  @NonNull
  public final RelativeLayout topView;

  /**
   * Only bind calls this, after checking every view for null. codeButton and manualButton share a
   * type, as do codeHelpButton and manualHelpButton, so swapping arguments would compile and bind
   * the wrong view.
   */
  private FragmentAddBluetoothDevicesBinding(@NonNull RelativeLayout rootView,
      @NonNull Button codeButton, @NonNull ImageButton codeHelpButton,
      @NonNull RelativeLayout content, @NonNull Button manualButton,
      @NonNull ImageButton manualHelpButton, @NonNull RelativeLayout manualRow,
      @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.codeButton = codeButton;
    this.codeHelpButton = codeHelpButton;
    this.content = content;
    this.manualButton = manualButton;
    this.manualHelpButton = manualHelpButton;
    this.manualRow = manualRow;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddBluetoothDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddBluetoothDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; attaching, when asked, is a
    // separate addView, so parent must not be null then.
    View root = inflater.inflate(R.layout.fragment_add_bluetooth_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddBluetoothDevicesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Each step overwrites id before searching, which lets the failure path name the view that
      // was missing.
      id = R.id.code_button;
      Button codeButton = ViewBindings.findChildViewById(rootView, id);
      if (codeButton == null) {
        break missingId;
      }

      id = R.id.code_help_button;
      ImageButton codeHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (codeHelpButton == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.manual_button;
      Button manualButton = ViewBindings.findChildViewById(rootView, id);
      if (manualButton == null) {
        break missingId;
      }

      id = R.id.manual_help_button;
      ImageButton manualHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (manualHelpButton == null) {
        break missingId;
      }

      id = R.id.manual_row;
      RelativeLayout manualRow = ViewBindings.findChildViewById(rootView, id);
      if (manualRow == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout is only detected after
      // all seven lookups pass.
      return new FragmentAddBluetoothDevicesBinding((RelativeLayout) rootView, codeButton,
          codeHelpButton, content, manualButton, manualHelpButton, manualRow, topView);
    }
    // For example, if code_button through manual_help_button are found but manual_row is absent,
    // id is R.id.manual_row and the exception message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
