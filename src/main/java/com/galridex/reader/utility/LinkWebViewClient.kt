/*
 * Takes over every link a WebView tries to open and sends it somewhere else, returning true so the
 * WebView does not load it itself. A link with a non-web scheme goes to whatever app handles it.
 * Any other link gets an http prefix if it has none, then opens in Chrome when it contains "zoom",
 * in a custom tab when AppUtils gives one, or else in NewsLinkActivity.
 */
package com.galridex.reader.utility

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.galridex.learn.reader.R
import com.galridex.reader.activity.NewsLinkActivity

class LinkWebViewClient(val activity: AppCompatActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url);
    }
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        var finalUrl = url
        // url is assumed non-null here; a null url throws.
        if (!url!!.startsWith("https://") && !url.startsWith("http://")) {
            // A link such as mailto:a@b or tel:123 has a scheme and goes to an outside app; if no
            // app handles it, the link is dropped without any message.
            if (Uri.parse(url).scheme != null) {
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (ex: ActivityNotFoundException) {
                }
                return true
            }
            finalUrl = "http://$url"
        }
        // This is a plain substring match on the whole URL, so "zoom" in the host or the path both
        // count.
        if (finalUrl!!.contains("zoom")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setPackage("com.android.chrome")
            try {
                activity.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                // Without Chrome, clearing the package lets any browser take the link; if none
                // can, this second startActivity throws.
                intent.setPackage(null)
                activity.startActivity(intent)
            }
        } else {
            // When no custom tab intent is available, the link falls back to the in-app screen
            // below.
            var customTabIntent = AppUtils.getCustomTabIntent(activity)
            if (customTabIntent != null){
                customTabIntent?.launchUrl(activity, Uri.parse(finalUrl))
            }else {
                // The in-app screen gets an empty title, the URL as its intent data, and slide
                // animations.
                val i = Intent(activity, NewsLinkActivity::class.java)
                i.putExtra("TITLE", "")
                i.data = Uri.parse(finalUrl)
                activity.startActivity(i)
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            }
        }
        return true;
    }
}
