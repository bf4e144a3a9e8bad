/*
 * Binds row_notification_recipients_cellular, giving typed access to a CustomEditText, a delete
 * button and an error star text view. inflate builds the tree and bind checks that all three
 * children exist before constructing the binding, throwing a NullPointerException that names the
 * first missing id otherwise. The references are final and set once.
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

public final class RowNotificationRecipientsCellularBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup result is assigned to CustomEditText, so a different view class at cellular_text
   * throws ClassCastException, not the missing-view error.
   */
  @NonNull
  public final CustomEditText cellularText;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView errorStar;

  /**
   * Reached only from bind once every lookup has succeeded.
   */
  private RowNotificationRecipientsCellularBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomEditText cellularText, @NonNull ImageButton deleteButton,
      @NonNull TextView errorStar) {
    this.rootView = rootView;
    this.cellularText = cellularText;
    this.deleteButton = deleteButton;
    this.errorStar = errorStar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationRecipientsCellularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationRecipientsCellularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below so the row is added once; attachToParent true with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.row_notification_recipients_cellular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationRecipientsCellularBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Stops at the first absent view in field order: if both cellular_text and error_star are
    // missing, the error names cellular_text.
    missingId: {
      id = R.id.cellular_text;
      CustomEditText cellularText = ViewBindings.findChildViewById(rootView, id);
      if (cellularText == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.error_star;
      TextView errorStar = ViewBindings.findChildViewById(rootView, id);
      if (errorStar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new RowNotificationRecipientsCellularBinding((RelativeLayout) rootView, cellularText,
          deleteButton, errorStar);
    }
    // The full resource name lets the message read "Missing required view with ID:
    // <package>:id/error_star" for a missing error_star.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
