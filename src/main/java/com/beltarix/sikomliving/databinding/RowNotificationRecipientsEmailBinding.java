/*
 * Binds row_notification_recipients_email, giving typed access to a delete button, a
 * CustomEditText and an error star text view. inflate builds the tree and bind checks that all
 * three children exist before constructing the binding, throwing a NullPointerException that names
 * the first missing id otherwise. The references are final and set once.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.view.views.CustomEditText;

public final class RowNotificationRecipientsEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton deleteButton;

  /**
   * Assigned from a generic lookup, so a view at email_text that is not a CustomEditText throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final CustomEditText emailText;

  @NonNull
  public final TextView errorStar;

  /**
   * Reached only from bind once every lookup has succeeded.
   */
  private RowNotificationRecipientsEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton deleteButton, @NonNull CustomEditText emailText,
      @NonNull TextView errorStar) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.emailText = emailText;
    this.errorStar = errorStar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationRecipientsEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationRecipientsEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params but attaching is left to addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.row_notification_recipients_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationRecipientsEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks follow field order: with delete_button and email_text both absent, the message names
    // delete_button.
    missingId: {
      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.email_text;
      CustomEditText emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.error_star;
      TextView errorStar = ViewBindings.findChildViewById(rootView, id);
      if (errorStar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new RowNotificationRecipientsEmailBinding((RelativeLayout) rootView, deleteButton,
          emailText, errorStar);
    }
    // A missing email_text yields "Missing required view with ID: <package>:id/email_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
