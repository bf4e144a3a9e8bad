/*
 * Binds a RelativeLayout-rooted layout to typed fields. The layout holds two parallel groups, each
 * with a check mark image, an icon, an info text, a section layout, a label and a container
 * layout. Callers either use inflate, which builds the view tree and hands its root to bind, or
 * call bind directly on a view tree they already have. bind looks up all twelve child IDs in a
 * fixed order. It returns a fully populated holder or throws naming the first ID it could not
 * find, so an instance never carries a null field.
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

/**
 * Immutable holder: every field is final and set once in the private constructor, and only bind
 * creates instances, so each exposed view is one found under the root passed to bind.
 */
public final class FragmentInstallationTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bluetoothCheckMark;

  @NonNull
  public final ImageView bluetoothIcon;

  @NonNull
  public final TextView bluetoothInfoText;

  @NonNull
  public final RelativeLayout bluetoothSection;

  @NonNull
  public final TextView bluetoothText;

  @NonNull
  public final RelativeLayout bluetoothView;

  @NonNull
  public final ImageView cloudCheckMark;

  @NonNull
  public final ImageView cloudIcon;

  @NonNull
  public final TextView cloudInfoText;

  @NonNull
  public final RelativeLayout cloudSection;

  @NonNull
  public final TextView cloudText;

  @NonNull
  public final RelativeLayout cloudView;

  private FragmentInstallationTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bluetoothCheckMark, @NonNull ImageView bluetoothIcon,
      @NonNull TextView bluetoothInfoText, @NonNull RelativeLayout bluetoothSection,
      @NonNull TextView bluetoothText, @NonNull RelativeLayout bluetoothView,
      @NonNull ImageView cloudCheckMark, @NonNull ImageView cloudIcon,
      @NonNull TextView cloudInfoText, @NonNull RelativeLayout cloudSection,
      @NonNull TextView cloudText, @NonNull RelativeLayout cloudView) {
    this.rootView = rootView;
    this.bluetoothCheckMark = bluetoothCheckMark;
    this.bluetoothIcon = bluetoothIcon;
    this.bluetoothInfoText = bluetoothInfoText;
    this.bluetoothSection = bluetoothSection;
    this.bluetoothText = bluetoothText;
    this.bluetoothView = bluetoothView;
    this.cloudCheckMark = cloudCheckMark;
    this.cloudIcon = cloudIcon;
    this.cloudInfoText = cloudInfoText;
    this.cloudSection = cloudSection;
    this.cloudText = cloudText;
    this.cloudView = cloudView;
  }

  /**
   * Returns the exact root view that bind received, typed as the layout's RelativeLayout root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to inflate as false so that it returns the layout's own root
    // rather than parent; the root still takes layout params from parent when one is given, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_installation_type, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallationTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before searching, so a break leaves id naming the view that
    // was not found; for example if bluetooth_check_mark is found but bluetooth_icon is not, the
    // second break leaves id equal to R.id.bluetooth_icon and no later ID is searched. The label
    // and the String declared after the block share a name without clashing because Java keeps
    // labels in a separate namespace.
    missingId: {
      id = R.id.bluetooth_check_mark;
      // ViewBindings.findChildViewById searches the descendants of rootView for the ID and returns
      // null when nothing matches, which is the only failure the block checks for.
      ImageView bluetoothCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothCheckMark == null) {
        break missingId;
      }

      id = R.id.bluetooth_icon;
      ImageView bluetoothIcon = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothIcon == null) {
        break missingId;
      }

      id = R.id.bluetooth_info_text;
      TextView bluetoothInfoText = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothInfoText == null) {
        break missingId;
      }

      id = R.id.bluetooth_section;
      RelativeLayout bluetoothSection = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothSection == null) {
        break missingId;
      }

      id = R.id.bluetooth_text;
      TextView bluetoothText = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothText == null) {
        break missingId;
      }

      id = R.id.bluetooth_view;
      RelativeLayout bluetoothView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothView == null) {
        break missingId;
      }

      id = R.id.cloud_check_mark;
      ImageView cloudCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (cloudCheckMark == null) {
        break missingId;
      }

      id = R.id.cloud_icon;
      ImageView cloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (cloudIcon == null) {
        break missingId;
      }

      id = R.id.cloud_info_text;
      TextView cloudInfoText = ViewBindings.findChildViewById(rootView, id);
      if (cloudInfoText == null) {
        break missingId;
      }

      id = R.id.cloud_section;
      RelativeLayout cloudSection = ViewBindings.findChildViewById(rootView, id);
      if (cloudSection == null) {
        break missingId;
      }

      id = R.id.cloud_text;
      TextView cloudText = ViewBindings.findChildViewById(rootView, id);
      if (cloudText == null) {
        break missingId;
      }

      id = R.id.cloud_view;
      RelativeLayout cloudView = ViewBindings.findChildViewById(rootView, id);
      if (cloudView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new FragmentInstallationTypeBinding((RelativeLayout) rootView, bluetoothCheckMark,
          bluetoothIcon, bluetoothInfoText, bluetoothSection, bluetoothText, bluetoothView,
          cloudCheckMark, cloudIcon, cloudInfoText, cloudSection, cloudText, cloudView);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the missing view rather than printing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
