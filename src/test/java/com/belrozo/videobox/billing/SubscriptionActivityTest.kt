/*
 * Drives SubscriptionActivity under Robolectric through its Compose semantics tree rather than
 * through views. open builds the activity with the SHOW_SCREEN_B extra, drains the main looper and
 * fetches the SubscriptionViewModel. nodes flattens every Compose root under the decor view, and
 * click invokes the OnClick action of the first clickable node that matches a label, then drains
 * again. The tests read on-screen texts, the view model's uiState and whether the activity is
 * finishing. Only a purchase granted to BillingClient beforehand ends the screen with RESULT_OK.
 */
package com.belrozo.videobox.billing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.zoom.proguard.BillingClient
import us.zoom.proguard.SubscriptionViewModel

@RunWith(RobolectricTestRunner::class)
class SubscriptionActivityTest {

    /**
     * Walks the view tree depth first. At each view that hosts Compose (ViewRootForTest) it
     * appends that host's unmerged semantics tree in pre-order, parents before children. Unmerged
     * nodes keep each text on its own node, so a label merged into a button can still be found.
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
     * Joins a node's Text entries with the default ", " separator and returns null when the node
     * has no Text property; a node whose single entry is "$14.99" yields "$14.99".
     */
    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    private fun subtreeTexts(n: SemanticsNode): List<String> = listOfNotNull(text(n)) + n.children.flatMap { subtreeTexts(it) }

    /** Clicks the plan row that shows label, or (alone = true) the button whose only text is label. */
    private fun click(activity: Activity, label: String, alone: Boolean = false) {
        // Pre-order means the first match is the outermost clickable node. With alone = false a
        // node matches when label appears anywhere in its subtree. With alone = true the subtree's
        // texts must be exactly [label], so a row that shows label beside other texts is not taken
        // for a button that shows only label. No match throws NoSuchElementException.
        nodes(activity.window.decorView).first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                if (alone) subtreeTexts(n) == listOf(label) else label in subtreeTexts(n)
        }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun idle() {
        // Drains the main looper five times in a row, so work posted by the click or by
        // recomposition has run before the test reads state.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun open(screenB: Boolean = false): Pair<Activity, SubscriptionViewModel> {
        val intent = Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity::class.java)
            .putExtra(SubscriptionActivity.SHOW_SCREEN_B, screenB)
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        idle()
        // ViewModelProvider on the activity returns the instance its store already holds for this
        // class, so the assertions read the state the screen renders.
        return activity to ViewModelProvider(activity)[SubscriptionViewModel::class.java]
    }

    @Test
    fun planPickerShowsPlansAndStaysUnpaidOnContinue() {
        val (activity, viewModel) = open()
        val texts = nodes(activity.window.decorView).mapNotNull { text(it) }
        // Both plans with the store's prices; the annual plan shows its saving over 12 months.
        assertTrue(texts.containsAll(listOf("Annual", "Monthly", "$149.90", "$14.99", "Save 17%")))

        // Choose monthly: the continue button now shows its price; the store answers unpaid.
        click(activity, "Monthly")
        assertFalse(viewModel.uiState().value.isAnnualSelected)
        // alone = true targets the continue button, whose only text is the monthly price once the
        // monthly plan is selected.
        click(activity, "$14.99", alone = true)
        // An unpaid answer leaves purchased false and the activity open.
        assertFalse(viewModel.uiState().value.purchased)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun onlyAPaidPurchaseClosesThePicker() {
        // Set before the activity is built; the grant names the annual product, which the screen
        // preselects.
        BillingClient.grantPurchaseForTest(BillingClient.PRODUCT_ANNUAL)
        val (activity, viewModel) = open()
        // The annual plan is preselected; its purchase comes back paid.
        click(activity, "$149.90", alone = true)
        assertTrue(viewModel.uiState().value.purchased)
        assertTrue(activity.isFinishing)
        // The activity sets RESULT_OK as it finishes after the paid answer.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun screenBPicksTheTappedPlanAndStaysUnpaid() {
        val (activity, viewModel) = open(screenB = true)
        // A function rather than a value, because the semantics tree changes after each click and
        // must be walked again.
        fun texts() = nodes(activity.window.decorView).mapNotNull { text(it) }
        // The annual plan (7 trial days) is preselected: trial title and trial subtitle.
        assertTrue(texts().containsAll(listOf("$149.90", "$14.99", "Free trial", "Try Pro free")))
        // The first argument is the failure message, which prints every text found.
        assertTrue(texts().toString(), "7 days free, then USD 149.90 per year" in texts())

        // Tapping the monthly price selects the monthly plan (not the annual one).
        click(activity, "$14.99", alone = true)
        assertFalse(viewModel.uiState().value.isAnnualSelected)
        // On screen B the selected monthly plan shows a plain subscription title and its price per
        // month.
        assertTrue(texts().toString(), texts().containsAll(listOf("Subscription", "$14.99 per month")))

        click(activity, "Continue", alone = true)
        // Continue on screen B also gets an unpaid answer: not purchased and not finishing.
        assertFalse(viewModel.uiState().value.purchased)
        assertFalse(activity.isFinishing)
    }
}
