/*
 * Binds the gateway position settings row, made of a title block, a content block, latitude and
 * longitude rows that each have a label and a value, and a wide card button. Both inflate
 * overloads end in bind, which finds eleven children in a fixed order and throws with the resource
 * name of the first one missing. The button is found as a plain View and handed to
 * CardButtonGeneralWideBinding.bind. Callers therefore reach what lies inside the button through
 * the nested binding in positionButton, not through a View field.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowSettingsGatewayPositionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout gatewayPositionContentView;

  @NonNull
  public final TextView gatewayPositionInfoText;

  @NonNull
  public final TextView gatewayPositionLabel;

  @NonNull
  public final RelativeLayout gatewayPositionTitleView;

  @NonNull
  public final TextView latLabel;

  @NonNull
  public final TextView latValue;

  @NonNull
  public final RelativeLayout latView;

  @NonNull
  public final TextView lonLabel;

  @NonNull
  public final TextView lonValue;

  @NonNull
  public final RelativeLayout lonView;

  /**
   * Holds the nested binding built from the view with id position_button, not that View itself.
   */
  @NonNull
  public final CardButtonGeneralWideBinding positionButton;

  /**
   * Private, so the only way in is through bind after all eleven lookups and the nested bind have
   * succeeded.
   */
  private RowSettingsGatewayPositionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout gatewayPositionContentView,
      @NonNull TextView gatewayPositionInfoText, @NonNull TextView gatewayPositionLabel,
      @NonNull RelativeLayout gatewayPositionTitleView, @NonNull TextView latLabel,
      @NonNull TextView latValue, @NonNull RelativeLayout latView, @NonNull TextView lonLabel,
      @NonNull TextView lonValue, @NonNull RelativeLayout lonView,
      @NonNull CardButtonGeneralWideBinding positionButton) {
    this.rootView = rootView;
    this.gatewayPositionContentView = gatewayPositionContentView;
    this.gatewayPositionInfoText = gatewayPositionInfoText;
    this.gatewayPositionLabel = gatewayPositionLabel;
    this.gatewayPositionTitleView = gatewayPositionTitleView;
    this.latLabel = latLabel;
    this.latValue = latValue;
    this.latView = latView;
    this.lonLabel = lonLabel;
    this.lonValue = lonValue;
    this.lonView = lonView;
    this.positionButton = positionButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsGatewayPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the root has no container layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsGatewayPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater uses parent only for layout params; the check below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_settings_gateway_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsGatewayPositionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    missingId: {
      // Searched in declaration order; if lat_value is absent, the block breaks with id equal to
      // R.id.lat_value, and lat_view and every later id go unsearched.
      id = R.id.gateway_position_content_view;
      RelativeLayout gatewayPositionContentView = ViewBindings.findChildViewById(rootView, id);
      if (gatewayPositionContentView == null) {
        break missingId;
      }

      id = R.id.gateway_position_info_text;
      TextView gatewayPositionInfoText = ViewBindings.findChildViewById(rootView, id);
      if (gatewayPositionInfoText == null) {
        break missingId;
      }

      id = R.id.gateway_position_label;
      TextView gatewayPositionLabel = ViewBindings.findChildViewById(rootView, id);
      if (gatewayPositionLabel == null) {
        break missingId;
      }

      id = R.id.gateway_position_title_view;
      RelativeLayout gatewayPositionTitleView = ViewBindings.findChildViewById(rootView, id);
      if (gatewayPositionTitleView == null) {
        break missingId;
      }

      id = R.id.lat_label;
      TextView latLabel = ViewBindings.findChildViewById(rootView, id);
      if (latLabel == null) {
        break missingId;
      }

      id = R.id.lat_value;
      TextView latValue = ViewBindings.findChildViewById(rootView, id);
      if (latValue == null) {
        break missingId;
      }

      id = R.id.lat_view;
      RelativeLayout latView = ViewBindings.findChildViewById(rootView, id);
      if (latView == null) {
        break missingId;
      }

      id = R.id.lon_label;
      TextView lonLabel = ViewBindings.findChildViewById(rootView, id);
      if (lonLabel == null) {
        break missingId;
      }

      id = R.id.lon_value;
      TextView lonValue = ViewBindings.findChildViewById(rootView, id);
      if (lonValue == null) {
        break missingId;
      }

      id = R.id.lon_view;
      RelativeLayout lonView = ViewBindings.findChildViewById(rootView, id);
      if (lonView == null) {
        break missingId;
      }

      id = R.id.position_button;
      // Kept as a plain View, since only its presence is checked here before the nested binding
      // takes it.
      View positionButton = ViewBindings.findChildViewById(rootView, id);
      if (positionButton == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null, and it completes
      // before this row's binding is built.
      CardButtonGeneralWideBinding binding_positionButton = CardButtonGeneralWideBinding.bind(positionButton);

      // The root is cast to RelativeLayout here, so a layout whose root has another type throws
      // ClassCastException at this point.
      return new RowSettingsGatewayPositionBinding((RelativeLayout) rootView,
          gatewayPositionContentView, gatewayPositionInfoText, gatewayPositionLabel,
          gatewayPositionTitleView, latLabel, latValue, latView, lonLabel, lonValue, lonView,
          binding_positionButton);
    }
    // id is the id of the lookup that came back null, because each step assigns id before
    // searching; for a missing button the message ends with <package>:id/position_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
