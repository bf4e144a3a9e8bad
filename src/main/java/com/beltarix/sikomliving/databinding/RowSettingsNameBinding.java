/*
 * Binds the name settings row, made of a title block with a label and an info text, plus the text
 * view showing the name. bind finds four children in order and throws with the resource name of
 * the first one missing, and both inflate overloads pass through it. The root RelativeLayout also
 * fills nameView, so nameView and getRoot() return the same object.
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

public final class RowSettingsNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nameEditText;

  @NonNull
  public final TextView nameInfoText;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final RelativeLayout nameTitleView;

  /**
   * The same object as rootView, taken from the root rather than searched for.
   */
  @NonNull
  public final RelativeLayout nameView;

  /**
   * Private; bind reaches it only once all four lookups have returned non-null.
   */
  private RowSettingsNameBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nameEditText, @NonNull TextView nameInfoText, @NonNull TextView nameLabel,
      @NonNull RelativeLayout nameTitleView, @NonNull RelativeLayout nameView) {
    this.rootView = rootView;
    this.nameEditText = nameEditText;
    this.nameInfoText = nameInfoText;
    this.nameLabel = nameLabel;
    this.nameTitleView = nameTitleView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; the check below attaches
    // instead and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_settings_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsNameBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      // If name_edit_text exists but name_info_text does not, the block breaks with id equal to
      // R.id.name_info_text, and the message ends with <package>:id/name_info_text.
      id = R.id.name_edit_text;
      TextView nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.name_info_text;
      TextView nameInfoText = ViewBindings.findChildViewById(rootView, id);
      if (nameInfoText == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.name_title_view;
      RelativeLayout nameTitleView = ViewBindings.findChildViewById(rootView, id);
      if (nameTitleView == null) {
        break missingId;
      }

      // This step does no lookup and so sets no id; the cast throws ClassCastException before the
      // constructor runs if the root is not a RelativeLayout.
      RelativeLayout nameView = (RelativeLayout) rootView;

      return new RowSettingsNameBinding((RelativeLayout) rootView, nameEditText, nameInfoText,
          nameLabel, nameTitleView, nameView);
    }
    // id holds the id of the lookup that failed, because each step assigns it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
