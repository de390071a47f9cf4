/*
 * Draws a single dark full-width header row for a private chat, with a small avatar on the left
 * and the role in bold white text after an 8dp gap. The caller's modifier comes first, so anything
 * it sets is applied before the fill, background and padding added here.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galridex.learn.reader.R

@Composable
fun PrivateChatHeader(
    name: String = "",
    modifier: Modifier = Modifier,
    role: String = "Host"
) {
    // Background is applied before padding, so the 12dp inset falls inside the dark area rather
    // than around it.
    Row(
        modifier = modifier
            .fillMaxWidth().background(Color(0xFF18181A)).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(
            name = name,
            uid = null,
            avatarSize = 24.dp,
            avatarUrl = null
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Only the role appears as text, defaulting to "Host"; the name reaches the screen solely
        // through the avatar.
        Text(
            text = role,
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.manrope_bold))
            )
        )
    }
}
