/*
 * Collects the views of the pairing layout, including three ProgressBars, three Buttons and a
 * nested refreshing-bar binding, into one immutable holder. inflate creates the view tree and
 * hands its root to bind. bind runs sixteen lookups in alphabetical id order and passes the
 * results to the private constructor, which is called nowhere else. Because construction happens
 * only after every lookup succeeds, screen code can use any field without null checks. A layout
 * lacking one of the ids fails at bind time with that id's name in the message.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentPairingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final TextView pairingText;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final ProgressBar productImageProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button retryButton;

  /**
   * Holds a nested binding for the included layout at save_progress_view rather than the raw view,
   * so the included layout's own views are reached through it.
   */
  @NonNull
  public final RefreshingBarBinding saveProgressView;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final ProgressBar searchingProgressBar;

  @NonNull
  public final TextView searchingProgressText;

  @NonNull
  public final Button startButton;

  @NonNull
  public final RelativeLayout topView;

  /**
   * Parameters follow field order, and bind passes its locals in the same order. Many share a
   * type, so swapping two same-typed arguments would still compile but bind the wrong views.
   */
  private FragmentPairingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomView, @NonNull TextView deviceName, @NonNull TextView infoText,
      @NonNull TextView instructions, @NonNull RelativeLayout loadingView,
      @NonNull TextView pairingText, @NonNull ImageView productImage,
      @NonNull ProgressBar productImageProgress, @NonNull ProgressBar progressBar,
      @NonNull Button retryButton, @NonNull RefreshingBarBinding saveProgressView,
      @NonNull Button searchButton, @NonNull ProgressBar searchingProgressBar,
      @NonNull TextView searchingProgressText, @NonNull Button startButton,
      @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.deviceName = deviceName;
    this.infoText = infoText;
    this.instructions = instructions;
    this.loadingView = loadingView;
    this.pairingText = pairingText;
    this.productImage = productImage;
    this.productImageProgress = productImageProgress;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.saveProgressView = saveProgressView;
    this.searchButton = searchButton;
    this.searchingProgressBar = searchingProgressBar;
    this.searchingProgressText = searchingProgressText;
    this.startButton = startButton;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPairingBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree: no parent means no container layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not the parent, since attach is false here. The optional attach
    // happens through addView, which requires parent to be non-null when requested.
    View root = inflater.inflate(R.layout.fragment_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPairingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Sixteen lookups run in the order below, and the first null jumps past the return with id
    // still set. For example, with both search_button and top_view missing, eleven lookups
    // succeed, the twelfth breaks, and the message names search_button only.
    missingId: {
      id = R.id.bottom_view;
      RelativeLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.loading_view;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pairing_text;
      TextView pairingText = ViewBindings.findChildViewById(rootView, id);
      if (pairingText == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_image_progress;
      ProgressBar productImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (productImageProgress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.save_progress_view;
      // Looked up as a generic View because the included layout is wrapped by
      // RefreshingBarBinding.bind right after the null check.
      View saveProgressView = ViewBindings.findChildViewById(rootView, id);
      if (saveProgressView == null) {
        break missingId;
      }
      RefreshingBarBinding binding_saveProgressView = RefreshingBarBinding.bind(saveProgressView);

      id = R.id.search_button;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searching_progress_bar;
      ProgressBar searchingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchingProgressBar == null) {
        break missingId;
      }

      id = R.id.searching_progress_text;
      TextView searchingProgressText = ViewBindings.findChildViewById(rootView, id);
      if (searchingProgressText == null) {
        break missingId;
      }

      id = R.id.start_button;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here, after all lookups have passed.
      return new FragmentPairingBinding((RelativeLayout) rootView, bottomView, deviceName, infoText,
          instructions, loadingView, pairingText, productImage, productImageProgress, progressBar,
          retryButton, binding_saveProgressView, searchButton, searchingProgressBar,
          searchingProgressText, startButton, topView);
    }
    // Converts the failing numeric id into its resource name, of the form package:id/entry, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
