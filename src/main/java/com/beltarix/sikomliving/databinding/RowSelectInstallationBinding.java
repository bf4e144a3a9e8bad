/*
 * Binds the row_select_installation layout, a RelativeLayout row with separators, a check mark, a
 * name label, a reorder image, a settings image and a left section. The inflate overloads create
 * the layout and call bind on its root. bind resolves eight child ids in a fixed order and throws
 * a NullPointerException naming the first absent one. The resulting binding exposes the root both
 * through getRoot and through the public rootView field.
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

public final class RowSelectInstallationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final ImageView deviceReorderButton;

  @NonNull
  public final LinearLayout leftSection;

  @NonNull
  public final RelativeLayout mainView;

  /**
   * This is the same object as the private root field, obtained by casting the view passed to
   * bind.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * This is an ImageView, not a Button. Click handling is attached to it directly by callers.
   */
  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final View topSeparator;

  private RowSelectInstallationBinding(@NonNull RelativeLayout root,
      @NonNull View bottomSeparator, @NonNull ImageView checkMark,
      @NonNull TextView deviceNameText, @NonNull ImageView deviceReorderButton,
      @NonNull LinearLayout leftSection, @NonNull RelativeLayout mainView,
      @NonNull RelativeLayout rootView, @NonNull ImageView settingsButton,
      @NonNull View topSeparator) {
    this.root = root;
    this.bottomSeparator = bottomSeparator;
    this.checkMark = checkMark;
    this.deviceNameText = deviceNameText;
    this.deviceReorderButton = deviceReorderButton;
    this.leftSection = leftSection;
    this.mainView = mainView;
    this.rootView = rootView;
    this.settingsButton = settingsButton;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RowSelectInstallationBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is inflated without a parent, so it is detached and gets no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the row root. Attaching is done below only
    // when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.row_select_installation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectInstallationBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so on a failed lookup it identifies the missing view for the
    // error message.
    int id;
    // A break from this labeled block means one child was not found. Execution then bypasses the
    // constructor and reaches the throw.
    missingId: {
      id = R.id.bottom_separator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.check_mark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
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

      id = R.id.left_section;
      LinearLayout leftSection = ViewBindings.findChildViewById(rootView, id);
      if (leftSection == null) {
        break missingId;
      }

      id = R.id.main_view;
      RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      // The cast happens before the settings_button and top_separator lookups. A root that is not
      // a RelativeLayout fails with ClassCastException before those ids are checked.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.settings_button;
      ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      // Argument order must follow the constructor. checkMark, deviceReorderButton and
      // settingsButton are all ImageView, and the two separators are View, so a swap among them
      // compiles but misbinds.
      return new RowSelectInstallationBinding((RelativeLayout) rootView, bottomSeparator,
          checkMark, deviceNameText, deviceReorderButton, leftSection, mainView, rootView_,
          settingsButton, topSeparator);
    }
    // Looks up the name of the failed id so the exception message reads as a resource name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
