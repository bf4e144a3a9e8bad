/*
 * Binds the fragment_device_information layout: a device image with a loading ProgressBar and a
 * LinearLayout of rows, each row a RelativeLayout holding a label TextView and a value TextView.
 * The signal row adds an icon. inflate builds the tree and hands it to bind, which looks up all
 * nineteen ids in a fixed order. bind returns an instance only when every id resolves and throws
 * on the first one missing. Unlike the other fragment bindings, infoView here is a plain
 * LinearLayout, and no included-layout bindings are involved.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentDeviceInformationBinding implements ViewBinding {
  /**
   * Private; callers use getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final TextView firmwareLabel;

  @NonNull
  public final TextView firmwareText;

  @NonNull
  public final RelativeLayout firmwareView;

  @NonNull
  public final TextView idLabel;

  @NonNull
  public final TextView idValue;

  @NonNull
  public final RelativeLayout idView;

  /**
   * Shown alongside deviceImage; how the two swap visibility is handled by the code that uses this
   * binding.
   */
  @NonNull
  public final ProgressBar imageProgressBar;

  /**
   * A LinearLayout in this layout, not an InfoViewBinding as in the control fragments, although
   * the id name info_view is the same.
   */
  @NonNull
  public final LinearLayout infoView;

  /**
   * Rows follow one pattern: a label TextView, a value TextView and the RelativeLayout that
   * contains them, here for the last-update row.
   */
  @NonNull
  public final TextView lastUpdateLabel;

  @NonNull
  public final TextView lastUpdateValue;

  @NonNull
  public final RelativeLayout lastUpdateView;

  @NonNull
  public final TextView modelLabel;

  /**
   * Holds the model value; unlike the other rows, its field is named modelName rather than
   * modelValue, matching the id model_name.
   */
  @NonNull
  public final TextView modelName;

  @NonNull
  public final RelativeLayout modelView;

  /**
   * Only the signal row has an icon in addition to its label and value.
   */
  @NonNull
  public final ImageView signalIcon;

  @NonNull
  public final TextView signalLabel;

  @NonNull
  public final TextView signalValue;

  @NonNull
  public final RelativeLayout signalView;

  /**
   * Private, with nineteen views plus the root as arguments; argument order must match the call in
   * bind, since many share the type TextView and a swap would still compile.
   */
  private FragmentDeviceInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deviceImage, @NonNull TextView firmwareLabel,
      @NonNull TextView firmwareText, @NonNull RelativeLayout firmwareView,
      @NonNull TextView idLabel, @NonNull TextView idValue, @NonNull RelativeLayout idView,
      @NonNull ProgressBar imageProgressBar, @NonNull LinearLayout infoView,
      @NonNull TextView lastUpdateLabel, @NonNull TextView lastUpdateValue,
      @NonNull RelativeLayout lastUpdateView, @NonNull TextView modelLabel,
      @NonNull TextView modelName, @NonNull RelativeLayout modelView, @NonNull ImageView signalIcon,
      @NonNull TextView signalLabel, @NonNull TextView signalValue,
      @NonNull RelativeLayout signalView) {
    this.rootView = rootView;
    this.deviceImage = deviceImage;
    this.firmwareLabel = firmwareLabel;
    this.firmwareText = firmwareText;
    this.firmwareView = firmwareView;
    this.idLabel = idLabel;
    this.idValue = idValue;
    this.idView = idView;
    this.imageProgressBar = imageProgressBar;
    this.infoView = infoView;
    this.lastUpdateLabel = lastUpdateLabel;
    this.lastUpdateValue = lastUpdateValue;
    this.lastUpdateView = lastUpdateView;
    this.modelLabel = modelLabel;
    this.modelName = modelName;
    this.modelView = modelView;
    this.signalIcon = signalIcon;
    this.signalLabel = signalLabel;
    this.signalValue = signalValue;
    this.signalView = signalView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_* attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_device_information, parent, false);
    // A true value with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInformationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break anywhere jumps to the throw with id set to the view that was not found.
    missingId: {
      id = R.id.device_image;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.firmware_label;
      TextView firmwareLabel = ViewBindings.findChildViewById(rootView, id);
      if (firmwareLabel == null) {
        break missingId;
      }

      id = R.id.firmware_text;
      TextView firmwareText = ViewBindings.findChildViewById(rootView, id);
      if (firmwareText == null) {
        break missingId;
      }

      id = R.id.firmware_view;
      RelativeLayout firmwareView = ViewBindings.findChildViewById(rootView, id);
      if (firmwareView == null) {
        break missingId;
      }

      id = R.id.id_label;
      TextView idLabel = ViewBindings.findChildViewById(rootView, id);
      if (idLabel == null) {
        break missingId;
      }

      id = R.id.id_value;
      TextView idValue = ViewBindings.findChildViewById(rootView, id);
      if (idValue == null) {
        break missingId;
      }

      id = R.id.id_view;
      RelativeLayout idView = ViewBindings.findChildViewById(rootView, id);
      if (idView == null) {
        break missingId;
      }

      // The progress bar is looked up like any other view and is required; a layout without it
      // makes bind throw.
      id = R.id.image_progress_bar;
      ProgressBar imageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (imageProgressBar == null) {
        break missingId;
      }

      // Looked up as a LinearLayout and stored directly, with no nested binding step.
      id = R.id.info_view;
      LinearLayout infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.last_update_label;
      TextView lastUpdateLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateLabel == null) {
        break missingId;
      }

      id = R.id.last_update_value;
      TextView lastUpdateValue = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateValue == null) {
        break missingId;
      }

      id = R.id.last_update_view;
      RelativeLayout lastUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateView == null) {
        break missingId;
      }

      id = R.id.model_label;
      TextView modelLabel = ViewBindings.findChildViewById(rootView, id);
      if (modelLabel == null) {
        break missingId;
      }

      id = R.id.model_name;
      TextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.model_view;
      RelativeLayout modelView = ViewBindings.findChildViewById(rootView, id);
      if (modelView == null) {
        break missingId;
      }

      id = R.id.signal_icon;
      ImageView signalIcon = ViewBindings.findChildViewById(rootView, id);
      if (signalIcon == null) {
        break missingId;
      }

      id = R.id.signal_label;
      TextView signalLabel = ViewBindings.findChildViewById(rootView, id);
      if (signalLabel == null) {
        break missingId;
      }

      id = R.id.signal_value;
      TextView signalValue = ViewBindings.findChildViewById(rootView, id);
      if (signalValue == null) {
        break missingId;
      }

      id = R.id.signal_view;
      RelativeLayout signalView = ViewBindings.findChildViewById(rootView, id);
      if (signalView == null) {
        break missingId;
      }

      // The arguments follow the same alphabetical order as the lookups and the constructor; the
      // cast throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentDeviceInformationBinding((RelativeLayout) rootView, deviceImage,
          firmwareLabel, firmwareText, firmwareView, idLabel, idValue, idView, imageProgressBar,
          infoView, lastUpdateLabel, lastUpdateValue, lastUpdateView, modelLabel, modelName,
          modelView, signalIcon, signalLabel, signalValue, signalView);
    }
    // Example: if firmware_text is missing, the three lookups before it succeed, id holds
    // R.id.firmware_text, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
