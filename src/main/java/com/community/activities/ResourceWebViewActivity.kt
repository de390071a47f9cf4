package com.community.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.community.AppResources
import com.community.databinding.ActivityResourceWebViewBinding
import com.community.utils.FileTypesUtils
import com.community.utils.setupStatusBar
import com.community.utils.applySecureFlagIfEnabled

class ResourceWebViewActivity : AppCompatActivity() {

    /**
     * Set at the start of onCreate, before the missing-link check, so onDestroy can still reach
     * the WebView when the activity finishes early.
     */
    lateinit var binding: ActivityResourceWebViewBinding
    var resourceLink: String? = null

    /**
     * Applied as the user agent only on the PDF path.
     */
    val userAgent = "Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19"

    val logTag = "ResourceWebAct"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, AppResources.Layout.activity_resource_web_view)
        val llMain = binding.rootLayout
        setupStatusBar(llMain, false)
        applySecureFlagIfEnabled(this)

        resourceLink = intent.getStringExtra("RESOURCE_LINK")

        if (resourceLink == null) {
            finish()
            return
        }

        binding.webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progressBar.visibility = View.VISIBLE
            }

            // Every link followed inside the page loads again in this same WebView and shows the
            // progress bar; returning true tells the WebView the load was handled here.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                binding.progressBar.visibility = View.VISIBLE
                view.loadUrl(url!!)
                return true
            }
        }

        binding.webView.settings.javaScriptEnabled = true

        // The null-safe comparison below treats a null extension as not a PDF.
        val extension = FileTypesUtils.getExtension(resourceLink)

        if (extension?.endsWith("pdf") == true) {
            // PDFs are shown through the Google Docs viewer
            binding.webView.setMixedContentAllowed(false)
            binding.webView.settings.userAgentString = userAgent
            binding.webView.isVerticalScrollBarEnabled = true
            // Only spaces are escaped, e.g. "my file.pdf" becomes "my%20file.pdf"; other
            // characters go into the viewer's url parameter unchanged.
            val encodedUrl = resourceLink!!.replace(" ", "%20")

            binding.webView.loadUrl("http://docs.google.com/gview?embedded=true&url=$encodedUrl")

        } else {
            if (!resourceLink!!.startsWith("http"))
                resourceLink = "https://$resourceLink"
            binding.webView.loadUrl(resourceLink!!)
        }

        // Tapping the title closes the activity.
        binding.titleText.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy tears down the activity.
        binding.webView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        binding.webView.onPause()
        // pauseTimers affects every WebView in the process, so onResume must call resumeTimers to
        // restart them.
        binding.webView.pauseTimers()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.resumeTimers()
        binding.webView.onResume()
    }
}
