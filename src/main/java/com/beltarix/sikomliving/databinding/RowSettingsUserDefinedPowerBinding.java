/*
 * Wraps the row_settings_user_defined_power layout in an object whose public fields hold its
 * views, so callers reach them without doing their own lookups. Both inflate overloads build the
 * view tree and pass it to bind. bind can also be called directly on a tree that already exists.
 * It finds each required child by id and builds the instance through the private constructor. A
 * missing child stops bind with a NullPointerException that names the resource, so the layout and
 * this class must keep the same ids.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowSettingsUserDefinedPowerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout loadPowerTitleView;

  @NonNull
  public final TextView userDefinedPowerEditText;

  @NonNull
  public final TextView userDefinedPowerInfoText;

  @NonNull
  public final TextView userDefinedPowerLabel;

  @NonNull
  public final RelativeLayout userDefinedPowerView;

  /**
   * The constructor is private, so bind is the only way to create an instance. Each argument is a
   * view that bind has already found, so no field is ever left null.
   */
  private RowSettingsUserDefinedPowerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loadPowerTitleView, @NonNull TextView userDefinedPowerEditText,
      @NonNull TextView userDefinedPowerInfoText, @NonNull TextView userDefinedPowerLabel,
      @NonNull RelativeLayout userDefinedPowerView) {
    this.rootView = rootView;
    this.loadPowerTitleView = loadPowerTitleView;
    this.userDefinedPowerEditText = userDefinedPowerEditText;
    this.userDefinedPowerInfoText = userDefinedPowerInfoText;
    this.userDefinedPowerLabel = userDefinedPowerLabel;
    this.userDefinedPowerView = userDefinedPowerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsUserDefinedPowerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsUserDefinedPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is passed only so the root gets layout
    // params suited to it. Attaching happens below, and a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.row_settings_user_defined_power, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsUserDefinedPowerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the lookup that
    // failed. The views are checked in the order written, so only the first absent one is
    // reported.
    missingId: {
      id = R.id.load_power_title_view;
      RelativeLayout loadPowerTitleView = ViewBindings.findChildViewById(rootView, id);
      if (loadPowerTitleView == null) {
        break missingId;
      }

      id = R.id.user_defined_power_edit_text;
      TextView userDefinedPowerEditText = ViewBindings.findChildViewById(rootView, id);
      if (userDefinedPowerEditText == null) {
        break missingId;
      }

      id = R.id.user_defined_power_info_text;
      TextView userDefinedPowerInfoText = ViewBindings.findChildViewById(rootView, id);
      if (userDefinedPowerInfoText == null) {
        break missingId;
      }

      id = R.id.user_defined_power_label;
      TextView userDefinedPowerLabel = ViewBindings.findChildViewById(rootView, id);
      if (userDefinedPowerLabel == null) {
        break missingId;
      }

      // The root itself serves as userDefinedPowerView, so that field and getRoot() return the
      // same object. A root that is not a RelativeLayout throws ClassCastException here, not the
      // missing-view error.
      RelativeLayout userDefinedPowerView = (RelativeLayout) rootView;

      return new RowSettingsUserDefinedPowerBinding((RelativeLayout) rootView, loadPowerTitleView,
          userDefinedPowerEditText, userDefinedPowerInfoText, userDefinedPowerLabel,
          userDefinedPowerView);
    }
    // getResourceName turns the numeric id into a name such as
    // com.beltarix.sikomliving:id/user_defined_power_label, which is easier to match against the
    // layout than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
