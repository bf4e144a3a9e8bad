/*
 * Asks the server whether a registration ID is already in use and reports the outcome to an
 * optional listener. verify builds the request URL and hands it to the shared APIClient. In the
 * callback it calls onAlreadyRegistered only when the status reads as already registered; every
 * other outcome reaches onVerifyError with the same translated message.
 */
package com.beltarix.sikomliving.network;

import com.beltarix.sikomliving.bpapi.BPAPI;
import com.beltarix.sikomliving.data.TranslationData;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationIdVerifier {

    public interface RegistrationIdVerifierListener {
        void onVerifyError(String error);
        void onAlreadyRegistered(String accountEmail);
    }

    private static final String LOG_TAG = "com.beltarix.sikomliving.network.RegistrationIdVerifier";

    private RegistrationIdVerifierListener listener;

    /**
     * Returns this, so the listener can be set in the same expression that calls verify.
     */
    public RegistrationIdVerifier setListener(RegistrationIdVerifierListener listener) {
        this.listener = listener;
        return this;
    }

    public void verify(final String registrationId) {
        String url = BPAPI.SubscriptionVerifyRegistrationId(registrationId);
        APIClient.getInstance().doRequest(url, new APIClient.APIClientDelegate() {
            @Override
            public void onCompletion(JSONObject json, String err, String httpErr) {
                if (err!= null) {
                    if (listener != null) listener.onVerifyError(TranslationData.t("invalid_value_code"));
                    return;
                }

                try {
                    JSONObject result = json.getJSONObject("bpapi_result");
                    // The status is read from the top-level response, while the email comes from
                    // the nested bpapi_result object; if either key is missing, an exception is
                    // thrown and control falls through to the error call.
                    String status = json.getString("registration_id_status");

                    if (status != null) {
                        if (status.equals("ok_already_registered")) {
                            String customer_email = result.getString("customer_email");
                            if (listener != null) listener.onAlreadyRegistered(customer_email);
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached for any status other than ok_already_registered, for a null status, and
                // after a parse failure.
                if (listener != null) listener.onVerifyError(TranslationData.t("invalid_value_code"));
            }
        },false,true);
    }
}
