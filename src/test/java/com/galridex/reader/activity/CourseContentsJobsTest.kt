/*
 * Robolectric tests that drive the course contents and the screens they lead to against the
 * in-memory backend that the LoggedInSession rule holds. Each test first edits backend.state
 * (times, attempts, annotations, org options, watch time). It then builds a screen with
 * Robolectric, taps views found by their visible text, and checks the intents the screen started,
 * the backend's request log or the backend's changed state. Started activities are only queued on
 * their shadow, so the tests pop each intent and build the next screen from it by hand. Two routes
 * reach the contents: contents() opens them directly with extras, and contentsFromHome() opens
 * them through the launcher's Home and library.
 */
package com.galridex.reader.activity

import android.app.DownloadManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.galridex.learn.reader.R
import com.galridex.reader.utility.LoggedInSession
import com.galridex.reader.viewmodels.LiveClassViewModel2
import com.galridex.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * The items of a course's contents (CourseTocActivity2) open their screens: a live class its waiting room
 * (J-G1-07 / J-G1-09), an unattempted quiz its instructions sheet that starts the attempt (J-G1-17), a PDF
 * its reader (J-G1-30) and the reader the book's highlights and notes (J-G1-29); a report link of the
 * course discussion opens the report screen (J-G1-14), which shows its success dialog (for a member too), and the blocked accounts
 * list unblocks a member through the same dialog (J-G1-15); a past live session's recording plays in the player (J-G1-10),
 * whose AI tutor page routes course links to the contents (J-G1-19).
 */
@RunWith(RobolectricTestRunner::class)
class CourseContentsJobsTest {

    /**
     * A new session rule for each test; its backend state is what every test edits before it opens
     * a screen.
     */
    @get:Rule
    val fixture = LoggedInSession()
    /**
     * A getter rather than a stored value, so each use reads fixture.backend at the time of the
     * call.
     */
    private val backend get() = fixture.backend

    /**
     * Runs before every test, so each one starts with the session online.
     */
    @Before
    fun setUp() {
        fixture.goOnline()
    }

    /**
     * Opens the contents straight from an intent carrying COURSE_ID and TITLE, skipping Home, so
     * backend changes made before the call are read when the screen loads.
     */
    private fun contents(): CourseTocActivity2 {
        val intent = Intent(fixture.app, CourseTocActivity2::class.java).putExtra("COURSE_ID", "crs-physics")
            .putExtra("TITLE", "Physics Foundations")
        // setup() drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(CourseTocActivity2::class.java, intent).setup().get()
    }

    /** Waits with the main looper's clock running, so lists lay out their rows. */
    private fun waitFor(what: String, done: () -> Boolean) = fixture.waitFor(what, Duration.ofMillis(20), done)

    /**
     * Finds the shown text, then climbs to the nearest ancestor that has a click listener, because
     * a row's label usually does not carry the listener itself.
     */
    private fun tap(activity: FragmentActivity, text: String) {
        var row: View? = null
        // Retries until find() matches, because find() only returns shown TextViews whose text
        // equals the argument exactly, and a list may not have laid out the row yet.
        waitFor("the row $text") { row = find(activity.window.decorView, text); row != null }
        // If no ancestor has a listener, the loop ends on null and the !! below fails the test
        // with a NullPointerException.
        while (row != null && !row!!.hasOnClickListeners()) row = row!!.parent as? View
        row!!.performClick()
    }

    @Test
    fun aLiveClassOpensItsWaitingRoomWhichPollsTheClass() {
        // A class that starts in three seconds: the room counts down, then asks for the class.
        backend.state.liveSessions["ls-kinematics"]!!["startTime"] = System.currentTimeMillis() + 3000
        // The contents are built after the start time changes, so the item's state is read from
        // the edited session.
        val toc = contents()
        tap(toc, "Kinematics live Q&A")
        // nextStartedActivity removes the intent from the shadow's queue, so a second read returns
        // the next one or null.
        val next = shadowOf(toc).nextStartedActivity
        assertEquals(ClxLiveClassActivity::class.java.name, next.component?.className)
        assertEquals("it-ph-2", next.getStringExtra("ITEM_ID"))
        // The room is built from the intent the contents started, because Robolectric does not
        // launch it on its own.
        Robolectric.buildActivity(ClxLiveClassActivity::class.java, next).setup()
        // Moves the main looper's clock 6 s ahead, past the 3 s start set above, so the room's
        // countdown ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // Checks the backend's request log for the class poll on the physics course's it-ph-2
        // item.
        waitFor("the live class poll") { backend.requests.contains("GET /t/api/courses/crs-physics/items/it-ph-2/live") }

        // An LL-HLS stream waits in the webinar room instead.
        physicsItem("it-ph-2")["streamType"] = "llhls"
        // A fresh contents screen is needed so the changed streamType is read; the first screen's
        // items were already loaded.
        val toc2 = contents()
        tap(toc2, "Kinematics live Q&A")
        assertEquals(LlhlsLiveClassActivity::class.java.name, shadowOf(toc2).nextStartedActivity.component?.className)
    }

    /** Physics Foundations' contents as a learner opens them: the launcher's Home, the library, the course. */
    private fun contentsFromHome(): CourseTocActivity2 {
        // Sets the org's androidOptions to a record built by rec() with no arguments, before the
        // app opens and reads it.
        backend.state.org["androidOptions"] = stubs.backend.rec()
        // The cast fails the test if the launcher opens some screen other than Home.
        val home = fixture.openApp() as com.galridex.reader.home.activities.HomeActivity
        home.binding.bottomNavigation.selectedItemId = R.id.library
        tap(home, "Physics Foundations")
        // The library's course row starts the contents; this builds them from that queued intent.
        return Robolectric.buildActivity(CourseTocActivity2::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    @Test
    fun aClassAheadShowsItsDateAndALiveClassOpensAtOnceUnderItsTitle() {
        val ls = backend.state.liveSessions["ls-kinematics"]!!
        val start = ls["startTime"] as Long
        // Moves the class 26 hours ahead (26 × 3,600,000 ms = 93,600,000 ms), more than a day
        // away, where the room is expected to show a start date.
        ls["startTime"] = System.currentTimeMillis() + 26 * 3600_000L
        // The end stays one hour (3,600,000 ms) after the moved start.
        ls["endTime"] = ls["startTime"] as Long + 3600_000L
        var toc = contentsFromHome()
        tap(toc, "Kinematics live Q&A")
        val room = Robolectric.buildActivity(ClxLiveClassActivity::class.java, shadowOf(toc).nextStartedActivity).setup().get()
        // Formats the moved start with the device's default locale in the same pattern the room is
        // expected to use, so the asserted status matches on any locale.
        val date = java.text.SimpleDateFormat("dd MMM yyyy, hh:mm a", java.util.Locale.getDefault()).format(java.util.Date(ls["startTime"] as Long))
        assertEquals("Live class starts on $date", room.findViewById<TextView>(R.id.statusText).text.toString())
        // The waiting room's close button shows, with a size, and closes it.
        val close = room.findViewById<View>(R.id.closeButton)
        // isShown alone passes for a view of zero height, so the height is also checked to prove
        // the button was laid out.
        assertTrue(close.isShown && close.height > 0)
        close.performClick()
        assertTrue(room.isFinishing)

        // Puts back the start captured before it was moved, so the class is live again, with its
        // end one hour later.
        ls["startTime"] = start
        ls["endTime"] = start + 3600_000L
        toc = contentsFromHome()
        tap(toc, "Kinematics live Q&A")
        val live = Robolectric.buildActivity(ClxLiveClassActivity::class.java, shadowOf(toc).nextStartedActivity).setup().get()
        // The live room starts the class page during setup, so the intent is read from the room's
        // shadow, not from the contents'.
        val page = shadowOf(live).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, page.component?.className)
        assertEquals("Kinematics live Q&A", page.getStringExtra("TITLE"))
        // The URL is passed as the failure message so a mismatch shows what was started; the check
        // is on the base URL, item path and authToken query prefix only.
        assertTrue(page.getStringExtra("URL"), page.getStringExtra("URL")!!.startsWith(backend.baseUrl + "courses/mobile/it-ph-2/graphylive?authToken="))
    }

    @Test
    fun anUnattemptedQuizShowsItsInstructionsAndStartsTheAttempt() {
        // The first auth token's value is used as the learner's user id, matching the userId field
        // kept on each attempt.
        val userId = backend.state.authTokens.values.first()
        // Removes this learner's attempts so the quiz counts as unattempted.
        backend.state.attempts["asm-kinematics"]!!.removeIf { it["userId"] == userId }
        val toc = contents()
        tap(toc, "Kinematics quiz")
        shadowOf(Looper.getMainLooper()).idle()
        // peek leaves the queue untouched; a null component means the tap started no screen and
        // opened the instructions sheet instead.
        assertEquals(null, shadowOf(toc).peekNextStartedActivity()?.component)
        // The cast fails the test if the tag names some other fragment or none.
        val sheet = toc.supportFragmentManager.findFragmentByTag("quiz_instructions") as QuizInstructionsSheet
        sheet.requireView().findViewById<View>(R.id.start_button).performClick()
        // Watches the application's started-activity queue rather than the contents' queue for the
        // attempt page.
        waitFor("the attempt page") { shadowOf(fixture.app).peekNextStartedActivity() != null }
        val player = shadowOf(fixture.app).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, player.component?.className)
        // Only the path and the start of the attemptId query are checked, because the attempt id
        // comes from the backend.
        assertTrue(player.getStringExtra("URL")!!.contains("/assessments/asm-kinematics/take?attemptId="))
        assertTrue(backend.requests.contains("GET /readerapi/assessments/asm-kinematics"))
    }

    @Test
    fun aPdfOpensItsReaderAndTheReaderTheHighlightsWhichCanBeDeleted() {
        val toc = contents()
        tap(toc, "Formula sheet")
        val next = shadowOf(toc).nextStartedActivity
        assertEquals(PdfReaderActivity::class.java.name, next.component?.className)
        val reader = Robolectric.buildActivity(PdfReaderActivity::class.java, next).setup().get()
        // The request path carries the course id and the PDF item id, which proves the reader
        // fetched that item.
        waitFor("the page") { backend.requests.contains("GET /readerapi/free/pdf/books/crs-physics/it-ph-4") }

        val userId = backend.state.authTokens.values.first()
        // getOrPut creates a synchronized list for a learner with none, then += appends one
        // highlight; \$ keeps Kotlin from reading $date as a template.
        backend.state.annotations.getOrPut(userId) { java.util.Collections.synchronizedList(ArrayList()) } +=
            stubs.backend.rec("_id" to "an-1", "documentId" to "crs-physics", "selected-text" to "v = u + at",
                "segments" to emptyList<Any>(), "createdDate" to stubs.backend.rec("\$date" to "2026-01-05T10:00:00.000Z"))
        reader.findViewById<View>(R.id.pdf_annotations).performClick()
        // The reader opens the annotations for a result, so the intent is taken from the
        // for-result queue.
        val list = shadowOf(reader).nextStartedActivityForResult.intent
        assertEquals(AnnotationsActivity2::class.java.name, list.component?.className)
        val annotations = Robolectric.buildActivity(AnnotationsActivity2::class.java, list).setup().get()
        waitFor("the highlight") { find(annotations.window.decorView, "v = u + at") != null }
        // The list must show the highlight's created date formatted as day, short month and year.
        assertNotNull(find(annotations.window.decorView, "05 Jan 2026"))
        // The delete button sits in the row two levels above the highlight's text view.
        find(annotations.window.decorView, "v = u + at")!!.let { (it.parent.parent as View).findViewById<View>(R.id.annotation_delete_btn) }
            .performClick()
        // Waits first for the backend to drop the highlight, then for the screen to remove the
        // row.
        waitFor("the delete") { backend.state.annotations[userId]!!.isEmpty() }
        waitFor("the emptied list") { find(annotations.window.decorView, "v = u + at") == null }
        // The screen's visible texts are the failure message, so a wrong empty state shows what
        // was on screen.
        assertTrue(AppStart.visibleTexts(annotations.window.decorView).toString(),
            AppStart.visibleTexts(annotations.window.decorView).contains("No highlights or notes yet"))
    }

    @Test
    fun leavingTheHighlightsBeforeADeletesReplyDoesNotCrash() {
        val userId = backend.state.authTokens.values.first()
        backend.state.annotations.getOrPut(userId) { java.util.Collections.synchronizedList(ArrayList()) } +=
            stubs.backend.rec("_id" to "an-1", "documentId" to "crs-physics", "selected-text" to "v = u + at",
                "segments" to emptyList<Any>(), "createdDate" to stubs.backend.rec("\$date" to "2026-01-05T10:00:00.000Z"))
        // Opens the annotations directly with the book id, without the reader in front of them.
        val list = Intent(fixture.app, AnnotationsActivity2::class.java).putExtra("BOOK_ID_EXIST", "crs-physics")
        val screen = Robolectric.buildActivity(AnnotationsActivity2::class.java, list).setup()
        waitFor("the highlight") { find(screen.get().window.decorView, "v = u + at") != null }
        find(screen.get().window.decorView, "v = u + at")!!.let { (it.parent.parent as View).findViewById<View>(R.id.annotation_delete_btn) }
            .performClick()
        // The learner leaves at once; the server's reply comes after the screen is gone.
        screen.pause().stop().destroy()
        // About 2 s of real time (100 × 20 ms), idling the main looper each round so a late delete
        // reply is delivered after the screen is destroyed; the test passes if nothing throws.
        repeat(100) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun aReportLinkInTheCourseDiscussionOpensTheReportScreenWhichSendsTheReport() {
        // A plain FragmentActivity hosts the discussion fragment on its own.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val discussion = com.galridex.reader.fragments.CourseDiscussionFragment()
        discussion.arguments = android.os.Bundle().apply { putString("COURSE_ID", "crs-physics") }
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, discussion).commitNow()
        // The fragment's root view is itself the WebView; the cast fails the test otherwise.
        val web = discussion.requireView() as android.webkit.WebView
        val link = android.net.Uri.parse("https://demoacademy.invalid/s/courses/crs-physics/discussions?report=comment&feedId=post-9&commentId=cm-4&courseId=crs-physics")
        // A request is built by hand so the request-taking overload of shouldOverrideUrlLoading
        // can be called directly, as a main-frame GET with a user gesture.
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // True means the client handled the report link itself instead of loading it in the page.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request))
        val report = shadowOf(host).nextStartedActivity
        assertEquals(ReportBlockActivity::class.java.name, report.component?.className)
        val screen = Robolectric.buildActivity(ReportBlockActivity::class.java, report).setup().get()
        // The reason row's label carries a circle prefix, so it is matched with that prefix.
        tap(screen, "○ Harassment or bullying")
        screen.findViewById<View>(R.id.btnReport).performClick()
        // The backend records a report as kind, id and reason; this waits for the comment report
        // on cm-4.
        waitFor("the report") { backend.state.reportedAbuse.any { it["kind"] == "comment" && it["id"] == "cm-4" } }
        // The stored reason is the label without the circle prefix.
        assertEquals("Harassment or bullying", backend.state.reportedAbuse.first { it["id"] == "cm-4" }["reason"])
        waitFor("the report's success dialog") { screen.supportFragmentManager.fragments.any { it is com.galridex.reader.fragments.ReportBlockDialogFragment } }
    }

    @Test
    fun aReportedMemberIsSentAndTheMemberReportedDialogClosesTheReportScreen() {
        // These extras make the screen report a member (u-ravi) rather than a comment.
        val report = Intent(fixture.app, ReportBlockActivity::class.java).putExtra("IS_REPORT_USER", true)
            .putExtra("userID", "u-ravi").putExtra("COURSE_ID", "crs-physics")
        val screen = Robolectric.buildActivity(ReportBlockActivity::class.java, report).setup().get()
        tap(screen, "○ Harassment or bullying")
        screen.findViewById<View>(R.id.btnReport).performClick()
        waitFor("the member report") { backend.state.reportedAbuse.any { it["kind"] == "user" && it["id"] == "u-ravi" } }
        var dialog: com.galridex.reader.fragments.ReportBlockDialogFragment? = null
        // The block both stores the dialog and checks that its view exists, since the fragment may
        // be added before it has a view.
        waitFor("the member-reported dialog") {
            dialog = screen.supportFragmentManager.fragments.filterIsInstance<com.galridex.reader.fragments.ReportBlockDialogFragment>().firstOrNull()
            dialog?.view != null
        }
        // The dialog's title must be the member-reported success text.
        assertEquals(fixture.app.getString(R.string.member_reported_success), dialog!!.requireView().findViewById<TextView>(R.id.titleText).text.toString())
        dialog!!.requireView().findViewById<View>(R.id.confirmButton).performClick()
        // Confirming the dialog finishes the report screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aBlockedMemberIsUnblockedFromTheBlockedAccountsList() {
        // Seeds the current learner's blocked set with u-ravi, using a concurrent key set.
        backend.state.blocked[backend.state.authTokens.values.first()] = java.util.concurrent.ConcurrentHashMap.newKeySet<String>().apply { add("u-ravi") }
        val screen = Robolectric.buildActivity(com.galridex.reader.home.activities.BlockedUsersActivity::class.java).setup().get()
        tap(screen, "Ravi Kumar")
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the member opens the unblock dialog under the tag unblock_user; the cast fails
        // the test if it is absent.
        val dialog = screen.supportFragmentManager.findFragmentByTag("unblock_user") as com.galridex.reader.fragments.ReportBlockDialogFragment
        dialog.requireView().findViewById<View>(R.id.confirmButton).performClick()
        // Waits until the first learner's blocked set in the backend is empty.
        waitFor("the unblock") { backend.state.blocked.values.first().isEmpty() }
        assertTrue(screen.isFinishing)
    }

    /** Physics Foundations' contents item [id], as the backend keeps it. */
    @Suppress("UNCHECKED_CAST")
    private fun physicsItem(id: String) =
        (backend.state.courses["crs-physics"]!!["courseTocItems"] as List<MutableMap<String, Any?>>).first { it["id"] == id }

    /** The first video allows 30 minutes (critical at 25), of which the learner has watched [watchedSeconds]. */
    private fun limitTheFirstVideo(watchedSeconds: Double) {
        // Puts a watch limit on the first video item in the backend's copy of the course.
        physicsItem("it-ph-1").apply { this["allowedWatchTime"] = 30; this["criticalTimeSpent"] = 25 }
        // Watch time is keyed by user id, course id and item id joined by |, and is held in
        // seconds: 600.0 s is 10 minutes and 1800.0 s is all 30.
        backend.state.watchTime["${backend.state.authTokens.values.first()}|crs-physics|it-ph-1"] = watchedSeconds
    }

    /**
     * Goes through Home each time, so a fresh contents screen reads the backend's current limits.
     */
    private fun openVideo(): ExoPlayerActivity {
        val toc = contentsFromHome()
        tap(toc, "Motion in one dimension")
        val next = shadowOf(toc).nextStartedActivity
        assertEquals(ExoPlayerActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(ExoPlayerActivity::class.java, next).setup().get()
    }

    @Test
    fun aCourseVideoShowsItsWatchLimitOnlyWhenItHasOne() {
        // With no limit set, both the limit message and the progress indicator stay hidden.
        var player = openVideo()
        assertFalse(player.findViewById<View>(R.id.watchLimitMessageText).isShown)
        assertFalse(player.findViewById<View>(R.id.watchProgressIndicator).isShown)

        // The item allows 30 minutes and the learner has watched 10.
        limitTheFirstVideo(watchedSeconds = 600.0)
        player = openVideo()
        assertTrue(player.findViewById<View>(R.id.watchProgressIndicator).isShown)
        assertEquals("This video has a watch time limit", player.findViewById<TextView>(R.id.watchLimitMessageText).text.toString())
        // 600 s watched of a 30-minute limit reads as 10 of 30 minutes.
        assertNotNull(find(player.window.decorView, "Watched 10 of 30 minutes"))
    }

    @Test
    fun aCourseVideoRecreatedAfterARotationKeepsOnePlayerAndOneSectionBelowIt() {
        val toc = contentsFromHome()
        tap(toc, "Motion in one dimension")
        // recreate() destroys and rebuilds the player as a rotation does, keeping its saved state.
        val player = Robolectric.buildActivity(ExoPlayerActivity::class.java, shadowOf(toc).nextStartedActivity).setup().recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one fragment in each section proves the rebuilt player did not add a second copy
        // beside the restored one.
        assertEquals(1, player.supportFragmentManager.fragments.count { it.id == R.id.top_section })
        assertEquals(1, player.supportFragmentManager.fragments.count { it.id == R.id.bottom_section })
    }

    @Test
    fun aCourseVideoWithItsWatchLimitUsedUpShowsWhomToAskBelowThePlayer() {
        // The item allows 30 minutes and the learner has watched all 30.
        limitTheFirstVideo(watchedSeconds = 1800.0)
        val player = openVideo()
        val help = player.findViewById<TextView>(R.id.needHelpText)
        // The help text names the org's supportEmailBCC value from the backend.
        assertEquals("Need help? Contact us at ${backend.state.org["supportEmailBCC"]}", help.text.toString())
        // With the limit used up, the progress indicator is hidden.
        assertFalse(player.findViewById<View>(R.id.watchProgressIndicator).isShown)
        // The video takes the top of the screen; the title, the help text and the tabs show below it, each with a size.
        val video = player.findViewById<View>(R.id.top_section)
        for (v in listOf(player.findViewById<View>(R.id.itemTitleText), help, player.findViewById<View>(R.id.tabLayout))) {
            val onScreen = android.graphics.Rect()
            // getGlobalVisibleRect returns true and a rectangle as tall as the view only when the
            // view is visible on screen and not clipped.
            assertTrue(v.isShown && v.getGlobalVisibleRect(onScreen) && onScreen.height() == v.height && v.height > 0)
            // Each view's top must be at or below the video's bottom, and the video must have a
            // height.
            assertTrue(onScreen.top >= video.bottom && video.height > 0)
        }
    }

    /** The learner's past live sessions (the library's live tab) open a recording in the player; the org has an AI tutor. */
    private fun openRecording(): ExoPlayerActivity {
        // Enrols the learner in the chemistry course, with null as the third argument, since the
        // past class belongs to that course.
        backend.state.enrol(backend.state.authTokens.values.first(), "crs-chemistry", null)   // the class was of this course
        // Org options the player's tutor button is expected to depend on: a left sidebar and an
        // avatar named Study Buddy.
        backend.state.org["UIConfig"] = mapOf("leftSidebar" to true)
        backend.state.org["avatarsMapping"] = mapOf("avatar" to mapOf("name" to "Study Buddy", "slug" to "study-buddy"))
        val home = fixture.openApp() as com.galridex.reader.home.activities.HomeActivity
        home.binding.bottomNavigation.selectedItemId = R.id.library
        var mine: com.galridex.reader.home.livesessions.MyLiveSessionsFragment? = null
        waitFor("my live sessions") {
            // The live sessions fragment sits one level down, in a child fragment manager of
            // Home's fragments, so only that level is searched.
            mine = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<com.galridex.reader.home.livesessions.MyLiveSessionsFragment>().firstOrNull()
            mine?.view != null
        }
        // Switches the list to past sessions, where the recording is listed.
        mine!!.requireView().findViewById<View>(R.id.past_chip).performClick()
        var watch: View? = null
        waitFor("the recording's button") {
            var row = find(mine!!.requireView(), "Lab safety walkthrough")
            // Climbs from the title to the list's direct child, which is the whole row, then takes
            // that row's join button.
            while (row != null && row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as? View
            watch = row?.findViewById(R.id.join_button)
            watch?.isShown == true
        }
        // Drains every intent started so far, so the next read is the one the button starts.
        while (shadowOf(home).nextStartedActivity != null) Unit
        watch!!.performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(ExoPlayerActivity::class.java.name, next.component?.className)
        assertEquals("Lab safety walkthrough", next.getStringExtra("ITEM_TITLE"))
        return Robolectric.buildActivity(ExoPlayerActivity::class.java, next).setup().get()
    }

    @Test
    fun aPastSessionsRecordingPlaysInThePlayerWithItsTitleUnderIt() {
        val player = openRecording()
        // startsWith allows any query after the playlist path.
        waitFor("the recording's playlist") { backend.requests.any { it.startsWith("GET /readerapi/livesession/ls-lab-safety/index.m3u8") } }
        // The tab under the video (its description) tells the class's own title: the recording is of no course to ask.
        waitFor("the description tab") { player.findViewById<View>(R.id.listProgress)?.isShown == false }
        // No error text may show once the description tab has loaded.
        assertEquals(null, find(player.window.decorView, fixture.app.getString(R.string.somethingwentwrong)))
        // The first child of the list container holds the class's own title; trim drops the
        // padding around it.
        assertEquals("Lab safety walkthrough", (player.findViewById<android.view.ViewGroup>(R.id.listContainer).getChildAt(0) as TextView).text.toString().trim())
    }

    @Test
    fun thePlayersAiTutorOpensItsPageWhoseCourseLinksOpenTheContents() {
        val player = openRecording()
        val tutor = player.findViewById<View>(R.id.avatarBotButton)
        // The button must be shown and have both a width and a height, so it is known to be laid
        // out.
        assertTrue(tutor.isShown && tutor.width > 0 && tutor.height > 0)
        tutor.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tutor opens in a bottom sheet tagged WebViewBottomSheet; !! fails the test if it is
        // absent.
        val sheet = player.supportFragmentManager.findFragmentByTag("WebViewBottomSheet")!!
        // single() requires exactly one WebViewFragment inside the sheet.
        val page = sheet.childFragmentManager.fragments.filterIsInstance<com.galridex.reader.fragments.WebViewFragment>().single()
        val web = page.requireView().findViewById<android.webkit.WebView>(R.id.webView)
        val url = shadowOf(web).lastLoadedUrl
        // The page must load the backend's ai/bot path carrying the app's auth token; the URL is
        // the failure message.
        assertTrue(url, url.startsWith(backend.baseUrl + "ai/bot?") && url.contains("authToken=" + fixture.app.authToken))
        // A link the tutor opens in a new window: a course item opens in the course's contents.
        val opened = android.os.Message.obtain(android.os.Handler(Looper.getMainLooper())).apply { obj = web.WebViewTransport() }
        // The arguments ask for a non-dialog window opened by a user gesture.
        shadowOf(web).webChromeClient.onCreateWindow(web, false, true, opened)
        // Reads the WebView the chrome client placed in the transport.
        val popup = (opened.obj as android.webkit.WebView.WebViewTransport).webView
        // The link's #it-ph-3 fragment is expected to become the OPEN_ITEM extra of the contents
        // intent.
        shadowOf(popup).webViewClient.shouldOverrideUrlLoading(popup, "https://demoacademy.invalid/s/courses/crs-physics/take#it-ph-3")
        val toc = shadowOf(player).nextStartedActivity
        assertEquals(CourseTocActivity2::class.java.name, toc.component?.className)
        assertEquals("crs-physics", toc.getStringExtra("COURSE_ID"))
        assertEquals("it-ph-3", toc.getStringExtra("OPEN_ITEM"))
    }

    @Test
    fun aLinkToAnotherSiteOnTheTutorsPageOpensInTheBrowser() {
        val player = openRecording()
        player.findViewById<View>(R.id.avatarBotButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = player.supportFragmentManager.findFragmentByTag("WebViewBottomSheet")!!
        val page = sheet.childFragmentManager.fragments.filterIsInstance<com.galridex.reader.fragments.WebViewFragment>().single()
        val web = page.requireView().findViewById<android.webkit.WebView>(R.id.webView)
        // Drains the intents started while opening the tutor, so the next read belongs to the link
        // below.
        while (shadowOf(player).nextStartedActivity != null) Unit
        // The tutor's own site loads in the page; another site opens in the browser.
        assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, backend.baseUrl + "ai/bot/help"))
        // True means the client took over the link, here by starting a browser view intent.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://example.org/kinematics"))
        val view = shadowOf(player).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.org/kinematics", view.dataString)
    }

    /**
     * Depth-first search that returns the first shown TextView whose text equals the argument
     * exactly; hidden views and partial matches are skipped, and null means no match.
     */
    private fun find(v: View, text: String): View? {
        if (v is TextView && v.text?.toString() == text && v.isShown) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun aLiveMeetingHandsTheMeetingScreenAParticipantTokenTheSdkReads() {
        val ls = backend.state.liveSessions["ls-kinematics"]!!
        // Sets the backend's clock one minute (60,000 ms) after the class's start, so the class
        // has begun.
        backend.state.now = (ls["startTime"] as Long) + 60_000
        val intent = Intent(fixture.app, DyteLiveClassActivity::class.java).putExtra("COURSE_ID", "crs-physics")
            .putExtra("ITEM_ID", "it-ph-2").putExtra("ITEM_TITLE", "Kinematics live Q&A").putExtra("START_DATE", "")
        val live = Robolectric.buildActivity(DyteLiveClassActivity::class.java, intent).setup().get()
        // peek leaves the intent queued for the read that follows.
        waitFor("the meeting screen") { shadowOf(live).peekNextStartedActivity() != null }
        val meeting = shadowOf(live).nextStartedActivity
        assertEquals(DyteMeetingActivity::class.java.name, meeting.component?.className)
        // Parses the participant token passed in the extra; the cast after it fails the test if
        // parsing did not succeed.
        val parsed = com.mireto.realtimekit.utils.JwtParser().parse(meeting.getStringExtra("DYTE_PARTICIPANT_AUTH_TOKEN")!!)
        val token = (parsed as com.mireto.realtimekit.utils.JwtParser.ParseResult.ParseSuccess).payload
        // The token's claims must name the class's meeting, the backend's org and the learner's
        // id.
        assertEquals("mtg-kinematics", token.meetingId)
        assertEquals(backend.state.orgId, token.orgId)
        assertEquals(backend.state.authTokens.values.first(), token.participantId)
    }

    /** The class's waiting room as the contents open it, [timeToLive] seconds before the class. */
    private fun liveRoom(timeToLive: Long) = Robolectric.buildActivity(DyteLiveClassActivity::class.java,
        Intent(fixture.app, DyteLiveClassActivity::class.java).putExtra("COURSE_ID", "crs-physics").putExtra("ITEM_ID", "it-ph-2")
            .putExtra("START_DATE", "").putExtra("TIME_TO_LIVE", timeToLive)).setup()

    @Test
    fun theLiveClassRoomHoldsItsDownloadReceiverOnlyWhileStarted() {
        // Counts the application's registered receivers that listen for DOWNLOAD_COMPLETE.
        fun receivers() = shadowOf(fixture.app).registeredReceivers.count { it.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE) }
        val room = liveRoom(3600)
        val started = receivers()
        room.pause().stop()
        // Pausing and stopping the room must unregister exactly one such receiver.
        assertEquals(started - 1, receivers())
        room.restart().resume()
        // Restarting and resuming must register it again, back to the count after the first start.
        assertEquals(started, receivers())
    }

    @Test
    fun aRecreatedLiveClassRoomKeepsCountingDown() {
        // A one-hour countdown survives recreate(), so the timer must still be visible afterwards.
        val room = liveRoom(3600).recreate()
        assertEquals(View.VISIBLE, room.get().findViewById<View>(R.id.tvTimer).visibility)
    }

    @Test
    fun theLiveClassRoomCountsDownOnlyToTheLatestStartAndStopsOnceClosed() {
        // The class moved to 6 s from now while the room counted down its old start, 2 s away.
        backend.state.liveSessions["ls-kinematics"]!!["startTime"] = backend.state.now + 6000
        // The room is told the class is 2 s away, while the backend now holds a start 6 s away.
        val room = liveRoom(2)
        // A ViewModelProvider scoped to the room returns the room's own view model, so the fetch
        // below updates the screen.
        val model = ViewModelProvider(room.get())[LiveClassViewModel2::class.java]
        // Fetches the moved start directly on that model.
        model.fetchLiveClassDetail("crs-physics", "it-ph-2")
        fixture.waitFor("the class's detail") { model.liveClass.value != null }
        // 3 s passes the old 2 s start; a visible timer shows the countdown now runs toward the 6
        // s start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, room.get().findViewById<View>(R.id.tvTimer).visibility)
        // Clears the static refresh flag so only a change after this point can set it.
        CourseTocActivity2.shouldRefresh = false
        room.pause().stop().destroy()
        // After the room is destroyed, 4 s more (7 s in all) passes the 6 s start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // The flag stays false, so the destroyed room's countdown did not finish and mark the
        // contents for refresh.
        assertFalse(CourseTocActivity2.shouldRefresh)
    }
}
