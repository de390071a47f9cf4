/*
 * Shows a list of packages as tappable cards, or a centred image and message when the list is
 * empty. PackageList picks between EmptyState and a LazyColumn. For each PackageData it builds one
 * PackageCard, with a divider between cards. Each card loads its cover with Coil from a URL built
 * from the package id and cover version, and shows a drawable taken from placeholderIcons while
 * loading or on failure. A tap passes the same PackageData back to the caller's handler.
 */
package com.galridex.reader.fragments.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.galridex.learn.reader.R
import com.galridex.reader.utility.ImagePickerUtils
import unnamed.PackageData

/**
 * fillMaxSize with wrapContentSize(Alignment.Center) makes the column take the whole available
 * area while its image and text sit in the middle of it.
 */
@Composable
fun EmptyState(message: String) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.Center),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Shows the empty-search drawable, cropped to its wrapped size, with 2dp of top padding.
        Image(
            painter = painterResource(id = R.drawable.ic_course_search_empty),
            contentDescription = null,
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentHeight()
                .padding(start = 0.dp, top = 2.dp, end = 0.dp, bottom = 0.dp),
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The message is limited to one line, and text wider than the screen ends in an ellipsis.
        Text(
            text = message,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }

}

/**
 * PackageCard shows a single package item.
 *
 * @param detail  Backing [PackageData]; used to build the cover image URL.
 * @param onPackageClick (detail) -> Unit click handler; receives the same [PackageData] instance.
 */
@Composable
fun PackageCard(
    detail: PackageData,
    imageUrl: String,
    title: String,
    subtitle1: String,
    subtitle2: String,
    onPackageClick: (PackageData) -> Unit
) {

    // The styles are built inside the composable because colorResource can only be read during
    // composition. The manrope_bold font file is declared as Normal weight, so the Normal
    // fontWeight here resolves to that file.
    val packageTitleTextStyle = TextStyle(
        color = colorResource(id = R.color.black),
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.manrope_bold, FontWeight.Normal)),
        letterSpacing = 0.015.em,
        textAlign = TextAlign.Start,
        lineHeight = 20.sp
    )
    // Uses the same font and letter spacing as the title, with the smaller 12sp size, an 18sp line
    // height and the subtitle colour.
    val packageSubtitleTextStyle = TextStyle(
        color = colorResource(id = R.color.colorLibraryItemTextSubtitles),
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.manrope_bold, FontWeight.Normal)),
        letterSpacing = 0.015.em,
        textAlign = TextAlign.Start,
        lineHeight = 18.sp
    )
    // One drawable is picked from placeholderIcons and shared by the placeholder and error
    // painters below, so a loading cover and a failed cover show the same image.
    val placeholderDrawable = placeholderIcons.random()

    // Title with image
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .clickable { onPackageClick(detail) },
        verticalAlignment = Alignment.Top
    ) {

        // Package image or placeholder
        Card(
            modifier = Modifier
                .width(132.dp)
                .height(88.dp)
                .padding(end = 8.dp),
            shape = RoundedCornerShape(8.dp),
            elevation = 4.dp
        ) {
            // fillMaxSize covers the card's visible area of 124 by 88 dp, because the 8dp end
            // padding sits inside the card's 132dp width. The image model comes from
            // ImagePickerUtils.buildCourseCoverUrl using the package id and coverVersion. Crop
            // scales the cover to fill that box and trims any overflow.
            Image(
                painter = rememberAsyncImagePainter(
                    model = ImagePickerUtils.buildCourseCoverUrl(detail.id, detail.coverVersion),
                    placeholder = painterResource(id = placeholderDrawable),
                    error = painterResource(id = placeholderDrawable)
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        // Package details
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top
        ) {

            // Package title
            Text(
                text = title,
                style = packageTitleTextStyle,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )

            // Package subtitle
            if (subtitle1.isNotEmpty()) {

                // The spacer and the subtitle are composed only when subtitle1 is non-empty, so an
                // empty subtitle1 takes no vertical space.
                Spacer(modifier = Modifier.height(4.dp))

                Text(
                    text = subtitle1,
                    style = packageSubtitleTextStyle,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // This 8dp gap is always present, whether or not subtitle1 was shown.
            Spacer(modifier = Modifier.height(8.dp))
            // Package included
            Row(
                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
            ) {

                // Package icon
                Image(
                    painter = painterResource(id = R.drawable.ic_package_search),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentHeight()
                        .wrapContentHeight()
                        .padding(start = 0.dp, top = 2.dp, end = 0.dp, bottom = 0.dp),
                    contentScale = ContentScale.Crop
                )

                // Places a 4dp gap between the package icon and the subtitle2 text.
                Spacer(modifier = Modifier.width(4.dp))

                // subtitle2 is always composed, even when it is empty, and in that case only the
                // icon shows in this row.
                Text(
                    text = subtitle2,
                    style = packageSubtitleTextStyle,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * Package list component
 */
@Composable
fun PackageList(
    packages: List<PackageData>,
    onPackageClick: (PackageData) -> Unit
) {

    // An empty list shows the fixed "No package found" message instead of the list.
    if (packages.isEmpty()) {

        EmptyState("No package found")

    } else {

        // LazyColumn composes only the rows that are on screen. The 8dp content padding and the
        // 8dp spacing apply around and between whole item slots, and each slot holds one card and
        // its divider.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Items are addressed by count and index with no stable key, so each slot reads its
            // PackageData by position in packages.
            items(
                count = packages.size
            ) { index ->

                val detail = packages[index]

                // Every card gets the same onPackageClick, and the clicked PackageData tells the
                // caller which item was tapped.
                PackageCard(
                    detail = detail,
                    imageUrl = detail.imageUrl,
                    title = detail.title,
                    subtitle1 = detail.subtitle1,
                    subtitle2 = detail.subtitle2,
                    onPackageClick = onPackageClick
                )

                // Add divider except for last item
                if (index != packages.size - 1) {
                    // The last index gets no divider. For example, with three packages only
                    // indices 0 and 1 get one. The divider's own 8dp padding adds to the list's
                    // 8dp item spacing.
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        color = colorResource(R.color.grey_neutral_95),
                        thickness = 1.dp
                    )
                }
            }
        }
    }
}
