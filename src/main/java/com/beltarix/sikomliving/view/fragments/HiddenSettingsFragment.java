/*
 * Lets the user pick backend endpoints for two services, bpapi and SAM, and toggle a borderlands
 * mode flag, all stored in AppPrefs. initUI first preselects the radio buttons from the stored
 * values and then installs listeners that save preset endpoints immediately. Choosing custom only
 * sets a flag and stores the production endpoint for now. The typed subdomain is turned into a
 * full endpoint and saved in handleBackClicked. The host must be LoginActivity, which delivers the
 * back press to this fragment.
 */
package com.beltarix.sikomliving.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.utils.Navigator;
import com.beltarix.sikomliving.view.activities.LoginActivity;

public class HiddenSettingsFragment extends Fragment implements LoginActivity.OnBackPressedListener {

    public static final String FRAGMENT_TAG = "HIDDEN_SETTINGS_FRAGMENT";

    @BindView(R.id.bpapi_endpoint_selection_text)
    TextView bpapiEndpointSelectionText;

    @BindView(R.id.radio_group)
    RadioGroup radioGroupBpapi;

    @BindView(R.id.server_production)
    RadioButton serverProduction;

    @BindView(R.id.server_test)
    RadioButton serverTest;

    @BindView(R.id.server_test_01)
    RadioButton serverTest01;

    @BindView(R.id.server_test_02)
    RadioButton serverTest02;

    @BindView(R.id.server_custom)
    RadioButton serverCustom;

    @BindView(R.id.custom_url_edit_text)
    EditText customUrlEditText;

    @BindView(R.id.sam_endpoint_selection_text)
    TextView samEndpointSelectionText;

    @BindView(R.id.radio_group_sam)
    RadioGroup radioGroupSam;

    @BindView(R.id.server_production_sam)
    RadioButton serverProductionSam;

    @BindView(R.id.server_test_sam)
    RadioButton serverTestSam;

    @BindView(R.id.server_custom_sam)
    RadioButton serverCustomSam;

    @BindView(R.id.custom_url_edit_text_sam)
    EditText customUrlEditTextSam;

    @BindView(R.id.borderlands_mode_text)
    TextView borderlandsModeText;

    @BindView(R.id.borderlands_mode_switch)
    SwitchCompat borderlandsModeSwitch;

    /**
     * True while the matching custom radio button is selected; handleBackClicked reads these to
     * decide whether to save the typed subdomain.
     */
    private boolean useCustomBpapiEndpoint = false;
    private boolean useCustomSamEndpoint = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hidden_settings, container, false);
        // Views must be bound before initUI touches them.
        ButterKnife.bind(this, view);

        // Set values on UI components
        initUI();

        return view;
    }

    /**
     * Preselection runs before the listeners are attached, so the check() calls do not fire them
     * and rewrite the stored endpoints.
     */
    private void initUI() {

        // Bpapi Endpoint

        switch (AppPrefs.getBpapiEndpoint()) {
            case "https://api.hub-service.example/":
                radioGroupBpapi.check(R.id.server_production);
                break;
            case "https://api-test.hub-service.example/":
                radioGroupBpapi.check(R.id.server_test);
                break;
            case "https://api-test-01.hub-service.example/":
                radioGroupBpapi.check(R.id.server_test_01);
                break;
            case "https://api-test-02.hub-service.example/":
                radioGroupBpapi.check(R.id.server_test_02);
                break;
            // Any stored endpoint that is not one of the four presets counts as custom. The edit
            // text receives the subdomain extracted by customSubdomain, or empty text when the
            // stored value is not of the prefix-subdomain-suffix form.
            default:
                useCustomBpapiEndpoint = true;
                radioGroupBpapi.check(R.id.server_custom);
                customUrlEditText.setText(customSubdomain(AppPrefs.getBpapiEndpoint(), "https://api-test-", ".hub-service.example/"));
                break;
        }

        radioGroupBpapi.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            String endpoint;

            // Cleared on every change, so moving away from custom cancels the pending custom save.
            useCustomBpapiEndpoint = false;

            switch (checkedId) {
                case R.id.server_production:
                    endpoint = "https://api.hub-service.example/";
                    break;
                case R.id.server_test:
                    endpoint = "https://api-test.hub-service.example/";
                    break;
                case R.id.server_test_01:
                    endpoint = "https://api-test-01.hub-service.example/";
                    break;
                case R.id.server_test_02:
                    endpoint = "https://api-test-02.hub-service.example/";
                    break;
                // The production endpoint is stored provisionally; while the flag stays set,
                // handleBackClicked replaces it with the typed endpoint.
                default:
                    useCustomBpapiEndpoint = true;
                    endpoint = "https://api.hub-service.example/";
                    break;
            }

            AppPrefs.setBpapiEndpoint(endpoint);
        });

        // SAM endpoint

        switch (AppPrefs.getSamEndpoint()) {
            case "https://account.home-portal.example/":
                radioGroupSam.check(R.id.server_production_sam);
                break;
            case "https://account-test.home-portal.example/":
                radioGroupSam.check(R.id.server_test_sam);
                break;
            default:
                useCustomSamEndpoint = true;
                radioGroupSam.check(R.id.server_custom_sam);
                customUrlEditTextSam.setText(customSubdomain(AppPrefs.getSamEndpoint(), "https://account-test-", ".home-portal.example/"));
                break;
        }

        // Same scheme as bpapi, with two presets and a custom option that also stores production
        // until back is pressed.
        radioGroupSam.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            String endpoint;

            useCustomSamEndpoint = false;

            switch (checkedId) {
                case R.id.server_production_sam:
                    endpoint = "https://account.home-portal.example/";
                    break;
                case R.id.server_test_sam:
                    endpoint = "https://account-test.home-portal.example/";
                    break;
                default:
                    useCustomSamEndpoint = true;
                    endpoint = "https://account.home-portal.example/";
                    break;
            }

            AppPrefs.setSamEndpoint(endpoint);
        });

        borderlandsModeSwitch.setChecked(AppPrefs.getBorderlandsMode());
        // Unlike the custom endpoints, the flag is saved on every toggle.
        borderlandsModeSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            AppPrefs.setBorderlandsMode(isChecked);
        });
    }

    /**
     * Returns the text between prefix and suffix, or empty text when the endpoint lacks either.
     * The length check returns empty when prefix and suffix would overlap, where substring would
     * otherwise throw. Example: a 17-character prefix, "dev" and a 21-character suffix make 41
     * characters, and substring(17, 20) yields "dev".
     */
    private static String customSubdomain(String endpoint, String prefix, String suffix) {
        if (endpoint.startsWith(prefix) && endpoint.endsWith(suffix)
                && endpoint.length() >= prefix.length() + suffix.length()) {
            return endpoint.substring(prefix.length(), endpoint.length() - suffix.length());
        }
        return "";
    }

    @Override
    public void handleBackClicked() {
        // The endpoint is built from the fixed test prefix, the typed text unchanged and the fixed
        // suffix. Empty text gives prefix directly followed by suffix.
        if (useCustomBpapiEndpoint) {
            AppPrefs.setBpapiEndpoint("https://api-test-" + customUrlEditText.getText().toString() + ".hub-service.example/");
        }

        if (useCustomSamEndpoint) {
            AppPrefs.setSamEndpoint("https://account-test-" + customUrlEditTextSam.getText().toString() + ".home-portal.example/");
        }

        // Navigation happens after both custom endpoints are saved.
        Navigator.goBack(getFragmentManager());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast requires LoginActivity as host, or a ClassCastException is thrown.
        super.onViewCreated(view, savedInstanceState);
        ((LoginActivity) getActivity()).setOnBackPressedListener(this);
    }
}
