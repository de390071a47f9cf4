/*
 * Hosts the four scene pages in a horizontal pager, keyed by the controller's scene constants. The
 * pager's page count and keys come from scene names derived from the controller's scene state. One
 * effect moves the pager to the controller's selected index, and a second effect hands the pager
 * state to collectActivePage.
 */
package us.zoom.component.businessline.meeting.layout.phone.page.scene

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.AppConfigProvider
import us.zoom.proguard.MeetingScenePageController
import us.zoom.proguard.PageHost

/**
 * The phone layout's scene pager: driving, primary (speaker), gallery and sign-language scenes,
 * one to a page. The pager follows the controller's selected scene, and a swipe tells it back.
 */
class ZmMeetingScenePage(
    private val controller: MeetingScenePageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parentPage) {

    /**
     * vm and pageComponents expose the controller and the scene page map to code outside this
     * page.
     */
    val vm: MeetingScenePageController
        get() = controller

    /** The scene page shown now. */
    var activeChild: ZmAbsComposePage? = null

    val pageComponents: Map<String, ZmAbsComposePage>?
        get() = pages

    init {
        val factory = AppConfigProvider.getPageControllers()
        // Built once, in init.
        pages = mapOf(
            MeetingScenePageController.SCENE_DRIVER to ZmDriverScenePage(factory.driverPageController(), host, this),
            MeetingScenePageController.SCENE_PRIMARY to ZmPrimaryScenePage(factory.primaryPageController(), host, this),
            MeetingScenePageController.SCENE_GALLERY to ZmGalleryScenePage(factory.galleryPageController(), host, this),
            MeetingScenePageController.SCENE_ASL to ZmASLScenePage(factory.aslPageController(), host, this),
        )
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun MainPage() {
        super.MainPage()
        val state = controller.sceneState.collectAsState()
        // Remembered once. Readers are notified only when the list of scene names changes, not on
        // every scene state change such as a new selected index.
        val updatedScenes = remember { derivedStateOf { state.value.sceneNames() } }
        // initialPage is read only on the first composition; later moves come from the effect
        // below.
        val pagerState = rememberPagerState(
            initialPage = state.value.selectedIndex,
            pageCount = PageCountProvider(updatedScenes),
        )
        Box(modifier = Modifier.fillMaxSize()) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                key = SceneNameProvider(updatedScenes),
            ) { index ->
                ScenePagerContent(pagerState, this@ZmMeetingScenePage, updatedScenes)(this, index)
            }
        }
        // Restarts whenever the selected index changes, cancelling any move still running for the
        // previous index.
        LaunchedEffect(state.value.selectedIndex) {
            changeToSelectedPage(pagerState, state.value.selectedIndex, state)
        }
        // pagerState is remembered, so this effect starts once and runs while the page stays
        // composed.
        LaunchedEffect(pagerState) {
            collectActivePage(pagerState, updatedScenes)
        }
    }
}
