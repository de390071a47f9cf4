/*
 * Builds the Compose UI for a meeting reaction menu. It offers two six-button emoji rows, a
 * raise-hand bar and a five-button row with a selected state. The public panel functions take the
 * enabled and selected flags, a skin tone and one click lambda per button. Each panel lays these
 * out through the private button composables, which resolve string resources into accessibility
 * text and draw vector icons. Skin tone reaches the icons only through the integer-to-drawable
 * helpers. No state is kept here: callers own every flag and receive clicks directly.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.menu.reaction

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor
import us.zoom.proguard.PrismTheme
import us.zoom.videomeetings.R

/**
 * Background brush for buttons given no tint: both stops have a zero alpha byte, so the gradient
 * draws nothing visible. This keeps EmojiButton's background call uniform without a null check.
 */
private val defaultBackgroundBrush = Brush.linearGradient(
    colors = listOf(
        Color(0x00000000),
        Color(0x00000000)
    ),
    start = Offset.Zero,
    end = Offset.Infinite
)

/**
 * Each tint brush below is a top-to-bottom gradient whose two colors share the same 0x33 alpha
 * byte, so all tints are equally translucent over the panel background.
 */
private val heartBrush = Brush.verticalGradient(
    colors = listOf(
        Color(0x33FF2920),
        Color(0x335C0703)
    )
)

private val balloonBrush = Brush.verticalGradient(
    colors = listOf(
        Color(0x330094FF),
        Color(0x333008A3)
    )
)

private val joyBrush = Brush.verticalGradient(
    colors = listOf(
        Color(0x33F4B623),
        Color(0x33B66110)
    )
)

private val tadaBrush = Brush.verticalGradient(
    colors = listOf(
        Color(0x33C76CFF),
        Color(0x330063FF)
    )
)

private val openMouthBrush = Brush.verticalGradient(
    colors = listOf(
        Color(0x3345C7FF),
        Color(0x331084B6)
    )
)

/**
 * Uses the same two colors as joyBrush; thumbup and joy buttons therefore get identical tints.
 */
private val thumbupBrush = Brush.verticalGradient(
    colors = listOf(
        Color(0x33F4B623),
        Color(0x33B66110)
    )
)

/**
 * Maps a skin tone of 1 through 6 to one of six thumbs-up drawables; any other value, including 0
 * or negatives, falls back to the same drawable as tone 1.
 */
private fun thumbupIcon(skinTone: Int): Int {
    return when (skinTone) {
        1 -> R.drawable.reaction_1f44d
        2 -> R.drawable.reaction_1f44d_1f3fb
        3 -> R.drawable.reaction_1f44d_1f3fc
        4 -> R.drawable.reaction_1f44d_1f3fd
        5 -> R.drawable.reaction_1f44d_1f3fe
        6 -> R.drawable.reaction_1f44d_1f3ff
        else -> R.drawable.reaction_1f44d
    }
}

/**
 * Same mapping scheme as thumbupIcon for the clap drawables: tones 1 to 6 pick a variant, and
 * anything else gets the tone 1 image.
 */
private fun clapIcon(skinTone: Int): Int {
    return when (skinTone) {
        1 -> R.drawable.reaction_1f44f
        2 -> R.drawable.reaction_1f44f_1f3fb
        3 -> R.drawable.reaction_1f44f_1f3fc
        4 -> R.drawable.reaction_1f44f_1f3fd
        5 -> R.drawable.reaction_1f44f_1f3fe
        6 -> R.drawable.reaction_1f44f_1f3ff
        else -> R.drawable.reaction_1f44f
    }
}

/**
 * Public, unlike the other two helpers. Values outside 1 to 6 return 0 instead of a drawable id,
 * and RaiseHandButton passes the result straight to vectorResource.
 */
fun raiseHandIcon(skinTone: Int): Int {
    return when (skinTone) {
        1 -> R.drawable.reaction_270b
        2 -> R.drawable.reaction_270b_1f3fb
        3 -> R.drawable.reaction_270b_1f3fc
        4 -> R.drawable.reaction_270b_1f3fd
        5 -> R.drawable.reaction_270b_1f3fe
        6 -> R.drawable.reaction_270b_1f3ff
        else -> 0
    }
}

/**
 * Design-time preview of one unselected, enabled NVFButton on the dark theme flavor.
 */
@Preview(
    showBackground = true,
    name = "PreviewNVFButton",
    locale = "en",
    showSystemUi = false
)
@Composable
fun PreviewNVFButton() {
    ZMPrismTheme(ZMPrismThemeFlavor.DarkFlavor) {
        NVFButton(nameId = R.string.zm_reaction_label_yes_211853, vectorIconId = R.drawable.reaction_yes, onClick = {}, enabled = true)
    }
}

/**
 * Square 32dp emoji button. Its accessible label is built in two layers: the name resource,
 * optionally wrapped in the audible-suffix format, and then wrapped again in the generic button
 * format.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EmojiButton(
    nameId: Int,
    vectorIconId: Int,
    onClick: () -> Unit,
    audible: Boolean = false,
    enabled: Boolean = true,
    bgBrush: Brush = defaultBackgroundBrush
) {

    // Resolved on every call, even when enabled, because stringResource is composable and cannot
    // be called conditionally inside the semantics lambda.
    val disabledStateText = stringResource(R.string.zm_accessbility_btn_disabled_453189)
    val nameText = stringResource(nameId)
    // Only when audible is true is the name passed as the argument to the suffix format string.
    // Otherwise the raw name goes straight into the button format below.
    val labelText = if (audible) {
        stringResource(
            R.string.zm_accessibility_btn_meeting_reactions_audible_suffix_399401,
            nameText
        )
    } else {
        nameText
    }
    val axText = stringResource(
        R.string.zm_accessibility_button_99142,
        labelText
    )
    // Lets the 32dp button stay smaller than the minimum touch target size
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        // Alpha is applied after background, so the tint fades together with the content when
        // disabled. The enabled flag is also passed to IconButton, which blocks clicks in that
        // state.
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .size(32.dp)
                .background(
                    brush = bgBrush,
                    shape = RoundedCornerShape(10.dp)
                )
                .alpha(if (enabled) 1f else 0.38f)
                .semantics(mergeDescendants = true) {
                    // An empty state description is set when enabled, so screen readers announce
                    // only the label. When disabled, the disabled text is announced as the state.
                    stateDescription = if (!enabled) disabledStateText else ""
                    contentDescription = axText
                },
            enabled = enabled
        ) {
            // The icon applies its own 0.38 alpha on top of the button's. A disabled icon
            // therefore renders at about 0.38 × 0.38 ≈ 0.14 opacity, while the tint background
            // stays at 0.38. The null content description leaves the merged button semantics as
            // the only spoken label.
            Icon(
                imageVector = ImageVector.vectorResource(id = vectorIconId),
                contentDescription = null,
                modifier = Modifier.alpha(if (enabled) 1f else 0.38f),
                tint = Color.Unspecified
            )
        }
    }
}

/**
 * Preview of DynamicEmojiPanel with skin tone 1 and no-op handlers.
 */
@Preview(
    showBackground = true,
    name = "PreviewEmojiPanel",
    locale = "en",
    showSystemUi = false
)
@Composable
fun PreviewEmojiPanel() {
    ZMPrismTheme(ZMPrismThemeFlavor.DarkFlavor) {
        DynamicEmojiPanel(
            skinTone = 1,
            onClickBalloon = { },
            onClickRocket = { },
            onClickThumbup = { },
            onClickJoy = { },
            onClickTada = { },
            onClickHeart = { }
        )
    }
}

/**
 * Titled row of six tinted emoji buttons. The single enabled flag applies to every button, and
 * skinTone affects only the thumbs-up icon. None of these buttons is marked audible.
 */
@Composable
fun DynamicEmojiPanel(enabled: Boolean = true, skinTone: Int, onClickBalloon:()->Unit, onClickRocket:()->Unit, onClickThumbup:()->Unit, onClickJoy:()->Unit, onClickTada:()->Unit, onClickHeart:()->Unit) {

    val contentModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 4.dp)

    // The Column fills the width minus 4dp on each side, and the button row inside inherits that
    // width.
    Column(
        modifier = contentModifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = stringResource(R.string.zm_meeting_video_dynamic_emoji_title_667804),
            color = PrismTheme.colors.textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 12.sp
        )

        Spacer(modifier = Modifier.height(10.dp))

        // SpaceBetween pins the first and last 32dp buttons to the row edges and spreads the
        // remaining width equally between the six.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            EmojiButton(
                R.string.zm_accessibility_btn_meeting_reactions_balloon_667804,
                R.drawable.reaction_balloon_1f388,
                onClickBalloon,
                enabled = enabled,
                bgBrush = balloonBrush)
            EmojiButton(
                R.string.zm_accessibility_btn_meeting_reactions_rocket_667804,
                R.drawable.reaction_rocket_1f388,
                onClickRocket,
                enabled = enabled,
                bgBrush = balloonBrush)
            EmojiButton(
                R.string.zm_accessibility_btn_meeting_reactions_thumbup_122373,
                thumbupIcon(skinTone),
                onClickThumbup,
                enabled = enabled,
                bgBrush = thumbupBrush)
            EmojiButton(
                R.string.zm_accessibility_btn_meeting_reactions_joy_146307,
                R.drawable.reaction_1f602,
                onClickJoy,
                enabled = enabled,
                bgBrush = joyBrush)
            EmojiButton(
                R.string.zm_accessibility_btn_meeting_reactions_tada_146307,
                R.drawable.reaction_1f389,
                onClickTada,
                enabled = enabled,
                bgBrush = tadaBrush)
            EmojiButton(
                R.string.zm_accessibility_btn_meeting_reactions_heart_146307,
                R.drawable.reaction_2764,
                onClickHeart,
                enabled = enabled,
                bgBrush = heartBrush)
        }
    }
}

/**
 * Pill-shaped button for the five-button panel. Its width comes from the caller's modifier
 * (weights in NVFPanel), and only the 32dp height is fixed here. A selected state switches the
 * background from a faint white overlay to a solid grey.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NVFButton(
    modifier: Modifier = Modifier,
    nameId: Int,
    vectorIconId: Int,
    onClick: () -> Unit,
    selected: Boolean = false,
    enabled: Boolean = true
) {
    val selectedStateText = stringResource(R.string.zm_accessibility_icon_item_selected_19247)
    val disabledStateText = stringResource(R.string.zm_accessbility_btn_disabled_453189)
    // State text combines both flags: selected and disabled yields the selected text, a comma,
    // then the disabled text. Enabled and unselected yields an empty string, so nothing extra is
    // announced.
    val stateText = (if (selected) "$selectedStateText," else "") + if (!enabled) disabledStateText else ""
    val nameText = stringResource(nameId)
    val axText = stringResource(
        R.string.zm_accessibility_button_99142,
        nameText
    )
    // Lets the 32dp button stay smaller than the minimum touch target size
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        // The caller's modifier comes first in the chain, so its weight and padding apply before
        // height and background. The 2dp padding from NVFPanel therefore shows as a gap outside
        // the grey pill.
        IconButton(
            onClick = onClick,
            modifier = modifier
                .height(32.dp)
                .background(
                    color = if (selected) Color(0xFF707070) else Color(0x1AFFFFFF),
                    shape = RoundedCornerShape(10.dp)
                )
                .alpha(if (enabled) 1f else 0.38f)
                .semantics(mergeDescendants = true) {
                    stateDescription = stateText
                    contentDescription = axText
                },
            enabled = enabled
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = vectorIconId),
                contentDescription = null,
                modifier = Modifier.alpha(if (enabled) 1f else 0.38f),
                tint = Color.Unspecified
            )
        }
    }
}

/**
 * Preview of a single audible EmojiButton with the heart tint. It pairs the clap accessibility
 * name with the thumbs-up drawable.
 */
@Preview(
    showBackground = true,
    name = "PreviewEmojiButton",
    locale = "en",
    showSystemUi = false
)
@Composable
fun PreviewEmojiButton() {
    ZMPrismTheme(ZMPrismThemeFlavor.DarkFlavor) {
        EmojiButton(R.string.zm_accessibility_btn_meeting_reactions_clap_122373, R.drawable.reaction_1f44d, { },
            audible = true,
            enabled = true,
            bgBrush = heartBrush
            )
    }
}

/**
 * Full-width raise-hand bar built from a Row rather than IconButton, so the icon and label can sit
 * side by side. Clickability comes from a conditional modifier instead of an enabled parameter.
 */
@Composable
private fun RaiseHandButton(
    skinTone: Int,
    onClick: () -> Unit,
    selected: Boolean = false,
    enabled: Boolean = true
) {
    val selectedStateText = stringResource(R.string.zm_accessibility_icon_item_selected_19247)
    val disabledStateText = stringResource(R.string.zm_accessbility_btn_disabled_453189)
    // Same state-text construction as NVFButton: selected adds the selected text plus a comma, and
    // disabled appends the disabled text.
    val stateText = (if (selected) "$selectedStateText," else "") + if (!enabled) disabledStateText else ""
    // The label flips with selection, so a selected bar reads as lower-hand and an unselected one
    // as raise-hand. The same text feeds both the visible label and the accessible name.
    val nameText = if (selected) stringResource(R.string.zm_btn_lower_hand) else
        stringResource(R.string.zm_btn_raise_hand)

    val axText = stringResource(
        R.string.zm_accessibility_button_99142,
        nameText
    )

    // When disabled, Modifier is substituted for clickable, so the bar has no click handler or
    // ripple at all. The visual dimming still comes from the alpha step.
    Row(
            modifier = Modifier
                .height(32.dp)
                .fillMaxWidth()
                .background(
                    color = if (selected) Color(0xFF707070) else Color(0x1AFFFFFF),
                    shape = RoundedCornerShape(10.dp)
                )
                .alpha(if (enabled) 1f else 0.38f)
                .semantics(mergeDescendants = true) {
                    stateDescription = stateText
                    contentDescription = axText
                }
                .then(if (enabled) Modifier.clickable { onClick() } else Modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 18dp icon gets its own 0.38 alpha on top of the Row's alpha when disabled. Its
        // content description repeats axText inside semantics that already merge descendants.
        Icon(
            modifier = Modifier
                .size(18.dp)
                .alpha(if (enabled) 1f else 0.38f),
            imageVector = ImageVector.vectorResource(id = raiseHandIcon(skinTone)),
            contentDescription = axText,
            tint = Color.Unspecified
        )
        // A fixed 2dp gap between icon and label; Arrangement.Center keeps the pair centered as a
        // unit.
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = nameText,
            color = PrismTheme.colors.textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 12.sp
        )
    }
}

/**
 * Wraps RaiseHandButton in a Box carrying the same 4dp side padding as the other panels, so the
 * bar lines up with their edges.
 */
@Composable
fun RaiseHandPanel(skinTone: Int, enabled: Boolean = true, selected: Boolean = false, onClickRaiseHand: () -> Unit) {

    val contentModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 4.dp)

    Box(
        modifier = contentModifier
    ) {
        // Arguments are positional and must follow RaiseHandButton's order: skinTone, onClick,
        // selected, enabled.
        RaiseHandButton(skinTone, onClickRaiseHand, selected, enabled)
    }
}

/**
 * Second titled row of six emoji buttons. Every button uses the transparent brush, and skinTone
 * changes both the clap and thumbs-up icons.
 */
@Composable
fun NormalEmojiPanel(enabled: Boolean = true, audible: Boolean = false, skinTone: Int, onClickClap:()->Unit, onClickThumbup:()->Unit, onClickHeart:()->Unit, onClickJoy:()->Unit, onClickOpenMouth:()->Unit, onClickTada:()->Unit) {

    val contentModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 4.dp)

    Column(
        modifier = contentModifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = stringResource(R.string.zm_meeting_video_normal_emoji_title_667804),
            color = PrismTheme.colors.textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 12.sp
        )

        Spacer(modifier = Modifier.height(10.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Only the clap button receives the audible flag, so only its accessible label can
            // gain the audible suffix. The other five always use the plain name.
            EmojiButton(
                R.string.zm_accessibility_btn_meeting_reactions_clap_122373,
                clapIcon(skinTone),
                onClickClap,
                audible = audible,
                enabled = enabled,
                bgBrush = defaultBackgroundBrush
            )
            // The thumbs-up here shares thumbupIcon with DynamicEmojiPanel, so one skin tone value
            // drives both panels identically.
            EmojiButton(
                R.string.zm_accessibility_btn_meeting_reactions_thumbup_122373,
                thumbupIcon(skinTone),
                onClickThumbup,
                enabled = enabled,
                bgBrush = defaultBackgroundBrush
            )
            EmojiButton(
                R.string.zm_accessibility_btn_meeting_reactions_heart_146307,
                R.drawable.reaction_2764,
                onClickHeart,
                enabled = enabled,
                bgBrush = defaultBackgroundBrush
            )
            EmojiButton(
                R.string.zm_accessibility_btn_meeting_reactions_joy_146307,
                R.drawable.reaction_1f602,
                onClickJoy,
                enabled = enabled,
                bgBrush = defaultBackgroundBrush
            )
            EmojiButton(
                R.string.zm_accessibility_btn_meeting_reactions_open_mouth_146307,
                R.drawable.reaction_1f62e,
                onClickOpenMouth,
                enabled = enabled,
                bgBrush = defaultBackgroundBrush
            )
            EmojiButton(
                R.string.zm_accessibility_btn_meeting_reactions_tada_146307,
                R.drawable.reaction_1f389,
                onClickTada,
                enabled = enabled,
                bgBrush = defaultBackgroundBrush
            )
        }
    }
}

/**
 * Row of five equal-width toggle buttons. Each button's selected flag is passed in separately, so
 * nothing here stops several from appearing selected at once. The single enabled flag covers all
 * five.
 */
@Composable
fun NVFPanel(enabled: Boolean = true, yesSelected: Boolean = false, noSelected: Boolean = false, slowSelected: Boolean= false, fastSelected: Boolean= false, coffeeSelected: Boolean = false, onClickYes:()->Unit, onClickNo:()->Unit, onClickSlow:()->Unit, onClickFast:()->Unit, onClickCoffee:()->Unit) {

    val contentModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 4.dp)

    // Because every child takes weight(1f), the children consume the full width. SpaceEvenly has
    // no spare room to spread, and each button gets one fifth of the width minus its 2dp side
    // padding.
    Row(
        modifier = contentModifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        // After the named modifier, the remaining arguments bind by position in NVFButton's order:
        // nameId, vectorIconId, onClick, selected, enabled. Reordering them would silently swap
        // the booleans.
        NVFButton(

            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 2.dp),
            R.string.zm_reaction_label_yes_211853,
            R.drawable.reaction_yes,
            onClickYes,
            yesSelected,
            enabled,
        )
        NVFButton(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 2.dp),
            R.string.zm_reaction_label_no_211853,
            R.drawable.reaction_no,
            onClickNo,
            noSelected,
            enabled
        )
        NVFButton(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 2.dp),
            R.string.zm_reaction_label_slow_234726,
            R.drawable.reaction_slower,
            onClickSlow,
            slowSelected,
            enabled
        )
        NVFButton(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 2.dp),
            R.string.zm_reaction_label_fast_234726,
            R.drawable.reaction_faster,
            onClickFast,
            fastSelected,
            enabled
        )
        NVFButton(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 2.dp),
            R.string.zm_reaction_label_coffee_283801,
            R.drawable.reaction_coffee_new,
            onClickCoffee,
            coffeeSelected,
            enabled
        )
    }
}
