package us.zoom.component.clientbase.uicore.compose

import android.content.Intent
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import us.zoom.component.clientbase.uicore.ScreenFoldMode
import us.zoom.proguard.PageHost

/**
 * A Compose page of a business line: its controller runs the page's lifecycle, its host is the
 * activity it is shown in, and it may hold child pages by route. MainPage draws the page; while
 * it is in composition the controller is active.
 */
abstract class ZmAbsComposePage(
    private val pageController: ZmAbsComposePageController,
    private val pageHost: PageHost,
    private val parentComposePage: ZmAbsComposePage?,
) {
    /** Child pages by route. */
    var pages: Map<String, ZmAbsComposePage>? = null

    private var initialized = false

    /** The child page on screen now (set by the page's navigation). */
    private var current: ZmAbsComposePage? = null

    fun setCurrentPage(page: ZmAbsComposePage?) {
        current = page
    }

    fun getCurrentPage(): ZmAbsComposePage? = current

    /** Prepares the page's controller before the page first shows, without activating it. */
    fun deactivate() {
        initialize()
    }

    fun getPageMap(): Map<String, ZmAbsComposePage>? = pages

    /** Prepares the controller once; later calls do nothing. */
    fun initialize() {
        if (initialized) return
        initialized = true
        pageController.prepare()
    }

    /** The page came on screen: its controller becomes active. */
    open fun onPageShow() {
        initialize()
        pageController.activate()
    }

    /** The page left the screen: its controller unloads. */
    open fun onPageHide() {
        pageController.release()
    }

    /** Asks the page (and its children) to drop their state once they are off screen. */
    open fun onRequestClear() {
        pages?.values?.forEach { it.onRequestClear() }
        pageController.requestClear()
        initialized = false
    }

    /** Called when the page is to show its main content. */
    @Composable
    open fun showMainPage() {
        initialize()
    }

    private var onScreen = false
    private val pendingOnScreen = ArrayList<() -> Unit>()

    /** The page was added to its host's screen: it shows, and what waited for that runs. */
    open fun onAddToScreen() {
        onScreen = true
        onPageShow()
        val pending = pendingOnScreen.toList()
        pendingOnScreen.clear()
        pending.forEach { it() }
    }

    /** The page was taken off its host's screen. */
    open fun onRemoveFromScreen() {
        onScreen = false
        onPageHide()
    }

    /** Runs [block] now while the page is on screen, else once it is added. */
    fun invokeOnAddToScreen(block: () -> Unit) {
        if (onScreen) block() else pendingOnScreen.add(block)
    }

    @Composable
    open fun MainPage() {
        DisposableEffect(this) {
            onPageShow()
            onDispose { onPageHide() }
        }
    }

    /** The page as its host shows it. */
    @Composable
    fun Content() {
        MainPage()
    }

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        pages?.values?.forEach { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        pages?.values?.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    open fun onConfigurationChanged(newConfig: Configuration) {
        pages?.values?.forEach { it.onConfigurationChanged(newConfig) }
    }

    /** The screen's posture changed: children are told too. */
    open fun onFoldModeChanged(mode: ScreenFoldMode) {
        pages?.values?.forEach { it.onFoldModeChanged(mode) }
    }

    /** The window's size class changed: children are told too. */
    open fun onWindowSizeChanged(size: WindowSizeClass) {
        pages?.values?.forEach { it.onWindowSizeChanged(size) }
    }

    /** The host is closing the page: children first, then this page's controller is cleared. */
    open fun onClose() {
        pages?.values?.forEach { it.onClose() }
        pageController.release()
        pageController.requestClear()
    }

    companion object {
        /** True inside a pager page that is not the current one. */
        val LocalIsNotCurrentPage = compositionLocalOf { false }
    }
}
