package jsbridge

import android.webkit.JavascriptInterface
import android.webkit.WebView

/**
 * The page's bridge for the discussion thread of the open course item: it asks for the current
 * thread id and the item's context (course, asset, module JSON), and reports a newly created
 * thread id.
 */
class WebViewBridge(
    private val webView: WebView,
    private val threadIdProvider: () -> String?,
    private val contextProvider: () -> String,
    private val onThreadCreated: (String) -> Unit
) {

    @JavascriptInterface
    fun getThreadId(): String = threadIdProvider() ?: ""

    @JavascriptInterface
    fun getContext(): String = contextProvider()

    @JavascriptInterface
    fun onThreadCreated(threadId: String?) {
        if (!threadId.isNullOrEmpty()) {
            onThreadCreated.invoke(threadId)
        }
    }
}
