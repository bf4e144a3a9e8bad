/*
 * Binds the row_settings_advanced layout, whose RelativeLayout root also serves as advancedView
 * and contains a hide entry and a remove entry, each with its own icon and text. The inflate
 * overloads create the layout and pass its root to bind. bind casts the root first and then looks
 * up eight child ids in order, throwing a NullPointerException that names the first missing one.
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

public final class RowSettingsAdvancedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the layout root itself, the same object as the private rootView field, not a child
   * looked up by id.
   */
  @NonNull
  public final RelativeLayout advancedView;

  @NonNull
  public final RelativeLayout hideButton;

  @NonNull
  public final ImageView hideIcon;

  @NonNull
  public final TextView hideText;

  @NonNull
  public final TextView moreLabel;

  @NonNull
  public final TextView removeBluetoothDeviceText;

  /**
   * Like hideButton, this is a RelativeLayout container rather than a Button widget.
   */
  @NonNull
  public final RelativeLayout removeButton;

  @NonNull
  public final ImageView removeIcon;

  @NonNull
  public final TextView removeText;

  private RowSettingsAdvancedBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout advancedView, @NonNull RelativeLayout hideButton,
      @NonNull ImageView hideIcon, @NonNull TextView hideText, @NonNull TextView moreLabel,
      @NonNull TextView removeBluetoothDeviceText, @NonNull RelativeLayout removeButton,
      @NonNull ImageView removeIcon, @NonNull TextView removeText) {
    this.rootView = rootView;
    this.advancedView = advancedView;
    this.hideButton = hideButton;
    this.hideIcon = hideIcon;
    this.hideText = hideText;
    this.moreLabel = moreLabel;
    this.removeBluetoothDeviceText = removeBluetoothDeviceText;
    this.removeButton = removeButton;
    this.removeIcon = removeIcon;
    this.removeText = removeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is detached and its root's layout_ attributes get no container
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the row root. A true
    // attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.row_settings_advanced, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsAdvancedBinding bind(@NonNull View rootView) {
    // Holds the id being resolved, so the error path can report which view was absent.
    int id;
    // A break out of this block skips the return. Since lookups are sequential, only the first
    // missing id in this order is reported.
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any child id is checked. The cast result becomes advancedView.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.hide_button;
      RelativeLayout hideButton = ViewBindings.findChildViewById(rootView, id);
      if (hideButton == null) {
        break missingId;
      }

      id = R.id.hide_icon;
      ImageView hideIcon = ViewBindings.findChildViewById(rootView, id);
      if (hideIcon == null) {
        break missingId;
      }

      id = R.id.hide_text;
      TextView hideText = ViewBindings.findChildViewById(rootView, id);
      if (hideText == null) {
        break missingId;
      }

      id = R.id.more_label;
      TextView moreLabel = ViewBindings.findChildViewById(rootView, id);
      if (moreLabel == null) {
        break missingId;
      }

      id = R.id.remove_bluetooth_device_text;
      TextView removeBluetoothDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (removeBluetoothDeviceText == null) {
        break missingId;
      }

      id = R.id.remove_button;
      RelativeLayout removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.remove_icon;
      ImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      id = R.id.remove_text;
      TextView removeText = ViewBindings.findChildViewById(rootView, id);
      if (removeText == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView and once as advancedView.
      // hideButton and removeButton share a type, as do the icons and the text views, so the order
      // must match the constructor.
      return new RowSettingsAdvancedBinding((RelativeLayout) rootView, rootView_, hideButton,
          hideIcon, hideText, moreLabel, removeBluetoothDeviceText, removeButton, removeIcon,
          removeText);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
