/*
 * Defines the color variations a menu item can take; each one supplies MenuItemColors through a
 * composable getter, so the colors are read from PrismTheme during composition.
 */
package us.zoom.prism.compose.widgets.menu

import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.MenuItemColors
import androidx.compose.runtime.Composable

import us.zoom.proguard.PrismTheme

public sealed class ZMMenuItemVariations {
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:Composable
    @get:JvmName("getColors")
    public abstract val colors: MenuItemColors

    public object Default : ZMMenuItemVariations() {
        @Suppress("INAPPLICABLE_JVM_NAME")
        override val colors: MenuItemColors
            /**
             * The positional order is text, leading icon, trailing icon, then their disabled
             * forms, so enabled text and icons share textPrimary and disabled ones share
             * textDisabled.
             */
            @Composable
            @JvmName("getColors")
            get() = MenuDefaults.itemColors(
                PrismTheme.colors.textPrimary,
                PrismTheme.colors.textPrimary,
                PrismTheme.colors.textPrimary,
                PrismTheme.colors.textDisabled,
                PrismTheme.colors.textDisabled,
                PrismTheme.colors.textDisabled
            )
    }
}
