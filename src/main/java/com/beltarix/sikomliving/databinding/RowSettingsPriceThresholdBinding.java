/*
 * Gives typed access to the views of the row_settings_price_threshold layout: a header text and,
 * for both a high and a low threshold, a LinearLayout holding a label and an edit field. Both
 * inflate methods end in bind, which finds every child by id and builds the one immutable
 * instance. The root must be a RelativeLayout, and it is returned by getRoot and also stored as
 * priceThresholdMainView.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowSettingsPriceThresholdBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind passes the same cast root here and as
   * priceThresholdMainView, so both refer to one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText priceHighThresholdEditText;

  @NonNull
  public final TextView priceHighThresholdText;

  @NonNull
  public final LinearLayout priceHighThresholdView;

  @NonNull
  public final EditText priceLowThresholdEditText;

  @NonNull
  public final TextView priceLowThresholdText;

  @NonNull
  public final LinearLayout priceLowThresholdView;

  @NonNull
  public final TextView priceThresholdHeaderText;

  @NonNull
  public final RelativeLayout priceThresholdMainView;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private RowSettingsPriceThresholdBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText priceHighThresholdEditText, @NonNull TextView priceHighThresholdText,
      @NonNull LinearLayout priceHighThresholdView, @NonNull EditText priceLowThresholdEditText,
      @NonNull TextView priceLowThresholdText, @NonNull LinearLayout priceLowThresholdView,
      @NonNull TextView priceThresholdHeaderText, @NonNull RelativeLayout priceThresholdMainView) {
    this.rootView = rootView;
    this.priceHighThresholdEditText = priceHighThresholdEditText;
    this.priceHighThresholdText = priceHighThresholdText;
    this.priceHighThresholdView = priceHighThresholdView;
    this.priceLowThresholdEditText = priceLowThresholdEditText;
    this.priceLowThresholdText = priceLowThresholdText;
    this.priceLowThresholdView = priceLowThresholdView;
    this.priceThresholdHeaderText = priceThresholdHeaderText;
    this.priceThresholdMainView = priceThresholdMainView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout attributes have no container to be resolved against
   * until the caller adds the row somewhere.
   */
  @NonNull
  public static RowSettingsPriceThresholdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsPriceThresholdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root rather than parent, which is
    // what bind needs; parent is still passed so layout params suited to it are built.
    View root = inflater.inflate(R.layout.row_settings_price_threshold, parent, false);
    // Attaching is done by hand, so parent must be non-null whenever attachToParent is true, or
    // addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsPriceThresholdBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so when a lookup returns null and control breaks out of
    // the block, id still names that view; because lookups run in this order, the first absent
    // view is the one reported.
    int id;
    missingId: {
      id = R.id.price_high_threshold_edit_text;
      EditText priceHighThresholdEditText = ViewBindings.findChildViewById(rootView, id);
      if (priceHighThresholdEditText == null) {
        break missingId;
      }

      id = R.id.price_high_threshold_text;
      TextView priceHighThresholdText = ViewBindings.findChildViewById(rootView, id);
      if (priceHighThresholdText == null) {
        break missingId;
      }

      id = R.id.price_high_threshold_view;
      LinearLayout priceHighThresholdView = ViewBindings.findChildViewById(rootView, id);
      if (priceHighThresholdView == null) {
        break missingId;
      }

      id = R.id.price_low_threshold_edit_text;
      EditText priceLowThresholdEditText = ViewBindings.findChildViewById(rootView, id);
      if (priceLowThresholdEditText == null) {
        break missingId;
      }

      id = R.id.price_low_threshold_text;
      TextView priceLowThresholdText = ViewBindings.findChildViewById(rootView, id);
      if (priceLowThresholdText == null) {
        break missingId;
      }

      id = R.id.price_low_threshold_view;
      LinearLayout priceLowThresholdView = ViewBindings.findChildViewById(rootView, id);
      if (priceLowThresholdView == null) {
        break missingId;
      }

      id = R.id.price_threshold_header_text;
      TextView priceThresholdHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (priceThresholdHeaderText == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id; a root that is not a RelativeLayout ends in
      // a ClassCastException, not the missing-view error.
      RelativeLayout priceThresholdMainView = (RelativeLayout) rootView;

      return new RowSettingsPriceThresholdBinding((RelativeLayout) rootView,
          priceHighThresholdEditText, priceHighThresholdText, priceHighThresholdView,
          priceLowThresholdEditText, priceLowThresholdText, priceLowThresholdView,
          priceThresholdHeaderText, priceThresholdMainView);
    }
    // Reached only through a break; the id is turned into its resource name so the exception
    // message says which view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
