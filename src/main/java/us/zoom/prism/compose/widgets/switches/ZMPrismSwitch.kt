package us.zoom.prism.compose.widgets.switches

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor
import us.zoom.proguard.CheckedIconPainter
import us.zoom.proguard.CloseIconResolver
import us.zoom.proguard.SheetIcons

/**
 * A customizable switch component that allows toggling between states.
 *
 * This composable function provides a switch UI element with options for
 * checked state, callback on state change, optional icon display, enabled
 * state, and custom size. It can be used in various contexts where a toggle
 * action is needed. The switch also supports customizable visual variations
 * through the [ZMSwitchVariations] class.
 *
 * @param checked Whether the switch is currently on or off (checked).
 * @param onCheckedChange The callback to be called when the switch state changes.
 * @param showIcon Whether to display an icon inside the switch thumb. If true,
 *                 one icon is shown for checked and another for unchecked.
 * @param enabled Whether the switch is enabled or disabled (default is true).
 * @param variations Defines the [ZMSwitchVariations] that supplies the colors
 *                   of the switch.
 * @param customSize Optionally passes a custom size (DpSize) to override the default
 *                   dimensions of the switch. The default size is 52dp x 32dp.
 */
@Composable
fun zmSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    showIcon: Boolean = false,
    enabled: Boolean = true,
    variations: ZMSwitchVariations = ZMSwitchVariations.Default,
    customSize: DpSize? = null,
) {
    // A null onCheckedChange makes the Material3 Switch non-interactive. With no customSize it is
    // 52dp x 32dp, and a given customSize replaces both dimensions.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = Modifier.size(customSize ?: DpSize(52.dp, 32.dp)),
        thumbContent = if (showIcon) {
            {
                // The icon follows the checked argument, so it only flips when the caller passes a
                // new checked value from onCheckedChange.
                Icon(
                    if (checked) {
                        CheckedIconPainter.resolve(SheetIcons.Default)
                    } else {
                        CloseIconResolver.resolve(SheetIcons.Default)
                    },
                    contentDescription = "",
                )
            }
        } else {
            // Null thumbContent leaves the thumb without an icon.
            null
        },
        enabled = enabled,
        colors = variations.colors
    )
}

@Preview(
    locale = "en",
    showBackground = true,
    showSystemUi = false,
)
@Composable
fun previewSwitch() {
    // SystemFlavor picks the theme flavor for the preview content.
    ZMPrismTheme(
        flavor = ZMPrismThemeFlavor.SystemFlavor
    ) {
        ComposableSingletonsZMPrismSwitchKt.previewContent()
    }
}
