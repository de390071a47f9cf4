/*
 * Renders small Compose components in a plain Robolectric ComponentActivity and drives them
 * through semantics nodes rather than a Compose test rule. show sets the content and returns a
 * function that idles the main looper and collects every semantics node under the window each time
 * it is called. texts, find and tap read or act on that list. The tests call the returned function
 * again before each check, so they see the tree after the last recomposition.
 */
package app.onboarding.components

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.galridex.learn.reader.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.askai.AskAiButton
import unnamed.CourseNode
import unnamed.LibraryAllItemsScreen
import unnamed.MessageInput
import unnamed.PackageData

/** J-R2-01..05: the learning app's small Compose components, shown and tapped as their screens use them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposeComponentsTest {

    /**
     * Each call builds a new activity. The returned walker starts at the decor view and adds the
     * unmerged semantics tree of each view that is a ViewRootForTest. Because the tree is
     * unmerged, text inside a clickable row stays on its own node.
     */
    private fun show(content: @Composable () -> Unit): () -> List<SemanticsNode> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { content() }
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

    /**
     * Advances the main looper by 50 ms so that pending recompositions and posted callbacks run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun List<SemanticsNode>.texts() =
        flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) }

    /**
     * A node matches when one of its texts equals the label or its content-description list holds
     * the label as an entry. first throws NoSuchElementException when no node matches.
     */
    private fun List<SemanticsNode>.find(label: String) = first {
        it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true ||
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true
    }

    /** Taps the node showing [label], or the nearest clickable node around it. */
    private fun List<SemanticsNode>.tap(label: String) {
        var node: SemanticsNode? = find(label)
        // Climbs the parents because the matched text can sit below the element that holds
        // OnClick. If no ancestor has OnClick, the !! below throws.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun multipleEmailsScreenSubmitsTheChosenEmailWithTheFlowsWording() {
        val chosen = mutableListOf<String>()
        var backs = 0
        val nodes = show { MultipleEmailsScreen(onClick = { chosen += it }, emailsList = listOf("a@x.com", "b@x.com"), onBackPress = { backs++ }) }
        assertTrue(nodes().texts().contains("Multiple emails detected"))
        nodes().tap("Use this email")
        assertEquals(listOf("a@x.com"), chosen)
        nodes().tap("b@x.com")
        nodes().tap("Use this email")
        assertEquals(listOf("a@x.com", "b@x.com"), chosen)
        nodes().tap("back arrow")
        assertEquals(1, backs)

        // In the checkout flow the screen asks for the primary email.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("vsro", Context.MODE_PRIVATE)
            .edit().putBoolean("CHECKOUT_V2_LOGIN_SIGNUP_FLOW", true).commit()
        val checkout = show { MultipleEmailsScreen(onClick = {}, emailsList = listOf("a@x.com"), onBackPress = {}) }
        assertTrue(checkout().texts().contains("Choose your primary email"))
    }

    @Test
    fun loginAndAskAiButtonsReportTheirTaps() {
        var logins = 0
        var asks = 0
        val nodes = show {
            LoginButtonWithImage(id = R.drawable.ic_logo_google, onClick = { logins++ })
            AskAiButton(avatarUrl = null, label = "Ask about this quiz", onClick = { asks++ })
        }
        nodes().tap("Google Login Button")
        nodes().tap("Ask about this quiz")
        assertEquals(1, logins)
        assertEquals(1, asks)
    }

    @Test
    @Config(application = com.galridex.applicationlevel.ApplicationLevel::class)
    fun libraryRowsShowThreeEntriesAViewAllLinkAndSkipEmptyCategories() {
        // Four packages go into one category. The row should show only the first three, with
        // Package 4 absent, plus a View all link. The empty course category should not appear at
        // all.
        val packages = (1..4).map { PackageData("p$it", "https://cdn.example/p$it.png", "Package $it", "s1", "s2", isPackage = true) }
        val category = CourseNode.Package("My packages", packages)
        val opened = mutableListOf<Any>()
        val nodes = show {
            LibraryAllItemsScreen(
                categories = listOf(CourseNode.Course("No courses", emptyList()), category),
                onViewAllClick = { opened += it },
                onItemClick = { opened += it },
                onChapterItemClick = { opened += it },
            )
        }
        val texts = nodes().texts()
        assertFalse(texts.contains("No courses"))
        assertTrue(texts.containsAll(listOf("My packages", "Package 1", "Package 3", "View all")))
        assertFalse(texts.contains("Package 4"))
        nodes().tap("View all")
        nodes().tap("Package 2")
        // View all passes the whole category and an item tap passes that item, recorded in tap
        // order.
        assertEquals(listOf(category, packages[1]), opened)
    }

    @Test
    fun messageInputLimitsTheTextAndSendsWhenThereIsSome() {
        var sent = 0
        val nodes = show {
            // The text is kept as state inside the composition, so onMessageTextChanged and emoji
            // picks recompose the input.
            var text by remember { mutableStateOf("") }
            MessageInput(messageText = text, onMessageTextChanged = { text = it }, onSendClicked = { sent++ },
                onEmojiSelected = { text += it }, isEnabled = true)
        }
        // Blank text shows the emoji button instead of send.
        assertTrue(nodes().any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("emjoi icon") == true })
        val field = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        // 241 characters is one past the limit of 240. The counter stays at 0/240, so the
        // over-long text is not taken, while "hello" gives 5/240.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("x".repeat(241)))
        idle()
        assertTrue(nodes().texts().contains("0/240"))
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("hello"))
        idle()
        assertTrue(nodes().texts().contains("5/240"))
        nodes().tap("Send")
        assertEquals(1, sent)
    }
}
