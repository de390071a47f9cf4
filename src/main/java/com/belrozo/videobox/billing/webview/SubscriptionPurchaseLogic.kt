/*
 * Drives a fragment's purchase page. onCreateView builds a web view with a JavaScript bridge under
 * a progress and error overlay, and loadData loads the URL from the fragment's arguments. The
 * page's subscribe call hops to the UI thread, selects the plan in the fragment-scoped
 * SubscriptionViewModel and starts the store purchase behind a spinner. The fragment forwards its
 * lifecycle here; onDestroyView drops the views, so later overlay and web calls do nothing.
 */
package com.belrozo.videobox.billing.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import us.zoom.proguard.EventTaskRegistrar
import us.zoom.proguard.PurchaseHelper
import us.zoom.proguard.SubscriptionViewModel
import us.zoom.uicommon.fragment.ZmBaseFragment
import us.zoom.videomeetings.R

/**
 * The purchase page of a subscription: the backend's plan page in a web view, whose "subscribe"
 * (the zmBilling bridge) starts the store purchase. The store's answer lands in the fragment's
 * SubscriptionViewModel; a paid purchase fires "sinkBillingSubscriptionSuccess".
 */
class SubscriptionPurchaseLogic(
    private val fragment: ZmBaseFragment,
    private val registrar: EventTaskRegistrar,
    val fromLocation: Int,
) {
    companion object {
        const val BRIDGE_NAME = "zmBilling"
        const val EVENT_SUCCESS = "sinkBillingSubscriptionSuccess"
    }

    private var helper: PurchaseHelper? = null
    private var webView: WebView? = null
    private var progress: ProgressBar? = null
    private var errorText: TextView? = null
    private var purchaseStarted = false

    /**
     * Looked up on each access; ViewModelProvider returns the same fragment-scoped instance each
     * time, so the helper and the plan selection are shared.
     */
    private val viewModel: SubscriptionViewModel
        get() = ViewModelProvider(fragment)[SubscriptionViewModel::class.java]

    /** The page's bridge: the plan the buyer chose ("annual" or "monthly"). */
    inner class Bridge {
        @JavascriptInterface
        fun subscribe(plan: String?) {
            // Bridge calls arrive off the UI thread, so the purchase is posted to it. Any plan
            // other than "monthly", null included, buys annual.
            fragment.activity?.runOnUiThread { startPurchase(plan != "monthly") }
        }
    }

    fun setHelper(purchaseHelper: PurchaseHelper?) {
        helper = purchaseHelper
        viewModel.setHelper(purchaseHelper)
    }

    fun onCreate(savedInstanceState: Bundle?) {}

    @SuppressLint("SetJavaScriptEnabled")
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        val root = FrameLayout(ctx)
        val web = WebView(ctx).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            // Exposes Bridge to page script as zmBilling, so the page calls
            // zmBilling.subscribe(plan).
            addJavascriptInterface(Bridge(), BRIDGE_NAME)
        }
        webView = web
        root.addView(web)
        // FrameLayout draws later children on top, so this overlay sits above the web view; both
        // of its views start hidden.
        val overlay = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        progress = ProgressBar(ctx).apply { visibility = View.GONE }
        errorText = TextView(ctx).apply {
            visibility = View.GONE
            setText(R.string.zm_subscription_purchase_failed_zbel)
        }
        overlay.addView(progress)
        overlay.addView(errorText)
        root.addView(overlay)
        return root
    }

    fun loadData() {
        // Without a URL argument nothing loads and the page stays blank.
        val url = fragment.arguments?.getString(SubscriptionPurchaseWebviewFragment.URL_KEY) ?: return
        webView?.loadUrl(url)
    }

    fun startPurchase(annual: Boolean) {
        val activity = fragment.activity ?: return
        if (annual) viewModel.selectAnnual() else viewModel.selectMonthly()
        errorText?.visibility = View.GONE
        progress?.visibility = View.VISIBLE
        // Marks that a purchase was tried; showErrorMessage only reveals the error after this.
        purchaseStarted = true
        viewModel.subscribe(activity)
    }

    fun onPurchased() {
        progress?.visibility = View.GONE
        fragment.nonNullEventTaskManagerOrThrowException.fire(EVENT_SUCCESS)
    }

    fun hideProgress() {
        progress?.visibility = View.GONE
    }

    /** Shown once a purchase was tried and did not come back paid. */
    fun showErrorMessage() {
        if (purchaseStarted) errorText?.visibility = View.VISIBLE
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun onHiddenChanged(hidden: Boolean) {
        // A hidden page's web view is paused, which pauses what it can, such as animations.
        if (hidden) webView?.onPause() else webView?.onResume()
    }

    fun onPause() {
        webView?.onPause()
    }

    fun onResume() {
        webView?.onResume()
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}

    /** Back goes back in the page first. */
    fun onBackPressed(): Boolean {
        val web = webView ?: return false
        // True only when the page history consumed back; false leaves back to the fragment.
        if (web.canGoBack()) {
            web.goBack()
            return true
        }
        return false
    }

    fun onDestroyView() {
        // The web view is destroyed to release its resources, and nulling the fields turns later
        // calls into no-ops.
        webView?.destroy()
        webView = null
        progress = null
        errorText = null
    }

    fun onDestroy() {}
}
