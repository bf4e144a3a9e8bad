/*
 * Collects a new password twice and submits it through ForgotPasswordService, together with an
 * email or value code and an execute id that were set beforehand. The save button checks network,
 * emptiness and matching in that order and shows a toast for the first failure. The password that
 * is sent and stored is the typed text with "!!!" appended. A response whose "success" entry
 * parses as true clears stored user details and stores the new login again when the identifier is
 * an email. It then locks the button in a done state and replaces this screen with LoginFragment;
 * any other response shows a failure toast.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class SetPasswordFragment extends Fragment implements LoginActivity.OnBackPressedListener {
    public final static String FRAGMENT_TAG = "SET_PASSWORD_FRAGMENT";
    private final static String VALUE_CODE_LOGIN_PASSWORD = "YOUR_VALUE_CODE_LOGIN_PASSWORD";
    private final static String NON_VALUE_CODE_LOGIN_PASSWORD_SUFFIX = "!!!";

    private Context context;
    private EditText passwordInput;
    private EditText passwordRepeatInput;
    private TextView titleText;
    private Button saveButton;
    private ProgressBar progressBar;

    /**
     * These are set only through setEmailOrValueCodeAndExecuteId, which must be called before save
     * is pressed, since both values go straight into the service call.
     */
    private String emailOrValueCode;
    private String executeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        View view = inflater.inflate(R.layout.fragment_set_password, container, false);

        titleText = view.findViewById(R.id.title_text);
        passwordInput = view.findViewById(R.id.password_input);
        passwordRepeatInput = view.findViewById(R.id.password_repeat_input);
        saveButton = view.findViewById(R.id.save_button);
        progressBar = view.findViewById(R.id.progress_bar);

        // Below Lollipop the bar is halved in height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setScaleY(0.5f);
        }
        // mutate() gives this bar its own drawable state, so the white tint does not spread to
        // other bars sharing the same drawable.
        progressBar.getIndeterminateDrawable().mutate().setColorFilter(ContextCompat.getColor(context, R.color.text_white), PorterDuff.Mode.SRC_IN);

        setViewText();
        setOnClickListeners();

        return view;
    }

    private void setViewText() {
        titleText.setText(TranslationData.t("input_your_desired_password"));
        passwordInput.setHint(TranslationData.t("new_password"));
        passwordRepeatInput.setHint(TranslationData.t("repeat_new_password"));
        saveButton.setText(TranslationData.t("save"));
    }

    private void setOnClickListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order, so with no network the user sees only the
                // connection toast even if the fields are also empty or different.
                if (!((LoginActivity)getActivity()).isNetworkAvailable()) {
                    ((LoginActivity)getActivity()).showToast("device_has_no_internet_connection");
                }
                else if (passwordEmpty()) {
                    ((LoginActivity)getActivity()).showToast("password_cannot_be_empty");
                }
                else if (!matchingPasswords()) {
                    ((LoginActivity)getActivity()).showToast("passwords_must_match");
                }
                else if (matchingPasswords() && !passwordEmpty()) {
                    String password = passwordInput.getText().toString();
                    // Typing abc, for example, sends and stores abc!!!.
                    String encryptedPassword = password + NON_VALUE_CODE_LOGIN_PASSWORD_SUFFIX;

                    ForgotPasswordService forgotPasswordService = new ForgotPasswordService(new Service.ServiceDelegate() {
                        @Override
                        public void handleCompletion(Map<String, Object> response, String err) {
                            // The spinner is hidden before the detached-activity check, so it
                            // stops even when the result arrives after the user has left.
                            progressBar.setVisibility(View.GONE);

                            if (getActivity() == null)
                                return;

                            // A null response shows nothing beyond the hidden spinner; err is not
                            // read.
                            if (response != null) {
                                boolean success = false;

                                // Create iterator on the Map
                                for (Iterator<Map.Entry<String, Object>> iterator = response.entrySet().iterator(); iterator.hasNext();) {
                                    Map.Entry<String, Object> entry = iterator.next();
                                    Object keyName = entry.getKey();
                                    Object value = entry.getValue();

                                    // Parse values
                                    if (value != null) {
                                        switch (keyName.toString()) {
                                            case "success":
                                                // Boolean.valueOf yields true only for the text true
                                                // in any letter case, so values like 1 or yes count
                                                // as failure.
                                                success = Boolean.valueOf(value.toString());
                                                break;

                                            default:
                                                break;
                                        }
                                    }

                                    // Each entry is removed after reading, so the response map is
                                    // empty once the loop ends.
                                    iterator.remove();
                                }

                                if (success) {
                                    ((LoginActivity)getActivity()).hideKeyboard(passwordInput);
                                    ((LoginActivity)getActivity()).hideKeyboard(passwordRepeatInput);
                                    // Stored login details are cleared first and written back only
                                    // when the identifier matches Android's email pattern, so a
                                    // value code login ends up with nothing stored.
                                    AppPrefs.deleteUserInformation();
                                    if (isEmailValid(emailOrValueCode)) {
                                        AppPrefs.setUserInformation(emailOrValueCode, encryptedPassword, true);
                                    }

                                    saveButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_done));
                                    saveButton.setText(TranslationData.t("password_saved"));
                                    // Removing the listener stops a second submission after
                                    // success.
                                    saveButton.setOnClickListener(null);

                                    LoginFragment loginFragment = new LoginFragment();
                                    Navigator.replaceFragment(getActivity().getSupportFragmentManager(), loginFragment, "LOGIN_FRAGMENT", Navigator.Animation.FADE, 2000);
                                }
                                else {
                                    ((LoginActivity)getActivity()).showToast("password_change_failed");
                                }
                            }
                        }
                    });
                    forgotPasswordService.setPassword(emailOrValueCode, executeId, encryptedPassword);
                    // The spinner is shown once the request has been started, and the delegate
                    // hides it again on completion.
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private boolean matchingPasswords() {
        // Two empty fields match, which is why emptiness is checked separately before this.
        return passwordInput.getText().toString().equals(passwordRepeatInput.getText().toString());
    }

    private boolean passwordEmpty() {
        return passwordInput.getText().toString().isEmpty();
    }

    private boolean isEmailValid(String username) {
        return Patterns.EMAIL_ADDRESS.matcher(username).matches();
    }

    public void setEmailOrValueCodeAndExecuteId(String emailOrValueCode, String executeId) {
        this.emailOrValueCode = emailOrValueCode;
        this.executeId = executeId;
    }

    @Override
    public void handleBackClicked() {
        // Going back only pops the fragment; nothing is saved or sent.
        Navigator.goBack(getFragmentManager());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be a LoginActivity; the click handler relies on the same cast.
        LoginActivity activity = (LoginActivity)getActivity();
        activity.setOnBackPressedListener(this);
    }
}
