/*
 * Gives tab rows their divider, indicator and content colors, each looked up from PrismTheme when
 * read inside composition. The sealed ZMTabsVariations declares the four composable colors.
 * Default maps them onto theme entries, with selected tabs using the primary text color and
 * unselected tabs the secondary one.
 */
package us.zoom.prism.compose.widgets.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

public sealed class ZMTabsVariations {
    @get:Composable
    public abstract val dividerColor: Color

    @get:Composable
    public abstract val indicatorColor: Color

    @get:Composable
    public abstract val selectedContentColor: Color

    @get:Composable
    public abstract val unselectedContentColor: Color

    public object Default : ZMTabsVariations() {
        override val dividerColor: Color
            @Composable
            get() = PrismTheme.colors.dividerColor
        override val indicatorColor: Color
            @Composable
            get() = PrismTheme.colors.tabIndicatorColor
        override val selectedContentColor: Color
            @Composable
            get() = PrismTheme.colors.primaryTextColor
        override val unselectedContentColor: Color
            @Composable
            get() = PrismTheme.colors.secondaryTextColor
    }
}
