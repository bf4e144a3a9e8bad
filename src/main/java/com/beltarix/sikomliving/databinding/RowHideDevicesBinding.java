/*
 * Binds the row_hide_devices layout, exposing its two separators, top spacer, check mark, icon,
 * name text and inner main view as typed fields. inflate builds the tree and passes it to bind,
 * which looks up each required child in a fixed order and throws a NullPointerException naming the
 * first one absent. The row's root is held twice: privately as root, which getRoot returns, and
 * publicly as rootView, both the same RelativeLayout object.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowHideDevicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final ImageView deviceCheckMark;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView deviceNameText;

  /**
   * A nested layout found by its own id, distinct from the root.
   */
  @NonNull
  public final RelativeLayout mainView;

  /**
   * Same object as root; bind fills both from a single cast of the tree's root.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final View topSpace;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private RowHideDevicesBinding(@NonNull RelativeLayout root, @NonNull View bottomSeparator,
      @NonNull ImageView deviceCheckMark, @NonNull ImageView deviceIcon,
      @NonNull TextView deviceNameText, @NonNull RelativeLayout mainView,
      @NonNull RelativeLayout rootView, @NonNull View topSeparator, @NonNull View topSpace) {
    this.root = root;
    this.bottomSeparator = bottomSeparator;
    this.deviceCheckMark = deviceCheckMark;
    this.deviceIcon = deviceIcon;
    this.deviceNameText = deviceNameText;
    this.mainView = mainView;
    this.rootView = rootView;
    this.topSeparator = topSeparator;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RowHideDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHideDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off so the root gets layout params from parent, then adds it itself
    // when asked; passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_hide_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHideDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in declaration order, so with both device_icon and top_space absent, the error
    // names device_icon and later lookups never run.
    missingId: {
      id = R.id.bottom_separator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.device_check_mark;
      ImageView deviceCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (deviceCheckMark == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_name_text;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.main_view;
      RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      // The root is cast rather than found by id because findChildViewById searches only the
      // root's descendants; a root that is not a RelativeLayout throws ClassCastException here,
      // but only after the first five children were found.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.top_space;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      return new RowHideDevicesBinding((RelativeLayout) rootView, bottomSeparator, deviceCheckMark,
          deviceIcon, deviceNameText, mainView, rootView_, topSeparator, topSpace);
    }
    // A missing top_space, for example, produces "Missing required view with ID:
    // <package>:id/top_space".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
