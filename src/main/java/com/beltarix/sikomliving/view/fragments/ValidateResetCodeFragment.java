/*
 * Shows the screen where the user types the six-digit code sent after a password-reset request,
 * and checks it with the server before moving on. setEmailAndValueCode must be called before the
 * view is created, because setViewText shows displayEmail and the click handler picks valueCode or
 * actualEmail as the identifier. Tapping continue checks connectivity, builds a
 * ForgotPasswordService with a completion callback, checks the code format locally, and only then
 * calls validateResetCode. The callback reads four flags from the response and either opens
 * SetPasswordFragment or shows a toast, while back presses reach handleBackClicked through the
 * LoginActivity listener registered in onViewCreated.
 */
package com.beltarix.sikomliving.view.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.network.ForgotPasswordService;
import com.beltarix.sikomliving.network.Service;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.LoginActivity;

import java.util.Iterator;
import java.util.Map;

public class ValidateResetCodeFragment extends Fragment implements LoginActivity.OnBackPressedListener{
    public static final String FRAGMENT_TAG = "VALIDATE_RESET_CODE_FRAGMENT";

    // Views
    private TextView upperInformationText;
    private TextView lowerInformationText;
    private TextView titleEmail;
    private TextView noEmailText;
    private EditText codeInput;
    private Button continueButton;
    private ProgressBar progressBar;

    // Services
    private ForgotPasswordService forgotPasswordService;

    // Data
    private String actualEmail;
    private String displayEmail;
    private String valueCode;
    private Context context;

    /**
     * Stores the identifiers. Later steps use actualEmail only when valueCode is null and
     * actualEmail is not; in every other case valueCode is sent, even when it is null.
     */
    public void setEmailAndValueCode(String email, String displayEmail, String valueCode){
        actualEmail = email;
        this.displayEmail = displayEmail;
        this.valueCode = valueCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_validate_reset_code, container, false);

        // Initialize views
        upperInformationText = view.findViewById(R.id.upper_information_text);
        lowerInformationText = view.findViewById(R.id.lower_information_text);
        titleEmail = view.findViewById(R.id.title_email);
        noEmailText = view.findViewById(R.id.no_email_text);
        codeInput = view.findViewById(R.id.specify_code_edit_text);
        continueButton = view.findViewById(R.id.continue_button);

        progressBar = view.findViewById(R.id.progress_bar);

        // Halve the height on pre-Lollipop devices
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            progressBar.setScaleY(0.5f);
        }

        // Change color to white
        Drawable progressDrawable = progressBar.getIndeterminateDrawable().mutate();
        // SRC_IN keeps the spinner's shape and alpha but replaces its color with text_white.
        progressDrawable.setColorFilter(ContextCompat.getColor(context, R.color.text_white), PorterDuff.Mode.SRC_IN);

        // Both calls read the view fields found above, so they must stay after the findViewById
        // lookups.
        setViewText();
        setOnClickListeners();

        return view;
    }

    private void setViewText(){
        upperInformationText.setText(TranslationData.t("check_the_inbox_of"));
        titleEmail.setText(displayEmail);
        lowerInformationText.setText(TranslationData.t("and_enter_the_6_digit_code_below"));
        noEmailText.setText(TranslationData.t("did_not_receive_an_email_go_back_and_try_again_with_a_different_email_or_value_code"));
        codeInput.setHint(TranslationData.t("code"));
        continueButton.setText(TranslationData.t("continue"));
    }

    private void setOnClickListeners(){
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the handler returns before the service is built or the
                // progress bar is shown.
                if(!((LoginActivity)getActivity()).isNetworkAvailable()){
                    ((LoginActivity)getActivity()).showToast("device_has_no_internet_connection");
                    return;
                }

                // The raw text is used as typed, with no trimming, so a leading or trailing space
                // makes the format check below fail.
                final String executeId = codeInput.getText().toString();

                // A new service is built on every tap and replaces the field; it is only used
                // further down when the code passes the format check.
                forgotPasswordService = new ForgotPasswordService(new Service.ServiceDelegate() {
                    @Override
                    public void handleCompletion(Map<String, Object> responseMap, String errorMessage) {
                        // Runs first on every completion, so the spinner is hidden even when
                        // responseMap is null, in which case nothing else happens.
                        progressBar.setVisibility(View.GONE);

                        // A null activity means the fragment is no longer attached; returning here
                        // keeps the LoginActivity casts below from failing.
                        if (getActivity() == null)
                            return;

                        if(responseMap != null){
                            boolean canResetPassword = false;
                            // wrongExecuteId starts true, so a response with no usable flags and
                            // no true can_reset_password ends in the incorrect_code toast.
                            boolean wrongExecuteId = true;
                            boolean executeIdExpired = false;
                            boolean executeIdUsed = false;

                            Iterator<Map.Entry<String, Object>> iterator = responseMap.entrySet().iterator();
                            while (iterator.hasNext()){
                                Map.Entry<String, Object> entry = iterator.next();
                                Object key = entry.getKey();
                                Object value = entry.getValue();

                                // Entries with null values are skipped and keep their defaults;
                                // keys other than the four below are ignored.
                                if( value != null){
                                    switch ( key.toString()){
                                        case "can_reset_password":
                                            // Boolean.valueOf yields true only for the text "true"
                                            // in any letter case; values such as "1" or "yes"
                                            // count as false.
                                            canResetPassword = Boolean.valueOf(value.toString());
                                            break;
                                        case "wrong_execute_id":
                                            wrongExecuteId = Boolean.valueOf(value.toString());
                                            break;
                                        case "execute_id_expired":
                                            executeIdExpired = Boolean.valueOf(value.toString());
                                            break;
                                        case "execute_id_used":
                                            executeIdUsed = Boolean.valueOf(value.toString());
                                            break;
                                    }
                                }

                                // Each entry is removed after it is read, so the caller's
                                // responseMap is empty once this loop ends.
                                iterator.remove();
                            }

                            // A true can_reset_password takes precedence over every other flag in
                            // the response.
                            if(canResetPassword){
                                // Everything is fine, send to next view
                                SetPasswordFragment fragment = new SetPasswordFragment();

                                // Uses the same identifier rule as the request below, so the next
                                // screen receives the identifier that was just validated together
                                // with the code.
                                if(valueCode == null && actualEmail != null){
                                    fragment.setEmailOrValueCodeAndExecuteId(actualEmail, executeId);
                                }else {
                                    fragment.setEmailOrValueCodeAndExecuteId(valueCode, executeId);
                                }

                                ((LoginActivity)getActivity()).hideKeyboard(codeInput);

                                Navigator.replaceFragment(getActivity().getSupportFragmentManager(), fragment, "SET_PASSWORD_FRAGMENT");
                            }else {
                                // Checked in this order: wrong, then expired, then used. Expired
                                // and used show the same code_expired message; for example
                                // wrong=false, expired=false, used=true gives code_expired.
                                if(wrongExecuteId){
                                    ((LoginActivity)getActivity()).showToast("incorrect_code");
                                }else if(executeIdExpired){
                                    ((LoginActivity)getActivity()).showToast("code_expired");
                                }else if(executeIdUsed){
                                    ((LoginActivity)getActivity()).showToast("code_expired");
                                }else {
                                    ((LoginActivity)getActivity()).showToast("incorrect_code");
                                }
                            }
                        }
                    }
                });

                // A badly formatted code shows wrong_format without any request, and the spinner
                // stays hidden.
                if( isExecuteIdCorrectFormat(executeId) ){
                    // The spinner is shown only when a request is actually made; the callback
                    // hides it again.
                    progressBar.setVisibility(View.VISIBLE);

                    if(valueCode == null && actualEmail != null){
                        forgotPasswordService.validateResetCode(actualEmail, executeId);
                    }else {
                        forgotPasswordService.validateResetCode(valueCode, executeId);
                    }
                }else {
                    ((LoginActivity)getActivity()).showToast("wrong_format");
                }
            }
        });
    }

    private boolean isExecuteIdCorrectFormat(String executeId){
        // matches must cover the whole string, so exactly six ASCII digits pass: "123456" passes,
        // while "12345", "1234567" and "12 345" do not.
        return executeId.matches("[0-9]{6}");
    }

    @Override
    public void handleBackClicked() {
        // Called by LoginActivity once onViewCreated has registered this fragment as its back
        // listener.
        Navigator.goBack(getFragmentManager());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast below requires the host to be a LoginActivity.
        super.onViewCreated(view, savedInstanceState);
        ((LoginActivity)getActivity()).setOnBackPressedListener(this);
    }
}
