package com.galridex.reader.customviews.composeviews

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.activity.DyteLiveClassActivity
import com.galridex.reader.activity.LargeScaleWebinarActivity
import com.galridex.reader.utility.LoggedInSession
import com.galridex.reader.viewmodels.ChatViewModel
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J-G3-43: the live-class public chat, with the Firestore and auth stand-ins behind its view model, alone and below
 * the webinar player; J-G3-44: the webinar's private chat with the host; J-G3-45: a live class's notes card downloads
 * the class notes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationLevel::class)
class ChatScreenTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    // Compose's UI dispatcher is static: work it has posted when a test ends is dropped with the looper's queue, and
    // it then waits for that post for the rest of the class (nothing recomposes). So every test ends idle.
    @After
    fun settle() {
        idle()
    }

    private fun show(viewModel: ChatViewModel): () -> List<SemanticsNode> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ChatScreen(viewModel) }
        return nodesOf(activity)
    }

    private fun nodesOf(activity: Activity) = nodesOf(activity.window.decorView)

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodesOf(root: View): () -> List<SemanticsNode> {
        idle()
        return {
            idle()
            val out = mutableListOf<SemanticsNode>()
            fun walkNode(n: SemanticsNode) { out += n; n.children.forEach { walkNode(it) } }
            fun walkView(v: View) {
                // Robolectric draws nothing, and Compose lays out what changed after the first layout when it draws:
                // lay it out as a frame would.
                if (v is ViewRootForTest) { v.measureAndLayoutForTest(); walkNode(v.semanticsOwner.unmergedRootSemanticsNode) }
                if (v is ViewGroup) for (i in 0 until v.childCount) walkView(v.getChildAt(i))
            }
            walkView(root)
            out
        }
    }

    private fun type(nodes: () -> List<SemanticsNode>, text: String) {
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
        var send: SemanticsNode? = nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Send") == true }
        while (send != null && send.config.getOrNull(SemanticsActions.OnClick) == null) send = send.parent
        send!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun List<SemanticsNode>.texts() =
        flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) }

    private fun chat(blocked: Boolean) =
        ChatViewModel("class-1", "Asha", "chat-token", "admin-1", "learner-1", blocked, RuntimeEnvironment.getApplication())

    @Test
    fun typedMessageIsSentAndShownInTheList() {
        val viewModel = chat(blocked = false)
        val nodes = show(viewModel)
        assertTrue(nodes().texts().contains("Chats"))
        type(nodes, "Hello class")
        // The send reaches the chat store and comes back on the session's message listener; the input clears.
        assertEquals(listOf("Hello class"), viewModel.messages.value.map { it.txt })
        assertEquals("", viewModel.messageText.value)
    }

    @Test
    fun messagesTheChatStoreHoldsAreListedOldestFirst() {
        val messages = FirebaseFirestore.getInstance().collection("chats").document("class-2").collection("messages")
        messages.add(mapOf("date" to Timestamp(1_700_000_000, 0), "txt" to "Welcome all", "uname" to "Teacher", "uid" to "admin-1"))
        messages.add(mapOf("date" to Timestamp(1_700_000_060, 0), "txt" to "Hi!", "uname" to "Ravi", "uid" to "learner-2"))
        val nodes = show(ChatViewModel("class-2", "Asha", "chat-token", "admin-1", "learner-1", false, RuntimeEnvironment.getApplication()))
        val texts = nodes().texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Teacher", "Welcome all", "Ravi", "Hi!")))
        assertTrue(texts.indexOf("Welcome all") < texts.indexOf("Hi!"))
        // The admin's message carries the verified mark.
        assertTrue(nodes().any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Verified Admin") == true })
    }

    @Test
    fun blockedLearnerGetsNoInput() {
        val nodes = show(chat(blocked = true))
        assertTrue(nodes().texts().contains("Chat is disabled for you."))
        assertFalse(nodes().any { it.config.getOrNull(SemanticsActions.SetText) != null })
    }

    /**
     * The webinar player as a learner reaches it: Home → Library → the course → its live class with an LL-HLS stream, whose
     * waiting room opens the player once the class's details say it is live; destroyed after [use].
     */
    private fun webinar(use: (LoggedInSession, LargeScaleWebinarActivity) -> Unit) {
        val login = LoggedInSession()
        try {
            login.goOnline()
            @Suppress("UNCHECKED_CAST")
            (login.backend.state.courses["crs-physics"]!!["courseTocItems"] as List<MutableMap<String, Any?>>)
                .first { it["id"] == "it-ph-2" }["streamType"] = "llhls"
            var screen: Activity = login.openApp()
            screen.findViewById<View>(R.id.library).performClick()
            // The library asks an incomplete profile for its details first; the learner goes back.
            while (shadowOf(screen).nextStartedActivity != null) Unit
            for (row in listOf("Physics Foundations", "Kinematics live Q&A")) screen = login.open(screen, row)
            login.waitFor("the webinar player", Duration.ofMillis(500)) { shadowOf(screen).peekNextStartedActivity() != null }
            val next = shadowOf(screen).nextStartedActivity
            assertEquals(LargeScaleWebinarActivity::class.java.name, next.component!!.className)
            val webinar = Robolectric.buildActivity(LargeScaleWebinarActivity::class.java, next).setup()
            try {
                use(login, webinar.get())
            } finally {
                webinar.pause().stop().destroy()
            }
        } finally {
            login.backend.stop()
        }
    }

    @Test
    @Config(qualifiers = "h1600dp")
    fun liveWebinarsClassChatListsTheRoomAndTheLearnersOwnMessages() {
        FirebaseFirestore.getInstance().collection("chats").document("it-ph-2").collection("messages")
            .add(mapOf("date" to Timestamp(1_700_000_000, 0), "txt" to "Stream is up", "uname" to "Ravi", "uid" to "u-ravi"))
        webinar { _, webinar ->
            // Signed in with the class's chat token (from the class's details), the chat lists the class's room.
            val nodes = nodesOf(webinar.findViewById<View>(R.id.webinarChat))
            assertTrue(nodes().texts().toString(), nodes().texts().containsAll(listOf("Chats", "Ravi", "Stream is up")))
            type(nodes, "Hello everyone")
            assertTrue(nodes().texts().toString(), nodes().texts().contains("Hello everyone"))
        }
    }

    @Test
    fun webinarPrivateChatSendsToTheHostsRoom() {
        webinar { login, webinar ->
            val nodes = nodesOf(webinar.findViewById<View>(R.id.webinarPrivateChat))
            assertTrue(nodes().texts().contains("This conversation is just between the host and you."))
            type(nodes, "Can you repeat that?")
            // Stored in the class's private room with its host (the class's creator), then listed from there; the class
            // chat does not show it.
            assertTrue(nodes().texts().toString(), nodes().texts().contains("Can you repeat that?"))
            val room = FirebaseFirestore.getInstance().collection("privateChats").document("it-ph-2").collection("chats")
                .document("Dr. Rao-" + login.app.userId)
            assertEquals("Dr. Rao", room.get().result.get("adminId"))
            assertFalse(nodesOf(webinar.findViewById<View>(R.id.webinarChat))().texts().contains("Can you repeat that?"))
        }
    }

    @Test
    fun anEndedClassDownloadsItsNotesFromTheNotesCard() {
        val login = LoggedInSession()
        try {
            val intent = Intent(login.app, DyteLiveClassActivity::class.java).putExtra("COURSE_ID", "crs-physics")
                .putExtra("ITEM_ID", "ls-lab-safety").putExtra("START_DATE", "").putExtra("IS_STREAM_ENDED", true)
                .putExtra("POST_LIVE_MESSAGE", "The class has ended").putExtra("SHOW_DOWNLOAD_NOTES", "https://cdn.invalid/notes/lab-safety.pdf")
            val nodes = nodesOf(Robolectric.buildActivity(DyteLiveClassActivity::class.java, intent).setup().get())
            var card: SemanticsNode? = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.map(AnnotatedString::text) == listOf("Class notes") }
            while (card != null && card.config.getOrNull(SemanticsActions.OnClick) == null) card = card.parent
            card!!.config[SemanticsActions.OnClick].action!!.invoke()
            val downloads = shadowOf(login.app.getSystemService(DownloadManager::class.java))
            login.waitFor("the notes download") { downloads.requestCount == 1 }
            assertTrue(login.backend.requests.contains("GET /t/api/courses/crs-physics/videos/ls-lab-safety/notes"))
        } finally {
            login.backend.stop()
        }
    }
}
