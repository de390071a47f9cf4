/*
 * Exposes clipboard copy and read to page JavaScript. Each call looks up the clipboard service
 * afresh and does nothing, or returns an empty string, when it is missing.
 */
package jsbridge

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView

/** Lets the page copy text to, and read text from, the device clipboard. */
class ClipboardJSInterface(private val context: Context, private val webView: WebView) {

    /**
     * The as? cast yields null instead of throwing when the service is not a ClipboardManager.
     */
    private val clipboard: ClipboardManager?
        get() = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

    @JavascriptInterface
    fun copyToClipboard(text: String?) {
        // A null text is copied as an empty string.
        clipboard?.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }

    @JavascriptInterface
    fun readFromClipboard(): String {
        // Only the first item is read, coerced to text; no service, clip or item gives an empty
        // string.
        return clipboard?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)?.toString() ?: ""
    }
}
