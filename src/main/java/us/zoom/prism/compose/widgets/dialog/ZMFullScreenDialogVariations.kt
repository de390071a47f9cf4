/*
 * Defines the styles a full-screen dialog can take; the Default variation builds
 * ZMFullScreenDialogColors from PrismTheme.colors each time its composable getter runs.
 */
package us.zoom.prism.compose.widgets.dialog

import androidx.compose.runtime.Composable
import us.zoom.proguard.PrismTheme
import us.zoom.proguard.ZMFullScreenDialogColors

sealed class ZMFullScreenDialogVariations {
    /**
     * The getter is composable, so colors must be read during composition.
     */
    @get:Composable
    abstract val colors: ZMFullScreenDialogColors

    object Default : ZMFullScreenDialogVariations() {
        override val colors: ZMFullScreenDialogColors
            @Composable
            get() {
                // The body sits on background while the header uses surface; both draw onSurface
                // content.
                return ZMFullScreenDialogColors(
                    containerColor = PrismTheme.colors.background,
                    contentColor = PrismTheme.colors.onSurface,
                    headerContainerColor = PrismTheme.colors.surface,
                    headerContentColor = PrismTheme.colors.onSurface,
                )
            }
    }
}
