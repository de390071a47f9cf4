/*
 * Renders two quiz composables in a plain ComponentActivity and inspects them through Compose
 * semantics instead of views. show sets the content and returns a function. Each call of that
 * function idles the looper and collects all unmerged semantics nodes under every ViewRootForTest
 * in the decor view. texts flattens those nodes' Text values, and tap clicks a node by its label.
 * Because each nodes() call collects the nodes again, a tap always works on the recomposed tree.
 */
package com.galridex.reader.customviews.compseviews

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J-G3-42: the quiz question-palette drawer and the intro screen, shown and tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuizDrawerScreenTest {

    /**
     * Advances the main looper's clock 50 ms so that posted Compose work runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun show(content: @Composable () -> Unit): () -> List<SemanticsNode> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { content() }
        idle()
        // The result is a function rather than a list, so each read reflects the latest
        // composition instead of a snapshot taken at show time.
        return {
            idle()
            val out = mutableListOf<SemanticsNode>()
            fun walkNode(n: SemanticsNode) { out += n; n.children.forEach { walkNode(it) } }
            fun walkView(v: View) {
                // Unmerged nodes keep each Text apart, so a label such as "2" is not joined with
                // the text of its neighbours.
                if (v is ViewRootForTest) walkNode(v.semanticsOwner.unmergedRootSemanticsNode)
                if (v is ViewGroup) for (i in 0 until v.childCount) walkView(v.getChildAt(i))
            }
            walkView(activity.window.decorView)
            out
        }
    }

    private fun List<SemanticsNode>.texts() =
        flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun List<SemanticsNode>.tap(label: String) {
        // Takes the first node whose Text list holds the label exactly, then climbs parents to the
        // nearest node with an OnClick action, since the text node itself may not be clickable.
        // With no such ancestor, the !! throws.
        var node: SemanticsNode? = first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun paletteReportsVisitedQuestionsIgnoresUnvisitedOnesAndSubmits() {
        val opened = mutableListOf<Int>()
        var submits = 0
        val nodes = show {
            QuizDrawerScreen(
                modifier = Modifier,
                questionsStatusValueItems = listOf(
                    QuestionsStatusValue(41, QuestionStatus.ANSWERED_QUESTION),
                    QuestionsStatusValue(42, QuestionStatus.NOT_VISITED_QUESTION)
                ),
                questionNumberingStatusValueItems = listOf(
                    QuestionStatus2(1, QuestionStatus.ANSWERED_QUESTION),
                    QuestionStatus2(2, QuestionStatus.MARKED_FOR_REVIEW_QUESTION),
                    QuestionStatus2(3, QuestionStatus.NOT_VISITED_QUESTION)
                ),
                onQuestionClick = { opened += it },
                onCloseIconPress = {},
                onSubmitButtonClick = { submits++ }
            )
        }
        assertTrue(nodes().texts().containsAll(listOf("Answered", "41", "Not visited", "42", "Choose a question")))
        nodes().tap("2")
        nodes().tap("3")
        nodes().tap("1")
        // Question 3 is not visited, so tapping it opens nothing, while the taps on 2 and 1 are
        // recorded in order.
        assertEquals(listOf(2, 1), opened)
        nodes().tap("Submit")
        assertEquals(1, submits)
    }

    @Test
    fun introSampleShowsItsTitleItemsAndStartButton() {
        // The intro comes from introLambda on QuizIntroScreenComposableSingletons and must show
        // its title, question count, minutes and Start.
        val nodes = show { QuizIntroScreenComposableSingletons.introLambda() }
        val texts = nodes().texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("CAT Mock test 1", "66 questions", "120 minutes", "Start")))
    }
}
