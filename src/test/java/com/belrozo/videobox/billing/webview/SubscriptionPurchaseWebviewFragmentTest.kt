/*
 * Opens the purchase web page from an IntegrationActivity and follows the intent that show starts
 * into a SimpleActivity. It then calls the page's JavaScript bridge object directly, the way page
 * script would. The WebView must load the given URL. An unpaid answer reveals the failure text
 * with no dialog; once BillingClient grants a purchase, the success dialog appears and its
 * positive button finishes the page.
 */
package com.belrozo.videobox.billing.webview

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.SimpleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import us.zoom.proguard.BillingClient
import com.belrozo.videobox.IntegrationActivity
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class SubscriptionPurchaseWebviewFragmentTest {

    /**
     * Depth-first search that returns the root itself or the first descendant of the given type,
     * or null when nothing matches.
     */
    private fun <T : View> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun purchasePageStaysUnpaidUnlessTheStoreSaysPaid() {
        val caller = Robolectric.buildActivity(IntegrationActivity::class.java).setup().get()
        SubscriptionPurchaseWebviewFragment.show(caller, Bundle(), "https://billing.example/plans")
        // show starts a new activity instead of adding a fragment to caller, so the page is built
        // from the caller's next started intent.
        val page: FragmentActivity = Robolectric.buildActivity(SimpleActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        idle()
        val root = page.findViewById<View>(android.R.id.content)
        val web = find(root, WebView::class.java)!!
        assertEquals("https://billing.example/plans", shadowOf(web).lastLoadedUrl)
        // The object registered under BRIDGE_NAME; the cast fails if it is not a Bridge.
        val bridge = shadowOf(web).getJavascriptInterface(SubscriptionPurchaseLogic.BRIDGE_NAME) as SubscriptionPurchaseLogic.Bridge
        val failed = page.getString(R.string.zm_subscription_purchase_failed_zbel)
        // Breadth-first walk: each step replaces a level of views with all children of its
        // ViewGroups, and ifEmpty { null } ends the sequence at a level that has none. The failure
        // text view is found before subscribe, while it may still be hidden. first throws if no
        // TextView shows exactly that string.
        val error = generateSequence(listOf(root)) { level -> level.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<TextView>().first { it.text.toString() == failed }

        // The store answers unpaid: the page says so and no success dialog shows.
        bridge.subscribe("monthly")
        idle()
        assertEquals(View.VISIBLE, error.visibility)
        assertNull(ShadowDialog.getLatestDialog())

        // Only a paid answer (set by this test) shows the success dialog.
        BillingClient.grantPurchaseForTest(BillingClient.PRODUCT_ANNUAL)
        // The grant names the annual product, and the bridge is called with "annual".
        bridge.subscribe("annual")
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(page.isFinishing)
    }
}
