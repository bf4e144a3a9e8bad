/*
 * Shows the page at the SAM endpoint in a WebView with JavaScript on. onCreate builds the URL from
 * the endpoint, the customer's preferred language, a value code taken from the intent or the
 * current gateway, and a renew-subscription flag. An info overlay stays visible on each visit
 * until the user ticks its "do not show again" box. Links starting with a fixed set of prefixes
 * open outside the WebView, and a failed main-frame load closes the page. Leaving by back or by
 * the close button asks for confirmation, and onPause records that the user is returning from this
 * page.
 */
package com.beltarix.sikomliving.view.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppData;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.Property;
import com.beltarix.sikomliving.data.models.entity.Customer;
import com.beltarix.sikomliving.network.ErrorSender;

public class WebPageActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 1;
    /**
     * Intent extra keys read in onCreate: a String value code and a boolean renew flag.
     */
    public static final String SELECTED_VALUE_CODE = "SELECTED_VALUE_CODE";
    public static final String SHOULD_RENEW_SUBSCRIPTION = "SHOULD_RENEW_SUBSCRIPTION";

    /**
     * Built once when the class is initialised, so the endpoint prefix is the one stored at that
     * moment; later endpoint changes are not seen here.
     */
    private static final String[] allowedUrlPrefixesForExternalLoading = {
            AppPrefs.getBpapiEndpoint() + "pdf",
            "https://apitest.vipps.no",
            "https://api.vipps.no"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        String urlSam = AppPrefs.getSamEndpoint();
        Customer customer = AppData.getInstance().getCustomer();

        // Without a customer the page cannot be built. The error is reported and a toast shown,
        // and super.onBackPressed leaves without the confirmation dialog; the return skips all
        // further setup.
        if (customer == null) {
            ErrorSender.sendError("WebPageActivity", " Customer object was null when trying to open SAM. " +
                    "If the customer has multiple gateways, make sure that the old customer object has been deleted for the newly added gateway.");
            showToast("error_toast_web_page_activity", Toast.LENGTH_LONG, null);
            super.onBackPressed();
            return;
        }

        Property langProperty = customer.getProperty("preferred_language");
        if (langProperty != null) {
            // The language parameter opens the query with "?". The later parameters are
            // appended with "&" when a query already exists, else with "?", e.g.
            // endpoint?language=<lang>&valueCode=<code>&shouldRenewSubscription=true.
            urlSam += "?language=" + langProperty.getValue();
        }

        Bundle b = getIntent().getExtras();

        String selectedValueCode;
        String shouldRenewSubscription;

        // With extras, the renew flag always becomes the string "true" or "false", because
        // getBoolean defaults to false. An intent with extras but no renew key therefore still
        // appends shouldRenewSubscription=false. Without extras the parameter is left out
        // entirely.
        if (b != null) {
            selectedValueCode = b.getString(WebPageActivity.SELECTED_VALUE_CODE);
            if (selectedValueCode == null)
                selectedValueCode = AppData.getInstance().getCurrentGateway().getPropertyAsString("value_code");
            shouldRenewSubscription = b.getBoolean(WebPageActivity.SHOULD_RENEW_SUBSCRIPTION) + "";
        } else {
            selectedValueCode = AppData.getInstance().getCurrentGateway().getPropertyAsString("value_code");
            shouldRenewSubscription = null;
        }

        if (selectedValueCode != null)
            urlSam += (urlSam.contains("?") ? "&" : "?") + "valueCode=" + selectedValueCode;

        if (shouldRenewSubscription != null)
            urlSam += (urlSam.contains("?") ? "&" : "?") + "shouldRenewSubscription=" + shouldRenewSubscription;

        // The layout resizes when the soft keyboard opens, so web form fields stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final View infoView = findViewById(R.id.info_view);
        TextView headerText = findViewById(R.id.header_text);
        Button infoButton = findViewById(R.id.info_button);
        CheckBox checkBox = findViewById(R.id.info_checkbox);

        // The overlay stays hidden on later visits only once the checkbox preference has been
        // saved as true.
        infoView.setVisibility(AppPrefs.getAccountManagementPageVisited() ? View.GONE : View.VISIBLE);

        infoButton.setText(TranslationData.t("ok"));
        headerText.setText(TranslationData.t("help_account_management"));
        checkBox.setText(TranslationData.t("do_not_show_again"));
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK hides the overlay for this visit only and saves nothing.
                infoView.setVisibility(View.GONE);
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each tick or untick is saved at once, so unticking before leaving brings the
                // overlay back next time.
                AppPrefs.setAccountManagementPageVisited(b);
            }
        });

        ImageButton imageButton = findViewById(R.id.close_button);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Routed through onBackPressed so the close button also shows the leave
                // confirmation.
                onBackPressed();
            }
        });

        final View busyView = findViewById(R.id.busy_view);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        // mutate() gives this progress bar its own drawable, so the tint does not spread to other
        // users of the same drawable.
        progressBar.getIndeterminateDrawable().mutate().setColorFilter(ContextCompat
                .getColor(WebPageActivity.this, R.color.color_primary), PorterDuff.Mode.SRC_IN);

        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                setProgress(progress * 1000);
                // Reported progress runs 0 to 100, so the busy view is hidden only at 100.
                if (progress > 99) {
                    busyView.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // getDescription requires API 23. A main-frame error shows a toast and closes the
                // page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    Log.e("SL", error.getDescription().toString());
                if (!request.isForMainFrame())
                    return;
                Toast.makeText(WebPageActivity.this, TranslationData.t("error_loading_web_page"), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A matching URL is handed to the system as ACTION_VIEW, and returning true stops
                // the WebView from loading it. Any other URL returns false and loads inside the
                // WebView.
                if (url != null && isAllowedForExternalLoading(url)) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(urlSam);
        // The busy view is shown after loading starts and is hidden by the progress callback at
        // 100.
        busyView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Set on every pause, including when an external link opens another app, not only when the
        // page is closed.
        AppPrefs.setIsReturningFromWebPageActivity(true);
    }

    private boolean isAllowedForExternalLoading(String url) {
        // A plain, case-sensitive prefix match against each allowed entry; the first match allows
        // the URL.
        for (String prefix : allowedUrlPrefixesForExternalLoading)
            if (url.startsWith(prefix))
                return true;
        return false;
    }

    @Override
    public void onBackPressed() {
        // Only the positive button leaves the page, through the superclass back handling. Cancel
        // just dismisses the dialog.
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(TranslationData.t("warning_leaving_account_management_title"))
                .setMessage(TranslationData.t("warning_leaving_account_management_message"))
                .setPositiveButton(TranslationData.t("ok"), (dialog, which) -> {
                    WebPageActivity.super.onBackPressed();
                })
                .setNegativeButton(TranslationData.t("cancel"), (dialog, which) -> {

                })
                .show();
    }

    /**
     * Same toast as LoginActivity's without the extra message: the view argument is replaced by
     * the inflated layout, and nothing shows if no inflater is available.
     */
    public void showToast(String translationKey, int duration, View view) {
        Toast toast = new Toast(this);
        toast.setDuration(duration);
        String inflaterService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater inflater = (LayoutInflater) getSystemService(inflaterService);
        if (inflater != null) {
            view = inflater.inflate(R.layout.toast, null);
            String message = TranslationData.t(translationKey);
            TextView textView = view.findViewById(R.id.toast_text);
            textView.setText(message);
            toast.setView(view);
            toast.show();
        }
    }
}
