/*
 * Builds a typed holder for the fragment_set_password layout: two text inputs, a save button, a
 * progress bar, a title, a logo and two containers under a RelativeLayout root. inflate creates
 * the view tree and always hands it to bind, and callers with an existing view call bind directly.
 * bind looks up eight children in a fixed order and returns a binding only if all are present;
 * otherwise it throws, naming the first one missing. The public final fields are set once in the
 * private constructor, so a binding always points at one view tree.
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

public final class FragmentSetPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout centerView;

  @NonNull
  public final ImageView logo;

  /**
   * Separate from passwordRepeatInput; the two EditTexts are found by distinct ids, password_input
   * and password_repeat_input, so swapping their ids in the layout would swap these fields
   * silently.
   */
  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final EditText passwordRepeatInput;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout topView;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees that no argument
   * is null.
   */
  private FragmentSetPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout centerView, @NonNull ImageView logo,
      @NonNull EditText passwordInput, @NonNull EditText passwordRepeatInput,
      @NonNull ProgressBar progressBar, @NonNull Button saveButton, @NonNull TextView titleText,
      @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.logo = logo;
    this.passwordInput = passwordInput;
    this.passwordRepeatInput = passwordRepeatInput;
    this.progressBar = progressBar;
    this.saveButton = saveButton;
    this.titleText = titleText;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a root with no parent and no parent-derived layout params, left for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attachment happens afterwards with
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Each failed check breaks out of this labeled block, skipping the return and falling through
    // to the throw with id left at the failing lookup.
    missingId: {
      id = R.id.center_view;
      // findChildViewById searches only the descendants of rootView, so the root itself can never
      // match one of these ids.
      LinearLayout centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_repeat_input;
      EditText passwordRepeatInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordRepeatInput == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; if it is not, this throws
      // ClassCastException even though all eight children were found.
      return new FragmentSetPasswordBinding((RelativeLayout) rootView, centerView, logo,
          passwordInput, passwordRepeatInput, progressBar, saveButton, titleText, topView);
    }
    // Only the first missing id in lookup order is reported. For example, if both logo and
    // save_button are absent, logo is checked at the second step and named, and the save_button
    // check never runs. getResourceName gives the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
