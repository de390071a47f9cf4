/*
 * Draws tab rows of text labels whose colors come from a ZMTabsVariations value, with a shared
 * indicator, divider and label style. ZMFixedTabs uses a TabRow, ZMScrollableTabs uses a
 * ScrollableTabRow inset from the start, and ZMAlignedScrollableTabs first measures the labels so
 * the row can shrink to its content and be aligned inside a Box. Selection is controlled by the
 * caller: selectedTabIndex comes in and taps go out through onClickTab, and no row changes its own
 * selection.
 */
package us.zoom.prism.compose.widgets.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor

@Composable
public fun ZMFixedTabs(
    modifier: Modifier = Modifier,
    variation: ZMTabsVariations = ZMTabsVariations.Default,
    selectedTabIndex: Int,
    tabs: List<String>,
    onClickTab: (index: Int) -> Unit
) {
    // Container and content colors are transparent, so label colors come only from each Tab's
    // selected and unselected colors. Tab provides these as the local content color, and Text with
    // Color.Unspecified picks that color up.
    TabRow(
        modifier = modifier,
        selectedTabIndex = selectedTabIndex,
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        indicator = {
            ZMTabIndicator(selectedTabIndex = selectedTabIndex, tabPositions = it, variation = variation)
        },
        divider = {
            ZMTabDivider(variation = variation)
        }
    ) {
        // The list position is what onClickTab receives. Only the Tab whose position equals
        // selectedTabIndex is marked selected, so an index outside the list leaves every tab
        // unselected.
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = index == selectedTabIndex,
                onClick = {
                    onClickTab(index)
                },
                selectedContentColor = variation.selectedContentColor,
                unselectedContentColor = variation.unselectedContentColor
            ) {
                Text(
                    modifier = Modifier.padding(vertical = 14.dp),
                    text = tab,
                    color = Color.Unspecified,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 20.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Preview(showBackground = true, showSystemUi = false, locale = "en")
@Composable
public fun PreviewFixedTabs() {
    ZMPrismTheme(flavor = ZMPrismThemeFlavor.SystemFlavor) {
    }
}

@Composable
public fun ZMScrollableTabs(
    modifier: Modifier = Modifier,
    variation: ZMTabsVariations = ZMTabsVariations.Default,
    selectedTabIndex: Int,
    tabs: List<String>,
    onClickTab: (index: Int) -> Unit
) {
    // The 52.dp start padding is added after the caller's modifier. With edgePadding at 0.dp, the
    // first tab begins right at that inset.
    ScrollableTabRow(
        modifier = modifier.padding(start = 52.dp),
        selectedTabIndex = selectedTabIndex,
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        edgePadding = 0.dp,
        indicator = {
            ZMTabIndicator(selectedTabIndex = selectedTabIndex, tabPositions = it, variation = variation)
        },
        divider = {
            ZMTabDivider(variation = variation)
        }
    ) {
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = index == selectedTabIndex,
                onClick = {
                    onClickTab(index)
                },
                selectedContentColor = variation.selectedContentColor,
                unselectedContentColor = variation.unselectedContentColor
            ) {
                ZMScrollableTabText(text = tab)
            }
        }
    }
}

/**
 * contentAlignment positions the row inside the Box when the row ends up narrower than the Box.
 */
@Composable
public fun ZMAlignedScrollableTabs(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.Center,
    variation: ZMTabsVariations = ZMTabsVariations.Default,
    selectedTabIndex: Int,
    tabs: List<String>,
    onClickTab: (index: Int) -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = contentAlignment
    ) {
        // Each label is emitted once more as a bare ZMScrollableTabText, then the real row is
        // emitted as the last child. The measure block depends on this order: it treats every
        // measurable except the last as a label and the last one as the row.
        Layout(
            content = {
                tabs.forEach { tab ->
                    ZMScrollableTabText(text = tab)
                }

                ScrollableTabRow(
                    modifier = Modifier.fillMaxWidth(),
                    selectedTabIndex = selectedTabIndex,
                    containerColor = Color.Transparent,
                    contentColor = Color.Transparent,
                    edgePadding = 0.dp,
                    indicator = {
                        ZMTabIndicator(selectedTabIndex = selectedTabIndex, tabPositions = it, variation = variation)
                    },
                    divider = {
                        ZMTabDivider(variation = variation)
                    }
                ) {
                    tabs.forEachIndexed { index, tab ->
                        Tab(
                            selected = index == selectedTabIndex,
                            onClick = {
                                onClickTab(index)
                            },
                            selectedContentColor = variation.selectedContentColor,
                            unselectedContentColor = variation.unselectedContentColor
                        ) {
                            ZMScrollableTabText(text = tab)
                        }
                    }
                }
            }
        ) { measurables, constraints ->
            // Use minimal tab width
            val tabMinWidth = 90.dp.roundToPx()

            // If the incoming width is unbounded, this is the infinity constant and minOf below
            // picks the summed tab width instead.
            val screenWidth = constraints.maxWidth

            // 타이틀 목록만 layout const로 구한다.
            val tabItemMeasurables = measurables.subList(0, measurables.size - 1)
            // These label copies are measured only to learn their widths. They are never placed,
            // so they do not draw. Each width includes the 16.dp of padding on both sides.
            val tabItemPlaceables = tabItemMeasurables.map { it.measure(constraints) }
            // Each label counts as at least tabMinWidth. For example, labels measuring 60dp and
            // 120dp add up to 90 + 120 = 210dp. On a 360dp screen the row is 210dp wide; on a
            // 180dp screen it is capped at 180dp and scrolls. With no tabs the sum is 0.
            val totalTabsWidth = tabItemPlaceables.sumOf {
                if (it.width < tabMinWidth) tabMinWidth else it.width
            }

            // Tab 목록의 widht 합이 screen 폭보다 작은 경우는 tab 목록의 폭과 같지만,
            // 폭 합이 screen 폭보다 큰 경우는 screen 폭과 tab 목록의 폭이 같게 된다. 그래야 tab 목록의 아래에 있는
            // indicator와 divider 길이가 screen 길이와 같아진다.
            val tabRowWidth = minOf(screenWidth, totalTabsWidth)

            // Layout const의 가장 끝에 있는 item이 indicator와 divider이고, 이들을 그리기 위해서는 tab row width가 필요해서
            // Layout const 구문에서 측정해야 한다. (그래서 Layout const를 사용)
            val tabRowPlaceable = measurables
                .last()
                .measure(
                    constraints.copy(
                        maxWidth = tabRowWidth
                    )
                )

            // The layout takes the capped row width and the row's own height, and places only the
            // row at the origin.
            layout(width = tabRowWidth, height = tabRowPlaceable.height) {
                tabRowPlaceable.placeRelative(
                    x = 0,
                    y = 0
                )
            }
        }
    }
}

@Preview(showBackground = true, showSystemUi = false, locale = "en")
@Composable
public fun PreviewAlignedScrollableTabs() {
    ZMPrismTheme(flavor = ZMPrismThemeFlavor.SystemFlavor) {
    }
}

/**
 * Holds the label style shared by the scrollable variants and by the measuring pass of the aligned
 * variant. If the padding or font changes here, the widths computed in ZMAlignedScrollableTabs
 * change with it.
 */
@Composable
private fun ZMScrollableTabText(text: String) {
    Text(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
        text = text,
        color = Color.Unspecified,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 20.sp,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun ZMTabIndicator(selectedTabIndex: Int, tabPositions: List<TabPosition>, variation: ZMTabsVariations) {
    // When selectedTabIndex is not below the number of positions, for example with an empty tab
    // list, no indicator is drawn.
    if (selectedTabIndex < tabPositions.size) {
        with(TabRowDefaults) {
            // tabIndicatorOffset moves the 2.dp bar and sets its width to match the selected tab's
            // position.
            SecondaryIndicator(
                modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                height = 2.dp,
                color = variation.indicatorColor
            )
        }
    }
}

@Composable
private fun ZMTabDivider(variation: ZMTabsVariations) {
    // The divider spans the width the row is given. In the aligned variant that width is the
    // capped row width, so the divider's length matches the tabs.
    HorizontalDivider(
        thickness = 1.dp,
        color = variation.dividerColor
    )
}

@Preview(showBackground = true, showSystemUi = false, locale = "en")
@Composable
public fun PreviewScrollableTabs() {
    ZMPrismTheme(flavor = ZMPrismThemeFlavor.SystemFlavor) {
    }
}
