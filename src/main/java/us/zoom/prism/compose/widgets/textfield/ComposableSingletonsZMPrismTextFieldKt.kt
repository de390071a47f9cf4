/*
 * Builds three preview columns that show the text field in the Plain, Outlined and Filled
 * variations, plus six icon lambdas that fill their leading-icon slots. Each preview is a Column
 * on the theme background with eight ZMTextField calls. The first four have no label or supporting
 * text; after a 50 dp gap, the last four repeat them with both. In each group the states run
 * Focused, Pressed, Disabled, Hovered, every field uses the Large size, and only the Pressed field
 * gets an icon. The columns share nothing but these icon properties and the theme colors read
 * while they compose.
 */
package us.zoom.prism.compose.widgets.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import us.zoom.proguard.ComposeVerticalSpacer
import us.zoom.proguard.PrismTheme
import us.zoom.proguard.SheetIcons
import us.zoom.proguard.iconImage

/**
 * Shared composable content for the text field previews: the icon slots and one column
 * of text fields in every state for each variation.
 */
object ComposableSingletonsZMPrismTextFieldKt {
    /**
     * Leading icon for the Plain row's Pressed field without a label; plainLabeledIcon,
     * outlinedIcon, outlinedLabeledIcon, filledIcon and filledLabeledIcon hold the same content,
     * one per field that shows an icon.
     */
    val plainIcon: @Composable () -> Unit = {
        Icon(iconImage(SheetIcons.BoltHeader), "", Modifier.size(20.dp), PrismTheme.colors.iconTint)
    }

    /**
     * This is the same 20 dp icon as plainIcon, used by the Plain column's labelled Pressed field.
     * As an object property, the lambda is built once, and the same instance is passed to
     * ZMTextField on every composition.
     */
    val plainLabeledIcon: @Composable () -> Unit = {
        Icon(iconImage(SheetIcons.BoltHeader), "", Modifier.size(20.dp), PrismTheme.colors.iconTint)
    }

    /**
     * Plain variation preview. The theme background lets the field colors show against the color
     * they sit on. This lambda reads plainIcon and plainLabeledIcon when it runs, not when the
     * object is built, so their order in the object does not matter.
     */
    val previewPlain: @Composable () -> Unit = {
        Column(modifier = Modifier.background(PrismTheme.colors.background).padding(10.dp)) {
            // The unnamed arguments go by position: the modifier, the field's text, then an empty
            // change callback. Nothing here stores an edit, so on every recomposition each field
            // gets back the same literal text. Only this field and its labelled twin below are
            // given a hintStr.
            ZMTextField(
                Modifier.fillMaxWidth(), "", {},
                hintStr = "Outlined Hint",
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Focused,
                variation = TextFieldVariations.Plain
            )
            // Each group has three 10 dp gaps, and one 50 dp gap sits in the middle. Worked
            // through, a column puts 3×10 + 50 + 3×10 = 110 dp of spacing between its eight
            // fields, plus the 10 dp padding on each side.
            ComposeVerticalSpacer(10.dp, Modifier)
            // The state argument, not the text, chooses what is shown. This Pressed field is the
            // only unlabelled one in the column with a leading icon.
            ZMTextField(
                Modifier.fillMaxWidth(), "Outlined", {},
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Pressed,
                variation = TextFieldVariations.Plain,
                leadingIcon = plainIcon
            )
            ComposeVerticalSpacer(10.dp, Modifier)
            // The text "Outlined Success" does not pick a look. This field is passed
            // TextFieldState.Disabled, and the same text pairs with Disabled in all three columns.
            ZMTextField(
                Modifier.fillMaxWidth(), "Outlined Success", {},
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Disabled,
                variation = TextFieldVariations.Plain
            )
            ComposeVerticalSpacer(10.dp, Modifier)
            // "Outlined Error" is only sample text as well. The state passed is Hovered.
            ZMTextField(
                Modifier.fillMaxWidth(), "Outlined Error", {},
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Hovered,
                variation = TextFieldVariations.Plain
            )
            // This wider gap marks where the labelled group starts, so it divides the four plain
            // fields above from the four labelled ones below.
            ComposeVerticalSpacer(50.dp, Modifier)
            // From here, each field repeats the one in the same place above, with the same text
            // and state. Each adds labelStr "Label" and supportingStr "Supporting Text". Keeping
            // the order the same keeps each pair side by side for comparison.
            ZMTextField(
                Modifier.fillMaxWidth(), "", {},
                hintStr = "Outlined Hint",
                labelStr = "Label",
                supportingStr = "Supporting Text",
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Focused,
                variation = TextFieldVariations.Plain
            )
            ComposeVerticalSpacer(10.dp, Modifier)
            // This field takes plainLabeledIcon, not plainIcon. Each Pressed field reads its own
            // icon property, even though both draw the same image.
            ZMTextField(
                Modifier.fillMaxWidth(), "Outlined", {},
                labelStr = "Label",
                supportingStr = "Supporting Text",
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Pressed,
                variation = TextFieldVariations.Plain,
                leadingIcon = plainLabeledIcon
            )
            ComposeVerticalSpacer(10.dp, Modifier)
            // This labelled Disabled field matches the unlabelled Disabled field above except for
            // the label and supporting strings.
            ZMTextField(
                Modifier.fillMaxWidth(), "Outlined Success", {},
                labelStr = "Label",
                supportingStr = "Supporting Text",
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Disabled,
                variation = TextFieldVariations.Plain
            )
            ComposeVerticalSpacer(10.dp, Modifier)
            // This is the last child of the Plain column, so no spacer follows it. The Outlined
            // and Filled columns end the same way.
            ZMTextField(
                Modifier.fillMaxWidth(), "Outlined Error", {},
                labelStr = "Label",
                supportingStr = "Supporting Text",
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Hovered,
                variation = TextFieldVariations.Plain
            )
        }
    }

    /**
     * This is the leading icon for the Outlined column's unlabelled Pressed field. It is drawn at
     * 20 dp and tinted with the theme's iconTint, which is read when the icon composes.
     */
    val outlinedIcon: @Composable () -> Unit = {
        Icon(iconImage(SheetIcons.BoltHeader), "", Modifier.size(20.dp), PrismTheme.colors.iconTint)
    }

    /**
     * This is the leading icon for the Outlined column's labelled Pressed field.
     */
    val outlinedLabeledIcon: @Composable () -> Unit = {
        Icon(iconImage(SheetIcons.BoltHeader), "", Modifier.size(20.dp), PrismTheme.colors.iconTint)
    }

    /**
     * Outlined variation preview. It has the same layout, text and state order as previewPlain, so
     * the variations can be compared row by row; a field added to one column belongs in all three.
     */
    val previewOutlined: @Composable () -> Unit = {
        Column(modifier = Modifier.background(PrismTheme.colors.background).padding(10.dp)) {
            // Only the variation argument differs from previewPlain. In the modifier chain,
            // background comes before padding, so the theme color also fills the 10 dp padding
            // around the fields.
            ZMTextField(
                Modifier.fillMaxWidth(), "", {},
                hintStr = "Outlined Hint",
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Focused,
                variation = TextFieldVariations.Outlined
            )
            ComposeVerticalSpacer(10.dp, Modifier)
            // This field reads outlinedIcon. Changing that property affects only this field, not
            // the Plain or Filled columns.
            ZMTextField(
                Modifier.fillMaxWidth(), "Outlined", {},
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Pressed,
                variation = TextFieldVariations.Outlined,
                leadingIcon = outlinedIcon
            )
            ComposeVerticalSpacer(10.dp, Modifier)
            ZMTextField(
                Modifier.fillMaxWidth(), "Outlined Success", {},
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Disabled,
                variation = TextFieldVariations.Outlined
            )
            ComposeVerticalSpacer(10.dp, Modifier)
            ZMTextField(
                Modifier.fillMaxWidth(), "Outlined Error", {},
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Hovered,
                variation = TextFieldVariations.Outlined
            )
            // The same 50 dp split appears in all three columns. Changing it in one column alone
            // would put its labelled group out of line with the others.
            ComposeVerticalSpacer(50.dp, Modifier)
            ZMTextField(
                Modifier.fillMaxWidth(), "", {},
                hintStr = "Outlined Hint",
                labelStr = "Label",
                supportingStr = "Supporting Text",
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Focused,
                variation = TextFieldVariations.Outlined
            )
            ComposeVerticalSpacer(10.dp, Modifier)
            // The labelled Pressed field of the Outlined column takes outlinedLabeledIcon as its
            // leading icon.
            ZMTextField(
                Modifier.fillMaxWidth(), "Outlined", {},
                labelStr = "Label",
                supportingStr = "Supporting Text",
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Pressed,
                variation = TextFieldVariations.Outlined,
                leadingIcon = outlinedLabeledIcon
            )
            ComposeVerticalSpacer(10.dp, Modifier)
            ZMTextField(
                Modifier.fillMaxWidth(), "Outlined Success", {},
                labelStr = "Label",
                supportingStr = "Supporting Text",
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Disabled,
                variation = TextFieldVariations.Outlined
            )
            ComposeVerticalSpacer(10.dp, Modifier)
            ZMTextField(
                Modifier.fillMaxWidth(), "Outlined Error", {},
                labelStr = "Label",
                supportingStr = "Supporting Text",
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Hovered,
                variation = TextFieldVariations.Outlined
            )
        }
    }

    /**
     * This is the leading icon for the Filled column's unlabelled Pressed field. It uses the same
     * image, 20 dp size and tint as the other five icon properties.
     */
    val filledIcon: @Composable () -> Unit = {
        Icon(iconImage(SheetIcons.BoltHeader), "", Modifier.size(20.dp), PrismTheme.colors.iconTint)
    }

    /**
     * This is the leading icon for the Filled column's labelled Pressed field.
     */
    val filledLabeledIcon: @Composable () -> Unit = {
        Icon(iconImage(SheetIcons.BoltHeader), "", Modifier.size(20.dp), PrismTheme.colors.iconTint)
    }

    /**
     * Filled variation preview, a row-for-row match of previewPlain and previewOutlined. The hint
     * still reads "Outlined Hint" here; it is sample text and does not set the variation.
     */
    val previewFilled: @Composable () -> Unit = {
        Column(modifier = Modifier.background(PrismTheme.colors.background).padding(10.dp)) {
            // All eight fields in this column pass TextFieldVariations.Filled. A field copied in
            // from another column needs this argument changed, or it will preview the wrong
            // variation.
            ZMTextField(
                Modifier.fillMaxWidth(), "", {},
                hintStr = "Outlined Hint",
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Focused,
                variation = TextFieldVariations.Filled
            )
            ComposeVerticalSpacer(10.dp, Modifier)
            // This field reads filledIcon, so the Filled column's Pressed fields use their own
            // properties rather than the Plain or Outlined ones.
            ZMTextField(
                Modifier.fillMaxWidth(), "Outlined", {},
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Pressed,
                variation = TextFieldVariations.Filled,
                leadingIcon = filledIcon
            )
            ComposeVerticalSpacer(10.dp, Modifier)
            ZMTextField(
                Modifier.fillMaxWidth(), "Outlined Success", {},
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Disabled,
                variation = TextFieldVariations.Filled
            )
            ComposeVerticalSpacer(10.dp, Modifier)
            ZMTextField(
                Modifier.fillMaxWidth(), "Outlined Error", {},
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Hovered,
                variation = TextFieldVariations.Filled
            )
            // This gap separates the Filled column's unlabelled and labelled groups, as in the
            // other two previews.
            ComposeVerticalSpacer(50.dp, Modifier)
            ZMTextField(
                Modifier.fillMaxWidth(), "", {},
                hintStr = "Outlined Hint",
                labelStr = "Label",
                supportingStr = "Supporting Text",
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Focused,
                variation = TextFieldVariations.Filled
            )
            ComposeVerticalSpacer(10.dp, Modifier)
            // The labelled Pressed field takes filledLabeledIcon, the last of the six icon
            // properties. Each property is used by exactly one field.
            ZMTextField(
                Modifier.fillMaxWidth(), "Outlined", {},
                labelStr = "Label",
                supportingStr = "Supporting Text",
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Pressed,
                variation = TextFieldVariations.Filled,
                leadingIcon = filledLabeledIcon
            )
            ComposeVerticalSpacer(10.dp, Modifier)
            ZMTextField(
                Modifier.fillMaxWidth(), "Outlined Success", {},
                labelStr = "Label",
                supportingStr = "Supporting Text",
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Disabled,
                variation = TextFieldVariations.Filled
            )
            ComposeVerticalSpacer(10.dp, Modifier)
            // This is the final Hovered field and the last of the twenty-four fields across the
            // three previews. Like every other field, it uses ZMTextFieldSize.Large.
            ZMTextField(
                Modifier.fillMaxWidth(), "Outlined Error", {},
                labelStr = "Label",
                supportingStr = "Supporting Text",
                size = ZMTextFieldSize.Large,
                state = TextFieldState.Hovered,
                variation = TextFieldVariations.Filled
            )
        }
    }
}
