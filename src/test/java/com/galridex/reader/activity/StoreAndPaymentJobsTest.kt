/*
 * Drives the store package page, its offline state and the credit-code redeem screen under
 * Robolectric, inside a LoggedInSession rule that supplies the app and a backend that records
 * every request. Each store test calls online before packagePage, so the shadowed network
 * capabilities are in place when the activity is set up. Views are found by walking the decor view
 * for a visible TextView with an exact text. The effects of clicks are read back from Robolectric
 * shadows: the latest popup window, the next started activity and the latest toast.
 */
package com.galridex.reader.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import com.galridex.learn.reader.R
import com.galridex.reader.utility.LoggedInSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A store package lists its courses and its menu starts the checkout (J-G1-28), or offline shows the
 * no-connection page (J-G1-31); the library's redeem screen redeems a credit code (J-G1-23).
 */
@RunWith(RobolectricTestRunner::class)
class StoreAndPaymentJobsTest {

    @get:Rule
    val fixture = LoggedInSession()
    private val backend get() = fixture.backend

    /**
     * Replaces the active network's capabilities with a fresh set that carries
     * NET_CAPABILITY_INTERNET only when on is true, so false leaves a network present but without
     * internet.
     */
    private fun online(on: Boolean) {
        val cm = fixture.app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun packagePage(): StorePackageDetailActivity {
        // The extras name the package, its item type and the title; the offline test expects this
        // title on the activity.
        val intent = Intent(fixture.app, StorePackageDetailActivity::class.java).putExtra("PACKAGE_ID", "pkg-science")
            .putExtra("ITEM_TYPE", "courses").putExtra("TITLE", "Science bundle")
        return Robolectric.buildActivity(StorePackageDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun aStorePackageListsItsCoursesAndItsMenuStartsTheCheckout() {
        online(true)
        val page = packagePage()
        // The courses come from the backend after the page opens, so the test waits for the first
        // title before it asserts the second.
        fixture.waitFor("the package's courses") { find(page.window.decorView, "Physics Foundations") != null }
        assertTrue(find(page.window.decorView, "Chemistry in Practice") != null)
        (find(page.window.decorView, "Physics Foundations")!!.parent.parent as View).findViewById<View>(R.id.book_menu).performClick()
        // Idling runs the posted work, so the popup menu opened by the click is shown before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The first item in the popup's list must be "Add To Library", and clicking it must start
        // the checkout.
        val list = listIn(shadowOf(fixture.app).latestPopupWindow.contentView)!!
        assertEquals("Add To Library", (list.adapter.getItem(0) as android.view.MenuItem).title.toString())
        list.performItemClick(null, 0, 0)
        val checkout = shadowOf(page).nextStartedActivity
        // Either the order details or the billing details screen counts as the checkout; the class
        // name serves as the failure message.
        assertTrue(checkout.component?.className, checkout.component?.className in
            listOf(OrderDetailsActivity::class.java.name, BillingDetailsActivity::class.java.name))
    }

    @Test
    fun offlineTheStorePackageShowsTheNoConnectionPage() {
        online(false)
        val page = packagePage()
        // Offline, the page keeps the title from the intent, offers a retry button with a listener
        // and requests no /packages/ path.
        fixture.waitFor("the no-connection page") { find(page.window.decorView, "No internet connection") != null }
        assertEquals("Science bundle", page.title.toString())
        assertTrue(page.findViewById<View>(R.id.retry_button).hasOnClickListeners())
        assertTrue(backend.requests.none { it.contains("/packages/") })
    }

    /** No code asks for one, a wrong code tells the backend's reason and the screen stays; a right one redeems. */
    @Test
    fun theLibrarysRedeemScreenRedeemsACreditCodeOnce() {
        val screen = Robolectric.buildActivity(RedeemCouponActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The redeem form is a fragment tagged "redeem_coupon"; idling first lets its commit run,
        // so the tag lookup finds it.
        val sheet = screen.supportFragmentManager.findFragmentByTag("redeem_coupon")!!.requireView()
        val apply = sheet.findViewById<View>(R.id.applyButton)
        apply.performClick()
        // An empty code is refused with a toast and sends nothing, as the final list of requests
        // shows.
        assertEquals("Enter credit code", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        sheet.findViewById<android.widget.EditText>(R.id.codeInput).setText("NOPE1")
        apply.performClick()
        fixture.waitFor("the refusal") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "This code is not valid" }
        // After the backend's refusal the button is enabled again and the screen stays open.
        assertTrue(apply.isEnabled && !screen.isFinishing)
        sheet.findViewById<android.widget.EditText>(R.id.codeInput).setText("GIFT100")
        apply.performClick()
        fixture.waitFor("the closed screen") { screen.isFinishing }
        // The user id is taken as the first value in the backend's auth-token map; its single
        // credit entry must hold a balance of 100.
        val userId = backend.state.authTokens.values.first()
        assertEquals(100L, backend.state.credits[userId]!!.single()["balance"])
        // Exactly two redeem posts, for the refused code and the accepted one, are followed by one
        // credits fetch.
        assertEquals(listOf("POST /readerapi/credits/redeem", "POST /readerapi/credits/redeem", "GET /readerapi/credits"),
            backend.requests.filter { it.contains("credits") })
    }

    /**
     * Depth-first search that returns the first ListView at or under v, or null.
     */
    private fun listIn(v: View): android.widget.ListView? {
        if (v is android.widget.ListView) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) listIn(v.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Depth-first search for the first shown TextView whose text matches exactly; a matching view
     * that is not shown counts as absent.
     */
    private fun find(v: View, text: String): View? {
        if (v is TextView && v.text?.toString() == text && v.isShown) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
