package us.zoom.uinova.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A rounded tip: the message in the given colors, followed by the caller's trailing content
 * (for example an action or a close button).
 */
@Composable
fun BaseTips(
    modifier: Modifier = Modifier,
    message: String,
    textColor: Color,
    backgroundColor: Color,
    trailing: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = message, color = textColor, fontSize = 14.sp, lineHeight = 20.sp)
        trailing()
    }
}
