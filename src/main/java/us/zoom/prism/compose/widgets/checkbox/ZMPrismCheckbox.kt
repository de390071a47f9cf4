/*
 * Wraps the Material 3 tri-state checkbox so it takes its colors from a CheckboxVariations value,
 * and previews every state. The caller owns the state: ZMCheckbox only draws the ToggleableState
 * passed in and reports taps through onClick. For the box to toggle, the caller must change that
 * state and recompose. The preview renders a row of enabled boxes and a row of disabled boxes
 * under the theme.
 */
package us.zoom.prism.compose.widgets.checkbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor
import us.zoom.proguard.PrismTheme

/**
 * The checkbox keeps no state of its own: state and onClick are required, while enabled defaults
 * to true and variation to Default. A disabled box does not call onClick when tapped.
 */
@Composable
fun ZMCheckbox(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    variation: CheckboxVariations = CheckboxVariations.Default,
    state: ToggleableState,
    onClick: () -> Unit,
) {

    // variation.colors is read during this composition, so theme changes reach the box when it
    // recomposes.
    TriStateCheckbox(
        state = state,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = variation.colors
    )

}


@Preview(locale = "en", showBackground = true, showSystemUi = false)
@Composable
fun PreviewCheckbox() {
    // The SystemFlavor theme wraps the preview so PrismTheme.semantics resolves for both the
    // background and the checkbox colors.
    ZMPrismTheme(flavor = ZMPrismThemeFlavor.SystemFlavor) {
        // The Column stacks the enabled row above the disabled row on the theme's default
        // background.
        Column(
            modifier = Modifier.background(PrismTheme.semantics.backgroundDefault),
        ) {
            // Enabled checkboxes in every state
            Row {
                // The preview callbacks are empty lambdas, so tapping these boxes never changes
                // the state they show.
                ZMCheckbox(
                    modifier = Modifier,
                    variation = CheckboxVariations.Default,
                    state = ToggleableState.Off
                ) {
                }
                Spacer(modifier = Modifier.width(10.dp))
                ZMCheckbox(
                    modifier = Modifier,
                    variation = CheckboxVariations.Default,
                    state = ToggleableState.On
                ) {
                }
                Spacer(modifier = Modifier.width(10.dp))
                ZMCheckbox(
                    modifier = Modifier,
                    variation = CheckboxVariations.Default,
                    state = ToggleableState.Indeterminate
                ) {
                }
            }
            // Vertical gap between the enabled and disabled rows.
            Spacer(modifier = Modifier.height(10.dp))
            // Disabled checkboxes in every state
            Row {
                // With enabled = false, each of the three states is drawn in the toggleDisable
                // color.
                ZMCheckbox(
                    modifier = Modifier,
                    enabled = false,
                    variation = CheckboxVariations.Default,
                    state = ToggleableState.Off
                ) {
                }
                Spacer(modifier = Modifier.width(10.dp))
                ZMCheckbox(
                    modifier = Modifier,
                    enabled = false,
                    variation = CheckboxVariations.Default,
                    state = ToggleableState.On
                ) {
                }
                Spacer(modifier = Modifier.width(10.dp))
                ZMCheckbox(
                    modifier = Modifier,
                    enabled = false,
                    variation = CheckboxVariations.Default,
                    state = ToggleableState.Indeterminate
                ) {
                }
            }
        }
    }
}
