/*
 * Gives typed access to the type row: an ImageView icon and two TextViews, a label and a value,
 * inside a RelativeLayout root. inflate creates row_settings_type and passes the root to bind,
 * which finds the three children by id and uses the cast root as both getRoot's result and
 * typeView.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowSettingsTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final TextView typeValue;

  @NonNull
  public final RelativeLayout typeView;

  private RowSettingsTypeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView typeIcon,
      @NonNull TextView typeLabel, @NonNull TextView typeValue, @NonNull RelativeLayout typeView) {
    this.rootView = rootView;
    this.typeIcon = typeIcon;
    this.typeLabel = typeLabel;
    this.typeValue = typeValue;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row unattached and without a parent for its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false gives back the layout root; attaching, if asked for, follows with addView
    // on a parent that must be non-null.
    View root = inflater.inflate(R.layout.row_settings_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsTypeBinding bind(@NonNull View rootView) {
    // Names the view under lookup, so after a break it identifies the first of icon, label and
    // value that was absent.
    int id;
    missingId: {
      id = R.id.type_icon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.type_label;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      id = R.id.type_value;
      TextView typeValue = ViewBindings.findChildViewById(rootView, id);
      if (typeValue == null) {
        break missingId;
      }

      // The root is cast, not found by id; any other root type throws ClassCastException here.
      RelativeLayout typeView = (RelativeLayout) rootView;

      return new RowSettingsTypeBinding((RelativeLayout) rootView, typeIcon, typeLabel, typeValue,
          typeView);
    }
    // The resource name of the missing id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
