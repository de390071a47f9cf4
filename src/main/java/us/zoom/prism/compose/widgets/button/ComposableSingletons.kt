/*
 * Builds three preview panels of the design-system buttons: one for text buttons, one for
 * icon-only buttons and one for buttons with both an icon and a label. Each panel is a Column
 * filled with the background color from PrismTheme, holding rows of buttons. Buttons within a row
 * are separated by 10 dp horizontal spacers, and rows are separated by 10 dp vertical spacers.
 * Every button gets a no-op click handler and fixed arguments, and the functions share no state,
 * so each can be composed on its own or in any order.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Star
import us.zoom.proguard.PrismTheme

/**
 * Lays out five groups of text buttons: a Large row of Primary, Secondary and Tertiary, a Large
 * row of the three destructive variations, a row of Primary buttons at Large, Medium and Small,
 * the same size row disabled, and one full-width Large Primary button. To find which argument
 * changes a button's look, compare rows that differ in a single argument.
 */
@Composable
fun TextButtonsContent() {
    // The background sits on the Column alone, so it covers only the area the Column measures to.
    // The full-width button at the end makes that area as wide as the parent allows.
    Column(
        modifier = Modifier
            .background(PrismTheme.colors.background)
    ) {
        // All labels come from this one value, so changing it relabels every button here. A longer
        // string widens each button and therefore each row.
        val sampleText = "Label"

        // Row uses the default Top alignment here. This is harmless while every button in the row
        // is Large and the same height.
        Row {
            ZmBasicButton(
                modifier = Modifier,
                size = ZMBasicButtonSize.Large,
                variation = ZMBasicButtonVariations.Primary,
                text = sampleText,
                onClick = {}
            )
            // A spacer goes between neighbours only, never after the last button. Adding a button
            // to a row therefore means adding one spacer before it.
            Spacer(modifier = Modifier.width(10.dp))

            ZmBasicButton(
                modifier = Modifier,
                size = ZMBasicButtonSize.Large,
                variation = ZMBasicButtonVariations.Secondary,
                text = sampleText,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmBasicButton(
                modifier = Modifier,
                size = ZMBasicButtonSize.Large,
                variation = ZMBasicButtonVariations.Tertiary,
                text = sampleText,
                onClick = {}
            )
        }
        // This vertical gap keeps adjacent rows from touching, because the Column itself adds no
        // spacing between its children.
        Spacer(modifier = Modifier.height(10.dp))

        Row {
            ZmBasicButton(
                modifier = Modifier,
                size = ZMBasicButtonSize.Large,
                variation = ZMBasicButtonVariations.DestructivePrimary,
                text = sampleText,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmBasicButton(
                modifier = Modifier,
                size = ZMBasicButtonSize.Large,
                variation = ZMBasicButtonVariations.DestructiveSecondary,
                text = sampleText,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmBasicButton(
                modifier = Modifier,
                size = ZMBasicButtonSize.Large,
                variation = ZMBasicButtonVariations.DestructiveTertiary,
                text = sampleText,
                onClick = {}
            )
        }
        Spacer(modifier = Modifier.height(10.dp))

        // This row is the only way to see the three sizes side by side. With the Row's default Top
        // alignment, the Large, Medium and Small buttons share a top edge instead of being
        // centred, unlike the icon rows below.
        Row {
            ZmBasicButton(
                modifier = Modifier,
                size = ZMBasicButtonSize.Large,
                variation = ZMBasicButtonVariations.Primary,
                text = sampleText,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmBasicButton(
                modifier = Modifier,
                size = ZMBasicButtonSize.Medium,
                variation = ZMBasicButtonVariations.Primary,
                text = sampleText,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmBasicButton(
                modifier = Modifier,
                size = ZMBasicButtonSize.Small,
                variation = ZMBasicButtonVariations.Primary,
                text = sampleText,
                onClick = {}
            )
        }
        Spacer(modifier = Modifier.height(10.dp))

        // This row repeats the size row with enabled = false, so each disabled button can be
        // compared with the enabled one directly above it. The other rows omit enabled and take
        // whatever default ZmBasicButton declares.
        Row {
            ZmBasicButton(
                modifier = Modifier,
                enabled = false,
                size = ZMBasicButtonSize.Large,
                variation = ZMBasicButtonVariations.Primary,
                text = sampleText,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmBasicButton(
                modifier = Modifier,
                enabled = false,
                size = ZMBasicButtonSize.Medium,
                variation = ZMBasicButtonVariations.Primary,
                text = sampleText,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmBasicButton(
                modifier = Modifier,
                enabled = false,
                size = ZMBasicButtonSize.Small,
                variation = ZMBasicButtonVariations.Primary,
                text = sampleText,
                onClick = {}
            )
        }
        Spacer(modifier = Modifier.height(10.dp))

        // fillMaxWidth stretches this button to the Column's maximum width constraint, which in
        // turn widens the Column and its background to that width.
        ZmBasicButton(
            modifier = Modifier.fillMaxWidth(),
            size = ZMBasicButtonSize.Large,
            variation = ZMBasicButtonVariations.Primary,
            text = sampleText,
            onClick = {}
        )
    }
}

/**
 * Lays out four rows of icon-only buttons, each at Large, Medium and Small and all showing the Add
 * icon. The rows are Filled enabled, Filled disabled, Icon enabled and Icon disabled. Icon buttons
 * take IconButtonSize and IconButtonVariations rather than the text-button enums, and no label is
 * passed.
 */
@Composable
fun IconButtonsContent() {
    Column(
        modifier = Modifier
            .background(PrismTheme.colors.background)
    ) {

        // CenterVertically lines up the three sizes on their centres. With the default Top
        // alignment, the smaller buttons would sit against the row's top edge.
        Row(verticalAlignment = Alignment.CenterVertically) {
            ZmIconButton(
                modifier = Modifier,
                size = IconButtonSize.IconButtonSizeLarge,
                variation = IconButtonVariations.IconButtonFilled,
                icon = Icons.Filled.Add,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmIconButton(
                modifier = Modifier,
                size = IconButtonSize.IconButtonSizeMedium,
                variation = IconButtonVariations.IconButtonFilled,
                icon = Icons.Filled.Add,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmIconButton(
                modifier = Modifier,
                size = IconButtonSize.IconButtonSizeSmall,
                variation = IconButtonVariations.IconButtonFilled,
                icon = Icons.Filled.Add,
                onClick = {}
            )
        }
        // The row below differs from the one above only in enabled = false, so the enabled and
        // disabled states line up column by column.
        Spacer(modifier = Modifier.height(10.dp))

        Row(verticalAlignment = Alignment.CenterVertically) {
            ZmIconButton(
                modifier = Modifier,
                enabled = false,
                size = IconButtonSize.IconButtonSizeLarge,
                variation = IconButtonVariations.IconButtonFilled,
                icon = Icons.Filled.Add,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmIconButton(
                modifier = Modifier,
                enabled = false,
                size = IconButtonSize.IconButtonSizeMedium,
                variation = IconButtonVariations.IconButtonFilled,
                icon = Icons.Filled.Add,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmIconButton(
                modifier = Modifier,
                enabled = false,
                size = IconButtonSize.IconButtonSizeSmall,
                variation = IconButtonVariations.IconButtonFilled,
                icon = Icons.Filled.Add,
                onClick = {}
            )
        }
        // From here the variation switches from IconButtonFilled to IconButtonIcon, again as an
        // enabled row followed by a disabled one.
        Spacer(modifier = Modifier.height(10.dp))

        Row(verticalAlignment = Alignment.CenterVertically) {
            ZmIconButton(
                modifier = Modifier,
                size = IconButtonSize.IconButtonSizeLarge,
                variation = IconButtonVariations.IconButtonIcon,
                icon = Icons.Filled.Add,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmIconButton(
                modifier = Modifier,
                size = IconButtonSize.IconButtonSizeMedium,
                variation = IconButtonVariations.IconButtonIcon,
                icon = Icons.Filled.Add,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmIconButton(
                modifier = Modifier,
                size = IconButtonSize.IconButtonSizeSmall,
                variation = IconButtonVariations.IconButtonIcon,
                icon = Icons.Filled.Add,
                onClick = {}
            )
        }
        Spacer(modifier = Modifier.height(10.dp))

        // The last row has no spacer after it, so the Column ends flush with the bottom of the
        // disabled IconButtonIcon buttons.
        Row(verticalAlignment = Alignment.CenterVertically) {
            ZmIconButton(
                modifier = Modifier,
                enabled = false,
                size = IconButtonSize.IconButtonSizeLarge,
                variation = IconButtonVariations.IconButtonIcon,
                icon = Icons.Filled.Add,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmIconButton(
                modifier = Modifier,
                enabled = false,
                size = IconButtonSize.IconButtonSizeMedium,
                variation = IconButtonVariations.IconButtonIcon,
                icon = Icons.Filled.Add,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmIconButton(
                modifier = Modifier,
                enabled = false,
                size = IconButtonSize.IconButtonSizeSmall,
                variation = IconButtonVariations.IconButtonIcon,
                icon = Icons.Filled.Add,
                onClick = {}
            )
        }
    }
}

/**
 * Lays out two rows of buttons that carry both a star icon and the shared label. ZmIconTextButton
 * takes the same ZMBasicButtonSize and ZMBasicButtonVariations enums as the text buttons, so their
 * values mean the same thing here. Each row shows Primary, Secondary and Tertiary enabled, then a
 * disabled Tertiary. The first row is Large and the second is Small, and Medium does not appear.
 */
@Composable
fun IconLabelButtonsContent() {
    Column(
        modifier = Modifier
            .background(PrismTheme.colors.background)
    ) {
        val sampleText = "Label"

        // CenterVertically keeps the icon-and-label buttons centred in the row, matching the
        // icon-only panel.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // These use a star icon rather than the plus used by the icon-only buttons.
            ZmIconTextButton(
                modifier = Modifier,
                size = ZMBasicButtonSize.Large,
                variation = ZMBasicButtonVariations.Primary,
                text = sampleText,
                icon = Icons.Filled.Star,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmIconTextButton(
                modifier = Modifier,
                size = ZMBasicButtonSize.Large,
                variation = ZMBasicButtonVariations.Secondary,
                text = sampleText,
                icon = Icons.Filled.Star,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmIconTextButton(
                modifier = Modifier,
                size = ZMBasicButtonSize.Large,
                variation = ZMBasicButtonVariations.Tertiary,
                text = sampleText,
                icon = Icons.Filled.Star,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            // Only the Tertiary variation gets a disabled sample in this panel. A disabled Primary
            // or Secondary would need its own call with enabled = false.
            ZmIconTextButton(
                modifier = Modifier,
                enabled = false,
                size = ZMBasicButtonSize.Large,
                variation = ZMBasicButtonVariations.Tertiary,
                text = sampleText,
                icon = Icons.Filled.Star,
                onClick = {}
            )
        }
        Spacer(modifier = Modifier.height(10.dp))

        // This row repeats the Large row call for call at ZMBasicButtonSize.Small. Keeping the two
        // rows in step lets each size be compared variation by variation.
        Row(verticalAlignment = Alignment.CenterVertically) {
            ZmIconTextButton(
                modifier = Modifier,
                size = ZMBasicButtonSize.Small,
                variation = ZMBasicButtonVariations.Primary,
                text = sampleText,
                icon = Icons.Filled.Star,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmIconTextButton(
                modifier = Modifier,
                size = ZMBasicButtonSize.Small,
                variation = ZMBasicButtonVariations.Secondary,
                text = sampleText,
                icon = Icons.Filled.Star,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            ZmIconTextButton(
                modifier = Modifier,
                size = ZMBasicButtonSize.Small,
                variation = ZMBasicButtonVariations.Tertiary,
                text = sampleText,
                icon = Icons.Filled.Star,
                onClick = {}
            )
            Spacer(modifier = Modifier.width(10.dp))

            // This disabled Small Tertiary mirrors the disabled Large Tertiary at the end of the
            // row above.
            ZmIconTextButton(
                modifier = Modifier,
                enabled = false,
                size = ZMBasicButtonSize.Small,
                variation = ZMBasicButtonVariations.Tertiary,
                text = sampleText,
                icon = Icons.Filled.Star,
                onClick = {}
            )
        }
    }
}
