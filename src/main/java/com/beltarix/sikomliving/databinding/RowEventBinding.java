/*
 * Holds direct references to the seven child views of the row_event layout plus its root. inflate,
 * with or without a parent, feeds the new root to bind. bind checks every child in declaration
 * order and returns a binding only if none is missing.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowEventBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot. Unlike the other fields it is the argument to bind cast
   * to RelativeLayout, not a child found by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionIndicator;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final RelativeLayout deleteButtonView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView deviceText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView timeText;

  private RowEventBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionIndicator,
      @NonNull ImageButton deleteButton, @NonNull RelativeLayout deleteButtonView,
      @NonNull TextView descriptionText, @NonNull TextView deviceText,
      @NonNull ProgressBar progressBar, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.actionIndicator = actionIndicator;
    this.deleteButton = deleteButton;
    this.deleteButtonView = deleteButtonView;
    this.descriptionText = descriptionText;
    this.deviceText = deviceText;
    this.progressBar = progressBar;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params; attaching is done separately so that the inflater
    // returns the row itself. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.row_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEventBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of this block leaves id at the view that was
    // missing. If delete_button and time_text are both absent, delete_button is reported because
    // it is checked earlier.
    missingId: {
      id = R.id.action_indicator;
      ImageView actionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (actionIndicator == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_button_view;
      RelativeLayout deleteButtonView = ViewBindings.findChildViewById(rootView, id);
      if (deleteButtonView == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.device_text;
      TextView deviceText = ViewBindings.findChildViewById(rootView, id);
      if (deviceText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // All seven lookups succeeded here. The root cast throws ClassCastException if the inflated
      // root is not a RelativeLayout.
      return new RowEventBinding((RelativeLayout) rootView, actionIndicator, deleteButton,
          deleteButtonView, descriptionText, deviceText, progressBar, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Raises an error instead of returning null, and the message carries the resource name
    // obtained from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
