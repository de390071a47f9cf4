/*
 * Checks that SessionCommunicationProvider delivers emitted OPEN_COMMENT data to a subscriber
 * bound to a fragment. It also checks that a payload that is not an Intent is not passed on, and
 * that delivery stops once the fragment is removed. The fragment is added headless under a tag and
 * committed at once. The main looper is idled after subscribing and after each emit, so delivery
 * may be posted rather than direct.
 */
package us.zoom.zmsg.provider

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.zmsg.sessionaction.SessionCommunicateAction

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionCommunicationProviderTest {

    @Test
    fun openCommentReachesSubscriberUntilItsFragmentIsDestroyed() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = Fragment()
        controller.get().supportFragmentManager.beginTransaction().add(fragment, "thread").commitNow()
        val provider = SessionCommunicationProvider()
        val received = mutableListOf<Any>()
        provider.subsribe(SessionCommunicateAction.OPEN_COMMENT, fragment) { received += it.data }
        shadowOf(Looper.getMainLooper()).idle()

        val open = Intent("open.comment").putExtra("threadId", "t1")
        provider.emit(SessionCommunicateAction.OPEN_COMMENT, open)
        provider.emit(SessionCommunicateAction.OPEN_COMMENT, "not an intent")
        shadowOf(Looper.getMainLooper()).idle()
        // Only the Intent arrives; the string emitted under the same action is dropped.
        assertEquals(listOf<Any>(open), received)

        // Removing the fragment destroys it, ending the subscription tied to it, so the emit that
        // follows leaves the list at one item.
        controller.get().supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        provider.emit(SessionCommunicateAction.OPEN_COMMENT, Intent("again"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, received.size)
    }
}
