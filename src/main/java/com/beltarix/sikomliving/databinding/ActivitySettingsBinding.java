/*
 * Binds the activity_settings layout, rooted in a RelativeLayout, to a FrameLayout under the id
 * content and a toolbar included under toolbar_actionbar. inflate hands the new tree to bind,
 * which finds both views in order, wraps the toolbar view in a ToolbarBinding and passes
 * everything to the private constructor. A missing view makes bind throw a NullPointerException
 * carrying that id's resource name.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout content;

  /**
   * A nested binding for the layout included as toolbar_actionbar, reached through this field
   * rather than as a View.
   */
  @NonNull
  public final ToolbarBinding toolbarActionbar;

  private ActivitySettingsBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout content,
      @NonNull ToolbarBinding toolbarActionbar) {
    this.rootView = rootView;
    this.content = content;
    this.toolbarActionbar = toolbarActionbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.toolbar_actionbar;
      View toolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarActionbar = ToolbarBinding.bind(toolbarActionbar);

      return new ActivitySettingsBinding((RelativeLayout) rootView, content,
          binding_toolbarActionbar);
    }
    // If content is missing, the block is left at its first check and the message names content
    // rather than toolbar_actionbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
