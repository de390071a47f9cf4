/*
 * Shows a 40dp-high, horizontally scrolling row of section tabs. Each tab shows a possibly
 * shortened section name and an info icon. The caller owns selection: each SectionData's
 * isSelected decides whether its tab is drawn dark with white text and icon or light with dark
 * text and icon. A tap on the tab body and a tap on the icon go to separate callbacks, and both
 * pass the section's sectionId. A white divider separates neighbouring tabs.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galridex.learn.reader.R2

/**
 * onTabClick and onIconClick receive the sectionId, not the list index. The highlight changes only
 * when the caller supplies a new list with updated isSelected flags.
 */
@Composable
fun horizontalSubjectMenu(modifier: Modifier,
                          sections: List<SectionData>,
                          onIconClick: (sectionId: Int) -> Unit,
                          onTabClick: (sectionId: Int) -> Unit
) {
    LazyRow(
        modifier = modifier.fillMaxWidth().height(40.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items(sections.size) { index ->
            Row(
                modifier = Modifier
                    .widthIn(min = 120.dp, max = 280.dp)
                    .fillMaxHeight()
                    .background(if (sections[index].isSelected) Color(0xFF1D1B1E) else Color(0xFFF5EFF3))
                    .clickable { onTabClick(sections[index].sectionId) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.size(16.dp))

                Text(
                    text = if (sections[index].sectionName.length > 20) sections[index].sectionName.take(20) + "..." else sections[index].sectionName,
                    style = TextStyle(
                        color = if (sections[index].isSelected) Color.White else Color(0xFF1D1B1E),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(700),
                        fontFamily = FontFamily(Font(R2.font.manrope_bold)),
                        lineHeight = 16.sp
                    ),
                )

                Spacer(modifier = Modifier.size(16.dp))

                // The icon has its own clickable inside the clickable row. Taps on the icon are
                // handled by the icon's clickable and go to onIconClick rather than onTabClick.
                Image(
                    modifier = Modifier.padding(horizontal = 16.dp)
                        .size(16.dp)
                        .clickable { onIconClick(sections[index].sectionId) },
                    painter = painterResource(id = R2.drawable.ic_quiz_info_black),
                    contentDescription = "instructions tab",
                    colorFilter = ColorFilter.tint(color = if (sections[index].isSelected) Color.White else Color(0xFF1D1B1E))
                )
            }

            // A divider is added after every tab except the last, so a single section gets no
            // divider.
            if (index != sections.size - 1)
                Divider(modifier = Modifier.fillMaxHeight().width(1.dp), color = Color.White)
        }
    }
}

@Preview
@Composable
fun horizontalSubjectMenuPreview() {
    // The preview passes an empty list, so only the empty scrolling row appears.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentHeight()
            .background(color = Color.White),
        content = {
            horizontalSubjectMenu(
                modifier = Modifier,
                sections = emptyList(),
                onIconClick = {},
                onTabClick = {}
            )
        }
    )
}
