/*
 * Holds typed references to the views of the notification recipients layout, so screen code
 * reaches them without repeated id lookups. Both inflate methods end in bind, and bind can also be
 * called on a root that was inflated elsewhere. bind looks up every required child by id and only
 * then builds the holder, so any instance that exists has all fields set. A missing child ends in
 * an exception naming its id.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentNotificationRecipientsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton cellularButton;

  @NonNull
  public final TextView cellularLabel;

  @NonNull
  public final LinearLayout cellularRowView;

  @NonNull
  public final ImageButton emailButton;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final LinearLayout emailRowView;

  /**
   * Unlike the other fields, this is the nested binding of an included layout rather than a view,
   * so the included layout's children are reached through it.
   */
  @NonNull
  public final InfoViewBinding infoView;

  @NonNull
  public final ImageView phoneIcon;

  private FragmentNotificationRecipientsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton cellularButton, @NonNull TextView cellularLabel,
      @NonNull LinearLayout cellularRowView, @NonNull ImageButton emailButton,
      @NonNull ImageView emailIcon, @NonNull TextView emailLabel,
      @NonNull LinearLayout emailRowView, @NonNull InfoViewBinding infoView,
      @NonNull ImageView phoneIcon) {
    this.rootView = rootView;
    this.cellularButton = cellularButton;
    this.cellularLabel = cellularLabel;
    this.cellularRowView = cellularRowView;
    this.emailButton = emailButton;
    this.emailIcon = emailIcon;
    this.emailLabel = emailLabel;
    this.emailRowView = emailRowView;
    this.infoView = infoView;
    this.phoneIcon = phoneIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationRecipientsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationRecipientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so bind always receives the layout's own root rather than
    // the parent. Attaching is done by addView instead, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notification_recipients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationRecipientsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup and breaks out of this block on null, so id still
    // names the missing view afterwards. The first miss wins: with cellular_label absent, the
    // break leaves id at R.id.cellular_label and no later view is searched.
    missingId: {
      id = R.id.cellular_button;
      ImageButton cellularButton = ViewBindings.findChildViewById(rootView, id);
      if (cellularButton == null) {
        break missingId;
      }

      id = R.id.cellular_label;
      TextView cellularLabel = ViewBindings.findChildViewById(rootView, id);
      if (cellularLabel == null) {
        break missingId;
      }

      id = R.id.cellular_row_view;
      LinearLayout cellularRowView = ViewBindings.findChildViewById(rootView, id);
      if (cellularRowView == null) {
        break missingId;
      }

      id = R.id.email_button;
      ImageButton emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.email_row_view;
      LinearLayout emailRowView = ViewBindings.findChildViewById(rootView, id);
      if (emailRowView == null) {
        break missingId;
      }

      id = R.id.info_view;
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      // The included layout's root is found as a plain View and then wrapped by
      // InfoViewBinding.bind before the next lookup.
      InfoViewBinding binding_infoView = InfoViewBinding.bind(infoView);

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new FragmentNotificationRecipientsBinding((RelativeLayout) rootView, cellularButton,
          cellularLabel, cellularRowView, emailButton, emailIcon, emailLabel, emailRowView,
          binding_infoView, phoneIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
