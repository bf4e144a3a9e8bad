/*
 * Wraps the log_overview_view layout. inflate loads the layout and passes its root to bind, which
 * looks up each required child view by id and stores it in a public final field, so callers reach
 * the titles, the key and the min, max, avg and sum groups without their own findViewById calls.
 * The root must be a FrameLayout and is returned by getRoot. Lookups run in a fixed order and stop
 * at the first missing id, which bind reports as a NullPointerException naming that view, so a
 * partly bound object is never built.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

/**
 * Holds the root plus twenty-two child views. Every field is set once in the private constructor,
 * so instances come only from bind or inflate, and each reference stays fixed for the life of the
 * binding.
 */
public final class LogOverviewViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The avg, max, min and sum groups each have an icon, a label, a value text and a
   * RelativeLayout, and bind fills all four groups from ids that follow the same pattern.
   */
  @NonNull
  public final ImageView avgIcon;

  @NonNull
  public final TextView avgLabel;

  @NonNull
  public final TextView avgValue;

  @NonNull
  public final RelativeLayout avgView;

  /**
   * The key group has only an icon and a label, with no value text or RelativeLayout field.
   */
  @NonNull
  public final ImageView keyIcon;

  @NonNull
  public final TextView keyLabel;

  @NonNull
  public final ImageView maxIcon;

  @NonNull
  public final TextView maxLabel;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final RelativeLayout maxView;

  @NonNull
  public final ImageView minIcon;

  @NonNull
  public final TextView minLabel;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final RelativeLayout minView;

  @NonNull
  public final RelativeLayout myBox;

  @NonNull
  public final LinearLayout overviewView;

  @NonNull
  public final ImageView sumIcon;

  @NonNull
  public final TextView sumLabel;

  @NonNull
  public final TextView sumValue;

  @NonNull
  public final RelativeLayout sumView;

  @NonNull
  public final TextView titleSmallValue;

  @NonNull
  public final TextView titleValue;

  private LogOverviewViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView avgIcon,
      @NonNull TextView avgLabel, @NonNull TextView avgValue, @NonNull RelativeLayout avgView,
      @NonNull ImageView keyIcon, @NonNull TextView keyLabel, @NonNull ImageView maxIcon,
      @NonNull TextView maxLabel, @NonNull TextView maxValue, @NonNull RelativeLayout maxView,
      @NonNull ImageView minIcon, @NonNull TextView minLabel, @NonNull TextView minValue,
      @NonNull RelativeLayout minView, @NonNull RelativeLayout myBox,
      @NonNull LinearLayout overviewView, @NonNull ImageView sumIcon, @NonNull TextView sumLabel,
      @NonNull TextView sumValue, @NonNull RelativeLayout sumView,
      @NonNull TextView titleSmallValue, @NonNull TextView titleValue) {
    this.rootView = rootView;
    this.avgIcon = avgIcon;
    this.avgLabel = avgLabel;
    this.avgValue = avgValue;
    this.avgView = avgView;
    this.keyIcon = keyIcon;
    this.keyLabel = keyLabel;
    this.maxIcon = maxIcon;
    this.maxLabel = maxLabel;
    this.maxValue = maxValue;
    this.maxView = maxView;
    this.minIcon = minIcon;
    this.minLabel = minLabel;
    this.minValue = minValue;
    this.minView = minView;
    this.myBox = myBox;
    this.overviewView = overviewView;
    this.sumIcon = sumIcon;
    this.sumLabel = sumLabel;
    this.sumValue = sumValue;
    this.sumView = sumView;
    this.titleSmallValue = titleSmallValue;
    this.titleValue = titleValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogOverviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogOverviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, while parent
    // still supplies the layout params. Attaching is done by hand so that bind receives the root
    // itself.
    View root = inflater.inflate(R.layout.log_overview_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogOverviewViewBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    // The block ends in a return, so the code after it is reached only through a break, and id
    // then holds the missing view's id.
    missingId: {
      // For example, if avg_icon and avg_label are found but avg_value is not, id is
      // R.id.avg_value when the break fires, and the message ends with that view's id/avg_value
      // resource name.
      id = R.id.avg_icon;
      ImageView avgIcon = ViewBindings.findChildViewById(rootView, id);
      if (avgIcon == null) {
        break missingId;
      }

      id = R.id.avg_label;
      TextView avgLabel = ViewBindings.findChildViewById(rootView, id);
      if (avgLabel == null) {
        break missingId;
      }

      id = R.id.avg_value;
      TextView avgValue = ViewBindings.findChildViewById(rootView, id);
      if (avgValue == null) {
        break missingId;
      }

      id = R.id.avg_view;
      RelativeLayout avgView = ViewBindings.findChildViewById(rootView, id);
      if (avgView == null) {
        break missingId;
      }

      id = R.id.key_icon;
      ImageView keyIcon = ViewBindings.findChildViewById(rootView, id);
      if (keyIcon == null) {
        break missingId;
      }

      id = R.id.key_label;
      TextView keyLabel = ViewBindings.findChildViewById(rootView, id);
      if (keyLabel == null) {
        break missingId;
      }

      id = R.id.max_icon;
      ImageView maxIcon = ViewBindings.findChildViewById(rootView, id);
      if (maxIcon == null) {
        break missingId;
      }

      id = R.id.max_label;
      TextView maxLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxLabel == null) {
        break missingId;
      }

      id = R.id.max_value;
      TextView maxValue = ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.max_view;
      RelativeLayout maxView = ViewBindings.findChildViewById(rootView, id);
      if (maxView == null) {
        break missingId;
      }

      id = R.id.min_icon;
      ImageView minIcon = ViewBindings.findChildViewById(rootView, id);
      if (minIcon == null) {
        break missingId;
      }

      id = R.id.min_label;
      TextView minLabel = ViewBindings.findChildViewById(rootView, id);
      if (minLabel == null) {
        break missingId;
      }

      id = R.id.min_value;
      TextView minValue = ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      id = R.id.min_view;
      RelativeLayout minView = ViewBindings.findChildViewById(rootView, id);
      if (minView == null) {
        break missingId;
      }

      id = R.id.my_box;
      RelativeLayout myBox = ViewBindings.findChildViewById(rootView, id);
      if (myBox == null) {
        break missingId;
      }

      id = R.id.overview_view;
      LinearLayout overviewView = ViewBindings.findChildViewById(rootView, id);
      if (overviewView == null) {
        break missingId;
      }

      id = R.id.sum_icon;
      ImageView sumIcon = ViewBindings.findChildViewById(rootView, id);
      if (sumIcon == null) {
        break missingId;
      }

      id = R.id.sum_label;
      TextView sumLabel = ViewBindings.findChildViewById(rootView, id);
      if (sumLabel == null) {
        break missingId;
      }

      id = R.id.sum_value;
      TextView sumValue = ViewBindings.findChildViewById(rootView, id);
      if (sumValue == null) {
        break missingId;
      }

      id = R.id.sum_view;
      RelativeLayout sumView = ViewBindings.findChildViewById(rootView, id);
      if (sumView == null) {
        break missingId;
      }

      id = R.id.title_small_value;
      TextView titleSmallValue = ViewBindings.findChildViewById(rootView, id);
      if (titleSmallValue == null) {
        break missingId;
      }

      id = R.id.title_value;
      TextView titleValue = ViewBindings.findChildViewById(rootView, id);
      if (titleValue == null) {
        break missingId;
      }

      // Runs only after all twenty-two lookups succeed. The cast throws ClassCastException if the
      // bound root is not a FrameLayout.
      return new LogOverviewViewBinding((FrameLayout) rootView, avgIcon, avgLabel, avgValue,
          avgView, keyIcon, keyLabel, maxIcon, maxLabel, maxValue, maxView, minIcon, minLabel,
          minValue, minView, myBox, overviewView, sumIcon, sumLabel, sumValue, sumView,
          titleSmallValue, titleValue);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull return promise, since bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
