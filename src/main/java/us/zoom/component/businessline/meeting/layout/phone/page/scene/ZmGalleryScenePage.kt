/*
 * Shows a gallery scene on a phone layout as a full-screen black Box with a white title, with a
 * child ZmGalleryPage drawn inside it. The child is built once in init and stored in the inherited
 * pages map under ROUTE. MainPage then looks it up by that same key.
 */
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

import us.zoom.component.businessline.meeting.feature.scene.gallery.page.ZmGalleryPage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.AppConfigProvider
import us.zoom.proguard.GalleryPageController
import us.zoom.proguard.PageHost

class ZmGalleryScenePage(
    private val controller: GalleryPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    // The scene holds the gallery of participants, as the primary scene holds the speaker.
    init {
        // The child takes its controller from AppConfigProvider rather than the controller given
        // to this page. It shares the host and has this page as parent.
        pages = mapOf(ROUTE to ZmGalleryPage(AppConfigProvider.getSceneComponents().getGalleryScene().getGalleryController(), host, this))
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = Color.Black
                )
        ) {
            // Alignment.TopCenter puts the label above the tiles, while TextAlign.Start only
            // aligns lines within the label's own width.
            Text(
                text = "Gallery Page",
                modifier = Modifier
                    .align(Alignment.TopCenter),
                color = Color.White,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                lineHeight = 20.sp,
            )
            // Box stacks its children in order, so the child page draws over the label where they
            // overlap. If pages is null or lacks ROUTE, only the label shows.
            pages?.get(ROUTE)?.MainPage()
        }
    }

    companion object {
        private const val TAG = "ZmGalleryScenePage"
        /**
         * This one key both stores and looks up the child page.
         */
        private const val ROUTE = "gallery_subscene_gallery"
    }


}
