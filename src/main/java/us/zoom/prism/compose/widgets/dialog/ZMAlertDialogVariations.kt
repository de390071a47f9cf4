/*
 * Defines the styles an alert dialog can take; each variation supplies a ZMAlertDialogColors read
 * from PrismTheme.colors.
 */
package us.zoom.prism.compose.widgets.dialog

import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme
import us.zoom.proguard.ZMAlertDialogColors

sealed class ZMAlertDialogVariations {
    /**
     * The getter is composable, so colors can only be read during composition.
     */
    @get:Composable
    abstract val colors: ZMAlertDialogColors

    object Default : ZMAlertDialogVariations() {
        override val colors: ZMAlertDialogColors
            @Composable
            get() {
                // Built anew on each read from the theme: surface for the container, onSurface for
                // the title and onSurfaceVariant for body text.
                return ZMAlertDialogColors(
                    containerColor = PrismTheme.colors.surface,
                    titleColor = PrismTheme.colors.onSurface,
                    textContentColor = PrismTheme.colors.onSurfaceVariant,
                )
            }
    }
}
