package us.zoom.prism.compose.widgets.radiobutton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor
import us.zoom.proguard.PrismTheme

/**
 * Example code to use ZMRadioButton
 * ```
 * val state = remember {
 *     mutableStateOf(false)
 * }
 * ZMRadioButton(
 *     modifier = Modifier,
 *     enabled = true,
 *     variation = ZMRadioButtonVariations.Default,
 *     selected = state.value,
 *     onClick = { state.value = !state.value }
 * )
 * ```
 *
 * @param modifier Modifier
 * @param enabled true means the radio button can be selected, false means the radio button is disabled
 * @param variation different predefined UI design
 * @param selected radio button is selected or not
 * @param onClick callback when user clicks the radio button
 */
@Composable
fun ZMRadioButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    variation: ZMRadioButtonVariations = ZMRadioButtonVariations.Default,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Selection is not held here: the button shows `selected` as given, so onClick must change the
    // caller's state or a click has no visible effect. The colors are read from the variation
    // during composition.
    RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = variation.colors
    )
}

@Preview(locale = "en", showBackground = true, showSystemUi = false)
@Composable
fun PreviewRadioButton() {
    // The variation colors come from PrismTheme, so the preview needs a ZMPrismTheme around it to
    // supply them.
    ZMPrismTheme(flavor = ZMPrismThemeFlavor.SystemFlavor) {
        // Painting bgPrimary behind the buttons shows the foreground colors against the theme's
        // own background rather than the preview's.
        Column(modifier = Modifier.background(PrismTheme.colors.bgPrimary)) {
            Row {
                ZMRadioButton(
                    modifier = Modifier,
                    enabled = true,
                    variation = ZMRadioButtonVariations.Default,
                    selected = true,
                    onClick = { }
                )
                Spacer(modifier = Modifier.width(10.dp))
                ZMRadioButton(
                    modifier = Modifier,
                    enabled = true,
                    variation = ZMRadioButtonVariations.Default,
                    selected = false,
                    onClick = { }
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Disabled row: both states use fgDisabled, so only the inner dot tells selected from
            // unselected.
            Row {
                ZMRadioButton(
                    modifier = Modifier,
                    enabled = false,
                    variation = ZMRadioButtonVariations.Default,
                    selected = true,
                    onClick = { }
                )
                Spacer(modifier = Modifier.width(10.dp))
                ZMRadioButton(
                    modifier = Modifier,
                    enabled = false,
                    variation = ZMRadioButtonVariations.Default,
                    selected = false,
                    onClick = { }
                )
            }

        }
    }
}
