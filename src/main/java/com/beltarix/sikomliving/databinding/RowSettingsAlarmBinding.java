/*
 * Gives typed, final references to the views of the row_settings_alarm layout, so callers do not
 * look views up by id. Either inflate method loads the layout and hands its root to bind, or a
 * caller passes an already inflated root straight to bind. bind looks up 15 required descendants
 * in a fixed order, stops at the first one absent and throws a NullPointerException naming it.
 * Only when every lookup succeeds does it call the private constructor. The root RelativeLayout is
 * held twice, as rootView and as alarmView.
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
 * Instances come only from bind, so every public field is non-null once an instance exists, and no
 * field changes afterwards.
 */
public final class RowSettingsAlarmBinding implements ViewBinding {
  /**
   * Same object as alarmView; getRoot hands it out so callers can add the row to a list or parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alarmEditText;

  @NonNull
  public final TextView alarmInfoText;

  @NonNull
  public final RelativeLayout alarmInfoView;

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
  public final TextView alarmLabel;

  @NonNull
  public final RelativeLayout alarmLabelView;

  @NonNull
  public final TextView alarmMessageInfoText;

  @NonNull
  public final RelativeLayout alarmMessageInfoView;

  @NonNull
  public final TextView alarmMessageLabel;

  @NonNull
  public final RelativeLayout alarmMessageLabelView;

  @NonNull
  public final RelativeLayout alarmView;

  @NonNull
  public final SwitchCompat invertSwitch;

  /**
   * Stores the references as given without checks, because bind, its only caller, has already
   * rejected every null.
   */
  private RowSettingsAlarmBinding(@NonNull RelativeLayout rootView, @NonNull TextView alarmEditText,
      @NonNull TextView alarmInfoText, @NonNull RelativeLayout alarmInfoView,
      @NonNull TextView alarmInvertInfoText, @NonNull RelativeLayout alarmInvertInfoView,
      @NonNull TextView alarmInvertLabel, @NonNull RelativeLayout alarmInvertLabelView,
      @NonNull LinearLayout alarmInvertView, @NonNull TextView alarmLabel,
      @NonNull RelativeLayout alarmLabelView, @NonNull TextView alarmMessageInfoText,
      @NonNull RelativeLayout alarmMessageInfoView, @NonNull TextView alarmMessageLabel,
      @NonNull RelativeLayout alarmMessageLabelView, @NonNull RelativeLayout alarmView,
      @NonNull SwitchCompat invertSwitch) {
    this.rootView = rootView;
    this.alarmEditText = alarmEditText;
    this.alarmInfoText = alarmInfoText;
    this.alarmInfoView = alarmInfoView;
    this.alarmInvertInfoText = alarmInvertInfoText;
    this.alarmInvertInfoView = alarmInvertInfoView;
    this.alarmInvertLabel = alarmInvertLabel;
    this.alarmInvertLabelView = alarmInvertLabelView;
    this.alarmInvertView = alarmInvertView;
    this.alarmLabel = alarmLabel;
    this.alarmLabelView = alarmLabelView;
    this.alarmMessageInfoText = alarmMessageInfoText;
    this.alarmMessageInfoView = alarmMessageInfoView;
    this.alarmMessageLabel = alarmMessageLabel;
    this.alarmMessageLabelView = alarmMessageLabelView;
    this.alarmView = alarmView;
    this.invertSwitch = invertSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no ViewGroup to build layout params for the row root, and the
   * new row is attached nowhere.
   */
  @NonNull
  public static RowSettingsAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it
   * directly.
   */
  @NonNull
  public static RowSettingsAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row root rather than the parent, which is what
    // bind needs; the parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.row_settings_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a RelativeLayout holding children with these ids, whether
   * freshly inflated or reused.
   */
  @NonNull
  public static RowSettingsAlarmBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // A break leaves this labelled block, skipping the return and falling through to the error
    // path below it.
    missingId: {
      id = R.id.alarm_edit_text;
      // The lookup searches beneath rootView; a view that has the right id but another type fails
      // the cast here with a ClassCastException instead of reaching the null check.
      TextView alarmEditText = ViewBindings.findChildViewById(rootView, id);
      if (alarmEditText == null) {
        break missingId;
      }

      id = R.id.alarm_info_text;
      TextView alarmInfoText = ViewBindings.findChildViewById(rootView, id);
      if (alarmInfoText == null) {
        break missingId;
      }

      id = R.id.alarm_info_view;
      RelativeLayout alarmInfoView = ViewBindings.findChildViewById(rootView, id);
      if (alarmInfoView == null) {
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

      // If alarm_label and invert_switch are both absent, the eight lookups before this one
      // succeed, this one breaks with id set to R.id.alarm_label, and invert_switch is never
      // checked, so only the first gap in the order is reported.
      id = R.id.alarm_label;
      TextView alarmLabel = ViewBindings.findChildViewById(rootView, id);
      if (alarmLabel == null) {
        break missingId;
      }

      id = R.id.alarm_label_view;
      RelativeLayout alarmLabelView = ViewBindings.findChildViewById(rootView, id);
      if (alarmLabelView == null) {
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

      // The root serves as this row's view without a lookup, so it cannot trigger the missing-id
      // path; the cast throws ClassCastException if the root has another type.
      RelativeLayout alarmView = (RelativeLayout) rootView;

      id = R.id.invert_switch;
      SwitchCompat invertSwitch = ViewBindings.findChildViewById(rootView, id);
      if (invertSwitch == null) {
        break missingId;
      }

      // rootView appears twice because the same RelativeLayout fills both the rootView and
      // alarmView slots.
      return new RowSettingsAlarmBinding((RelativeLayout) rootView, alarmEditText, alarmInfoText,
          alarmInfoView, alarmInvertInfoText, alarmInvertInfoView, alarmInvertLabel,
          alarmInvertLabelView, alarmInvertView, alarmLabel, alarmLabelView, alarmMessageInfoText,
          alarmMessageInfoView, alarmMessageLabel, alarmMessageLabelView, alarmView, invertSwitch);
    }
    // Turns the numeric id into its resource name, such as
    // com.beltarix.sikomliving:id/invert_switch, so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, so id always holds one of the 15 looked-up ids, never the
    // root's.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
