/*
 * Wraps the row_gateway layout so callers reach its divider, name text, progress bar and radio
 * button through typed final fields instead of repeated id lookups. Either inflate overload builds
 * the view tree and hands it to bind, which resolves each child once and throws if any is absent.
 * bind can also be called directly on a tree inflated elsewhere. Once built, the binding holds
 * these fixed references and no other state.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowGatewayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton selectGatewayRadioButton;

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null.
   */
  private RowGatewayBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView nameText, @NonNull ProgressBar progressBar,
      @NonNull RadioButton selectGatewayRadioButton) {
    this.rootView = rootView;
    this.divider = divider;
    this.nameText = nameText;
    this.progressBar = progressBar;
    this.selectGatewayRadioButton = selectGatewayRadioButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is built detached, so no parent-derived layout params are created
    // for its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build matching layout params, but attaching is
    // always false here, so the view is added at most once, by the next step; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.row_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGatewayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in field order and stop at the first absence, so if both name_text and
    // progress_bar are missing, the error names name_text.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.select_gateway_radio_button;
      RadioButton selectGatewayRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (selectGatewayRadioButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a RelativeLayout.
      return new RowGatewayBinding((RelativeLayout) rootView, divider, nameText, progressBar,
          selectGatewayRadioButton);
    }
    // getResourceName returns the package-qualified name, so a missing name_text yields "Missing
    // required view with ID: <package>:id/name_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
