/*
 * Binds the toolbar layout, whose root is an androidx Toolbar that the binding exposes both
 * through getRoot() and as the toolbar field. The two inflate overloads build the tree and pass it
 * to bind. bind finds six children by id, casts the root, and builds the instance. The first
 * missing child aborts bind with a NullPointerException naming its resource, so a caller never
 * gets a binding with a null field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarDoubleTextView;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final TextView toolbarLowerTitle;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView toolbarUpperTitle;

  /**
   * The arguments follow the field order, so periodText comes before toolbar. bind passes the root
   * twice, once as rootView and once as toolbar.
   */
  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView periodText,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout toolbarDoubleTextView,
      @NonNull ImageView toolbarIcon, @NonNull TextView toolbarLowerTitle,
      @NonNull TextView toolbarTitle, @NonNull TextView toolbarUpperTitle) {
    this.rootView = rootView;
    this.periodText = periodText;
    this.toolbar = toolbar;
    this.toolbarDoubleTextView = toolbarDoubleTextView;
    this.toolbarIcon = toolbarIcon;
    this.toolbarLowerTitle = toolbarLowerTitle;
    this.toolbarTitle = toolbarTitle;
    this.toolbarUpperTitle = toolbarUpperTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true, the root is added to
    // parent right after, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in this order: period_text, the root cast, toolbar_double_text_view,
    // toolbar_icon, toolbar_lower_title, toolbar_title, toolbar_upper_title. If toolbar_icon and
    // toolbar_title are both absent, only toolbar_icon is reported.
    missingId: {
      id = R.id.period_text;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      // A root that is not a Toolbar throws ClassCastException here, after period_text has been
      // found.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_double_text_view;
      RelativeLayout toolbarDoubleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDoubleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar_icon;
      ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_lower_title;
      TextView toolbarLowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLowerTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_upper_title;
      TextView toolbarUpperTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarUpperTitle == null) {
        break missingId;
      }

      return new ToolbarBinding((Toolbar) rootView, periodText, toolbar, toolbarDoubleTextView,
          toolbarIcon, toolbarLowerTitle, toolbarTitle, toolbarUpperTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
