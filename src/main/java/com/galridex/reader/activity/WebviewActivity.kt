/*
 * Subclasses may put "URL" and "TITLE" into the intent before calling this onCreate, because both
 * extras are read here; a subclass may also add views next to the title after it. One WebView
 * shows the page, a progress bar follows its loading, and one back callback handles both the
 * system Back and the header's back view.
 */
package com.galridex.reader.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.galridex.learn.reader.R
import com.galridex.reader.home.activities.BaseActivity

/**
 * In-app web page: loads the "URL" extra under the "TITLE" extra. Back steps through the page
 * history before it closes the screen.
 */
open class WebviewActivity : BaseActivity() {

    lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        findViewById<TextView>(R.id.webTitle).text = intent.getStringExtra("TITLE").orEmpty()
        findViewById<View>(R.id.webBack).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        progressBar = findViewById(R.id.webProgress)
        webView = findViewById(R.id.webView)
        // Scripts and DOM storage are on, so pages that depend on them work.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // With a plain WebViewClient set, links that are followed load in this WebView rather than
        // being handed to a browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // The bar shows while progress is below 100 and hides when it reaches 100.
                progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        // The header's back view goes through this same dispatcher, so both step back through the
        // page history before closing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) webView.goBack() else finish()
            }
        })
        // Without "URL", nothing is loaded and the WebView stays blank.
        intent.getStringExtra("URL")?.let { webView.loadUrl(it) }
    }
}
