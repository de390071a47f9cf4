/*
 * Wraps a fixed "Submit" button in a composable lambda so it can be passed as content. The button
 * has a fully opaque 0xFF793AC9 fill, 8 dp corners and an empty click handler.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object SubmitButtonComposables {
    /**
     * The lambda is the only way in, because `SubmitButtonContent` is private.
     */
    val submitButtonComposable: @Composable () -> Unit = { SubmitButtonContent() }
    
    @Composable
    private fun SubmitButtonContent() {
        SubmitButton(
            modifier = Modifier,
            text = "Submit",
            containerColor = Color(0xFF793AC9),
            cornerRadius = 8.dp,
            onClick = {}
        )
    }
}
