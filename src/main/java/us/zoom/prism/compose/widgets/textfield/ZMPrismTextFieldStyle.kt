/*
 * Turns a text field's interaction state and style variation into Material 3 TextFieldColors and a
 * TextStyle. zmTextFieldColors picks one container color and one indicator color and feeds each
 * into the focused, unfocused, disabled and error slots alike, so the caller's state argument
 * decides those colors. zmTextFieldTextStyle starts from LocalTextStyle and overrides the color
 * and text metrics from a ZMTextFieldSize.
 */
package us.zoom.prism.compose.widgets.textfield

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import us.zoom.proguard.PrismTheme

@Composable
public fun zmTextFieldColors(
    state: TextFieldState,
    variations: TextFieldVariations
): TextFieldColors {
    // Enabled takes the disabled fill for Filled and Outlined. Every other state, Disabled
    // included, takes the regular fill or the outlined container color. Plain is transparent in
    // every state.
    val containerColor = when (state) {
        TextFieldState.Enabled -> when (variations) {
            TextFieldVariations.Filled -> PrismTheme.colors.disabledFillColor
            TextFieldVariations.Outlined -> PrismTheme.colors.disabledFillColor
            TextFieldVariations.Plain -> Color.Transparent
        }

        else -> when (variations) {
            TextFieldVariations.Filled -> PrismTheme.colors.fillColor
            TextFieldVariations.Outlined -> PrismTheme.colors.outlinedContainerColor
            TextFieldVariations.Plain -> Color.Transparent
        }
    }
    // Disabled and Hovered apply to every variation. Otherwise Filled and Outlined get a
    // transparent indicator, while Plain uses the disabled fill when Enabled and the plain
    // indicator color when Focused or Pressed.
    val indicatorColor = when (state) {
        TextFieldState.Disabled -> PrismTheme.colors.disabledIndicatorColor
        TextFieldState.Hovered -> PrismTheme.colors.hoveredIndicatorColor
        TextFieldState.Enabled -> when (variations) {
            TextFieldVariations.Filled -> Color.Transparent
            TextFieldVariations.Outlined -> Color.Transparent
            TextFieldVariations.Plain -> PrismTheme.colors.disabledFillColor
        }

        else -> when (variations) {
            TextFieldVariations.Filled -> Color.Transparent
            TextFieldVariations.Outlined -> Color.Transparent
            TextFieldVariations.Plain -> PrismTheme.colors.plainIndicatorColor
        }
    }
    // Slots not passed here keep TextFieldDefaults values. Selection colors come from the ambient
    // LocalTextSelectionColors, and the cursor uses the same theme color in error and normal
    // states.
    return TextFieldDefaults.colors(
        focusedContainerColor = containerColor,
        unfocusedContainerColor = containerColor,
        disabledContainerColor = containerColor,
        errorContainerColor = containerColor,
        cursorColor = PrismTheme.colors.cursorColor,
        errorCursorColor = PrismTheme.colors.cursorColor,
        selectionColors = LocalTextSelectionColors.current,
        focusedIndicatorColor = indicatorColor,
        unfocusedIndicatorColor = indicatorColor,
        disabledIndicatorColor = indicatorColor,
        errorIndicatorColor = indicatorColor,
    )
}

@Composable
public fun zmTextFieldTextStyle(
    color: Color? = null,
    state: TextFieldState,
    size: ZMTextFieldSize,
): TextStyle {
    val style = LocalTextStyle.current
    // An explicit color always wins. When the color is null, Focused gives the focused text color,
    // Enabled gives the disabled content color, and Hovered, Pressed and Disabled give the primary
    // text color.
    val currentColor = color ?: when (state) {
        TextFieldState.Focused -> PrismTheme.colors.focusedTextColor
        TextFieldState.Enabled -> PrismTheme.colors.disabledContentColor
        else -> PrismTheme.colors.primaryTextColor
    }

    // Copying keeps the ambient style's other attributes, such as font family, while the size sets
    // the font size, weight and line height. For example, Small yields 16.sp text on a 24.sp line.
    return style.copy(
        color = currentColor,
        fontSize = size.textSize,
        fontWeight = size.fontWeight,
        lineHeight = size.lineHeight
    )
}
