/*
 * Binds the three child views of a RelativeLayout-rooted layout that contains a WebView, and also
 * exposes the root under a second field. Inflation goes through bind, which stops at the first
 * child id it cannot find and reports it by name.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentPairZaptecChargerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout busyView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Refers to the same object as rootView, because bind fills both from the root.
   */
  @NonNull
  public final RelativeLayout webPageActivityId;

  @NonNull
  public final WebView webView;

  private FragmentPairZaptecChargerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout busyView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout webPageActivityId, @NonNull WebView webView) {
    this.rootView = rootView;
    this.busyView = busyView;
    this.progressBar = progressBar;
    this.webPageActivityId = webPageActivityId;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPairZaptecChargerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPairZaptecChargerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned rather than the parent, because attaching is left to addView.
    View root = inflater.inflate(R.layout.fragment_pair_zaptec_charger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPairZaptecChargerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only three lookups can fail here, in the order busy_view, progress_bar, web_view; the id
    // variable tracks which one broke out.
    missingId: {
      id = R.id.busy_view;
      RelativeLayout busyView = ViewBindings.findChildViewById(rootView, id);
      if (busyView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is used directly instead of being searched, because findChildViewById only walks
      // the root's children and would not match the root's own id. No id is set here, since this
      // step cannot fail.
      RelativeLayout webPageActivityId = (RelativeLayout) rootView;

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentPairZaptecChargerBinding((RelativeLayout) rootView, busyView, progressBar,
          webPageActivityId, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
