/*
 * Binds the regulation_type_dialog layout, rooted in a LinearLayout, to its ListView of items and
 * its message TextView. inflate creates the view and defers to bind. bind looks up dialog_items
 * and then dialog_message_text, and fails on the first one missing with a NullPointerException
 * naming it.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RegulationTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView dialogItems;

  @NonNull
  public final TextView dialogMessageText;

  private RegulationTypeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ListView dialogItems, @NonNull TextView dialogMessageText) {
    this.rootView = rootView;
    this.dialogItems = dialogItems;
    this.dialogMessageText = dialogMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegulationTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container; callers that need them use
    // the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegulationTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself for bind. When attachToParent is true,
    // the manual addView needs a non-null parent.
    View root = inflater.inflate(R.layout.regulation_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegulationTypeDialogBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    // If dialog_items is absent, the break fires before dialog_message_text is checked, so only
    // the first missing id is ever reported.
    missingId: {
      id = R.id.dialog_items;
      ListView dialogItems = ViewBindings.findChildViewById(rootView, id);
      if (dialogItems == null) {
        break missingId;
      }

      id = R.id.dialog_message_text;
      TextView dialogMessageText = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the bound root is a LinearLayout.
      return new RegulationTypeDialogBinding((LinearLayout) rootView, dialogItems,
          dialogMessageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
