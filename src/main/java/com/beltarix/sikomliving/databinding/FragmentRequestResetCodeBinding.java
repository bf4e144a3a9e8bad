/*
 * Binds the request-reset-code layout to typed view references. `inflate` builds the view tree
 * from the layout resource and passes its root to `bind`. `bind` looks up seven required children
 * by id and either returns an instance holding all of them or throws, naming the first one not
 * found. Every field is final and set once in the private constructor, so instances come only from
 * `inflate` or `bind`.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentRequestResetCodeBinding implements ViewBinding {
  /**
   * Exposed only through `getRoot`; typed as RelativeLayout because `bind` casts the root to that
   * type before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout centerView;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView requestResetCodeText;

  @NonNull
  public final Button sendCodeButton;

  @NonNull
  public final RelativeLayout topView;

  private FragmentRequestResetCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout centerView, @NonNull EditText inputField, @NonNull ImageView logo,
      @NonNull ProgressBar progressBar, @NonNull TextView requestResetCodeText,
      @NonNull Button sendCodeButton, @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.inputField = inputField;
    this.logo = logo;
    this.progressBar = progressBar;
    this.requestResetCodeText = requestResetCodeText;
    this.sendCodeButton = sendCodeButton;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestResetCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestResetCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than the
    // parent, while a non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_request_reset_code, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestResetCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Ids are tried in alphabetical order, and the first null leaves the block, so when several
    // views are absent only the earliest in that order is reported.
    missingId: {
      id = R.id.center_view;
      LinearLayout centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.input_field;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.request_reset_code_text;
      TextView requestResetCodeText = ViewBindings.findChildViewById(rootView, id);
      if (requestResetCodeText == null) {
        break missingId;
      }

      id = R.id.send_code_button;
      Button sendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here instead.
      return new FragmentRequestResetCodeBinding((RelativeLayout) rootView, centerView, inputField,
          logo, progressBar, requestResetCodeText, sendCodeButton, topView);
    }
    // The name comes back in package:type/entry form, so a failed logo lookup yields a message
    // ending in id/logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
