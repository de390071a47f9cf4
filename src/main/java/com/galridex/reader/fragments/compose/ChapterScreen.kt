/*
 * Draws a scrollable list of chapter rows with Jetpack Compose. ChapterList shows either an
 * empty-state message or a LazyColumn, and for each chapter it calls ChapterItem with the chapter
 * plus its type, title and two subtitle strings. ChapterItem places a type icon from
 * ChapterTypeIcon beside three truncated text lines, and passes the whole chapter back through the
 * click callback that ChapterList hands down. No state is held; every value is recomputed from the
 * arguments on each composition.
 */
package com.galridex.reader.fragments.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.galridex.learn.reader.R2
import unnamed.ChapterData

/**
 * Six drawable resource ids, kept in a fixed order.
 */
val placeholderIcons = listOf(
    R2.DrawableRes.ic_placeholder_courses_1,
    R2.DrawableRes.ic_placeholder_courses_2,
    R2.DrawableRes.ic_placeholder_courses_3,
    R2.DrawableRes.ic_placeholder_courses_4,
    R2.DrawableRes.ic_placeholder_courses_5,
    R2.DrawableRes.ic_placeholder_courses_6
)

/**
 * One clickable row: a tap anywhere on it, icon included, reports detail to onChapterClick, while
 * the text lines show the string arguments as given rather than reading them from detail.
 */
@Composable
fun ChapterItem(
    detail: ChapterData,
    itemType: String,
    title: String,
    subtitle1: String,
    subtitle2: String,
    onChapterClick: (ChapterData) -> Unit
){
    val textColor = colorResource(R2.ColorRes.black)
    val textColorSubtitle = colorResource(R2.ColorRes.colorLibraryItemTextSubtitles)
    // This end padding is applied inside the icon's fixed 132 by 88 dp box, and it is what
    // separates the icon from the text column.
    val mTitleEndPadding = 8.dp
    val fontTitleSize = 16.sp
    // An em value scales with font size: at 16 sp this adds about 0.24 sp per letter, and the
    // subtitle style reuses it, giving about 0.18 sp at 12 sp.
    val spacingTitle = 0.015.em
    val lineHeight = 20.sp
    val fontSubtitleSize = 12.sp
    val lineHeightSubtitle = 18.sp
    val fontTitle = FontFamily(
        Font(R2.FontRes.manrope_bold, FontWeight.Bold)
    )
    val fontSubtitle = FontFamily(
        Font(R2.FontRes.manrope_bold, FontWeight.Bold)
    )
    val titleStyle = TextStyle(
        color = textColor,
        fontSize = fontTitleSize,
        fontFamily = fontTitle,
        fontWeight = FontWeight.Bold,
        letterSpacing = spacingTitle,
        textAlign = TextAlign.Start,
        lineHeight = lineHeight
    )

    // Shares letter spacing and start alignment with the title, but uses the subtitle color, a
    // smaller size and a relatively taller line height (18 sp for 12 sp text).
    val subtitleStyle = TextStyle(
        color = textColorSubtitle,
        fontSize = fontSubtitleSize,
        fontFamily = fontSubtitle,
        fontWeight = FontWeight.Normal,
        letterSpacing = spacingTitle,
        textAlign = TextAlign.Start,
        lineHeight = lineHeightSubtitle
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .clickable {
                // The callback receives the same ChapterData the row was built from, so the caller
                // can tell which chapter was tapped.
                onChapterClick.invoke(detail)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Chapter type icon
        Surface(
            modifier = Modifier
                .width(132.dp)
                .height(88.dp)
                .padding(end = mTitleEndPadding),
            shape = RoundedCornerShape(8.dp),
            border = null,
            elevation = 4.dp,
            content = {
                ChapterTypeIcon(itemType)
            },
        )

        // A weight of 1 gives the text column all the width left after the fixed-width icon, so
        // long text is cut with an ellipsis instead of widening the row.
        Column(modifier = Modifier.weight(1f)) {
            // The title may wrap to two lines, while each subtitle below is held to one line.
            Text(
                text = title,
                style = titleStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = subtitle1,
                style = subtitleStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = subtitle2,
                style = subtitleStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

@Composable
fun ChapterList(
    chapters: List<ChapterData>,
    onChapterItemClick: (ChapterData) -> Unit
) {
    // An empty list shows this message instead of a blank scroll area.
    if (chapters.isEmpty()) {
        EmptyState(message = "No chapter found")
    } else {
        // Rows are addressed by index only. Each divider sits in the same lazy item as the row
        // above it, so the 8 dp spacing falls after the divider, not between the row and its
        // divider.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(8.dp),
            content = {
                items(chapters.size) { index ->
                    val course = chapters[index]
                    // Arguments are positional. Keep itemType, title, subtitle1 and
                    // subtitle2 in the order of ChapterItem's parameters.
                    ChapterItem(course, course.itemType, course.title, course.subtitle1, course.subtitle2, onChapterItemClick)
                    // Adds a divider under every row except the last: with three chapters, rows 0
                    // and 1 get one and row 2 does not.
                    if (index != chapters.size - 1) {
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(8.dp),
                            color = colorResource(R2.ColorRes.grey_neutral_95),
                            thickness = 1.dp
                        )
                    }
                }
            },
            verticalArrangement = Arrangement.spacedBy(8.dp)
        )
    }
}

/**
 * Picks a drawable for a chapter type and centers it at 48 dp on a light blue 132 by 88 dp card.
 */
@Composable
fun ChapterTypeIcon(
    itemType: String,
    modifier: Modifier = Modifier
) {
    // This is the default image, and each branch below overwrites it.
    var mImage = R2.DrawableRes.empty_image

    // Matching uses the lowercased type, so "PDF" and "pdf" choose the same icon. Several types
    // share an icon: activity and form use the form icon; quiz, livetest and assessment use the
    // quiz icon; label and any unlisted type fall back to the empty image.
    when (itemType.lowercase()) {
        "activity",
        -> {
            mImage = R2.DrawableRes.ic_chapter_form
        }
        "article" -> {
            mImage = R2.DrawableRes.ic_article_new
        }
        "aiheading" ->  {
            mImage = R2.DrawableRes.ic_clock_outline_grey
        }
        "pdf" -> {
            mImage = R2.DrawableRes.ic_chapter_pdf
        }
        "code" ->  {
            mImage = R2.DrawableRes.ic_codes
        }
        "file" ->  {
            mImage = R2.DrawableRes.ic_chapter_file
        }

        "form" -> {
            mImage = R2.DrawableRes.ic_chapter_form
        }
        "link" -> {
            mImage = R2.DrawableRes.ic_chapter_link
        }
        "quiz" -> {
            mImage = R2.DrawableRes.ic_chapter_quiz
        }
        "audio" -> {
            mImage = R2.DrawableRes.ic_chapter_audio
        }
        "label" -> {
            mImage = R2.DrawableRes.empty_image
        }
        "scorm" -> {
            mImage = R2.DrawableRes.ic_chapter_scorm
        }
        "video",
        -> {
            mImage = R2.DrawableRes.ic_chapter_video
        }
        "discussion",
        -> {
            mImage = R2.DrawableRes.ic_chapter_discussion
        }
        "liveclass",
        -> {
            mImage = R2.DrawableRes.ic_chapter_live_class
        }
        "assignment",
        -> {
            mImage = R2.DrawableRes.ic_chapter_assignment
        }
        "livetest" -> {
            mImage = R2.DrawableRes.ic_chapter_quiz
        }
        "assessment" -> {
            mImage = R2.DrawableRes.ic_chapter_quiz
        }
        else -> {
           mImage = R2.DrawableRes.empty_image
        }
    }

    Surface(
        modifier = modifier
            .width(132.dp)
            .height(88.dp),
        shape = RoundedCornerShape(8.dp),
        color = colorResource(R2.ColorRes.light_blue),
        border = null,
        elevation = 4.dp,
        content = {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = mImage),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp)
                )
            }
        },
    )
}
