/*
 * Holds typed references to the views with ids in the activity_feature_dfu layout, whose root is a
 * LinearLayout. inflate builds the view tree and passes its root to bind, which looks up each id
 * once and hands every view to the private constructor, so callers read public fields instead of
 * searching the tree again. The included toolbar layout is exposed as its own ToolbarBinding. If a
 * required view is absent, bind throws a NullPointerException naming that id, so no partly filled
 * instance is ever built.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.beltarix.sikomliving.R;

public final class ActivityFeatureDfuBinding implements ViewBinding {
  /**
   * The layout root is private and exposed only through getRoot, as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once by the constructor from the view bind found under
   * the matching id, so none is null on a built instance.
   */
  @NonNull
  public final Button actionConnect;

  @NonNull
  public final Button actionSelectFile;

  @NonNull
  public final Button actionStart;

  @NonNull
  public final Button actionUpload;

  /**
   * Declared as TabItem, so the views under application_tab and bootloader_tab must be assignable
   * to TabItem, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TabItem applicationTab;

  @NonNull
  public final TabItem bootloaderTab;

  @NonNull
  public final CardView card;

  @NonNull
  public final RelativeLayout cardContent;

  @NonNull
  public final RelativeLayout cardHeading;

  @NonNull
  public final AppCompatImageButton cardHelpButton;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final LinearLayout dfuPane;

  @NonNull
  public final AppCompatTextView fileName;

  @NonNull
  public final TextView fileNameLabel;

  @NonNull
  public final RelativeLayout fileNameRow;

  @NonNull
  public final TextView fileNameValue;

  @NonNull
  public final AppCompatTextView fileScope;

  @NonNull
  public final AppCompatTextView fileSize;

  @NonNull
  public final AppCompatTextView fileStatus;

  @NonNull
  public final AppCompatTextView fileType;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final RelativeLayout helpView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressbarFile;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final RelativeLayout statusRow;

  @NonNull
  public final TextView statusValue;

  @NonNull
  public final TabLayout tabs;

  /**
   * A nested binding for the included toolbar layout rather than a View; the toolbar's child views
   * are reached through its own fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so bind is the only way to create an instance, and every instance has passed all
   * twenty-nine lookups.
   */
  private ActivityFeatureDfuBinding(@NonNull LinearLayout rootView, @NonNull Button actionConnect,
      @NonNull Button actionSelectFile, @NonNull Button actionStart, @NonNull Button actionUpload,
      @NonNull TabItem applicationTab, @NonNull TabItem bootloaderTab, @NonNull CardView card,
      @NonNull RelativeLayout cardContent, @NonNull RelativeLayout cardHeading,
      @NonNull AppCompatImageButton cardHelpButton, @NonNull TextView cardTitle,
      @NonNull LinearLayout dfuPane, @NonNull AppCompatTextView fileName,
      @NonNull TextView fileNameLabel, @NonNull RelativeLayout fileNameRow,
      @NonNull TextView fileNameValue, @NonNull AppCompatTextView fileScope,
      @NonNull AppCompatTextView fileSize, @NonNull AppCompatTextView fileStatus,
      @NonNull AppCompatTextView fileType, @NonNull TextView helpText,
      @NonNull RelativeLayout helpView, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressbarFile, @NonNull TextView statusLabel,
      @NonNull RelativeLayout statusRow, @NonNull TextView statusValue, @NonNull TabLayout tabs,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.actionConnect = actionConnect;
    this.actionSelectFile = actionSelectFile;
    this.actionStart = actionStart;
    this.actionUpload = actionUpload;
    this.applicationTab = applicationTab;
    this.bootloaderTab = bootloaderTab;
    this.card = card;
    this.cardContent = cardContent;
    this.cardHeading = cardHeading;
    this.cardHelpButton = cardHelpButton;
    this.cardTitle = cardTitle;
    this.dfuPane = dfuPane;
    this.fileName = fileName;
    this.fileNameLabel = fileNameLabel;
    this.fileNameRow = fileNameRow;
    this.fileNameValue = fileNameValue;
    this.fileScope = fileScope;
    this.fileSize = fileSize;
    this.fileStatus = fileStatus;
    this.fileType = fileType;
    this.helpText = helpText;
    this.helpView = helpView;
    this.progressBar = progressBar;
    this.progressbarFile = progressbarFile;
    this.statusLabel = statusLabel;
    this.statusRow = statusRow;
    this.statusValue = statusValue;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeatureDfuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout attributes on the root element are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeatureDfuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the call returns the layout root itself rather than the
    // parent; parent is still passed so the root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.activity_feature_dfu, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand, and parent is dereferenced without a check, so it must be
      // non-null whenever attachToParent is true.
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws only after root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFeatureDfuBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.action_connect;
      // findChildViewById searches the views below rootView and returns null when the id is
      // absent; its generic result is cast to the declared type on assignment.
      Button actionConnect = ViewBindings.findChildViewById(rootView, id);
      if (actionConnect == null) {
        break missingId;
      }

      id = R.id.action_select_file;
      Button actionSelectFile = ViewBindings.findChildViewById(rootView, id);
      if (actionSelectFile == null) {
        break missingId;
      }

      id = R.id.action_start;
      Button actionStart = ViewBindings.findChildViewById(rootView, id);
      if (actionStart == null) {
        break missingId;
      }

      id = R.id.action_upload;
      Button actionUpload = ViewBindings.findChildViewById(rootView, id);
      if (actionUpload == null) {
        break missingId;
      }

      id = R.id.application_tab;
      TabItem applicationTab = ViewBindings.findChildViewById(rootView, id);
      if (applicationTab == null) {
        break missingId;
      }

      id = R.id.bootloader_tab;
      TabItem bootloaderTab = ViewBindings.findChildViewById(rootView, id);
      if (bootloaderTab == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card_content;
      RelativeLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.card_heading;
      RelativeLayout cardHeading = ViewBindings.findChildViewById(rootView, id);
      if (cardHeading == null) {
        break missingId;
      }

      id = R.id.card_help_button;
      AppCompatImageButton cardHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (cardHelpButton == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.dfu_pane;
      LinearLayout dfuPane = ViewBindings.findChildViewById(rootView, id);
      if (dfuPane == null) {
        break missingId;
      }

      id = R.id.file_name;
      AppCompatTextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_name_label;
      TextView fileNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (fileNameLabel == null) {
        break missingId;
      }

      id = R.id.file_name_row;
      RelativeLayout fileNameRow = ViewBindings.findChildViewById(rootView, id);
      if (fileNameRow == null) {
        break missingId;
      }

      id = R.id.file_name_value;
      TextView fileNameValue = ViewBindings.findChildViewById(rootView, id);
      if (fileNameValue == null) {
        break missingId;
      }

      id = R.id.file_scope;
      AppCompatTextView fileScope = ViewBindings.findChildViewById(rootView, id);
      if (fileScope == null) {
        break missingId;
      }

      id = R.id.file_size;
      AppCompatTextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.file_status;
      AppCompatTextView fileStatus = ViewBindings.findChildViewById(rootView, id);
      if (fileStatus == null) {
        break missingId;
      }

      id = R.id.file_type;
      AppCompatTextView fileType = ViewBindings.findChildViewById(rootView, id);
      if (fileType == null) {
        break missingId;
      }

      id = R.id.help_text;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.help_view;
      RelativeLayout helpView = ViewBindings.findChildViewById(rootView, id);
      if (helpView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressbar_file;
      ProgressBar progressbarFile = ViewBindings.findChildViewById(rootView, id);
      if (progressbarFile == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.status_row;
      RelativeLayout statusRow = ViewBindings.findChildViewById(rootView, id);
      if (statusRow == null) {
        break missingId;
      }

      id = R.id.status_value;
      TextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View because it goes to ToolbarBinding.bind instead of being stored
      // directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind propagates from here before the outer binding is
      // built.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityFeatureDfuBinding((LinearLayout) rootView, actionConnect, actionSelectFile,
          actionStart, actionUpload, applicationTab, bootloaderTab, card, cardContent, cardHeading,
          cardHelpButton, cardTitle, dfuPane, fileName, fileNameLabel, fileNameRow, fileNameValue,
          fileScope, fileSize, fileStatus, fileType, helpText, helpView, progressBar,
          progressbarFile, statusLabel, statusRow, statusValue, tabs, binding_toolbar);
    }
    // Reached only through a break, with id holding the first missing view. The lookup order
    // decides which id is named: if progress_bar and tabs are both missing, the checks pass
    // help_view, stop at progress_bar and report it. getResourceName gives the full
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals a layout that lacks a required view; nothing in this class
    // catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
