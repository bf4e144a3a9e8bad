/*
 * Binds the large status card of the card_big_status layout, whose root is a RelativeLayout, to
 * its text views and inner layouts. inflate builds the tree and passes its root to bind. bind
 * looks up main_text, main_text_2, main_text_small, sensor_type_text and top_view in that order,
 * and uses the root itself as mainView. It returns a binding only when all five lookups succeed.
 * Otherwise it throws a NullPointerException naming the first missing ID.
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

public final class CardBigStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView mainText2;

  @NonNull
  public final TextView mainTextSmall;

  /**
   * The same object as rootView: bind assigns the root itself here instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final TextView sensorTypeText;

  @NonNull
  public final RelativeLayout topView;

  private CardBigStatusBinding(@NonNull RelativeLayout rootView, @NonNull TextView mainText,
      @NonNull TextView mainText2, @NonNull TextView mainTextSmall,
      @NonNull RelativeLayout mainView, @NonNull TextView sensorTypeText,
      @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.mainText = mainText;
    this.mainText2 = mainText2;
    this.mainTextSmall = mainTextSmall;
    this.mainView = mainView;
    this.sensorTypeText = sensorTypeText;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBigStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBigStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout parameters; attachToParent true needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.card_big_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBigStatusBinding bind(@NonNull View rootView) {
    int id;
    // Only the first missing view is named. For example, if main_text_2 and top_view are both
    // absent, the loop stops at main_text_2 and top_view is never searched for.
    missingId: {
      id = R.id.main_text;
      TextView mainText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.main_text_2;
      TextView mainText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainText2 == null) {
        break missingId;
      }

      id = R.id.main_text_small;
      TextView mainTextSmall = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainTextSmall == null) {
        break missingId;
      }

      // This cast sits between lookups: a root that is not a RelativeLayout throws
      // ClassCastException only after the first three text views have been found.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.sensor_type_text;
      TextView sensorTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sensorTypeText == null) {
        break missingId;
      }

      id = R.id.top_view;
      RelativeLayout topView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      return new CardBigStatusBinding((RelativeLayout) rootView, mainText, mainText2, mainTextSmall,
          mainView, sensorTypeText, topView);
    }
    // Builds the message from the resource name of the ID that failed, taken from the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
