/*
 * Renders a preview of eight switches in four rows, each row putting an unchecked switch on the
 * left and a checked one on the right. The rows cover the combinations of icon hidden or shown and
 * enabled or disabled. The content is a composable lambda held in an object, so it is created once
 * and can be called from inside a theme wrapper.
 */
package us.zoom.prism.compose.widgets.switches

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import us.zoom.proguard.PrismTheme

internal object ComposableSingletonsZMPrismSwitchKt {

    /**
     * The callbacks are empty and the checked values are constants, so tapping a switch in the
     * preview never changes its state.
     */
    val previewContent: @Composable() () -> Unit = {
        Column(
            modifier = Modifier.background(PrismTheme.colors.background)
        ) {
            Row(modifier = Modifier) {
                zmSwitch(
                    checked = false,
                    onCheckedChange = {},
                    showIcon = false,
                )
                // A 30dp horizontal gap separates the off and on switches in each row.
                Spacer(modifier = Modifier.width(30.dp))
                zmSwitch(
                    checked = true,
                    onCheckedChange = {},
                    showIcon = false,
                )
            }
            // A 30dp vertical gap separates consecutive rows.
            Spacer(modifier = Modifier.height(30.dp))
            // This row shows the same off/on pair as the first, but disabled.
            Row(modifier = Modifier) {
                zmSwitch(
                    checked = false,
                    onCheckedChange = {},
                    showIcon = false,
                    enabled = false
                )
                Spacer(modifier = Modifier.width(30.dp))
                zmSwitch(
                    checked = true,
                    onCheckedChange = {},
                    showIcon = false,
                    enabled = false
                )
            }
            Spacer(modifier = Modifier.height(30.dp))
            // With icons on, the thumb shows the close icon when unchecked and the check icon when
            // checked.
            Row(modifier = Modifier) {
                zmSwitch(
                    checked = false,
                    onCheckedChange = {},
                    showIcon = true,
                )
                Spacer(modifier = Modifier.width(30.dp))
                zmSwitch(
                    checked = true,
                    onCheckedChange = {},
                    showIcon = true,
                )
            }
            Spacer(modifier = Modifier.height(30.dp))
            // This row shows disabled switches with icons, the last of the four combinations.
            Row(modifier = Modifier) {
                zmSwitch(
                    checked = false,
                    onCheckedChange = {},
                    showIcon = true,
                    enabled = false
                )
                Spacer(modifier = Modifier.width(30.dp))
                zmSwitch(
                    checked = true,
                    onCheckedChange = {},
                    showIcon = true,
                    enabled = false
                )
            }
        }
    }
}
