/*
 * Binds the edit text, its surrounding LinearLayout and a value label from the
 * alert_dialog_spannable_edit_text_row layout. inflate creates the view tree and passes its root
 * to bind. bind looks the three children up by ID in order and returns a binding only when all of
 * them are found. Otherwise it throws a NullPointerException that names the first missing ID.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class AlertDialogSpannableEditTextRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout editTextLayout;

  @NonNull
  public final TextView valueLabel;

  private AlertDialogSpannableEditTextRowBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editText, @NonNull LinearLayout editTextLayout,
      @NonNull TextView valueLabel) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextLayout = editTextLayout;
    this.valueLabel = valueLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogSpannableEditTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogSpannableEditTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the parent only lends layout parameters;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_dialog_spannable_edit_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogSpannableEditTextRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order edit_text, edit_text_layout, value_label. Only the first missing
    // one is reported: if both edit_text and value_label are absent, the message names edit_text
    // and value_label is never searched for.
    missingId: {
      id = R.id.edit_text;
      EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_text_layout;
      LinearLayout editTextLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (editTextLayout == null) {
        break missingId;
      }

      id = R.id.value_label;
      TextView valueLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with
      // ClassCastException after all three lookups have succeeded.
      return new AlertDialogSpannableEditTextRowBinding((RelativeLayout) rootView, editText,
          editTextLayout, valueLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the failed ID, built from the root's resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
