package us.zoom.proguard

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import us.zoom.hybrid.protos.ZmHybridProtos
import us.zoom.hybrid.safeweb.core.BuilderParams
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.hybrid.safeweb.data.ZmJsRequest
import us.zoom.zapp.common.IsolatedApp
import us.zoom.zapp.common.IsolatedAppFragment
import us.zoom.zapp.common.IsolatedAppInst
import us.zoom.zapp.common.ViewModelStoreOwner
import us.zoom.zapp.common.jni.ZappCommonCallback
import us.zoom.zapp.common.jni.ZappCommonJni
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

/** Fails loudly in debug builds, logs otherwise. */
object DebugAssert {
    @JvmStatic
    fun fail(message: String) {
        ErrorReporter.report(message)
    }
}

/** Makes the isolated app a page runs. */
fun interface IsolatedAppFactory<T : IsolatedApp> {
    fun create(): T
}

/** The isolated apps of one app instance, by guid; also the store their view models live in. */
class IsolatedAppManager(private val inst: IsolatedAppInst) : ViewModelStoreOwner {
    private val apps = LinkedHashMap<String, IsolatedApp>()
    override val viewModelStore = ViewModelStore()

    override fun appInst(): IsolatedAppInst = inst

    /** Makes a new app with [factory], starts it and keeps it until removeApp. */
    fun obtainApp(factory: IsolatedAppFactory<*>): IsolatedApp {
        val app = factory.create()
        app.initialize(this)
        app.onAppCreate()
        apps[app.guid] = app
        return app
    }

    fun findApp(guid: String): IsolatedApp? = apps[guid]

    fun removeApp(app: IsolatedApp) {
        if (apps.remove(app.guid) != null) {
            app.onAppDestroy()
            app.destroyWebView()
        }
    }
}

/** A web view set up for one app: its guid, init parameters and shown/hidden state. */
open class WebViewWrapper {
    val guid: String = UUID.randomUUID().toString()
    var initPara: ZmHybridProtos.UnifyWebViewInitPara? = null
        private set
    var viewModel: IsolatedAppViewModel? = null
        private set
    var isShown = false
        private set
    private var prepared = false

    fun prepare() {
        prepared = true
    }

    fun bindViewModel(viewModel: IsolatedAppViewModel) {
        this.viewModel = viewModel
    }

    fun setInitPara(para: ZmHybridProtos.UnifyWebViewInitPara) {
        initPara = para
    }

    fun onShown() {
        isShown = true
    }

    fun onHidden() {
        isShown = false
    }

    /** Null until prepare has run. */
    open fun createWebView(context: Context): ZmSafeWebView? = if (prepared) ZmSafeWebView(context) else null

    open fun setupWebView(webView: ZmSafeWebView) {
        webView.init()
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        initPara?.userAgentSuffix?.takeIf { it.isNotEmpty() }?.let {
            webView.settings.userAgentString = webView.settings.userAgentString + " " + it
        }
    }

    open fun release() {
        viewModel = null
    }

    fun reset() {
        prepared = true
        isShown = false
    }
}

/** A wrapper whose pages' script calls go to the app's logic bridge. */
class BridgedWebViewWrapper(private val bridge: IsolatedAppLogicBridge) : WebViewWrapper() {
    override fun setupWebView(webView: ZmSafeWebView) {
        super.setupWebView(webView)
        webView.builderParams.setWebViewConfig(
            WebViewConfig.newBuilder().setJsRequestHandler(bridge).setLifecycleOwner(bridge.app).build()
        )
        webView.setJsInterface(JsInterfaceFactory.create(SafeWebJsInterface(webView, webView.builderParams)))
    }
}

/** Joins an app to the page (fragment) showing it and answers its pages' script calls. */
class IsolatedAppLogicBridge(val app: IsolatedApp) : JsRequestHandler {
    var fragment: IsolatedAppFragment? = null
        private set

    fun attachFragment(fragment: IsolatedAppFragment) {
        this.fragment = fragment
    }

    fun detachFragment(fragment: IsolatedAppFragment) {
        if (this.fragment == fragment) this.fragment = null
    }

    override fun handleJsRequest(request: ZmJsRequest): JsResponse = app.viewModel.handle(request)
}

/** The app's answer to a page's script call (by default: not handled). */
class IsolatedAppHandler(private val app: IsolatedApp) {
    fun handle(request: ZmJsRequest): JsResponse {
        Logger2.i("IsolatedAppHandler", "%s: %s", app.appName, request.jsCallMsg)
        return JsResponse.Builder().setHandleInt(if (request.jsCallMsg.isNullOrEmpty()) 0 else 1).build()
    }
}

/** What an app is configured with. */
class IsolatedAppConfig(
    private val appType: Int = 0,
    private val homeUrl: String = "",
    private val allowDomainList: List<String> = emptyList(),
    private val userAgentSuffix: String = "",
) {
    fun appType() = appType
    fun homeUrl() = homeUrl
    fun allowDomainList() = allowDomainList
    fun userAgentSuffix() = userAgentSuffix
}

/** The domains an app may load: none listed = any; else allow-list or deny-list. */
class DomainFilter(domains: List<String>) {
    private var isAllowDomains = true
    private var domains: List<String> = domains

    fun update(isAllowDomains: Boolean, domains: List<String>) {
        this.isAllowDomains = isAllowDomains
        this.domains = domains
    }

    fun accepts(url: String): Boolean {
        if (domains.isEmpty()) return true
        val host = android.net.Uri.parse(url).host ?: return false
        val listed = domains.any { host == it || host.endsWith(".$it") }
        return if (isAllowDomains) listed else !listed
    }
}

/** Loads urls into the app's web view, if its domain filter lets them. */
class Navigator(private val app: IsolatedApp, private val filter: DomainFilter) {
    var lastUrl: String? = null
        private set

    fun navigate(url: String, headers: Map<String, String>) {
        if (!filter.accepts(url)) {
            Logger2.w("Navigator", "blocked %s", url)
            return
        }
        lastUrl = url
        app.webView?.loadUrl(url, headers)
    }
}

/** The parts an app runs with: config, script callback, domain filter, navigator. */
class IsolatedAppFeatures private constructor(
    val config: IsolatedAppConfig,
    private val commonCallback: ZappCommonCallback,
    val domainFilter: DomainFilter,
    val navigator: Navigator,
) {
    fun commonCallback(): ZappCommonCallback = commonCallback

    class Builder(private val app: IsolatedApp) {
        private var config = IsolatedAppConfig()
        private var commonCallback: ZappCommonCallback? = null

        fun setConfig(config: IsolatedAppConfig) = apply { this.config = config }
        fun setCommonCallback(callback: ZappCommonCallback) = apply { commonCallback = callback }

        fun build(): IsolatedAppFeatures {
            val filter = DomainFilter(config.allowDomainList())
            return IsolatedAppFeatures(config, commonCallback ?: ZappCommonCallback(app), filter, Navigator(app, filter))
        }
    }
}

object IsolatedAppComponents {
    @JvmStatic fun getConfig(app: IsolatedApp): IsolatedAppConfig = app.features.config
    @JvmStatic fun getDomainFilter(app: IsolatedApp): DomainFilter = app.features.domainFilter
    @JvmStatic fun getNavigator(app: IsolatedApp): Navigator = app.features.navigator
}

/** A request from the app's logic to load a url (with the domains it may use). */
class NavigateEvent(
    val url: String,
    val isAllowDomains: Boolean,
    val domainsList: List<String>,
    val headers: Headers,
) {
    class Headers(val headersMap: Map<String, String>)
}

/** The app's state across its pages: the bound app, its handler, and its navigate requests. */
class IsolatedAppViewModel : ViewModel() {
    private var handler: IsolatedAppHandler? = null
    var app: IsolatedApp? = null
        private set
    private val _navigateEvent = MutableLiveData<NavigateEvent>()
    val navigateEvent: LiveData<NavigateEvent> get() = _navigateEvent

    fun setHandler(handler: IsolatedAppHandler) {
        this.handler = handler
    }

    fun bindApp(app: IsolatedApp) {
        this.app = app
    }

    fun unbindApp() {
        app = null
    }

    fun requestNavigate(event: NavigateEvent) {
        _navigateEvent.value = event
    }

    fun handle(request: ZmJsRequest): JsResponse =
        handler?.handle(request) ?: JsResponse.Builder().setHandleInt(0).build()
}

/** Answers a page's script call. */
interface JsRequestHandler {
    fun handleJsRequest(request: ZmJsRequest): JsResponse
}

/** The answer to a script call: 0 = not handled, else handled (with an optional result). */
class JsResponse private constructor(val handleInt: Int, val result: String?) {
    class Builder {
        private var handleInt = 0
        private var result: String? = null
        fun setHandleInt(value: Int) = apply { handleInt = value }
        fun setResult(value: String?) = apply { result = value }
        fun build() = JsResponse(handleInt, result)
    }
}

/** How a safe web view hands script calls on: to a handler while an owner lives. */
class WebViewConfig private constructor(val jsRequestHandler: JsRequestHandler?, val lifecycleOwner: LifecycleOwner?) {
    class Builder {
        private var handler: JsRequestHandler? = null
        private var owner: LifecycleOwner? = null
        fun setJsRequestHandler(handler: JsRequestHandler) = apply { this.handler = handler }
        fun setLifecycleOwner(owner: LifecycleOwner) = apply { this.owner = owner }
        fun build() = WebViewConfig(handler, owner)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

/** The script interface of a safe web view: hands each call to the config's handler. */
class SafeWebJsInterface(private val webView: ZmSafeWebView, private val params: BuilderParams) {
    @JavascriptInterface
    fun send(apiLevel: Int, message: String?): Int {
        val handler = params.webViewConfig?.jsRequestHandler ?: return 0
        return handler.handleJsRequest(ZmJsRequest(currentUrl(), message, apiLevel)).handleInt
    }

    private fun currentUrl(): String? {
        if (Looper.myLooper() == Looper.getMainLooper()) return webView.url
        val task = FutureTask<String?>(Callable { webView.url })
        Handler(Looper.getMainLooper()).post(task)
        return task.get()
    }
}

/** The object put on a web view under the script name "zoomJsBridge". */
class ZoomJsBridge(private val target: SafeWebJsInterface?) {
    @JavascriptInterface
    fun send(apiLevel: Int, message: String?): Int = target?.send(apiLevel, message) ?: 0
}

object JsInterfaceFactory {
    @JvmStatic fun create(jsInterface: SafeWebJsInterface): ZoomJsBridge = ZoomJsBridge(jsInterface)
}

object JsInterfaces {
    /** A bridge with no handler: every call answers "not handled". */
    @JvmStatic fun createDefault(): ZoomJsBridge = ZoomJsBridge(null)
}

/** Which launcher to open: its type and the entry it was opened from. */
class LauncherParams(val launchType: Int, val source: Int)

/** Which app to open. */
class AppParams(val appId: String, val homeUrl: String)

/** The scripts the unified web view asks a test page to run. */
class ZappCommonViewModel : ViewModel() {
    val eventLiveData = MutableLiveData<Any?>()
}

/** Opens launchers and apps through the zapp core for one app. */
class ZappAppLauncher(private val app: ZappCommonApp) {
    private val jni by lazy { ZappCommonJni(app.appInst.isInConf) }

    fun openApp(appParams: AppParams, callback: ZappCommonCallback) {
        jni.openApp(app.guid, appParams, callback)
    }

    fun openLauncher(launcherParams: LauncherParams, callback: ZappCommonCallback) {
        jni.openLauncher(app.guid, launcherParams, callback)
    }
}

/** An isolated app that opens zapp launchers and apps. */
open class ZappCommonApp(appName: String) : IsolatedApp(appName) {
    val appLauncher by lazy { ZappAppLauncher(this) }

    override fun configureFeatures(builder: IsolatedAppFeatures.Builder) {
        builder.setConfig(IsolatedAppConfig(appType = 8))
    }
}
