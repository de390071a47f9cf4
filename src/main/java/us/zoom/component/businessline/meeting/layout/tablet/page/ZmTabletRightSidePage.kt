/*
 * Hosts a tablet side panel that swaps among a blank, plist and chat sub-page, chosen by a route
 * string. The init block builds the route-to-page map. MainPage starts a NavHost at the
 * controller's current route, then collects routeFlow and navigates on each change, hiding the
 * outgoing page and showing the incoming one. A destination listener reports every arrival back to
 * the controller and to setCurrentPage, and clears the controller's route when the composition is
 * disposed.
 */
package us.zoom.component.businessline.meeting.layout.tablet.page

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import us.zoom.component.businessline.meeting.feature.chat.page.ZmChatPage
import us.zoom.component.businessline.meeting.feature.plist.page.ZmPlistPage
import us.zoom.component.businessline.meeting.layout.common.page.ZmBlankPage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.AppConfigProvider
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost
import us.zoom.proguard.RightSidePageController

class ZmTabletRightSidePage(
    private val controller: RightSidePageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmTabletRightSidePage"
        val BLANK_ROUTE = "side_blank_route"
        val PLIST_ROUTE = "side_plist_route"
        val CHAT_ROUTE = "side_chat_route"
        fun getPlistRoute() = PLIST_ROUTE
        fun getChatRoute() = CHAT_ROUTE
    }

    init {
        // Each sub-page gets its own controller from the app services and this page as parent. The
        // keys must match the routes registered in NavHost, because a lookup with any other route
        // returns null and renders or notifies nothing.
        pages = (
            mapOf(
            BLANK_ROUTE to ZmBlankPage(AppConfigProvider.services().layout().blankController(), host, this),
            PLIST_ROUTE to ZmPlistPage(AppConfigProvider.services().features().plist().controller(), host, this),
            CHAT_ROUTE to ZmChatPage(AppConfigProvider.services().features().chat().controller(), host, this),
        )
        )
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        val navController = rememberNavController()

        // remember runs this block only on first composition, so onPageShow fires for the start
        // page once. Later pages are shown by the collector below.
        val startDestination = remember {
            val route = controller.routeFlow.value
            pages?.get(route)?.onPageShow()
            route
        }

        NavHost(navController = navController, startDestination = startDestination) {
            composable(BLANK_ROUTE) {
                pages?.get(BLANK_ROUTE)?.MainPage()
            }
            composable(PLIST_ROUTE) {
                pages?.get(PLIST_ROUTE)?.MainPage()
            }
            composable(CHAT_ROUTE) {
                pages?.get(CHAT_ROUTE)?.MainPage()
            }
        }

        // Follows the controller's route and navigates when it differs from the current destination.
        LaunchedEffect(true) {
            // For example, if plist is displayed and the flow emits the chat route, plist gets
            // onPageHide, chat gets onPageShow, and then the nav controller navigates. An emission
            // equal to the current route is skipped, so a page is never shown twice in a row.
            controller.routeFlow.collect { route ->
                val currentRoute = navController.currentDestination?.route
                if (currentRoute != route) {
                    currentRoute?.let { pages?.get(it)?.onPageHide() }
                    pages?.get(route)?.onPageShow()
                    navController.navigate(route)
                }
            }
        }

        DisposableEffect(navController) {
            val onDestinationChangedListener = object : NavController.OnDestinationChangedListener {
                override fun onDestinationChanged(
                    navController: NavController,
                    destination: NavDestination,
                    arguments: Bundle?,
                ) {
                    Logger2.log(TAG, "onDestinationChanged called, route=${destination.route}")
                    // This fires for the start destination too, which keeps the controller and the
                    // current page in step with whatever NavHost actually displays.
                    controller.setCurrentRoute(destination.route)
                    setCurrentPage(pages?.get(destination.route))
                }
            }
            navController.addOnDestinationChangedListener(onDestinationChangedListener)
            onDispose {
                // Resetting the route to null means the controller reports no route once the panel
                // leaves composition.
                controller.setCurrentRoute(null)
                navController.removeOnDestinationChangedListener(onDestinationChangedListener)
            }
        }
    }
}
