/*
 * Connects HiddenSettingsFragment's view fields to the inflated layout and releases them again.
 * The constructor resolves each layout id in the source view, checks the view type and assigns it
 * to the fragment. ButterKnife's findRequiredViewAsType throws when a required view is absent or
 * has another type. unbind clears the target first and then nulls each field, so calling it twice
 * throws.
 */
package com.beltarix.sikomliving.view.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class HiddenSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled in unbind; null means the bindings are already cleared.
   */
  private HiddenSettingsFragment target;

  public HiddenSettingsFragment_ViewBinding(HiddenSettingsFragment target, View source) {
    this.target = target;

    target.bpapiEndpointSelectionText = Utils.findRequiredViewAsType(source, R.id.bpapi_endpoint_selection_text, "field 'bpapiEndpointSelectionText'", TextView.class);
    // The bpapi radio group is bound from the id radio_group, not from an id carrying the bpapi
    // name, so renaming that layout id would break this lookup.
    target.radioGroupBpapi = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroupBpapi'", RadioGroup.class);
    target.serverProduction = Utils.findRequiredViewAsType(source, R.id.server_production, "field 'serverProduction'", RadioButton.class);
    target.serverTest = Utils.findRequiredViewAsType(source, R.id.server_test, "field 'serverTest'", RadioButton.class);
    target.serverTest01 = Utils.findRequiredViewAsType(source, R.id.server_test_01, "field 'serverTest01'", RadioButton.class);
    target.serverTest02 = Utils.findRequiredViewAsType(source, R.id.server_test_02, "field 'serverTest02'", RadioButton.class);
    target.serverCustom = Utils.findRequiredViewAsType(source, R.id.server_custom, "field 'serverCustom'", RadioButton.class);
    target.customUrlEditText = Utils.findRequiredViewAsType(source, R.id.custom_url_edit_text, "field 'customUrlEditText'", EditText.class);
    target.samEndpointSelectionText = Utils.findRequiredViewAsType(source, R.id.sam_endpoint_selection_text, "field 'samEndpointSelectionText'", TextView.class);
    target.radioGroupSam = Utils.findRequiredViewAsType(source, R.id.radio_group_sam, "field 'radioGroupSam'", RadioGroup.class);
    target.serverProductionSam = Utils.findRequiredViewAsType(source, R.id.server_production_sam, "field 'serverProductionSam'", RadioButton.class);
    target.serverTestSam = Utils.findRequiredViewAsType(source, R.id.server_test_sam, "field 'serverTestSam'", RadioButton.class);
    target.serverCustomSam = Utils.findRequiredViewAsType(source, R.id.server_custom_sam, "field 'serverCustomSam'", RadioButton.class);
    target.customUrlEditTextSam = Utils.findRequiredViewAsType(source, R.id.custom_url_edit_text_sam, "field 'customUrlEditTextSam'", EditText.class);
    target.borderlandsModeText = Utils.findRequiredViewAsType(source, R.id.borderlands_mode_text, "field 'borderlandsModeText'", TextView.class);
    target.borderlandsModeSwitch = Utils.findRequiredViewAsType(source, R.id.borderlands_mode_switch, "field 'borderlandsModeSwitch'", SwitchCompat.class);
  }

  /**
   * Nulls the stored target before the fields, so any later call sees null and throws. Dropping
   * each field keeps the fragment from holding views of a destroyed layout.
   */
  @Override
  public void unbind() {
    HiddenSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bpapiEndpointSelectionText = null;
    target.radioGroupBpapi = null;
    target.serverProduction = null;
    target.serverTest = null;
    target.serverTest01 = null;
    target.serverTest02 = null;
    target.serverCustom = null;
    target.customUrlEditText = null;
    target.samEndpointSelectionText = null;
    target.radioGroupSam = null;
    target.serverProductionSam = null;
    target.serverTestSam = null;
    target.serverCustomSam = null;
    target.customUrlEditTextSam = null;
    target.borderlandsModeText = null;
    target.borderlandsModeSwitch = null;
  }
}
