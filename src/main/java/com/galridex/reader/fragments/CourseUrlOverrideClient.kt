/*
 * Routes each URL from a popup WebView to a native screen or an outside app, so the popup never
 * loads a page itself. Course item links of the form /s/courses/<id>/take#<item> open the course
 * table of contents for logged-in users. Single-checkout links flagged aibuy open a membership
 * bottom sheet or a course purchase screen. Every other URL goes to the system as an ACTION_VIEW
 * intent. Login state comes from the owning fragment's mPrefs, and checkout parsing from its
 * extractCheckoutId, so the fragment must have run onViewCreated first.
 */
package com.galridex.reader.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.net.toUri

import com.galridex.reader.activity.CourseTocActivity2
import com.galridex.reader.home.fragments.MembershipBottomSheetFragment
import com.galridex.reader.utility.AppUtils

/**
 * The fragment's onCreateWindow attaches one of these to each new popup WebView.
 */
class CourseUrlOverrideClient(private val fragment: WebViewFragment) : WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        url: String?
    ): Boolean {
        // A null URL skips every branch and still returns true, so nothing loads.
        if(url != null) {
            Log.e("loaded url2", "$url")
            val uri = url.toUri()
            // The path is matched by substring, so any path containing single-checkout qualifies,
            // not only a leading segment.
            val isSingleCheckout = uri.path?.contains("single-checkout") ?: false
            // A missing parameter gives false, as do the values false and 0; for example, aibuy=1
            // gives true.
            val aibuy = uri.getBooleanQueryParameter("aibuy", false)
            val type = uri.getQueryParameter("type")
            val plan = uri.getQueryParameter("plan")
            // When the user is not logged in, a course link falls through to the checkout test and
            // then to the external view below.
            if (url.contains("/s/courses/") && url.contains("/take#")) {
                if (fragment.mPrefs.isLoggedIn()) {
                    val data = url.toUri()
                    val path = data.path  // /s/courses/<courseId>/take
                    val value = data.fragment // itemId after '#'
                    if (path != null && value != null) {
                        // The path /s/courses/abc/take splits into "", "s", "courses", "abc" and
                        // "take", so index 3 holds the course id; the leading slash yields the
                        // empty first segment.
                        val segments = path.split("/")
                        if (segments.size >= 4) {
                            val courseId = segments[3]
                            val intent =
                                Intent(view?.context ?: null, CourseTocActivity2::class.java).apply {
                                    putExtra("IS_DOWNLOADED", false)
                                    putExtra("IS_ITEM_DOWNLOADABLE", false)
                                    putExtra("TITLE", "")
                                    putExtra("COURSE_TYPE", "normal")
                                    putExtra("IS_SAMPLE", false)
                                    putExtra("COURSE_ITEM_URL", url)
                                    putExtra("COURSE_ID", courseId)
                                    putExtra("ITEM_ID", value)
                                    putExtra("OPEN_ITEM", value)
                                }
                            view?.context?.startActivity(intent)
                        }
                    }
                    // Returns true even when the path or fragment is missing, which consumes the
                    // URL without opening anything.
                    return true
                }
            }
            if (isSingleCheckout && aibuy) {
                if(type == "membership") {
                    // Membership purchases open as a sheet on the hosting activity, with the plan
                    // query value passed as-is, which may be null.
                    val membershipSheet = MembershipBottomSheetFragment.newInstance("GraphyAI", plan, true)
                    membershipSheet.show(fragment.requireActivity().supportFragmentManager, membershipSheet.tag)
                }
                else {
                    // For /single-checkout/xyz this yields xyz, and the extra below becomes -xyz.
                    val checkoutId = fragment.extractCheckoutId(url)
                    val intent = AppUtils.getCourseWebIntent(view?.context ?: null)
                    intent.putExtra("COURSE_WEB_URL", "-" + checkoutId)
                    intent.putExtra("COURSE_PURCHASE_FROM_AI", true)
                    // Launched through the fragment rather than through the popup's context.
                    fragment.startActivity(intent)
                }
                return true
            }
            // Logged-out course links and all unmatched URLs end here; when no app handles the
            // intent, the failure is only logged.
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            try {
                view?.context?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.e("loaded url2", "no handler for $url", e)
            }
        }
        // Always true, so the popup WebView never navigates by itself.
        return true
    }

}
