/*
 * Holds typed references to the views of the activity_web_page layout so callers reach them
 * without repeated lookups. A caller either uses inflate, which builds the view tree from the
 * layout and hands its root to bind, or calls bind directly on a tree that already exists. bind
 * looks up each required child by ID in a fixed order and wraps the info and toolbar sub-layouts
 * in their own binding objects. It stops at the first ID it cannot find and throws an exception
 * naming that ID. All fields are final and set once by the private constructor.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class ActivityWebPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout busyView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final InfoViewBinding infoView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Same object as the root view: bind assigns the root itself here instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout webPageActivityId;

  @NonNull
  public final WebView webView;

  private ActivityWebPageBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout busyView,
      @NonNull ImageButton closeButton, @NonNull InfoViewBinding infoView,
      @NonNull ProgressBar progressBar, @NonNull ToolbarBinding toolbar,
      @NonNull RelativeLayout webPageActivityId, @NonNull WebView webView) {
    this.rootView = rootView;
    this.busyView = busyView;
    this.closeButton = closeButton;
    this.infoView = infoView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webPageActivityId = webPageActivityId;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so the parent only supplies layout
    // parameters; attaching is done just below instead. The parent must be non-null whenever
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebPageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed, so the code after the block can name it. Success returns from inside the block and
    // never reaches the throw.
    missingId: {
      id = R.id.busy_view;
      RelativeLayout busyView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (busyView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.info_view;
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      // The info sub-layout gets its own binding, so its children are reached through the infoView
      // field rather than directly from this class.
      InfoViewBinding binding_infoView = InfoViewBinding.bind(infoView);

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Casting the root means a layout whose root is not a RelativeLayout fails here with
      // ClassCastException, not with the missing-view message.
      RelativeLayout webPageActivityId = (RelativeLayout) rootView;

      id = R.id.web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebPageBinding((RelativeLayout) rootView, busyView, closeButton,
          binding_infoView, progressBar, binding_toolbar, webPageActivityId, webView);
    }
    // Turns the numeric ID that failed into its resource name, so the message names the view
    // instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
