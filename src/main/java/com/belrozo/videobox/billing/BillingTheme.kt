/*
 * Wraps the billing screens' Compose content in a Material 3 theme with the shared blue as
 * primary. In dark mode the background and surface are near-black; otherwise they are white.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val BillingBlue = Color(0xFF0E71EB)

/** Material 3 theme of the subscription and sign-in screens: light or dark as the system is. */
@Composable
fun BillingTheme(content: @Composable () -> Unit) {
    // Read on every recomposition, so switching the system's dark mode restyles open screens.
    val colors = if (isSystemInDarkTheme()) {
        darkColorScheme(primary = BillingBlue, background = Color(0xFF1A1A1A), surface = Color(0xFF1A1A1A))
    } else {
        lightColorScheme(primary = BillingBlue, background = Color.White, surface = Color.White)
    }
    MaterialTheme(colorScheme = colors, content = content)
}
