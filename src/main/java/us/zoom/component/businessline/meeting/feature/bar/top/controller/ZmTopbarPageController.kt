/*
 * Keeps the top bar's state and turns its taps into a close event or the layout menu. The
 * right-hand button's icon follows the layout held in statusQuerier, and the layout menu is given
 * the same statusQuerier. onPrepare updates that layout from feature display events on the bus. A
 * single openMenu field holds the open menu, and every change rebuilds the whole state.
 */
package us.zoom.component.businessline.meeting.feature.bar.top.controller

import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import us.zoom.component.businessline.meeting.api.enums.IRootPageLayout
import us.zoom.component.businessline.meeting.events.ZmFeatureDisplayEvent
import us.zoom.component.businessline.meeting.feature.bar.top.data.ZmTopbarItem
import us.zoom.component.businessline.meeting.feature.bar.top.menu.LayoutModeMenu
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.EventBus
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.StatusQuerier
import us.zoom.proguard.ToolbarMenu
import us.zoom.proguard.TopbarUiEvent
import us.zoom.videomeetings.R

/** What the top bar shows: the title (and its icon) and the buttons on each side. */
data class ZmTopbarUiState(
    val title: Int = R.string.zm_meeting_topbar_title_zus,
    val subtitle: Int? = R.drawable.icon_topbar_encryption_gcm,
    val leftElements: List<ZmTopbarItem> = emptyList(),
    val rightElements: List<ZmTopbarItem> = emptyList(),
)

/**
 * The top bar: back (closes the meeting screen into the floating window) on the left, the layout
 * switch (speaker/gallery menu) on the right. The open menu is kept in the state of its item.
 */
class ZmTopbarPageController(
    private val sdk: MeetingSdk,
    private val eventBus: EventBus,
    private val statusQuerier: StatusQuerier,
    private val appCtx: Context,
) : ZmAbsComposePageController() {
    override val context: Context
        get() = appCtx

    private var openMenu: ToolbarMenu? = null
    private val mutableUiState = MutableStateFlow(buildState())
    val uiState: StateFlow<ZmTopbarUiState> = mutableUiState
    /**
     * One buffered slot, so a Close event waits for a slow collector; with no collector the event
     * is dropped.
     */
    private val mutableUiEvent = MutableSharedFlow<TopbarUiEvent>(extraBufferCapacity = 1)
    val uiEvent: SharedFlow<TopbarUiEvent> = mutableUiEvent

    /**
     * The accessibility labels are read from resources again on every rebuild.
     */
    private fun buildState() = ZmTopbarUiState(
        leftElements = listOf(
            ZmTopbarItem(tag = TAG_BACK, vectorIconId = R.drawable.icon_topbar_back, onClick = ::onClickBack, axText = appCtx.getString(R.string.zm_btn_back_zus)),
        ),
        rightElements = listOf(
            ZmTopbarItem(
                tag = TAG_LAYOUT,
                vectorIconId = if (statusQuerier.getCurrentLayout() == IRootPageLayout.Gallery) {
                    // Gallery gives the gallery icon; any other layout, Speaker included, gives
                    // the speaker icon.
                    R.drawable.icon_topbar_layout_gallery
                } else {
                    R.drawable.icon_topbar_layout_speaker
                },
                onClick = ::onClickLayout,
                axText = appCtx.getString(R.string.zm_btn_layout_zus),
                menu = openMenu?.takeIf { it.tag == TAG_LAYOUT },
            ),
        ),
    )

    private fun refreshState() {
        mutableUiState.value = buildState()
    }

    /**
     * Only logs; nothing else here reacts to a tap on the bar itself.
     */
    fun onTopbarClick() {
        Logger2.d(TAG, "onTopbarClick called")
    }

    private fun onClickBack() {
        mutableUiEvent.tryEmit(TopbarUiEvent.Close)
    }

    /**
     * Each tap builds a new menu that replaces any menu already held. The menu is handed
     * statusQuerier, the bus and clearScope.
     */
    private fun onClickLayout() {
        openMenu = LayoutModeMenu(this, statusQuerier, eventBus, clearScope, TAG_LAYOUT)
        refreshState()
    }

    fun closeMenu(menu: ToolbarMenu) {
        // The identity check stops a menu that was already replaced from clearing the newer one.
        if (openMenu === menu) openMenu = null
        refreshState()
    }

    override fun onPrepare() {
        super.onPrepare()
        // The layout the root page switches to is the one the bar shows next.
        eventBus.collectFeatureDisplayEvents(clearScope) { event ->
            if (event.action == ZmFeatureDisplayEvent.Action.SHOW) {
                // Only SHOW events count here. DefaultFeatureEvent sets Speaker, HideFeatureEvent
                // sets Gallery, and any other event keeps the current layout.
                when (event) {
                    is ZmFeatureDisplayEvent.DefaultFeatureEvent -> statusQuerier.setCurrentLayout(IRootPageLayout.Speaker)
                    is ZmFeatureDisplayEvent.HideFeatureEvent -> statusQuerier.setCurrentLayout(IRootPageLayout.Gallery)
                    else -> {}
                }
                // Runs for every SHOW event, whether the layout changed or not. For example, right
                // after a HideFeatureEvent the icon becomes the gallery icon.
                refreshState()
            }
        }
    }

    companion object {
        private const val TAG = "ZmTopbarPageController"
        /**
         * Tags used to attach the open menu to its item.
         */
        const val TAG_BACK = "topbar_back"
        const val TAG_LAYOUT = "topbar_layout"
    }
}
