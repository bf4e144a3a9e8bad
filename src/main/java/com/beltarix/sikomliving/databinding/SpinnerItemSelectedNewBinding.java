/*
 * Binds the spinner_item_selected_new layout, which uses the same ids and view types as
 * SpinnerItemNewBinding: a RelativeLayout root with an ImageView child and a TextView child. Both
 * inflate overloads go through bind. bind resolves the two children by id and reuses the root as
 * spinnerItemParent. It throws a NullPointerException with the resource name of the first child it
 * cannot find.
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

public final class SpinnerItemSelectedNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView spinnerIcon;

  @NonNull
  public final RelativeLayout spinnerItemParent;

  @NonNull
  public final TextView spinnerItemText;

  private SpinnerItemSelectedNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView spinnerIcon, @NonNull RelativeLayout spinnerItemParent,
      @NonNull TextView spinnerItemText) {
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
  public static SpinnerItemSelectedNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemSelectedNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item_selected_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemSelectedNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in this order: spinner_icon, then the root cast, then spinner_item_text. The
    // first failure decides which exception the caller sees and which id it names.
    missingId: {
      id = R.id.spinner_icon;
      ImageView spinnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIcon == null) {
        break missingId;
      }

      RelativeLayout spinnerItemParent = (RelativeLayout) rootView;

      id = R.id.spinner_item_text;
      TextView spinnerItemText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerItemText == null) {
        break missingId;
      }

      return new SpinnerItemSelectedNewBinding((RelativeLayout) rootView, spinnerIcon,
          spinnerItemParent, spinnerItemText);
    }
    // This line is reached only through a break, so id holds the lookup that returned null, not
    // the last id in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
