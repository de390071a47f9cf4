package com.galridex.reader.activity

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.getOrNull
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.utility.SessionUtility
import com.galridex.start.AppStart
import org.junit.After
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/**
 * The course pages: the landing page (J-G1-01), opened as the store list opens it (by the course's web URL id), its
 * wishlist heart (J-G1-02), reviews (J-G1-04), share button (J-G1-05) and all-modules page (J-G1-06), its best coupon,
 * unpaid checkout and free enrolment (J-G1-03), and the contents, whose assessment opens its report with the attempt's
 * scores (J-G1-16).
 */
@RunWith(RobolectricTestRunner::class)
class CourseLandingPageTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        SessionUtility::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The application took the previous test's session (the static one) on create: it gets this test's.
        ApplicationLevel::class.java.getDeclaredField("sessionUtility").apply { isAccessible = true }
            .set(RuntimeEnvironment.getApplication(), null)
        backend = Backend.start()
        backend.configureApp(RuntimeEnvironment.getApplication() as ApplicationLevel)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun showsTheCourseTheBackendHolds() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CourseLandingPageActivity::class.java)
            .putExtra("COURSE_WEB_URL", "spanish-conversation")
        val activity = Robolectric.buildActivity(CourseLandingPageActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        var texts = emptyList<String>()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = AppStart.visibleTexts(activity.window.decorView)
            if (texts.any { it.contains("Spanish Conversation") }) break
            Thread.sleep(50)
        }
        assertTrue(texts.toString(), texts.any { it.contains("Spanish Conversation") })
        assertTrue(texts.toString(), texts.contains("Demo Academy"))
    }

    /** A signed-in learner (u-asha), kept as the login screen keeps it. */
    private fun signIn(): ApplicationLevel {
        val app = RuntimeEnvironment.getApplication() as ApplicationLevel
        val session = app.sessionUtility
        session.saveOrganisationData(JSONObject().put("response", JSONObject(backend.state.org)).toString(), 1)
        val login = backend.state.newSession("u-asha")
        session.saveLoginData("learner@example.com", "secret123", "", "", "u-asha", login["authToken"] as String)
        app.setUserId("u-asha")
        app.setAuthToken(login["authToken"] as String)
        app.setMicroToken(login["microserviceAuthToken"] as String)
        return app
    }

    private fun landingPage(slug: String): CourseLandingPageActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CourseLandingPageActivity::class.java).putExtra("COURSE_WEB_URL", slug)
        return Robolectric.buildActivity(CourseLandingPageActivity::class.java, intent).setup().get()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what; requests: ${backend.requests}")
    }

    /** The slider's page of the course's cover: the picture shows, and a picture has no play button. */
    @Test
    fun theCoursesPictureShowsInTheSlider() {
        val slider = landingPage("spanish-conversation").findViewById<android.view.View>(R.id.vp_slider)
        waitFor("the course's picture") {
            slider.findViewById<android.widget.ImageView>(R.id.thumbnailImage)?.drawable is android.graphics.drawable.BitmapDrawable
        }
        assertEquals(android.view.View.GONE, slider.findViewById<android.view.View>(R.id.playButton).visibility)
    }

    @Test
    fun viewMoreOpensAllTheModulesAndAModuleOpensInTheContents() {
        backend.state.courses["crs-physics"]!!["courseTocItems"] =
            (1..12).map { stubs.backend.rec("id" to "it-m-$it", "title" to "Module $it", "type" to "article") }
        signIn()
        val page = landingPage("physics-foundations")
        val more = page.findViewById<android.view.View>(R.id.btn_view_more)
        waitFor("the View more button") { more.isShown && more.hasOnClickListeners() }
        more.performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(CourseModulesDetailActivity::class.java.name, next.component?.className)
        val modules = Robolectric.buildActivity(CourseModulesDetailActivity::class.java, next).setup().get()
        val list = modules.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        assertEquals(12, list.adapter!!.itemCount)
        waitFor("the first module") { findText(list, "Module 1") != null }
        findText(list, "Module 1")!!.let { (it.parent as android.view.View).performClick() }
        val toc = shadowOf(modules).nextStartedActivity
        assertEquals(CourseTocActivity2::class.java.name, toc.component?.className)
        assertEquals("crs-physics", toc.getStringExtra("COURSE_ID"))
        assertEquals("it-m-1", toc.getStringExtra("OPEN_ITEM"))
    }

    @Test
    fun theHeartAddsTheCourseToTheWishlistAndTakesItOut() {
        backend.state.org["wishlistSupport"] = true
        signIn()
        val page = landingPage("spanish-conversation")
        val heart = page.findViewById<android.view.View>(R.id.iv_fav)
        waitFor("the wishlist button") { heart.isShown && heart.hasOnClickListeners() }
        heart.performClick()
        waitFor("the wishlist add") { backend.state.wishlists["u-asha"]?.contains("crs-spanish") == true }
        assertTrue(MyWishListActivity.wishlistUpdated)
        heart.performClick()
        waitFor("the wishlist remove") { backend.state.wishlists["u-asha"]!!.isEmpty() }
    }

    @Test
    fun aLearnerOfTheCourseRatesAndReviewsIt() {
        backend.state.org["courseRatings"] = true
        signIn()
        val page = landingPage("physics-foundations")
        val post = page.findViewById<android.view.View>(R.id.btn_post_review)
        waitFor("the rate prompt") { post.hasOnClickListeners() && page.findViewById<android.view.View>(R.id.rate_course_layout).isShown }
        page.findViewById<android.widget.RatingBar>(R.id.rating_bar).rating = 4f
        page.findViewById<android.widget.EditText>(R.id.et_write_a_review).setText("Clear and well paced")
        post.performClick()
        waitFor("the posted review") { backend.state.reviews["crs-physics"]!!.isNotEmpty() }
        val review = backend.state.reviews["crs-physics"]!!.single()
        assertEquals(4, review["rating"])
        assertEquals("Clear and well paced", review["text"])
        waitFor("my review") { page.findViewById<android.view.View>(R.id.my_review_layout).isShown }
    }

    @Test
    fun theShareButtonSharesTheCoursesStorePage() {
        backend.state.org["domainName"] = listOf("academy.example")
        signIn()
        val page = landingPage("spanish-conversation")
        waitFor("the course") { findText(page.window.decorView, "Spanish Conversation") != null }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))   // the button takes a tap a second at most
        page.findViewById<android.view.View>(R.id.iv_share).performClick()
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://academy.example/s/store/courses/description/spanish-conversation", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun buyingAPaidCourseOpensCheckoutAndLeavesItUnpaid() {
        val app = signIn()
        val activity = landingPage("spanish-conversation")
        val buy = app.getLocalizedString(com.galridex.learn.reader.R.string.buy_now, "buy_now")
        var button: android.view.View? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (button == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            button = findText(activity.window.decorView, buy)?.takeIf { it.isShown }
            Thread.sleep(50)
        }
        button!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OrderDetailsActivity::class.java.name, next.component?.className)
        val item = next.getSerializableExtra("ITEM") as com.galridex.reader.entities.BookEntity
        assertEquals("crs-spanish", item.bookId)
        assertEquals("1299", item.price)
        assertFalse(backend.state.enrolments["u-asha"]!!.containsKey("crs-spanish"))
    }

    @Test
    fun aFreeCourseEnrolsTheLearnerAndOpensItsContents() {
        backend.state.enrolments["u-asha"]!!.remove("crs-french")
        val app = signIn()
        val page = landingPage("french-for-beginners")
        val free = app.getLocalizedString(R.string.get_for_free, "get_for_free")
        val button = page.findViewById<android.widget.TextView>(R.id.buy_now_tv)
        waitFor("the free button") { button.isShown && button.text.toString() == free }
        button.performClick()
        var next: Intent? = null
        waitFor("the course contents") { shadowOf(page).nextStartedActivity?.also { next = it } != null }
        assertEquals(CourseTocActivity2::class.java.name, next!!.component?.className)
        assertEquals("crs-french", next!!.getStringExtra("COURSE_ID"))
        assertTrue(backend.state.hasAccess("u-asha", "crs-french"))
    }

    @Test
    fun thePageOffersTheCoursesBestCoupon() {
        backend.state.org.putAll(mapOf("promoCodeSupport" to true, "promoCodeBanner" to true, "promoBannerEnabled" to true))
        signIn()
        val page = landingPage("spanish-conversation")
        val label = page.findViewById<android.widget.TextView>(R.id.txt_best_coupon)
        waitFor("the best coupon") { label.isShown && label.text.contains("WELCOME10") }
    }

    @Test
    fun anAssessmentInTheCourseContentsOpensItsReportWithTheAttemptsScores() {
        signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), CourseTocActivity2::class.java)
            .putExtra("COURSE_ID", "crs-physics").putExtra("TITLE", "Physics Foundations")
        val activity = Robolectric.buildActivity(CourseTocActivity2::class.java, intent).setup().get()
        var row: android.view.View? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (row == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            row = findText(activity.window.decorView, "Kinematics quiz")
            Thread.sleep(50)
        }
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? android.view.View
        row!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(QuizReportActivity::class.java.name, next.component?.className)
        assertEquals("asm-kinematics", next.getStringExtra("ASSESSMENT_id"))
        assertEquals("crs-physics", next.getStringExtra("COURSE_ID"))
        // u-asha's attempt: 7 of 10 one-mark questions right, 2 wrong (a quarter mark off each), 1 skipped.
        val report = Robolectric.buildActivity(QuizReportActivity::class.java, next).setup().get()
        waitFor("the overview's scores") {
            composeTexts(report.window.decorView).containsAll(listOf("65.0%", "6.5", "/10.0 marks", "7.0", "-0.5", "1.0"))
        }
    }

    private fun composeTexts(v: android.view.View): List<String> = when (v) {
        is androidx.compose.ui.platform.ViewRootForTest -> semanticsTexts(v.semanticsOwner.unmergedRootSemanticsNode)
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { composeTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semanticsTexts(n: androidx.compose.ui.semantics.SemanticsNode): List<String> =
        n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text } +
            n.children.flatMap { semanticsTexts(it) }

    private fun findText(v: android.view.View, text: String): android.view.View? {
        if (v is android.widget.TextView && v.text?.toString() == text) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
