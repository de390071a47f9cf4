/*
 * Shows a full-screen white chat page with a bold title at the top, the message list below it and
 * an input row with a send button at the bottom. Messages are read from the controller's flow with
 * lifecycle awareness, so a new list redraws the column. Sending goes through the controller's
 * sendMessage. The unsent draft is kept only in this composable's remembered state.
 */
package us.zoom.component.businessline.meeting.feature.chat.page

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import us.zoom.videomeetings.R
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
        super.MainPage()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            Text(
                text = "Chat Page",
                modifier = Modifier
                    .align(Alignment.TopCenter),
                color = Color.Black,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
            // The meeting's messages under the title, and the box to send one at the bottom.
            val messages by controller.messages.collectAsStateWithLifecycle()
            // The 48 dp top padding puts the list below the title, which is centred at the top of
            // the same box.
            Column(modifier = Modifier.align(Alignment.TopStart).padding(top = 48.dp, start = 8.dp, end = 8.dp)) {
                // Each message becomes one line of sender name, a colon and the text, in list
                // order; an empty list draws nothing.
                messages.forEach { message ->
                    Text(text = "${message.senderName}: ${message.text}", color = Color.Black)
                }
            }
            // The draft starts empty and survives recomposition, but it is lost when the page
            // leaves composition.
            var draft by remember { mutableStateOf("") }
            Row(modifier = Modifier.align(Alignment.BottomCenter).padding(8.dp)) {
                // The weight lets the field fill the width left over after the button, and the
                // test tag lets UI tests find the input.
                TextField(value = draft, onValueChange = { draft = it }, modifier = Modifier.weight(1f).testTag("zm_chat_input"))
                // The draft is cleared only when sendMessage returns true, so a refused send keeps
                // the text in the field; an empty draft is still passed to the controller.
                TextButton(onClick = { if (controller.sendMessage(draft)) draft = "" }) {
                    Text(text = stringResource(R.string.zm_btn_send_zus))
                }
            }
        }
    }
}
