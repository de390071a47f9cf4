package us.zoom.component.businessline.meeting.feature.plist.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.f
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.PageHost
import us.zoom.proguard.PlistPageController

/**
 * Page for the plist feature, currently showing only a fixed "Plist Page" title centred in a box.
 */
class ZmPlistPage(
    private val controller: PlistPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmPlistPage"
    }

    @Composable
    @UiComposable
    override fun MainPage() {
        // The base page's content is composed first, so this page's box is added after it.
        super.MainPage()
        Box(
            modifier = Modifier
                .f()
                .background(Color.y()),
        ) {
            Text(
                text = "Plist Page",
                modifier = Modifier.align(Alignment.i()),
                color = Color.a(),
                fontSize = 30.sp,
                fontWeight = FontWeight.z(),
                textAlign = TextAlign.a(),
                lineHeight = 20.sp,
            )
        }
    }
}
