/*
 * Supplies the Prism color set to composable content and copies its surface and onSurface into the
 * Material 3 color scheme. A SystemFlavor request is resolved during composition into the dark or
 * light flavor, based on the system setting.
 */
package us.zoom.prism.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor.DarkFlavor
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor.LightFlavor
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor.SystemFlavor
import us.zoom.prism.compose.theme.PrismColors

/**
 * Used as the default PrismColors when no ZMPrismTheme is above the reader.
 */
internal val LocalZMPrismColors = staticCompositionLocalOf { PrismColors() }

@Composable
fun ZMPrismTheme(
    flavor: ZMPrismThemeFlavor = LightFlavor,
    content: @Composable () -> Unit
) {
    val realFlavor = if (flavor == SystemFlavor) {
        if (isSystemInDarkTheme()) DarkFlavor else LightFlavor
    } else {
        flavor
    }

    CompositionLocalProvider(
        LocalZMPrismColors provides realFlavor.colors
    ) {
        // Copies the enclosing colorScheme, so all other Material color roles keep their outer
        // values.
        MaterialTheme(
            colorScheme = MaterialTheme.colorScheme.copy(
                surface = realFlavor.colors.surface,
                onSurface = realFlavor.colors.onSurface
            ),
            content = content
        )
    }
}
