/*
 * Binds the row_control_panel_aggressiveness layout, whose only looked-up child is a spinner,
 * while the root itself serves as the second view. Both inflate methods lead to bind, which finds
 * the spinner by ID and throws with its resource name if it is absent.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowControlPanelAggressivenessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatSpinner aggressivenessSpinner;

  @NonNull
  public final RelativeLayout aggressivenessView;

  private RowControlPanelAggressivenessBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatSpinner aggressivenessSpinner,
      @NonNull RelativeLayout aggressivenessView) {
    this.rootView = rootView;
    this.aggressivenessSpinner = aggressivenessSpinner;
    this.aggressivenessView = aggressivenessView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowControlPanelAggressivenessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowControlPanelAggressivenessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_control_panel_aggressiveness, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowControlPanelAggressivenessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aggressiveness_spinner;
      AppCompatSpinner aggressivenessSpinner = ViewBindings.findChildViewById(rootView, id);
      if (aggressivenessSpinner == null) {
        break missingId;
      }

      // aggressivenessView is the root cast to RelativeLayout, not a child, so it is the same
      // object getRoot returns. A root of another type throws ClassCastException here.
      RelativeLayout aggressivenessView = (RelativeLayout) rootView;

      return new RowControlPanelAggressivenessBinding((RelativeLayout) rootView,
          aggressivenessSpinner, aggressivenessView);
    }
    // Reached only when the spinner lookup broke out of the block, so id here is always the ID of
    // aggressiveness_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
