package com.galridex.reader.home

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.galridex.reader.utility.SessionUtility
import android.view.View
import android.widget.TextView
import com.galridex.reader.entities.ShoppingCartOrderEntity
import com.galridex.reader.activity.BillingDetailsActivity
import com.galridex.learn.reader.R
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.home.fragments.DrawerFragment
import com.galridex.reader.home.fragments.LoginRequiredDialog
import com.galridex.reader.onboarding.activities.LoginActivity
import com.galridex.reader.home.fragments.MarketingConsentDialog
import com.galridex.reader.fragments.TermsDialogFragment
import android.widget.CheckBox
import com.galridex.reader.home.fragments.LockedCommunityFragment
import com.galridex.reader.home.fragments.MembershipBottomSheetFragment
import com.galridex.reader.activity.CommunityActivity
import com.galridex.reader.home.fragments.LibraryFragment
import com.galridex.reader.home.fragments.StoreFragment
import com.galridex.reader.home.fragments.StoreFragment2
import com.galridex.reader.home.livesessions.ViewAllLiveSessionsActivity
import com.galridex.reader.home.anyfeed.AllCategoryViewAllActivity
import com.galridex.reader.home.anyfeed.AnyFeedSection
import com.galridex.reader.utility.LoggedInSession
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Home jobs for a logged-in learner against the stand-in backend: cart preview (J-G3-02), locked community
 * and membership plans (J-G3-11/38), home feed V2 (J-G3-15), all categories (J-G3-16).
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private lateinit var login: LoggedInSession

    @Before
    fun logIn() {
        login = LoggedInSession()
        org()
        // The device is online (HomeActivity sends an offline learner to the library).
        val connectivity = login.app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    /** The backend's organisation with the app settings every org carries (the drawer reads them), plus [extra]. */
    private fun org(extra: JSONObject.() -> Unit = {}) {
        val org = JSONObject(login.backend.state.org).put("appSettings", JSONObject().put("androidLiveVersionCode", 1))
        SessionUtility.getInstance(login.app).saveOrganisationData(JSONObject().put("response", org.apply(extra)).toString(), 1)
    }

    @After
    fun stop() = login.backend.stop()

    private fun home(tab: String? = null): HomeActivity {
        val intent = Intent(login.app, HomeActivity::class.java)
        if (tab != null) intent.putExtra("GO_TO_TAB", tab)
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
    }

    private fun HomeActivity.shown() = supportFragmentManager.fragments.filter { it.isAdded && !it.isHidden && it.id == R.id.frame_container }

    @Test
    fun cartPreviewSumsTheCartAndOpensCheckout() {
        listOf("Physics" to "499.4", "Chemistry" to "300.3").forEach { (name, price) ->
            SessionUtility.getInstance(login.app).addToCart(ShoppingCartOrderEntity().apply { setItemId(name); setItemName(name); setSubTotal(price) })
        }
        val home = home()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.cart_layout).visibility)
        assertTrue(home.findViewById<TextView>(R.id.cart_total).text.endsWith("800"))
        home.findViewById<View>(R.id.view_cart_button).performClick()
        assertEquals(BillingDetailsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun lockedCommunityOffersTheBackendsMembershipPlans() {
        val community = Robolectric.buildActivity(CommunityActivity::class.java).setup().get()
        val locked = community.supportFragmentManager.findFragmentById(R.id.frame_container) as LockedCommunityFragment
        locked.requireView().findViewById<View>(R.id.btn_become_member).performClick()
        login.waitFor("plans") {
            community.supportFragmentManager.fragments.filterIsInstance<MembershipBottomSheetFragment>().firstOrNull()
                ?.view?.findViewById<TextView>(R.id.tv_membership_title)?.text?.toString() == "Gold Membership"
        }
    }

    @Test
    fun homeFeedV2ShowsTheBackendsCategories() {
        org { put("UIConfig", JSONObject().put("mobileHomeScreenV2", true)) }
        val home = home()
        login.waitFor("feed") {
            (home.shown().firstOrNull() as? StoreFragment)?.adapter?.items?.any { it.dataType == AnyFeedSection.CATEGORY.value } == true
        }
        val feed = (home.shown().first() as StoreFragment).adapter!!.items
        val labels = feed.first { it.dataType == AnyFeedSection.CATEGORY.value }.categories!!.map { it.label }
        assertTrue(labels.toString(), labels.containsAll(listOf("Science", "Languages")))
    }

    @Test
    fun allCategoriesPageListsTheBackendsCourses() {
        val page = Robolectric.buildActivity(AllCategoryViewAllActivity::class.java).setup().get()
        login.waitFor("courses") { (page.bookAdapter?.books?.size ?: 0) > 0 }
        assertTrue(page.bookAdapter!!.books.map { it.title }.containsAll(listOf("Physics Foundations", "French for Beginners")))
    }

}
