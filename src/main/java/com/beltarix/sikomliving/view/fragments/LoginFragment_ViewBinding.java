/*
 * Binds the login screen's view fields on a LoginFragment to views found in an inflated layout,
 * and later releases them. The constructor looks up each required view by its id and writes it
 * straight into the fragment's package-private field, casting where the field has a concrete
 * widget type. unbind detaches the fragment and nulls every field it set, so binding and unbinding
 * must happen once each, in that order.
 */
package com.beltarix.sikomliving.view.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are written; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // The quoted field description is what the lookup reports in its error when the id is absent
    // from the layout or the view has a different type.
    target.loginBackground = Utils.findRequiredViewAsType(source, R.id.login_background, "field 'loginBackground'", RelativeLayout.class);
    target.appVersionText = Utils.findRequiredViewAsType(source, R.id.app_version_text, "field 'appVersionText'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.centerView = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'centerView'", LinearLayout.class);
    // This field is declared as a plain View, so the lookup needs no type to cast to.
    target.invisibleView = Utils.findRequiredView(source, R.id.invisible_view, "field 'invisibleView'");
    target.emailText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'emailText'", EditText.class);
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.password_text, "field 'passwordText'", EditText.class);
    target.valueCodeText = Utils.findRequiredViewAsType(source, R.id.value_code_text, "field 'valueCodeText'", EditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    target.loginTypeButton = Utils.findRequiredViewAsType(source, R.id.login_type_button, "field 'loginTypeButton'", Button.class);
    target.infoButton = Utils.findRequiredViewAsType(source, R.id.info_button, "field 'infoButton'", Button.class);
    target.forgotCredentialsButton = Utils.findRequiredViewAsType(source, R.id.forgot_credentials_button, "field 'forgotCredentialsButton'", Button.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local before the field is cleared so the view fields below can still be reset.
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view hierarchy once its view
    // is gone.
    target.loginBackground = null;
    target.appVersionText = null;
    target.logo = null;
    target.centerView = null;
    target.invisibleView = null;
    target.emailText = null;
    target.passwordText = null;
    target.valueCodeText = null;
    target.loginButton = null;
    target.progressBar = null;
    target.bottomView = null;
    target.loginTypeButton = null;
    target.infoButton = null;
    target.forgotCredentialsButton = null;
    target.loadingView = null;
  }
}
