/*
 * Draws the ASL scene page as a full-width white box holding the bold black label "ASL Page",
 * centered in the box. It composes the base page's MainPage first and then adds its own content,
 * and it keeps no state of its own.
 */
package us.zoom.component.businessline.meeting.layout.phone.page.scene

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.AslPageController
import us.zoom.proguard.PageHost

class ZmASLScenePage(
    private val controller: AslPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    @Composable
    override fun MainPage() {
        // The base page's MainPage composition runs before this page adds its box, so whatever it
        // emits comes first in the same scope.
        super.MainPage()
        val modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            // The label is centered twice, by the box's contentAlignment and by its own align
            // modifier; the box fills only the width, so its height follows the text.
            Text(
                text = "ASL Page",
                modifier = Modifier.align(Alignment.Center),
                color = Color.Black,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
                )
        }
    }

    companion object {
        private const val TAG = "ZmASLScenePage"
    }
}
