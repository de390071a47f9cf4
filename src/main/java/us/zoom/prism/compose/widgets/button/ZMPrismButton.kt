/*
 * Composable wrappers around Material 3 buttons, plus previews. Each wrapper takes its shape,
 * padding, sizes and colors from a size value and a variation value. ZmBasicButton lays out an
 * optional start icon, a label and an optional end icon inside a Button, and ZmIconTextButton
 * reuses it by passing an Icon as the start slot. ZmIconButton and ZmFeatureButton both wrap
 * FilledIconButton, and the feature button adds a label below and merges the semantics of the
 * column. The previews loop over size values, and each one renders a row with the size id followed
 * by one button per variation.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor

/**
 * defaultMinSize only sets a floor, so content or the caller's modifier can make the button
 * larger. A non-null customButtonColors replaces the variation's colors entirely. A null
 * customTextColor becomes Color.Unspecified, so the label falls back to the content color the
 * Button provides from its colors.
 */
@Composable
fun ZmBasicButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: ZMBasicButtonSize,
    variation: ZMBasicButtonVariations = ZMBasicButtonVariations.Primary,
    text: String,
    onClick: () -> Unit,
    iconStart: @Composable (() -> Unit)? = null,
    iconEnd: @Composable (() -> Unit)? = null,
    customFontWeight: FontWeight? = null,
    customTextColor: Color? = null,
    customButtonColors: ButtonColors? = null
) {
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(
            size.minSize.width,
            size.minSize.height,
        ),
        enabled = enabled,
        shape = size.shape,
        colors = customButtonColors ?: variation.getColors(),
        contentPadding = size.contentPadding
    ) {
        // The 8.dp gap is added only when an icon is given, so a text-only button has no extra
        // space on either side.
        iconStart?.let {
            it()
            Spacer(Modifier.width(8.dp));
        }
        // lineHeight is set to the size's icon size, so a single line of label is as tall as the
        // icon slot and the label lines up with an icon placed beside it.
        Text(
            text = text,
            color = customTextColor ?: Color.Unspecified,
            fontSize = size.textSize,
            fontWeight = customFontWeight ?: size.fontWeight,
            textAlign = TextAlign.Center,
            lineHeight = size.iconSize
        )
        // The spacer comes before the icon here, mirroring the start slot, so the gap always sits
        // between the label and the icon.
        iconEnd?.let {
            Spacer(Modifier.width(8.dp));
            it()
        }
    }
}

/**
 * Renders every basic variation at the Small, Medium and Large sizes, one row per size, inside the
 * theme's SystemFlavor.
 */
@Preview(showBackground = true, showSystemUi = false, locale = "en")
@Composable
fun PreviewBasicButton() {
    ZMPrismTheme(flavor = ZMPrismThemeFlavor.SystemFlavor) {
        Column  {
            Spacer(Modifier.height(8.dp))
            // The map is run for its side effect of emitting one Row per size; the returned list
            // is not used.
            listOf(
                 ZMBasicButtonSize.Small,
                 ZMBasicButtonSize.Medium,
                 ZMBasicButtonSize.Large,
            ).map {
                // Builds one composable lambda per variation, labelled with the enum's toString.
                // The lambdas are only invoked later inside the Row, so they draw after the size
                // label.
                val variations = ZMBasicButtonVariations.values().map { value -> @Composable {
                    Spacer(Modifier.height(8.dp))

                    ZmBasicButton(
                        modifier = Modifier.padding(start = 8.dp),
                        enabled = true,
                        size = it,
                        variation = value,
                        text = value.toString(),
                        onClick = { }
                    )
                } }

               return@map Row {
                   Column (
                       modifier = Modifier.padding(start = 8.dp)
                   ) {
                       Text(text = it.id, fontWeight = FontWeight.Bold)
                   }

                   for(v in variations){
                       v()
                   }
               }

            }

        }

    }
}
    

/**
 * modifier.size fixes the container to exactly size.containerSize rather than setting a minimum,
 * and the icon inside gets its own size.iconSize.
 */
@Composable
fun ZmIconButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentDescription: String? = "",
    size: IconButtonSize,
    variation: IconButtonVariations,
    icon: ImageVector,
    onClick: () -> Unit,
) {

    FilledIconButton(
        onClick = onClick,
        modifier = modifier.size(
            size.containerSize,
        ),
        enabled = enabled,
        shape = size.shape,
        colors = variation.colors,
    ) {
        Icon(icon, contentDescription = contentDescription, modifier = Modifier.size(size.iconSize))

    }
}


/**
 * The caller's modifier goes on the outer Column rather than on the icon button, so padding or
 * other modifiers from the caller wrap both the button and its label.
 */
@Composable
fun ZmFeatureButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentDescription: String? = "",
    size: ZMFeatureButtonSize,
    variation: FeatureButtonVariations,
    text: String,
    icon: ImageVector,
    onClick: () -> Unit,
) {
    // mergeDescendants makes the button and label a single accessibility node, and a null
    // contentDescription is turned into an empty string by orEmpty.
    Column( modifier = modifier.semantics(mergeDescendants = true) {
            this.contentDescription = contentDescription.orEmpty()
        },
        horizontalAlignment = Alignment.CenterHorizontally ) {
        FilledIconButton(
            onClick = onClick,
            modifier = Modifier.size(
                size.minSize,
            ),
            enabled = enabled,
            shape = size.shape,
            colors = variation.colors,
        ) {
            // iconSize is a text unit, so it is converted to dp with the current density. At font
            // scale 1.0, 24.sp gives 24.dp, and a larger font scale enlarges the icon along with
            // the text.
            Icon(
                icon, contentDescription = contentDescription, modifier = Modifier.size(
                    with(LocalDensity.current) { size.iconSize.toDp() }
                ),
            )
        }
        // The size's spacing value sets the vertical gap between the button and its label.
        Spacer(Modifier.height(size.spacing))

        Text(
            text = text,
            color = variation.labelColor,
            fontSize = size.textSize,
            fontWeight = size.fontWeight,
            textAlign = TextAlign.Center,
            lineHeight = size.iconSize
        )

    }
}

/**
 * Shows each feature variation at the Default and Small sizes, with the same row-per-size layout
 * as the basic preview.
 */
@Preview(showBackground = true, showSystemUi = false, locale = "en")
@Composable
fun PreviewFeatureButton() {
    ZMPrismTheme(flavor = ZMPrismThemeFlavor.SystemFlavor) {
        Column  {
            Spacer(Modifier.height(8.dp))
            listOf(
                ZMFeatureButtonSize.Default,
                ZMFeatureButtonSize.Small,
            ).map {
                val variations = FeatureButtonVariations.values().map { value -> @Composable {
                    Spacer(Modifier.height(8.dp))

                    ZmFeatureButton(
                        modifier = Modifier.padding(start = 8.dp),
                        enabled = true,
                        size = it,
                        variation = value,
                        text = value.toString(),
                        icon = ZMFeatureIconHelper.getDefaultIconList()[0],
                        onClick = { }

                    )
                } }

                return@map Row {
                    Column (
                        modifier = Modifier.padding(start = 8.dp)
                    ) {
                        Text(text = it.id, fontWeight = FontWeight.Bold)
                    }

                    for(v in variations){
                        v()
                    }
                }

            }

        }

    }
}

/**
 * Shows each icon-button variation at the small and medium sizes, and uses the variation id as the
 * content description.
 */
@Preview(showBackground = true, showSystemUi = false, locale = "en")
@Composable
fun PreviewIconButton() {
    ZMPrismTheme(
        flavor = ZMPrismThemeFlavor.SystemFlavor
    ) {
        Column {
            Spacer(Modifier.height(8.dp))
            listOf(
                IconButtonSize.IconButtonSizeSmall,
                IconButtonSize.IconButtonSizeMedium
            ).map {
                val variations = IconButtonVariations.values().map { value -> @Composable {
                    Spacer(Modifier.height(8.dp))
                    ZmIconButton(
                        modifier = Modifier.padding(start = 8.dp),
                        enabled = true,
                        contentDescription = value.id,
                        size = it,
                        variation = value,
                        icon = ZMFeatureIconHelper.getDefaultIconList()[0],
                        onClick = { }
                    )
                } }

                return@map Row {
                    Column (
                        modifier = Modifier.padding(start = 8.dp)
                    ) {
                        Text(text = it.id, fontWeight = FontWeight.Bold)
                    }

                    for(v in variations){
                        v()
                    }
                }

            }

        }


    }
}


/**
 * A basic button with an icon before its label: the icon takes the button's content color and
 * the size's icon size.
 */
@Composable
fun ZmIconTextButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: ZMBasicButtonSize,
    variation: ZMBasicButtonVariations = ZMBasicButtonVariations.Primary,
    text: String,
    icon: ImageVector,
    onClick: () -> Unit,
) {
    // Converts the size's icon size from text units to dp here, outside the icon lambda, using the
    // current density, so the icon scales with font scale the same way the label does.
    val iconDp = with(LocalDensity.current) { size.iconSize.toDp() }
    ZmBasicButton(
        modifier = modifier,
        enabled = enabled,
        size = size,
        variation = variation,
        text = text,
        onClick = onClick,
        iconStart = { Icon(icon, contentDescription = null, modifier = Modifier.size(iconDp)) },
    )
}

/** The sample icons the feature and icon button previews draw. */
object ZMFeatureIconHelper {
    /**
     * Returns a new one-item list on each call; the previews index it at 0.
     */
    fun getDefaultIconList(): List<ImageVector> = listOf(Icons.Filled.Add)
}
