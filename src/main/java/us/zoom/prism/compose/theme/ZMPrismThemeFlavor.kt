/*
 * Chooses which Prism color set a theme flavor supplies.
 */
package us.zoom.prism.compose.theme

import us.zoom.prism.compose.theme.DarkColors
import us.zoom.prism.compose.theme.LightColors
import us.zoom.prism.compose.theme.PrismColors

sealed class ZMPrismThemeFlavor {

    abstract val colors: PrismColors

    object LightFlavor : ZMPrismThemeFlavor() {
        override val colors: PrismColors
            get() = LightColors.colors
    }

    object DarkFlavor : ZMPrismThemeFlavor() {
        override val colors: PrismColors
            get() = DarkColors.colors
    }

    object SystemFlavor : ZMPrismThemeFlavor() {
        /**
         * Returns a new default set on each read, because ZMPrismTheme swaps this flavor for light
         * or dark before it reads colors.
         */
        override val colors: PrismColors
            get() = PrismColors()
    }
}
