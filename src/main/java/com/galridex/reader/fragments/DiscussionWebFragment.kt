package com.galridex.reader.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.galridex.applicationlevel.ApplicationLevel

/**
 * Shared by the discussion screens: shows a discussion page of the academy's website, signed
 * in with the learner's token, at the path [discussionPath] gives.
 */
abstract class DiscussionWebFragment : Fragment() {

    abstract fun discussionPath(): String

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        val app = ApplicationLevel.getInstance()
        webView.loadUrl("https://" + app.getOrgDomain() + discussionPath() + "?authToken=" + app.getAuthToken() + "&userId=" + app.userId)
        return webView
    }
}
