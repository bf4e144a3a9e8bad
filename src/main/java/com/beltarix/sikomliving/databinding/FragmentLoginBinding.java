/*
 * Binds the login screen layout to typed fields. The layout is a RelativeLayout root holding
 * email, password and code edit texts, several buttons, a logo, a version text, loading and
 * progress views, two plain views and an included toolbar. inflate builds the view tree and passes
 * its root to bind. bind searches each child ID in order and wraps the toolbar's subtree in its
 * own ToolbarBinding. Every lookup must succeed before an instance exists; otherwise bind throws
 * naming the first missing ID.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltarix.sikomliving.R;

/**
 * Besides direct child views, the holder keeps a nested ToolbarBinding, and loginBackground is the
 * root itself, so loginBackground and getRoot refer to the same object.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final LinearLayout centerView;

  @NonNull
  public final EditText emailText;

  @NonNull
  public final Button forgotCredentialsButton;

  @NonNull
  public final Button infoButton;

  @NonNull
  public final Button installationTypeButton;

  @NonNull
  public final Button installerModeButton;

  /**
   * Typed only as View, so callers get no subclass methods from it without a cast.
   */
  @NonNull
  public final View invisibleView;

  @NonNull
  public final View invisibleView2;

  @NonNull
  public final RelativeLayout loadingView;

  /**
   * Not found by ID: bind assigns the root view to this field.
   */
  @NonNull
  public final RelativeLayout loginBackground;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button loginButtonBluetooth;

  @NonNull
  public final Button loginButtonInstaller;

  @NonNull
  public final Button loginTypeButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EditText passwordText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the nested binding, not a view; bind builds it with ToolbarBinding.bind from the view
   * found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final EditText valueCodeText;

  private FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView appVersionText,
      @NonNull LinearLayout bottomView, @NonNull LinearLayout centerView,
      @NonNull EditText emailText, @NonNull Button forgotCredentialsButton,
      @NonNull Button infoButton, @NonNull Button installationTypeButton,
      @NonNull Button installerModeButton, @NonNull View invisibleView,
      @NonNull View invisibleView2, @NonNull RelativeLayout loadingView,
      @NonNull RelativeLayout loginBackground, @NonNull Button loginButton,
      @NonNull Button loginButtonBluetooth, @NonNull Button loginButtonInstaller,
      @NonNull Button loginTypeButton, @NonNull ImageView logo, @NonNull EditText passwordText,
      @NonNull ProgressBar progressBar, @NonNull ToolbarBinding toolbar,
      @NonNull EditText valueCodeText) {
    this.rootView = rootView;
    this.appVersionText = appVersionText;
    this.bottomView = bottomView;
    this.centerView = centerView;
    this.emailText = emailText;
    this.forgotCredentialsButton = forgotCredentialsButton;
    this.infoButton = infoButton;
    this.installationTypeButton = installationTypeButton;
    this.installerModeButton = installerModeButton;
    this.invisibleView = invisibleView;
    this.invisibleView2 = invisibleView2;
    this.loadingView = loadingView;
    this.loginBackground = loginBackground;
    this.loginButton = loginButton;
    this.loginButtonBluetooth = loginButtonBluetooth;
    this.loginButtonInstaller = loginButtonInstaller;
    this.loginTypeButton = loginTypeButton;
    this.logo = logo;
    this.passwordText = passwordText;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.valueCodeText = valueCodeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept false for inflate so that the layout root comes back; the addView
    // below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order and each writes id first, so a break leaves id on the first
    // ID not found; for example if only password_text is absent, the sixteen lookups before it
    // succeed and id ends as R.id.password_text.
    missingId: {
      id = R.id.app_version_text;
      TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.center_view;
      LinearLayout centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.email_text;
      EditText emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.forgot_credentials_button;
      Button forgotCredentialsButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotCredentialsButton == null) {
        break missingId;
      }

      id = R.id.info_button;
      Button infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.installation_type_button;
      Button installationTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (installationTypeButton == null) {
        break missingId;
      }

      id = R.id.installer_mode_button;
      Button installerModeButton = ViewBindings.findChildViewById(rootView, id);
      if (installerModeButton == null) {
        break missingId;
      }

      id = R.id.invisible_view;
      View invisibleView = ViewBindings.findChildViewById(rootView, id);
      if (invisibleView == null) {
        break missingId;
      }

      id = R.id.invisible_view_2;
      View invisibleView2 = ViewBindings.findChildViewById(rootView, id);
      if (invisibleView2 == null) {
        break missingId;
      }

      id = R.id.loading_view;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root doubles as loginBackground without any search, so it gets no ID check; this cast
      // throws ClassCastException for a non-RelativeLayout root before the remaining lookups run.
      RelativeLayout loginBackground = (RelativeLayout) rootView;

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_button_bluetooth;
      Button loginButtonBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonBluetooth == null) {
        break missingId;
      }

      id = R.id.login_button_installer;
      Button loginButtonInstaller = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonInstaller == null) {
        break missingId;
      }

      id = R.id.login_type_button;
      Button loginTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.password_text;
      EditText passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is found first, then ToolbarBinding.bind binds that subtree;
      // value_code_text is searched only after it returns.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.value_code_text;
      EditText valueCodeText = ViewBindings.findChildViewById(rootView, id);
      if (valueCodeText == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; the first argument and loginBackground are the
      // same root object.
      return new FragmentLoginBinding((RelativeLayout) rootView, appVersionText, bottomView,
          centerView, emailText, forgotCredentialsButton, infoButton, installationTypeButton,
          installerModeButton, invisibleView, invisibleView2, loadingView, loginBackground,
          loginButton, loginButtonBluetooth, loginButtonInstaller, loginTypeButton, logo,
          passwordText, progressBar, binding_toolbar, valueCodeText);
    }
    // Builds the exception message from the resource name of the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
