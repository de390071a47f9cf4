package com.galridex.reader.customviews.composeviews

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.viewmodels.ChatViewModel
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J-G3-43: the live-class public chat, with the Firestore and auth stand-ins behind its view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationLevel::class)
class ChatScreenTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun show(viewModel: ChatViewModel): () -> List<SemanticsNode> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ChatScreen(viewModel) }
        idle()
        return {
            idle()
            val out = mutableListOf<SemanticsNode>()
            fun walkNode(n: SemanticsNode) { out += n; n.children.forEach { walkNode(it) } }
            fun walkView(v: View) {
                if (v is ViewRootForTest) walkNode(v.semanticsOwner.unmergedRootSemanticsNode)
                if (v is ViewGroup) for (i in 0 until v.childCount) walkView(v.getChildAt(i))
            }
            walkView(activity.window.decorView)
            out
        }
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
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Hello class"))
        idle()
        var send: SemanticsNode? = nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Send") == true }
        while (send != null && send.config.getOrNull(SemanticsActions.OnClick) == null) send = send.parent
        send!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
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
}
