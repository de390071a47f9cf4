/*
 * Shows a phone root page that switches between a blank child page and a meeting scene child page
 * inside a Compose NavHost. The init block fills the route-to-page map with controllers taken from
 * AppConfigProvider. MainPage takes its start destination from the controller's route flow, then
 * collects later route values to hide the old page, show the new one and navigate. A destination
 * listener writes each shown route back to the controller and sets the current page, so route
 * state goes from controller to navigation and back again.
 */
package us.zoom.component.businessline.meeting.layout.phone.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import us.zoom.component.businessline.meeting.layout.common.page.ZmBlankPage
import us.zoom.component.businessline.meeting.layout.phone.page.scene.ZmMeetingScenePage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.AppConfigProvider
import us.zoom.proguard.BlankPageConfig
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingScenePageController
import us.zoom.proguard.PageHost
import us.zoom.proguard.PhoneRootPageController

class ZmPhoneRootPage(
    private val controller: PhoneRootPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmPhoneRootPage"

        /**
         * These two strings serve as both navigation routes and page map keys, so the NavHost
         * destinations and the map entries must use the same values.
         */
        private const val BLANK_ROUTE = "phone_root_blank"
        private const val SCENE_ROUTE = "phone_root_scene"

        fun getBlankRoute(): String {
            return BLANK_ROUTE
        }
        fun getSceneRoute(): String {
            return SCENE_ROUTE
        }
    }

    init {
        val pageMap = mutableMapOf<String, ZmAbsComposePage>()
        val blankPageConfig: BlankPageConfig = AppConfigProvider.getProvider().getPageControllers().getBlankPageConfig()
        // Each child page gets this page as its parent, and every later lookup by route goes
        // through getPageMap().
        pageMap[BLANK_ROUTE] = ZmBlankPage(blankPageConfig, host, this)
        val scenePageController: MeetingScenePageController =
            AppConfigProvider.getProvider().getPageControllers().getScenePageController()
        pageMap[SCENE_ROUTE] = ZmMeetingScenePage(scenePageController, host, this)
        pages = pageMap
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        val navController = rememberNavController()

        // remember reads the flow's current value only once per composition and calls onPageShow
        // for that first page here. The collector below only acts when a route differs from the
        // current destination.
        val startRoute = remember {
            controller.getRouteFlow().value.apply {
                getPageMap()?.get(this)?.onPageShow()
            }
        }

        NavHost(
            navController = navController,
            startDestination = startRoute,
        ) {
            composable(route = BLANK_ROUTE) {
                getPageMap()?.get(getBlankRoute())?.MainPage()
            }

            composable(route = SCENE_ROUTE) {
                getPageMap()?.get(getSceneRoute())?.MainPage()
            }
        }

        // Follow route changes from the controller: hide the old page, show the new one, then navigate.
        LaunchedEffect(true) {
            controller.getRouteFlow().collect {
                val lastRoute = navController.currentDestination?.route
                // When the collector's first value equals the start route, it is skipped, so
                // onPageShow is not called twice and no duplicate destination is pushed.
                if (lastRoute != it) {
                    lastRoute?.let { route ->
                        getPageMap()?.get(route)?.onPageHide()
                    }
                    getPageMap()?.get(it)?.onPageShow()
                    navController.navigate(it)
                }
            }
        }

        // Keyed on navController, so the listener is added once per controller and removed when
        // the effect leaves composition.
        DisposableEffect(key1 = navController) {
            val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
                Logger2.debug(TAG, "onDestinationChanged called, route=${destination.route}")
                controller.setCurrentRoute(destination.route)
                // A null route, or one missing from the map, sets the current page to null.
                setCurrentPage(destination.route?.let {
                    getPageMap()?.get(it)
                })
            }
            navController.addOnDestinationChangedListener(listener)
            onDispose {
                // Clearing the route on dispose stops the controller from keeping the route of a
                // page that is no longer shown.
                controller.setCurrentRoute(null)
                navController.removeOnDestinationChangedListener(listener)
            }
        }
    }

}
