/*
 * Connects a DeviceRowViewHolder to the views of one inflated row and later detaches them. The
 * constructor keeps the holder as target and fills each of its view fields by looking up the
 * matching id in the source view, checking the class where one is given. unbind then clears the
 * same fields and forgets the target. The binding is used once: it binds at construction and can
 * be unbound at most one time.
 */
package com.beltarix.sikomliving.view.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class PowerRegulationMemberAdapter$DeviceRowViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private PowerRegulationMemberAdapter.DeviceRowViewHolder target;

  public PowerRegulationMemberAdapter$DeviceRowViewHolder_ViewBinding(
      PowerRegulationMemberAdapter.DeviceRowViewHolder target, View source) {
    this.target = target;

    // With ButterKnife's Utils, a lookup throws an exception quoting the field description when
    // the id is missing from source or the view has the wrong class, so a layout change shows up
    // at binding time rather than as a later null field.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.topSpace = Utils.findRequiredView(source, R.id.top_space, "field 'topSpace'");
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.mainIcon = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'mainIcon'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", LinearLayout.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.regulationTypeWarningView = Utils.findRequiredViewAsType(source, R.id.regulation_type_warning_view, "field 'regulationTypeWarningView'", RelativeLayout.class);
    target.regulationTypeWarningIcon = Utils.findRequiredViewAsType(source, R.id.regulation_type_warning_icon, "field 'regulationTypeWarningIcon'", ImageView.class);
    target.regulationTypeWarningText = Utils.findRequiredViewAsType(source, R.id.regulation_type_warning_text, "field 'regulationTypeWarningText'", TextView.class);
    target.priorityWrapper = Utils.findRequiredViewAsType(source, R.id.priority_wrapper, "field 'priorityWrapper'", RelativeLayout.class);
    target.priorityText = Utils.findRequiredViewAsType(source, R.id.priority_text, "field 'priorityText'", TextView.class);
    target.topSeparator = Utils.findRequiredView(source, R.id.top_separator, "field 'topSeparator'");
    target.middleSeparator = Utils.findRequiredView(source, R.id.middle_separator, "field 'middleSeparator'");
    target.bottomSeparator = Utils.findRequiredView(source, R.id.bottom_separator, "field 'bottomSeparator'");
  }

  @Override
  public void unbind() {
    PowerRegulationMemberAdapter.DeviceRowViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Forgetting the target first means that even a repeated call after this point is reported as
    // already cleared.
    this.target = null;

    // Dropping each view reference means the holder no longer keeps the row's views reachable.
    target.rootView = null;
    target.topSpace = null;
    target.mainView = null;
    target.mainIcon = null;
    target.nameView = null;
    target.nameText = null;
    target.regulationTypeWarningView = null;
    target.regulationTypeWarningIcon = null;
    target.regulationTypeWarningText = null;
    target.priorityWrapper = null;
    target.priorityText = null;
    target.topSeparator = null;
    target.middleSeparator = null;
    target.bottomSeparator = null;
  }
}
