/*
 * Holds one composable lambda, run with a BoxScope receiver, that centers a large
 * destructive-primary button with fixed text and a click handler that does nothing.
 */
package us.zoom.prism.compose.widgets.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import us.zoom.prism.compose.widgets.button.ZMBasicButtonSize
import us.zoom.prism.compose.widgets.button.ZMBasicButtonVariations
import us.zoom.prism.compose.widgets.button.ZmBasicButton

/**
 * As an object property, the lambda is built once and shared by every caller; Modifier.align needs
 * the BoxScope receiver.
 */
internal object ComposableSingletons {
    // Sample content placed inside a ZMFullScreenDialog.
    val fullScreenDialogContent: @Composable BoxScope.() -> Unit = {
        ZmBasicButton(
            modifier = Modifier.align(Alignment.Center),
            size = ZMBasicButtonSize.Large,
            variation = ZMBasicButtonVariations.DestructivePrimary,
            text = "Dialog Content",
            onClick = {},
        )
    }
}
