/*
 * Exposes the views of the programs list layout: a RecyclerView, a TextView, a floating action
 * button, a wrapper RelativeLayout and a nested info binding. All creation paths run through bind,
 * which looks up five ids in order. It builds the holder only if each is present, and otherwise
 * throws with the name of the first absent id.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltarix.sikomliving.R;

public final class FragmentProgramsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddProgram;

  /**
   * Nested binding built from the view found at info_view, giving access to the included layout's
   * children.
   */
  @NonNull
  public final InfoViewBinding infoView;

  @NonNull
  public final RelativeLayout infoViewWrapper;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView noProgramsText;

  private FragmentProgramsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabAddProgram, @NonNull InfoViewBinding infoView,
      @NonNull RelativeLayout infoViewWrapper, @NonNull RecyclerView listView,
      @NonNull TextView noProgramsText) {
    this.rootView = rootView;
    this.fabAddProgram = fabAddProgram;
    this.infoView = infoView;
    this.infoViewWrapper = infoViewWrapper;
    this.listView = listView;
    this.noProgramsText = noProgramsText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of inflate so the returned view is always the layout root that bind
    // expects. When attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first missing view. For example, if list_view is absent,
    // fab_add_program, info_view and info_view_wrapper succeed and id holds R.id.list_view at the
    // break.
    missingId: {
      id = R.id.fab_add_program;
      FloatingActionButton fabAddProgram = ViewBindings.findChildViewById(rootView, id);
      if (fabAddProgram == null) {
        break missingId;
      }

      id = R.id.info_view;
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      // The included view is wrapped right away, before info_view_wrapper is looked up.
      InfoViewBinding binding_infoView = InfoViewBinding.bind(infoView);

      id = R.id.info_view_wrapper;
      RelativeLayout infoViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (infoViewWrapper == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.no_programs_text;
      TextView noProgramsText = ViewBindings.findChildViewById(rootView, id);
      if (noProgramsText == null) {
        break missingId;
      }

      return new FragmentProgramsBinding((RelativeLayout) rootView, fabAddProgram, binding_infoView,
          infoViewWrapper, listView, noProgramsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
