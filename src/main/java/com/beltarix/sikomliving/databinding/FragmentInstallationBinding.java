/*
 * Binds the fragment_installation layout, whose root must be a RelativeLayout, to an
 * InstallationCard, two nested bindings and the wrapper layouts around them. The inflate methods
 * create the root and hand it to bind. bind resolves the info view, its wrapper, the card, the
 * refresh view and its wrapper in that order, building nested bindings as it goes. It throws
 * naming the first id it cannot find, and otherwise fills every final field through the private
 * constructor.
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
import com.beltarix.sikomliving.view.cards.InstallationCard;

public final class FragmentInstallationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final InfoViewBinding infoView;

  @NonNull
  public final RelativeLayout infoViewWrapper;

  /**
   * Typed as the app's own InstallationCard, so the view under installation_card must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final InstallationCard installationCard;

  @NonNull
  public final RefreshingBarBinding refreshView;

  @NonNull
  public final RelativeLayout refreshViewWrapper;

  private FragmentInstallationBinding(@NonNull RelativeLayout rootView,
      @NonNull InfoViewBinding infoView, @NonNull RelativeLayout infoViewWrapper,
      @NonNull InstallationCard installationCard, @NonNull RefreshingBarBinding refreshView,
      @NonNull RelativeLayout refreshViewWrapper) {
    this.rootView = rootView;
    this.infoView = infoView;
    this.infoViewWrapper = infoViewWrapper;
    this.installationCard = installationCard;
    this.refreshView = refreshView;
    this.refreshViewWrapper = refreshViewWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters; with attachToParent true it must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_installation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.info_view;
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      InfoViewBinding binding_infoView = InfoViewBinding.bind(infoView);

      id = R.id.info_view_wrapper;
      RelativeLayout infoViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (infoViewWrapper == null) {
        break missingId;
      }

      id = R.id.installation_card;
      // The generic lookup is cast to InstallationCard at this assignment. A view of any other
      // class under this id throws ClassCastException rather than the missing-view error.
      InstallationCard installationCard = ViewBindings.findChildViewById(rootView, id);
      if (installationCard == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      View refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }
      // The field stores this RefreshingBarBinding and not the raw view, so callers reach the
      // bar's inner views through it.
      RefreshingBarBinding binding_refreshView = RefreshingBarBinding.bind(refreshView);

      id = R.id.refresh_view_wrapper;
      RelativeLayout refreshViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (refreshViewWrapper == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all five lookups succeed, so a root of
      // another class fails here with ClassCastException.
      return new FragmentInstallationBinding((RelativeLayout) rootView, binding_infoView,
          infoViewWrapper, installationCard, binding_refreshView, refreshViewWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
