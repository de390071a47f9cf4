/*
 * Shows a topbar dropdown with two layout choices, speaker and gallery, and marks the current
 * layout with a tick. The current layout is read once from the status querier when the menu is
 * first composed. Every option click and a dismiss ask the controller to close this menu. A
 * speaker or gallery click then emits a feature display event on the event bus in the supplied
 * scope.
 */
package us.zoom.component.businessline.meeting.feature.bar.top.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope

import us.zoom.component.businessline.meeting.api.enums.IRootPageLayout
import us.zoom.component.businessline.meeting.events.ZmFeatureDisplayEvent
import us.zoom.component.businessline.meeting.feature.bar.top.controller.ZmTopbarPageController
import us.zoom.prism.compose.widgets.menu.ZMMenu
import us.zoom.prism.compose.widgets.menu.ZMMenuItem
import us.zoom.proguard.EventBus
import us.zoom.proguard.Logger2
import us.zoom.proguard.StatusQuerier
import us.zoom.proguard.ToolbarMenu
import us.zoom.proguard.TopbarMenuStyle
import us.zoom.videomeetings.R

/**
 * View Mode Menu View
 */
class LayoutModeMenu(
    private val controller: ZmTopbarPageController,
    private val statusQuerier: StatusQuerier,
    private val eventBus: EventBus,
    private val scope: CoroutineScope,
    override val tag: String
) : ToolbarMenu {

    /**
     * Log tag shared by the three click handlers.
     */
    companion object {
        private const val TAG = "LayoutModeMenu"
    }


    @Composable
    override fun MainPage() {
        // remember keeps this value for as long as the menu stays composed, so the tick reflects
        // the layout at first composition and does not follow later layout changes.
        val layout = remember { statusQuerier.getCurrentLayout() }
        //view mode menu
        val menuStyle = TopbarMenuStyle
        // The menu is always expanded while composed, so it closes only when onClickDismiss asks
        // the controller to close it.
        ZMMenu(
            modifier = Modifier.width(menuStyle.menuWidth())
                .background(menuStyle.menuBackgroundColor()),
            expanded = true,
            onDismissRequest = ::onClickDismiss
        ) {
            // The trailing tick appears only when the remembered layout is Speaker; otherwise null
            // leaves the trailing slot empty.
            ZMMenuItem(
                text = stringResource(R.string.zm_description_menu_layout_mode_speaker_786528),
                onClick = ::onClickSpeaker,
                leadingIcon = {
                    Icon(
                        R.drawable.icon_topbar_layout_speaker
                    )
                },
                trailingIcon = if (layout == IRootPageLayout.Speaker) {
                    {
                        Icon(
                            R.drawable.icon_tick
                        )
                    }
                } else null)
            ZMMenuItem(
                text = stringResource(R.string.zm_description_menu_layout_mode_gallery_786528),
                onClick = ::onClickGallery,
                leadingIcon = {
                    Icon(
                        R.drawable.icon_topbar_layout_gallery
                    )
                },
                trailingIcon = if (layout == IRootPageLayout.Gallery) {
                    {
                        Icon(R.drawable.icon_tick)
                    }
                } else null)
        }
    }

    /**
     * Loads a drawable id as a vector and shows it at 16dp with an empty content description.
     */
    @Composable
    private fun Icon(
        iconID: Int
    ) {
        // This resolves to the material3 Icon overload, because its ImageVector argument does not
        // match this private Int overload.
        Icon(
            ImageVector.vectorResource(iconID),
            "",
            Modifier.size(16.dp),
        )
    }

    private fun onClickDismiss() {
        Logger2.e(TAG, "onClickDismiss called")
        controller.closeMenu(this)
    }

    /**
     * The menu is closed first, and the event is then emitted in the injected scope.
     */
    private fun onClickSpeaker() {
        Logger2.e(TAG, "onClickSpeaker called")
        controller.closeMenu(this)
        eventBus.emitFeatureDisplayEventInScope(scope, ZmFeatureDisplayEvent.DefaultFeatureEvent(ZmFeatureDisplayEvent.Action.SHOW))
    }

    private fun onClickGallery() {
        Logger2.e(TAG, "onClickGallery called")
        controller.closeMenu(this)
        // The gallery choice emits a HideFeatureEvent with the SHOW action, where the speaker
        // choice emits a DefaultFeatureEvent.
        eventBus.emitFeatureDisplayEventInScope(scope, ZmFeatureDisplayEvent.HideFeatureEvent(ZmFeatureDisplayEvent.Action.SHOW))
    }


}
