/*
 * Binds row_installation_members, giving typed access to an add button, two text views, a text
 * wrapper and two row layouts. inflate creates the tree and bind resolves each child once,
 * throwing a NullPointerException that names the first missing id. installationRow is not looked
 * up: it is the row's root itself, so it and getRoot return the same object, while parentRow is a
 * separate nested layout found by id.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowInstallationMembersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final TextView deviceName;

  /**
   * Same object as rootView, set from the cast of the tree's root.
   */
  @NonNull
  public final RelativeLayout installationRow;

  /**
   * A nested layout under the root, not the root itself.
   */
  @NonNull
  public final RelativeLayout parentRow;

  @NonNull
  public final LinearLayout textWrapper;

  /**
   * Private; bind is the only caller and passes the root for both rootView and installationRow.
   */
  private RowInstallationMembersBinding(@NonNull RelativeLayout rootView, @NonNull Button addButton,
      @NonNull TextView deviceId, @NonNull TextView deviceName,
      @NonNull RelativeLayout installationRow, @NonNull RelativeLayout parentRow,
      @NonNull LinearLayout textWrapper) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.deviceId = deviceId;
    this.deviceName = deviceName;
    this.installationRow = installationRow;
    this.parentRow = parentRow;
    this.textWrapper = textWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInstallationMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInstallationMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the root is added exactly once; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_installation_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInstallationMembersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order of checks fixes which id is reported: if add_button and text_wrapper are both missing,
    // the message names add_button.
    missingId: {
      id = R.id.add_button;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.device_id;
      TextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // Taken by casting the root because findChildViewById only searches below it; a
      // non-RelativeLayout root fails here with ClassCastException once the first three children
      // exist.
      RelativeLayout installationRow = (RelativeLayout) rootView;

      id = R.id.parent_row;
      RelativeLayout parentRow = ViewBindings.findChildViewById(rootView, id);
      if (parentRow == null) {
        break missingId;
      }

      id = R.id.text_wrapper;
      LinearLayout textWrapper = ViewBindings.findChildViewById(rootView, id);
      if (textWrapper == null) {
        break missingId;
      }

      return new RowInstallationMembersBinding((RelativeLayout) rootView, addButton, deviceId,
          deviceName, installationRow, parentRow, textWrapper);
    }
    // The message carries the full resource name of the first missing view, such as
    // "<package>:id/parent_row".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
