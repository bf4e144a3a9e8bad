/*
 * Binds the notification history layout's RelativeLayout root, a TextView and a RecyclerView to
 * typed fields. inflate creates the view tree and passes it to bind, which throws unless both IDs
 * are found.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

/**
 * The resource IDs here are camelCase (noMessagesText, notificationList), so the field names match
 * the IDs exactly.
 */
public final class FragmentNotificationHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noMessagesText;

  @NonNull
  public final RecyclerView notificationList;

  private FragmentNotificationHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noMessagesText, @NonNull RecyclerView notificationList) {
    this.rootView = rootView;
    this.noMessagesText = noMessagesText;
    this.notificationList = notificationList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root unattached unless attachToParent requests otherwise, and that
    // request needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notification_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // noMessagesText is searched first; if it is absent the list is never looked up and id names
    // noMessagesText.
    missingId: {
      id = R.id.noMessagesText;
      TextView noMessagesText = ViewBindings.findChildViewById(rootView, id);
      if (noMessagesText == null) {
        break missingId;
      }

      id = R.id.notificationList;
      RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout and throws ClassCastException otherwise.
      return new FragmentNotificationHistoryBinding((RelativeLayout) rootView, noMessagesText,
          notificationList);
    }
    // Maps the failing numeric id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
