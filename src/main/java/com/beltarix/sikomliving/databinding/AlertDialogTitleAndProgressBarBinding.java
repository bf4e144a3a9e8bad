/*
 * Wraps the alert_dialog_title_and_progress_bar layout, whose whole tree is a single ProgressBar.
 * inflate builds it and passes it to bind. bind performs no ID lookups and simply exposes that
 * root.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.beltarix.sikomliving.R;

public final class AlertDialogTitleAndProgressBarBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar progress;

  private AlertDialogTitleAndProgressBarBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogTitleAndProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogTitleAndProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_dialog_title_and_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogTitleAndProgressBarBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this explicit check makes a null
    // root fail at once with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // progress and rootView end up as the same ProgressBar object; a root of any other type throws
    // ClassCastException here.
    ProgressBar progress = (ProgressBar) rootView;

    return new AlertDialogTitleAndProgressBarBinding((ProgressBar) rootView, progress);
  }
}
