/*
 * Binds the row_settings_power_usage_threshold layout to typed fields: an EditText, a header text,
 * a plain text and a LinearLayout. The root is exposed twice, as rootView and as
 * powerThresholdMainView. inflate builds the tree and forwards its root to bind. bind finds four
 * children by id, takes the main view from the root by a cast, and builds the binding only when
 * every lookup succeeds. Otherwise it throws a NullPointerException naming the missing id.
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

public final class RowSettingsPowerUsageThresholdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText powerThresholdEditText;

  @NonNull
  public final TextView powerThresholdHeaderText;

  @NonNull
  public final RelativeLayout powerThresholdMainView;

  @NonNull
  public final TextView powerThresholdText;

  /**
   * Found by id like the other children; bind fails if the layout lacks this id.
   */
  @NonNull
  public final LinearLayout priceLowThresholdView;

  private RowSettingsPowerUsageThresholdBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText powerThresholdEditText, @NonNull TextView powerThresholdHeaderText,
      @NonNull RelativeLayout powerThresholdMainView, @NonNull TextView powerThresholdText,
      @NonNull LinearLayout priceLowThresholdView) {
    this.rootView = rootView;
    this.powerThresholdEditText = powerThresholdEditText;
    this.powerThresholdHeaderText = powerThresholdHeaderText;
    this.powerThresholdMainView = powerThresholdMainView;
    this.powerThresholdText = powerThresholdText;
    this.priceLowThresholdView = priceLowThresholdView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsPowerUsageThresholdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller receives a detached root and must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsPowerUsageThresholdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is always the layout root, never the parent. The parent
    // only shapes layout params, and attachToParent true requires it to be non-null for addView.
    View root = inflater.inflate(R.layout.row_settings_power_usage_threshold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsPowerUsageThresholdBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      // The edit text is checked first. If it and the header are both missing, the message names
      // the edit text's id.
      id = R.id.power_threshold_edit_text;
      EditText powerThresholdEditText = ViewBindings.findChildViewById(rootView, id);
      if (powerThresholdEditText == null) {
        break missingId;
      }

      id = R.id.power_threshold_header_text;
      TextView powerThresholdHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (powerThresholdHeaderText == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the main view comes from casting the
      // root. id is not reassigned here, so a later miss still reports the child id it was set to.
      // A root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout powerThresholdMainView = (RelativeLayout) rootView;

      id = R.id.power_threshold_text;
      TextView powerThresholdText = ViewBindings.findChildViewById(rootView, id);
      if (powerThresholdText == null) {
        break missingId;
      }

      id = R.id.price_low_threshold_view;
      LinearLayout priceLowThresholdView = ViewBindings.findChildViewById(rootView, id);
      if (priceLowThresholdView == null) {
        break missingId;
      }

      // powerThresholdMainView and the first argument are the same object.
      return new RowSettingsPowerUsageThresholdBinding((RelativeLayout) rootView,
          powerThresholdEditText, powerThresholdHeaderText, powerThresholdMainView,
          powerThresholdText, priceLowThresholdView);
    }
    // Reached only via break, since the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
