/*
 * Connects AccountFragment's annotated view fields to views in its inflated layout, and later
 * releases them. The constructor looks up each id under the source view and assigns the typed
 * result to the matching field. It fails with the field name in the message when a required view
 * is absent or has another type. unbind clears every field and the stored target, so it works only
 * once, and a second call throws IllegalStateException.
 */
package com.beltarix.sikomliving.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Remembers the bound fragment so that unbind clears that same instance. It is set to null once
   * unbinding has happened.
   */
  private AccountFragment target;

  /**
   * source must be the root of the fragment's inflated layout, and every id below has to exist
   * under it. Adding a bound field needs one line here and one in unbind.
   */
  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    // The quoted field description only feeds the error message when the view is missing or has
    // the wrong type.
    target.customerInformationView = Utils.findRequiredViewAsType(source, R.id.customer_information_view, "field 'customerInformationView'", LinearLayout.class);
    target.nameRow = Utils.findRequiredViewAsType(source, R.id.name_row, "field 'nameRow'", RelativeLayout.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'nameLabel'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.subscriptionRow = Utils.findRequiredViewAsType(source, R.id.subscription_row, "field 'subscriptionRow'", RelativeLayout.class);
    target.subscriptionLabel = Utils.findRequiredViewAsType(source, R.id.subscription_label, "field 'subscriptionLabel'", TextView.class);
    target.subscriptionText = Utils.findRequiredViewAsType(source, R.id.subscription_text, "field 'subscriptionText'", TextView.class);
    target.expirationRow = Utils.findRequiredViewAsType(source, R.id.expiration_row, "field 'expirationRow'", RelativeLayout.class);
    target.expirationLabel = Utils.findRequiredViewAsType(source, R.id.expiration_label, "field 'expirationLabel'", TextView.class);
    target.expirationText = Utils.findRequiredViewAsType(source, R.id.expiration_text, "field 'expirationText'", TextView.class);
    target.valueCodeRow = Utils.findRequiredViewAsType(source, R.id.value_code_row, "field 'valueCodeRow'", RelativeLayout.class);
    target.valueCodeLabel = Utils.findRequiredViewAsType(source, R.id.value_code_label, "field 'valueCodeLabel'", TextView.class);
    target.valueCodeText = Utils.findRequiredViewAsType(source, R.id.value_code_text, "field 'valueCodeText'", TextView.class);
    target.gatewayRow = Utils.findRequiredViewAsType(source, R.id.gateway_row, "field 'gatewayRow'", RelativeLayout.class);
    target.gatewayLabel = Utils.findRequiredViewAsType(source, R.id.gateway_label, "field 'gatewayLabel'", TextView.class);
    target.gatewayText = Utils.findRequiredViewAsType(source, R.id.gateway_text, "field 'gatewayText'", TextView.class);
    target.versionLabel = Utils.findRequiredViewAsType(source, R.id.version_label, "field 'versionLabel'", TextView.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'versionText'", TextView.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.button_view, "field 'buttonView'", LinearLayout.class);
    target.installationsButton = Utils.findRequiredViewAsType(source, R.id.installations_button, "field 'installationsButton'", Button.class);
    target.messageLogButton = Utils.findRequiredViewAsType(source, R.id.message_log_button, "field 'messageLogButton'", Button.class);
    target.registrationButton = Utils.findRequiredViewAsType(source, R.id.registration_button, "field 'registrationButton'", Button.class);
    target.reactivateHelpButton = Utils.findRequiredViewAsType(source, R.id.reactivate_help_button, "field 'reactivateHelpButton'", Button.class);
    target.activateValueCodeLoginButton = Utils.findRequiredViewAsType(source, R.id.activate_value_code_login_button, "field 'activateValueCodeLoginButton'", Button.class);
    target.notificationRecipientsButton = Utils.findRequiredViewAsType(source, R.id.notification_recipients_button, "field 'notificationRecipientsButton'", Button.class);
    target.userManualButton = Utils.findRequiredViewAsType(source, R.id.user_manual_button, "field 'userManualButton'", Button.class);
    target.supportButton = Utils.findRequiredViewAsType(source, R.id.support_button, "field 'supportButton'", Button.class);
    target.logOutButton = Utils.findRequiredViewAsType(source, R.id.log_out_button, "field 'logOutButton'", Button.class);
  }

  @Override
  public void unbind() {
    // Copying the target into a local variable lets the method null the stored reference first and
    // then still reach the fragment's fields. A later call finds null and throws.
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each reference lets the old view hierarchy be released while the fragment instance
    // itself lives on.
    target.customerInformationView = null;
    target.nameRow = null;
    target.nameLabel = null;
    target.nameText = null;
    target.subscriptionRow = null;
    target.subscriptionLabel = null;
    target.subscriptionText = null;
    target.expirationRow = null;
    target.expirationLabel = null;
    target.expirationText = null;
    target.valueCodeRow = null;
    target.valueCodeLabel = null;
    target.valueCodeText = null;
    target.gatewayRow = null;
    target.gatewayLabel = null;
    target.gatewayText = null;
    target.versionLabel = null;
    target.versionText = null;
    target.buttonView = null;
    target.installationsButton = null;
    target.messageLogButton = null;
    target.registrationButton = null;
    target.reactivateHelpButton = null;
    target.activateValueCodeLoginButton = null;
    target.notificationRecipientsButton = null;
    target.userManualButton = null;
    target.supportButton = null;
    target.logOutButton = null;
  }
}
