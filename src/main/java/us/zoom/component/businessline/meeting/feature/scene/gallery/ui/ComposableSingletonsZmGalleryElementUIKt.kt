package us.zoom.component.businessline.meeting.feature.scene.gallery.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import us.zoom.videomeetings.R

object ComposableSingletonsZmGalleryElementUIKt {
    // Sample row with two page-turn buttons; the first keeps the default for its leading flag.
    @JvmField
    var previewPageTurnButtons: @Composable () -> Unit = {
        Row(modifier = Modifier.background(Color.Companion.a())) {
            GalleryPageTurnButton(
                contentDescriptionRes = R.string.zm_ax_polling_btn_prev_307501,
                iconRes = R.drawable.icon_gallery_turn_left,
                pageText = "12/20",
                onClick = {}
            )
            // Arguments are positional, so they must follow the parameter order; false sets the
            // leading flag explicitly.
            GalleryPageTurnButton(
                false,
                R.string.zm_ax_polling_btn_prev_307501,
                R.drawable.icon_gallery_turn_left,
                "12/20",
                {}
            )
        }
    }

    /**
     * Returns the field as it stands, so reassigning previewPageTurnButtons changes what later
     * callers get.
     */
    fun getPreviewPageTurnButtons(): @Composable () -> Unit {
        return previewPageTurnButtons
    }
}
