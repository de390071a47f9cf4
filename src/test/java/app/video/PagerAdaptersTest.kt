/*
 * Checks two ViewPager adapters. VideoPagerAdapter builds a VideoFragment per VideoItem, showing
 * the play button for the video item and hiding it for the img item. Clicking play starts
 * VideoActivity with the upload link and the from-courses flag. SessionsPagerAdapter gives
 * LibraryContentFragment at index 0 and MyLiveSessionsFragment after it, with one title per tab.
 * It has no pages when given a null title list.
 */
package app.video

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.community.activities.VideoActivity
import com.galridex.reader.entities.VideoItem
import com.galridex.reader.fragments.LibraryContentFragment
import com.galridex.reader.home.livesessions.MyLiveSessionsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pager.SessionsPagerAdapter

/** J-R2-07 (course media carousel) and J-R2-08 (library / live sessions tabs). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PagerAdaptersTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun carouselPlaysVideosAndShowsImagesWithoutPlay() {
        val items = arrayListOf(
            VideoItem(thumbnail = "https://cdn.example/t1.jpg", status = "video", uploadLink = "https://cdn.example/v1.m3u8"),
            VideoItem(thumbnail = "https://cdn.example/t2.jpg", status = "img"),
        )
        // The pager needs a view id to serve as the container the fragment manager adds page
        // fragments to.
        val pager = ViewPager(activity).apply { id = View.generateViewId() }
        activity.setContentView(pager)
        pager.adapter = VideoPagerAdapter(activity.supportFragmentManager, items)
        // Idling lets the pager create and attach its first pages, so the fragment fetched next
        // already has its binding.
        shadowOf(Looper.getMainLooper()).idle()

        val first = (pager.adapter as VideoPagerAdapter).instantiateItem(pager, 0) as VideoFragment
        assertEquals(View.VISIBLE, first.binding.playButton.visibility)
        first.binding.playButton.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, started.component!!.className)
        assertEquals("https://cdn.example/v1.m3u8", started.getStringExtra("RESOURCE_LINK"))
        assertTrue(started.getBooleanExtra("IS_FROM_COURSES", false))

        // Moving to page 1 and idling lets the pager set up that page's fragment before it is
        // fetched.
        pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val second = (pager.adapter as VideoPagerAdapter).instantiateItem(pager, 1) as VideoFragment
        assertEquals(View.GONE, second.binding.playButton.visibility)
    }

    @Test
    fun firstTabIsTheLibraryAndTheOthersAreLiveSessions() {
        val adapter = SessionsPagerAdapter(activity.supportFragmentManager, arrayListOf("Library", "My live sessions"))
        assertEquals(2, adapter.count)
        assertTrue(adapter.getItem(0) is LibraryContentFragment)
        assertTrue(adapter.getItem(1) is MyLiveSessionsFragment)
        assertEquals("My live sessions", adapter.getPageTitle(1))
        assertEquals(0, SessionsPagerAdapter(activity.supportFragmentManager, null).count)
    }
}
