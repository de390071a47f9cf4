/*
 * Drives one web-view-backed app with its own lifecycle. initialize must run first, because it
 * fills the lateinit fields that almost every other member reads. Fragment callbacks feed the
 * app's LifecycleRegistry, and navigation events from the view model are observed against that
 * lifecycle. The web view is created on first read and cached. destroyWebView and restoreWebView
 * tear down the wrapper and then swap in a fresh view.
 */
package us.zoom.zapp.common

import android.content.Context
import android.webkit.WebSettings
import androidx.annotation.CallSuper
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import us.zoom.hybrid.protos.ZmHybridProtos
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.proguard.AppContextProvider
import us.zoom.proguard.BridgedWebViewWrapper
import us.zoom.proguard.DebugAssert
import us.zoom.proguard.IsolatedAppComponents
import us.zoom.proguard.IsolatedAppFeatures
import us.zoom.proguard.IsolatedAppHandler
import us.zoom.proguard.IsolatedAppLogicBridge
import us.zoom.proguard.IsolatedAppViewModel
import us.zoom.proguard.WebViewWrapper
import us.zoom.zapp.common.jni.ZappCommonCallback

@StabilityInferred(parameters = 0)
abstract class IsolatedApp(val appName: String) : LifecycleOwner {
    companion object {
        private const val LOG_TAG = "IsolatedApp"
    }

    /**
     * Set only by initialize; appInst and viewModel throw UninitializedPropertyAccessException if
     * read before that.
     */
    protected lateinit var viewModelStoreOwner: ViewModelStoreOwner
    private lateinit var logicBridge: IsolatedAppLogicBridge
    lateinit var features: IsolatedAppFeatures
        private set
    lateinit var webviewWrapper: WebViewWrapper
    var webView: ZmSafeWebView? = null
        get() = field ?: createWebView().also { field = it }
        private set

    override val lifecycle: LifecycleRegistry by lazy { LifecycleRegistry(this) }

    var fragment: IsolatedAppFragment? = null
    var context: Context? = null

    fun initialize(viewModelStoreOwner: ViewModelStoreOwner) {
        this.viewModelStoreOwner = viewModelStoreOwner
        logicBridge = IsolatedAppLogicBridge(this)
        // The wrapper must exist before webView is first read at the configure step, since
        // createWebView asks the wrapper for the view.
        webviewWrapper = BridgedWebViewWrapper(logicBridge)
        val builder = IsolatedAppFeatures.Builder(this)
        // Subclasses add their features to the builder here, before it is built.
        configureFeatures(builder)
        features = builder.build()

        with(webviewWrapper) {
            prepare()
            bindViewModel(this@IsolatedApp.viewModel)
            // Reading webView here triggers its creation, and configureWebView runs only when a
            // view was produced.
            this@IsolatedApp.webView?.apply(::configureWebView)
            setInitPara(
                ZmHybridProtos.UnifyWebViewInitPara.newBuilder().apply {
                    instName = appName
                    unifyWebViewAppType = IsolatedAppComponents.getConfig(this@IsolatedApp).appType()
                    homeUrl = IsolatedAppComponents.getConfig(this@IsolatedApp).homeUrl()
                    // The allow-domain list is added to the init parameters only when it has
                    // entries.
                    IsolatedAppComponents.getConfig(this@IsolatedApp).allowDomainList()
                        .takeIf { it.isNotEmpty() }
                        ?.let { addAllAllowDomainList(it) }
                    userAgentSuffix = IsolatedAppComponents.getConfig(this@IsolatedApp).userAgentSuffix()
                }.build()
            )
        }

        viewModel.setHandler(IsolatedAppHandler(this))
    }

    fun attachFragment(fragment: IsolatedAppFragment) {
        // Only one fragment stays attached: attaching over another fails a debug assertion, then
        // detaches the previous one.
        if (this.fragment != null) {
            DebugAssert.fail("attach fragment before detach previous fragment")
            detachFragment(this.fragment!!)
        }
        this.fragment = fragment
        // The context changes only when the fragment has an activity; otherwise the old value is
        // kept.
        fragment.activity?.apply {
            context = applicationContext
        }
        logicBridge.attachFragment(fragment)
    }

    fun detachFragment(fragment: IsolatedAppFragment) {
        // A detach from a fragment that is not the current one is ignored, so a stale fragment's
        // onDestroy cannot detach a newer one.
        if (this.fragment != fragment) {
            return
        }
        logicBridge.detachFragment(fragment)
        this.fragment = null
    }

    fun unregisterApp() {
        appInst.appManager.removeApp(this)
    }

    val appInst: IsolatedAppInst
        get() = viewModelStoreOwner.appInst()

    val commonCallback: ZappCommonCallback
        get() = features.commonCallback()

    abstract fun configureFeatures(builder: IsolatedAppFeatures.Builder)

    @CallSuper
    open fun onAppCreate() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        viewModel.bindApp(this)
        // The observer is bound to this app's own lifecycle, which the fragment callbacks advance.
        viewModel.navigateEvent.observe(this) {
            // The domain filter is updated before navigating, so the new rules already apply to
            // this URL.
            IsolatedAppComponents.getDomainFilter(this).update(it.isAllowDomains, it.domainsList)
            IsolatedAppComponents.getNavigator(this).navigate(it.url, it.headers.headersMap)
        }
    }

    fun navigate(url: String, headers: Map<String, String>) {
        IsolatedAppComponents.getNavigator(this).navigate(url, headers)
    }

    @CallSuper
    open fun onAppDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        viewModel.unbindApp()
    }

    fun onAppStart() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    fun onAppStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    fun onAppResume() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    fun onAppPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    open val viewModel: IsolatedAppViewModel
        get() = ViewModelProvider(viewModelStoreOwner).get(IsolatedAppViewModel::class.java)

    val guid: String
        get() = webviewWrapper.guid

    open fun onVisibilityChanged(isInvisible: Boolean) {
        if (isInvisible) {
            webviewWrapper.onHidden()
        } else {
            webviewWrapper.onShown()
        }
    }

    open fun createWebView(): ZmSafeWebView? = webviewWrapper.createWebView(AppContextProvider.getContext())

    open fun configureWebView(webview: ZmSafeWebView) {
        with(webviewWrapper) {
            setupWebView(webview)
        }
        webview.settings.cacheMode = WebSettings.LOAD_DEFAULT
    }

    open fun onWebViewCreated(webview: ZmSafeWebView) {
        // Do nothing
    }

    fun destroyWebView() {
        with(webviewWrapper) {
            release()
            reset()
        }
        // The field is not cleared here, so this destroys the existing view; restoreWebView later
        // replaces it.
        webView?.destroyView()
    }

    fun restoreWebView() {
        // After the assignment, a null result leaves the field empty, so the next read of webView
        // creates a view again.
        val newWebView = createWebView()
        webView = newWebView
        newWebView?.apply {
            // The view is placed in the current fragment's container first, then the creation hook
            // runs, then configuration is applied.
            this@IsolatedApp.fragment?.attachWebView(this)
            onWebViewCreated(this)
            configureWebView(this)
        }
    }
}
