/*
 * Hosts the primary scene as a navigation graph whose only destination is a speaker page built in
 * the init block. The starting route comes from the controller's page flow, and the page for that
 * route gets onPageShow before the host is created. Later flow values hide the current page, show
 * the requested one and navigate to it. A destination listener reports each reached route back to
 * the controller and sets the current page, and clears the route when disposed.
 */
package us.zoom.component.businessline.meeting.layout.phone.page.scene

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import us.zoom.component.businessline.meeting.feature.scene.speaker.page.ZmSpeakerPage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.AppConfigProvider
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost
import us.zoom.proguard.PrimaryPageController

class ZmPrimaryScenePage(
    private val controller: PrimaryPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmPrimaryScenePage"

        private const val ROUTE = "primary_subscene_speaker"

        /**
         * Exposes the same string that keys the speaker page in the pages map and names its
         * NavHost destination.
         */
        val route: String
            get() = ROUTE
    }

    init {
        // The map is keyed by route, and the speaker page receives this page as its parent.
        pages = LinkedHashMap<String, ZmAbsComposePage>().apply {
            put(
                ROUTE,
                ZmSpeakerPage(
                    AppConfigProvider.meetingComponents().sceneComponents().speakerComponent().pageController(),
                    host,
                    this@ZmPrimaryScenePage,
                ),
            )
        }
    }

    @Composable
    override fun MainPage() {
        super.MainPage()

        val navController = rememberNavController()

        // The initial route is read once; its page is shown before the host starts there.
        val startRoute = remember {
            controller.pageFlow.value.also { route ->
                pages?.get(route)?.onPageShow()
            }
        }

        NavHost(navController = navController, startDestination = startRoute) {
            composable(ROUTE) {
                pages?.get(ROUTE)?.MainPage()
            }
        }

        // The constant key starts the collector once, so recomposition does not restart it.
        LaunchedEffect(true) {
            controller.pageFlow.collect { route ->
                val currentRoute = navController.currentDestination?.route
                // A value equal to the current destination is skipped, so repeating the route
                // already shown neither calls onPageShow again nor navigates a second time.
                if (currentRoute != route) {
                    // The outgoing page is hidden before the incoming one is shown; a null current
                    // route finds no page, so nothing is hidden.
                    pages?.get(currentRoute)?.onPageHide()

                    pages?.get(route)?.onPageShow()

                    navController.navigate(route)
                }
            }
        }

        DisposableEffect(navController) {
            val onDestinationChangedListener =
                NavController.OnDestinationChangedListener { _, destination, _ ->
                    Logger2.d(TAG, "onDestinationChanged called, route=${destination.route}")
                    // The route and current page come from the destination actually reached; a
                    // route missing from the map sets a null page.
                    controller.setCurrentRoute(destination.route)
                    setCurrentPage(pages?.get(destination.route))
                }
            navController.addOnDestinationChangedListener(onDestinationChangedListener)
            // Clearing the route means the controller keeps no route for a host that has left
            // composition.
            onDispose {
                controller.setCurrentRoute(null)
                navController.removeOnDestinationChangedListener(onDestinationChangedListener)
            }
        }
    }
}
