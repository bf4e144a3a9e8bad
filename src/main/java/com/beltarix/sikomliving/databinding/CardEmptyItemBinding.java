/*
 * Binds the card_empty_item layout, whose only bound view is its RelativeLayout root. bind
 * performs no id lookups, so the only failures are a null root or a root of another type.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.beltarix.sikomliving.R;

public final class CardEmptyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root, exposed under its own name.
   */
  @NonNull
  public final RelativeLayout mainView;

  private CardEmptyItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainView) {
    this.rootView = rootView;
    this.mainView = mainView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEmptyItemBinding bind(@NonNull View rootView) {
    // Fails early with the message "rootView"; without it the cast would accept null and the
    // binding would hold null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is not a RelativeLayout; mainView and the
    // root end up as one view.
    RelativeLayout mainView = (RelativeLayout) rootView;

    return new CardEmptyItemBinding((RelativeLayout) rootView, mainView);
  }
}
