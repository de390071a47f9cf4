package us.zoom.proguard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import us.zoom.prism.compose.theme.DarkColors
import us.zoom.prism.compose.theme.LightColors
import us.zoom.prism.compose.theme.LocalZMPrismColors
import us.zoom.prism.compose.theme.PrismColors
import us.zoom.prism.compose.theme.PrismSemantics

/**
 * Reads the Prism colors that the nearest ZMPrismTheme provides (LocalZMPrismColors).
 */
object PrismTheme {
    val colors: PrismColors
        @Composable
        @ReadOnlyComposable
        get() = LocalZMPrismColors.current

    /** The semantic tokens that go with the provided palette (dark when the dark palette is provided). */
    val semantics: PrismSemantics
        @Composable
        @ReadOnlyComposable
        get() = if (LocalZMPrismColors.current == DarkColors.colors) DarkColors.semantics else LightColors.semantics
}
