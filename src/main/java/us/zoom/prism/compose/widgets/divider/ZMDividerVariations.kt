/*
 * Pairs a thickness with a theme color for each divider style; ZMDivider reads both from the
 * variation it is given.
 */
package us.zoom.prism.compose.widgets.divider

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import us.zoom.proguard.PrismTheme

sealed class ZMDividerVariations {
    /**
     * Thickness has a plain getter, so unlike color it can be read outside composition.
     */
    abstract val thickness: Dp

    @get:Composable
    abstract val color: Color

    object Default : ZMDividerVariations() {
        override val color: Color
            @Composable
            get() {
                return PrismTheme.colors.divider
            }

        /**
         * A fixed 1.dp that does not depend on the theme.
         */
        override val thickness: Dp
            get() {
                return 1.dp
            }
    }
}
