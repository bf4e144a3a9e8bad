/*
 * Builds a typed holder for the fragment_validate_reset_code layout: a code EditText, a continue
 * button, a progress bar, several TextViews, a logo and two containers under a RelativeLayout
 * root. inflate creates the tree and always passes it to bind, and callers with an existing view
 * call bind directly. bind looks up ten children in a fixed order and returns a binding only if
 * every one is present. Otherwise it throws, naming the first missing id. Fields are final,
 * assigned once in the private constructor, and refer to a single view tree.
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

public final class FragmentValidateResetCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout centerView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView lowerInformationText;

  @NonNull
  public final TextView noEmailText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText specifyCodeEditText;

  @NonNull
  public final TextView titleEmail;

  @NonNull
  public final RelativeLayout topView;

  @NonNull
  public final TextView upperInformationText;

  /**
   * Private, so instances come only from bind, which passes a non-null view for each of the ten
   * arguments.
   */
  private FragmentValidateResetCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout centerView, @NonNull Button continueButton, @NonNull ImageView logo,
      @NonNull TextView lowerInformationText, @NonNull TextView noEmailText,
      @NonNull ProgressBar progressBar, @NonNull EditText specifyCodeEditText,
      @NonNull TextView titleEmail, @NonNull RelativeLayout topView,
      @NonNull TextView upperInformationText) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.continueButton = continueButton;
    this.logo = logo;
    this.lowerInformationText = lowerInformationText;
    this.noEmailText = noEmailText;
    this.progressBar = progressBar;
    this.specifyCodeEditText = specifyCodeEditText;
    this.titleEmail = titleEmail;
    this.topView = topView;
    this.upperInformationText = upperInformationText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValidateResetCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent and no parent-derived layout params; placing it is up to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidateResetCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params suited to that parent without
    // attaching it. The later addView requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_validate_reset_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidateResetCodeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // A failed check breaks out of this labeled block with id left at the failing lookup, skipping
    // the return and reaching the throw.
    missingId: {
      id = R.id.center_view;
      // findChildViewById only searches below rootView, so none of these ids can match the root
      // itself; a null result means no descendant carries the id.
      LinearLayout centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The logo, progress_bar, center_view and top_view ids also appear in the set-password
      // layout; ids are looked up within this rootView only, so the reuse does not mix the two
      // screens.
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.lower_information_text;
      TextView lowerInformationText = ViewBindings.findChildViewById(rootView, id);
      if (lowerInformationText == null) {
        break missingId;
      }

      id = R.id.no_email_text;
      TextView noEmailText = ViewBindings.findChildViewById(rootView, id);
      if (noEmailText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.specify_code_edit_text;
      EditText specifyCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (specifyCodeEditText == null) {
        break missingId;
      }

      id = R.id.title_email;
      TextView titleEmail = ViewBindings.findChildViewById(rootView, id);
      if (titleEmail == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.upper_information_text;
      TextView upperInformationText = ViewBindings.findChildViewById(rootView, id);
      if (upperInformationText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root throws
      // ClassCastException here, after all ten lookups succeed.
      return new FragmentValidateResetCodeBinding((RelativeLayout) rootView, centerView,
          continueButton, logo, lowerInformationText, noEmailText, progressBar, specifyCodeEditText,
          titleEmail, topView, upperInformationText);
    }
    // Names only the first missing id in lookup order. For example, if no_email_text and
    // upper_information_text are both absent, the fifth lookup breaks first, so the message names
    // no_email_text and the last five lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
