/*
 * Runs the three server calls of a password reset: request a code for an email, check a code, and
 * set a new password with a code. Each call builds a "ResetPassword/" path from encoded segments
 * and sends it as an authenticated GET without the status check. It then hands the reply to
 * parseResponse, which picks the step's object out of Data.bpapi_result. The chosen fields are
 * copied into a map and passed to the inherited onCompletion. A transport error is passed through
 * unchanged, and a reply without the expected object becomes "Invalid response".
 */
package com.beltarix.sikomliving.network;

import com.beltarix.sikomliving.bpapi.BPAPI;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordService extends Service {

    /**
     * Selects which step object parseResponse reads from the reply.
     */
    private enum PasswordCallType {
        REQUEST_CODE, VALIDATE_CODE, SET_PASSWORD
    }

    public ForgotPasswordService(ServiceDelegate delegate) {
        super(delegate);
    }

    public void requestResetCode(final String email) {
        // Example path: for an email E, encoded by BPAPI.encode, the request is
        // "ResetPassword/E/null/v2/", with the literal text "null" where the later calls put the
        // code.
        String args = BPAPI.encode(email) + "/null/";
        APIClient.getInstance().doRequest("ResetPassword/" + args + "v2/", new APIClient.APIClientDelegate() {
            @Override
            public void onCompletion(JSONObject bpapiData, String error, String bpapiStatus) {
                if(error != null) {
                    ForgotPasswordService.this.onCompletion(null, error);
                    return;
                }
                JSONObject data = parseResponse(bpapiData, PasswordCallType.REQUEST_CODE);
                HashMap<String, Object> result = new HashMap<>();
                if(data != null) {
                    // optString with a null fallback puts null into the map when a key is missing,
                    // instead of failing.
                    result.put("is_value_code_registered", data.optString("is_value_code_registered", null));
                    result.put("email", data.optString("email", null));
                    ForgotPasswordService.this.onCompletion(result, null);
                } else {
                    ForgotPasswordService.this.onCompletion(null, "Invalid response");
                }
            }
        }, true);
    }

    public void validateResetCode(final String email, String resetCode) {
        String args = BPAPI.encode(email) + "/" + BPAPI.encode(resetCode) + "/";
        // The email appears twice, once before "v2/" and once after it. For example, email E and
        // code C give "ResetPassword/E/C/v2/E/", with each segment encoded.
        APIClient.getInstance().doRequest("ResetPassword/" + args + "v2/" + BPAPI.encode(email) + "/",
                new APIClient.APIClientDelegate() {
            @Override
            public void onCompletion(JSONObject bpapiData, String error, String bpapiStatus) {
                if(error != null) {
                    ForgotPasswordService.this.onCompletion(null, error);
                    return;
                }
                JSONObject data = parseResponse(bpapiData, PasswordCallType.VALIDATE_CODE);
                HashMap<String, Object> result = new HashMap<>();
                if(data != null) {
                    // Each flag defaults to false when absent, so a caller cannot tell a missing
                    // flag from a false one.
                    result.put("can_reset_password", data.optBoolean("can_reset_password", false));
                    result.put("wrong_execute_id", data.optBoolean("wrong_execute_id", false));
                    result.put("execute_id_expired", data.optBoolean("execute_id_expired", false));
                    result.put("execute_id_used", data.optBoolean("execute_id_used", false));
                    ForgotPasswordService.this.onCompletion(result, null);
                } else {
                    ForgotPasswordService.this.onCompletion(null, "Invalid response");
                }
            }
        }, true);
    }

    public void setPassword(final String email, String resetCode, String password) {
        String args = BPAPI.encode(email) + "/" + BPAPI.encode(resetCode) + "/";
        // The same path as validateResetCode, with the encoded new password appended as the last
        // segment.
        APIClient.getInstance().doRequest("ResetPassword/" + args + "v2/" + BPAPI.encode(email) + "/" + BPAPI.encode(password) + "/",
                new APIClient.APIClientDelegate() {
            @Override
            public void onCompletion(JSONObject bpapiData, String error, String bpapiStatus) {
                if(error != null) {
                    ForgotPasswordService.this.onCompletion(null, error);
                    return;
                }
                JSONObject data = parseResponse(bpapiData, PasswordCallType.SET_PASSWORD);
                HashMap<String, Object> result = new HashMap<>();
                if(data != null) {
                    // Only "success" is read; a missing key reads as false.
                    result.put("success", data.optBoolean("success", false));
                    ForgotPasswordService.this.onCompletion(result, null);
                } else {
                    ForgotPasswordService.this.onCompletion(null, "Invalid response");
                }
            }
        }, true);
    }

    /**
     * Returns null when any level is missing, which each caller turns into "Invalid response".
     * bpapiData is non-null here because callers return early on an error, and APIClient supplies
     * a parsed object whenever error is null.
     */
    private JSONObject parseResponse(JSONObject bpapiData, PasswordCallType passwordCallType) {
        try {
            bpapiData = bpapiData.getJSONObject("Data").getJSONObject("bpapi_result");
            if(passwordCallType == PasswordCallType.REQUEST_CODE)
                return bpapiData.getJSONObject("reset_password_step_1");
            else if(passwordCallType == PasswordCallType.VALIDATE_CODE)
                return bpapiData.getJSONObject("reset_password_step_2b");
            else if(passwordCallType == PasswordCallType.SET_PASSWORD)
                return bpapiData.getJSONObject("reset_password_step_3");
        } catch(JSONException e) {
            e.printStackTrace();
            return null;
        }
        // Reached only when passwordCallType is null, since each enum value returns above.
        return null;
    }

}
