package us.zoom.component.businessline.meeting.feature.chat.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.f
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.m
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.ChatPageController
import us.zoom.proguard.PageHost

class ZmChatPage(
    private val controller: ChatPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmChatPage"
    }

    @Composable
    override fun MainPage() {
        // The base page content is composed before this box.
        super.MainPage()
        Box(
            modifier = Modifier
                .f()
                .background(Color.e())
        ) {
            Text(
                text = "Chat Page",
                modifier = Modifier
                    .align(Alignment.i()),
                color = Color.a(),
                fontSize = 30.m,
                fontWeight = FontWeight.z(),
                textAlign = TextAlign.a(),
                lineHeight = 20.m
            )
        }
    }
}
