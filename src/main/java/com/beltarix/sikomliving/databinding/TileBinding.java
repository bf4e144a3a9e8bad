/*
 * Binds the tile layout, a RelativeLayout root with eighteen children found by id; the root itself
 * is also exposed as tileView. Callers either inflate the layout through one of the two inflate
 * overloads or pass an existing tree to bind. Both paths end in bind, which resolves every child
 * and hands all nineteen views plus the root to the private constructor. Lookups run in the fixed
 * order of the field list. The first lookup that returns null ends bind with a
 * NullPointerException carrying that view's resource name, so bind never returns a partly filled
 * binding.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class TileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ImageView centerRightIcon;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final RelativeLayout centerView;

  @NonNull
  public final RelativeLayout editOverlay;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final ImageButton leftButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton rightButton;

  @NonNull
  public final FrameLayout ripple;

  @NonNull
  public final RelativeLayout tileView;

  @NonNull
  public final ImageView topLeftIcon;

  @NonNull
  public final TextView topLeftText;

  @NonNull
  public final RelativeLayout topLeftView;

  @NonNull
  public final ImageView topRightIcon;

  @NonNull
  public final TextView topRightText;

  @NonNull
  public final RelativeLayout topRightView;

  /**
   * Takes twenty arguments: the root first, then the nineteen public views in field order. bind
   * passes the same object as rootView and as tileView, so a caller may use either.
   */
  private TileBinding(@NonNull RelativeLayout rootView, @NonNull TextView bottomText,
      @NonNull ImageView centerIcon, @NonNull ImageView centerImage,
      @NonNull ImageView centerRightIcon, @NonNull TextView centerText,
      @NonNull RelativeLayout centerView, @NonNull RelativeLayout editOverlay,
      @NonNull TextView extraText, @NonNull ImageButton leftButton, @NonNull ProgressBar progressBar,
      @NonNull ImageButton rightButton, @NonNull FrameLayout ripple,
      @NonNull RelativeLayout tileView, @NonNull ImageView topLeftIcon,
      @NonNull TextView topLeftText, @NonNull RelativeLayout topLeftView,
      @NonNull ImageView topRightIcon, @NonNull TextView topRightText,
      @NonNull RelativeLayout topRightView) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.centerIcon = centerIcon;
    this.centerImage = centerImage;
    this.centerRightIcon = centerRightIcon;
    this.centerText = centerText;
    this.centerView = centerView;
    this.editOverlay = editOverlay;
    this.extraText = extraText;
    this.leftButton = leftButton;
    this.progressBar = progressBar;
    this.rightButton = rightButton;
    this.ripple = ripple;
    this.tileView = tileView;
    this.topLeftIcon = topLeftIcon;
    this.topLeftText = topLeftText;
    this.topLeftView = topLeftView;
    this.topRightIcon = topRightIcon;
    this.topRightText = topRightText;
    this.topRightView = topRightView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build layout params for that
    // parent without adding the view. The view is added below only when asked, and that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so a break leaves the id of the failing view. For
    // example, if center_text and top_right_view are both absent, the block stops at center_text
    // and the message never mentions top_right_view.
    missingId: {
      id = R.id.bottom_text;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.center_icon;
      ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = R.id.center_image;
      ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.center_right_icon;
      ImageView centerRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerRightIcon == null) {
        break missingId;
      }

      id = R.id.center_text;
      TextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.center_view;
      RelativeLayout centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.edit_overlay;
      RelativeLayout editOverlay = ViewBindings.findChildViewById(rootView, id);
      if (editOverlay == null) {
        break missingId;
      }

      id = R.id.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.left_button;
      ImageButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.right_button;
      ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.ripple;
      // ripple is a FrameLayout found by id, unlike tileView, which is never looked up.
      FrameLayout ripple = ViewBindings.findChildViewById(rootView, id);
      if (ripple == null) {
        break missingId;
      }

      // The cast comes after the ripple lookup, so a root of the wrong type shows up as
      // ClassCastException only once the first twelve children have been found.
      RelativeLayout tileView = (RelativeLayout) rootView;

      id = R.id.top_left_icon;
      ImageView topLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (topLeftIcon == null) {
        break missingId;
      }

      id = R.id.top_left_text;
      TextView topLeftText = ViewBindings.findChildViewById(rootView, id);
      if (topLeftText == null) {
        break missingId;
      }

      id = R.id.top_left_view;
      RelativeLayout topLeftView = ViewBindings.findChildViewById(rootView, id);
      if (topLeftView == null) {
        break missingId;
      }

      id = R.id.top_right_icon;
      ImageView topRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (topRightIcon == null) {
        break missingId;
      }

      id = R.id.top_right_text;
      TextView topRightText = ViewBindings.findChildViewById(rootView, id);
      if (topRightText == null) {
        break missingId;
      }

      id = R.id.top_right_view;
      RelativeLayout topRightView = ViewBindings.findChildViewById(rootView, id);
      if (topRightView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null views.
      return new TileBinding((RelativeLayout) rootView, bottomText, centerIcon, centerImage,
          centerRightIcon, centerText, centerView, editOverlay, extraText, leftButton, progressBar,
          rightButton, ripple, tileView, topLeftIcon, topLeftText, topLeftView, topRightIcon,
          topRightText, topRightView);
    }
    // The message names the view by its resource name, such as
    // com.beltarix.sikomliving:id/extra_text, rather than by the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
