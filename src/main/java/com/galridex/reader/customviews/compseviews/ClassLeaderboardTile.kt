/*
 * Draws one leaderboard row from a LeaderBoardTileData and also holds four preview composables
 * that draw empty gray surfaces. The tile reads rank three times to choose a background tint, a
 * border color and a medal icon. It then lays out, left to right, a rank marker, an avatar and the
 * name with the duration. The rank decides the marker, a medal icon for 1 to 3 and plain text
 * above 3, while userIcon decides between a remote image and a letter badge. showDuration decides
 * whether name and duration sit side by side or stacked.
 */
package com.galridex.reader.customviews.compseviews

import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.galridex.learn.reader.R
import com.galridex.reader.fragments.LeaderBoardTileData
import androidx.compose.ui.tooling.preview.Preview

/**
 * Draws a leaderboard row for one entry. Modifier defaults to empty, and showDuration defaults to
 * the stacked layout. All values are read straight from leaderBoardTileData on each recomposition,
 * with no state held here.
 */
@Composable
fun LeaderboardTile(
    modifier: Modifier = Modifier,
    leaderBoardTileData: LeaderBoardTileData,
    showDuration: Boolean = false
) {
    // Tile background color by rank
    val backgroundColor = when (leaderBoardTileData.rank) {
        // The chosen color is only ever drawn at alpha 0.1 by the background modifier below, so
        // rank 1 gives a faint orange wash and ranks above 3 a faint white over whatever lies
        // behind the tile.
        1 -> Color(0xFFFEAA3A)
        2 -> Color(0xFFF0F4F7)
        3 -> Color(0xFFD3975F)
        else -> Color(0xFFFFFFFF) // default
    }

    // Tile border color by rank
    val borderColor = when (leaderBoardTileData.rank) {
        // The border keeps rank colors for 1 to 3, but any other rank uses the same light gray as
        // rank 2, not white.
        1 -> Color(0xFFFEAA3A)
        2 -> Color(0xFFF0F4F7)
        3 -> Color(0xFFD3975F)
        else -> Color(0xFFF0F4F7) // default
    }

    // Rank icon resources
    val backgroundImage = when (leaderBoardTileData.rank) {
        // Ranks of zero or below match no branch here and, not being above 3, take the icon branch
        // later, so they show this second-place icon.
        1 -> R.drawable.leaderboard_1st_position_icon
        2 -> R.drawable.leaderboard_2nd_position_icon
        3 -> R.drawable.leaderboard_3rd_position_icon
        else -> R.drawable.leaderboard_2nd_position_icon
    }

    // Modifier order matters: clip comes before background so the tint gets rounded corners, the
    // border uses the same 5dp shape, and padding comes last so the 8dp inset sits inside the
    // border and tint.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(5.dp))
            .border(
                BorderStroke(
                    1.dp,
                    if (leaderBoardTileData.rank != 2 && leaderBoardTileData.rank <= 3) {
                        // Ranks 1 and 3 (and any rank of zero or below) get a faded border, while
                        // rank 2 and ranks above 3 keep the full opaque light gray. For example,
                        // rank 3 gives D3975F at alpha 0.1, while rank 7 gives an opaque F0F4F7.
                        borderColor.copy(alpha = 0.1f)
                    } else {
                        borderColor
                    }
                ),
                RoundedCornerShape(5.dp)
            )
            .background(backgroundColor.copy(alpha = 0.1f))
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The two branches use different spacer widths (20dp after the number, 16dp after the
        // 16dp-wide icon), which sets where the avatar starts in each case.
        if (leaderBoardTileData.rank > 3) {
            // Text for ranks > 3
            Text(
                text = leaderBoardTileData.rank.toString(),
                style = TextStyle(
                    color = Color(0xFF9AAFBF),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.manrope_regular)))
            )
            // A fixed gap after the rank number; the number itself has no fixed width, so a
            // two-digit rank pushes the avatar further right than a one-digit rank.
            Spacer(modifier = Modifier.size(20.dp))
        } else {
            // Rank icon for position 1-3
            Image(
                    painter = painterResource(backgroundImage),
            contentDescription = "Rank icon",
            modifier = Modifier.size(width = 16.dp, height = 24.dp)
            )
            // Gap after the 16 by 24dp medal icon.
            Spacer(modifier = Modifier.size(16.dp))
        }

        // Display user image or initial
        if (!leaderBoardTileData.userIcon.isNullOrEmpty()) {
            // Using Coil for asynchronous image loading
            AsyncImage(
                model = leaderBoardTileData.userIcon,
                contentDescription = "User image",
                modifier = Modifier
                    .size(24.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .border(BorderStroke(1.dp, Color.White), RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Fit,
                placeholder = painterResource(R.drawable.ic_profile_new),
                onError = { error ->
                    Log.e("CoilImage", "Error loading image: $error")
                }
            )
        } else {
            // Rounded box with user initial
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFF2060FD))
                    .border(BorderStroke(1.dp, Color(0xFF2060FD)), RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) {
                // Shows the first character of userName in upper case. A null or empty name gives
                // an empty string, because takeIf turns "" into null and the elvis supplies "".
                // For example, "maya" becomes "M".
                Text(
                    text =  leaderBoardTileData.userName?.takeIf { it.isNotEmpty() }?.let {
                            it[0].toString().uppercase()
                        } ?: "",
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(com.community.R.font.inter_regular_400)))
                )
            }
        }

        // Space between image and user info
        Spacer(modifier = Modifier.size(16.dp))

        // User info (Name and Duration)
        if (showDuration) {
            // Layout with Row for user name and duration
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only the name is ellipsized; the duration text has no overflow setting, so a
                // long duration keeps its space and the name is what shortens.
                Text(
                    text = leaderBoardTileData.userName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = Color(0xFF3C4852),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        fontFamily = FontFamily(Font(R.font.manrope_semibold)),
                        lineHeight = 20.sp
                    )
                )
                // A weighted spacer in this Row takes all width left over after the two texts,
                // pushing the duration to the right edge of the tile.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = leaderBoardTileData.durationOfTest,
                    maxLines = 1,
                    style = TextStyle(
                        color = Color(0xFF878C90),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        fontFamily = FontFamily(Font(R.font.manrope_regular)),
                        lineHeight = 20.sp
                    )
                )
            }
        } else {
            // Layout with Column for user name and duration
            Column(
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // Stacked layout: name above duration, vertically centered as a group against the
                // avatar.
                Text(
                    text = leaderBoardTileData.userName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = Color(0xFF3C4852),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        fontFamily = FontFamily(Font(R.font.manrope_semibold)),
                        lineHeight = 20.sp
                    )
                )
                // A small 2dp gap between the name and duration lines.
                Spacer(modifier = Modifier.size(2.dp))
                Text(
                    text = leaderBoardTileData.durationOfTest,
                    maxLines = 1,
                    style = TextStyle(
                        color = Color(0xFF878C90),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        fontFamily = FontFamily(Font(R.font.manrope_regular)),
                        lineHeight = 20.sp
                    )
                )
            }
        }
    }
}

/**
 * Preview composable with no parameters, so the IDE can render it directly.
 */
@Preview
@Composable
fun SkeletonDivider() {
    // Surface paints its own color over its area, and its content lambda is empty, so the gray
    // background modifier only shows where the Surface itself does not paint.
    Surface(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .background(Color.Gray)
    ) {

    }
}

/**
 * Preview composable; its modifier chain fills the available width and height and then lets the
 * content choose its own height.
 */
@Preview
@Composable
fun SkeletonBar() {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentHeight()
            .background(Color.Gray)
    ) {

    }
}

/**
 * Same modifier chain and empty content as SkeletonBar, so it renders identically.
 */
@Preview
@Composable
fun SkeletonBarAlt() {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentHeight()
            .background(Color.Gray)
    ) {

    }
}

/**
 * Also the same modifier chain and empty content as SkeletonBar, so it renders identically too.
 */
@Preview
@Composable
fun SkeletonBarOutline() {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentHeight()
            .background(Color.Gray)
    ) {

    }
}
