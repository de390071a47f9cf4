package com.belrozo.videobox.confapp.videoeffects

import android.app.Application
import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.module.api.videoeffects.IZmVideoEffectsService
import us.zoom.proguard.ConfStatusHelper
import us.zoom.proguard.PageHost
import us.zoom.proguard.ServiceLocator

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZmConfVideoEffectsActivityTest {

    class EffectsController : ZmAbsComposePageController() {
        override val context: Context get() = RuntimeEnvironment.getApplication()
        var cleared = 0
        override fun onClear() {
            super.onClear()
            cleared++
        }
    }

    class EffectsPage(val ctrl: EffectsController, host: PageHost) : ZmAbsComposePage(ctrl, host, null)

    class EffectsService : IZmVideoEffectsService {
        var page: EffectsPage? = null
        override fun createDisplayPage(host: PageHost): ZmAbsComposePage =
            EffectsPage(EffectsController(), host).also { page = it }
    }

    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        ConfStatusHelper.getInstance().setInConf(false)
        ServiceLocator.unregister(IZmVideoEffectsService::class.java)
    }

    @Test
    fun closesOutsideAMeetingOrWithoutTheService() {
        ServiceLocator.register(IZmVideoEffectsService::class.java, EffectsService())
        val notInConf = Robolectric.buildActivity(ZmConfVideoEffectsActivity::class.java).setup().get()
        assertTrue(notInConf.isFinishing)

        ServiceLocator.unregister(IZmVideoEffectsService::class.java)
        ConfStatusHelper.getInstance().setInConf(true)
        val noService = Robolectric.buildActivity(ZmConfVideoEffectsActivity::class.java).setup().get()
        assertTrue(noService.isFinishing)
    }

    @Test
    fun showsServicePageAndClosesItOnBack() {
        val service = EffectsService()
        ServiceLocator.register(IZmVideoEffectsService::class.java, service)
        ConfStatusHelper.getInstance().setInConf(true)

        val activity = Robolectric.buildActivity(ZmConfVideoEffectsActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
        assertTrue(activity.isFinishByGestureDisabled)
        val page = service.page!!
        // Frames are held, so the page's first drawing is stood for by its show callback.
        page.onPageShow()

        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(1, page.ctrl.cleared)
    }
}
