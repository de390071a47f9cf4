/*
 * Shows a full-width gray banner with white text, which falls back to a chat-disabled message when
 * no text is passed.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun BlockedUserView(text: String = "Chat is disabled for you.") {
    // Background comes before padding, so the gray also fills the 16dp padding around the text.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Gray)
            .padding(16.dp),
        color = Color.White
    )
}
