/*
 * Drives ZmShareCore with starts, resizes and stops of shares, then idles the main looper after
 * each step so the updates reach ShareSourceViewModel. It checks three of the view model's
 * outputs: the list of sources, which share is displayed, and the size reported for the displayed
 * share. The view model is taken from the activity through getInstance, and the core is reset
 * before each test.
 */
package us.zoom.meeting.sharesource

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel.Companion.getInstance
import us.zoom.proguard.DisplayShareSubscriptionInfo
import us.zoom.proguard.NormalShareContentSize
import us.zoom.proguard.ShareSourceControlIntent
import us.zoom.proguard.ShareSourceType
import us.zoom.proguard.ZmShareCore

/** The share viewer's view model follows the meeting's shares (share core stand-in). */
@RunWith(RobolectricTestRunner::class)
class ShareSourceViewModelTest {
    @Before
    fun reset() = ZmShareCore.reset()

    /**
     * Expected subscription for a normal share whose first value is 1, matching the first argument
     * given to the core's Source, resize and stopShare calls, with the given share id.
     */
    private fun info(id: Long) = DisplayShareSubscriptionInfo(ShareSourceType.Normal(1, id))

    @Test
    fun followsSharesPicksDisplayedOneAndReportsItsSize() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val vm = activity.getInstance()
        // Nothing is displayed before any share starts.
        assertNull(vm.displayShareSubscriptionFlow.value)

        ZmShareCore.startShare(ZmShareCore.Source(1, 11, "Ana", 1280, 720))
        ZmShareCore.startShare(ZmShareCore.Source(1, 12, "Ben", 800, 600))
        // Core updates reach the view model through the main looper, so they are visible only
        // after idling.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(info(11), info(12)), vm.shareSourceListFlow.value!!.sources)
        // With no pick yet, the first started share is displayed.
        assertEquals(info(11), vm.displayShareSubscriptionFlow.value)

        // The user picks the second share; its size changes reach the viewer, others' do not.
        vm.sendIntent(ShareSourceControlIntent.Subscribe(info(12)))
        ShadowLooper.idleMainLooper()
        assertEquals(info(12), vm.displayShareSubscriptionFlow.value)
        // An observer is attached so the LiveData is active while the resizes happen; its value is
        // read afterwards.
        val sizes = vm.normalShareContentSizeLiveData.also { it.observeForever {} }
        ZmShareCore.resize(1, 11, 640, 480)
        ZmShareCore.resize(1, 12, 1024, 768)
        ShadowLooper.idleMainLooper()
        // Only the displayed share's resize, 1024 by 768, is reported; share 11's 640 by 480 is
        // not.
        assertEquals(NormalShareContentSize(1, 12, 1024, 768), sizes.value)

        // When the shown share stops, the viewer falls back to the one still running.
        ZmShareCore.stopShare(1, 12)
        ShadowLooper.idleMainLooper()
        assertEquals(info(11), vm.displayShareSubscriptionFlow.value)
    }
}
