/*
 * Finds the Compose roots in an activity's view tree, lays them out again, and reads their merged
 * semantics. This lets tests list the text and descriptions on screen and click a node by label.
 * Each click idles the main looper afterwards, so the screen reflects the click by the time the
 * call returns.
 */
package us.zoom.testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertNotNull
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Reads and clicks what an activity's Compose content shows, through its semantics. */
object ComposeProbe {
    /**
     * Five rounds of 200 ms, one second of main-looper time in all; work posted while one round
     * runs can run in a later round.
     */
    fun idle() = repeat(5) { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS) }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val roots = mutableListOf<RootForTest>()
        // Depth-first walk from the decor view that collects every view acting as a Compose root.
        fun walk(v: View) {
            if (v is RootForTest) roots += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        // Without drawing (as here), Compose lays out changed content only when its view is laid out again: a list
        // shows items added since the last layout only after this pass.
        for (root in roots) {
            val view = root as View
            view.forceLayout()
            // Measured at its current width and height with EXACTLY and laid out at its current
            // bounds, so the pass refreshes content without changing the view's size.
            view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY))
            view.layout(view.left, view.top, view.right, view.bottom)
        }
        // Merged semantics fold a clickable's child texts and descriptions into the clickable
        // node, which is what click matches on.
        return roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    /**
     * Both the node's texts and its content descriptions, each empty when absent.
     */
    private fun SemanticsNode.labels(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map(AnnotatedString::text) ?: emptyList()) +
            (config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { it.labels() }

    fun click(activity: Activity, label: String) {
        // Takes the first clickable node in tree order with any label containing the given text as
        // a substring, so a short label can match a longer one.
        val node = nodes(activity).firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && n.labels().any { it.contains(label) }
        }
        assertNotNull("nothing clickable shows \"$label\" in ${texts(activity)}", node)
        // Runs the click handler directly; no touch event is dispatched.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
