package us.zoom.prism.compose.widgets.divider

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Divider provides a visual separator between sections of content for Prism
 *
 * @param modifier The styling for the divider.
 * @param variation The style of the divider.
 */
@Composable
fun ZMDivider(
    modifier: Modifier = Modifier,
    variation: ZMDividerVariations = ZMDividerVariations.Default,
) {
    // Reading color needs a composition. This composable supplies one, while thickness could be
    // read anywhere.
    val thickness = variation.thickness
    val color = variation.color
    HorizontalDivider(
        modifier,
        thickness,
        color,
    )
}
