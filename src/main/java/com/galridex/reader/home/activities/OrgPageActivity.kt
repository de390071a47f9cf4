package com.galridex.reader.home.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A page of the organisation's own website (about, contact, FAQ, blog, affiliate programme) shown
 * in a WebView inside the app, under the title of the drawer entry that opened it. The page is
 * `https://<org domain>/<pagePath>`.
 */
abstract class OrgPageActivity : BaseActivity() {

    abstract val pagePath: String
    abstract val titleRes: Int
    abstract val titleKey: String

    lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addScreenshotSecurity()
        title = mApp.getLocalizedString(titleRes, titleKey)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(pageUrl())
    }

    fun pageUrl(): String = "https://${mApp.getOrgDomain()}/$pagePath"

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
