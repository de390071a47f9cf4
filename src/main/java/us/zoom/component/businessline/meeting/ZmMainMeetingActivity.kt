/*
 * Hosts the meeting screen as an activity that builds phone, tablet and alert pages, draws one
 * layout with Compose, and forwards lifecycle, permission and activity results to every page. On
 * create it registers itself as the running instance and creates the pages. It then pushes the
 * initial fold mode and window size class to the pages and keeps both updated. Each start reads
 * the meeting state and switches among three visibility flags. Leaving goes through finish, which
 * closes the pages and releases the shared provider; back presses and close requests either leave
 * or drop to picture-in-picture, possibly after a trip to the overlay settings screen.
 */
package us.zoom.component.businessline.meeting

import com.belrozo.videobox.conference.ui.fragment.presentmode.ZmPresentModeFragment
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowMetricsCalculator
import kotlinx.coroutines.launch
import us.zoom.component.businessline.meeting.api.enums.IZmMeetingState
import us.zoom.component.businessline.meeting.layout.common.page.ZmMeetingAlertPage
import us.zoom.component.businessline.meeting.layout.phone.page.ZmPhoneLayout
import us.zoom.component.businessline.meeting.layout.tablet.page.ZmTabletLayout
import us.zoom.component.clientbase.uicore.ScreenFoldMode
import us.zoom.component.clientbase.uicore.activity.ZMBLLeavingActivity
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor
import us.zoom.proguard.AppConfigProvider
import us.zoom.proguard.BackPressTracker
import us.zoom.proguard.ClosePageRequest
import us.zoom.proguard.ConfManager
import us.zoom.proguard.ConfigChangeHandler
import us.zoom.proguard.CustomEvent
import us.zoom.proguard.IntentUtils
import us.zoom.proguard.Logger2
import us.zoom.proguard.OverlayPermission
import us.zoom.proguard.PackageUtils
import us.zoom.proguard.PageHost
import us.zoom.proguard.PipManager
import us.zoom.proguard.ZmConfPipStarter
import us.zoom.component.businessline.meeting.feature.pip.ZmConfPipAPI
import us.zoom.proguard.RequestCodes
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.ZmLoaderContextHolder
import us.zoom.uicommon.activity.ZMActivity

/**
 * Serves as its own PageHost, so pages created here reach back to it for closing and for the host
 * activity.
 */
class ZmMainMeetingActivity : ZMActivity(), PageHost {
    /**
     * Holds pages in creation order (phone, tablet, alert); each page callback loop walks this
     * list in that order and skips null entries.
     */
    val allPages = mutableListOf<ZmAbsComposePage?>()

    /**
     * Compose state for the fold mode; it is set to Flat before any fold events are collected.
     */
    val screenFoldMode = mutableStateOf<ScreenFoldMode?>(null)
    /**
     * Last pushed size class, kept so configuration changes notify pages only when the class
     * actually differs.
     */
    private val windowSize = mutableStateOf<WindowSizeClass?>(null)


    /**
     * Compose state flags written only by showMainContent, showStarting and showError, each of
     * which turns the other two off.
     */
    val showMainContent = mutableStateOf(false)
    val showStarting = mutableStateOf(false)
    val showError = mutableStateOf(false)

    // phone UI
    private var phoneLayout: ZmPhoneLayout? = null

    // tablet UI
    private var tabletLayout: ZmTabletLayout? = null

    /**
     * Created with the other pages in createPages and closed in clearMainUI.
     */
    var alertPage: ZmMeetingAlertPage? = null

    /**
     * Set only by closeAndTermMeeting and read in onDestroy, so the meeting is terminated only
     * when leaving was meant to end it.
     */
    private var needTermOnDestroy = false

    @Composable
    fun MainContent() {
        // The mode is remembered once, so a later change in the provider's mode does not switch
        // layouts while this composition lives.
        val uiMode = remember { AppConfigProvider.instance.uiMode() }

        val composeModifier = Modifier

            .fillMaxSize()
            .pointerInput(Unit) {
                // The tap detector covers the whole box; with the Unit key it is never restarted
                // on recomposition.
                detectTapGestures(
                    onTap = { offset ->
                        onClickGlobalArea(offset.x, offset.y);
                    }
                )
            }

        Box(
            modifier = composeModifier
        ) {
            // Only the layout matching the mode is drawn; any other mode leaves the box empty.
            when (uiMode) {
                ZmMeetingUIMode.PHONE -> {
                    phoneLayout?.MainPage()
                }

                ZmMeetingUIMode.TABLET -> {
                    tabletLayout?.MainPage()
                }

                else -> {}
            }

        }
    }

    /**
     * 执行用户点击任意空白处的操作
     *
     * @param x 点击位置的x坐标
     * @param y 点击位置的y坐标
     */
    fun onClickGlobalArea(x: Float, y: Float) {
        // Offsets come from the pointer input in pixels, relative to the full-size box.
        Logger2.info(
            TAG,
            "onClickBlankArea called, x=$x, y=$y"
        )

        val appConfigProvider = AppConfigProvider.instance
        // Sends the tap as a ClickPosition event through the provider's dispatcher, with the
        // provider's sender as source.
        appConfigProvider.eventDispatcher().dispatch(
            appConfigProvider.sender(),
            CustomEvent.ClickPosition(x, y)
        )
    }

    private fun addGestureDetector() {
        Logger2.debug(TAG, "addGestureDetector called")

    }


    /**
     * Tablets never use picture-in-picture. With overlay permission, PiP is entered unless already
     * enabled. Without it nothing shows: closeToPip asks for it before the screen closes.
     */
    private fun checkShowPip() {
        Logger2.debug(TAG, "checkShowPip() called")
        val uiMode = AppConfigProvider.instance.uiMode()
        if (uiMode == ZmMeetingUIMode.TABLET) {
            // 平板模式下不使用小窗模式
            return

        }
        if (OverlayPermission.hasOverlayPermission(this)) {
            val pipManager = PipManager.instance
            if (pipManager.pipState().isEnabled()) {
                return
            }
            pipManager.pipState().enterPip()
        }
    }

    /**
     * Closes the screen for picture-in-picture. When the overlay permission is asked first, the
     * screen stays open until the settings screen returns its result, and closes then.
     */
    private fun closeToPip() {
        // Returns early and keeps the screen open only when the settings screen was really
        // launched; if the request cannot launch, it falls through and closes right away.
        if (AppConfigProvider.instance.uiMode() != ZmMeetingUIMode.TABLET &&
            !OverlayPermission.hasOverlayPermission(this) &&
            OverlayPermission.shouldRequestOverlayPermission(this) && requestDrawOverlaysPermission()
        ) {
            return
        }
        // The call to finish comes first. If the activity is already finishing, that call returns
        // early, but PiP is still checked.
        finish()
        checkShowPip()
    }

    /**
     * Reached only from finish, before the activity itself is finished.
     */
    private fun clearMainUI() {
        Logger2.debug(TAG, "clearMainUI called")

        phoneLayout?.onClose()
        tabletLayout?.onClose()

        alertPage?.onClose()
        // The closed pages' controllers are cleared with them: the next meeting screen builds its own.
        AppConfigProvider.release()
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Suppress("DEPRECATION")
    private fun computeWindowSizeClasses(): WindowSizeClass {
        @Suppress("DEPRECATION") val metrics =
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)

        // Converts pixel bounds to dp. A 1080 × 2400 px window at density 2.625 gives about 411 ×
        // 914 dp, a compact width class; rotated, the 914 dp width is expanded (at least 840).
        val density = resources.displayMetrics.density
        val width = metrics.bounds.width() / density
        val height = metrics.bounds.height() / density
        val size = DpSize(width.dp, height.dp)

        return WindowSizeClass.calculateFromSize(size)
    }

    private fun createPages() {
        Logger2.debug(TAG, "createPages called")

        val provider = AppConfigProvider.instance
        // All three pages are built whatever the UI mode; each gets its own controller from the
        // provider and this activity as host.
        ZmPhoneLayout(provider.layoutControllers().meetingControllers().phoneController(), this, null).also {
            allPages.add(it)
            phoneLayout = it
        }


        ZmTabletLayout(provider.layoutControllers().meetingControllers().tabletController(), this, null).also {
            allPages.add(it)
            tabletLayout = it
        }

        ZmMeetingAlertPage(provider.layoutControllers().meetingControllers().alertController(), this, null).also {
            allPages.add(it)
            alertPage = it
        }
    }

    private fun listenToFoldableEvents() {
        Logger2.debug(TAG, "listenToFoldableEvents called")

        // 设置初始值
        screenFoldMode.value = ScreenFoldMode.Flat
        // Pages must exist before this loop runs, which is why onCreate calls createPages first.
        for (page in allPages) {
            page?.onFoldModeChanged(ScreenFoldMode.Flat)
        }

        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED; it is cancelled on stop
            // and restarted on the next start.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                this@ZmMainMeetingActivity.collectFoldableEvents()
            }
        }
    }

    private fun listenToScreenSizeEvents() {
        Logger2.debug(TAG, "listenToScreenSizeEvents called")

        // 设置初始值
        val initSize = computeWindowSizeClasses()
        windowSize.value = initSize
        for (page in allPages) {
            page?.onWindowSizeChanged(initSize)
        }

        // 监听配置变化
        window?.decorView?.let { decorView ->
            if (decorView is ViewGroup) {
                // Adds an empty child view to the decor view only so its onConfigurationChanged is
                // called. Each call recomputes the size class from current window metrics.
                decorView.addView(object : View(this) {
                    override fun onConfigurationChanged(newConfig: Configuration?) {
                        super.onConfigurationChanged(newConfig)

                        val newWindowSize = computeWindowSizeClasses()
                        // Equal classes, such as a resize that stays compact, cause no page
                        // callbacks.
                        if (windowSize.value != newWindowSize) {
                            windowSize.value = newWindowSize
                            for (page in allPages) {
                                page?.onWindowSizeChanged(newWindowSize)
                            }
                        }
                    }
                })
            }
        }
    }

    fun checkProperContent() {
        Logger2.debug(TAG, "checkShowContent called")

        val meetingState = AppConfigProvider.instance.meetingSession().state()
        // Every state ordered before Ready shows the starting view. Ready and Failed each have
        // their own view. Any other state leaves the three flags as they were.
        if (meetingState.ordinal < IZmMeetingState.Ready.ordinal) {
            showStarting()

        } else if (meetingState == IZmMeetingState.Ready) {
            showMainContent()

        } else if (meetingState == IZmMeetingState.Failed) {
            showError()

        }
    }

    fun closeAndTermMeeting() {
        Logger2.debug(TAG, "closeMyselfAndTermMeeting called")

        // The flag must be set before finish, because onDestroy reads it to terminate the meeting.
        needTermOnDestroy = true
        finish()
        showLeavingBar()
    }

    override fun finish() {
        // Guards against repeated calls from several close paths. Once super.finish has run, later
        // calls return here, so the pages are not closed and released again.
        if (isFinishing || isDestroyed) {
            return
        }

        clearMainUI()
        super.finish()
        // Zero resources turn off the exit animation.
        @Suppress("DEPRECATION") overridePendingTransition(0, 0)
    }

    override val attachedActivity: FragmentActivity?
        get() = this

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Pages see every result, including the overlay request, before the activity acts on it.
        for (page in allPages) {
            page?.onActivityResult(requestCode, resultCode, data)
        }

        // On return from the overlay settings screen the screen closes as asked, and PiP is retried
        // only if the permission is now granted.
        if (requestCode == REQUEST_DISPLAY_OVER_OTHER_APPS_PERMISSION) {
            finish()
            if (OverlayPermission.hasOverlayPermission(this)) {
                checkShowPip()
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        Logger2.debug(TAG, "onBackPressed called")
        val meetingState = AppConfigProvider.instance.meetingSession().state()
        // When the meeting is ready, back keeps it running in picture-in-picture. In any other
        // state back records the press, closes the screen and shows the leaving bar.
        if (meetingState == IZmMeetingState.Ready) {
            closeToPip()
        } else {
            BackPressTracker.instance.recordBackPress()
            finish()
            showLeavingBar()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val configChangeHandler = ConfigChangeHandler.instance
        // Only the shared handler reacts here. Size class updates come from the helper view added
        // in listenToScreenSizeEvents.
        configChangeHandler.handle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.debug(TAG, "onCreate called")

        super.onCreate(savedInstanceState)

        // A still-registered instance is only logged. The new one replaces it in runningInst.
        if (runningInst != null) {
            Logger2.warn(TAG, "warning, duplicate ZmMainMeetingActivity instance!")
        }

        runningInst = this
        ConfManager.getInstance().confActivityImplClass = ZmMainMeetingActivity::class.java
        // The meeting's picture-in-picture window is set up with the meeting screen.
        ZmConfPipStarter.start(this, ZmConfPipAPI())

        // set background
        window?.decorView?.setBackgroundColor(Color.TRANSPARENT)

        // Screen closing must go through the back and close paths above, not through a finishing
        // gesture.
        disableFinishActivityByGesture(true)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

        // Order matters: both listeners push initial values to allPages, so pages must be created
        // before them.
        createPages()
        listenToFoldableEvents()
        listenToScreenSizeEvents()
        ZmPresentModeFragment.followShare(this)

        // DarkContent is composed under the dark flavor and SystemContent under the system flavor,
        // in that order, within the same content root.
        setContent {
            ZMPrismTheme(flavor = ZMPrismThemeFlavor.DarkFlavor) {
                DarkContent(this@ZmMainMeetingActivity)
            }

            ZMPrismTheme(flavor = ZMPrismThemeFlavor.SystemFlavor) {
                SystemContent(this@ZmMainMeetingActivity)
            }
        }
    }

    override fun onDestroy() {
        Logger2.debug(TAG, "onDestroy called")

        super.onDestroy()

        if (needTermOnDestroy) {
            // Passes true to terminate, then clears the flag so it fires once.
            AppConfigProvider.instance.meetingControl().terminate(true)
            needTermOnDestroy = false
        }

        // Cleared only when it still points at this instance, so a newer instance registered
        // meanwhile is kept.
        if (runningInst === this) {
            runningInst = null
        }
    }

    override fun onPause() {
        Logger2.debug(TAG, "onPause called")

        super.onPause()
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Forwards results to pages only; the activity keeps none for itself.
        for (page in allPages) {
            page?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        Logger2.debug(TAG, "onResume called")

        super.onResume()

    }

    override fun onStart() {
        Logger2.debug(TAG, "onStart called")

        super.onStart()

        val loaderContext = ZmLoaderContextHolder.instance.loaderContext()

        // Pairs with notifyAppInactive in onStop, so the loader context sees activity matching the
        // started span.
        loaderContext.notifyAppActive()

        val pipState = PipManager.instance.pipState()
        // The PiP state is refreshed before the content check, since returning from a small window
        // can change it.
        pipState.refresh()

        // Runs on every start, so the visible view follows the current meeting state after
        // returning from background.
        checkProperContent()
    }

    override fun onStop() {
        Logger2.debug(TAG, "onStop called")

        super.onStop()

        val loaderContext = ZmLoaderContextHolder.instance.loaderContext()
        loaderContext.notifyAppInactive()
    }

    override fun requestClosePage(pageRequest: Any?) {
        // Anything that is not a ClosePageRequest, null included, is ignored.
        val closePageRequest = if (pageRequest is ClosePageRequest) pageRequest else null

        if (closePageRequest != null) {
            // Leaving takes priority; picture-in-picture is checked only when the request does not
            // ask to leave.
            if (closePageRequest.shouldLeave()) {
                finish()
                showLeavingBar()
            } else if (closePageRequest.shouldShowPip()) {
                closeToPip()
            }
        }
    }

    /**
     * A true result makes closeToPip keep the screen open until onActivityResult gets this request
     * code.
     */
    private fun requestDrawOverlaysPermission(): Boolean {
        Logger2.info(TAG, "requestDrawOverlaysPermission() called")

        @Suppress("DEPRECATION") val packageName = PackageUtils.packageName(this)
        @Suppress("DEPRECATION") val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")
        )
        // Launches only if some activity can handle the intent, and tells whether it launched.
        if (IntentUtils.canHandle(this, intent)) {
            try {
                // Any exception from launching is swallowed and reported as not launched, so the
                // caller closes the screen at once.
                ActivityLauncher.launch(this, intent, REQUEST_DISPLAY_OVER_OTHER_APPS_PERMISSION)
                return true
            } catch (e: Exception) {
                // ignored
            }
        }
        return false
    }

    private fun showError() {
        Logger2.debug(TAG, "showError called")

        // Error and starting views keep a transparent background; only the main content switches
        // it to black.
        window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        showError.value = true
        showMainContent.value = false
        showStarting.value = false
    }

    private fun showLeavingBar() {
        Logger2.debug(TAG, "showLeavingBar called")

        // Handled by the leaving activity, which shows the leaving action after this screen
        // closes.
        ZMBLLeavingActivity.requestDoingAction(this, ZMBLLeavingActivity.ACTION_SHOW_LEAVING)
    }

    private fun showMainContent() {
        Logger2.debug(TAG, "showMainContent called")

        window?.decorView?.setBackgroundColor(Color.BLACK)
        showStarting.value = false
        showError.value = false
        showMainContent.value = true
    }

    private fun showStarting() {
        Logger2.debug(TAG, "showStarting called")

        window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        showMainContent.value = false
        showError.value = false
        showStarting.value = true
    }

    @SuppressLint("StaticFieldLeak")
    companion object {
        private val TAG = "ZmMainMeetingActivity"

        /**
         * Read once when the companion object is initialized; it matches both the launch here and
         * the check in onActivityResult.
         */
        private val REQUEST_DISPLAY_OVER_OTHER_APPS_PERMISSION = RequestCodes.instance.overlayPermission()

        /**
         * Points at the most recently created instance until that instance is destroyed.
         */
        var runningInst: ZmMainMeetingActivity? = null
    }
}
