package us.zoom.component.businessline.meeting.layout.phone.page.scene

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.GalleryPageController
import us.zoom.proguard.PageHost

/**
 * parentPage may be null, and all three arguments are passed unchanged to ZmAbsComposePage.
 */
class ZmGalleryScenePage(
    private val controller: GalleryPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    @Composable
    override fun MainPage() {
        // The base page's content is composed first, so the Box below is emitted after it.
        super.MainPage()
        // Fills the whole page with black, behind the white label.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = Color.Black
                )
        ) {
            // Alignment.Center positions the label inside the Box, while TextAlign.Start only
            // aligns lines within the label's own width.
            Text(
                text = "Gallery Page",
                modifier = Modifier
                    .align(Alignment.Center),
                color = Color.White,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                lineHeight = 20.sp,
            )
        }
    }

    companion object {
        private const val TAG = "ZmGalleryScenePage"
    }


}
