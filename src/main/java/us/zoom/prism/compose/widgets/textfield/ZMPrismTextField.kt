/*
 * Draws a Prism-styled text input by wrapping BasicTextField in one of two Material 3 decoration
 * boxes, a filled one or an outlined one. The caller passes the state and the variation, and these
 * pick the colors, the text style, the text colors, the trailing icon and the box. The shown code
 * never works out the state from focus, so the caller must pass the state it wants shown. The
 * optional strings become slot lambdas only when they are non-null, so a missing hint, label or
 * supporting text leaves that slot empty. Three previews draw the field in the light flavor.
 */
package us.zoom.prism.compose.widgets.textfield

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor
import us.zoom.proguard.Clear
import us.zoom.proguard.DisabledMark
import us.zoom.proguard.HoveredMark
import us.zoom.proguard.PrismIcons
import us.zoom.proguard.ZMThemeTokens

/**
 * Prism design system text field built on [BasicTextField].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun ZMTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    onClickClear: () -> Unit = {},
    hintStr: String? = null,
    labelStr: String? = null,
    supportingStr: String? = null,
    size: ZMTextFieldSize = ZMTextFieldSize.Large,
    state: TextFieldState = TextFieldState.Focused,
    variation: TextFieldVariations = TextFieldVariations.Plain,
    readOnly: Boolean = false,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    prefix: (@Composable () -> Unit)? = null,
    suffix: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember {
        // A single remembered source goes to BasicTextField, the decoration box and the outlined
        // container, so all three see the same focus and press interactions.
        MutableInteractionSource()
    },
) {
    // Colors depend on both state and variation. They feed the cursor brush, the decoration box,
    // the outlined container and the tint of the Disabled and Hovered marks. The text style
    // depends on state and size and is the base that hint, label and supporting text copy with
    // their own colors.
    val colors = zmTextFieldColors(state, variation)
    val textStyle = zmTextFieldTextStyle(state = state, size = size)

    // True for every state except Disabled. The same value goes to BasicTextField, both decoration
    // boxes and the container, so they all agree.
    val _isDisabled = state != TextFieldState.Disabled

    // Only Enabled gets neutralHigh. Every other state, including the default Focused, falls back
    // to neutralDisable.
    val placeHolderTextColor = when(state) {
        TextFieldState.Enabled -> ZMThemeTokens.color.neutralHigh
        else -> ZMThemeTokens.color.neutralDisable
    }

    // Uses the same two-way rule as the placeholder, so a field left at the default Focused state
    // draws its label in neutralDisable.
    val labelTextColor = when(state) {
        TextFieldState.Enabled -> ZMThemeTokens.color.neutralHigh
        else -> ZMThemeTokens.color.neutralDisable
    }

    // Four cases: Disabled and Hovered get their own supporting tokens, Enabled uses neutralHigh,
    // and any other state, such as Pressed or Focused, uses neutralDisable.
    val supportingTextColor = when(state) {
        TextFieldState.Disabled -> ZMThemeTokens.color.supportingDisabled
        TextFieldState.Hovered -> ZMThemeTokens.color.supportingHovered
        TextFieldState.Enabled -> ZMThemeTokens.color.neutralHigh
        else -> ZMThemeTokens.color.neutralDisable
    }

    /*
     * Placeholder text drawn in the field's text style.
     */
    fun placeholder(): @Composable (() -> Unit)? = hintStr?.let {
        {
            // Reached only when hintStr is non-null. A null hint makes placeholder() return null,
            // so the decoration box gets no placeholder slot. Each call builds a new lambda.
            Text(
                text = hintStr,
                style = textStyle.copy(color = placeHolderTextColor)
            )
        }
    }

    /*
     * Label text drawn in the field's text style.
     */
    fun label(): @Composable (() -> Unit)? = labelStr?.let {
        {
            // Reached only when labelStr is non-null. label() is also called once just to test for
            // a label, which is the same test as labelStr != null.
            Text(
                text = labelStr,
                style = textStyle.copy(color = labelTextColor)
            )
        }
    }

    /*
     * Supporting text drawn in the field's text style.
     */
    fun supporting(): @Composable (() -> Unit)? = supportingStr?.let {
        {
            // Reached only when supportingStr is non-null. Otherwise supporting() returns null and
            // no supporting line is laid out below the field.
            Text(
                text = supportingStr,
                style = textStyle.copy(color = supportingTextColor)
            )
        }
    }


    /*
     * TrailingIcon
     */
    fun icon(): @Composable (() -> Unit)? = when {
        /*
         * A caller-supplied trailing icon wins.
         */
        trailingIcon != null -> trailingIcon
        /*
         * Clickable clear icon.
         */
        state == TextFieldState.Pressed -> {
            {
                // Pressed is the only state that shows a clickable icon. A tap calls onClickClear,
                // not onValueChange, so the caller has to empty value itself. The icon's size
                // comes from size.iconSize.
                val clearModifier = Modifier
                    .size(size.iconSize)
                    .clickable(onClick = onClickClear)
                // The tint is the fixed neutral7 token, not a value from colors, so it does not
                // change with the variation.
                Icon(PrismIcons.Regular.Clear, "", clearModifier, tint = ZMThemeTokens.color.neutral7)
            }
        }
        /*
         * Implements TextField with disabled embed icon.
         */
        (state == TextFieldState.Disabled) -> {{
            // This is checked after the caller's trailingIcon, so a supplied icon replaces the
            // DisabledMark. This icon has no click handler.
            val clearModifier = Modifier
                .size(size.iconSize)
            Icon(PrismIcons.Regular.DisabledMark, "", clearModifier, tint = colors.disabledTrailingIconColor)
        }}
        /*
         * Implements TextField with hovered embed icon.
         */
        (state == TextFieldState.Hovered) -> {{
            val clearModifier = Modifier
                .size(size.iconSize)
            // The Hovered mark uses disabledTrailingIconColor from colors, the same tint as the
            // Disabled mark.
            Icon(PrismIcons.Regular.HoveredMark, "", clearModifier, tint = colors.disabledTrailingIconColor)
        }}
        /*
         * Implements TextField without embed icon.
         */
        else -> null
    }

    // A labelled field merges its semantics and leaves room above for the label.
    val clearModifier = if (label() != null) {
        // Here label() is called only to test whether a label exists. The lambda it returns is
        // thrown away.
        modifier
            .semantics(mergeDescendants = true) { }
            .padding(top = 8.dp)
    } else {
        modifier
    }

    // This val shadows the trailingIcon parameter. From here on, both decoration boxes get the
    // resolved icon: the caller's icon, a state icon, or null. icon() still reads the parameter
    // because it is declared before this line.
    val trailingIcon = icon()

    // sizeIn sets only a minimum height, so multi-line text can make the field taller. enabled is
    // false only for Disabled, which blocks editing and focus. readOnly is a separate setting.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = clearModifier.sizeIn(
            minHeight = size.minHeight
        ),
        enabled = _isDisabled,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor),
        decorationBox = @Composable { innerTextField ->
            when {
                /*
                 * Filled decoration for non-plain variations outside the disabled and hovered states.
                 */
                variation != TextFieldVariations.Plain && state != TextFieldState.Disabled && state != TextFieldState.Hovered -> {
                    // Example: Filled with Focused takes this branch, while Filled with Hovered,
                    // or Plain with any state, goes to the outlined branch. This box takes
                    // size.shape directly and has no container override. isError is always false
                    // in both branches.
                    TextFieldDefaults.DecorationBox(
                        value = value,
                        visualTransformation = visualTransformation,
                        innerTextField = innerTextField,
                        singleLine = singleLine,
                        enabled = _isDisabled,
                        interactionSource = interactionSource,
                        isError = false,
                        label = label(),
                        placeholder = placeholder(),
                        leadingIcon = leadingIcon,
                        trailingIcon = trailingIcon,
                        prefix = prefix,
                        suffix = suffix,
                        supportingText = supporting(),
                        shape = size.shape,
                        colors = colors,
                        contentPadding = size.contentPadding,
                    )
                }

                else -> {
                    /*
                     * Outlined decoration with the size's shape as border.
                     */
                    OutlinedTextFieldDefaults.DecorationBox(
                        value = value,
                        visualTransformation = visualTransformation,
                        innerTextField = innerTextField,
                        singleLine = singleLine,
                        enabled = _isDisabled,
                        interactionSource = interactionSource,
                        isError = false,
                        label = label(),
                        placeholder = placeholder(),
                        leadingIcon = leadingIcon,
                        trailingIcon = trailingIcon,
                        prefix = prefix,
                        suffix = suffix,
                        supportingText = supporting(),
                        colors = colors,
                        contentPadding = size.contentPadding,
                        container = {
                            OutlinedTextFieldDefaults.ContainerBox(
                                enabled = _isDisabled,
                                isError = false,
                                interactionSource = interactionSource,
                                colors = colors,
                                shape = size.shape
                            )
                        },
                    )
                }
            }
        },
    )
}

/**
 * Uses the default Plain variation and Focused state, so the outlined branch draws it. The label
 * adds 8dp of top padding and merged semantics.
 */
@Preview(showSystemUi = false, showBackground = true, locale = "en")
@Composable
fun PreviewGhostZMTextField() {
    // The light flavor sets the ZMThemeTokens and Material colors that the field and this Surface
    // read.
    ZMPrismTheme(ZMPrismThemeFlavor.LightFlavor) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            Box(
                Modifier
                    .wrapContentSize(Alignment.Center)
            ) {
                // Empty value and no-op callbacks keep the preview static. With no trailingIcon
                // and the Focused state, icon() returns null, so no trailing icon is shown.
                ZMTextField(value = "", onValueChange = {},
                    labelStr = "Options",
                    hintStr = "Hint",
                    supportingStr = "Supporting Text")
            }
        }
    }
}

/**
 * Uses the Outlined variation with the default Focused state. The variation is not Plain and the
 * state is neither Disabled nor Hovered, so this draws through the TextFieldDefaults box.
 */
@Preview(showSystemUi = false, showBackground = true, locale = "en")
@Composable
fun PreviewOutlinedZMTextField() {ZMPrismTheme(ZMPrismThemeFlavor.LightFlavor) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        Box(
            Modifier
                .wrapContentSize(Alignment.Center)
        ) {
            // Label, hint and supporting strings are all set, so every optional text slot is
            // filled. The supporting text uses neutralDisable because the state is Focused.
            ZMTextField(value = "", onValueChange = {},
                labelStr = "Options",
                hintStr = "Hint",
                supportingStr = "Supporting Text",
                variation = TextFieldVariations.Outlined
            )
        }
    }
}}

/**
 * Uses the Filled variation with the default Focused state, which takes the TextFieldDefaults
 * branch. It uses size.shape and the Large size's content padding and minimum height.
 */
@Preview(showSystemUi = false, showBackground = true, locale = "en")
@Composable
fun PreviewFieldOpaqueZMTextField() {ZMPrismTheme(ZMPrismThemeFlavor.LightFlavor) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        Box(
            Modifier
                .wrapContentSize(Alignment.Center)
        ) {
            // Only the variation differs from the first preview, so any change in how it looks
            // between the two comes from the chosen decoration box and the variation-dependent
            // colors.
            ZMTextField(value = "", onValueChange = {},
                labelStr = "Options",
                hintStr = "Hint",
                supportingStr = "Supporting Text",
                variation = TextFieldVariations.Filled,
                )
        }
    }
}}
