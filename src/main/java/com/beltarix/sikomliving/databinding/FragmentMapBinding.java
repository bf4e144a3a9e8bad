/*
 * Binds the map layout's RelativeLayout root, a wrapper layout and two included subtrees to typed
 * fields. Each subtree, found under info_view and save_progress_view, gets its own nested binding.
 * inflate creates the view tree and calls bind, which looks up the three IDs in order and throws
 * on the first one absent.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding that InfoViewBinding.bind created from the view found under R.id.info_view, not
   * the view itself.
   */
  @NonNull
  public final InfoViewBinding infoView;

  @NonNull
  public final RelativeLayout infoViewWrapper;

  /**
   * Nested binding that RefreshingBarBinding.bind created from the view found under
   * R.id.save_progress_view.
   */
  @NonNull
  public final RefreshingBarBinding saveProgressView;

  private FragmentMapBinding(@NonNull RelativeLayout rootView, @NonNull InfoViewBinding infoView,
      @NonNull RelativeLayout infoViewWrapper,
      @NonNull RefreshingBarBinding saveProgressView) {
    this.rootView = rootView;
    this.infoView = infoView;
    this.infoViewWrapper = infoViewWrapper;
    this.saveProgressView = saveProgressView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root is returned; attaching on request needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.info_view;
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before info_view_wrapper is
      // searched.
      InfoViewBinding binding_infoView = InfoViewBinding.bind(infoView);

      id = R.id.info_view_wrapper;
      RelativeLayout infoViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (infoViewWrapper == null) {
        break missingId;
      }

      id = R.id.save_progress_view;
      View saveProgressView = ViewBindings.findChildViewById(rootView, id);
      if (saveProgressView == null) {
        break missingId;
      }
      // Same pattern as the info view: the found view goes to RefreshingBarBinding.bind and only
      // the resulting binding is passed on.
      RefreshingBarBinding binding_saveProgressView = RefreshingBarBinding.bind(saveProgressView);

      return new FragmentMapBinding((RelativeLayout) rootView, binding_infoView, infoViewWrapper,
          binding_saveProgressView);
    }
    // id holds whichever of the three IDs was first found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
