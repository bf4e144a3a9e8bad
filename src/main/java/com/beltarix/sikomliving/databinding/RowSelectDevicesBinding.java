/*
 * Binds the row_select_devices layout, a RelativeLayout row holding separators, icons, a name
 * label and a right-hand section. The inflate overloads build the layout and pass its root to
 * bind. bind resolves eight child ids one by one and throws a NullPointerException naming the
 * first missing one. On success it returns a binding whose private root and public rootView are
 * the same object, with getRoot returning it.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowSelectDevicesBinding implements ViewBinding {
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
  public final ImageView deviceReorderButton;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final LinearLayout rightSection;

  /**
   * This is the same object as the private root, which comes from casting the view passed to bind.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View topSeparator;

  private RowSelectDevicesBinding(@NonNull RelativeLayout root, @NonNull View bottomSeparator,
      @NonNull ImageView deviceCheckMark, @NonNull ImageView deviceIcon,
      @NonNull TextView deviceNameText, @NonNull ImageView deviceReorderButton,
      @NonNull RelativeLayout mainView, @NonNull LinearLayout rightSection,
      @NonNull RelativeLayout rootView, @NonNull View topSeparator) {
    this.root = root;
    this.bottomSeparator = bottomSeparator;
    this.deviceCheckMark = deviceCheckMark;
    this.deviceIcon = deviceIcon;
    this.deviceNameText = deviceNameText;
    this.deviceReorderButton = deviceReorderButton;
    this.mainView = mainView;
    this.rightSection = rightSection;
    this.rootView = rootView;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RowSelectDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is detached and its root-level layout attributes get no
    // container params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row root itself. The separate addView then
    // attaches it, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_select_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectDevicesBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a failed lookup, it names the view that was not
    // found.
    int id;
    // Leaving this labeled block by break means some lookup returned null. Control then skips the
    // constructor call and reaches the throw.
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

      id = R.id.device_reorder_button;
      ImageView deviceReorderButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceReorderButton == null) {
        break missingId;
      }

      id = R.id.main_view;
      RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.right_section;
      LinearLayout rightSection = ViewBindings.findChildViewById(rootView, id);
      if (rightSection == null) {
        break missingId;
      }

      // The cast happens before the top_separator lookup. A root that is not a RelativeLayout
      // therefore raises ClassCastException even when top_separator is also missing.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      // Arguments must stay in constructor order. bottomSeparator and topSeparator are both View,
      // and three arguments are ImageView, so swapping any pair of the same type still compiles
      // but binds the wrong view.
      return new RowSelectDevicesBinding((RelativeLayout) rootView, bottomSeparator, deviceCheckMark, deviceIcon, deviceNameText, deviceReorderButton, mainView, rightSection, rootView_, topSeparator);
    }
    // Produces a name such as one ending in id/device_icon for the failing id, making the crash
    // message identify the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
