/*
 * Links a charger installation through the Zaptec portal inside a WebView, with a return URL that
 * points at the app's backend endpoint for the gateway named by valueCode. onCreateView checks
 * that a customer is loaded, then setupWebPage configures the WebView and opens the portal page.
 * When a backend page ending in success=true finishes loading, the page body is read as JSON and
 * its bpapi_status is mapped to ZaptecServiceStatus. LinkingSuccess shows a dialog whose dismissal
 * pops the back stack to main. Any other outcome broadcasts the status name locally and does the
 * same pop.
 */
package com.beltarix.sikomliving.view.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.beltarix.sikomliving.App
import com.beltarix.sikomliving.R
import com.beltarix.sikomliving.data.AppData
import com.beltarix.sikomliving.data.AppPrefs
import com.beltarix.sikomliving.data.TranslationData
import com.beltarix.sikomliving.data.models.AuxiliaryEquipment
import com.beltarix.sikomliving.databinding.FragmentPairZaptecChargerBinding
import com.beltarix.sikomliving.network.ErrorSender
import com.beltarix.sikomliving.utils.Navigator
import com.beltarix.sikomliving.view.activities.MainActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * auxiliaryEquipment only supplies the toolbar title, and valueCode becomes a path segment of the
 * backend return URL.
 */
@SuppressLint("SetJavaScriptEnabled")
class PairZaptecChargerFragment(val auxiliaryEquipment: AuxiliaryEquipment, private val valueCode: String) : Fragment(), MainActivity.OnBackPressedListener
{
    companion object
    {
        const val FRAGMENT_TAG = "PAIR_ZAPTEC_CHARGER_FRAGMENT"
    }

    private var _binding: FragmentPairZaptecChargerBinding? = null
    // Valid only between onCreateView and onDestroyView, because the !! throws once _binding has
    // been cleared.
    private val binding get() = _binding!!

    private lateinit var busyView: View
    private lateinit var progressBar: ProgressBar
    private lateinit var webView: WebView

    private val zaptecPortalAccessRequestBaseUrl = "https://portal.zaptec.com/access/request/TEL8"
    // Portal URLs are handed to an external app, and backend URLs stay in this WebView. The
    // endpoint is read once, when the fragment is constructed.
    private val allowedUrlPrefixesForExternalLoading = arrayOf(zaptecPortalAccessRequestBaseUrl, AppPrefs.getBpapiEndpoint())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        _binding = FragmentPairZaptecChargerBinding.inflate(inflater, container, false)

        busyView = binding.busyView
        progressBar = binding.progressBar

        // The overlay stays up until the WebChromeClient reports progress above 99.
        binding.busyView.visibility = View.VISIBLE

        val customer = AppData.getInstance().customer
        
        // Without a customer there is no view to show, so the error is reported, a toast appears,
        // navigation goes back and null is returned before any WebView setup.
        if(customer == null)
        {
            ErrorSender.sendError("PairZaptecChargerFragment", " Customer object was null when trying to open Zaptec authentication page.")
            
            (activity as? MainActivity)?.showToast("error_toast_external_site", Toast.LENGTH_LONG, null)
            handleBackClicked()
            
            return null
        }

        // Resizing the window for the keyboard keeps form fields in the web page visible while
        // typing.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        context?.let { ctx ->
            val colorPrimary = ContextCompat.getColor(ctx, R.color.color_primary)
            // mutate() keeps the tint on this drawable instance, so other users of the same
            // drawable resource are not recoloured.
            progressBar.indeterminateDrawable.mutate().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_IN)
        }

        setupWebPage()

        return binding.root
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // Drops the binding so the view tree is not held after the view is destroyed.
        _binding = null
    }

    // Names must match the backend's bpapi_status strings exactly, because parseStatus uses
    // valueOf, which is case-sensitive.
    enum class ZaptecServiceStatus
    {
        ChargerAlreadyExistsOnAnotherGateway,
        ChargerAlreadyExistsOnCurrentGateway,
        ChargerCreatedSuccessfully,
        ChargerCreationFailed,
        ChargerFetchingFailed,
        ChargerIdNotFound,
        ChargerStateFetchingFailed,
        ChargerUpdatedSuccessfully,
        CircuitsNotFound,
        CommandSendingFailedForDeviceProperty,
        CommandSentSuccessfullyForDeviceProperty,
        Exception,
        ExpiredCredentials,
        InstallationExistsOnAnotherGateway,
        InstallationFetchFailure,
        InstallationHierarchyFetchFailure,
        InvalidInstallationId,
        LinkingFailed,
        LinkingSuccess,
        MissingCredentials,
        MissingValueCode,
        MultipleInstallations,
        ProductionEnvironmentOrDeveloperModeRequired,
        TokenFailure,
        TokenFetchFailure,
        VirtualDeviceLimitReached
    }

    // Example: "LinkingSuccess" maps to LinkingSuccess, while "linkingSuccess" or an unknown name
    // throws, and the caller turns that into LinkingFailed.
    fun parseStatus(bpapiStatus: String): ZaptecServiceStatus
    {
        return try
        {
            ZaptecServiceStatus.valueOf(bpapiStatus)
        }
        catch(e: IllegalArgumentException)
        {
            throw IllegalArgumentException("Invalid bpapi_status value")
        }
    }

    // The final load targets the portal with returnUrl set to endpoint +
    // api/Gateway/<valueCode>/LinkZaptecInstallation. With valueCode ABC, the portal later
    // redirects to .../Gateway/ABC/LinkZaptecInstallation, whose result page is inspected in
    // onPageFinished.
    private fun setupWebPage()
    {
        webView = binding.webView

        webView.settings.javaScriptEnabled = true

        // This makes sure the WebView always requests fresh data from the server rather than loading from the cache
        webView.clearCache(true)
        webView.clearHistory()

        // DOM storage and database support are enabled for the portal's scripts, and localStorage
        // is cleared below so each visit starts fresh.
        webView.settings.domStorageEnabled = true
        webView.settings.databaseEnabled = true

        webView.webChromeClient = object : WebChromeClient()
        {
            override fun onProgressChanged(view: WebView, progress: Int)
            {
                super.onProgressChanged(view, progress)
                // Progress reaches 100 only when loading is complete, so the busy overlay hides
                // once per finished page.
                if (progress > 99)
                {
                    busyView.visibility = View.GONE
                }
            }
        }

        webView.webViewClient = object : WebViewClient()
        {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError)
            {
                // Failed images or scripts are ignored, and only a failed main page aborts the
                // flow.
                if (!request.isForMainFrame)
                    return

                // WebResourceError.getDescription exists only from API 23, so logging is skipped
                // on older versions.
                if (Build.VERSION.SDK_INT >= 23)
                {
                    Log.e("SL", error.description.toString())
                }
                
                (activity as? MainActivity)?.showToast("error_loading_web_page", Toast.LENGTH_LONG, null)
                handleBackClicked()
            }

            override fun onPageFinished(view: WebView?, url: String?)
            {
                url?.let {
                    // Only the backend return page counts as a result. Example:
                    // <endpoint>...LinkZaptecInstallation?success=true triggers reading the body,
                    // while portal pages pass through untouched.
                    if (it.startsWith(AppPrefs.getBpapiEndpoint()) && it.endsWith("success=true"))
                    {
                        // JavaScript evaluation to fetch the page text to check whether the Zaptec pairing succeeded or not
                        view?.evaluateJavascript("(function() { return document.body.innerText; })();") { htmlContent ->
                            htmlContent?.let {
                                // evaluateJavascript returns the text as a JSON string literal
                                // such as "{\"Data\":...}". Stripping the backslashes and outer
                                // quotes leaves {"Data":...} for JSONObject.
                                try
                                {
                                    // Clean up the HTML content
                                    val cleanedHtmlContent = it.replace("\\", "").trim('"')

                                    // Parse the JSON response
                                    val json = JSONObject(cleanedHtmlContent)
                                    // Expected shape is {"Data":{"bpapi_status":"..."}}, and a
                                    // missing key throws JSONException.
                                    val dataJson = json.getJSONObject("Data")
                                    val bpapiStatusValue = dataJson.getString("bpapi_status")

                                    val status = parseStatus(bpapiStatusValue)
                                    if(status == ZaptecServiceStatus.LinkingSuccess)
                                    {
                                        // Blanking the page removes the raw backend response from
                                        // view before the success dialog appears.
                                        webView.loadUrl("about:blank")
                                        showZaptecPairingSuccessfulDialog()
                                    }
                                    else
                                    {
                                        // Any other status, for example MultipleInstallations, is
                                        // forwarded under its own name so listeners can tell
                                        // failures apart.
                                        onZaptecPairingFailureBroadcastErrorAndReturn(status)
                                    }
                                }
                                catch(e: JSONException)
                                {
                                    e.printStackTrace()
                                    // Unparseable text and an unknown status name are both
                                    // reported as the generic LinkingFailed.
                                    onZaptecPairingFailureBroadcastErrorAndReturn(ZaptecServiceStatus.LinkingFailed)
                                }
                                catch(e: IllegalArgumentException)
                                {
                                    e.printStackTrace()
                                    onZaptecPairingFailureBroadcastErrorAndReturn(ZaptecServiceStatus.LinkingFailed)
                                }
                            }
                            ?: onZaptecPairingFailureBroadcastErrorAndReturn(ZaptecServiceStatus.LinkingFailed)
                        }
                    }
                    else if(it.startsWith(AppPrefs.getBpapiEndpoint()) && it.endsWith("success=false"))
                    {
                        // An explicit failure redirect is reported as LinkingFailed without
                        // reading the page body.
                        onZaptecPairingFailureBroadcastErrorAndReturn(ZaptecServiceStatus.LinkingFailed)
                    }
                }

                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean
            {
                // Returning true stops the WebView from loading the URL itself. Backend URLs are
                // reloaded here explicitly, portal URLs go to another app via ACTION_VIEW, and any
                // other URL returns false and loads normally.
                if(isAllowedForExternalLoading(url))
                {
                    if (url.startsWith(AppPrefs.getBpapiEndpoint()))
                    {
                        view.loadUrl(url)
                    }
                    else
                    {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        view.context.startActivity(intent)
                    }

                    return true
                }
                return false
            }
        }

        // Clear any page that might have been loaded earlier
        webView.loadUrl("about:blank")

        // Clear local storage
        webView.loadUrl("javascript:localStorage.clear();")

        // Load the Zaptec portal access request page
        webView.loadUrl("$zaptecPortalAccessRequestBaseUrl?partnerName=Sikom&returnUrl=${AppPrefs.getBpapiEndpoint()}api/Gateway/$valueCode/LinkZaptecInstallation")

        // The overlay is shown again for the portal load and hidden by onProgressChanged.
        busyView.visibility = View.VISIBLE
    }

    // The broadcast goes through LocalBroadcastManager on the application context, so only
    // receivers in this process see the status string. The back stack is popped afterwards whether
    // or not anyone listens.
    private fun onZaptecPairingFailureBroadcastErrorAndReturn(zaptecServiceStatus: ZaptecServiceStatus)
    {
        val intent = Intent("BROADCAST_ZAPTEC_DEVICE_PAIRING_FAILED")
        intent.putExtra("zaptec_pairing_error_response", zaptecServiceStatus.toString())

        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent)

        sendToDeviceControl()
    }

    // Clears any menu items left by the previous screen. The navigation icon goes through the
    // confirmation dialog instead of leaving directly.
    fun setupToolbar(toolbar: Toolbar, toolbarTitle: TextView, toolbarMenu: Menu, backIcon: Drawable?)
    {
        toolbarTitle.text = auxiliaryEquipment.productName
        toolbar.navigationIcon = backIcon

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        toolbarMenu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        // Registering with MainActivity lets the activity route back presses to handleBackClicked.
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).setOnBackPressedListener(this)
    }
    
    override fun handleBackClicked()
    {
        // Goes back one entry with no confirmation. It is used on error paths and after the user
        // confirms leaving.
        Navigator.goBack(requireActivity().supportFragmentManager)
    }

    private fun sendToDeviceControl()
    {
        // The JavaScript callback or the dialog dismissal can arrive after the fragment is
        // detached, and requireActivity would then throw.
        if(!isAdded)
            return

        Navigator.popEntireBackStackExceptMain(requireActivity().supportFragmentManager)
    }

    fun onBackPressed()
    {
        // No dialog appears without a context. OK leaves via handleBackClicked, and Cancel keeps
        // the user on the page.
        context?.let { context ->
            val builder = AlertDialog.Builder(context, R.style.AlertDialogTheme)

            builder.setTitle(TranslationData.t("dialog_title_warning_leaving_external_site_pairing"))
            builder.setMessage(TranslationData.t("dialog_message_warning_leaving_external_site_pairing"))

            builder.setPositiveButton(TranslationData.t("ok")) { _, _ ->
                handleBackClicked()
            }

            builder.setNegativeButton(TranslationData.t("cancel")) { _, _ -> }
            builder.show()
        }
    }

    private fun showZaptecPairingSuccessfulDialog()
    {
        context?.let { context ->
            val builder = AlertDialog.Builder(context, R.style.AlertDialogTheme)

            builder.setTitle(TranslationData.t("dialog_title_zaptec_charger_pairing_success"))
            builder.setMessage(TranslationData.t("dialog_message_zaptec_charger_pairing_success"))

            builder.setPositiveButton(TranslationData.t("ok")) { _, _ -> }
            // Using the dismiss listener means closing the dialog in any way, not only pressing
            // OK, returns to main.
            builder.setOnDismissListener { sendToDeviceControl() }
            builder.show()
        }
    }

    private fun isAllowedForExternalLoading(url: String): Boolean
    {
        // This is a prefix match. Example: any URL beginning with the portal access-request URL,
        // including its query string, is allowed.
        for (allowedUrl in allowedUrlPrefixesForExternalLoading)
        {
            if(url.startsWith(allowedUrl))
                return true
        }
        return false
    }

    override fun onPause()
    {
        super.onPause()
        // The flag is set on every pause, including when the portal opens in an external app.
        AppPrefs.setIsReturningFromWebPageActivity(true)
    }
}
