package us.zoom.testutil

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/** Texts and content descriptions that the Compose content of an activity shows. */
object ComposeTexts {
    fun dump(activity: Activity): String {
        val sb = StringBuilder()
        fun walkView(v: View, d: Int) {
            sb.append(" ".repeat(d)).append(v.javaClass.name).append(" w=").append(v.width).append(" root=").append(v is ViewRootForTest)
            if (v is ViewRootForTest) sb.append(" children=").append(v.semanticsOwner.unmergedRootSemanticsNode.children.size)
            sb.append('\n')
            if (v is ViewGroup) for (i in 0 until v.childCount) walkView(v.getChildAt(i), d + 1)
        }
        walkView(activity.window.decorView, 0)
        return sb.toString()
    }

    fun of(activity: Activity): List<String> {
        // Runs a few frames (layout, attach, composition); infinite animations stop with the clock.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        val out = mutableListOf<String>()
        fun walkNode(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { if (it.isNotEmpty()) out += it }
            node.children.forEach { walkNode(it) }
        }
        fun walkView(v: View) {
            if (v is ViewRootForTest) walkNode(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walkView(v.getChildAt(i))
        }
        walkView(activity.window.decorView)
        return out
    }
}
