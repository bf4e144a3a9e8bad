/*
 * Binds row_notification, exposing its title and message text, a delete button and its enclosing
 * view, a progress bar and a top separator as typed fields. inflate creates the tree and passes it
 * to bind, which finds each child once and throws naming the first missing id. The root is held
 * twice, privately as root for getRoot and publicly as rootView, and both refer to the same
 * RelativeLayout.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageButton deleteButton;

  /**
   * Looked up by its own id, separately from deleteButton; bind checks deleteButton first, so if
   * both are missing only delete_button is reported.
   */
  @NonNull
  public final RelativeLayout deleteButtonView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as root; exposed publicly while getRoot reads the private field.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View topSeparator;

  /**
   * Only bind calls this, passing the cast root twice, once as root and once as rootView.
   */
  private RowNotificationBinding(@NonNull RelativeLayout root, @NonNull ImageButton deleteButton,
      @NonNull RelativeLayout deleteButtonView, @NonNull TextView messageText,
      @NonNull TextView messageTitle, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rootView, @NonNull View topSeparator) {
    this.root = root;
    this.deleteButton = deleteButton;
    this.deleteButtonView = deleteButtonView;
    this.messageText = messageText;
    this.messageTitle = messageTitle;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching happens only through addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks follow field order, so with message_text and top_separator both absent the exception
    // names message_text.
    missingId: {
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

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Cast instead of a lookup because findChildViewById searches only below the root; a
      // non-RelativeLayout root throws ClassCastException here once the first five children exist.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      return new RowNotificationBinding((RelativeLayout) rootView, deleteButton, deleteButtonView,
          messageText, messageTitle, progressBar, rootView_, topSeparator);
    }
    // For a missing progress_bar the message reads "Missing required view with ID:
    // <package>:id/progress_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
