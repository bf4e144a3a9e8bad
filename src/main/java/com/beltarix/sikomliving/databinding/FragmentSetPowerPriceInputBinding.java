/*
 * Builds a typed holder for the fragment_set_power_price_input layout, whose ScrollView root
 * contains an EditText and its container, several info and tip TextViews, a RelativeLayout section
 * and a save button. inflate always ends in bind, and bind can also wrap a view inflated
 * elsewhere. bind looks up ten children in a fixed order, constructs the binding only when all ten
 * exist, and otherwise throws, naming the first missing id. Fields are final and set once, so one
 * binding refers to one view tree for its whole life.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentSetPowerPriceInputBinding implements ViewBinding {
  /**
   * Typed as ScrollView, which lets getRoot return that type without a cast at call sites.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout editTextLayout;

  @NonNull
  public final TextView linkInfoText;

  @NonNull
  public final TextView powerPriceInputInfo;

  @NonNull
  public final TextView powerPriceInputInfo2;

  @NonNull
  public final RelativeLayout priceThresholdInputView;

  @NonNull
  public final TextView priceTip1Text;

  @NonNull
  public final TextView priceTip2Text;

  @NonNull
  public final TextView priceTip3Text;

  @NonNull
  public final Button saveValueButton;

  /**
   * Private, so instances exist only after bind has found every one of the ten children.
   */
  private FragmentSetPowerPriceInputBinding(@NonNull ScrollView rootView,
      @NonNull EditText editText, @NonNull LinearLayout editTextLayout,
      @NonNull TextView linkInfoText, @NonNull TextView powerPriceInputInfo,
      @NonNull TextView powerPriceInputInfo2, @NonNull RelativeLayout priceThresholdInputView,
      @NonNull TextView priceTip1Text, @NonNull TextView priceTip2Text,
      @NonNull TextView priceTip3Text, @NonNull Button saveValueButton) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextLayout = editTextLayout;
    this.linkInfoText = linkInfoText;
    this.powerPriceInputInfo = powerPriceInputInfo;
    this.powerPriceInputInfo2 = powerPriceInputInfo2;
    this.priceThresholdInputView = priceThresholdInputView;
    this.priceTip1Text = priceTip1Text;
    this.priceTip2Text = priceTip2Text;
    this.priceTip3Text = priceTip3Text;
    this.saveValueButton = saveValueButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPowerPriceInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-based layout params; the caller is responsible for
    // adding it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPowerPriceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params matched to that parent without
    // attaching it yet. The separate addView below needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_set_power_price_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPowerPriceInputBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // A failed check breaks out of this block with id still set to that lookup, jumping past the
    // return to the throw; success returns from inside the block.
    missingId: {
      id = R.id.edit_text;
      // findChildViewById returns null when no descendant of rootView carries the id; the root
      // itself is never matched.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_text_layout;
      LinearLayout editTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextLayout == null) {
        break missingId;
      }

      id = R.id.link_info_text;
      TextView linkInfoText = ViewBindings.findChildViewById(rootView, id);
      if (linkInfoText == null) {
        break missingId;
      }

      id = R.id.power_price_input_info;
      TextView powerPriceInputInfo = ViewBindings.findChildViewById(rootView, id);
      if (powerPriceInputInfo == null) {
        break missingId;
      }

      id = R.id.power_price_input_info_2;
      TextView powerPriceInputInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (powerPriceInputInfo2 == null) {
        break missingId;
      }

      id = R.id.price_threshold_input_view;
      RelativeLayout priceThresholdInputView = ViewBindings.findChildViewById(rootView, id);
      if (priceThresholdInputView == null) {
        break missingId;
      }

      // The three tip TextViews are looked up as price_tip_1_text, price_tip_2_text and
      // price_tip_3_text, in that order, so a gap in the numbering is reported at its own
      // position.
      id = R.id.price_tip_1_text;
      TextView priceTip1Text = ViewBindings.findChildViewById(rootView, id);
      if (priceTip1Text == null) {
        break missingId;
      }

      id = R.id.price_tip_2_text;
      TextView priceTip2Text = ViewBindings.findChildViewById(rootView, id);
      if (priceTip2Text == null) {
        break missingId;
      }

      id = R.id.price_tip_3_text;
      TextView priceTip3Text = ViewBindings.findChildViewById(rootView, id);
      if (priceTip3Text == null) {
        break missingId;
      }

      id = R.id.save_value_button;
      Button saveValueButton = ViewBindings.findChildViewById(rootView, id);
      if (saveValueButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; a different root type throws
      // ClassCastException here, only after all ten lookups have passed.
      return new FragmentSetPowerPriceInputBinding((ScrollView) rootView, editText, editTextLayout,
          linkInfoText, powerPriceInputInfo, powerPriceInputInfo2, priceThresholdInputView,
          priceTip1Text, priceTip2Text, priceTip3Text, saveValueButton);
    }
    // Names only the first missing id in lookup order. For example, if link_info_text and
    // save_value_button are both absent, the third lookup breaks first, so the message ends with
    // the link_info_text entry and the last seven lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
