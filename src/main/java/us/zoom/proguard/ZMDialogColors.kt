package us.zoom.proguard

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colors of a Prism alert dialog: container, title and body text. */
@Immutable
data class ZMAlertDialogColors(
    val containerColor: Color,
    val titleColor: Color,
    val textContentColor: Color,
)

/** Colors of a Prism full-screen dialog: its body and its header bar. */
@Immutable
data class ZMFullScreenDialogColors(
    val containerColor: Color,
    val contentColor: Color,
    val headerContainerColor: Color,
    val headerContentColor: Color,
)
