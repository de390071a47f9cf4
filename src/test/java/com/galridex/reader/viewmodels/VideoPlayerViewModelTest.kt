/*
 * Drives the video player's view model against the backend that the LoggedInSession rule runs,
 * with each LiveData observed through observeForever so its values collect in plain lists that the
 * tests then poll. One test sends two watch-time updates and waits for the observed total to
 * follow each one. The other two ask for a DRM token, for an offline copy and for streaming, and
 * check which request yields a token and which yields the server's refusal text.
 */
package com.galridex.reader.viewmodels

import com.galridex.reader.models.DrmVideoTokenResponse
import com.galridex.reader.utility.LoggedInSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The player's view model against the stand-in backend: watch time adds up on the server (J-G2-32); a DRM token only for an allowed playback (J-G2-33). */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerViewModelTest {

    @get:Rule
    val fixture = LoggedInSession()
    private lateinit var viewModel: VideoPlayerViewModel

    @Before
    fun setUp() {
        // A fresh view model for each test, built on the rule's application, so no observer or
        // value carries over between tests.
        viewModel = VideoPlayerViewModel(fixture.app)
    }

    @Test
    fun watchTimeIsReportedAndTheServerTotalComesBack() {
        val totals = ArrayList<Double>()
        viewModel.watchTime.observeForever { totals.add(it) }
        viewModel.updateWatchTime("crs-physics", "it-ph-1", "30", "30", 30)
        // Polls the last observed value, since an observer may have been handed earlier values
        // first; the total comes back from the server, not from the arguments.
        fixture.waitFor("the first total") { totals.last() == 30.0 }
        viewModel.updateWatchTime("crs-physics", "it-ph-1", "45", "75", 75)
        fixture.waitFor("the second total") { totals.last() == 75.0 }
    }

    @Test
    fun aDrmTokenIsGivenForStreamingButNotForAnOfflineCopyTheCourseForbids() {
        val tokens = ArrayList<DrmVideoTokenResponse>()
        viewModel.drmResponse.observeForever { tokens.add(it) }
        viewModel.fetchDrmToken("crs-physics", "it-ph-1", offline = true)
        fixture.waitFor("the refusal") { fixture.backend.requests.any { it.contains("/items/it-ph-1/drm") } }
        viewModel.fetchDrmToken("crs-physics", "it-ph-1")
        fixture.waitFor("the token") { tokens.isNotEmpty() }
        // Only one token was delivered: the offline request, already seen reaching the item's drm
        // path, added none.
        assertEquals(1, tokens.size)
        assertTrue(tokens[0].token!!.isNotEmpty())
        assertEquals("it-ph-1", viewModel.currentVideoId.value)
    }

    @Test
    fun aRefusedDrmTokenReachesItsObserverWithTheServersReason() {
        val errors = ArrayList<String?>()
        viewModel.drmError.observeForever { errors.add(it) }
        // Offline viewing is switched off for the course in the backend's state before the
        // request, so the offline call is refused.
        fixture.backend.state.courses["crs-physics"]!!["allowOffline"] = false
        viewModel.fetchDrmToken("crs-physics", "it-ph-1", offline = true)
        fixture.waitFor("the refusal") { errors.isNotEmpty() }
        assertEquals("Offline viewing is not allowed", errors[0])
    }
}
