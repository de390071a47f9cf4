/*
 * Draws a floating top bar in Compose, with a title button centred between two groups of icon
 * buttons built from ZmTopbarItem lists. FloatingTopBar passes each item's icon, click handler,
 * enabled flag, accessibility text and optional menu to TopbarButton. It passes the title string
 * resource and optional icon to TitleButton. Nothing here holds state, so every value comes from
 * the caller's parameters on each recomposition. The functions marked @Preview render these pieces
 * under the dark theme flavor.
 */
package us.zoom.component.businessline.meeting.feature.bar.top.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.component.businessline.meeting.feature.bar.top.data.ZmTopbarItem
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor
import us.zoom.proguard.PrismTheme
import us.zoom.proguard.ToolbarMenu
import us.zoom.videomeetings.R

@Composable
fun FloatingTopBar(
    modifier: Modifier = Modifier,
    titleId: Int,
    titleIconId: Int? = null,
    onClickTitle: () -> Unit,
    itemsStart: List<ZmTopbarItem>? = null,
    itemsEnd: List<ZmTopbarItem>? = null,
) {
    Row(
        modifier = modifier
            .background(color = Color(0xBF000000), shape = RectangleShape),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both side rows get weight 1f, so the unweighted title is measured first and the leftover
        // width is split equally. For a 360dp bar and a 120dp title, each side gets 120dp, which
        // keeps the title centred whatever the item counts.
        Row(
            Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
        ) {
            // A null list and an empty list both leave this side blank, but it still takes its
            // half of the leftover width.
            itemsStart?.forEach { item ->
                TopbarButton(
                    vectorIconId = item.vectorIconId,
                    onClick = item.onClick,
                    enabled = item.enabled,
                    axText = item.axText,
                    menu = item.menu,
                )
            }
        }
        TitleButton(
            iconId = titleIconId,
            textId = titleId,
            onClick = onClickTitle,
        )
        Row(
            Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
        ) {
            // Items keep their list order and are packed against the end edge by Arrangement.End.
            itemsEnd?.forEach { item ->
                TopbarButton(
                    vectorIconId = item.vectorIconId,
                    onClick = item.onClick,
                    enabled = item.enabled,
                    axText = item.axText,
                    menu = item.menu,
                )
            }
        }
    }
}

@Composable
private fun TitleButton(
    modifier: Modifier = Modifier,
    iconId: Int?,
    textId: Int,
    axText: String? = null,
    onClick: () -> Unit,
) {
    val text = stringResource(id = textId)
    // mergeDescendants makes the whole row one accessibility node. Its description is axText, or
    // the resolved title when axText is null, which it always is when FloatingTopBar calls this.
    // The whole row is the click target.
    Row(
        modifier = modifier
            .semantics(mergeDescendants = true) {
                contentDescription = axText ?: text
            }
            .clickable(
                enabled = true,
                onClick = onClick,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When iconId is null, the icon and its 8dp gap are skipped, so the row starts directly
        // with the text.
        iconId?.let {
            // The empty description leaves the icon unannounced, because the merged row already
            // describes the button.
            Image(
                painter = painterResource(id = it),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.FillBounds,
            )
            Spacer(Modifier.width(8.dp))
        }
        Text(
            text = text,
            // the row already announces the title
            modifier = Modifier.clearAndSetSemantics { },
            color = PrismTheme.colors.textNeutralPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
        )
        Spacer(Modifier.width(8.dp))
        // The chevron is drawn on every title button and has an empty description for the same
        // reason as the icon.
        Icon(
            imageVector = Icons.Default.KeyboardArrowDown,
            contentDescription = "",
            modifier = Modifier.size(16.dp),
            tint = Color.LightGray,
        )
    }
}

@Composable
private fun TopbarButton(
    vectorIconId: Int = 0,
    onClick: () -> Unit = {},
    enabled: Boolean = false,
    axText: String? = null,
    menu: ToolbarMenu? = null,
) {
    // The Box places the optional menu content in the same parent as the 40dp button, composed
    // after it.
    Box(modifier = Modifier) {
        IconButton(
            onClick = onClick,
            modifier = Modifier.size(40.dp),
            enabled = enabled,
        ) {
            // When axText is null, the description falls back to an empty string. Disabled buttons
            // keep the white tint but are dimmed to 0.38 alpha, so enabled changes both
            // clickability and appearance.
            Icon(
                imageVector = ImageVector.vectorResource(id = vectorIconId),
                contentDescription = axText ?: "",
                modifier = Modifier
                    .size(20.dp)
                    .alpha(alpha = if (enabled) 1.0f else 0.38f),
                tint = Color.White,
            )
        }
        // The menu's Content is composed only when a menu is supplied.
        menu?.Content()
    }
}

@Composable
@Preview(
    name = "PreviewTitleButton",
    locale = "en",
    showBackground = true,
    showSystemUi = false,
)
/**
 * Shows a title button with an icon, the chevron and a no-op click, in the dark flavor.
 */
fun PreviewTitleButton() {
    ZMPrismTheme(ZMPrismThemeFlavor.DarkFlavor) {
        TitleButton(iconId = R.drawable.icon_topbar_encryption_gcm, textId = R.string.zm_app_name, onClick = {})
    }
}

@Composable
@Preview(
    name = "PreviewTitleButton",
    locale = "en",
    showBackground = true,
    showSystemUi = false,
)
fun PreviewTopbarButton() {
    ZMPrismTheme(ZMPrismThemeFlavor.DarkFlavor) {
        TopbarButton(vectorIconId = R.drawable.icon_topbar_switch_camera, enabled = true)
    }
}

@Composable
@Preview(
    name = "PreviewTopBar",
    locale = "en",
    showBackground = true,
    showSystemUi = false,
)
/**
 * No item lists are passed, so both weighted sides stay empty and only the title text and chevron
 * appear centred on the bar.
 */
fun PreviewTopBar() {
    ZMPrismTheme(ZMPrismThemeFlavor.DarkFlavor) {
        FloatingTopBar(
            titleId = android.R.string.untitled,
            onClickTitle = {},
        )
    }
}
