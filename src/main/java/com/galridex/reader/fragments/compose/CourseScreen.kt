/*
 * Renders a scrollable list of course rows built from PackageData items, with a click callback
 * passed down from the caller. CourseList picks between an empty-state message and a LazyColumn,
 * and it hands each item's fields to CourseCard with dividers between rows. CourseCard lays out a
 * cropped cover image beside a text column and passes the tapped item back through onCourseClick.
 * The cover is loaded asynchronously, and a drawable chosen per course id shows while it loads or
 * if it fails.
 */
package com.galridex.reader.fragments.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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

// -----------------------
// Single course card
// -----------------------
@Composable
fun CourseCard(
    detail: PackageData,
    imageUrl: String,
    title: String,
    subtitle1: String,
    subtitle2: String,
    onCourseClick: (PackageData) -> Unit
) {
    // Both styles use the manrope_bold font resource; the subtitle style asks for Medium weight on
    // top of it.
    val titleStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.manrope_bold, FontWeight.Normal)),
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        color = colorResource(R.color.black),
        lineHeight = 20.sp,
        letterSpacing = 0.015.em,
        textAlign = TextAlign.Start
    )
    val subtitleStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.manrope_bold, FontWeight.Normal)),
        fontWeight = FontWeight.Medium,
        fontSize = 12.sp,
        color = colorResource(R.color.colorLibraryItemTextSubtitles),
        lineHeight = 18.sp,
        letterSpacing = 0.015.em,
        textAlign = TextAlign.Start
    )
    // Random drawable shown while the cover loads and when it fails
    val placeholder = remember(detail.id) { placeholderIcons.random() }

    // The whole row is the click target, so a tap on the image or the text reports the same detail
    // object.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .clickable { onCourseClick(detail) },
        verticalAlignment = Alignment.Top
    ) {
        // Size is set before the end padding, so the card surface is 124 by 88 dp, with an 8 dp
        // gap before the text.
        Card(
            modifier = Modifier
                .width(132.dp)
                .height(88.dp)
                .padding(end = 8.dp),
            shape = RoundedCornerShape(8.dp),
            elevation = 4.dp
        ) {
            // Coil loads the URL built from the course id and coverVersion. The same remembered
            // placeholder drawable covers both the loading state and the error state.
            val painter = rememberAsyncImagePainter(
                model = ImagePickerUtils.buildCourseCoverUrl(detail.id, detail.coverVersion),
                placeholder = painterResource(id = placeholder),
                error = painterResource(id = placeholder)
            )

            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        // weight(1f) gives the text column all the width left after the fixed 132 dp card, so long
        // text ellipsizes instead of pushing the image.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            Text(text = title, overflow = TextOverflow.Ellipsis, maxLines = 2, style = titleStyle)
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = subtitle1, overflow = TextOverflow.Ellipsis, maxLines = 1, style = subtitleStyle)
            Spacer(modifier = Modifier.height(8.dp))
            // An empty subtitle2 hides the whole source line rather than showing "from" with
            // nothing after it.
            if (subtitle2.isNotEmpty()) {
                Row(
                    modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp)
                ) {
                    // The label, the icon, a 4 dp spacer and subtitle2 sit in one row, each text
                    // limited to a single line.
                    Text(text = "from ", overflow = TextOverflow.Ellipsis, maxLines = 1, style = subtitleStyle)
                    Image(
                        painter = painterResource(id = R.drawable.ic_package_search),
                        contentDescription = null,
                        modifier = Modifier.wrapContentHeight().wrapContentHeight().padding(start = 0.dp, top = 2.dp, end = 0.dp, bottom = 0.dp),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(text = subtitle2, overflow = TextOverflow.Ellipsis, maxLines = 1, style = subtitleStyle)
                }
            }
        }
    }
}

// -----------------------
// Course list composable
// -----------------------
@Composable
fun CourseList(courses: List<PackageData>, onCourseClick: (PackageData) -> Unit) {
    // With no courses, the EmptyState message replaces the list entirely, so no LazyColumn is
    // composed.
    if (courses.isEmpty()) {
        EmptyState("No course found")
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Items are addressed by index so that the last row can be detected when deciding on a
            // divider.
            items(courses.size) { index ->
                val course = courses[index]
                CourseCard(course,
                    course.imageUrl,
                    course.title,
                    course.subtitle1,
                    course.subtitle2,
                    onCourseClick)
                // Dividers go only between rows. For three courses, one appears after index 0 and
                // one after index 1, and none follows the last.
                if (index != courses.size - 1) {
                    Divider(
                        modifier = Modifier.fillMaxWidth().padding(8.dp),
                        color = colorResource(R.color.grey_neutral_95),
                        thickness = 1.dp
                    )
                }
            }
        }
    }
}
