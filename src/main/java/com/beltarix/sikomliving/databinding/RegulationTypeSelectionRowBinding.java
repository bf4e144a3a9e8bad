/*
 * Binds the regulation_type_selection_row layout, whose root is itself a CheckedTextView with no
 * children to look up. bind checks the root for null and casts it, and the same view object serves
 * as both getRoot and text1.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.beltarix.sikomliving.R;

public final class RegulationTypeSelectionRowBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private RegulationTypeSelectionRowBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegulationTypeSelectionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegulationTypeSelectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. Attaching happens through addView so that bind gets
    // the row view, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.regulation_type_selection_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegulationTypeSelectionRowBinding bind(@NonNull View rootView) {
    // The parameter is annotated @NonNull, but this check still gives a NullPointerException
    // labelled rootView before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root itself rather than a child found by id, so there is no missing-view case.
    // A root of another type fails this cast with ClassCastException.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new RegulationTypeSelectionRowBinding((CheckedTextView) rootView, text1);
  }
}
