/*
 * Shows a chat or help page in a WebView, or a single given page in community mode, and connects
 * it to native features. onViewCreated reads the arguments, builds chatUrl and helpUrl unless
 * IS_SCENES_COMMUNITY is set, clears web state, installs the JavaScript interfaces, clients and
 * back-key handler, and then loads the first non-empty of chatUrl, helpUrl and baseUrl. A 401 on
 * any resource outside the token path starts refreshLoginToken, which logs in again and reloads
 * the current page. Microphone and file-picker requests go out to Android and come back through
 * onRequestPermissionsResult and onActivityResult, sharing state with onPageFinished through
 * pendingAiCall, pendingMicClick and fileChooserCallback. isLoadedOrigin restricts in-WebView
 * navigation and web permission grants to the scheme and host of the three loaded URLs.
 */
package com.galridex.reader.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment

import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.FragmentWebViewBinding
import com.galridex.reader.network.ApiClient
import com.galridex.reader.onboarding.activities.LoginActivity
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.AvatarBotUtils
import com.galridex.reader.utility.SessionUtility
import com.galridex.reader.utility.ThreadIdCache
import com.galridex.reader.utility.setupEdgeToEdgeTopPadding

import jsbridge.ClipboardJSInterface
import listeners.FragmentInteractionListener
import jsbridge.MicJSInterface
import jsbridge.WebViewBridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import java.util.HashMap

/**
 * The host activity must implement FragmentInteractionListener, because onAttach throws otherwise.
 */
class WebViewFragment : Fragment() {
    /**
     * Assigned in onCreateView; every WebView callback and the token refresh touch it, so they
     * need the view to exist.
     */
    private lateinit var binding: FragmentWebViewBinding
    /**
     * Created in onViewCreated and exposed to the page; onRequestPermissionsResult reads its
     * mic-clicked state to decide which action to replay.
     */
    private lateinit var micJSInterface: MicJSInterface

    private var listener: FragmentInteractionListener? = null
    /**
     * Set in onShowFileChooser, then answered and cleared in onActivityResult. Only one upload can
     * be pending, because a second request overwrites the first.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Request code that openFilePicker uses and onActivityResult checks for.
     */
    private val fileChooserRequestCode = 100

    /**
     * Set when microphone permission is granted without a prior mic tap; onPageFinished consumes
     * it after the reload and calls the page's initiateAICall.
     */
    private var pendingAiCall = false
    /**
     * Set when permission is granted after a mic tap; onPageFinished consumes it and clicks the
     * microphone button again.
     */
    private var pendingMicClick = false

    /**
     * Internal so that CourseUrlOverrideClient can read login state; assigned in onViewCreated.
     */
    internal lateinit var mPrefs: SessionUtility
    /**
     * The ITEM_ID argument, which keys the ThreadIdCache entry and is sent to the bridge as
     * assetId.
     */
    private var itemId = ""

    /**
     * Nullable because it takes the AvatarBotUtils result; it stays empty in community mode.
     */
    private var chatUrl: String? = ""
    private var helpUrl: String? = ""
    private var baseUrl = ""

    /**
     * Holds either "chat" or "help"; after a token refresh it decides which of the two bot URLs is
     * reloaded.
     */
    private var currentTab = "chat"
    /**
     * When true, the bot URLs are never built, and a token refresh reloads baseUrl.
     */
    private var isScenesCommunity = false

    private fun checkTokens() {
        // The new scope is not tied to the fragment's lifecycle; the refresh switches to Main for
        // its UI work.
        CoroutineScope(Dispatchers.IO).launch {
            refreshLoginToken()
        }
    }

    private fun dismissListener() {
        // Tells the host the picker has returned, whether or not a file was chosen.
        listener?.onFileChooserClosed()
    }

    private fun openChatTab() {
        Log.e("chatUrl", chatUrl!!)
        // Recording the tab lets refreshLoginToken reload this same page after a 401.
        currentTab = "chat"
        binding.webView.loadUrl(chatUrl!!)
    }

    private fun openHelpTab() {
        Log.e("chatUrl", chatUrl!!)
        currentTab = "help"
        binding.webView.loadUrl(helpUrl!!)
    }

    private fun threadLookup(): String {
        // Returns an empty string when no thread id has been stored for this item, so the bridge
        // never receives null.
        return ThreadIdCache.getThreadId(itemId) ?: ""
    }

    /**
     * Compares only scheme and host, ignoring case, port and path: the same host over https
     * matches an https page, but the same host over http does not. Null or empty page URLs never
     * match, and an origin with no host returns false.
     */
    private fun isLoadedOrigin(origin: Uri?): Boolean {
        val host = origin?.host ?: return false
        return listOf(chatUrl, helpUrl, baseUrl).any { pageUrl ->
            if (pageUrl.isNullOrEmpty()) return@any false
            val pageUri = pageUrl.toUri()
            host.equals(pageUri.host, ignoreCase = true) &&
                origin.scheme.equals(pageUri.scheme, ignoreCase = true)
        }
    }

    private fun handleBackKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_UP with history is consumed; the down event, and back with no history left,
        // return false for the activity to handle.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
                return true
            }
        }
        return false
    }

    private fun openFilePicker() {
        // Opens the document picker restricted to images; onActivityResult reads back a single
        // URI.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.type = "image/*"

        startActivityForResult(intent, fileChooserRequestCode)
    }

    /**
     * Logs in again with stored credentials. On success it stores fresh tokens in ApplicationLevel
     * and reloads the current page. Only one credential set is sent: the SSO token when the org
     * has ssoEnabled and this is not the main app build; otherwise the group login (OTP by phone,
     * or email, each with loginToken); otherwise email and saved password.
     */
    private suspend fun refreshLoginToken() {
        val params = HashMap<String, String>()
        val sessionUtility = SessionUtility.getInstance(context)
        val applicationLevel = ApplicationLevel.getInstance()
        // A null context counts as not being the app build.
        val isApp = context?.resources?.getBoolean(R.bool.is_galridex_app) ?: false
        val loginCreds: Map<String, String> = sessionUtility.getLoginCredentials()

        when {
            !isApp && sessionUtility.getOrgBoolean("ssoEnabled", false) -> {
                params["email"] = sessionUtility.getSsoToken()
                params["password"] = ""
                params["group"] = "SSOTOKEN"
            }

            !TextUtils.isEmpty(sessionUtility.getGroup()) -> {
                if (sessionUtility.getGroup() == "otp") {
                    params["group"] = "otp"
                    params["phone"] = sessionUtility.getPhone()
                    params["loginToken"] = sessionUtility.getUserString("loginToken")
                } else {
                    params["email"] = sessionUtility.getEmail2()
                    params["loginToken"] = sessionUtility.getUserString("loginToken")
                }
            }

            else -> {
                params["email"] = sessionUtility.getEmail2()
                params["password"] = loginCreds["password"].orEmpty()
            }
        }

        // Device fields are added on every login path.
        params["app"] = "android"
        params["deviceId"] = AppUtils.getDeviceId(context)
        params["model"] = applicationLevel.getDeviceModel()
        params["osversion"] = applicationLevel.getOsVersion()

        // pubId is sent only when an institute login id is stored.
        if (sessionUtility.getInstituteLoginPubId().isNotEmpty()) {
            params["pubId"] = sessionUtility.getInstituteLoginPubId()
        }

        try {
            // withContext keeps the network call on IO whichever dispatcher the caller uses.
            val response = withContext(Dispatchers.IO) {
                ApiClient.post("login", params)
            }

            if (response != null && response.getStatusCode() == 200) {
                // Parsing and all binding and WebView calls run on Main, since WebView must be
                // used from the UI thread. getString throws when a field is missing, and the outer
                // catch handles that.
                withContext(Dispatchers.Main) {
                    val jsonObject = JSONObject(response.getBody())
                    // Tokens are kept only when the returned _id equals the stored
                    // organisation_id; otherwise the spinner is hidden and nothing reloads.
                    if (jsonObject.getString("_id") == loginCreds["organisation_id"]) {
                        applicationLevel.setId(jsonObject.getString("_id"))
                        applicationLevel.setUserId(jsonObject.getString("userId"))
                        applicationLevel.setAuthToken(jsonObject.getString("authToken"))
                        // optString gives an empty string for these two absent tokens, whereas
                        // _id, userId and authToken must be present.
                        applicationLevel.setMicroToken(jsonObject.optString("microserviceAuthToken"))
                        applicationLevel.setCommunityToken(jsonObject.optString("communityToken"))

                        if (isScenesCommunity) {
                            binding.webView.loadUrl(baseUrl)
                        } else {
                            // The bot URLs are rebuilt after the tokens are stored, and then the
                            // tab named in currentTab is reloaded.
                            chatUrl = AvatarBotUtils.getAvatarBotUrl(applicationLevel!!, applicationLevel.getSessionUtility())
                            helpUrl = AvatarBotUtils.getAgentBotUrl(applicationLevel!!, applicationLevel.getSessionUtility())
                            if (currentTab == "chat") {
                                binding.webView.loadUrl(chatUrl)
                            } else {
                                binding.webView.loadUrl(helpUrl)
                            }
                        }
                    } else {
                        binding.progressBar.visibility = View.GONE
                        Log.e("api error", "Token refresh failed")
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    binding.progressBar.visibility = View.GONE
                }
                Log.e("api error", "Token refresh failed")
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                binding.progressBar.visibility = View.GONE
            }
            Log.e("api error", "Token refresh failed " + e.message)
        }
    }

    /**
     * Reads the first two path segments, so single-checkout must be the first segment. Examples:
     * /single-checkout/abc/x gives abc, while /cart/single-checkout/abc gives null.
     * CourseUrlOverrideClient calls this.
     */
    fun extractCheckoutId(url: String): String? {
        val segments = url.toUri().pathSegments
        if (segments.size >= 2 && segments[0] == "single-checkout") {
            return segments[1]
        }
        return null
    }

    /**
     * Pill-shaped two-tab switch, where index 0 calls onChatClick and index 1 calls
     * onNeedHelpClick. The selection lives in remember state and starts at 0 whichever page
     * actually loaded.
     */
    @Composable
    fun ChatHelpSelector(
        onChatClick: () -> Unit,
        onNeedHelpClick: () -> Unit
    ) {
        var selectedTab by remember { mutableStateOf(0) }
        val tabTitles = listOf("Chat with me", "Need help?")

        Box(
            modifier = Modifier
                .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 0.dp)
                .clip(RoundedCornerShape(50))
                .background(Color(0xFFF0F0F0))
        ) {
            TabRow(
                selectedTabIndex = selectedTab,
                modifier = Modifier
                    .height(40.dp)
                    .padding(horizontal = 4.dp, vertical = 4.dp),
                containerColor = Color.Transparent,
                contentColor = Color.Black,
                indicator = {},
                divider = {}
            ) {
                tabTitles.forEachIndexed { index, title ->
                    val isSelected = selectedTab == index
                    Box(
                        modifier = Modifier
                            .height(38.dp)
                            .clip(RoundedCornerShape(50))
                            .background(if (isSelected) Color.White else Color.Transparent)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                selectedTab = index
                                if (index == 0) onChatClick() else onNeedHelpClick()
                            }
                            .padding(horizontal = 16.dp, vertical = 4.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = title,
                            color = if (isSelected) Color.Black else Color.Gray,
                            fontSize = 14.sp,
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                        )
                    }
                }
            }
        }
    }

    /**
     * Every path through here (an image, no data, or a cancel) answers the pending callback with a
     * URI array or null and then clears it; the WebView expects an answer before it can offer the
     * chooser again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.d("WebViewFragment", "onActivityResult called")

        // Check if the result is from the file chooser action
        if (requestCode == fileChooserRequestCode) {
            // The host is told the picker closed before the result is passed to the page.
            dismissListener()
            if (resultCode == Activity.RESULT_OK) {
                val uri = data?.data  // Retrieve the URI of the selected image
                if (uri != null) {
                    // Pass the image URI back to the WebView using the callback
                    fileChooserCallback?.onReceiveValue(arrayOf(uri))
                    fileChooserCallback = null  // Reset the callback after handling
                } else {
                    fileChooserCallback?.onReceiveValue(null)
                    fileChooserCallback = null  // Reset the callback
                }
            } else {
                // Handle cancellation or any error
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = null  // Reset the callback
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentInteractionListener) { // Ensure the context implements the interface
            listener = context
        } else {
            throw RuntimeException("$context must implement FragmentInteractionListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        // Cleared so the fragment holds no activity reference after detach.
        listener = null
        super.onDetach()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 2001 is the code that onPermissionRequest passes to requestPermissions.
        if (requestCode == 2001) {
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                // The original web request is not granted here. Instead the page reloads, and the
                // flag tells onPageFinished what to replay: a mic button click if the user had
                // tapped it, otherwise the AI call.
                if (micJSInterface.isMicClicked()) {
                    pendingMicClick = true
                } else {
                    pendingAiCall = true
                }
                binding.webView.reload()
            } else {
                Toast.makeText(requireContext(), "Microphone permission denied", Toast.LENGTH_SHORT).show()
                // Reset so that a later grant is not treated as following a mic tap.
                micJSInterface.setMicClicked(false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spinner stays visible until onPageFinished or onReceivedError hides it.
        binding.progressBar.visibility = View.VISIBLE

        val applicationLevel = ApplicationLevel.getInstance()
        // Must be set before any page loads, because shouldOverrideUrlLoading and
        // CourseUrlOverrideClient read it.
        mPrefs = SessionUtility.getInstance(requireActivity())

        baseUrl = arguments?.getString("URL") ?: ""
        isScenesCommunity = arguments?.getBoolean("IS_SCENES_COMMUNITY") ?: false
        // In community mode chatUrl and helpUrl stay empty, so the final load falls through to
        // baseUrl.
        if (!isScenesCommunity) {
            chatUrl = AvatarBotUtils.getAvatarBotUrl(applicationLevel!!, mPrefs)
            helpUrl = AvatarBotUtils.getAgentBotUrl(applicationLevel, mPrefs)
        }
        val courseIdValue = arguments?.getString("COURSE_ID")
        val courseName = arguments?.getString("COURSE_NAME")
        val assetName = arguments?.getString("ITEM_TITLE")
        val moduleName = arguments?.getString("MODULE_NAME")
        itemId = arguments?.getString("ITEM_ID") ?: ""
        val showPullHandle = arguments?.getBoolean("SHOW_PULL_HANDLE", false) ?: false
        val activity = requireActivity()

        binding.pullHandle.visibility = View.GONE
        if (showPullHandle) {
            binding.pullHandle.visibility = View.VISIBLE
        }
        // The tab switcher is composed and shown only when SHOW_CUSTOM_TAB is true.
        if (arguments?.getBoolean("SHOW_CUSTOM_TAB", false) == true) {
            binding.composeView.setContent {
                ChatHelpSelector(
                    onChatClick = { openChatTab() },
                    onNeedHelpClick = { openHelpTab() }
                )
            }
            binding.composeView.visibility = View.VISIBLE
        }

        requireActivity().setupEdgeToEdgeTopPadding(
            binding.clMain,
            false
        )

        micJSInterface = MicJSInterface()

        val webSettings = binding.webView.settings
        webSettings.setDefaultTextEncodingName("UTF-8")
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND)
        // Together with the cache, history, form and cookie clearing below, every opening starts
        // without earlier web state.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setAllowFileAccess(false)
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.setLoadsImagesAutomatically(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setDisplayZoomControls(false)
        webSettings.setMediaPlaybackRequiresUserGesture(false) // allow media to auto play
        webSettings.setLoadsImagesAutomatically(true)
        // Lets pages open new windows through onCreateWindow, which hands them to
        // CourseUrlOverrideClient.
        webSettings.setSupportMultipleWindows(true)
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // Pages served over https may not load http resources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)

        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        binding.webView.clearFormData()

        val cookieManager = CookieManager.getInstance()
        // CookieManager is shared by every WebView in the process, so the app's other web views
        // lose their cookies too; flush persists the removal.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()


        val webView = binding.webView
        val context = requireContext()
        // AndroidClipboard backs the navigator.clipboard override that onPageFinished injects.
        webView.addJavascriptInterface(ClipboardJSInterface(context, webView), "AndroidClipboard")
        webView.addJavascriptInterface(micJSInterface, "MicJSInterface")

        // The bridge gets three callbacks: one reads this item's cached thread id, one returns
        // course context as a JSON string, and one stores a new thread id.
        val bridge = WebViewBridge(
            binding.webView,
            { threadLookup() },
            {
                // JSONObject.put with a null value removes the key, so missing arguments are
                // absent from the JSON rather than written as null.
                JSONObject().apply {
                    put("courseId", courseIdValue)
                    put("assetId", itemId)
                    put("courseName", courseName)
                    put("assetName", assetName)
                    put("moduleName", moduleName)
                }.toString()
            },
            { threadId ->
                this@WebViewFragment.activity?.runOnUiThread {
                    ThreadIdCache.putThreadId(itemId, threadId)
                }
            }
        )
        // WebViewBridge is exposed only when the pull handle is shown, while the clipboard and mic
        // interfaces are always added.
        if (showPullHandle) {
            binding.webView.addJavascriptInterface(bridge, "WebViewBridge")
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE

                // At most one pending action runs per load, 1 s after the page finishes; the flag
                // is cleared at once, before the script runs.
                if (pendingAiCall) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        runAiCall(view)
                    }, 1000)
                    pendingAiCall = false
                } else if (pendingMicClick) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        clickMicButton(this@WebViewFragment)
                    }, 1000)
                    pendingMicClick = false
                }

                // Every finished load, reloads included, attaches click listeners after 1 s to the
                // microphone buttons present at that moment, so MicJSInterface hears about mic
                // taps.
                Handler(Looper.getMainLooper()).postDelayed({
                    bindMicListener(view)
                }, 1000)

                // Below API 35 the page's clipboard writes are redirected to the native
                // AndroidClipboard interface.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    view?.evaluateJavascript(
                        """navigator.clipboard.writeText = function(text) {
    if (window.AndroidClipboard && window.AndroidClipboard.copyToClipboard) {
        window.AndroidClipboard.copyToClipboard(text);
    } else {
        console.error('AndroidClipboard interface not available');
    }
}""", null
                    )
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // The spinner is hidden for an error on any resource, not only the main page.
                binding.progressBar.visibility = View.GONE
                val statusCode = error?.errorCode
                val failingUrl = request?.url
                Log.e("WebView Error1", "HTTP error: $statusCode for URL $failingUrl")
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                val statusCode = errorResponse?.statusCode
                val failingUrl = request?.url
                Log.e("WebView", " HTTP error2: $statusCode for URL $failingUrl")
                val requestUrl = request?.url?.path ?: ""
                // A 401 starts a login refresh unless the failing path is under
                // /s/microservice/token, so errors from that endpoint start no refresh.
                if (errorResponse != null && errorResponse.statusCode == 401 &&
                    !requestUrl.startsWith("/s/microservice/token")
                ) {
                    binding.progressBar.visibility = View.VISIBLE
                    checkTokens()
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                if (url != null) {
                    Log.e("loaded url1", "$url")

                    // A logged-out user opening an intercept=true link is sent to LoginActivity
                    // and the host activity finishes; returning false lets the WebView continue
                    // with this URL.
                    if (url.lowercase().contains("intercept=true") && !mPrefs.isLoggedIn()) {
                        val intent = Intent(requireContext(), LoginActivity::class.java)
                        intent.putExtra("GO_TO_TAB", "GRAPHY_AI")
                        startActivity(intent)
                        requireActivity().finish()
                        return false
                    }

                    // For a logged-in user, an intercept link triggers a load of chatUrl.
                    if (url.lowercase().contains("intercept=true")) {
                        binding.webView.loadUrl(chatUrl!!)
                    } else if (!isLoadedOrigin(url.toUri())) {
                        // Another site opens outside the app, where the page's bridges can't be reached.
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
                        } catch (e: ActivityNotFoundException) {
                        }
                        // true stops the in-WebView load whether or not an outside app accepted
                        // the intent.
                        return true
                    }
                }
                // URLs from a loaded origin, and null URLs, load in the WebView.
                return false
            }

            private fun runAiCall(view: WebView?) {
                // Calls a global function the page defines; the result is ignored.
                val jsCode = "window.initiateAICall()"
                view?.evaluateJavascript(jsCode, null)
            }

            private fun clickMicButton(fragment: WebViewFragment) {
                // Clicks every button containing an svg whose data-icon is microphone.
                val jsCode = """
    document.querySelectorAll('button').forEach(button => {
      const svg = button.querySelector('svg');
      if (svg && svg.getAttribute('data-icon') === 'microphone') {
        button.click();
      }
    });
"""
                fragment.binding.webView.evaluateJavascript(jsCode, null)
            }

            private fun bindMicListener(view: WebView?) {
                val jsCode = """document.querySelectorAll('button').forEach(button => {
  const svg = button.querySelector('svg');
  if (svg && svg.getAttribute('data-icon') === 'microphone') {
    button.addEventListener('click', function() {
      window.MicJSInterface.onMicClicked();
    });
  }
});"""
                view?.evaluateJavascript(jsCode, null)
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                // Replaces any earlier callback; onActivityResult answers it.
                fileChooserCallback = filePathCallback // Store the file upload callback
                openFilePicker() // Launch the file chooser intent
                // true tells the WebView the chooser is handled here, so the callback must be
                // answered later.
                return true
            }

            override fun onPermissionRequest(request: PermissionRequest?) {
                // Decided on the UI thread: requests from other origins are denied, audio capture
                // asks for RECORD_AUDIO when it is not yet held, and other resources from a loaded
                // origin are granted as requested.
                this@WebViewFragment.activity?.runOnUiThread {
                    if (request != null && !isLoadedOrigin(request.origin)) {
                        request.deny()
                    } else if (request?.resources?.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE) == true) {
                        val permission =
                            ContextCompat.checkSelfPermission(
                                requireContext(),
                                android.Manifest.permission.RECORD_AUDIO
                            )
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            // The web request stays unanswered; after a grant,
                            // onRequestPermissionsResult reloads the page so it asks again.
                            requestPermissions(
                                arrayOf(android.Manifest.permission.RECORD_AUDIO),
                                2001
                            )
                        } else {
                            request.grant(request.resources)
                        }
                    } else {
                        request?.grant(request.resources)
                    }
                }
            }

            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // Each popup gets a fresh WebView with default settings that is not added to any
                // layout, and CourseUrlOverrideClient routes every URL it receives.
                val webViewContext = view!!.context
                val newWebView = WebView(webViewContext)
                newWebView.webViewClient = CourseUrlOverrideClient(this@WebViewFragment)
                // The transport hands the new WebView back to the opener; sendToTarget completes
                // the handoff, after which the popup's navigation reaches CourseUrlOverrideClient.
                val transport = resultMsg?.obj as? WebView.WebViewTransport
                transport?.webView = newWebView
                resultMsg?.sendToTarget()
                return true
            }
        }
        // The WebView needs focus so the key listener receives the back key.
        binding.webView.requestFocus()
        binding.webView.setOnKeyListener { v, keyCode, event -> handleBackKey(v, keyCode, event) }

        // Loads chatUrl first, then helpUrl, then baseUrl; if all are empty nothing loads and the
        // spinner stays visible.
        if (!chatUrl.isNullOrEmpty()) {
            Log.e("chatUrl", chatUrl)
            binding.webView.loadUrl(chatUrl)
        } else if (!helpUrl.isNullOrEmpty()) {
            Log.e("helpUrl", helpUrl)
            binding.webView.loadUrl(helpUrl)
        } else if (baseUrl.isNotEmpty()) {
            binding.webView.loadUrl(baseUrl)
        }
    }
}
