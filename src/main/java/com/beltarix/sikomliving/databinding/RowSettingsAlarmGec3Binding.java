/*
 * Gives typed, final references to the views of the row_settings_alarm_gec3 layout, so callers do
 * not look views up by id. Both inflate methods load the layout and pass its root to bind, which a
 * caller may also call on a root it already has. bind looks up 16 required descendants in a fixed
 * order: the edit text, the invert group, the message group with its content view, then a
 * four-view notification mode toggle group and the invert switch. The first absent view ends the
 * lookups with a NullPointerException naming its id; otherwise the private constructor stores them
 * all. Compared with RowSettingsAlarmBinding it has no alarm_info or alarm_label views but adds
 * the message content view and the toggle group.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

/**
 * Created only by bind, so once an instance exists all 17 public fields and rootView are non-null
 * and stay fixed.
 */
public final class RowSettingsAlarmGec3Binding implements ViewBinding {
  /**
   * The same RelativeLayout as alarmView, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alarmEditText;

  @NonNull
  public final TextView alarmInvertInfoText;

  @NonNull
  public final RelativeLayout alarmInvertInfoView;

  @NonNull
  public final TextView alarmInvertLabel;

  @NonNull
  public final RelativeLayout alarmInvertLabelView;

  @NonNull
  public final LinearLayout alarmInvertView;

  @NonNull
  public final RelativeLayout alarmMessageContentView;

  @NonNull
  public final TextView alarmMessageInfoText;

  @NonNull
  public final RelativeLayout alarmMessageInfoView;

  @NonNull
  public final TextView alarmMessageLabel;

  @NonNull
  public final RelativeLayout alarmMessageLabelView;

  @NonNull
  public final TextView alarmNotificationModeToggleInfoText;

  @NonNull
  public final TextView alarmNotificationModeToggleLabel;

  /**
   * One of two SwitchCompat fields; each is bound to its own id, so the toggle switch and
   * invertSwitch are always distinct views.
   */
  @NonNull
  public final SwitchCompat alarmNotificationModeToggleSwitch;

  @NonNull
  public final RelativeLayout alarmNotificationModeToggleView;

  /**
   * Not looked up by id: bind assigns the root itself here.
   */
  @NonNull
  public final RelativeLayout alarmView;

  @NonNull
  public final SwitchCompat invertSwitch;

  /**
   * Copies the references unchecked; the null checks have already happened in bind, its only
   * caller.
   */
  private RowSettingsAlarmGec3Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView alarmEditText, @NonNull TextView alarmInvertInfoText,
      @NonNull RelativeLayout alarmInvertInfoView, @NonNull TextView alarmInvertLabel,
      @NonNull RelativeLayout alarmInvertLabelView, @NonNull LinearLayout alarmInvertView,
      @NonNull RelativeLayout alarmMessageContentView, @NonNull TextView alarmMessageInfoText,
      @NonNull RelativeLayout alarmMessageInfoView, @NonNull TextView alarmMessageLabel,
      @NonNull RelativeLayout alarmMessageLabelView,
      @NonNull TextView alarmNotificationModeToggleInfoText,
      @NonNull TextView alarmNotificationModeToggleLabel,
      @NonNull SwitchCompat alarmNotificationModeToggleSwitch,
      @NonNull RelativeLayout alarmNotificationModeToggleView, @NonNull RelativeLayout alarmView,
      @NonNull SwitchCompat invertSwitch) {
    this.rootView = rootView;
    this.alarmEditText = alarmEditText;
    this.alarmInvertInfoText = alarmInvertInfoText;
    this.alarmInvertInfoView = alarmInvertInfoView;
    this.alarmInvertLabel = alarmInvertLabel;
    this.alarmInvertLabelView = alarmInvertLabelView;
    this.alarmInvertView = alarmInvertView;
    this.alarmMessageContentView = alarmMessageContentView;
    this.alarmMessageInfoText = alarmMessageInfoText;
    this.alarmMessageInfoView = alarmMessageInfoView;
    this.alarmMessageLabel = alarmMessageLabel;
    this.alarmMessageLabelView = alarmMessageLabelView;
    this.alarmNotificationModeToggleInfoText = alarmNotificationModeToggleInfoText;
    this.alarmNotificationModeToggleLabel = alarmNotificationModeToggleLabel;
    this.alarmNotificationModeToggleSwitch = alarmNotificationModeToggleSwitch;
    this.alarmNotificationModeToggleView = alarmNotificationModeToggleView;
    this.alarmView = alarmView;
    this.invertSwitch = invertSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and the row is left
   * detached.
   */
  @NonNull
  public static RowSettingsAlarmGec3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is invoked on it without a
   * check.
   */
  @NonNull
  public static RowSettingsAlarmGec3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the call returns the row root, not the parent; attaching,
    // if asked for, is done by hand just below.
    View root = inflater.inflate(R.layout.row_settings_alarm_gec3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a freshly inflated or an existing tree, as long as the root is a RelativeLayout with
   * every required id beneath it.
   */
  @NonNull
  public static RowSettingsAlarmGec3Binding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view that failed.
    int id;
    // Any break jumps out of this block past the return, straight to the exception below.
    missingId: {
      id = R.id.alarm_edit_text;
      // Searches the tree under rootView; a match with a different type fails this assignment with
      // a ClassCastException rather than hitting the null check.
      TextView alarmEditText = ViewBindings.findChildViewById(rootView, id);
      if (alarmEditText == null) {
        break missingId;
      }

      id = R.id.alarm_invert_info_text;
      TextView alarmInvertInfoText = ViewBindings.findChildViewById(rootView, id);
      if (alarmInvertInfoText == null) {
        break missingId;
      }

      id = R.id.alarm_invert_info_view;
      RelativeLayout alarmInvertInfoView = ViewBindings.findChildViewById(rootView, id);
      if (alarmInvertInfoView == null) {
        break missingId;
      }

      id = R.id.alarm_invert_label;
      TextView alarmInvertLabel = ViewBindings.findChildViewById(rootView, id);
      if (alarmInvertLabel == null) {
        break missingId;
      }

      id = R.id.alarm_invert_label_view;
      RelativeLayout alarmInvertLabelView = ViewBindings.findChildViewById(rootView, id);
      if (alarmInvertLabelView == null) {
        break missingId;
      }

      id = R.id.alarm_invert_view;
      LinearLayout alarmInvertView = ViewBindings.findChildViewById(rootView, id);
      if (alarmInvertView == null) {
        break missingId;
      }

      // Checked before the message info and label views, so if several message views are absent
      // the error names alarm_message_content_view.
      id = R.id.alarm_message_content_view;
      RelativeLayout alarmMessageContentView = ViewBindings.findChildViewById(rootView, id);
      if (alarmMessageContentView == null) {
        break missingId;
      }

      id = R.id.alarm_message_info_text;
      TextView alarmMessageInfoText = ViewBindings.findChildViewById(rootView, id);
      if (alarmMessageInfoText == null) {
        break missingId;
      }

      id = R.id.alarm_message_info_view;
      RelativeLayout alarmMessageInfoView = ViewBindings.findChildViewById(rootView, id);
      if (alarmMessageInfoView == null) {
        break missingId;
      }

      id = R.id.alarm_message_label;
      TextView alarmMessageLabel = ViewBindings.findChildViewById(rootView, id);
      if (alarmMessageLabel == null) {
        break missingId;
      }

      id = R.id.alarm_message_label_view;
      RelativeLayout alarmMessageLabelView = ViewBindings.findChildViewById(rootView, id);
      if (alarmMessageLabelView == null) {
        break missingId;
      }

      // Example: with alarm_notification_mode_toggle_info_text and invert_switch both absent, the
      // eleven lookups above succeed, this one breaks with id set to its own id, and invert_switch
      // is never reached, so only the first absent view is reported.
      id = R.id.alarm_notification_mode_toggle_info_text;
      TextView alarmNotificationModeToggleInfoText = ViewBindings.findChildViewById(rootView, id);
      if (alarmNotificationModeToggleInfoText == null) {
        break missingId;
      }

      id = R.id.alarm_notification_mode_toggle_label;
      TextView alarmNotificationModeToggleLabel = ViewBindings.findChildViewById(rootView, id);
      if (alarmNotificationModeToggleLabel == null) {
        break missingId;
      }

      id = R.id.alarm_notification_mode_toggle_switch;
      // Declared as SwitchCompat, so a plain view with this id fails the cast instead of being
      // bound.
      SwitchCompat alarmNotificationModeToggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alarmNotificationModeToggleSwitch == null) {
        break missingId;
      }

      id = R.id.alarm_notification_mode_toggle_view;
      RelativeLayout alarmNotificationModeToggleView = ViewBindings.findChildViewById(rootView, id);
      if (alarmNotificationModeToggleView == null) {
        break missingId;
      }

      // The root itself becomes alarmView with no lookup, so it cannot break out; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout alarmView = (RelativeLayout) rootView;

      id = R.id.invert_switch;
      SwitchCompat invertSwitch = ViewBindings.findChildViewById(rootView, id);
      if (invertSwitch == null) {
        break missingId;
      }

      // The root is passed twice, once for rootView and once for alarmView.
      return new RowSettingsAlarmGec3Binding((RelativeLayout) rootView, alarmEditText,
          alarmInvertInfoText, alarmInvertInfoView, alarmInvertLabel, alarmInvertLabelView,
          alarmInvertView, alarmMessageContentView, alarmMessageInfoText, alarmMessageInfoView,
          alarmMessageLabel, alarmMessageLabelView, alarmNotificationModeToggleInfoText,
          alarmNotificationModeToggleLabel, alarmNotificationModeToggleSwitch,
          alarmNotificationModeToggleView, alarmView, invertSwitch);
    }
    // Turns the numeric id into its resource name, such as
    // com.beltarix.sikomliving:id/alarm_notification_mode_toggle_switch, so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reachable after a break, so id is always one of the 16 looked-up ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
