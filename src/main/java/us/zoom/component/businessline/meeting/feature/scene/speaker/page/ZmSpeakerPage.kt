/*
 * Lays out a meeting speaker screen as a column: an optional strip of video tiles with
 * previous/next page buttons on top, and a speaker view filling the remaining space below. State
 * comes from the controller's flows, collected with lifecycle awareness. The page buttons call
 * back into the controller to change the page, which then emits a new current index.
 */
package us.zoom.component.businessline.meeting.feature.scene.speaker.page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.component.businessline.meeting.feature.scene.speaker.ui.TurnPageButton
import us.zoom.component.businessline.meeting.feature.scene.speaker.ui.ZmStripeView
import us.zoom.component.businessline.meeting.feature.scene.speaker.ui.ZmSpeakerView
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.GalleryItem
import us.zoom.proguard.SpeakerController
import us.zoom.proguard.PageHost
import us.zoom.videomeetings.R

class ZmSpeakerPage(
    private val controller: SpeakerController,
    private val host: PageHost,
    private val parent: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parent) {

    companion object {
        private const val TAG = "ZmSpeakerPage"

        /**
         * Measured in pixels, not dp: it is converted through the current density, so on a density
         * of 2.0 the strip is 120.dp tall.
         */
        private const val STRIPE_HEIGHT = 240
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        // The speaker view below is drawn only while this value is non-null.
        val galleryItem by controller.pages.collectAsStateWithLifecycle()
        val streams by controller.streams.collectAsStateWithLifecycle()

        Column(modifier = Modifier.fillMaxSize()) {
            //顶部视频区域
            if (streams.size > 0) {
                // With no streams the strip is left out, so the speaker view gets the whole column
                // height.
                StripeVideo(streams)
            }

            // The strip is measured first, so fillMaxSize here only covers the height the strip
            // leaves over.
            galleryItem?.let { item ->
                ZmSpeakerView(
                    modifier = Modifier.fillMaxSize(),
                    id = item
                )
            }
        }

    }

    @Composable
    private fun StripeVideo(streams: List<GalleryItem>) {

        // These two values decide which arrow is enabled. With pageCount 3, index 0 disables the
        // left arrow and index 2 disables the right one. A pageCount of 0 or 1 disables both.
        val currentIndex by controller.currentIndex.collectAsStateWithLifecycle()
        val pageCount by controller.pageCount.collectAsStateWithLifecycle()

        val height = with(LocalDensity.current) { STRIPE_HEIGHT.toDp() }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .padding(horizontal = 100.dp),
            horizontalArrangement = Arrangement.Absolute.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            //左箭头
            TurnPageButton(
                enabled = currentIndex > 0,
                nameId = R.string.zm_ax_polling_btn_prev_307501,
                iconId = R.drawable.icon_gallery_turn_left
            ){
                controller.prev()
            }

            Spacer(Modifier.width(4.dp))

            // The weight gives the strip whatever width is left after both buttons, the two 4.dp
            // spacers and 100.dp of padding on each side.
            ZmStripeView(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                pageIndex = currentIndex,
                streams = streams,
            ) {
            }

            Spacer(Modifier.width(4.dp))

            //右箭头
            TurnPageButton(
                enabled = currentIndex < pageCount - 1,
                nameId = R.string.zm_ax_polling_btn_next_307501,
                iconId = R.drawable.icon_gallery_turn_right
            ){
                controller.next()
            }
        }
    }
}
