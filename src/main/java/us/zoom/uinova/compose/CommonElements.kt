/*
 * Shows a blocking wait overlay: a full-size box tinted with the theme's Blur200 color, holding a
 * centered rounded card with an indeterminate spinner above the message text. The colors come from
 * LocalZMPrismColors, so the panel must run inside a theme that provides them. The preview below
 * does this.
 */
package us.zoom.uinova.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import us.zoom.prism.compose.theme.LocalZMPrismColors
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor

/**
 * 全屏等待面板
 *
 * @param message 等待消息
 */
@Composable
fun FullScreenWaitingPanel(
    message: String
) {
    // The Box fills whatever space the caller gives it, and align inside its scope keeps the card
    // in the middle.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = LocalZMPrismColors.current.Blur200)
    ) {
        // Order in this chain matters: background comes before padding, so the rounded BG100 fill
        // spans the 20dp inset. Swapping them would shrink the fill to the content's bounds.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .background(
                    color = LocalZMPrismColors.current.BG100,
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(20.dp)
                .semantics(mergeDescendants = true) {
                    // Merging descendants turns the whole card into one accessibility node
                    // labelled with the message.
                    contentDescription = message
                }
                .align(Alignment.Center)
        ) {
            // The indicator gets no progress value, so it spins indefinitely until the caller
            // removes the panel.
            CircularProgressIndicator(
                color = LocalZMPrismColors.current.N1,
                strokeWidth = 3.dp,
                modifier = Modifier.size(35.dp)
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The column already announces the message, so the text itself stays silent.
            Text(
                text = message,
                modifier = Modifier.clearAndSetSemantics {
                    contentDescription = ""
                },
                color = LocalZMPrismColors.current.N1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        }
    }
}

/**
 * Previews the panel in English with a background and no system UI.
 */
@Preview(name = "PreviewFullScreenWaitingPanel", showBackground = true, showSystemUi = false, locale = "en")
@Composable
fun PreviewFullScreenWaitingPanel() {
    // Wraps the panel in the theme so LocalZMPrismColors resolves.
    ZMPrismTheme(
        flavor = ZMPrismThemeFlavor.SystemFlavor
    ) {
        FullScreenWaitingPanel("Waiting...")
    }
}
