/*
 * Gives typed access to the views of the fragment_account layout: a RelativeLayout root holding
 * buttons, text views, RelativeLayout rows, two LinearLayout containers and two nested bindings.
 * Both inflate methods inflate the layout and pass it to bind. bind looks up 30 children by id in
 * a fixed order and calls the private constructor only when every one is found. The first id that
 * is not found ends the lookups and becomes the resource name in the exception message. Instances
 * keep nothing but these final references, so a binding stays tied to the view tree it was built
 * from.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

public final class FragmentAccountBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the incoming view to RelativeLayout only after every child
   * lookup has succeeded, so a root of another class fails there with ClassCastException rather
   * than with a missing-id message.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button activateValueCodeLoginButton;

  @NonNull
  public final LinearLayout buttonView;

  @NonNull
  public final LinearLayout customerInformationView;

  @NonNull
  public final TextView expirationLabel;

  /**
   * Looked up by its own id like every other child; bind does not check how the rows and their
   * label and text views nest.
   */
  @NonNull
  public final RelativeLayout expirationRow;

  @NonNull
  public final TextView expirationText;

  @NonNull
  public final TextView gatewayLabel;

  @NonNull
  public final RelativeLayout gatewayRow;

  @NonNull
  public final TextView gatewayText;

  /**
   * A binding rather than a view: bind finds the R.id.info_view view and wraps it with
   * InfoViewBinding.bind, so its inner views are reached through this object.
   */
  @NonNull
  public final InfoViewBinding infoView;

  @NonNull
  public final Button installationsButton;

  @NonNull
  public final Button logOutButton;

  @NonNull
  public final Button messageLogButton;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final RelativeLayout nameRow;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final Button notificationRecipientsButton;

  @NonNull
  public final Button reactivateHelpButton;

  @NonNull
  public final Button registrationButton;

  /**
   * Likewise a nested binding, built by RefreshingBarBinding.bind from the view found under
   * R.id.save_progress_view.
   */
  @NonNull
  public final RefreshingBarBinding saveProgressView;

  @NonNull
  public final TextView subscriptionLabel;

  @NonNull
  public final RelativeLayout subscriptionRow;

  @NonNull
  public final TextView subscriptionText;

  @NonNull
  public final Button supportButton;

  @NonNull
  public final Button userManualButton;

  @NonNull
  public final TextView valueCodeLabel;

  @NonNull
  public final RelativeLayout valueCodeRow;

  @NonNull
  public final TextView valueCodeText;

  @NonNull
  public final TextView versionLabel;

  @NonNull
  public final TextView versionText;

  /**
   * Private, so instances only come from bind, which has already null-checked every argument. Many
   * neighbouring parameters share a type, such as the TextView labels and texts, so the order here
   * must match the call at the end of bind exactly; a swap would compile and bind the wrong view.
   */
  private FragmentAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull Button activateValueCodeLoginButton, @NonNull LinearLayout buttonView,
      @NonNull LinearLayout customerInformationView, @NonNull TextView expirationLabel,
      @NonNull RelativeLayout expirationRow, @NonNull TextView expirationText,
      @NonNull TextView gatewayLabel, @NonNull RelativeLayout gatewayRow,
      @NonNull TextView gatewayText, @NonNull InfoViewBinding infoView,
      @NonNull Button installationsButton, @NonNull Button logOutButton,
      @NonNull Button messageLogButton, @NonNull TextView nameLabel,
      @NonNull RelativeLayout nameRow, @NonNull TextView nameText,
      @NonNull Button notificationRecipientsButton, @NonNull Button reactivateHelpButton,
      @NonNull Button registrationButton, @NonNull RefreshingBarBinding saveProgressView,
      @NonNull TextView subscriptionLabel, @NonNull RelativeLayout subscriptionRow,
      @NonNull TextView subscriptionText, @NonNull Button supportButton,
      @NonNull Button userManualButton, @NonNull TextView valueCodeLabel,
      @NonNull RelativeLayout valueCodeRow, @NonNull TextView valueCodeText,
      @NonNull TextView versionLabel, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.activateValueCodeLoginButton = activateValueCodeLoginButton;
    this.buttonView = buttonView;
    this.customerInformationView = customerInformationView;
    this.expirationLabel = expirationLabel;
    this.expirationRow = expirationRow;
    this.expirationText = expirationText;
    this.gatewayLabel = gatewayLabel;
    this.gatewayRow = gatewayRow;
    this.gatewayText = gatewayText;
    this.infoView = infoView;
    this.installationsButton = installationsButton;
    this.logOutButton = logOutButton;
    this.messageLogButton = messageLogButton;
    this.nameLabel = nameLabel;
    this.nameRow = nameRow;
    this.nameText = nameText;
    this.notificationRecipientsButton = notificationRecipientsButton;
    this.reactivateHelpButton = reactivateHelpButton;
    this.registrationButton = registrationButton;
    this.saveProgressView = saveProgressView;
    this.subscriptionLabel = subscriptionLabel;
    this.subscriptionRow = subscriptionRow;
    this.subscriptionText = subscriptionText;
    this.supportButton = supportButton;
    this.userManualButton = userManualButton;
    this.valueCodeLabel = valueCodeLabel;
    this.valueCodeRow = valueCodeRow;
    this.valueCodeText = valueCodeText;
    this.versionLabel = versionLabel;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the result is unattached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false uses the parent only for layout parameters and returns the
    // layout's own root; attaching is then a separate addView, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The block is left either by the return at its end or by a break, so the lines after it run
    // only when a lookup failed.
    missingId: {
      // Lookups follow this order and id is overwritten before each one, so when several views are
      // missing only the earliest one here is named.
      id = R.id.activate_value_code_login_button;
      // findChildViewById searches below the root and returns null when no view has the id, which
      // the next check turns into a break.
      Button activateValueCodeLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (activateValueCodeLoginButton == null) {
        break missingId;
      }

      id = R.id.button_view;
      LinearLayout buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.customer_information_view;
      LinearLayout customerInformationView = ViewBindings.findChildViewById(rootView, id);
      if (customerInformationView == null) {
        break missingId;
      }

      id = R.id.expiration_label;
      TextView expirationLabel = ViewBindings.findChildViewById(rootView, id);
      if (expirationLabel == null) {
        break missingId;
      }

      id = R.id.expiration_row;
      RelativeLayout expirationRow = ViewBindings.findChildViewById(rootView, id);
      if (expirationRow == null) {
        break missingId;
      }

      id = R.id.expiration_text;
      TextView expirationText = ViewBindings.findChildViewById(rootView, id);
      if (expirationText == null) {
        break missingId;
      }

      id = R.id.gateway_label;
      TextView gatewayLabel = ViewBindings.findChildViewById(rootView, id);
      if (gatewayLabel == null) {
        break missingId;
      }

      id = R.id.gateway_row;
      RelativeLayout gatewayRow = ViewBindings.findChildViewById(rootView, id);
      if (gatewayRow == null) {
        break missingId;
      }

      id = R.id.gateway_text;
      TextView gatewayText = ViewBindings.findChildViewById(rootView, id);
      if (gatewayText == null) {
        break missingId;
      }

      id = R.id.info_view;
      // Fetched as a plain View; the null check comes first, so InfoViewBinding.bind is only
      // called with a view that exists.
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        // A missing info_view ends the sequence here, so neither nested binding is built.
        break missingId;
      }
      // This call sits in the middle of the sequence, so anything it throws escapes before the
      // remaining ids are checked and does not produce the missing-id message.
      InfoViewBinding binding_infoView = InfoViewBinding.bind(infoView);

      id = R.id.installations_button;
      Button installationsButton = ViewBindings.findChildViewById(rootView, id);
      if (installationsButton == null) {
        break missingId;
      }

      id = R.id.log_out_button;
      Button logOutButton = ViewBindings.findChildViewById(rootView, id);
      if (logOutButton == null) {
        break missingId;
      }

      id = R.id.message_log_button;
      Button messageLogButton = ViewBindings.findChildViewById(rootView, id);
      if (messageLogButton == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.name_row;
      RelativeLayout nameRow = ViewBindings.findChildViewById(rootView, id);
      if (nameRow == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.notification_recipients_button;
      Button notificationRecipientsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationRecipientsButton == null) {
        break missingId;
      }

      id = R.id.reactivate_help_button;
      Button reactivateHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (reactivateHelpButton == null) {
        break missingId;
      }

      id = R.id.registration_button;
      Button registrationButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationButton == null) {
        break missingId;
      }

      id = R.id.save_progress_view;
      View saveProgressView = ViewBindings.findChildViewById(rootView, id);
      if (saveProgressView == null) {
        break missingId;
      }
      // Same pattern as infoView: the view is found, null-checked, then wrapped before the lookups
      // continue.
      RefreshingBarBinding binding_saveProgressView = RefreshingBarBinding.bind(saveProgressView);

      id = R.id.subscription_label;
      TextView subscriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLabel == null) {
        break missingId;
      }

      id = R.id.subscription_row;
      RelativeLayout subscriptionRow = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRow == null) {
        break missingId;
      }

      id = R.id.subscription_text;
      TextView subscriptionText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionText == null) {
        break missingId;
      }

      id = R.id.support_button;
      Button supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.user_manual_button;
      Button userManualButton = ViewBindings.findChildViewById(rootView, id);
      if (userManualButton == null) {
        break missingId;
      }

      id = R.id.value_code_label;
      TextView valueCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueCodeLabel == null) {
        break missingId;
      }

      id = R.id.value_code_row;
      RelativeLayout valueCodeRow = ViewBindings.findChildViewById(rootView, id);
      if (valueCodeRow == null) {
        break missingId;
      }

      id = R.id.value_code_text;
      TextView valueCodeText = ViewBindings.findChildViewById(rootView, id);
      if (valueCodeText == null) {
        break missingId;
      }

      id = R.id.version_label;
      TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all 30 children were found.
      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with the two nested bindings passed in
      // place of their raw views.
      return new FragmentAccountBinding((RelativeLayout) rootView, activateValueCodeLoginButton,
          buttonView, customerInformationView, expirationLabel, expirationRow, expirationText,
          gatewayLabel, gatewayRow, gatewayText, binding_infoView, installationsButton, logOutButton,
          messageLogButton, nameLabel, nameRow, nameText, notificationRecipientsButton,
          reactivateHelpButton, registrationButton, binding_saveProgressView, subscriptionLabel,
          subscriptionRow, subscriptionText, supportButton, userManualButton, valueCodeLabel,
          valueCodeRow, valueCodeText, versionLabel, versionText);
    }
    // Example: if every view up to gateway_text exists but info_view does not, id holds
    // R.id.info_view and getResourceName returns a name ending in id/info_view, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
