/*
 * Runs a logged-in learner through Home's store, library, search, settings and quiz report, acting
 * on screens only through what they show. tap waits for a shown text and clicks its nearest
 * clickable ancestor. next builds the activity most recently started, as Robolectric does not
 * launch it. Together they chain screens: each tap is followed by next on the screen that started
 * the new one. Compose screens are read through their semantics trees: composeNodes, composeTexts
 * and scrollDown walk the views for compose roots. Backend state is changed before openApp so the
 * screens load it.
 */
package com.galridex.reader.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.galridex.learn.reader.R
import com.galridex.reader.activity.CourseTocActivity2
import com.galridex.reader.activity.ExoPlayerActivity
import com.galridex.reader.activity.QuizReportActivity
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.home.anyfeed.AllCategoryViewAllActivity
import com.galridex.reader.home.anyfeed.AnyFeedCourseViewAllActivity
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
 * A logged-in learner's journeys from Home as the launcher opens it: a free course enrolled from the store is in the
 * Library and its video plays (J-G1-10), a quiz report's attempt time (J-G1-16), the store search (J-G3-14), the V2
 * feed's prices and view-all pages (J-G3-15/16/17), the blocked accounts (J-G1-15).
 */
@RunWith(RobolectricTestRunner::class)
class StoreLibraryJourneysTest {

    /**
     * Supplies the logged-in app, the backend and waitFor for every test.
     */
    @get:Rule
    val fixture = LoggedInSession()
    /**
     * A getter, so each read goes to the rule's current backend.
     */
    private val backend get() = fixture.backend

    @Before
    fun setUp() {
        fixture.goOnline()
        // The organisation's Android options, as its admin set them (the drawer reads them).
        backend.state.org["androidOptions"] = stubs.backend.rec()
    }

    /**
     * Polls the condition every 20 ms; the rule decides when to give up.
     */
    private fun waitFor(what: String, done: () -> Boolean) = fixture.waitFor(what, Duration.ofMillis(20), done)

    /**
     * Only shown views match, so texts in hidden tabs or off-screen pages are skipped.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text?.toString() == text && v.isShown -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Taps the row or card that shows [text], as a learner does. */
    private fun tap(activity: Activity, text: String) {
        var row: View? = null
        // On a timeout, the error is rethrown with both the shown texts and every text in the
        // tree, to tell a missing text from a hidden one.
        try { waitFor("\"$text\"") { row = find(activity.window.decorView, text); row != null } }
        catch (e: AssertionError) { throw AssertionError("${e.message}; shown ${texts(activity)}; all ${all(activity.window.decorView)}") }
        // Climbs from the text to the first ancestor with a click listener, as the row or card,
        // not its label, usually takes the tap.
        while (!row!!.hasOnClickListeners()) row = row!!.parent as View
        row!!.performClick()
    }

    /** The screen [from] started last, opened as the device opens it. */
    private fun next(from: Activity): Activity {
        var intent: android.content.Intent? = null
        // generateSequence consumes every started intent until none is left and keeps the last, so
        // earlier starts do not get in the way.
        waitFor("the next screen") { generateSequence { shadowOf(from).nextStartedActivity }.lastOrNull()?.also { intent = it } != null }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent!!.component!!.className) as Class<out Activity>
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * The shown texts, as AppStart.visibleTexts collects them from the decor view.
     */
    private fun texts(activity: Activity) = AppStart.visibleTexts(activity.window.decorView)
    /**
     * Every TextView's text, shown or not; used only in failure messages.
     */
    private fun all(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { all(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Opens Home and switches to the Library tab.
     */
    private fun library(): HomeActivity {
        val home = fixture.openApp() as HomeActivity
        home.findViewById<View>(R.id.library).performClick()
        return home
    }

    @Test
    fun aFreeCourseEnrolledFromTheStoreIsInTheLibraryAndItsVideoPlays() {
        // Drops the learner's French enrolment so the store offers the course for free.
        backend.state.enrolments[fixture.app.userId]!!.remove("crs-french")
        val home = fixture.openApp() as HomeActivity
        tap(home, "French for Beginners")
        val page = next(home)
        tap(page, fixture.app.getString(R.string.get_for_free))
        // Getting the free course goes straight to its contents.
        assertEquals(CourseTocActivity2::class.java, next(page).javaClass)
        // Closes the course page so the rest of the journey starts from Home's library.
        page.finish()

        home.findViewById<View>(R.id.library).performClick()
        tap(home, "French for Beginners")
        val toc = next(home)
        assertEquals(CourseTocActivity2::class.java, toc.javaClass)
        tap(toc, "Greetings")
        val player = next(toc)
        assertEquals(ExoPlayerActivity::class.java, player.javaClass)
        // Playback is proven by the player requesting item it-fr-1's HLS playlist from the
        // backend.
        waitFor("the video's playlist") { backend.requests.any { it.startsWith("GET /readerapi/courses/crs-french/items/it-fr-1/index.m3u8") } }
        assertTrue(texts(player).toString(), texts(player).contains("Greetings"))
    }

    @Test
    fun theQuizReportShowsTheAttemptsTime() {
        val home = library()
        tap(home, "Physics Foundations")
        val toc = next(home)
        tap(toc, "Kinematics quiz")
        val report = next(toc) as QuizReportActivity
        // u-asha's attempt took 540 000 ms.
        var shown = emptyList<String>()
        waitFor("the attempt report") {
            // Each round reads the report's compose texts and then scrolls 200 px, because the
            // lazy list only composes what is on screen.
            shown = composeTexts(report.window.decorView)
            scrollDown(report.window.decorView)
            "Attempt report" in shown
        }
        // Texts before "Attempt report" are dropped so that "Time" is looked up in that section
        // only. The value is the next text: 540 000 ms is 9 minutes and 0 seconds, which reads "9m
        // 0s".
        val attempt = shown.drop(shown.indexOf("Attempt report"))
        assertEquals(attempt.toString(), "9m 0s", attempt[attempt.indexOf("Time") + 1])
    }

    @Test
    fun theQuizReportsQuestionHeadingsStandOverTheirColumns() {
        val home = library()
        tap(home, "Physics Foundations")
        val toc = next(home)
        tap(toc, "Kinematics quiz")
        val report = next(toc) as QuizReportActivity
        var heading: androidx.compose.ui.semantics.SemanticsNode? = null
        var icon: androidx.compose.ui.semantics.SemanticsNode? = null
        waitFor("the question list") {
            val nodes = composeNodes(report.window.decorView)
            // The heading is found by its text, and the icon by a content description that
            // contains "Result".
            heading = nodes.firstOrNull { n -> n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { it.text == "Result" } == true }
            icon = nodes.firstOrNull { n -> n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)?.contains("Result") == true }
            // Scrolls only while either node is still missing. The && binds tighter than ||, so
            // the run block runs only when the pair is incomplete.
            heading != null && icon != null || run { scrollDown(report.window.decorView); false }
        }
        // The "Result" heading stands over the questions' result icons.
        fun centre(n: androidx.compose.ui.semantics.SemanticsNode) = n.positionInRoot.x + n.size.width / 2f
        // The horizontal centres must match within 1 px. For example, an icon at x 300 with width
        // 24 has its centre at 312.
        assertEquals(centre(icon!!), centre(heading!!), 1f)
    }

    private fun composeNodes(v: View): List<androidx.compose.ui.semantics.SemanticsNode> = when (v) {
        is androidx.compose.ui.platform.ViewRootForTest -> v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        is ViewGroup -> (0 until v.childCount).flatMap { composeNodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(v: View): List<String> = when (v) {
        is androidx.compose.ui.platform.ViewRootForTest -> semanticsTexts(v.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until v.childCount).flatMap { composeTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Scrolls the report's list a little, as a learner's swipe does. */
    private fun scrollDown(v: View) {
        fun scroll(n: androidx.compose.ui.semantics.SemanticsNode) {
            // Each node that can scroll is moved 200 px down. Its children are also visited, so
            // nested lists scroll as well.
            n.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.ScrollBy)?.action?.invoke(0f, 200f)
            n.children.forEach { scroll(it) }
        }
        if (v is androidx.compose.ui.platform.ViewRootForTest) scroll(v.semanticsOwner.unmergedRootSemanticsNode)
        if (v is ViewGroup) (0 until v.childCount).forEach { scrollDown(v.getChildAt(it)) }
    }

    /**
     * A node's own texts come first, then its children's, depth-first, in the order the tree holds
     * them.
     */
    private fun semanticsTexts(n: androidx.compose.ui.semantics.SemanticsNode): List<String> =
        n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text } +
            n.children.flatMap { semanticsTexts(it) }

    @Test
    fun theStoreSearchListsTheMatchingCourseOnceAndNoneForAnUnknownWord() {
        val home = fixture.openApp() as HomeActivity
        home.findViewById<View>(R.id.iv_search).performClick()
        val search = next(home) as com.galridex.reader.feature_home.ui.SearchActivity
        // Typing the word brings up suggestions; tapping the matching title runs the search.
        search.binding.edtSearch.setText("Spanish")
        tap(search, "Spanish Conversation")
        val results = search.binding.searchResultsContainer
        waitFor("the matching course") { find(results, "Spanish Conversation") != null }
        // The course must show exactly once among the results, and a course that does not match
        // must be absent.
        assertEquals(texts(search).toString(), 1, AppStart.visibleTexts(results).count { it == "Spanish Conversation" })
        assertFalse(texts(search).toString(), texts(search).contains("Physics Foundations"))

        search.binding.edtSearch.setText("Astronomy")
        // An unknown word ends with the no-results text.
        waitFor("no results") { texts(search).contains(fixture.app.getString(R.string.no_results_found)) }
        assertFalse(texts(search).toString(), texts(search).contains("Spanish Conversation"))
    }

    @Test
    fun theStoreSearchsLiveSessionsTabListsTheMatchingSessionAndSaysWhenNoneMatch() {
        // The organisation suggests a search for the empty field.
        backend.state.org["defaultSearchSuggest"] = "Kinematics"
        val home = fixture.openApp() as HomeActivity
        home.findViewById<View>(R.id.iv_search).performClick()
        val search = next(home) as com.galridex.reader.feature_home.ui.SearchActivity
        tap(search, "Kinematics")
        val tabs = search.binding.slidingTabs
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == fixture.app.getString(R.string.live_sessions) }.view.performClick()
        val results = search.binding.searchResultsContainer
        var card: View? = null
        // A height above zero means the card has been laid out, not just added to the tree.
        waitFor("the matching session") { card = find(results, "Kinematics live Q&A"); card != null && card!!.height > 0 }
        assertFalse(texts(search).toString(), texts(search).contains("Lab safety walkthrough"))
        // Its time reads as a 12-hour clock.
        val ls = backend.state.liveSessions["ls-kinematics"]!!
        // The expected line is the session's start and end, each in the device locale's 12-hour
        // format, joined by " to ".
        val clock = java.text.SimpleDateFormat("hh:mm a", java.util.Locale.getDefault())
        assertTrue(texts(search).toString(), texts(search).contains(
            "${clock.format(java.util.Date(ls["startTime"] as Long))} to ${clock.format(java.util.Date(ls["endTime"] as Long))}"))

        search.binding.edtSearch.setText("Spanish")
        tap(search, "Spanish Conversation")
        waitFor("no results") {
            // Only the resumed live-sessions page is read, as other pages of the same class may
            // still be in the fragment manager.
            val page = search.supportFragmentManager.fragments.filterIsInstance<com.galridex.reader.fragments.WebinarSearchFragment>()
                .singleOrNull { it.isResumed }
            page?.view?.let { find(it, fixture.app.getString(R.string.no_results_found)) } != null
        }
        assertFalse(texts(search).toString(), texts(search).contains("Kinematics live Q&A"))
    }

    @Test
    fun theV2FeedShowsPricesInTheOrganisationsCurrencyAndOpensItsViewAllPages() {
        // Turns on the V2 home feed.
        backend.state.org["UIConfig"] = stubs.backend.rec("mobileHomeScreenV2" to true)
        val home = fixture.openApp() as HomeActivity
        var card: View? = null
        waitFor("the Spanish course's card") { card = find(home.window.decorView, "Spanish Conversation"); card != null }
        // Climbs to the list's direct child, which is the whole card, so the card's price views
        // can be found.
        while (card!!.parent !is androidx.recyclerview.widget.RecyclerView) card = card!!.parent as View
        // The price and the original price both show with the currency sign.
        assertEquals("\u20B91299", card!!.findViewById<TextView>(R.id.price_text).text.toString())
        assertEquals("\u20B91999", card!!.findViewById<TextView>(R.id.original_price).text.toString())

        val links = ArrayList<View>()
        // Gathers every shown view-all link; the list is cleared before each round so no link is
        // counted twice.
        fun collect(v: View) {
            if (v is TextView && v.text.toString() == fixture.app.getString(R.string.view_all) && v.isShown) links += v
            if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        // Two view-all links must be shown: the first opens the categories and the second opens
        // the courses.
        waitFor("the sections' view-all links") { links.clear(); collect(home.window.decorView); links.size == 2 }
        links[0].performClick()
        assertEquals(AllCategoryViewAllActivity::class.java, next(home).javaClass)
        links[1].performClick()
        val courses = next(home) as AnyFeedCourseViewAllActivity
        // The courses page must load every course the backend holds.
        waitFor("all courses") { courses.bookAdapter!!.books.size == backend.state.courses.size }
        val feed = home.supportFragmentManager.fragments.filterIsInstance<com.galridex.reader.home.fragments.StoreFragment>().single()
        val packagesTitle = fixture.app.getString(R.string.packages)
        var packagesLink: View? = null
        waitFor("the packages' view-all link") {
            // Scrolls the feed to position 2 so the packages section is laid out. Its link is the
            // one whose parent holds the packages title.
            feed.recyclerView.scrollToPosition(2); links.clear(); collect(home.window.decorView)
            packagesLink = links.firstOrNull { (it.parent as View).findViewById<TextView>(R.id.title_text).text == packagesTitle }
            packagesLink != null
        }
        packagesLink!!.performClick()
        val packages = next(home) as AnyFeedCourseViewAllActivity
        // The packages page lists only the one package.
        waitFor("the packages") { packages.bookAdapter!!.books.map { it.title } == listOf("Science Bundle") }
    }

    @Test
    fun theBlockedAccountsListShowsTheBlockedMembersAndTheEmptyTextOnlyWithNone() {
        // getOrPut returns the set stored in the backend state, so the later clear takes effect
        // there too.
        val blocked = backend.state.blocked.getOrPut(fixture.app.userId) { java.util.concurrent.ConcurrentHashMap.newKeySet() }
        blocked += listOf("u-ravi", "u-meera")
        val empty = fixture.app.getString(R.string.you_have_not_blocked_any_user_yet)
        val home = fixture.openApp() as HomeActivity
        home.findViewById<View>(R.id.account).performClick()
        tap(home, fixture.app.getString(R.string.settings))
        val settings = next(home)
        tap(settings, fixture.app.getString(R.string.blocked_users))
        val list = next(settings)
        waitFor("the blocked members") { texts(list).containsAll(listOf("Ravi Kumar", "Meera Iyer")) }
        // The empty text is absent while members are listed.
        assertFalse(texts(list).toString(), texts(list).contains(empty))

        blocked.clear()
        // The settings screen is still alive, so opening the list again reloads it with no one
        // blocked.
        tap(settings, fixture.app.getString(R.string.blocked_users))
        val none = next(settings)
        waitFor("the empty text") { texts(none).contains(empty) }
    }
}
