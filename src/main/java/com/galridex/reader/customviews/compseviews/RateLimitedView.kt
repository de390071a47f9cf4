/*
 * Renders a full-width bold notice in white text at 70% opacity on a translucent tinted band. The
 * text defaults to a rate-limit message.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun RateLimitedView(text: String = "You're messaging too fast. Please wait.") {
    // background comes before padding, so the band also covers the 16dp inset around the text. The
    // colour's alpha byte 0x66 (102/255, about 40%) lets content behind show through.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color(0x6696141B))
            .padding(16.dp),
        color = Color.White.copy(alpha = 0.7f),
        style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold)
    )
}
