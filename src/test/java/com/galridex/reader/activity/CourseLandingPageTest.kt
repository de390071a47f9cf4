package com.galridex.reader.activity

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.semantics.getOrNull
import com.galridex.learn.reader.R
import com.galridex.reader.utility.LinkWebViewClient
import com.galridex.reader.utility.LoggedInSession
import com.galridex.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The course pages, each reached from Home as the launcher opens it for a logged-in learner: the landing page (J-G1-01),
 * opened from the store's course card, its wishlist heart (J-G1-02), reviews (J-G1-04), share button (J-G1-05) and
 * all-modules page (J-G1-06), its best coupon and unpaid checkout (J-G1-03), and the Library's course contents, whose
 * assessment opens its report with the attempt's scores (J-G1-16).
 */
@RunWith(RobolectricTestRunner::class)
class CourseLandingPageTest {

    @get:Rule
    val login = LoggedInSession()
    private val backend get() = login.backend

    @Before
    fun setUp() = login.goOnline()

    private fun waitFor(what: String, done: () -> Boolean) = login.waitFor(what, Duration.ofMillis(20), done)

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text?.toString() == text && v.isShown -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Taps the card, row or button that shows [text], as a learner does. */
    private fun tap(activity: Activity, text: String): Activity {
        var view: View? = null
        waitFor("\"$text\"") { view = find(activity.window.decorView, text); view != null }
        while (!view!!.hasOnClickListeners()) view = view!!.parent as View
        view!!.performClick()
        return activity
    }

    /** What [from] started last. */
    private fun started(from: Activity): Intent {
        var intent: Intent? = null
        waitFor("the next screen") { generateSequence { shadowOf(from).nextStartedActivity }.lastOrNull()?.also { intent = it } != null }
        return intent!!
    }

    /** The screen [from] started last, opened as the device opens it. */
    private fun next(from: Activity): Activity {
        val intent = started(from)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup().get()
    }

    /** The course's landing page, opened from its card in Home's store. */
    private fun landingPage(title: String) = next(tap(login.openApp(), title)) as CourseLandingPageActivity

    /** The page shows the course the backend holds (its 15-minute video as 15:00, its creator), and the slider its picture (a picture has no play button). */
    @Test
    fun showsTheCourseTheBackendHoldsAndItsPicture() {
        val page = landingPage("Spanish Conversation")
        waitFor("the course") { AppStart.visibleTexts(page.window.decorView).containsAll(listOf("Spanish Conversation", "Demo Academy", "At the market", "15:00", "Dr. Rao")) }
        val slider = page.findViewById<View>(R.id.vp_slider)
        waitFor("the course's picture") {
            slider.findViewById<android.widget.ImageView>(R.id.thumbnailImage)?.drawable is android.graphics.drawable.BitmapDrawable
        }
        assertEquals(View.GONE, slider.findViewById<View>(R.id.playButton).visibility)
    }

    /** A link in the description opens in the app's link screen, not in the description (J-G2-22). */
    @Test
    fun aDescriptionLinkOpensTheLinkScreen() {
        val page = landingPage("Spanish Conversation")
        var web: WebView? = null
        waitFor("the description") { web = linked(page.window.decorView); web != null }
        assertTrue(shadowOf(web!!).webViewClient.shouldOverrideUrlLoading(web, "example.org/notes"))
        val link = shadowOf(page).nextStartedActivity
        assertEquals(NewsLinkActivity::class.java.name, link.component?.className)
        assertEquals("http://example.org/notes", link.dataString)
    }

    private fun linked(v: View): WebView? = when {
        v is WebView && shadowOf(v).webViewClient is LinkWebViewClient -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { linked(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun viewMoreOpensAllTheModulesAndAModuleOpensInTheContents() {
        backend.state.courses["crs-physics"]!!["courseTocItems"] =
            (1..12).map { stubs.backend.rec("id" to "it-m-$it", "title" to "Module $it", "type" to "article") }
        val page = landingPage("Physics Foundations")
        val more = page.findViewById<View>(R.id.btn_view_more)
        waitFor("the View more button") { more.isShown && more.hasOnClickListeners() }
        more.performClick()
        val modules = next(page)
        assertEquals(CourseModulesDetailActivity::class.java, modules.javaClass)
        val list = modules.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        assertEquals(12, list.adapter!!.itemCount)
        tap(modules, "Module 1")
        val toc = started(modules)
        assertEquals(CourseTocActivity2::class.java.name, toc.component?.className)
        assertEquals("crs-physics", toc.getStringExtra("COURSE_ID"))
        assertEquals("it-m-1", toc.getStringExtra("OPEN_ITEM"))
        // The contents show the course's name as their title, and their rows no type key.
        val contents = Robolectric.buildActivity(CourseTocActivity2::class.java, toc).setup().get()
        assertEquals("Physics Foundations", contents.findViewById<TextView>(R.id.listTitle).text.toString())
        waitFor("the contents") { find(contents.window.decorView, "▶ Module 1") != null }
        assertFalse(AppStart.visibleTexts(contents.window.decorView).contains("article"))
    }

    @Test
    fun theHeartAddsTheCourseToTheWishlistAndTakesItOut() {
        backend.state.org["wishlistSupport"] = true
        val heart = landingPage("Spanish Conversation").findViewById<View>(R.id.iv_fav)
        waitFor("the wishlist button") { heart.isShown && heart.hasOnClickListeners() }
        heart.performClick()
        waitFor("the wishlist add") { backend.state.wishlists[login.app.userId]?.contains("crs-spanish") == true }
        assertTrue(MyWishListActivity.wishlistUpdated)
        heart.performClick()
        waitFor("the wishlist remove") { backend.state.wishlists[login.app.userId]!!.isEmpty() }
    }

    @Test
    fun aLearnerOfTheCourseRatesAndReviewsIt() {
        backend.state.org["courseRatings"] = true
        val page = landingPage("Physics Foundations")
        val post = page.findViewById<View>(R.id.btn_post_review)
        waitFor("the rate prompt") { post.hasOnClickListeners() && page.findViewById<View>(R.id.rate_course_layout).isShown }
        // One row of stars to rate with; four of its five stars tapped.
        val rate = page.findViewById<ViewGroup>(R.id.rate_course_layout)
        val stars = (0 until rate.childCount).map { rate.getChildAt(it) }.filterIsInstance<android.widget.RatingBar>().filter { it.isShown }
        assertEquals(listOf(R.id.add_user_rating_bar), stars.map { it.id })
        val row = stars.single()
        waitFor("the stars") { row.width > 0 && row.height > 0 }
        val x = row.paddingLeft + (row.width - row.paddingLeft - row.paddingRight) * 0.78f
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, row.height / 2f, 0))
        }
        // The POST REVIEW label reads on the button's fill.
        val label = (post as TextView).currentTextColor
        val fill = post.backgroundTintList!!.defaultColor
        assertTrue("label ${Integer.toHexString(label)} on ${Integer.toHexString(fill)}",
            Math.abs(androidx.core.graphics.ColorUtils.calculateLuminance(label) - androidx.core.graphics.ColorUtils.calculateLuminance(fill)) > 0.5)
        page.findViewById<android.widget.EditText>(R.id.et_write_a_review).setText("Clear and well paced")
        post.performClick()
        waitFor("the posted review") { backend.state.reviews["crs-physics"]!!.isNotEmpty() }
        val review = backend.state.reviews["crs-physics"]!!.single()
        assertEquals(4, review["rating"])
        assertEquals("Clear and well paced", review["text"])
        waitFor("my review") { page.findViewById<View>(R.id.my_review_layout).isShown }
    }

    @Test
    fun theShareButtonSharesTheCoursesStorePage() {
        backend.state.org["domainName"] = listOf("academy.example")
        val page = landingPage("Spanish Conversation")
        waitFor("the course") { find(page.window.decorView, "Spanish Conversation") != null }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))   // the button takes a tap a second at most
        page.findViewById<View>(R.id.iv_share).performClick()
        val chooser = started(page)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://academy.example/s/store/courses/description/spanish-conversation", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** Buy now, on the page and on its full description (Read more), opens the checkout; the course stays unpaid. */
    @Test
    fun buyingAPaidCourseOpensCheckoutAndLeavesItUnpaid() {
        val page = landingPage("Spanish Conversation")
        fun assertCheckout(next: Intent) {
            assertEquals(OrderDetailsActivity::class.java.name, next.component?.className)
            val item = next.getSerializableExtra("ITEM") as com.galridex.reader.entities.BookEntity
            assertEquals("crs-spanish", item.bookId)
            assertEquals("1299", item.price)
        }
        assertCheckout(started(tap(page, login.app.getLocalizedString(R.string.buy_now, "buy_now"))))

        val description = page.findViewById<TextView>(R.id.txt_long_description)
        var readMore: ClickableSpan? = null
        waitFor("Read more") { readMore = (description.text as? Spanned)?.let { it.getSpans(0, it.length, ClickableSpan::class.java).firstOrNull() }; readMore != null }
        readMore!!.onClick(description)
        val opened = started(page)
        val detail = Robolectric.buildActivity(StoreBookDescriptionDetailActivity::class.java, opened).setup().get()
        tap(detail, login.app.getLocalizedString(R.string.buy_now, "buy_now"))
        shadowOf(page).receiveResult(opened, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        assertCheckout(started(page))
        assertFalse(backend.state.enrolments[login.app.userId]!!.containsKey("crs-spanish"))
    }

    /**
     * A course sold as a plan: its plan button (the buy bar is the plans') says so and opens the plans, whose enrol goes on to
     * the recurring plan's one order screen: each payment's price and its period.
     */
    @Test
    fun aCourseWithAPlanShowsItsPlanButtonWhichOpensThePlans() {
        backend.state.courses["crs-spanish"]!!["productVariants"] = listOf(stubs.backend.rec("id" to "pv-monthly", "title" to "Monthly plan",
            "productType" to "Course", "price" to "299", "mrp" to "299", "validityVariants" to listOf(stubs.backend.rec("id" to "vv-monthly",
                "label" to "Every month", "price" to "299", "mrp" to "299", "discount" to "0", "pricingPlanType" to "RECURRING"))))
        val page = landingPage("Spanish Conversation")
        val pickAPlan = login.app.getLocalizedString(R.string.pick_a_plan, "pick_a_plan")
        waitFor("the plan button") { find(page.window.decorView, pickAPlan)?.let { it.width > 0 && it.height > 0 } == true }
        assertFalse(page.findViewById<View>(R.id.buy_now_tv).isShown)
        tap(page, pickAPlan)
        var sheet: com.galridex.reader.fragments.PickPlanBottomSheetFragment? = null
        waitFor("the plans") { sheet = page.supportFragmentManager.findFragmentByTag("tag_sheet_transaction_fragment") as? com.galridex.reader.fragments.PickPlanBottomSheetFragment; sheet?.view != null }
        val plans = (sheet!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvPlans).adapter as com.galridex.reader.adapters.PricingPlansAdapterNew).items
        assertEquals(listOf("Monthly plan"), plans.map { it.title })
        val enrol = sheet!!.requireView().findViewById<TextView>(R.id.btnEnroll)
        assertEquals(login.app.getLocalizedString(R.string.enroll_now, "enroll_now"), enrol.text.toString())
        enrol.performClick()
        // One tap opens one order screen.
        val opened = generateSequence { shadowOf(page).nextStartedActivity }.toList()
        assertEquals(listOf(BillingDetailsActivity::class.java.name), opened.map { it.component?.className })
        val order = Robolectric.buildActivity(BillingDetailsActivity::class.java, opened.single()).setup().get()
        assertEquals("crs-spanish", (order.intent.getSerializableExtra("ITEM") as com.galridex.reader.entities.BookEntity).bookId)
        val recurring = order.getActivityBinding().llRecurring
        assertTrue(recurring.isShown)
        assertEquals(listOf(login.app.getString(R.string.order_each_payment), "₹299", "Every month"), AppStart.visibleTexts(recurring))
    }

    /** A learner whose enrolment in the free French course ended two days ago: its page says the course has expired, its button off. */
    @Test
    fun anExpiredEnrolmentShowsTheCourseHasExpired() {
        backend.state.enrolments[login.app.userId]!!["crs-french"]!!["expiry"] = backend.state.now - 2 * 86_400_000L
        val page = landingPage("French for Beginners")
        waitFor("the expiry") { find(page.window.decorView, login.app.getString(R.string.course_expired_msg)) != null }
        assertFalse(page.findViewById<View>(R.id.purchase_button).isEnabled)
    }

    /** "Get this for free with a membership" shows on a course of the promoted membership and opens it; a course outside it has none. */
    @Test
    fun theMembershipRowShowsOnACourseOfThePromotedMembershipAndOpensIt() {
        backend.state.org.putAll(mapOf("membershipEnabled" to true, "membershipPromoted" to true))
        val offer = login.app.getLocalizedString(R.string.get_this_for_free_with_a_membership, "get_this_for_free_with_a_membership")
        val physics = landingPage("Physics Foundations")
        waitFor("the course") { find(physics.window.decorView, "Physics Foundations") != null && physics.findViewById<View>(R.id.bottom_section).isShown }
        assertFalse(physics.findViewById<View>(R.id.txt_get_membership).isShown)

        val spanish = landingPage("Spanish Conversation")
        waitFor("the membership row") { find(spanish.window.decorView, offer) != null }
        tap(spanish, offer)
        waitFor("the membership") { spanish.supportFragmentManager.findFragmentByTag("membership_sheet_tag")?.view
            ?.findViewById<TextView>(R.id.tv_membership_title)?.text?.toString() == "Gold Membership" }
    }

    @Test
    fun thePageOffersTheCoursesBestCoupon() {
        backend.state.org.putAll(mapOf("promoCodeSupport" to true, "promoCodeBanner" to true, "promoBannerEnabled" to true))
        val label = landingPage("Spanish Conversation").findViewById<TextView>(R.id.txt_best_coupon)
        waitFor("the best coupon") { label.isShown && label.text.contains("WELCOME10") }
    }

    @Test
    fun anAssessmentInTheCourseContentsOpensItsReportWithTheAttemptsScores() {
        val home = login.openApp()
        home.findViewById<View>(R.id.library).performClick()
        val toc = next(tap(home, "Physics Foundations"))
        val next = started(tap(toc, "Kinematics quiz"))
        assertEquals(QuizReportActivity::class.java.name, next.component?.className)
        assertEquals("asm-kinematics", next.getStringExtra("ASSESSMENT_id"))
        assertEquals("crs-physics", next.getStringExtra("COURSE_ID"))
        // u-asha's attempt: 7 of 10 one-mark questions right, 2 wrong (a quarter mark off each), 1 skipped.
        val report = Robolectric.buildActivity(QuizReportActivity::class.java, next).setup().get()
        waitFor("the overview's scores") {
            composeTexts(report.window.decorView).containsAll(listOf("65.0%", "6.5", "/10.0 marks", "7.0", "-0.5", "1.0"))
        }
        // Below, the attempt report: its accuracy (7 right of 9 answered) as a short percentage.
        waitFor("the attempt's accuracy") { composeTexts(report.window.decorView).contains("77.8%") || scrollDown(report.window.decorView) && false }
    }

    private fun composeTexts(v: View): List<String> = when (v) {
        is androidx.compose.ui.platform.ViewRootForTest -> semanticsTexts(v.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until v.childCount).flatMap { composeTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Scrolls the screen's scrolling list down a step, as a learner's swipe does. */
    private fun scrollDown(v: View): Boolean = when (v) {
        is androidx.compose.ui.platform.ViewRootForTest -> scrollNode(v.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until v.childCount).any { scrollDown(v.getChildAt(it)) }
        else -> false
    }

    private fun scrollNode(n: androidx.compose.ui.semantics.SemanticsNode): Boolean =
        n.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.ScrollBy)?.action?.invoke(0f, 300f)
            ?: n.children.any { scrollNode(it) }

    private fun semanticsTexts(n: androidx.compose.ui.semantics.SemanticsNode): List<String> =
        n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text } +
            n.children.flatMap { semanticsTexts(it) }
}
