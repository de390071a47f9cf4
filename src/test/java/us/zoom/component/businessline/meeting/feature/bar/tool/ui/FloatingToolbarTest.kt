/*
 * Renders the floating toolbar and a single feature button in a Robolectric activity and checks
 * them only through Compose semantics. For the toolbar, the test expects an item's content
 * description to be its name resource text followed by " button", plus ", " and extraAccText when
 * that is set. An enabled item must invoke its onClick. A disabled item must report "disabled" as
 * its state description and expose no click action at all. The second test checks that the feature
 * button's icon is drawn at the 16 dp its Default size stands for.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.component.businessline.meeting.feature.bar.tool.data.ZmToolbarItem
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor
import us.zoom.prism.compose.widgets.button.FeatureButtonVariations
import us.zoom.prism.compose.widgets.button.ZMFeatureButtonSize
import us.zoom.prism.compose.widgets.button.ZmFeatureButton
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FloatingToolbarTest {

    /**
     * Collects the unmerged semantics nodes of every Compose root under the given view, depth
     * first.
     */
    private fun nodes(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walkNode(n: SemanticsNode) { out += n; n.children.forEach { walkNode(it) } }
        fun walkView(v: View) {
            if (v is ViewRootForTest) walkNode(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walkView(v.getChildAt(i))
        }
        walkView(root)
        return out
    }

    /**
     * Returns the first node whose first content description equals desc. first throws
     * NoSuchElementException when no node matches, which fails the test.
     */
    private fun button(all: List<SemanticsNode>, desc: String) =
        all.first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() == desc }

    @Test
    fun enabledItemsClickAndDisabledItemsAreInertAndAnnounced() {
        var micClicks = 0
        var captionClicks = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ZMPrismTheme(flavor = ZMPrismThemeFlavor.DarkFlavor) {
                // Both items use the same icon, so they can be told apart only by their
                // descriptions. The mic sits in itemsStart with extraAccText "muted", and the
                // disabled captions item sits in itemsEnd.
                FloatingToolbar(
                    itemsStart = listOf(
                        ZmToolbarItem(tag = "mic", iconId = R.drawable.zm_t_mic_on, nameId = R.string.nav_delete,
                            enabled = true, extraAccText = "muted", onClick = { micClicks++ })
                    ),
                    itemsEnd = listOf(
                        ZmToolbarItem(tag = "cc", iconId = R.drawable.zm_t_mic_on, nameId = R.string.zm_btn_stop_captioning_70734,
                            enabled = false, onClick = { captionClicks++ })
                    ),
                )
            }
        }
        // Lets composition and layout finish before the semantics tree is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        val all = nodes(activity.window.decorView)

        val mic = button(all, "Delete button, muted")
        // Invokes the click action the way an accessibility service would. The !! fails the test
        // if the action has no lambda.
        mic.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, micClicks)

        val captions = button(all, "Stop captioning button")
        // Indexing config throws if StateDescription is absent, so this also checks that the
        // property is set at all.
        assertEquals("disabled", captions.config[SemanticsProperties.StateDescription])
        // A disabled item must expose no OnClick action at all, not merely one that does nothing.
        assertNull(captions.config.getOrNull(SemanticsActions.OnClick))
        assertEquals(0, captionClicks)
    }

    @Test
    fun featureButtonGlyphTakesTheSizesIconSize() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // values()[0] takes whichever variation comes first, because only the icon size is
            // under test here.
            ZmFeatureButton(size = ZMFeatureButtonSize.Default, variation = FeatureButtonVariations.values()[0],
                text = "Add", icon = Icons.Filled.Add, contentDescription = "Add", onClick = {})
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        // The icon is found as the first node with Role.Image.
        val glyph = nodes(activity.window.decorView).first { it.config.getOrNull(SemanticsProperties.Role) == Role.Image }
        // The expected width is 16 dp in pixels. At density 1.0 that is 16 px, and at 2.0 it is 32
        // px. The 0.5 px tolerance absorbs rounding.
        assertEquals(16 * activity.resources.displayMetrics.density, glyph.size.width.toFloat(), 0.5f)
    }
}
