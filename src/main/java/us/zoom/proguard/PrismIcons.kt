package us.zoom.proguard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Info
import androidx.compose.ui.graphics.vector.ImageVector

/** The Prism icon set the widgets draw (material icons stand for the glyphs). */
object PrismIcons {
    object Regular
}

/** The clear ("x") icon of the text field's pressed state. */
val PrismIcons.Regular.Clear: ImageVector
    get() = Icons.Filled.Cancel

/** The mark shown in a disabled text field. */
val PrismIcons.Regular.DisabledMark: ImageVector
    get() = Icons.Filled.Block

/** The mark shown in a hovered text field. */
val PrismIcons.Regular.HoveredMark: ImageVector
    get() = Icons.Filled.Info
