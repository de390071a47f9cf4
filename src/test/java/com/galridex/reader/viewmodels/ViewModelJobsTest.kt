/*
 * Drives view models through the screens that own them, with a logged-in session from the rule.
 * Each test opens an activity or the home screen, acts on it as a user would, and polls with the
 * main looper's clock advancing until the view model or the backend shows the outcome. The
 * backend's mutable state (organisation settings, registrations) is arranged before a screen
 * opens. Its recorded request lines are checked afterwards. The tests cover the live class waiting
 * room, the past sessions' notes download, the community tab's scene page, library search and the
 * quiz report.
 */
package com.galridex.reader.viewmodels

import android.app.DownloadManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider
import com.galridex.learn.reader.R
import com.galridex.reader.activity.ClxLiveClassActivity
import com.galridex.reader.activity.LibrarySearchActivity
import com.galridex.reader.activity.QuizReportActivity
import com.galridex.reader.activity.WebviewActivity
import com.galridex.reader.fragments.WebViewFragment
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.home.fragments.LibraryFragment
import com.galridex.reader.home.livesessions.MyLiveSessionsFragment
import com.galridex.reader.utility.LoggedInSession
import org.junit.Assert.assertEquals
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
 * View models as their screens create and drive them, against the stand-in backend: a live class's detail
 * (J-G2-30), a recorded class's notes download (J-G2-34), library search (J-G2-35), the quiz report (J-G2-36) and the
 * home scene URL (J-G2-38).
 */
@RunWith(RobolectricTestRunner::class)
class ViewModelJobsTest {

    @get:Rule
    val fixture = LoggedInSession()
    /**
     * A getter, so each use reads the backend the rule holds at that moment.
     */
    private val backend get() = fixture.backend

    @Before
    fun setUp() {
        // Every test starts with a network that has internet, since the screens check for one
        // before they call the backend.
        fixture.goOnline()
    }

    /** Waits with the main looper's clock running, so delayed posts and lists run. */
    private fun waitFor(what: String, done: () -> Boolean) = fixture.waitFor(what, Duration.ofMillis(50), done)

    @Test
    fun theWaitingRoomOpensTheClassOnceItsFetchedDetailSaysLive() {
        // The waiting room fetches the live detail of the item and course named in these extras.
        val intent = Intent(fixture.app, ClxLiveClassActivity::class.java).putExtra("ITEM_ID", "it-ph-2")
            .putExtra("COURSE_ID", "crs-physics").putExtra("START_DATE", "").putExtra("COURSE_TYPE", "normal")
        val room = Robolectric.buildActivity(ClxLiveClassActivity::class.java, intent).setup().get()
        // peekNextStartedActivity leaves the intent queued, so the nextStartedActivity call that
        // follows can still take it.
        waitFor("the live page") { shadowOf(room).peekNextStartedActivity() != null }
        val page = shadowOf(room).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, page.component?.className)
        assertEquals("graphylive", page.getStringExtra("ITEM_TYPE"))
        assertTrue(backend.requests.contains("GET /t/api/courses/crs-physics/items/it-ph-2/live"))
        // Once it has handed on to the live page, the waiting room finishes itself.
        assertTrue(room.isFinishing)
    }

    @Test
    fun thePastSessionsNotesButtonFetchesTheNotesAndQueuesTheirDownload() {
        // Organisation settings and registrations are arranged before the app opens, because the
        // screens read them as they load.
        backend.state.org["UIConfig"] = mapOf("leftSidebar" to true)
        backend.state.registrations.getOrPut("ls-lab-safety") { java.util.concurrent.ConcurrentHashMap.newKeySet() } += "u-asha"
        val home = fixture.openApp() as HomeActivity
        home.binding.bottomNavigation.selectedItemId = R.id.library
        var mine: MyLiveSessionsFragment? = null
        // The library fragment and its child are created after the tab switch, so both are
        // searched for again on every poll until the child has a view.
        waitFor("my live sessions") {
            val library = home.supportFragmentManager.fragments.firstOrNull { it is LibraryFragment && it.isAdded }
            mine = library?.childFragmentManager?.fragments?.filterIsInstance<MyLiveSessionsFragment>()?.firstOrNull()
            mine?.view != null
        }
        mine!!.requireView().findViewById<View>(R.id.past_chip).performClick()
        var notes: View? = null
        waitFor("the notes button") {
            // The notes button is looked up inside the recycler's rows, where it exists only once
            // a row is bound and shown.
            notes = mine!!.requireView().findViewById<View>(R.id.sessions_recycler_view).findViewById(R.id.notes_button)
            notes?.isShown == true
        }
        notes!!.performClick()
        val downloads = shadowOf(fixture.app.getSystemService(DownloadManager::class.java))
        // Exactly one download is queued by the tap.
        waitFor("the queued download") { downloads.requestCount == 1 }
        assertTrue(backend.requests.any { it.startsWith("GET /t/api/courses/true/videos/ls-lab-safety/notes") })
        assertEquals("https://cdn.invalid/notes/lab-safety.pdf", shadowOf(downloads.getRequest(0)).uri.toString())
        // The notes are a PDF, and are saved as one.
        assertEquals("application/pdf", shadowOf(downloads.getRequest(0)).mimeType.toString())
    }

    @Test
    fun theCommunityTabWithAScenesKeyOpensTheFetchedSceneUrl() {
        // A scenes key together with discussion switched on is the setup under which the community
        // tab is expected to show a WebViewFragment.
        backend.state.org["scenesKey"] = "sk-1"
        backend.state.org["discussion"] = true
        val home = fixture.openApp() as HomeActivity
        home.binding.bottomNavigation.selectedItemId = R.id.community
        var scenes: WebViewFragment? = null
        waitFor("the scenes page") {
            scenes = home.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().firstOrNull { it.isAdded }
            scenes != null
        }
        val url = scenes!!.requireArguments().getString("URL")!!
        // The URL is passed as the failure message, so a mismatch shows what was built.
        assertTrue(url, url.contains("/scenes/") && url.endsWith("?user=u-asha"))
        assertTrue(backend.requests.any { it.startsWith("GET ") && it.endsWith("/scenes") })
    }

    @Test
    fun aLibrarySearchListsTheMatchingChaptersUnderTheirCourse() {
        val search = Robolectric.buildActivity(LibrarySearchActivity::class.java,
            Intent(fixture.app, LibrarySearchActivity::class.java)).setup().get()
        val edit = search.findViewById<AppCompatEditText>(R.id.edt_search)
        edit.setText("kinematics")
        // Sends the IME search action, as the keyboard's search key does, rather than tapping a
        // button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The provider is scoped to the activity, so it returns the same view model instance the
        // screen fills.
        val vm = ViewModelProvider(search)[LibrarySearchViewModel::class.java]
        waitFor("the results") { vm.ChapterListItems.value.isNotEmpty() }
        assertEquals(listOf("Kinematics live Q&A", "Kinematics quiz"), vm.ChapterListItems.value.map { it.title })
        assertEquals("Physics Foundations", vm.ChapterListItems.value[0].subtitle1)
        // The query matches chapters only, so the course list stays empty and the no-results flag
        // is false.
        assertTrue(vm.CourseListItems.value.isEmpty())
        assertEquals(false, vm.NoResults.value)
    }

    @Test
    fun theQuizReportShowsTheLearnersAttemptItsMarkedQuestionsAndTheLeaderboard() {
        val intent = Intent(fixture.app, QuizReportActivity::class.java).putExtra("ASSESSMENT_id", "asm-kinematics")
            .putExtra("COURSE_ID", "crs-physics").putExtra("ASSESSMENT_TITLE", "Kinematics quiz")
        val report = Robolectric.buildActivity(QuizReportActivity::class.java, intent).setup().get()
        val vm = report.viewModel
        // Waits until both flows hold values before any of them is read.
        waitFor("the report") { vm.leaderboardEntriesFlow.value.isNotEmpty() && vm.questionsFlow.value.isNotEmpty() }
        assertEquals(listOf("Attempt 1"), vm.attemptsFlow.value.map { it.attemptName })
        assertEquals(7, vm.questionsFlow.value.count { it.result == "correct" })
        assertEquals(2, vm.questionsFlow.value.count { it.result == "incorrect" })
        // The leaderboard order is the one the view model holds, checked by user id.
        assertEquals(listOf("u-ravi", "u-asha", "u-meera"), vm.leaderboardEntriesFlow.value.map { it.userId })
    }
}
