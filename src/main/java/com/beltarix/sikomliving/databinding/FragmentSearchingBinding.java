/*
 * Binds the searching/pairing layout to typed references for an info text, a pairing text and its
 * container, a progress bar and a retry button. `inflate` creates the view tree and calls `bind`.
 * `bind` checks the five ids one after another, returning a populated instance or throwing for the
 * first one not found.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentSearchingBinding implements ViewBinding {
  /**
   * Kept private behind `getRoot`, and cast to RelativeLayout in `bind` once every child has been
   * found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView pairingText;

  @NonNull
  public final RelativeLayout pairingView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button retryButton;

  private FragmentSearchingBinding(@NonNull RelativeLayout rootView, @NonNull TextView infoText,
      @NonNull TextView pairingText, @NonNull RelativeLayout pairingView,
      @NonNull ProgressBar progressBar, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.pairingText = pairingText;
    this.pairingView = pairingView;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns this layout's root rather than the parent; the parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_searching, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups are in alphabetical id order, so if both pairing_text and retry_button were missing
    // only pairing_text would be reported.
    missingId: {
      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.pairing_text;
      TextView pairingText = ViewBindings.findChildViewById(rootView, id);
      if (pairingText == null) {
        break missingId;
      }

      id = R.id.pairing_view;
      RelativeLayout pairingView = ViewBindings.findChildViewById(rootView, id);
      if (pairingView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Built only once all five views are present; a non-RelativeLayout root throws
      // ClassCastException at the cast.
      return new FragmentSearchingBinding((RelativeLayout) rootView, infoText, pairingText,
          pairingView, progressBar, retryButton);
    }
    // The resource name has package:type/entry form, for example ending in id/retry_button when
    // that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
