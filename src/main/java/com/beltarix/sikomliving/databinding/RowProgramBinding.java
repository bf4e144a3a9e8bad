/*
 * Gives typed access to the child views of the row_program layout, whose root is a RelativeLayout.
 * The inflate overloads create the layout and hand its root to bind. bind looks up
 * number_of_members, program_name, program_state and program_state_icon in that order and fails on
 * the first one that is absent. The root is kept privately and returned through getRoot.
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

public final class RowProgramBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView numberOfMembers;

  @NonNull
  public final TextView programName;

  @NonNull
  public final TextView programState;

  @NonNull
  public final ImageView programStateIcon;

  private RowProgramBinding(@NonNull RelativeLayout rootView, @NonNull TextView numberOfMembers,
      @NonNull TextView programName, @NonNull TextView programState,
      @NonNull ImageView programStateIcon) {
    this.rootView = rootView;
    this.numberOfMembers = numberOfMembers;
    this.programName = programName;
    this.programState = programState;
    this.programStateIcon = programStateIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned row is detached and has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the row's root view. Attaching happens
    // separately below, and a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.row_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProgramBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the error path below can report which view was
    // missing.
    int id;
    // Any null lookup breaks out of this block, which bypasses the return and reaches the
    // exception.
    missingId: {
      id = R.id.number_of_members;
      TextView numberOfMembers = ViewBindings.findChildViewById(rootView, id);
      if (numberOfMembers == null) {
        break missingId;
      }

      id = R.id.program_name;
      TextView programName = ViewBindings.findChildViewById(rootView, id);
      if (programName == null) {
        break missingId;
      }

      id = R.id.program_state;
      TextView programState = ViewBindings.findChildViewById(rootView, id);
      if (programState == null) {
        break missingId;
      }

      id = R.id.program_state_icon;
      ImageView programStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (programStateIcon == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a RelativeLayout.
      // This runs only after all four children were found.
      return new RowProgramBinding((RelativeLayout) rootView, numberOfMembers, programName,
          programState, programStateIcon);
    }
    // Converts the failing id into its resource name so the exception message identifies the view
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
