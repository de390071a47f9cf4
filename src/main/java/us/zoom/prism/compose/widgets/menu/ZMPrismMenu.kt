/*
 * Wraps the Material 3 dropdown menu and menu item in fixed shape, sizing and color choices.
 * ZMMenu swaps the theme's extraSmall shape for 12dp rounded corners and hosts a DropdownMenu,
 * whose ColumnScope content is where ZMMenuItem calls go. ZMMenuItem draws one row with a fixed
 * 16sp text style and takes its colors from a ZMMenuItemVariations value. PreviewMenu combines the
 * two for the design tool.
 */
package us.zoom.prism.compose.widgets.menu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor

@Preview(locale = "en", showBackground = true, showSystemUi = false)
@Composable
public fun PreviewMenu() {
    ZMPrismTheme(flavor = ZMPrismThemeFlavor.SystemFlavor) {
        ZMMenu(
            modifier = Modifier,
            expanded = true,
            onDismissRequest = { /* no-op */ }
        ) {
            (0..4).forEach {
                ZMMenuItem(
                    text = "Label",
                    onClick = { /* no-op */ }
                )
            }
        }
    }
}

/**
 * Visibility follows only expanded: onDismissRequest fires when the user taps outside or presses
 * back, and the caller must set expanded to false for the menu to close. The modifier goes to the
 * DropdownMenu, not to the theme wrapper.
 */
@Composable
public fun ZMMenu(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Menus take their container shape from the theme's extraSmall shape.
    MaterialTheme(
        shapes = MaterialTheme.shapes.copy(extraSmall = RoundedCornerShape(12.dp)),
        content = {
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = onDismissRequest,
                modifier = modifier,
                content = content
            )
        }
    )
}

/**
 * The text gets a 140dp minimum width and the row a 56dp minimum height, with 12dp horizontal
 * padding and no vertical padding. When enabled is false, the row ignores clicks and uses the
 * variation's disabled colors.
 */
@Composable
public fun ZMMenuItem(
    variation: ZMMenuItemVariations = ZMMenuItemVariations.Default,
    text: String,
    onClick: () -> Unit,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true
) {
    DropdownMenuItem(
        text = {
            Text(
                text = text,
                modifier = Modifier.sizeIn(minWidth = 140.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                lineHeight = 24.sp
            )
        },
        onClick = onClick,
        modifier = Modifier.sizeIn(minHeight = 56.dp),
        enabled = enabled,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        colors = variation.colors,
        contentPadding = PaddingValues(horizontal = 12.dp)
    )
}
