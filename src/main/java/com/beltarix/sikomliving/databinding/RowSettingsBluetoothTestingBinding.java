/*
 * Binds the Bluetooth testing settings row by inflating its layout and exposing its two labels,
 * the address text and the test button as final fields. Both inflate overloads end in bind, which
 * looks up all four children in a fixed order. It either builds the binding or throws with the
 * resource name of the first child it cannot find, and callers then read the fields and getRoot
 * directly.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

/**
 * Holds only view references, each found once in bind, and keeps no other state.
 */
public final class RowSettingsBluetoothTestingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bluetoothTestingLabel;

  @NonNull
  public final TextView macAddressLabel;

  @NonNull
  public final TextView macAddressText;

  @NonNull
  public final Button testButton;

  /**
   * Private, so an instance exists only after bind has found all four children and cast the root.
   */
  private RowSettingsBluetoothTestingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bluetoothTestingLabel, @NonNull TextView macAddressLabel,
      @NonNull TextView macAddressText, @NonNull Button testButton) {
    this.rootView = rootView;
    this.bluetoothTestingLabel = bluetoothTestingLabel;
    this.macAddressLabel = macAddressLabel;
    this.macAddressText = macAddressText;
    this.testButton = testButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsBluetoothTestingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the inflated root gets no layout params from a
    // container until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsBluetoothTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params
    // and attaching happens separately below; attachToParent true with a null parent fails at
    // parent.addView with a NullPointerException.
    View root = inflater.inflate(R.layout.row_settings_bluetooth_testing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsBluetoothTestingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      id = R.id.bluetooth_testing_label;
      // Checked first, so a row missing several views reports this label before any later id.
      TextView bluetoothTestingLabel = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothTestingLabel == null) {
        break missingId;
      }

      id = R.id.mac_address_label;
      TextView macAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (macAddressLabel == null) {
        break missingId;
      }

      id = R.id.mac_address_text;
      TextView macAddressText = ViewBindings.findChildViewById(rootView, id);
      if (macAddressText == null) {
        break missingId;
      }

      id = R.id.test_button;
      Button testButton = ViewBindings.findChildViewById(rootView, id);
      if (testButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException rather than the missing-view exception if the layout's
      // root is not a RelativeLayout.
      return new RowSettingsBluetoothTestingBinding((RelativeLayout) rootView,
          bluetoothTestingLabel, macAddressLabel, macAddressText, testButton);
    }
    // Each step assigns id before searching, so id here is the one whose lookup returned null, and
    // getResourceName turns it into a name of the form <package>:id/test_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
