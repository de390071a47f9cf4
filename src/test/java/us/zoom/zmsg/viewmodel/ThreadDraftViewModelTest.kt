/*
 * Tests ThreadDraftViewModel against an in-memory DraftsRepository keyed by session id, and tests
 * the observeState extension on LiveData of ApiState. lastDraft loads the drafts for s1, idles the
 * main looper so the load completes, and returns the value of lastDraft. The draft tests expect
 * the newest draft flagged true to be restored, and an empty newest draft to give null.
 */
package us.zoom.zmsg.viewmodel

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.proguard.Draft
import us.zoom.proguard.DraftsRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThreadDraftViewModelTest {

    private class Drafts(private val bySession: Map<String, List<Draft>>) : DraftsRepository {
        override val isAvailable = true
        /**
         * A session id not in the map gives null.
         */
        override suspend fun getDrafts(sessionId: String?): List<Draft>? = bySession[sessionId]
    }

    private fun lastDraft(drafts: List<Draft>): String? {
        val vm = ThreadDraftViewModel(Drafts(mapOf("s1" to drafts)))
        vm.loadLastDraft("s1")
        shadowOf(Looper.getMainLooper()).idle()
        return vm.lastDraft.value
    }

    @Test
    fun restoresNewestActiveTextDraft() {
        // stale at 30 is the newest but is flagged false, so second at 20 is expected.
        assertEquals("second", lastDraft(listOf(
            Draft("first", 10, true), Draft("second", 20, true), Draft("stale", 30, false))))
    }

    @Test
    fun newerEmptyDraftMeansTextWasCleared() {
        assertNull(lastDraft(listOf(Draft("typed", 10, true), Draft("", 20, true))))
    }

    @Test
    fun observeStateRoutesSuccessFailureAndEmpty() {
        val controller = org.robolectric.Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup()
        val live = androidx.lifecycle.MutableLiveData<ApiState<String>>()
        val seen = mutableListOf<String>()
        // The activity is set up and so active as the lifecycle owner, and each main-thread
        // assignment to value reaches the observer at once.
        live.observeState(controller.get()) {
            onStart = { seen += "start" }
            onComplete = { seen += "complete" }
            onSuccess = { seen += "ok:$it" }
            onEmpty = { seen += "empty" }
            onFailed = { code, msg, _ -> seen += "failed:$code:$msg" }
        }
        live.value = Loading
        live.value = Success("hi")
        live.value = Success(null)
        live.value = Failure(CommonErrorType.NO_NETWORK.errorCode, "offline", null)
        // Loading calls onStart. Each later state calls onComplete before its own handler, and
        // Success(null) goes to onEmpty, not onSuccess.
        assertEquals(listOf("start", "complete", "ok:hi", "complete", "empty", "complete", "failed:-50:offline"), seen)
    }
}
