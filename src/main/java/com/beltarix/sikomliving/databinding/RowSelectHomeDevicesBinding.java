/*
 * Binds the row_select_home_devices layout, a RelativeLayout row with separators, a spacer, an
 * icon, a check mark, a name label and a SwitchCompat. Callers either inflate it through one of
 * the two inflate overloads or hand an existing root to bind. bind checks eight child ids in order
 * and throws on the first one absent. It returns a binding in which root and rootView are the same
 * object.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowSelectHomeDevicesBinding implements ViewBinding {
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

  @NonNull
  public final RelativeLayout mainView;

  /**
   * Refers to the same RelativeLayout as the private root field, which getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as the AppCompat switch, so the layout must declare that class or a subclass under
   * small_tiles_switch.
   */
  @NonNull
  public final SwitchCompat smallTilesSwitch;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final View topSpace;

  private RowSelectHomeDevicesBinding(@NonNull RelativeLayout root,
      @NonNull View bottomSeparator, @NonNull ImageView deviceCheckMark,
      @NonNull ImageView deviceIcon, @NonNull TextView deviceNameText,
      @NonNull RelativeLayout mainView, @NonNull RelativeLayout rootView,
      @NonNull SwitchCompat smallTilesSwitch, @NonNull View topSeparator,
      @NonNull View topSpace) {
    this.root = root;
    this.bottomSeparator = bottomSeparator;
    this.deviceCheckMark = deviceCheckMark;
    this.deviceIcon = deviceIcon;
    this.deviceNameText = deviceNameText;
    this.mainView = mainView;
    this.rootView = rootView;
    this.smallTilesSwitch = smallTilesSwitch;
    this.topSeparator = topSeparator;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RowSelectHomeDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is created detached and its root's layout_ attributes receive no
    // container params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectHomeDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the row root. If attachToParent is true,
    // parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.row_select_home_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectHomeDevicesBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved. When the block is exited early, it holds the id whose view was
    // missing.
    int id;
    // Each null result breaks out here, skipping the return. Because lookups are sequential, a
    // layout missing several views reports only the earliest in this order.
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

      // The cast runs before the small_tiles_switch lookup, so a root of another type fails with
      // ClassCastException before the last three ids are checked.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.small_tiles_switch;
      SwitchCompat smallTilesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smallTilesSwitch == null) {
        break missingId;
      }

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

      // The order must match the constructor parameters. Several arguments share the type View or
      // ImageView, so a swap would compile and silently bind the wrong view.
      return new RowSelectHomeDevicesBinding((RelativeLayout) rootView, bottomSeparator,
          deviceCheckMark, deviceIcon, deviceNameText, mainView, rootView_, smallTilesSwitch,
          topSeparator, topSpace);
    }
    // Turns the numeric id into its resource name so the NullPointerException message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
