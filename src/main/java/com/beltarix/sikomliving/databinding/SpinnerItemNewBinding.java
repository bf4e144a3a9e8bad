/*
 * Binds the spinner_item_new layout, a RelativeLayout root that holds an icon and a text view.
 * Inflating hands the new tree to bind, which looks up both children by id. If a child is absent,
 * bind fails with a NullPointerException that names the first one missing. The root doubles as
 * spinnerItemParent.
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

public final class SpinnerItemNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView spinnerIcon;

  @NonNull
  public final RelativeLayout spinnerItemParent;

  @NonNull
  public final TextView spinnerItemText;

  private SpinnerItemNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView spinnerIcon,
      @NonNull RelativeLayout spinnerItemParent, @NonNull TextView spinnerItemText) {
    this.rootView = rootView;
    this.spinnerIcon = spinnerIcon;
    this.spinnerItemParent = spinnerItemParent;
    this.spinnerItemText = spinnerItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so a true value needs a non-null parent.
    View root = inflater.inflate(R.layout.spinner_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // spinner_icon is looked up before spinner_item_text, so if both are absent the message names
    // spinner_icon only.
    missingId: {
      id = R.id.spinner_icon;
      ImageView spinnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIcon == null) {
        break missingId;
      }

      // The root cast comes between the two lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, even if spinner_item_text is also missing.
      RelativeLayout spinnerItemParent = (RelativeLayout) rootView;

      id = R.id.spinner_item_text;
      TextView spinnerItemText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerItemText == null) {
        break missingId;
      }

      return new SpinnerItemNewBinding((RelativeLayout) rootView, spinnerIcon, spinnerItemParent,
          spinnerItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
