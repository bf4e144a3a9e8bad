/*
 * Binds the refreshing_bar layout, whose root must be a RelativeLayout, to a main view, a progress
 * bar and a status text. inflate loads the layout and hands its root to bind. bind finds the three
 * children by id in that order and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RefreshingBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  private RefreshingBarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout mainView,
      @NonNull ProgressBar progressBar, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.progressBar = progressBar;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshingBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by inflate, so the returned view is
    // always the layout root. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.refreshing_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshingBarBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.main_view;
      RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // mainView is a child found by id and is separate from the root, even though both are
      // RelativeLayouts. The cast on rootView fails with ClassCastException for any other root
      // type.
      return new RefreshingBarBinding((RelativeLayout) rootView, mainView, progressBar, statusText);
    }
    // Reached only through a break. For instance, a layout lacking progress_bar leaves id at
    // R.id.progress_bar, and that view's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
