/*
 * Binds the toast layout: a RelativeLayout root that holds a FrameLayout found as ripple and a
 * TextView found as toastText. The root is exposed both through getRoot() and as tileView. inflate
 * builds the tree and passes it to bind. bind either returns a complete binding or throws a
 * NullPointerException that names the first missing child.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class ToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout ripple;

  @NonNull
  public final RelativeLayout tileView;

  @NonNull
  public final TextView toastText;

  private ToastBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout ripple,
      @NonNull RelativeLayout tileView, @NonNull TextView toastText) {
    this.rootView = rootView;
    this.ripple = ripple;
    this.tileView = tileView;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ripple;
      FrameLayout ripple = ViewBindings.findChildViewById(rootView, id);
      if (ripple == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A root of another type fails here with
      // ClassCastException once ripple has been found, whether or not toast_text exists.
      RelativeLayout tileView = (RelativeLayout) rootView;

      id = R.id.toast_text;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      return new ToastBinding((RelativeLayout) rootView, ripple, tileView, toastText);
    }
    // id still holds the lookup that broke out, R.id.ripple or R.id.toast_text, so the message
    // always names one of those two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
