/*
 * Binds a LinearLayout-rooted form to typed fields: username and password edit texts with their
 * labels, a link button, a progress bar, a container layout and two title texts. inflate creates
 * the view tree from the layout and passes its root to bind, while bind can also be used on an
 * existing tree. bind searches the nine IDs in field order and either builds the holder or throws
 * naming the first ID not found.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

/**
 * All fields are final and assigned only by the private constructor, which bind alone calls, so a
 * holder exists only when every view was found.
 */
public final class FragmentLinkEaseeAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText easeePasswordEditText;

  @NonNull
  public final TextView easeePasswordLabel;

  @NonNull
  public final EditText easeeUsernameEditText;

  @NonNull
  public final TextView easeeUsernameLabel;

  @NonNull
  public final Button linkButton;

  @NonNull
  public final ProgressBar linkingProgress;

  @NonNull
  public final RelativeLayout pairingView;

  @NonNull
  public final TextView titleInfoText;

  @NonNull
  public final TextView titleLabel;

  private FragmentLinkEaseeAccountBinding(@NonNull LinearLayout rootView,
      @NonNull EditText easeePasswordEditText, @NonNull TextView easeePasswordLabel,
      @NonNull EditText easeeUsernameEditText, @NonNull TextView easeeUsernameLabel,
      @NonNull Button linkButton, @NonNull ProgressBar linkingProgress,
      @NonNull RelativeLayout pairingView, @NonNull TextView titleInfoText,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.easeePasswordEditText = easeePasswordEditText;
    this.easeePasswordLabel = easeePasswordLabel;
    this.easeeUsernameEditText = easeeUsernameEditText;
    this.easeeUsernameLabel = easeeUsernameLabel;
    this.linkButton = linkButton;
    this.linkingProgress = linkingProgress;
    this.pairingView = pairingView;
    this.titleInfoText = titleInfoText;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkEaseeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkEaseeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned and only afterwards added to parent on request, because
    // inflating with attachToParent true would make inflate return parent instead of the layout's
    // root.
    View root = inflater.inflate(R.layout.fragment_link_easee_account, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkEaseeAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Nine lookups run in field order, and the first absent ID breaks out with id still holding
    // it; for example a missing link_button stops after four successful lookups, leaves id as
    // R.id.link_button, and linking_progress and later IDs are never searched.
    missingId: {
      id = R.id.easee_password_edit_text;
      EditText easeePasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (easeePasswordEditText == null) {
        break missingId;
      }

      id = R.id.easee_password_label;
      TextView easeePasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (easeePasswordLabel == null) {
        break missingId;
      }

      id = R.id.easee_username_edit_text;
      EditText easeeUsernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (easeeUsernameEditText == null) {
        break missingId;
      }

      id = R.id.easee_username_label;
      TextView easeeUsernameLabel = ViewBindings.findChildViewById(rootView, id);
      if (easeeUsernameLabel == null) {
        break missingId;
      }

      id = R.id.link_button;
      Button linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.linking_progress;
      ProgressBar linkingProgress = ViewBindings.findChildViewById(rootView, id);
      if (linkingProgress == null) {
        break missingId;
      }

      id = R.id.pairing_view;
      RelativeLayout pairingView = ViewBindings.findChildViewById(rootView, id);
      if (pairingView == null) {
        break missingId;
      }

      id = R.id.title_info_text;
      TextView titleInfoText = ViewBindings.findChildViewById(rootView, id);
      if (titleInfoText == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other view type throws
      // ClassCastException even though every lookup succeeded.
      return new FragmentLinkEaseeAccountBinding((LinearLayout) rootView, easeePasswordEditText,
          easeePasswordLabel, easeeUsernameEditText, easeeUsernameLabel, linkButton, linkingProgress,
          pairingView, titleInfoText, titleLabel);
    }
    // The NullPointerException message carries the resource name of the first missing view, built
    // by getResourceName from the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
