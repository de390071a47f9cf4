/*
 * Builds the apps page's view and decides which url its web view shows. The view is a vertical
 * column: a title bar container on top and a web view that fills the rest. createView must run
 * first, because attachHost uses the fragment's view lifecycle. attachHost stores the host, takes
 * the fragment's callback view model and makes the launcher part. It then starts collectors on the
 * view's lifecycle scope and opens the host's start page. Every load goes through loadUrl, which
 * keeps currentUrl and the view model's list of open pages in step. A weak map from fragment to
 * component lets findIn reach the component until onDestroyView removes it.
 */
package us.zoom.zapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZappBuddySelectResult
import us.zoom.proguard.ZappPageHost
import us.zoom.proguard.ZappStartPageInfo
import us.zoom.proguard.ZappVerifyUrlResult
import us.zoom.videomeetings.R
import us.zoom.zapp.protos.ZappProtos
import us.zoom.zapp.viewmodel.ZappCallBackAction
import us.zoom.zapp.viewmodel.ZappCallBackEvent
import us.zoom.zapp.viewmodel.ZappCallBackViewModel
import us.zoom.zapp.viewmodel.ZappTitleBarViewModel
import us.zoom.zapp.viewmodel.ZappUIViewModel
import us.zoom.zapp.viewmodel.ZappUiState
import java.util.WeakHashMap

/**
 * The apps page's main part: the title bar container and the web view the app pages load into. Opens
 * the start page (a verified app url, or the launcher), and follows the zapp core's answers while the
 * view is started.
 */
class ZappAppComponent(private val fragment: ZappAppFragment) {
    /**
     * Null before createView and again after onDestroyView.
     */
    var rootView: View? = null
        private set
    /**
     * Every use goes through a safe call, so reload and sendToPage do nothing while there is no
     * view.
     */
    private var webView: ZmSafeWebView? = null
    private var host: ZappPageHost? = null
    /**
     * Set only in attachHost. Before that, loadUrl skips the page-opened and page-closed tracking.
     */
    var callBackViewModel: ZappCallBackViewModel? = null
        private set
    val titleBarViewModel: ZappTitleBarViewModel? = ZappTitleBarViewModel()
    val uiViewModel: ZappUIViewModel? = ZappUIViewModel()
    /**
     * Set in attachHost. Until then, the action collector drops actions and the launcher branch of
     * openStartPage does nothing.
     */
    private var launcherComponent: ZappLauncherComponent? = null

    /** The url of the page shown now. */
    var currentUrl: String? = null
        private set

    init {
        // Registered at construction, so findIn finds the component even before createView.
        components[fragment] = this
    }

    fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(FrameLayout(context).apply { id = R.id.zapp_title_bar_container },
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val content = FrameLayout(context).apply { id = R.id.zapp_content }
        // A height of 0 with weight 1 gives the content all the height the title bar leaves.
        root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        webView = ZmSafeWebView(context).also {
            it.init()
            it.settings.javaScriptEnabled = true
            content.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        rootView = root
        return root
    }

    fun getTitleBarContainer(): ViewGroup? = rootView?.findViewById(R.id.zapp_title_bar_container)

    /** Joins the page: follows the core's answers while started, then opens the start page. */
    fun attachHost(host: ZappPageHost) {
        this.host = host
        callBackViewModel = fragment.zappCallBackViewModel
        val launcher = ZappLauncherComponent(this, host.getZappAppInst())
        launcherComponent = launcher
        // Collectors launched here stop when the view is destroyed. Reading this before createView
        // fails.
        val owner = fragment.viewLifecycleOwner
        val state = Lifecycle.State.STARTED
        owner.lifecycleScope.launch { RepeatCallBackActionObserver(fragment, state, this@ZappAppComponent)() }
        owner.lifecycleScope.launch { RepeatCallBackEventObserver(fragment, state, this@ZappAppComponent)() }
        owner.lifecycleScope.launch { RepeatCallBackResultObserver(fragment, state, this@ZappAppComponent)() }
        owner.lifecycleScope.launch { observeCallBackPages(fragment, state) }
        owner.lifecycleScope.launch { observeTitleBarEvents(fragment, state) }
        owner.lifecycleScope.launch { observeUiState(fragment, state) }
        owner.lifecycleScope.launch { launcher.launchCallBackStateObserver(fragment, state) }
        owner.lifecycleScope.launch { launcher.launchCallBackViewModelObserver(fragment, state) }
        owner.lifecycleScope.launch { launcher.launchExternalViewModelObserver(fragment, state) }
        // The start page opens last, after the launcher part exists, so a launcher start page has
        // a component to open it.
        openStartPage(host.getStartPageInfo())
    }

    private fun openStartPage(info: ZappStartPageInfo) {
        val url = info.url
        // A non-empty url is opened as a verified app page, with app id "" when the info has none.
        // A null or empty url opens the launcher instead. The context's runningEnv is 1 for
        // CONF_INST and 0 otherwise, and homeUrl is empty, so the launcher loads
        // "about:blank#zapp-launcher/1" in a meeting.
        if (!url.isNullOrEmpty()) {
            onOpenVerifiedZappPageFunction()(ZappVerifyUrlResult(info.appId ?: "", url, true))
        } else {
            launcherComponent?.onOpenZappLauncherPage(ZappProtos.ZappContext(if (info.appInst() == us.zoom.zapp.data.ZappAppInst.CONF_INST) 1 else 0))
        }
    }

    /** Loads a checked app url; an unverified one shows the error state instead. */
    fun onOpenVerifiedZappPage(result: ZappVerifyUrlResult) {
        // An unverified url leaves the web view and currentUrl on the previous page. Only the UI
        // state turns to Error, and ZappUICollector then shows its message as the title.
        if (!result.verified) {
            uiViewModel?.setState(ZappUiState.Error("unverified app url"))
            return
        }
        loadUrl(result.url)
    }

    internal fun loadUrl(url: String) {
        // The previous page is closed first, so the pages list holds one entry for this component.
        // Example: loading B while A is open goes [A], then [], then [B].
        currentUrl?.let { callBackViewModel?.onPageClosed(it) }
        currentUrl = url
        webView?.loadUrl(url)
        callBackViewModel?.onPageOpened(url)
        // Replaces any earlier Error or Loading state.
        uiViewModel?.setState(ZappUiState.Page(url))
    }

    fun reload() {
        webView?.reload()
    }

    fun onBuddySelected(buddy: ZappBuddySelectResult) {
        // A buddy with jid "a" and a null name is sent as {"jid":"a","name":""}.
        sendToPage("onBuddySelected", JSONArray().put(buddyJson(buddy)))
    }

    fun onBuddiesSelected(buddies: List<ZappBuddySelectResult>) {
        sendToPage("onBuddiesSelected", JSONArray().apply { buddies.forEach { put(buddyJson(it)) } })
    }

    private fun buddyJson(buddy: ZappBuddySelectResult) = JSONObject().put("jid", buddy.jid).put("name", buddy.name ?: "")

    private fun sendToPage(method: String, args: JSONArray) {
        // The JSON text keeps its brackets, so the page method always gets one array argument,
        // even for a single buddy: onBuddySelected([{...}]). The zappBridge guard skips the call
        // when the page defines no bridge. The null callback ignores the result.
        webView?.evaluateJavascript("window.zappBridge && window.zappBridge.$method(${args});", null)
    }

    fun onNewIntent(arguments: Bundle?) {
        // Only a start page info under the ZAPP_START_ARGUMENTS key reopens the page. Null
        // arguments, or arguments without it, keep the current page.
        @Suppress("DEPRECATION")
        arguments?.getParcelable<ZappStartPageInfo>("ZAPP_START_ARGUMENTS")?.let { openStartPage(it) }
    }

    fun onDestroyView() {
        // The shown page is marked closed before currentUrl is cleared, so the view model's pages
        // list doesn't keep it.
        currentUrl?.let { callBackViewModel?.onPageClosed(it) }
        currentUrl = null
        webView?.destroyView()
        webView = null
        rootView = null
        // After this, findIn returns null for this fragment.
        components.remove(fragment)
    }

    private fun setTitle(title: String?) {
        // A null title leaves the current text as it is.
        rootView?.findViewById<TextView>(R.id.zapp_title)?.let { if (title != null) it.text = title }
    }

    internal class CallBackActionCollector(private val component: ZappAppComponent) : FlowCollector<ZappCallBackAction> {
        override suspend fun emit(value: ZappCallBackAction) {
            // Actions that arrive before attachHost sets the launcher part are dropped.
            val launcher = component.launcherComponent ?: return
            when (value) {
                is ZappCallBackAction.OpenLauncher -> OpenZappLauncherPageFunction(launcher)(value.context)
                is ZappCallBackAction.OpenAuth -> OpenAuthPageFunction(launcher)(value.authInfo)
            }
        }
    }

    /** "close" closes the page's activity; other events are logged. */
    internal class CallBackEventCollector(private val component: ZappAppComponent) : FlowCollector<ZappCallBackEvent> {
        override suspend fun emit(value: ZappCallBackEvent) {
            Logger2.i("ZappAppComponent", "event %s for %s", value.name, value.appId)
            // Only the exact name "close" finishes the activity. All events are logged first.
            if (value.name == "close") component.fragment.activity?.finish()
        }
    }

    internal class CallBackResultCollector(private val component: ZappAppComponent) : FlowCollector<ZappVerifyUrlResult> {
        override suspend fun emit(value: ZappVerifyUrlResult) {
            // Results from the core take the same verified or unverified path as the start page.
            component.onOpenVerifiedZappPageFunction()(value)
        }
    }

    internal class ZappCallBackCollector(private val component: ZappAppComponent) : FlowCollector<List<String>> {
        override suspend fun emit(value: List<String>) {
            Logger2.i("ZappAppComponent", "%d page(s) open", value.size)
        }
    }

    internal class ZappTitleBarCollector(private val component: ZappAppComponent) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            component.setTitle(value)
        }
    }

    internal class ZappUICollector(private val component: ZappAppComponent) : FlowCollector<ZappUiState> {
        override suspend fun emit(value: ZappUiState) {
            // Only Error states change the title, to their message. Loading and Page leave it
            // unchanged.
            if (value is ZappUiState.Error) component.setTitle(value.message)
        }
    }

    companion object {
        /**
         * Keys are weak, so an entry can go once its fragment is collected, even without
         * onDestroyView.
         */
        private val components = WeakHashMap<Fragment, ZappAppComponent>()

        /** The main part of the apps page [fragment], while its view exists. */
        fun findIn(fragment: Fragment): ZappAppComponent? = components[fragment]
    }
}
