package com.galridex.reader.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.app.NotificationManager
import android.view.View
import android.os.Looper
import android.view.ViewGroup
import com.galridex.reader.home.activities.FaqActivity
import com.galridex.reader.home.livesessions.MyLiveSessionsFragment
import com.galridex.reader.activity.ZoomLiveClassActivity
import com.galridex.reader.onboarding.activities.EmailPhoneLoginActivity
import android.widget.TextView
import com.galridex.reader.activity.BillingDetailsActivity
import com.galridex.reader.activity.CheckoutPayment
import com.galridex.reader.activity.FedaPayActivity
import com.galridex.reader.activity.PostPaymentActivity
import com.galridex.reader.utility.SessionUtility
import com.galridex.learn.reader.R
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.home.fragments.DrawerFragment
import com.galridex.reader.home.fragments.LoginRequiredDialog
import com.galridex.reader.onboarding.activities.LoginActivity
import com.galridex.reader.home.fragments.MarketingConsentDialog
import com.galridex.reader.fragments.TermsDialogFragment
import com.galridex.reader.home.fragments.LockedCommunityFragment
import com.galridex.reader.home.fragments.MembershipBottomSheetFragment
import com.galridex.reader.activity.CommunityActivity
import com.galridex.reader.home.fragments.LibraryFragment
import com.galridex.reader.home.fragments.StoreFragment
import com.galridex.reader.home.fragments.StoreFragment2
import com.galridex.reader.home.livesessions.ViewAllLiveSessionsActivity
import com.galridex.reader.home.livesessions.LiveSessionsLandingPageActivity
import com.galridex.reader.home.livesessions.WebinarRegistrationDialog
import com.galridex.start.AppStart
import java.time.Duration
import com.galridex.reader.fragments.ValidityExpiredBottomSheet
import com.galridex.reader.activity.CourseTocActivity2
import org.robolectric.shadows.ShadowDialog
import android.webkit.WebView
import com.galridex.reader.entities.Subscription
import com.galridex.reader.utility.AvatarBotUtils
import com.galridex.reader.utility.currentSubscription
import com.galridex.reader.home.anyfeed.AllCategoryViewAllActivity
import com.galridex.reader.home.anyfeed.AnyFeedCourseViewAllActivity
import com.galridex.reader.home.anyfeed.AnyFeedSection
import com.galridex.reader.home.anyfeed.AnyFeedCategoryAdapter
import com.galridex.reader.home.anyfeed.StoreOffersItemFragment
import androidx.recyclerview.widget.RecyclerView
import com.galridex.reader.utility.LoggedInSession
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.rec

/**
 * Home jobs for a logged-in learner against the stand-in backend, from the app's start (the launcher opens Home with the
 * organisation's settings as its admin set them on the backend), through the tabs, the drawer and tapped pushes:
 * tab routing (J-G3-01), cart preview (J-G3-02), terms (J-G3-04), marketing consent (J-G3-05), profile checks
 * (J-G3-06), drawer (J-G3-07), becoming an affiliate (J-G3-08), AI tab (J-G3-12), library (J-G3-23), locked community and membership plans (J-G3-11/38), login prompt (J-G3-13), store
 * (J-G3-14) and its banner offers (J-G3-20), home feed V2 with its category, course and package cards (J-G3-15/22/18/19), all categories and a category's courses (J-G3-16/17), my
 * live sessions and joining a live class (J-G3-25/27), view-all live sessions (J-G3-26), a session's card
 * and landing page (J-G3-28/30), a paid registration's confirmation (J-G3-32), a pending subscription's checkout
 * (J-G3-39), an expired library course (J-G3-24, J-G1-25).
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @get:Rule
    val login = LoggedInSession()

    @Before
    fun logIn() {
        resetBots()
        // The device is online (HomeActivity sends an offline learner to the library).
        login.goOnline()
    }

    @After
    fun stop() {
        resetBots()
    }

    /** The AI bots are read from the org once a process: each test is a fresh process here. */
    private fun resetBots() = listOf("mappingLoaded" to false, "avatarMapping" to null)
        .forEach { (name, value) -> AvatarBotUtils::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value) }

    /** The app opened with [settings] on the organisation's record, as its admin set them: Home. */
    private fun home(vararg settings: Pair<String, Any>): HomeActivity {
        settings.forEach { (key, value) -> login.backend.state.org[key] = value }
        return login.openApp() as HomeActivity
    }

    /** Home with the library tab tapped. */
    private fun library(vararg settings: Pair<String, Any>) = home(*settings).also { it.findViewById<View>(R.id.library).performClick() }

    private fun v2() = home("UIConfig" to rec("mobileHomeScreenV2" to true))

    /** With the app open, a push with [data] arrives and the learner taps it: the screen it opens. */
    @Suppress("UNCHECKED_CAST")
    private fun push(vararg data: Pair<String, String>): android.app.Activity {
        login.openApp()
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(login.app.packageName)
        val service = Robolectric.buildService(Class.forName(login.app.packageManager.queryIntentServices(event, 0).single()
            .serviceInfo.name) as Class<FirebaseMessagingService>).create().get()
        service.onMessageReceived(RemoteMessage.Builder("learner@fcm.invalid").setData(mapOf("title" to "Academy", "body" to "News", *data)).build())
        val tapped = shadowOf(shadowOf(login.app.getSystemService(NotificationManager::class.java)).allNotifications.last().contentIntent).savedIntent
        return Robolectric.buildActivity(Class.forName(tapped.component!!.className) as Class<android.app.Activity>, tapped).setup().get()
    }

    /** A live-session push tapped: the upcoming sessions that Home opens for it. */
    private fun liveSessions(): ViewAllLiveSessionsActivity {
        val home = push("GO_TO_TAB" to "LIVE_SESSIONS") as HomeActivity
        return Robolectric.buildActivity(ViewAllLiveSessionsActivity::class.java,
            started(home).single { it.component!!.className == ViewAllLiveSessionsActivity::class.java.name }).setup().get()
    }

    /** The V2 feed's categories section's "View all": the page of all categories. */
    private fun allCategories(): AllCategoryViewAllActivity {
        val home = v2()
        var link: View? = null
        login.waitFor("the categories' view-all link") { link = home.shown().firstOrNull()?.view?.let { find(it, login.app.getString(R.string.view_all)) }; link != null }
        started(home)
        link!!.performClick()
        return Robolectric.buildActivity(AllCategoryViewAllActivity::class.java, started(home).single()).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The activities [home] started since the last call, in order. */
    private fun started(home: android.app.Activity): List<Intent> {
        idle()
        return generateSequence { shadowOf(home).nextStartedActivity }.toList()
    }

    private fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Taps the store's membership banner: the plans sheet it opens. */
    private fun membershipSheet(home: HomeActivity): MembershipBottomSheetFragment {
        val pages = { home.shown().filterIsInstance<StoreFragment2>().flatMap { it.childFragmentManager.fragments } }
        login.waitFor("banner page") { pages().any { it is StoreOffersItemFragment } }
        pages().filterIsInstance<StoreOffersItemFragment>().first().binding.offerImage.performClick()
        idle()
        return home.supportFragmentManager.findFragmentByTag("membership_sheet_tag") as MembershipBottomSheetFragment
    }

    /** The [order]'s title, course price and amount payable are [shown]; Proceed opens FedaPay's page: the order and that page's intent. */
    private fun paidFromOrder(order: com.galridex.reader.activity.OrderDetailsActivity, shown: List<String>): Pair<com.galridex.reader.activity.OrderDetailsActivity, Intent> {
        val texts = AppStart.visibleTexts(order.window.decorView)
        assertEquals(shown, listOf(order.getActivityBinding().txtTitle.text.toString()) +
            listOf("Course price", "Amount payable").map { texts[texts.indexOf(it) + 1] })
        proceed(order)
        var pay: Intent? = null
        login.waitFor("FedaPay's page") { pay = shadowOf(order).nextStartedActivity; pay != null }
        return order to pay!!
    }

    /** Taps the [order]'s Proceed to payment once it shows, enabled. */
    private fun proceed(order: com.galridex.reader.activity.OrderDetailsActivity) {
        val proceed = order.getActivityBinding().btnProceed
        login.waitFor("Proceed to payment", Duration.ofMillis(20)) { proceed.isShown && proceed.width > 0 && proceed.height > 0 && proceed.isEnabled }
        proceed.performClick()
    }

    private fun HomeActivity.shown() = supportFragmentManager.fragments.filter { it.isAdded && !it.isHidden && it.id == R.id.frame_container }

    /** [viewCart] (Home's VIEW CART) tapped: the cart's order. */
    private fun cartOrder(home: HomeActivity, viewCart: View): BillingDetailsActivity {
        viewCart.performClick()
        return Robolectric.buildActivity(BillingDetailsActivity::class.java, started(home).single()).setup().get()
    }

    /**
     * At an organisation without checkoutV2, a course sold as a plan: Pick a plan → Enroll now puts it in the cart, once
     * though the learner goes back and enrols again; back on Home the cart bar shows its total: its VIEW CART.
     */
    private fun planInCart(home: HomeActivity): View {
        // Its admin sells Spanish Conversation as one monthly plan (not as product variants).
        login.backend.state.courses["crs-spanish"]!!.putAll(rec("productVariant" to false, "productVariants" to listOf(rec("id" to "pv-club",
            "title" to "Club plan", "productType" to "Course", "price" to "450", "mrp" to "450", "validityVariants" to listOf(rec("id" to "vv-club",
                "label" to "Every month", "price" to "450", "mrp" to "450", "discount" to "0", "pricingPlanType" to "RECURRING"))))))
        val page = login.open(home, "Spanish Conversation") as androidx.fragment.app.FragmentActivity
        val plan = page.findViewById<View>(R.id.variant_selector)
        repeat(2) {
            login.waitFor("Pick a plan", Duration.ofMillis(20)) { plan.isShown && plan.width > 0 && plan.height > 0 }
            assertEquals(listOf(login.app.getString(R.string.pick_a_plan)), AppStart.visibleTexts(plan))
            plan.performClick()
            var enrol: View? = null
            login.waitFor("Enroll now") { enrol = page.supportFragmentManager.findFragmentByTag("tag_sheet_transaction_fragment")?.view?.findViewById(R.id.btnEnroll); enrol?.isShown == true }
            enrol!!.performClick()
            assertEquals(listOf(BillingDetailsActivity::class.java.name), started(page).map { it.component!!.className })
        }
        return cartBar(home)
    }

    /** Back on Home, the cart bar shows Spanish Conversation's plan at ₹450: its VIEW CART. */
    private fun cartBar(home: HomeActivity): View {
        resume(home)
        val viewCart = home.findViewById<View>(R.id.view_cart_button)
        login.waitFor("VIEW CART", Duration.ofMillis(20)) { viewCart.isShown && viewCart.width > 0 && viewCart.height > 0 }
        assertTrue(home.findViewById<TextView>(R.id.cart_total).text.endsWith("450"))
        return viewCart
    }

    /** Back to Home: it resumes (Robolectric doesn't, so the test pauses and resumes it). */
    private fun resume(home: HomeActivity) =
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(home); callActivityOnResume(home) }

    /**
     * Through FedaPay, the cart's order shows the course and its price, and Proceed pays that amount for that course on
     * FedaPay's page. Once the page reports it paid, Back from the payment's result doesn't bring the order back, and back
     * on Home the cart bar is gone: the cart is empty.
     */
    @Test
    fun cartPreviewSumsTheCartAndOpensCheckout() {
        val home = home("paymentGateway" to "fedapay")
        val (order, pay) = paidFromOrder(cartOrder(home, planInCart(home)), listOf("Spanish Conversation", "₹450", "₹450"))
        assertEquals(listOf("crs-spanish", "crs-spanish", 450.0), listOf(pay.getStringExtra("ORDER_ID"), pay.getStringExtra("ITEM_IDS"), pay.getDoubleExtra("TOTAL_PAYABLE_AMOUNT", 0.0)))
        val (feda, result) = fedaPaySuccess(pay)
        result.onBackPressedDispatcher.onBackPressed()
        assertTrue(result.isFinishing)
        // The order, back in front, gets FedaPay's result.
        shadowOf(order).receiveResult(pay, shadowOf(feda).resultCode, shadowOf(feda).resultIntent)
        assertTrue(order.isFinishing)
        cartGone(home)
    }

    /** FedaPay's page for [pay] reports the payment done: the page and the result screen it opens. */
    private fun fedaPaySuccess(pay: Intent): Pair<FedaPayActivity, PostPaymentActivity> {
        val feda = Robolectric.buildActivity(FedaPayActivity::class.java, pay).setup().get()
        val web = feda.findViewById<WebView>(R.id.webview)
        login.waitFor("the payment page") { shadowOf(web).lastLoadedUrl != null }
        (shadowOf(web).getJavascriptInterface("Fedapay") as FedaPayActivity.PaymentJsBridge).success()
        return feda to Robolectric.buildActivity(PostPaymentActivity::class.java, shadowOf(feda).nextStartedActivity).setup().get()
    }

    /** With Spanish Conversation's plan in the cart, the learner opens Chemistry in Practice from Home and taps Buy now: its own order. */
    private fun anotherCoursesOrder(home: HomeActivity): com.galridex.reader.activity.OrderDetailsActivity {
        planInCart(home)
        return login.open(login.open(home, "Chemistry in Practice"), login.app.getString(R.string.buy_now)) as com.galridex.reader.activity.OrderDetailsActivity
    }

    /** Back on Home, the cart bar still shows Spanish Conversation's plan, the only course in the cart: its VIEW CART. */
    private fun cartKept(home: HomeActivity): View {
        val viewCart = cartBar(home)
        assertTrue(home.findViewById<View>(R.id.cart_layout).isShown)
        assertEquals(listOf("crs-spanish"), SessionUtility.getInstance(home).shoppingCart.map { it.itemId })
        return viewCart
    }

    /** Another course paid on its own order through FedaPay takes only itself out of the cart. */
    @Test
    fun aCoursePaidOnItsOwnOrderLeavesTheCartsOtherCourse() {
        val home = home("paymentGateway" to "fedapay")
        val (_, pay) = paidFromOrder(anotherCoursesOrder(home), listOf("Chemistry in Practice", "₹799", "₹799"))
        assertEquals("crs-chemistry", pay.getStringExtra("ITEM_IDS"))
        fedaPaySuccess(pay)
        cartKept(home)
    }

    private fun cartGone(home: HomeActivity) {
        resume(home)
        assertFalse(home.findViewById<View>(R.id.cart_layout).isShown)
        assertEquals(emptyList<Any>(), SessionUtility.getInstance(home).shoppingCart)
    }

    /**
     * Through the organisation's default gateway, which answers paid: another course paid on its own order leaves the cart
     * its plan; then the cart's own order, paid, closes, and Home's cart bar is gone.
     */
    @Test
    fun aCartPaidThroughTheDefaultGatewayIsEmptied() {
        val home = home()
        paidOnDefaultGateway(anotherCoursesOrder(home))
        paidOnDefaultGateway(cartOrder(home, cartKept(home)))
        cartGone(home)
    }

    private fun paidOnDefaultGateway(order: com.galridex.reader.activity.OrderDetailsActivity) {
        CheckoutPayment.setPaidForTest()
        proceed(order)
        login.waitFor("the order to close") { order.isFinishing }
    }

    @Test
    fun lockedCommunityOffersTheBackendsMembershipPlans() {
        // A chat push for a learner without community access opens the community screen.
        val community = push("channelId" to "ch-physics", "category" to "channelMessage") as CommunityActivity
        val locked = community.supportFragmentManager.findFragmentById(R.id.frame_container) as LockedCommunityFragment
        locked.requireView().findViewById<View>(R.id.btn_become_member).performClick()
        login.waitFor("plans") {
            community.supportFragmentManager.fragments.filterIsInstance<MembershipBottomSheetFragment>().firstOrNull()
                ?.view?.findViewById<TextView>(R.id.tv_membership_title)?.text?.toString() == "Gold Membership"
        }
    }

    @Test
    fun homeFeedV2ShowsTheBackendsCategories() {
        val home = v2()
        login.waitFor("feed") {
            (home.shown().firstOrNull() as? StoreFragment)?.adapter?.items?.any { it.dataType == AnyFeedSection.CATEGORY.value } == true
        }
        val feed = (home.shown().first() as StoreFragment).adapter!!.items
        val labels = feed.first { it.dataType == AnyFeedSection.CATEGORY.value }.categories!!.map { it.label }
        assertTrue(labels.toString(), labels.containsAll(listOf("Science", "Languages")))
    }

    @Test
    fun homeFeedV2CategoryCardsOpenTheCategorysCourses() {
        val home = v2()
        var card: View? = null
        login.waitFor("the feed's category cards") { card = home.shown().firstOrNull()?.view?.let { find(it, "Science") }; card != null }
        while (!card!!.hasOnClickListeners()) card = card!!.parent as View
        var row = card!!.parent as View
        while (row !is RecyclerView) row = row.parent as View
        assertTrue(row.adapter is AnyFeedCategoryAdapter)
        started(home)
        card!!.performClick()
        assertEquals(AnyFeedCourseViewAllActivity::class.java.name, started(home).single().component!!.className)
    }

    @Test
    fun homeFeedV2CourseCardOpensTheCoursesPage() {
        val home = v2()
        var card: View? = null
        login.waitFor("the course cards") { card = home.shown().firstOrNull()?.view?.let { find(it, "Spanish Conversation") }; card != null }
        while (!card!!.hasOnClickListeners()) card = card!!.parent as View
        started(home)
        card!!.performClick()
        assertEquals("spanish-conversation", started(home).single().getStringExtra("COURSE_WEB_URL"))
    }

    @Test
    fun homeFeedV2PackageCardOpensThePackagesPage() {
        val home = v2()
        var card: View? = null
        login.waitFor("the package card") {
            (home.shown().firstOrNull() as? StoreFragment)?.recyclerView?.scrollToPosition(2)
            card = home.shown().firstOrNull()?.view?.let { find(it, "Science Bundle") }; card != null
        }
        while (!card!!.hasOnClickListeners()) card = card!!.parent as View
        assertTrue(texts(card).containsAll(listOf("Physics Foundations", "Chemistry in Practice")))
        started(home)
        card!!.performClick()
        assertEquals("science-bundle", started(home).single().getStringExtra("COURSE_WEB_URL"))
    }

    @Test
    fun allCategoriesPageListsTheBackendsCourses() {
        val page = allCategories()
        login.waitFor("courses") { (page.bookAdapter?.books?.size ?: 0) > 0 }
        assertTrue(page.bookAdapter!!.books.map { it.title }.containsAll(listOf("Physics Foundations", "French for Beginners")))
    }

    @Test
    fun acceptedNewTermsAreNotAskedAgainAfterLoggingInAgain() {
        val home = home("termsOfUseVersion" to 2, "domainName" to listOf("academy.example"))
        val terms = (home.supportFragmentManager.fragments.filterIsInstance<TermsDialogFragment>().single().dialog as androidx.appcompat.app.AlertDialog)
        fun web(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
        assertEquals("https://academy.example/termsofuse?mobile", shadowOf(web(terms.window!!.decorView)).lastLoadedUrl)
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        login.waitFor("the accepted terms") { login.backend.state.users["u-asha"]!!["termsOfUseVersion"]?.toString() == "2" }

        // The next login fetches the learner's record anew: Home does not ask again.
        login.fetchUser()
        val again = login.openApp() as HomeActivity
        assertTrue(again.supportFragmentManager.fragments.none { it is TermsDialogFragment })
    }

    @Test
    fun socialSignUpAsksForMarketingConsentAndSavesIt() {
        home("marketingConsentRequired" to true)
        // A new social sign-up: the user JSON's marketingConsentRequired (false) is in the session.
        login.session.setMarketingConsentRequired(false)
        val intent = Intent(login.app, HomeActivity::class.java).putExtra("IS_SIGN_UP", true)
            .putExtra("IS_SOCIAL_LOGIN", true).putExtra("group", "google")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        idle()
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<MarketingConsentDialog>().single()
        dialog.binding.cbConsent.isChecked = true
        dialog.binding.btnContinue.performClick()
        login.waitFor("consent saved") { login.backend.state.users[login.app.userId]?.get("provideMarketingConsent") == true }
    }

    @Test
    fun drawerOpensFromTheStoreMenuAndOpensTheFaq() {
        val home = home()
        login.waitFor("store") { home.shown().firstOrNull() is StoreFragment2 }
        home.shown().first().requireView().findViewById<View>(R.id.iv_menu).performClick()
        val drawer = home.supportFragmentManager.findFragmentById(R.id.frame_drawer) as DrawerFragment
        assertEquals("Version 3.32.8", drawer.binding.versionText.text.toString())
        started(home)
        drawer.binding.faqs.performClick()
        assertEquals(FaqActivity::class.java.name, started(home).single().component!!.className)
    }

    @Test
    fun loggedOutLearnerIsAskedToLogInForTheLibrary() {
        login.session.setLoggedIn(false)
        val home = push("GO_TO_TAB" to "LIBRARY") as HomeActivity
        idle()
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<LoginRequiredDialog>().single()
        sheet.binding.btnContinue.performClick()
        val next = started(home).last()
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertEquals("LIBRARY", next.getStringExtra("GO_TO_TAB"))
    }

    @Test
    fun storeShowsTheBannersAndTheBackendsCourses() {
        val home = home()
        login.waitFor("courses") { "Physics Foundations" in texts((home.shown().firstOrNull() as? StoreFragment2)?.view) }
        val store = home.shown().first() as StoreFragment2
        assertEquals((login.backend.state.org["storeBanners"] as List<*>).size, store.binding.bannerViewPager.adapter!!.count)
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")   // a small phone
    fun storeBannerOfTheMembershipOpensThePlansAndAPlansOrderNamesIt() {
        val home = home("paymentGateway" to "razorpay")
        val sheet = membershipSheet(home)
        val screen = sheet.dialog!!.window!!.decorView.let { android.graphics.Rect(0, 0, it.width, it.height) }
        // What of [v] is visible lies on the screen and has a height ([whole]: all of v's height).
        val onScreen = { v: View, whole: Boolean -> android.graphics.Rect().let { v.isShown && v.getGlobalVisibleRect(it) && screen.contains(it) && it.height() > 0 && (!whole || it.height() == v.height) } }
        // As the sheet opens with the plans in, the monthly plan shows; the learner scrolls to the yearly one, which
        // keeps its height down to its "Billed yearly" line, and its order screen names the membership.
        login.waitFor("the plans") { sheet.view?.findViewById<View>(R.id.layout_content)?.isShown == true }
        idle()
        val (monthly, yearly) = listOf(R.id.card_monthly, R.id.card_yearly).map { sheet.requireView().findViewById<View>(it) }
        val billing = sheet.requireView().findViewById<TextView>(R.id.tv_yearly_billing)
        assertTrue(onScreen(monthly, false))
        yearly.requestRectangleOnScreen(android.graphics.Rect(0, 0, yearly.width, yearly.height), true)
        idle()
        assertTrue(onScreen(yearly, true) && onScreen(billing, true) && billing.text.startsWith("Billed yearly"))
        yearly.performClick()
        val order = Robolectric.buildActivity(BillingDetailsActivity::class.java, started(home).single()).setup().get()
        assertEquals("Gold Membership", order.getActivityBinding().txtTitle.text.toString())
    }

    @Test
    fun liveSessionsTabOpensTheUpcomingSessions() {
        val page = liveSessions()
        login.waitFor("sessions") { page.adapter?.items?.any { it.title == "French conversation club" } == true }
        val at = page.adapter!!.items.indexOfFirst { it.title == "French conversation club" }
        page.adapter!!.createViewHolder(page.binding.F, page.adapter!!.getItemViewType(at))
            .also { page.adapter!!.bindViewHolder(it, at) }.itemView.performClick()
        val landing = shadowOf(page).nextStartedActivity
        assertEquals(LiveSessionsLandingPageActivity::class.java.name, landing.component!!.className)
        val meta = Robolectric.buildActivity(LiveSessionsLandingPageActivity::class.java, landing).setup().get()
        login.waitFor("the session's page") { meta.binding.titleText.text.toString() == "French conversation club" }
        assertTrue(login.backend.requests.contains("GET /readerapi/live/sessions/ls-french-club/user"))
    }

    @Test
    fun aFreeSessionIsRegisteredFromItsLandingPage() {
        val state = login.backend.state
        // Third of the upcoming sessions, after the live class and the French club.
        state.addLiveSession("ls-grammar", "Grammar clinic", state.now + 2 * 86_400_000, state.now + 2 * 86_400_000 + 3_600_000, false, 0.0, null, stubs.backend.rec())
        val page = liveSessions()
        val list = page.binding.F
        var card: View? = null
        login.waitFor("the session's card") {
            card = (0 until list.childCount).map(list::getChildAt).firstOrNull { "Grammar clinic" in texts(it) }
            card != null
        }
        assertEquals(2, list.getChildAdapterPosition(card!!))
        // The learner scrolls to the card: a card shorter than the screen, its cover from the backend.
        page.binding.J.scrollTo(0, list.top + card!!.top)
        idle()
        assertTrue(card!!.isShown && card!!.height in 1 until page.window.decorView.height && card!!.getGlobalVisibleRect(android.graphics.Rect()))
        login.waitFor("the cover") { login.backend.requests.contains("GET /readerapi/livesession/ls-grammar/cover") }
        card!!.performClick()
        val landing = Robolectric.buildActivity(LiveSessionsLandingPageActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        login.waitFor("the register button") { landing.binding.registerButton.isShown }
        assertEquals("Register for webinar", landing.binding.registerButton.text.toString())
        landing.binding.registerButton.performClick()
        login.waitFor("the registration") { landing.binding.registerButton.text.toString() == "Registered" }
        assertTrue(state.registrations["ls-grammar"]!!.contains(login.app.userId))
        assertTrue(landing.supportFragmentManager.fragments.any { it is WebinarRegistrationDialog })
    }

    @Test
    fun libraryListsTheCoursesTheLearnerContinuesAndOpensOne() {
        val home = library()
        var row: View? = null
        login.waitFor("my courses") { row = (home.shown().firstOrNull() as? LibraryFragment)?.view?.let { find(it, "Physics Foundations") }; row != null }
        while (!row!!.hasOnClickListeners()) row = row!!.parent as View
        started(home)
        row!!.performClick()
        val next = started(home).single()
        assertEquals(CourseTocActivity2::class.java.name, next.component!!.className)
        assertEquals("crs-physics", next.getStringExtra("COURSE_ID"))
    }

    @Test
    fun anExpiredLibraryCourseOffersItsWebPage() {
        val state = login.backend.state
        state.enrol(login.app.userId, "crs-chemistry", state.now - 1000)
        state.enrolments[login.app.userId]!!["crs-chemistry"]!!["lastAccessed"] = state.now
        val home = library()
        var row: View? = null
        login.waitFor("the expired course") { row = (home.shown().firstOrNull() as? LibraryFragment)?.view?.let { find(it, "Chemistry in Practice") }; row != null }
        while (!row!!.hasOnClickListeners()) row = row!!.parent as View
        row!!.performClick()
        idle()
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<ValidityExpiredBottomSheet>().single()
        started(home)
        sheet.requireView().findViewById<View>(R.id.webButton).performClick()
        assertEquals("chemistry-in-practice", started(home).single().getStringExtra("COURSE_WEB_URL"))
    }

    @Test
    fun aGuestWhoPaysForASessionSignsUpAndHasItsOrderConfirmed() {
        // A guest (on the launcher's login page) taps a live-session push.
        login.session.setLoggedIn(false)
        val page = liveSessions()
        login.waitFor("sessions") { page.adapter?.items?.any { it.title == "French conversation club" } == true }
        val at = page.adapter!!.items.indexOfFirst { it.title == "French conversation club" }
        page.adapter!!.createViewHolder(page.binding.F, page.adapter!!.getItemViewType(at))
            .also { page.adapter!!.bindViewHolder(it, at) }.itemView.performClick()
        val landing = Robolectric.buildActivity(LiveSessionsLandingPageActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        login.waitFor("the register button") { landing.binding.registerButton.isShown }
        val paid = AppStart.payAsGuest(landing, "Mira Sen", "mira@example.com", "9876501234")
        assertTrue(AppStart.visibleTexts(paid.window.decorView)
            .containsAll(listOf("By continuing, you agree to our Terms of Service and Privacy Policy.", "Log in to continue", "Create an account")))
        // The guest makes an account with the paid order's e-mail and its code.
        paid.binding.btnSecondaryAction.performClick()
        val signUp = Robolectric.buildActivity(EmailPhoneLoginActivity::class.java, shadowOf(paid).nextStartedActivity).setup().get()
        assertTrue(AppStart.visibleTexts(signUp.window.decorView).containsAll(listOf("Mira Sen", "mira@example.com")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        signUp.findViewById<View>(R.id.btnContinue).performClick()
        val code = signUp.findViewById<TextView>(R.id.otpView)
        login.waitFor("the code field") { code.isShown }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        code.text = login.backend.otpFor("mira@example.com")
        login.waitFor("the login") { shadowOf(signUp).peekNextStartedActivity() != null }
        assertEquals(login.backend.state.userByEmail("mira@example.com")!!["_id"], login.app.userId)
        // Back on the session's page, the registration is confirmed with its order.
        val backTo = shadowOf(signUp).nextStartedActivity
        assertEquals(LiveSessionsLandingPageActivity::class.java.name, backTo.component!!.className)
        val back = Robolectric.buildActivity(LiveSessionsLandingPageActivity::class.java, backTo).setup().get()
        idle()
        val sheet = back.supportFragmentManager.fragments.filterIsInstance<WebinarRegistrationDialog>().single()
        assertEquals("ls-french-club", sheet.requireView().findViewById<TextView>(R.id.order_id_text).text.toString())
    }

    @Test
    fun drawerMakesTheLearnerAnAffiliateOnceTheTermsAreAccepted() {
        val drawer = home("affiliateSettings" to rec("allowLearnerAsAffiliate" to true, "termsConditions" to "<p>Terms</p>")).supportFragmentManager.findFragmentById(R.id.frame_drawer) as DrawerFragment
        assertEquals(View.VISIBLE, drawer.binding.affiliateContainer.visibility)
        drawer.binding.becomeAffiliate.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        login.waitFor("affiliate") { login.backend.state.users[login.app.userId]?.get("isAffiliate") == true }
    }

    @Test
    fun aCategoryOpensThePageOfItsCourses() {
        val page = allCategories()
        var science: View? = null
        login.waitFor("categories") { science = find(page.window.decorView, "Science"); science != null }
        while (!science!!.hasOnClickListeners()) science = science!!.parent as View
        science!!.performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(AnyFeedCourseViewAllActivity::class.java.name, next.component!!.className)
        val courses = Robolectric.buildActivity(AnyFeedCourseViewAllActivity::class.java, next).setup().get()
        login.waitFor("science courses") { courses.bookAdapter?.books?.any { it.title == "Physics Foundations" } == true }
        assertTrue(courses.bookAdapter!!.books.none { it.title == "French for Beginners" })
        // No sub-category is chosen: its row stays hidden with its header.
        assertFalse(courses.binding.subCategoriesRecyclerView.isShown)
    }


    @Test
    fun libraryTabRoutesAndBackReturnsHome() {
        val home = library()
        login.waitFor("library") { home.shown().firstOrNull() is LibraryFragment }
        assertEquals(R.id.library, home.binding.bottomNavigation.selectedItemId)
        home.onBackPressed()
        login.waitFor("home") { home.shown().firstOrNull() is StoreFragment2 }
        assertEquals(R.id.home, home.binding.bottomNavigation.selectedItemId)
    }

    /** Home's tab tapped while Home is open: its store stays on screen. */
    @Test
    fun theOpenTabTappedAgainKeepsItsPage() {
        val home = home()
        login.waitFor("the store's courses") { "Physics Foundations" in AppStart.visibleTexts(home.window.decorView) }
        home.findViewById<View>(R.id.home).performClick()
        idle()
        assertTrue(home.shown().single() is StoreFragment2)
        assertTrue("Physics Foundations" in AppStart.visibleTexts(home.window.decorView))
    }

    @Test
    fun myLiveSessionsJoinTheLiveClassThroughItsMeetingInfo() {
        val home = library("UIConfig" to rec("leftSidebar" to true))
        var join: View? = null
        login.waitFor("the live class's join button") {
            val library = home.shown().firstOrNull() as? LibraryFragment
            val mine = library?.childFragmentManager?.fragments?.filterIsInstance<MyLiveSessionsFragment>()?.firstOrNull()
            join = mine?.view?.findViewById<View>(R.id.happening_now_recycler_view)?.findViewById<View>(R.id.join_button)
            join?.isShown == true
        }
        started(home)
        join!!.performClick()
        login.waitFor("the meeting screen") { shadowOf(home).peekNextStartedActivity() != null }
        val next = shadowOf(home).nextStartedActivity
        assertEquals(ZoomLiveClassActivity::class.java.name, next.component!!.className)
        assertEquals("mtg-kinematics", next.getStringExtra("ZOOM_MEETING_ID"))
    }

    @Test
    fun libraryAsksForTheUnverifiedPhoneFirst() {
        val home = library("userMobileVerify" to true)
        val next = started(home).single { it.component!!.className == EmailPhoneLoginActivity::class.java.name }
        assertTrue(next.getBooleanExtra("IS_VERIFY_PHONE", false))
    }

    @Test
    fun aiTabOpensTheOrganisationsAvatarBot() {
        val home = home("avatarsMapping" to rec("avatar" to rec("slug" to "tutor", "name" to "Study Buddy")))
        home.findViewById<View>(R.id.graphyai).performClick()
        idle()
        val url = shadowOf(home.shown().single().requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(url, url.contains("ai/bot?orgId=") && url.endsWith("botName=Study%20Buddy"))
    }

    @Test
    fun aPendingSubscriptionIsCheckedOutWhenHomeOpens() {
        currentSubscription = Subscription().apply { setId("sub-monthly"); setPaymentGateway("razorpay"); setSubscriptionAmount(499.0) }
        val home = home("paymentGateway" to "razorpay")
        val seen = mutableListOf<Intent>()
        login.waitFor("checkout") { seen += started(home); seen.any { it.component!!.className == BillingDetailsActivity::class.java.name } }
        assertEquals(null, currentSubscription)
    }

    /** With checkoutV2 on, at an organisation whose plans are paid through FedaPay: a plan's order names the membership and its price, and Proceed pays that plan. */
    @Test
    fun withCheckoutV2APlansOrderShowsItsNameAndPriceAndProceedPaysIt() {
        (login.backend.state.membership["subscriptions"] as List<*>).forEach { (it as stubs.backend.Rec)["paymentGateway"] = "fedapay" }
        val home = home("paymentGateway" to "fedapay", "checkoutV2" to true)
        val sheet = membershipSheet(home)
        var monthly: View? = null
        login.waitFor("the monthly plan") { monthly = sheet.view?.findViewById(R.id.card_monthly); monthly?.isShown == true && monthly!!.width > 0 && monthly!!.height > 0 }
        started(home)
        monthly!!.performClick()
        val (_, pay) = paidFromOrder(Robolectric.buildActivity(com.galridex.reader.activity.OrderDetailsActivity::class.java, started(home).single()).setup().get(), listOf("Gold Membership", "₹299.0", "₹299.0"))
        assertEquals(listOf("mem-gold", 299.0), listOf(pay.getStringExtra("ORDER_ID"), pay.getDoubleExtra("TOTAL_PAYABLE_AMOUNT", 0.0)))
    }
}
