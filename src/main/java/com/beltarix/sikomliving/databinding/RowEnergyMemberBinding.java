/*
 * Gives typed access to the views of the row_energy_member layout. Instances come only from bind,
 * reached directly or through either inflate method. bind looks up each required child under the
 * root by ID, in a fixed order, and either returns a binding holding all of them or throws, naming
 * the first one missing. The root is stored twice: once privately for getRoot and once as the
 * public rootView field.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class RowEnergyMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final View middleSeparator;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout nameView;

  @NonNull
  public final TextView priorityText;

  @NonNull
  public final RelativeLayout priorityWrapper;

  @NonNull
  public final ImageView regulationTypeWarningIcon;

  @NonNull
  public final TextView regulationTypeWarningText;

  @NonNull
  public final RelativeLayout regulationTypeWarningView;

  /**
   * Set from the root view itself rather than from a child lookup, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final View topSpace;

  /**
   * Private, so every instance comes from bind, and each argument has already been checked for
   * null.
   */
  private RowEnergyMemberBinding(@NonNull RelativeLayout rootView_, @NonNull View bottomSeparator,
      @NonNull ImageView mainIcon, @NonNull RelativeLayout mainView, @NonNull View middleSeparator,
      @NonNull TextView nameText, @NonNull LinearLayout nameView, @NonNull TextView priorityText,
      @NonNull RelativeLayout priorityWrapper, @NonNull ImageView regulationTypeWarningIcon,
      @NonNull TextView regulationTypeWarningText,
      @NonNull RelativeLayout regulationTypeWarningView, @NonNull RelativeLayout rootView,
      @NonNull View topSeparator, @NonNull View topSpace) {
    this.rootView_ = rootView_;
    this.bottomSeparator = bottomSeparator;
    this.mainIcon = mainIcon;
    this.mainView = mainView;
    this.middleSeparator = middleSeparator;
    this.nameText = nameText;
    this.nameView = nameView;
    this.priorityText = priorityText;
    this.priorityWrapper = priorityWrapper;
    this.regulationTypeWarningIcon = regulationTypeWarningIcon;
    this.regulationTypeWarningText = regulationTypeWarningText;
    this.regulationTypeWarningView = regulationTypeWarningView;
    this.rootView = rootView;
    this.topSeparator = topSeparator;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static RowEnergyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's layout attributes are not turned into
    // layout params until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEnergyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the row root, which bind needs. When
    // attachToParent is true the row is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.row_energy_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEnergyMemberBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a lookup failed, and id was set just before that lookup,
    // so it names the missing view. Example: with name_view absent, the lookups from
    // bottom_separator through name_text pass, id becomes name_view's ID, and the exception
    // reports it.
    missingId: {
      id = R.id.bottom_separator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.main_icon;
      ImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
        break missingId;
      }

      id = R.id.main_view;
      RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.middle_separator;
      View middleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (middleSeparator == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.name_view;
      LinearLayout nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.priority_text;
      TextView priorityText = ViewBindings.findChildViewById(rootView, id);
      if (priorityText == null) {
        break missingId;
      }

      id = R.id.priority_wrapper;
      RelativeLayout priorityWrapper = ViewBindings.findChildViewById(rootView, id);
      if (priorityWrapper == null) {
        break missingId;
      }

      id = R.id.regulation_type_warning_icon;
      ImageView regulationTypeWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (regulationTypeWarningIcon == null) {
        break missingId;
      }

      id = R.id.regulation_type_warning_text;
      TextView regulationTypeWarningText = ViewBindings.findChildViewById(rootView, id);
      if (regulationTypeWarningText == null) {
        break missingId;
      }

      id = R.id.regulation_type_warning_view;
      RelativeLayout regulationTypeWarningView = ViewBindings.findChildViewById(rootView, id);
      if (regulationTypeWarningView == null) {
        break missingId;
      }

      // Cast, not looked up: a root that is not a RelativeLayout fails here with
      // ClassCastException, before top_separator and top_space are searched.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.top_space;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      return new RowEnergyMemberBinding((RelativeLayout) rootView, bottomSeparator, mainIcon,
          mainView, middleSeparator, nameText, nameView, priorityText, priorityWrapper,
          regulationTypeWarningIcon, regulationTypeWarningText, regulationTypeWarningView, rootView_,
          topSeparator, topSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException rather than a null return, so a returned
    // binding always has all of its fields filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
