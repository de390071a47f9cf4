/*
 * Shows one page of the video gallery, driven by three controller flows: the current page index,
 * the page count and that page's items. All three are collected with lifecycle awareness, so any
 * change recomposes the row. When there are several pages, previous and next buttons flank the
 * gallery view. Each button shows a one-based position label and asks the controller to turn the
 * page.
 */
package us.zoom.component.businessline.meeting.feature.scene.gallery.page

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import us.zoom.component.businessline.meeting.feature.scene.gallery.ui.ZmGalleryView
import us.zoom.component.businessline.meeting.feature.scene.gallery.ui.TurnPageButton
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.GalleryController
import us.zoom.proguard.PageHost
import us.zoom.videomeetings.R

class ZmGalleryPage(
    private val controller: GalleryController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmGalleryPage"
    }

    @Composable
    @UiComposable
    override fun MainPage() {
        super.MainPage()
        val currentIndex by controller.currentPageIndexFlow().collectAsStateWithLifecycle()
        val pageCount by controller.pageCountFlow().collectAsStateWithLifecycle()
        val items by controller.pageItemsFlow().collectAsStateWithLifecycle()
        // A negative index or an empty item list renders nothing at all, not even the turn
        // buttons.
        if (currentIndex >= 0 && items.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Page indicator text such as "2/5"
                val label = "${currentIndex + 1}/${pageCount}"
                // The label is one-based, so index 1 of 5 pages gives "2/5". With a single page,
                // both buttons are left out and only the spacers and the view remain.
                if (pageCount > 1) {
                    // Previous is disabled on the first page, where the index is 0.
                    TurnPageButton(
                        enabled = currentIndex > 0,
                        nameId = R.string.zm_ax_polling_btn_prev_307501,
                        iconId = R.drawable.icon_gallery_turn_left,
                        pageTxt = label,
                        onClick = { controller.turnToPreviousPage() },
                    )
                }
                Spacer(Modifier.size(4.dp))
                // weight(1f) gives the view all the width left after the buttons and spacers, and
                // the view draws the items for the current index.
                ZmGalleryView(
                    modifier = Modifier.fillMaxHeight().weight(1f),
                    pageIndex = currentIndex,
                    streams = items,
                    onPageCountChanged = {},
                )
                Spacer(Modifier.width(4.dp))
                if (pageCount > 1) {
                    // Next is disabled on the last page: with 5 pages, index 4 fails the check 4 <
                    // 4.
                    TurnPageButton(
                        enabled = currentIndex < pageCount - 1,
                        nameId = R.string.zm_ax_polling_btn_next_307501,
                        iconId = R.drawable.icon_gallery_turn_right,
                        pageTxt = label,
                        onClick = { controller.turnToNextPage() },
                    )
                }
            }
        }
    }
}
