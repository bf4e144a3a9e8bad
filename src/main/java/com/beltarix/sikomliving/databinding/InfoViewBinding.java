/*
 * Binds the info layout, which other bindings include and bind through InfoViewBinding.bind on the
 * included view. inflate inflates the layout and hands its root to bind. bind checks each child id
 * in a fixed order and builds the instance only when every one is present. Errors thrown here
 * surface through the outer binding's bind as well.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class InfoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonWrapper;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Button infoButton;

  @NonNull
  public final AppCompatCheckBox infoCheckbox;

  @NonNull
  public final RelativeLayout infoView;

  @NonNull
  public final RelativeLayout textWrapper;

  private InfoViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout buttonWrapper,
      @NonNull TextView headerText, @NonNull Button infoButton,
      @NonNull AppCompatCheckBox infoCheckbox, @NonNull RelativeLayout infoView,
      @NonNull RelativeLayout textWrapper) {
    this.rootView = rootView;
    this.buttonWrapper = buttonWrapper;
    this.headerText = headerText;
    this.infoButton = infoButton;
    this.infoCheckbox = infoCheckbox;
    this.infoView = infoView;
    this.textWrapper = textWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each break leaves id set to the lookup that failed; outer bindings get this exception
    // unchanged when they bind their included info view.
    missingId: {
      id = R.id.button_wrapper;
      RelativeLayout buttonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonWrapper == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.info_button;
      Button infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.info_checkbox;
      AppCompatCheckBox infoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (infoCheckbox == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up among its children, so info_view needs no
      // search and cannot be reported missing; a root of another type throws ClassCastException
      // here, before text_wrapper is checked.
      RelativeLayout infoView = (RelativeLayout) rootView;

      id = R.id.text_wrapper;
      RelativeLayout textWrapper = ViewBindings.findChildViewById(rootView, id);
      if (textWrapper == null) {
        break missingId;
      }

      return new InfoViewBinding((RelativeLayout) rootView, buttonWrapper, headerText, infoButton,
          infoCheckbox, infoView, textWrapper);
    }
    // With both header_text and text_wrapper absent, only header_text is named, because it comes
    // first in the lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
