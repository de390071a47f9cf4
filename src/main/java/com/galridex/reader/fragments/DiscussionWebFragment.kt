package com.galridex.reader.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.activity.ReportBlockActivity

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
        webView.webViewClient = object : WebViewClient() {
            // The page's report links ("report" post, comment or user, with feedId, commentId, userId and
            // courseId) open the report screen; every other link loads in the page.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url
                val kind = url.getQueryParameter("report") ?: return false
                startActivity(Intent(requireContext(), ReportBlockActivity::class.java)
                    .putExtra("IS_REPORT_POST", kind == "post").putExtra("IS_REPORT_COMMENT", kind == "comment")
                    .putExtra("IS_REPORT_USER", kind == "user").putExtra("FEED_ID", url.getQueryParameter("feedId"))
                    .putExtra("COMMENT_ID", url.getQueryParameter("commentId")).putExtra("userID", url.getQueryParameter("userId"))
                    .putExtra("COURSE_ID", url.getQueryParameter("courseId")))
                return true
            }
        }
        val app = ApplicationLevel.getInstance()
        webView.loadUrl("https://" + app.getOrgDomain() + discussionPath() + "?authToken=" + app.getAuthToken() + "&userId=" + app.userId)
        return webView
    }
}
