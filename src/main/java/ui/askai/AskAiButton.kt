/*
 * Draws a pill-shaped, clickable button with a small round avatar beside a bold text label,
 * outlined by a multicolour gradient border. The avatar is loaded from a URL with Coil when one is
 * given, and a bundled drawable is used otherwise. The whole pill, not only the label, forwards
 * taps to onClick.
 */
package ui.askai

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.galridex.learn.reader.R

/**
 * avatarUrl and onClick have no defaults, so callers must pass them, while label falls back to a
 * fixed English prompt.
 */
@Composable
fun AskAiButton(
    modifier: Modifier = Modifier,
    avatarUrl: String?,
    label: String = "Ask me anything",
    onClick: () -> Unit,
) {
    // Modifier order matters here. The outer bottom padding sits outside the clip and click area.
    // Clip runs before background, so the white fill is rounded. The inner padding comes after
    // clickable, so the touch target includes it. RoundedCornerShape(50) is a percentage, giving
    // fully round ends at any height.
    Box(
        modifier = modifier
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 16.dp)
            .clip(RoundedCornerShape(50))
            .background(Color.White)
            .border(
                width = 1.dp,
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFF77D5E3),
                        Color(0xFFA6D467),
                        Color(0xFFF6BC2F),
                        Color(0xFFFFACE5),
                        Color(0xFF5868F6)
                    )
                ),
                shape = RoundedCornerShape(50)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center
    ){
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Without an avatar URL the bundled avatar drawable is shown
            if (avatarUrl == null){
                Image(
                    painter = painterResource(id = R.drawable.avatar),
                    contentDescription = "User Avatar",
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }else{
                // The remote image has no content description, unlike the bundled fallback, and is
                // clipped to the same 24 dp circle.
                AsyncImage(
                    model = avatarUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                )
            }
            // The label is forced to black on the white pill regardless of the theme's text
            // colour, with only the typography size and family taken from labelMedium.
            Text(label, style = MaterialTheme.typography.labelMedium.copy(
                color = Color.Black,
                fontWeight= FontWeight.ExtraBold
            ))
        }
    }
}
