/*
 * Gives typed access to the regulation-type settings row: a help ImageButton, a label, an info
 * text and an AppCompatSpinner. Creating the row goes through inflate, which defers to bind;
 * binding an already inflated view goes straight to bind. bind checks that each of the four
 * children exists and casts the root to RelativeLayout, which then serves as both getRoot's result
 * and regulationTypeView.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowSettingsRegulationTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton regulationTypeHelpButton;

  @NonNull
  public final TextView regulationTypeInfoText;

  @NonNull
  public final TextView regulationTypeLabel;

  @NonNull
  public final AppCompatSpinner regulationTypeSpinner;

  @NonNull
  public final RelativeLayout regulationTypeView;

  private RowSettingsRegulationTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton regulationTypeHelpButton, @NonNull TextView regulationTypeInfoText,
      @NonNull TextView regulationTypeLabel, @NonNull AppCompatSpinner regulationTypeSpinner,
      @NonNull RelativeLayout regulationTypeView) {
    this.rootView = rootView;
    this.regulationTypeHelpButton = regulationTypeHelpButton;
    this.regulationTypeInfoText = regulationTypeInfoText;
    this.regulationTypeLabel = regulationTypeLabel;
    this.regulationTypeSpinner = regulationTypeSpinner;
    this.regulationTypeView = regulationTypeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsRegulationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsRegulationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the method gets back the layout root for bind; attaching is a
    // separate step below.
    View root = inflater.inflate(R.layout.row_settings_regulation_type, parent, false);
    // A null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsRegulationTypeBinding bind(@NonNull View rootView) {
    // Updated before each of the four lookups, so a null result leaves it naming the first view
    // not found.
    int id;
    missingId: {
      id = R.id.regulation_type_help_button;
      ImageButton regulationTypeHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (regulationTypeHelpButton == null) {
        break missingId;
      }

      id = R.id.regulation_type_info_text;
      TextView regulationTypeInfoText = ViewBindings.findChildViewById(rootView, id);
      if (regulationTypeInfoText == null) {
        break missingId;
      }

      id = R.id.regulation_type_label;
      TextView regulationTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (regulationTypeLabel == null) {
        break missingId;
      }

      id = R.id.regulation_type_spinner;
      AppCompatSpinner regulationTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (regulationTypeSpinner == null) {
        break missingId;
      }

      // The root doubles as regulationTypeView; if it is not a RelativeLayout the cast throws
      // before any instance exists.
      RelativeLayout regulationTypeView = (RelativeLayout) rootView;

      return new RowSettingsRegulationTypeBinding((RelativeLayout) rootView,
          regulationTypeHelpButton, regulationTypeInfoText, regulationTypeLabel,
          regulationTypeSpinner, regulationTypeView);
    }
    // Looks up the readable name of the id that failed and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
