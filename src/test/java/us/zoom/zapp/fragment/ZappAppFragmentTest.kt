/*
 * Starts ZappAppActivity from a plain caller activity with a start-page bundle, builds the started
 * activity from the captured intent, and checks the web view in its content container. The first
 * test follows the page through an initial url, a new intent carrying another url, and an outside
 * launcher request sent through the external view model. The second test opens without a url and
 * checks a cancelled file chooser result. Page history is read from the PT instance's callback
 * view model.
 */
package us.zoom.zapp.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.proguard.ZappStartPageInfo
import us.zoom.videomeetings.R
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.protos.ZappProtos
import us.zoom.zapp.viewmodel.ZappCallBackViewModel
import us.zoom.zapp.viewmodel.ZappExternalViewModel

@RunWith(RobolectricTestRunner::class)
class ZappAppFragmentTest {

    /**
     * Start-page bundle for the PT instance and app "app1"; a null url leaves the page to open the
     * launcher.
     */
    private fun args(url: String?) = Bundle().apply {
        putParcelable("ZAPP_START_ARGUMENTS", ZappStartPageInfo(ZappAppInst.PT_INST, "app1", url))
    }

    /** Starts the apps page the way callers do and returns the started page's activity. */
    private fun open(url: String?): ZappAppActivity = openController(url).get()

    /**
     * Checks that the caller's start used request code 7 and addressed ZappAppActivity. It then
     * builds that activity from the intent and idles the main looper so the page has loaded.
     */
    private fun openController(url: String?): org.robolectric.android.controller.ActivityController<ZappAppActivity> {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ZappAppActivity.start(caller, ZappAppFragment::class.java.name, args(url), 7, 1)
        val started = shadowOf(caller).nextStartedActivityForResult
        assertEquals(7, started.requestCode)
        assertEquals(ZappAppActivity::class.java.name, started.intent.component?.className)
        val controller = Robolectric.buildActivity(ZappAppActivity::class.java, started.intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /**
     * The web view is the first child of the content container.
     */
    private fun webView(activity: ZappAppActivity): WebView =
        activity.findViewById<android.view.ViewGroup>(R.id.zapp_content).getChildAt(0) as WebView

    @Test
    fun opensAppPageThenNewStartPageAndLauncherOnRequest() {
        val controller = openController("https://apps.example.test/app1")
        val activity = controller.get()
        assertTrue(activity.findMainFragment() is ZappAppFragment)
        assertEquals("https://apps.example.test/app1", shadowOf(webView(activity)).lastLoadedUrl)
        val pages = ZappCallBackViewModel.getInstance(ZappAppInst.PT_INST).pages
        // The loaded url is also the newest entry in the page history.
        assertEquals("https://apps.example.test/app1", pages.value.last())
        assertEquals("Apps", activity.findViewById<TextView>(R.id.zapp_title).text.toString())

        // A reused page opens the new start page in place of the old one.
        val newIntent = Intent(activity, ZappAppActivity::class.java).putExtra("fragmentArguments", args("https://apps.example.test/app2"))
        controller.newIntent(newIntent)
        assertEquals("https://apps.example.test/app2", shadowOf(webView(activity)).lastLoadedUrl)
        assertEquals("https://apps.example.test/app2", pages.value.last())
        // The new page replaces the old one in the history rather than stacking on it.
        assertTrue("https://apps.example.test/app1" !in pages.value)

        // An outside request (e.g. from a meeting's toolbar) opens the launcher while the page is started.
        ZappExternalViewModel.getInstance(ZappAppInst.PT_INST).requestOpenLauncher(ZappProtos.ZappContext(0, "https://apps.example.test/launcher"))
        // Idling delivers the external request to the started page.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://apps.example.test/launcher", shadowOf(webView(activity)).lastLoadedUrl)
    }

    @Test
    fun withoutAppUrlOpensLauncherAndCancelledResultEndsFileChoice() {
        val activity = open(null)
        val url = shadowOf(webView(activity)).lastLoadedUrl
        assertNotNull(url)
        // Without an app url, the page loads the launcher address, possibly with more after it.
        assertTrue(url!!.startsWith(ZappLauncherComponent.LAUNCHER_URL))

        // Starts non-null, so a null after the result shows the callback was invoked with null.
        var chosen: Array<android.net.Uri>? = arrayOf()
        val fragment = activity.findMainFragment() as ZappAppFragment
        // Minimal chooser parameters: single open mode, images only, no capture.
        val params = object : android.webkit.WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        fragment.handleFileChooser({ chosen = it }, params)
        @Suppress("DEPRECATION")
        fragment.onActivityResult(1003, Activity.RESULT_CANCELED, null)
        assertEquals(null, chosen)
    }
}
