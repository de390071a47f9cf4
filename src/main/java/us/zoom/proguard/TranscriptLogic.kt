/*
 * The fragment forwards its callbacks to this object. onCreate keeps the saved state only when
 * restore is true. createView builds a web view that restores that state or else loads the rawUrl
 * argument. Pause, resume, hide and destroy then follow the view. onCreate must run before
 * createView for restoring to work.
 */
package us.zoom.proguard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * The transcripts page's logic: a web view showing the transcript address the page was opened
 * with (argument "rawUrl"), paused and resumed with the page.
 */
class TranscriptLogic(private val fragment: Fragment) {
    private var webView: WebView? = null
    private var restoreState: Bundle? = null

    fun onCreate(savedInstanceState: Bundle?, restore: Boolean) {
        restoreState = if (restore) savedInstanceState else null
    }

    fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WebView(inflater.context)
        view.webViewClient = WebViewClient()
        val state = restoreState
        // restoreState returns null when the bundle cannot be restored. In that case the url is
        // loaded, as on a first open.
        if (state != null && view.restoreState(state) != null) {
            Logger2.i(TAG, "restored")
        } else {
            fragment.arguments?.getString("rawUrl")?.let { view.loadUrl(it) }
        }
        webView = view
        return view
    }

    fun onResume() {
        webView?.onResume()
    }

    fun onPause() {
        webView?.onPause()
    }

    fun onHiddenChanged(hidden: Boolean) {
        // Hiding the page pauses the web view and showing it resumes it, just as pause and resume
        // of the page do.
        if (hidden) onPause() else onResume()
    }

    fun onDestroyView() {
        // The view is destroyed and dropped here, so any later onPause or onResume finds null and
        // does nothing.
        webView?.destroy()
        webView = null
    }

    fun onDestroy() {
        restoreState = null
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger2.i(TAG, "activity result $requestCode/$resultCode")
    }

    fun handlePermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Logger2.i(TAG, "permissions result $requestCode: ${permissions.joinToString()}")
    }

    private companion object {
        const val TAG = "TranscriptLogic"
    }
}
