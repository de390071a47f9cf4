package us.zoom.hybrid.safeweb.core

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import us.zoom.proguard.WebViewConfig

/** What a safe web view was built with: the config (script handler, lifecycle) set on it. */
class BuilderParams {
    var webViewConfig: WebViewConfig? = null
        private set

    fun setWebViewConfig(config: WebViewConfig) {
        webViewConfig = config
    }
}

/** The web view the zapp pages load into; scripts reach the app only through the interfaces set on it. */
open class ZmSafeWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    val builderParams = BuilderParams()
    private var disallowInterceptOf: Class<*>? = null

    fun init() {
        settings.allowFileAccess = false
    }

    /** Adds a script interface; [jsInterface] names itself through its class's simple name. */
    @android.annotation.SuppressLint("JavascriptInterface")
    fun setJsInterface(jsInterface: Any) {
        addJavascriptInterface(jsInterface, jsInterface.javaClass.simpleName)
    }

    fun setSafeWebClient(client: SafeWebClient) {
        webViewClient = client
    }

    fun setSafeWebChromeClient(client: SafeWebChromeClient) {
        webChromeClient = client
    }

    /** Parents of type [type] may not take touch events away from this view. */
    fun setRequestDisallowInterceptTouchEventOfView(type: Class<*>) {
        disallowInterceptOf = type
    }

    override fun onTouchEvent(event: android.view.MotionEvent): Boolean {
        val type = disallowInterceptOf
        var p = parent
        while (type != null && p != null) {
            if (type.isInstance(p)) (p as ViewGroup).requestDisallowInterceptTouchEvent(true)
            p = p.parent
        }
        return super.onTouchEvent(event)
    }

    fun destroyView() {
        (parent as? ViewGroup)?.removeView(this)
        destroy()
    }
}

open class SafeWebClient(val params: BuilderParams) : WebViewClient()

open class SafeWebChromeClient(val params: BuilderParams) : WebChromeClient()

/** A container that holds one safe web view of its own. */
class PooledWebviewParent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val safeWebview: ZmSafeWebView? = ZmSafeWebView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
