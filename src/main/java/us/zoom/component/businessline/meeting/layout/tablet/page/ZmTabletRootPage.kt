/*
 * Shows a tablet meeting root page that switches among blank, speaker and gallery child pages
 * through a Compose NavHost, keyed by route strings. The init block builds the route-to-page map,
 * and MainPage starts navigation at the controller's current route. After that, the controller's
 * route flow and the NavController stay in sync both ways: a new route from the flow triggers
 * navigate, and each destination change writes its route back to the controller and marks the
 * matching page as current.
 */
package us.zoom.component.businessline.meeting.layout.tablet.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import us.zoom.component.businessline.meeting.feature.scene.gallery.page.ZmGalleryPage
import us.zoom.component.businessline.meeting.feature.scene.speaker.page.ZmSpeakerPage
import us.zoom.component.businessline.meeting.layout.common.page.ZmBlankPage
import us.zoom.component.businessline.meeting.layout.tablet.controller.ZmTabletRootPageController
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.AppConfigProvider
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost

class ZmTabletRootPage(
    private val controller: ZmTabletRootPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmTabletRootPage"
        private const val BLANK_ROUTE = "tablet_root_blank"
        private const val SPEAKER_ROUTE = "tablet_root_speaker"
        private const val GALLERY_ROUTE = "tablet_root_gallery"
        fun getBlankRoute() = BLANK_ROUTE
        fun getSpeakerRoute() = SPEAKER_ROUTE
        fun getGalleryRoute() = GALLERY_ROUTE
        fun getDefaultRoute() = BLANK_ROUTE
    }

    // 每个路由对应一个子页面
    init {
        // Every route registered in the NavHost below needs an entry here, or its composable
        // renders nothing.
        pages = mapOf(
            getBlankRoute() to ZmBlankPage(AppConfigProvider.getComponents().getLayoutComponents().getBlankPageConfig(), host, this),
            getSpeakerRoute() to ZmSpeakerPage(AppConfigProvider.getComponents().getSceneComponents().getSpeakerScene().getSpeakerController(), host, this),
            getGalleryRoute() to ZmGalleryPage(AppConfigProvider.getComponents().getSceneComponents().getGalleryScene().getGalleryController(), host, this)
        )
    }

    @Composable
    override fun MainPage() {
        super.MainPage()

        val navController = rememberNavController()

        // The start route is read only once, because NavHost takes its start destination only on
        // first composition. Its page gets deactivate before it is shown, the same as in the
        // navigate path below.
        val startRoute = remember {
            val route = controller.route.value
            pages?.get(route)?.deactivate()
            route
        }

        NavHost(
            navController = navController,
            startDestination = startRoute  // 首屏进入路由
        ) {
            composable(getBlankRoute()) {
                pages?.get(getBlankRoute())?.MainPage()
            }
            composable(getSpeakerRoute()) {
                pages?.get(getSpeakerRoute())?.MainPage()
            }
            composable(getGalleryRoute()) {
                pages?.get(getGalleryRoute())?.MainPage()
            }
        }

        // 1) 外部 flag -> navController.navigate（外部切换时用 navigate）
        LaunchedEffect(true) {
            // Keyed on a constant, so the flow is collected once for as long as MainPage stays
            // composed.
            controller.route.collect { route ->
                val currentRoute = navController.currentDestination?.route
                // The listener writes each reached route back to the controller, so when that
                // value comes back through the flow it equals the current destination and causes
                // no second navigate.
                if (currentRoute != route) {
                    // The outgoing page is asked to clear before the incoming page is deactivated
                    // and navigation starts.
                    pages?.get(currentRoute)?.onRequestClear()
                    pages?.get(route)?.deactivate()
                    navController.navigate(route)
                }
            }
        }

        // 2) navController 记录当前 route，更新 flag + setCurrentPage
        DisposableEffect(navController) {
            val listener = NavController.OnDestinationChangedListener { _, dest, _ ->
                Logger2.info(TAG, "onDestinationChanged called, route=${dest.route}")
                // Navigation started inside the NavHost, such as going back, also reaches the
                // controller this way.
                controller.setRoute(dest.route)
                setCurrentPage(pages?.get(dest.route))
            }
            navController.addOnDestinationChangedListener(listener)
            // Removing the listener stops it from writing to the controller after this
            // NavController leaves composition.
            onDispose {
                controller.setRoute(null)
                navController.removeOnDestinationChangedListener(listener)
            }
        }
    }
}
