/*
 * Builds a typed holder for the fragment_set_power_threshold_input layout: a ScrollView root
 * containing an EditText and its container, two info texts, a link text, three tip texts, a
 * RelativeLayout section and a save button. inflate creates the tree and always passes it to bind,
 * and bind also accepts a view inflated elsewhere. bind resolves ten children by id in a fixed
 * order and returns a binding only if every one is found. Otherwise it throws with the resource
 * name of the first one missing. The fields are final and assigned once in the private
 * constructor.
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

public final class FragmentSetPowerThresholdInputBinding implements ViewBinding {
  /**
   * Kept as ScrollView, so getRoot returns the concrete root type instead of a plain View.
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
  public final TextView powerThresholdInputInfo1;

  @NonNull
  public final TextView powerThresholdInputInfo2;

  @NonNull
  public final RelativeLayout powerThresholdInputView;

  @NonNull
  public final TextView powerTip1Text;

  @NonNull
  public final TextView powerTip2Text;

  @NonNull
  public final TextView powerTip3Text;

  @NonNull
  public final Button saveValueButton;

  /**
   * Private, so instances are created only by bind, after each of the ten lookups has returned a
   * view.
   */
  private FragmentSetPowerThresholdInputBinding(@NonNull ScrollView rootView,
      @NonNull EditText editText, @NonNull LinearLayout editTextLayout,
      @NonNull TextView linkInfoText, @NonNull TextView powerThresholdInputInfo1,
      @NonNull TextView powerThresholdInputInfo2,
      @NonNull RelativeLayout powerThresholdInputView, @NonNull TextView powerTip1Text,
      @NonNull TextView powerTip2Text, @NonNull TextView powerTip3Text,
      @NonNull Button saveValueButton) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextLayout = editTextLayout;
    this.linkInfoText = linkInfoText;
    this.powerThresholdInputInfo1 = powerThresholdInputInfo1;
    this.powerThresholdInputInfo2 = powerThresholdInputInfo2;
    this.powerThresholdInputView = powerThresholdInputView;
    this.powerTip1Text = powerTip1Text;
    this.powerTip2Text = powerTip2Text;
    this.powerTip3Text = powerTip3Text;
    this.saveValueButton = saveValueButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPowerThresholdInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root with no parent and no parent-derived layout params, left for the caller to
    // attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPowerThresholdInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is a separate addView step, and
    // that step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_set_power_threshold_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPowerThresholdInputBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return, so control reaches
    // the throw with id naming that lookup.
    missingId: {
      id = R.id.edit_text;
      // findChildViewById searches only the descendants of rootView and returns null on no match,
      // which triggers the break.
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

      // The info texts use the ids power_threshold_input_info_1 and _2, and the tips use
      // power_tip_1_text to power_tip_3_text; each numbered id must exist separately in the
      // layout.
      id = R.id.power_threshold_input_info_1;
      TextView powerThresholdInputInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (powerThresholdInputInfo1 == null) {
        break missingId;
      }

      id = R.id.power_threshold_input_info_2;
      TextView powerThresholdInputInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (powerThresholdInputInfo2 == null) {
        break missingId;
      }

      id = R.id.power_threshold_input_view;
      RelativeLayout powerThresholdInputView = ViewBindings.findChildViewById(rootView, id);
      if (powerThresholdInputView == null) {
        break missingId;
      }

      id = R.id.power_tip_1_text;
      TextView powerTip1Text = ViewBindings.findChildViewById(rootView, id);
      if (powerTip1Text == null) {
        break missingId;
      }

      id = R.id.power_tip_2_text;
      TextView powerTip2Text = ViewBindings.findChildViewById(rootView, id);
      if (powerTip2Text == null) {
        break missingId;
      }

      id = R.id.power_tip_3_text;
      TextView powerTip3Text = ViewBindings.findChildViewById(rootView, id);
      if (powerTip3Text == null) {
        break missingId;
      }

      id = R.id.save_value_button;
      Button saveValueButton = ViewBindings.findChildViewById(rootView, id);
      if (saveValueButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; any other root type throws
      // ClassCastException even when all ten children were found.
      return new FragmentSetPowerThresholdInputBinding((ScrollView) rootView, editText,
          editTextLayout, linkInfoText, powerThresholdInputInfo1, powerThresholdInputInfo2,
          powerThresholdInputView, powerTip1Text, powerTip2Text, powerTip3Text, saveValueButton);
    }
    // Reports only the first failure in lookup order. For example, with edit_text_layout and
    // power_tip_2_text both missing, the second lookup breaks, so the message names
    // edit_text_layout and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
