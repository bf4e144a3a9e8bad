/*
 * Binds the card_button_row layout, whose only bound view is its LinearLayout root. bind makes no
 * child lookups; it just checks for null and casts, so it cannot fail because of a missing id.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.beltarix.sikomliving.R;

public final class CardButtonRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardButtonRow;

  private CardButtonRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardButtonRow) {
    this.rootView = rootView;
    this.cardButtonRow = cardButtonRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardButtonRowBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and yield a binding whose fields are both
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field and the root are the same LinearLayout, and a root of any other type throws
    // ClassCastException.
    LinearLayout cardButtonRow = (LinearLayout) rootView;

    return new CardButtonRowBinding((LinearLayout) rootView, cardButtonRow);
  }
}
