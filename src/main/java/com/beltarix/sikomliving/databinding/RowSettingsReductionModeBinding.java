/*
 * Gives typed access to the reduction-mode settings row: three buttons (eco, frost and off), a
 * label, an info text and a nested RelativeLayout named behaLabelBlock. The inflate overloads
 * create the row_settings_reduction_mode layout and pass its root to bind, which resolves each
 * child by id and fails fast on the first one it cannot find. The root, which must be a
 * RelativeLayout, is kept twice, as the private root and as reductionModeView.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowSettingsReductionModeBinding implements ViewBinding {
  /**
   * Returned by getRoot and the same object as reductionModeView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout behaLabelBlock;

  @NonNull
  public final Button reductionModeEcoButton;

  @NonNull
  public final Button reductionModeFrostButton;

  @NonNull
  public final TextView reductionModeInfoText;

  @NonNull
  public final TextView reductionModeLabel;

  @NonNull
  public final Button reductionModeOffButton;

  @NonNull
  public final RelativeLayout reductionModeView;

  private RowSettingsReductionModeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout behaLabelBlock, @NonNull Button reductionModeEcoButton,
      @NonNull Button reductionModeFrostButton, @NonNull TextView reductionModeInfoText,
      @NonNull TextView reductionModeLabel, @NonNull Button reductionModeOffButton,
      @NonNull RelativeLayout reductionModeView) {
    this.rootView = rootView;
    this.behaLabelBlock = behaLabelBlock;
    this.reductionModeEcoButton = reductionModeEcoButton;
    this.reductionModeFrostButton = reductionModeFrostButton;
    this.reductionModeInfoText = reductionModeInfoText;
    this.reductionModeLabel = reductionModeLabel;
    this.reductionModeOffButton = reductionModeOffButton;
    this.reductionModeView = reductionModeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsReductionModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller decides later where the row
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsReductionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false; the parent argument only
    // shapes the layout params.
    View root = inflater.inflate(R.layout.row_settings_reduction_mode, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsReductionModeBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so that after a break it tells which one was
    // absent.
    int id;
    missingId: {
      id = R.id.beha_label_block;
      RelativeLayout behaLabelBlock = ViewBindings.findChildViewById(rootView, id);
      if (behaLabelBlock == null) {
        break missingId;
      }

      id = R.id.reduction_mode_eco_button;
      Button reductionModeEcoButton = ViewBindings.findChildViewById(rootView, id);
      if (reductionModeEcoButton == null) {
        break missingId;
      }

      id = R.id.reduction_mode_frost_button;
      Button reductionModeFrostButton = ViewBindings.findChildViewById(rootView, id);
      if (reductionModeFrostButton == null) {
        break missingId;
      }

      id = R.id.reduction_mode_info_text;
      TextView reductionModeInfoText = ViewBindings.findChildViewById(rootView, id);
      if (reductionModeInfoText == null) {
        break missingId;
      }

      id = R.id.reduction_mode_label;
      TextView reductionModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (reductionModeLabel == null) {
        break missingId;
      }

      id = R.id.reduction_mode_off_button;
      Button reductionModeOffButton = ViewBindings.findChildViewById(rootView, id);
      if (reductionModeOffButton == null) {
        break missingId;
      }

      // Cast, not found by id; a non-RelativeLayout root throws ClassCastException here, after all
      // six child lookups have succeeded.
      RelativeLayout reductionModeView = (RelativeLayout) rootView;

      return new RowSettingsReductionModeBinding((RelativeLayout) rootView, behaLabelBlock,
          reductionModeEcoButton, reductionModeFrostButton, reductionModeInfoText,
          reductionModeLabel, reductionModeOffButton, reductionModeView);
    }
    // The resource name, not the bare integer id, goes into the message of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
