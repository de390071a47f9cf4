/*
 * Draws a horizontal meeting toolbar in Compose, split into start, middle and end groups of
 * ZmToolbarItem. FloatingToolbar lays the groups out in one rounded row and maps each item's
 * fields one to one onto the private ToolbarButton. It adds a thin vertical divider only between
 * neighbouring groups that both have items. ToolbarButton renders a fixed-size tile with an icon,
 * a label, an optional red dot and an optional menu, and exposes the tile to screen readers as one
 * merged node with a single label and a disabled state. Two previews render a lone button and a
 * three-group toolbar under the dark theme.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import us.zoom.component.businessline.meeting.feature.bar.tool.data.ZmToolbarItem
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor
import us.zoom.proguard.PrismTheme
import us.zoom.proguard.ToolbarMenu
import us.zoom.videomeetings.R

/**
 * Shared edge length for every toolbar icon; the Image in ToolbarButton scales its drawable to fit
 * inside this square.
 */
private val iconSize = 24.dp

/**
 * Any group may be null or empty, and it is then skipped. Items render in list order, start group
 * first, and each item becomes its own button.
 */
@Composable
fun FloatingToolbar(
    modifier: Modifier = Modifier,
    itemsStart: List<ZmToolbarItem>? = null,
    itemsMiddle: List<ZmToolbarItem>? = null,
    itemsEnd: List<ZmToolbarItem>? = null,
) {
    // Null and empty lists count the same here, so a divider is never drawn next to a group that
    // renders nothing.
    val hasItemsStart = !itemsStart.isNullOrEmpty()
    val hasItemsMiddle = !itemsMiddle.isNullOrEmpty()
    val hasItemsEnd = !itemsEnd.isNullOrEmpty()

    Row(
        modifier = modifier
            .background(color = Color(0xBF000000), shape = RoundedCornerShape(20.dp))
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        itemsStart?.forEach { item ->
            ToolbarButton(
                iconId = item.iconId,
                nameId = item.nameId,
                showRedDot = item.showRedDot,
                enabled = item.enabled,
                extraAccText = item.extraAccText,
                onClick = item.onClick,
                menu = item.menu,
            )
        }

        // Dividers only join directly adjacent groups. With start and end filled but middle empty,
        // neither divider condition holds, so the start and end buttons sit side by side with no
        // divider.
        if (hasItemsStart && hasItemsMiddle) {
            // The padding gives this divider an 18 dp wide by 60 dp tall slot (8 + 2 + 8 across, 6
            // + 48 + 6 down).
            Box(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 6.dp)
                    .width(2.dp)
                    .height(48.dp)
                    .background(color = Color(0xB2474750), shape = RoundedCornerShape(4.dp)),
            )
        }

        itemsMiddle?.forEach { item ->
            ToolbarButton(
                iconId = item.iconId,
                nameId = item.nameId,
                showRedDot = item.showRedDot,
                enabled = item.enabled,
                extraAccText = item.extraAccText,
                onClick = item.onClick,
                menu = item.menu,
            )
        }

        if (hasItemsMiddle && hasItemsEnd) {
            // This divider pads 8 dp before and 6 dp after and has no vertical padding, so its
            // slot is 16 dp wide and 48 dp tall.
            Box(
                modifier = Modifier
                    .padding(start = 8.dp, end = 6.dp)
                    .width(2.dp)
                    .height(48.dp)
                    .background(color = Color(0xB2474750), shape = RoundedCornerShape(4.dp)),
            )
        }

        itemsEnd?.forEach { item ->
            ToolbarButton(
                iconId = item.iconId,
                nameId = item.nameId,
                showRedDot = item.showRedDot,
                enabled = item.enabled,
                extraAccText = item.extraAccText,
                onClick = item.onClick,
                menu = item.menu,
            )
        }
    }
}

/**
 * Shows the disabled look: the tile is drawn at reduced alpha with the red dot, and it has no
 * click handler.
 */
@Preview(showBackground = true, locale = "en", showSystemUi = false, name = "PreviewToolbarButton")
@Composable
fun PreviewToolbarButton() {
    ZMPrismTheme(flavor = ZMPrismThemeFlavor.DarkFlavor) {
        ToolbarButton(
            iconId = R.drawable.zm_t_mic_on,
            nameId = R.string.app_name,
            showRedDot = true,
            enabled = false,
            extraAccText = "extraAccText",
            onClick = {},
        )
    }
}

/**
 * Renders a 64 dp square tile. The text from nameId is used both as the visible label and inside
 * the spoken description. When a menu is given, it is composed inside the same box after the icon
 * and label.
 */
@Composable
private fun ToolbarButton(
    @DrawableRes iconId: Int,
    @StringRes nameId: Int,
    showRedDot: Boolean = false,
    enabled: Boolean = true,
    extraAccText: String? = null,
    onClick: () -> Unit,
    menu: ToolbarMenu? = null,
) {
    val stateDisabled = stringResource(R.string.zm_accessbility_btn_disabled_453189)
    val name = stringResource(nameId)

    // The description starts with the formatted button string, with the name filled in. When
    // extraAccText is present, ", " and that text are appended; for extraAccText "muted" the
    // description ends in ", muted".
    val accTextBuilder = StringBuilder()
    accTextBuilder.append(stringResource(R.string.zm_accessibility_button_99142, name))
    if (extraAccText != null) {
        accTextBuilder.append(", $extraAccText")
    }

    // Alpha 0.38 dims a disabled tile. mergeDescendants folds the icon and text into this node, so
    // the tile is announced once with the description built above. stateDescription carries the
    // disabled string only when enabled is false.
    Box(
        modifier = Modifier
            .size(64.dp)
            .alpha(if (enabled) 1f else 0.38f)
            .semantics(mergeDescendants = true) {
                stateDescription = if (!enabled) stateDisabled else ""
                contentDescription = accTextBuilder.toString()
            }
            .then(
                // 只有 enabled 时才绑定点击
                if (enabled) {
                    Modifier.clickable { onClick() }
                } else {
                    Modifier
                }
            ),
    ) {
        // The red dot is a 6 dp circle pinned to the top-end corner and inset 8 dp by its padding.
        // It is declared before the icon column, so the column draws over it where they overlap.
        if (showRedDot) {
            Box(
                modifier = Modifier
                    .padding(8.dp)
                    .size(6.dp)
                    .background(color = Color(0xFFE8173D), shape = CircleShape)
                    .align(Alignment.TopEnd)
            )
        }

        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(iconId),
                contentDescription = "",
                modifier = Modifier
                    .size(iconSize),
                contentScale = ContentScale.Fit
            )

            Spacer(modifier = Modifier.height(4.dp))

            // clearAndSetSemantics removes the label's own text from the accessibility tree, so
            // the name is not announced a second time beside the merged contentDescription.
            Text(
                text = name,
                modifier = Modifier.clearAndSetSemantics { },
                color = PrismTheme.colors.toolbarText,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 12.sp,
            )
        }
        // Composed for any non-null menu, whether or not the button is enabled or shows the red
        // dot.
        menu?.let {
            menu.MainPage()
        }
    }
}

/**
 * Every group holds one item, so both divider conditions hold and both dividers are drawn; the
 * middle item is disabled and appears dimmed.
 */
@Preview(showBackground = true, locale = "en", showSystemUi = false, name = "PreviewToolbar")
@Composable
fun PreviewToolbar() {
    ZMPrismTheme(flavor = ZMPrismThemeFlavor.DarkFlavor) {

        FloatingToolbar(
            itemsStart = listOf(
                ZmToolbarItem(
                    tag = "mic2",
                    iconId = R.drawable.zm_t_mic_on,
                    nameId = R.string.nav_delete,
                    extraAccText = "accText",
                    enabled = true,
                    onClick = {},
                )
            ),
            itemsMiddle = listOf(
                ZmToolbarItem(
                    tag = "mic3",
                    iconId = R.drawable.zm_t_mic_on,
                    nameId = R.string.zm_btn_stop_captioning_70734,
                    enabled = false,
                    onClick = {},
                )
            ),
            itemsEnd = listOf(
                ZmToolbarItem(
                    tag = "mic",
                    iconId = R.drawable.zm_t_mic_on,
                    nameId = R.string.app_name,
                    onClick = {},
                )
            )
        )
    }
}
