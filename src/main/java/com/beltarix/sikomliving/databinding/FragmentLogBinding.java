/*
 * Binds a layout with a RelativeLayout root, a round ProgressBar and a LinearLayout row to typed
 * fields, either by inflating the layout and binding the result or by binding an existing view
 * tree. bind throws naming the missing ID if either child is absent.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBarRound;

  @NonNull
  public final LinearLayout spinnerRow;

  private FragmentLogBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBarRound, @NonNull LinearLayout spinnerRow) {
    this.rootView = rootView;
    this.progressBarRound = progressBarRound;
    this.spinnerRow = spinnerRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root; attaching, when
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // progress_bar_round is checked before spinner_row, so when both are missing the message names
    // progress_bar_round and spinner_row is never searched.
    missingId: {
      id = R.id.progress_bar_round;
      ProgressBar progressBarRound = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRound == null) {
        break missingId;
      }

      id = R.id.spinner_row;
      LinearLayout spinnerRow = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRow == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException otherwise.
      return new FragmentLogBinding((RelativeLayout) rootView, progressBarRound, spinnerRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
