/*
 * Registers the transcripts path-replace service into a map and checks that its interceptor
 * rewrites only the transcripts route, to the "/f2f/transcripts" path. It then opens
 * ZmTranscriptPage inside SimpleActivity with a "rawUrl" argument and reads the address back from
 * the page and from its web view.
 */
package us.zoom.meeting.inperson.page.transcripts

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.belrozo.videobox.SimpleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.zoom.module.api.navigation.ExportablePageEnum
import us.zoom.proguard.PathReplaceInterceptor

/** The transcripts page: its exported route is rewritten to it, and it shows the transcript address it was opened with. */
@RunWith(RobolectricTestRunner::class)
class ZmTranscriptPageTest {
    @Test
    fun exportedRouteLeadsToPageThatLoadsTheTranscript() {
        // The service fills this map, keyed by the exported page's ui value.
        val map = HashMap<String, PathReplaceInterceptor>()
        ZmTranscriptPage.ZMTranscriptPathReplaceService().registerPathReplaceInterceptor(map)
        // getValue throws if the service registered nothing under the transcripts key, failing the
        // test there.
        val interceptor = map.getValue(ExportablePageEnum.TRANSCRIPTS.uiVal)
        assertTrue(interceptor.watch(ExportablePageEnum.TRANSCRIPTS.uiVal))
        assertFalse(interceptor.watch(ExportablePageEnum.WHITEBOARD.uiVal))
        assertEquals("/f2f/transcripts", interceptor.replace(ExportablePageEnum.TRANSCRIPTS.uiVal))

        // SimpleActivity builds the fragment named in its extras and passes the args bundle to it.
        val intent = Intent(RuntimeEnvironment.getApplication(), SimpleActivity::class.java)
            .putExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS, ZmTranscriptPage::class.java.name)
            .putExtra(SimpleActivity.EXTRA_FRAGMENT_ARGS, Bundle().apply { putString("rawUrl", "https://transcripts.example.test/m/1") })
        val activity = Robolectric.buildActivity(SimpleActivity::class.java, intent).setup().get()
        val page = activity.findMainFragment() as ZmTranscriptPage
        assertEquals("https://transcripts.example.test/m/1", page.getUrl())
        // The page's root view is the WebView itself, and the shadow records the last address it
        // was asked to load.
        assertEquals("https://transcripts.example.test/m/1", shadowOf(page.requireView() as WebView).lastLoadedUrl)
    }
}
