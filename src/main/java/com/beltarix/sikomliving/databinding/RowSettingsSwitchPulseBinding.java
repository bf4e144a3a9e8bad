/*
 * Gives typed access to the pulse settings row: a switch with its label and container, an info
 * text and its container, and a duration block with down and up AutoRepeatButtons around a value
 * text. inflate creates the row_settings_switch_pulse layout and passes its root to bind, which
 * resolves ten children by id and casts the root to RelativeLayout. That root is kept both
 * privately for getRoot and publicly as notificationsView; the binding holds only view references
 * and no other state.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.view.views.AutoRepeatButton;

public final class RowSettingsSwitchPulseBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same cast root in notificationsView as well.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoRepeatButton durationDownButton;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final AutoRepeatButton durationUpButton;

  @NonNull
  public final TextView durationValueTextView;

  @NonNull
  public final RelativeLayout durationView;

  /**
   * Not a child view: it is the layout root, cast in bind, and so the same object as getRoot's
   * result.
   */
  @NonNull
  public final RelativeLayout notificationsView;

  @NonNull
  public final TextView pulseInfoText;

  @NonNull
  public final RelativeLayout pulseInfoView;

  @NonNull
  public final TextView pulseLabel;

  @NonNull
  public final SwitchCompat pulseSwitch;

  @NonNull
  public final RelativeLayout pulseSwitchView;

  private RowSettingsSwitchPulseBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoRepeatButton durationDownButton, @NonNull TextView durationLabel,
      @NonNull AutoRepeatButton durationUpButton, @NonNull TextView durationValueTextView,
      @NonNull RelativeLayout durationView, @NonNull RelativeLayout notificationsView,
      @NonNull TextView pulseInfoText, @NonNull RelativeLayout pulseInfoView,
      @NonNull TextView pulseLabel, @NonNull SwitchCompat pulseSwitch,
      @NonNull RelativeLayout pulseSwitchView) {
    this.rootView = rootView;
    this.durationDownButton = durationDownButton;
    this.durationLabel = durationLabel;
    this.durationUpButton = durationUpButton;
    this.durationValueTextView = durationValueTextView;
    this.durationView = durationView;
    this.notificationsView = notificationsView;
    this.pulseInfoText = pulseInfoText;
    this.pulseInfoView = pulseInfoView;
    this.pulseLabel = pulseLabel;
    this.pulseSwitch = pulseSwitch;
    this.pulseSwitchView = pulseSwitchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsSwitchPulseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the row detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingsSwitchPulseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind expects; parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.row_settings_switch_pulse, parent, false);
    // Attaching happens by hand, so parent must not be null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsSwitchPulseBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; on a break it names the missing view, and the fixed order
    // decides which one is reported if several are absent.
    int id;
    missingId: {
      id = R.id.duration_down_button;
      AutoRepeatButton durationDownButton = ViewBindings.findChildViewById(rootView, id);
      if (durationDownButton == null) {
        break missingId;
      }

      id = R.id.duration_label;
      TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.duration_up_button;
      AutoRepeatButton durationUpButton = ViewBindings.findChildViewById(rootView, id);
      if (durationUpButton == null) {
        break missingId;
      }

      id = R.id.duration_value_text_view;
      TextView durationValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationValueTextView == null) {
        break missingId;
      }

      id = R.id.duration_view;
      RelativeLayout durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      // The root is cast between the duration and pulse lookups, so a non-RelativeLayout root
      // throws ClassCastException only once the five duration views have been found, before the
      // pulse views are checked.
      RelativeLayout notificationsView = (RelativeLayout) rootView;

      id = R.id.pulse_info_text;
      TextView pulseInfoText = ViewBindings.findChildViewById(rootView, id);
      if (pulseInfoText == null) {
        break missingId;
      }

      id = R.id.pulse_info_view;
      RelativeLayout pulseInfoView = ViewBindings.findChildViewById(rootView, id);
      if (pulseInfoView == null) {
        break missingId;
      }

      id = R.id.pulse_label;
      TextView pulseLabel = ViewBindings.findChildViewById(rootView, id);
      if (pulseLabel == null) {
        break missingId;
      }

      id = R.id.pulse_switch;
      SwitchCompat pulseSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pulseSwitch == null) {
        break missingId;
      }

      id = R.id.pulse_switch_view;
      RelativeLayout pulseSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (pulseSwitchView == null) {
        break missingId;
      }

      // The cast root is passed twice, once as the private root and once as notificationsView.
      return new RowSettingsSwitchPulseBinding((RelativeLayout) rootView, durationDownButton,
          durationLabel, durationUpButton, durationValueTextView, durationView, notificationsView,
          pulseInfoText, pulseInfoView, pulseLabel, pulseSwitch, pulseSwitchView);
    }
    // Only a break reaches this point; the failing id becomes its resource name in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
