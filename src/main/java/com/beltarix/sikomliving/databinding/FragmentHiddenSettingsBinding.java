/*
 * Gathers eighteen views of the fragment_hidden_settings layout behind one object: one
 * SwitchCompat, three TextViews, two RelativeLayouts, two EditTexts, two RadioGroups and eight
 * RadioButtons. Most of them come in pairs, one named plainly and one with a Sam suffix. Inflating
 * ends in bind, which resolves the ids one by one in a fixed order and either builds the instance
 * or throws for the first id it cannot find. Every field is final and set only by the private
 * constructor, so a caller holding an instance has all eighteen references.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentHiddenSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat borderlandsModeSwitch;

  @NonNull
  public final TextView borderlandsModeText;

  @NonNull
  public final RelativeLayout bpapiEndpointSelection;

  @NonNull
  public final TextView bpapiEndpointSelectionText;

  @NonNull
  public final EditText customUrlEditText;

  @NonNull
  public final EditText customUrlEditTextSam;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioGroup radioGroupSam;

  @NonNull
  public final RelativeLayout samEndpointSelection;

  @NonNull
  public final TextView samEndpointSelectionText;

  @NonNull
  public final RadioButton serverCustom;

  @NonNull
  public final RadioButton serverCustomSam;

  @NonNull
  public final RadioButton serverProduction;

  @NonNull
  public final RadioButton serverProductionSam;

  @NonNull
  public final RadioButton serverTest;

  /**
   * serverTest01 and serverTest02 have no Sam counterparts, so the plain set has five radio
   * buttons and the Sam set has three.
   */
  @NonNull
  public final RadioButton serverTest01;

  @NonNull
  public final RadioButton serverTest02;

  @NonNull
  public final RadioButton serverTestSam;

  /**
   * Parameters follow the alphabetical field order that bind uses when it calls this constructor.
   * Many parameters share a type, so swapping two of the same type would still compile but would
   * store the wrong views in those fields.
   */
  private FragmentHiddenSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat borderlandsModeSwitch, @NonNull TextView borderlandsModeText,
      @NonNull RelativeLayout bpapiEndpointSelection,
      @NonNull TextView bpapiEndpointSelectionText, @NonNull EditText customUrlEditText,
      @NonNull EditText customUrlEditTextSam, @NonNull RadioGroup radioGroup,
      @NonNull RadioGroup radioGroupSam, @NonNull RelativeLayout samEndpointSelection,
      @NonNull TextView samEndpointSelectionText, @NonNull RadioButton serverCustom,
      @NonNull RadioButton serverCustomSam, @NonNull RadioButton serverProduction,
      @NonNull RadioButton serverProductionSam, @NonNull RadioButton serverTest,
      @NonNull RadioButton serverTest01, @NonNull RadioButton serverTest02,
      @NonNull RadioButton serverTestSam) {
    this.rootView = rootView;
    this.borderlandsModeSwitch = borderlandsModeSwitch;
    this.borderlandsModeText = borderlandsModeText;
    this.bpapiEndpointSelection = bpapiEndpointSelection;
    this.bpapiEndpointSelectionText = bpapiEndpointSelectionText;
    this.customUrlEditText = customUrlEditText;
    this.customUrlEditTextSam = customUrlEditTextSam;
    this.radioGroup = radioGroup;
    this.radioGroupSam = radioGroupSam;
    this.samEndpointSelection = samEndpointSelection;
    this.samEndpointSelectionText = samEndpointSelectionText;
    this.serverCustom = serverCustom;
    this.serverCustomSam = serverCustomSam;
    this.serverProduction = serverProduction;
    this.serverProductionSam = serverProductionSam;
    this.serverTest = serverTest;
    this.serverTest01 = serverTest01;
    this.serverTest02 = serverTest02;
    this.serverTestSam = serverTestSam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHiddenSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHiddenSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is left to addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hidden_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHiddenSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    // Because every failed check jumps to the same error path, only the first absent id in this
    // order is reported. For example, if both server_test_01 and server_test_sam are missing, the
    // message names server_test_01, and the later one surfaces only after that is fixed.
    missingId: {
      id = R.id.borderlands_mode_switch;
      // findChildViewById is generic, so its result is cast to SwitchCompat at this assignment. A
      // view of another class under this id throws ClassCastException here, not the missing-view
      // error.
      SwitchCompat borderlandsModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (borderlandsModeSwitch == null) {
        break missingId;
      }

      id = R.id.borderlands_mode_text;
      TextView borderlandsModeText = ViewBindings.findChildViewById(rootView, id);
      if (borderlandsModeText == null) {
        break missingId;
      }

      id = R.id.bpapi_endpoint_selection;
      RelativeLayout bpapiEndpointSelection = ViewBindings.findChildViewById(rootView, id);
      if (bpapiEndpointSelection == null) {
        break missingId;
      }

      id = R.id.bpapi_endpoint_selection_text;
      TextView bpapiEndpointSelectionText = ViewBindings.findChildViewById(rootView, id);
      if (bpapiEndpointSelectionText == null) {
        break missingId;
      }

      id = R.id.custom_url_edit_text;
      EditText customUrlEditText = ViewBindings.findChildViewById(rootView, id);
      if (customUrlEditText == null) {
        break missingId;
      }

      id = R.id.custom_url_edit_text_sam;
      EditText customUrlEditTextSam = ViewBindings.findChildViewById(rootView, id);
      if (customUrlEditTextSam == null) {
        break missingId;
      }

      // Groups and buttons are each found by id anywhere under rootView, so nothing here checks
      // that a radio button sits inside a particular group.
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_group_sam;
      RadioGroup radioGroupSam = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSam == null) {
        break missingId;
      }

      id = R.id.sam_endpoint_selection;
      RelativeLayout samEndpointSelection = ViewBindings.findChildViewById(rootView, id);
      if (samEndpointSelection == null) {
        break missingId;
      }

      id = R.id.sam_endpoint_selection_text;
      TextView samEndpointSelectionText = ViewBindings.findChildViewById(rootView, id);
      if (samEndpointSelectionText == null) {
        break missingId;
      }

      id = R.id.server_custom;
      RadioButton serverCustom = ViewBindings.findChildViewById(rootView, id);
      if (serverCustom == null) {
        break missingId;
      }

      id = R.id.server_custom_sam;
      RadioButton serverCustomSam = ViewBindings.findChildViewById(rootView, id);
      if (serverCustomSam == null) {
        break missingId;
      }

      id = R.id.server_production;
      RadioButton serverProduction = ViewBindings.findChildViewById(rootView, id);
      if (serverProduction == null) {
        break missingId;
      }

      id = R.id.server_production_sam;
      RadioButton serverProductionSam = ViewBindings.findChildViewById(rootView, id);
      if (serverProductionSam == null) {
        break missingId;
      }

      id = R.id.server_test;
      RadioButton serverTest = ViewBindings.findChildViewById(rootView, id);
      if (serverTest == null) {
        break missingId;
      }

      id = R.id.server_test_01;
      RadioButton serverTest01 = ViewBindings.findChildViewById(rootView, id);
      if (serverTest01 == null) {
        break missingId;
      }

      id = R.id.server_test_02;
      RadioButton serverTest02 = ViewBindings.findChildViewById(rootView, id);
      if (serverTest02 == null) {
        break missingId;
      }

      id = R.id.server_test_sam;
      RadioButton serverTestSam = ViewBindings.findChildViewById(rootView, id);
      if (serverTestSam == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eighteen lookups succeed. A root of
      // another class therefore passes every lookup and then fails here with ClassCastException.
      return new FragmentHiddenSettingsBinding((LinearLayout) rootView, borderlandsModeSwitch,
          borderlandsModeText, bpapiEndpointSelection, bpapiEndpointSelectionText, customUrlEditText,
          customUrlEditTextSam, radioGroup, radioGroupSam, samEndpointSelection,
          samEndpointSelectionText, serverCustom, serverCustomSam, serverProduction,
          serverProductionSam, serverTest, serverTest01, serverTest02, serverTestSam);
    }
    // The resource name is fetched only on this failure path. getResourceName returns the full
    // package:type/entry form, so a missing server_test produces a name ending in id/server_test.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
