/*
 * Lets a user ask for a password reset code by typing either an email address or a value code,
 * then chooses the next screen from the server's reply. A tap on the send button checks the
 * network and the input, classifies the input with Android's email pattern and calls
 * ForgotPasswordService.requestResetCode. The button's listener is detached until the callback
 * runs, so further taps send no extra requests. The callback reads the email and registration flag
 * from the result map and either opens ValidateResetCodeFragment or LoginFragment or shows a
 * toast. The host must be LoginActivity, which provides back handling, toasts and the keyboard.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.network.ForgotPasswordService;
import com.beltarix.sikomliving.network.Service;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.LoginActivity;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class RequestResetCodeFragment extends Fragment implements LoginActivity.OnBackPressedListener {
    private Context context;
    private TextView requestResetCodeText;
    private EditText inputField;
    private Button sendCodeButton;
    private ProgressBar progressBar;
    /**
     * Fixed password stored together with a value code when the user is sent back to log in with
     * that code.
     */
    private static final String VALUE_CODE_LOGIN_PASSWORD = "NotASecret";

    public static final String FRAGMENT_TAG = "REQUEST_RESET_CODE_FRAGMENT";

    /**
     * Makes the toolbar visible, titles it with the translated "reset_password", wires the
     * navigation icon to go back and clears the menu.
     */
    public void setupToolbar(Toolbar toolbar, TextView toolbarTitle, Menu menu, Drawable navigationIcon) {

        toolbar.setVisibility(View.VISIBLE);

        toolbarTitle.setText(TranslationData.t("reset_password"));
        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackClicked();
            }
        });

        menu.clear();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getContext();

        View rootView = inflater.inflate(R.layout.fragment_request_reset_code, container, false);
        requestResetCodeText = rootView.findViewById(R.id.request_reset_code_text);
        inputField = rootView.findViewById(R.id.input_field);
        sendCodeButton = rootView.findViewById(R.id.send_code_button);
        progressBar = rootView.findViewById(R.id.progress_bar);

        // On versions before Lollipop the progress bar is scaled to half its height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            progressBar.setScaleY(0.5f);

        progressBar.getIndeterminateDrawable().mutate().setColorFilter(
                ContextCompat.getColor(context, R.color.text_white),
                PorterDuff.Mode.SRC_IN);

        sendCodeButton.setOnClickListener(sendCodeButtonOnClickListener);

        setViewText();

        return rootView;
    }

    private void setViewText() {
        requestResetCodeText.setText(TranslationData.t("request_reset_code_text"));
        inputField.setHint(TranslationData.t("email_or_value_code"));
        sendCodeButton.setText(TranslationData.t("send_me_a_code"));
    }

    View.OnClickListener sendCodeButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without network the method returns before the listener is detached, so the button
            // stays active.
            if (!((LoginActivity)getActivity()).isNetworkAvailable()) {
                ((LoginActivity)getActivity()).showToast("device_has_no_internet_connection");
                return;
            }

            // Detaching the listener blocks a second request while one is in flight. The
            // empty-input return below and the service callback both attach it again.
            sendCodeButton.setOnClickListener(null);

            String input = inputField.getText().toString();
            if (input.isEmpty()) {
                ((LoginActivity)getActivity()).showToast("please_enter_your_email_or_value_code");
                sendCodeButton.setOnClickListener(sendCodeButtonOnClickListener);
                return;
            }

            // The whole input must match Patterns.EMAIL_ADDRESS. For example, "12345" does not
            // match and is treated as a value code.
            final boolean inputIsEmail = isEmailValid(input);


            progressBar.setVisibility(View.VISIBLE);

            final String email = input;
            ForgotPasswordService forgotPasswordService = new ForgotPasswordService(new Service.ServiceDelegate() {
                @Override
                public void handleCompletion(Map<String, Object> result, String error) {
                    // The button and progress bar are reset before the getActivity check, so they
                    // recover even when the fragment has detached. When result is null, this reset
                    // is all that happens.
                    sendCodeButton.setOnClickListener(sendCodeButtonOnClickListener);
                    progressBar.setVisibility(View.GONE);

                    if (getActivity() == null)
                        return;

                    if (result != null) {
                        Iterator it = result.entrySet().iterator();
                        boolean isValueCodeRegistered = false;
                        String emailFromServer = null;

                        // Only the "email" and "is_value_code_registered" keys with non-null
                        // values are read. Boolean.valueOf yields true only for "true" in any
                        // letter case. it.remove() empties the map as it is read.
                        while (it.hasNext()) {
                            Map.Entry pair = (Map.Entry)it.next();
                            Object key = pair.getKey();
                            Object value = pair.getValue();
                            if (value != null) {
                                switch (key.toString()) {
                                    case "email":
                                        emailFromServer = value.toString();
                                        break;
                                    case "is_value_code_registered":
                                        isValueCodeRegistered = Boolean.valueOf(value.toString());
                                        break;
                                }
                            }
                            it.remove();
                        }

                        // For an email, the typed address is passed as both the first and second
                        // arguments with no value code, and the keyboard is hidden before
                        // navigating.
                        if (inputIsEmail) {
                            ValidateResetCodeFragment fragment = new ValidateResetCodeFragment();
                            fragment.setEmailAndValueCode(email, email, null);
                            ((LoginActivity)getActivity()).hideKeyboard(inputField);
                            Navigator.replaceFragment(getActivity().getSupportFragmentManager(), fragment, "VALIDATE_RESET_CODE_FRAGMENT", Navigator.Animation.SLIDE, 0);
                        } else {
                            // A registered value code with an email on file goes on to validation
                            // using the server's email and the typed code.
                            if (isValueCodeRegistered) {
                                if (emailFromServer != null) {
                                    ValidateResetCodeFragment fragment = new ValidateResetCodeFragment();
                                    fragment.setEmailAndValueCode(null, emailFromServer, email);
                                    Navigator.replaceFragment(getActivity().getSupportFragmentManager(), fragment, "VALIDATE_RESET_CODE_FRAGMENT", Navigator.Animation.SLIDE, 0);
                                } else {
                                    ((LoginActivity) getActivity()).showToast("cannot_reset_password_use_value_code_for_login");
                                    // A registered value code with no email cannot be reset.
                                    // Stored user data is replaced with the code, the fixed
                                    // password and a true flag, and the login screen opens.
                                    AppPrefs.deleteUserInformation();
                                    AppPrefs.setUserInformation(email, VALUE_CODE_LOGIN_PASSWORD, true);
                                    Navigator.replaceFragment(getActivity().getSupportFragmentManager(), new LoginFragment(), "LOGIN_FRAGMENT", Navigator.Animation.SLIDE, 0);
                                }
                            } else {
                                ((LoginActivity) getActivity()).showToast("invalid_email_or_value_code");
                            }
                        }
                    }
                }
            });

            forgotPasswordService.requestResetCode(input);
        }
    };

    /**
     * Returns true only if the entire value matches Android's built-in email address pattern.
     */
    private boolean isEmailValid(String value) {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        return emailPattern.matcher(value).matches();
    }

    @Override
    public void handleBackClicked() {
        Navigator.goBack(getFragmentManager());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registers this fragment as LoginActivity's back handler once the view exists. The cast
        // requires the host to be LoginActivity.
        super.onViewCreated(view, savedInstanceState);
        ((LoginActivity)getActivity()).setOnBackPressedListener(this);
    }
}
