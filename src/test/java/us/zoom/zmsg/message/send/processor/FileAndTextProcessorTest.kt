/*
 * Drives MessageSender.send with a Robolectric FragmentActivity, then checks the reports on the
 * returned MessageSendChain and the messages ZmChatCore holds for each session. Source files are
 * written into the activity's cacheDir. Sending can finish later than send returns, so tests poll
 * with waitFor, which pumps the main looper, before reading the core. Error codes are compared as
 * raw numbers: 2 on the last report right after send, 0 on the report that carries a message id, 1
 * for whitespace-only text and 14 for a finished activity.
 */
package us.zoom.zmsg.message.send.processor

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import us.zoom.proguard.MessageFile
import us.zoom.proguard.MessageSendChain
import us.zoom.proguard.MessageSender
import us.zoom.proguard.ZmChatCore
import java.io.File

/** Sending a chat message with files through the send chain to the chat core. */
@RunWith(RobolectricTestRunner::class)
class FileAndTextProcessorTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // The reset runs before each test because the assertions use single() and isEmpty() on a
        // session's messages, and earlier sends would break them.
        ZmChatCore.reset()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * Polls done for up to 5000 ms, idling the main looper and sleeping 20 ms on each turn. A
     * timeout returns without failing, so the assertion that follows reports the miss. The final
     * idle runs work posted by the step that made done true.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun file(name: String, text: String) =
        MessageFile(File(activity.cacheDir, name).apply { writeText(text) }.path, name)

    @Test
    fun textWithFileIsPreparedIntoTheSessionAndSent() {
        val chain = MessageSender.send(activity, "s1", "see the notes", files = listOf(file("notes.pdf", "lecture notes")))
        // This is checked before any looper idling, so it is the chain's state as send returns it.
        assertEquals(2, chain.reports.last().errorCode)
        waitFor { ZmChatCore.messages("s1").isNotEmpty() }
        val sent = ZmChatCore.messages("s1").single()
        assertEquals("see the notes", sent.text)
        val copy = File(sent.files.single().path)
        // The sent file is a copy under filesDir/im/<session>, not the cacheDir original, and its
        // text shows that the content was carried over.
        assertEquals(File(activity.filesDir, "im/s1"), copy.parentFile)
        assertEquals("lecture notes", copy.readText())
        assertTrue(chain.getTask().dispatched)
        // Takes the first report that carries a message id and expects 0 there.
        assertEquals(0, chain.reports.first { it.messageId != null }.errorCode)
    }

    @Test
    fun endedActivityFailsTheChainAndSendsNothing() {
        // With the activity finished before send, the failure is read with no waiting: the last
        // report and failure.first both hold 14.
        activity.finish()
        val chain: MessageSendChain = MessageSender.send(activity, "s2", "late", files = listOf(file("a.txt", "a")))
        assertEquals(14, chain.reports.last().errorCode)
        assertEquals(14, chain.failure?.first)
        assertTrue(ZmChatCore.messages("s2").isEmpty())
    }

    @Test
    fun emptyMessageIsRefusedByTheCore() {
        val chain = MessageSender.send(activity, "s3", "  ")
        // Waits for a second report, then expects a report other than 2 whose code is 1.
        waitFor { chain.reports.size > 1 }
        assertEquals(1, chain.reports.first { it.errorCode != 2 }.errorCode)
        assertTrue(ZmChatCore.messages("s3").isEmpty())
    }

    @Test
    fun sendFromAWorkerThreadRunsOnTheMainThread() {
        var chain: MessageSendChain? = null
        // send is called off the main thread and the thread is joined, so chain is set before the
        // assertions run. The message is still read only after waitFor idles the main looper.
        Thread { chain = MessageSender.send(activity, "s4", "from worker") }.apply { start(); join() }
        assertEquals(2, chain!!.reports.last().errorCode)
        waitFor { ZmChatCore.messages("s4").isNotEmpty() }
        assertEquals("from worker", ZmChatCore.messages("s4").single().text)
    }
}
