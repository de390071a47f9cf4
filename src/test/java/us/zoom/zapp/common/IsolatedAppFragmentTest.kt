/*
 * Hosts TestAppFragment in SimpleActivity, started the way a caller would, and checks the isolated
 * app it creates. The checks cover registration with the conference instance's app manager, web
 * view placement, the title bar, the launcher url, allow-list filtering of navigation, and
 * unregistration when the activity is destroyed. A second test registers one common service per
 * interface in ServiceLocator and checks that each instance returns its own.
 */
package us.zoom.zapp.common

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.IsolatedAppConfig
import us.zoom.proguard.IsolatedAppFactory
import us.zoom.proguard.IsolatedAppFeatures
import us.zoom.proguard.LauncherParams
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.ZappCommonApp
import us.zoom.videomeetings.R
import us.zoom.zapp.common.test.IConfZappCommonService
import us.zoom.zapp.common.test.IPTZappCommonService
import us.zoom.zapp.common.zapp.AbsZappCommonAppFragment

/**
 * App whose config allows only the "apps.example.test" domain; navigation elsewhere must not load.
 */
class AllowListApp : ZappCommonApp("allowList") {
    override fun configureFeatures(builder: IsolatedAppFeatures.Builder) {
        builder.setConfig(IsolatedAppConfig(appType = 8, allowDomainList = listOf("apps.example.test")))
    }
}

/**
 * Fragment under test: the isolated app it needs comes from a factory building AllowListApp, and a
 * back press finishes the hosting activity.
 */
class TestAppFragment : AbsZappCommonAppFragment() {
    override val isolatedAppFactory = IsolatedAppFactory { AllowListApp() }
    override fun zappAppInst(): IsolatedAppInst? = null
    override fun onBackPressed() { activity?.finish() }
}

@RunWith(RobolectricTestRunner::class)
class IsolatedAppFragmentTest {

    @Test
    fun hostedAppShowsTitleLoadsAllowedUrlsAndUnregistersOnDestroy() {
        // AndroidContext is set to the test application before any zapp code runs.
        us.zoom.util.AndroidContext.initialize(org.robolectric.RuntimeEnvironment.getApplication())
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The instance name passed as the app-instance argument selects CONF_INST, whose app
        // manager is checked below.
        SimpleActivity.show(caller, TestAppFragment::class.java.name, Bundle().apply { putString(IsolatedAppFragment.ARGS_KEY_APP_INST, "CONF_INST") }, 0)
        // Builds the activity from the intent the caller started, taken from the caller's shadow.
        val controller = Robolectric.buildActivity(SimpleActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        // Idling runs posted work so the fragment and its app exist before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = controller.get().findMainFragment() as TestAppFragment
        val app = fragment.app
        // The fragment's app is registered in the conference instance's manager under its guid.
        assertSame(app, IsolatedAppInst.CONF_INST.appManager.findApp(app.guid))
        // The web view sits in the page's container; the title bar shows once asked.
        assertSame(app.webView, fragment.requireView().findViewById<android.view.ViewGroup>(R.id.app_container).getChildAt(0))
        fragment.title = "Whiteboard"
        // Setting the title and clearing the hide flag make the title bar visible.
        fragment.isHideTitleBar = false
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.titleBar).visibility)

        // The launcher url comes from the zapp core; urls outside the allow list are not loaded.
        fragment.openLauncher(LauncherParams(1, 0))
        assertEquals("about:blank#launcher/conf/1", app.commonCallback.lastOpenedUrl)
        fragment.navigate("https://apps.example.test/board")
        // A url on the allowed domain loads into the web view.
        assertEquals("https://apps.example.test/board", shadowOf(app.webView).lastLoadedUrl)
        fragment.navigate("https://elsewhere.example/x")
        // The outside url is refused, so the last loaded address is still the allowed one.
        assertEquals("https://apps.example.test/board", shadowOf(app.webView).lastLoadedUrl)

        // Destroy removes the app from the manager, so a lookup by its guid returns null.
        controller.pause().stop().destroy()
        assertNull(IsolatedAppInst.CONF_INST.appManager.findApp(app.guid))
    }

    @Test
    fun eachInstanceGetsItsOwnCommonService() {
        val pt = object : IPTZappCommonService { override fun isEnabled() = true }
        val conf = object : IConfZappCommonService { override fun isEnabled() = true }
        // Each interface gets its own registered object, so the checks show that each instance
        // picks its own interface.
        ServiceLocator.register(IPTZappCommonService::class.java, pt)
        ServiceLocator.register(IConfZappCommonService::class.java, conf)
        assertSame(conf, IsolatedAppInst.CONF_INST.commonService())
        assertSame(pt, IsolatedAppInst.PT_INST.commonService())
    }
}
