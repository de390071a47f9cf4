/*
 * Draws the participant list page: a full-screen white box holding a bold centered title and,
 * below it, one text line per participant from the controller's participants flow. The flow is
 * collected with lifecycle awareness, so each emitted list recomposes the rows. The controller,
 * host and optional parent page are passed on to the base compose page.
 */
package us.zoom.component.businessline.meeting.feature.plist.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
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
        // The base page's composable runs before this page emits its own layout.
        super.MainPage()
        // Box stacks its children in the same space, so the title and the participant column would
        // overlap unless one is offset.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
        ) {
            Text(
                text = "Plist Page",
                modifier = Modifier.align(Alignment.TopCenter),
                color = Color.Black,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            )
            // Everyone in the meeting under the title, with their role and audio/video/hand state.
            val participants by controller.participants.collectAsStateWithLifecycle()
            // The 48dp top padding pushes the rows below the title, which is aligned to the same
            // top edge.
            Column(modifier = Modifier.align(Alignment.TopStart).padding(top = 48.dp, start = 8.dp, end = 8.dp)) {
                // Each line joins its flags in a fixed order. A host with audio off, video on and
                // hand down reads "User1 (host) [muted] [video]". Audio is marked when it is off,
                // and video when it is on.
                participants.forEach { user ->
                    Text(
                        text = user.name + (if (user.isHost) " (host)" else "") +
                            (if (user.audioOn) "" else " [muted]") + (if (user.videoOn) " [video]" else "") +
                            (if (user.handRaised) " [hand]" else ""),
                        color = Color.Black,
                    )
                }
            }
        }
    }
}
