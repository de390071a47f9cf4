/*
 * Supplies the Material 3 switch colors for each switch style, reading them from the PrismTheme
 * palette during composition. The sealed ZMSwitchVariations declares a single composable colors
 * property, and its one subtype, Default, fills it by passing theme colors into
 * SwitchDefaults.colors. Callers pick a variation and read its colors from inside a composable.
 */
package us.zoom.prism.compose.widgets.switches

import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme

public sealed class ZMSwitchVariations {
    /**
     * The getter is marked Composable so implementations can read composition-local theme values,
     * which also means it can only be read from within composition.
     */
    @get:Composable
    public abstract val colors: SwitchColors

    public object Default : ZMSwitchVariations() {
        /**
         * The colors are rebuilt on every read instead of being stored, so they follow the current
         * theme. Several slots share a color: the checked border matches the checked track, and
         * the unchecked thumb color also serves as the checked icon and the unchecked border.
         */
        override val colors: SwitchColors
            @Composable
            get() = SwitchDefaults.colors(
                checkedThumbColor = PrismTheme.colors.checkedThumbColor,
                checkedTrackColor = PrismTheme.colors.checkedTrackColor,
                checkedBorderColor = PrismTheme.colors.checkedTrackColor,
                checkedIconColor = PrismTheme.colors.uncheckedThumbColor,
                uncheckedThumbColor = PrismTheme.colors.uncheckedThumbColor,
                uncheckedTrackColor = PrismTheme.colors.fillColor,
                uncheckedBorderColor = PrismTheme.colors.uncheckedThumbColor,
                uncheckedIconColor = PrismTheme.colors.fillColor,
                disabledCheckedThumbColor = PrismTheme.colors.disabledFillColor,
                disabledCheckedTrackColor = PrismTheme.colors.disabledContentColor,
                disabledCheckedBorderColor = PrismTheme.colors.disabledContentColor,
                disabledCheckedIconColor = PrismTheme.colors.disabledContentColor,
                disabledUncheckedThumbColor = PrismTheme.colors.disabledContentColor,
                disabledUncheckedTrackColor = PrismTheme.colors.disabledFillColor,
                disabledUncheckedBorderColor = PrismTheme.colors.disabledContentColor,
                disabledUncheckedIconColor = PrismTheme.colors.disabledFillColor
            )
    }
}
