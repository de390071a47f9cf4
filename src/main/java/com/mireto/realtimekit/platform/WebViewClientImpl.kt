package com.mireto.realtimekit.platform

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Keeps a plugin's page navigation inside its WebView. */
internal class WebViewClientImpl : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = false
}
