/*
 * Builds a quiz report's performance comparison screen in Jetpack Compose. performanceReportScreen
 * reads the leaderboard and the quiz template type from the view model's flows and draws one card
 * for each of the first two or three entries. Each card shows an avatar, the score, the percentile
 * or percentage, the time, and a row of bars drawn by statsBars. userAvatar picks a stock
 * placeholder, a remote image loaded through Coil, or a grey tile with the first letter of the
 * name. Both the template type and the view model state decide which labels and fallback values
 * the cards show.
 */
package com.galridex.reader.customviews.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.galridex.learn.reader.R2
import com.galridex.reader.activity.QuizReportActivity
import com.galridex.reader.activity.roundedBorder
import com.galridex.reader.models.QuizLeaderboardData
import com.galridex.reader.utility.formatDuration
import com.galridex.reader.viewmodels.QuizReportViewModel

/**
 * When activity is null every avatarUrl passed down is null, so each card falls back to the
 * initial letter or placeholder inside userAvatar.
 */
@Composable
fun performanceReportScreen(
    viewModel: QuizReportViewModel,activity: QuizReportActivity?
) {
    // Sits in the composable body, so this call runs again on every recomposition, not just once.
    viewModel.markTopperEntry()
    val leaderboardList by viewModel.displayedLeaderboardFlow.collectAsState()
    val quizTemplateType by viewModel.quizTemplateTypeFlow.collectAsState()
    // A null or empty template type marks a portal quiz, which switches the card label from
    // "Percentile" to "Percentage".
    var isPortalQuiz =quizTemplateType.isNullOrEmpty()
    // Runs after both flows are collected and, like markTopperEntry, again on each recomposition.
    viewModel.sortLeaderboard()
    Column(modifier = Modifier.fillMaxSize()) {
        Text(
            "Performance comparison",
            style = TextStyle(color = Color(0xFF49464A), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Indices 0 and 1 are read without a size check, so the displayed list must hold at least
        // two entries by the time this composes.
        performanceCard(leaderboardList[0], avatarUrl = activity?.buildProfilePicUrl(leaderboardList[0].userId), isPortalQuiz)
        Spacer(modifier = Modifier.height(4.dp))
        performanceCard(leaderboardList[1], avatarUrl =activity?.buildProfilePicUrl(leaderboardList[1].userId), isPortalQuiz)
        Spacer(modifier = Modifier.height(4.dp))
        // A third card is drawn only when there are more than two entries; entries past index 2
        // are never shown.
        if (leaderboardList.size > 2) {
            performanceCard(leaderboardList[2], avatarUrl =activity?.buildProfilePicUrl(leaderboardList[2].userId) , isPortalQuiz)
        }
    }
}

@Composable
fun performanceCard(
    performanceData: QuizLeaderboardData,
    avatarUrl: String? = null,
    isPortalQuiz: Boolean
) {
    // Null counts become 0f so statsBars always receives numbers; a missing accuracy likewise
    // draws an empty accuracy bar.
    val correct = performanceData.correctQuestions?.toFloat() ?: 0f
    val incorrect = performanceData.incorrectQuestions?.toFloat() ?: 0f
    val skipped = performanceData.skippedQuestions?.toFloat() ?: 0f
    val accuracy = performanceData.accuracy?.toFloat() ?: 0f
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .roundedBorder(1.dp, Color(0xFFF5EFF3))
            .background(Color.White, RoundedCornerShape(8.dp))

    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = performanceData.type.toString(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(12.dp))

            // User Info
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Cards always ask for the large avatar, so an entry whose type is exactly "Avg"
                // gets the stock placeholder image instead of a photo.
                userAvatar(avatarUrl,performanceData.fname,false,performanceData.type.toString())

                Spacer(modifier = Modifier.width(12.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {

                    statItem("Score", performanceData.marksObtained.toString())

                    HorizontalDivider(
                        modifier = Modifier.height(20.dp).width(1.dp),
                        color = Color.Gray
                    )

                    var rank =  if (isPortalQuiz) "Percentage" else "Percentile"
                    // A percentile of exactly 0.0 shows "N/A" only for the average row (any letter
                    // case); any other entry shows the raw double, e.g. 0.0 as "0.0" and 87.5 as
                    // "87.5".
                    val rankValue = if (performanceData.percentile == 0.0) {
                        if (performanceData.type!!.equals("Avg", ignoreCase = true)) "N/A" else performanceData.percentile.toString()
                    } else {
                        performanceData.percentile.toString()
                    }
                    statItem(rank, rankValue)

                    HorizontalDivider(
                        modifier = Modifier.height(20.dp).width(1.dp),
                        color = Color.Gray
                    )

                    // A total time of zero shows "-" instead of a formatted duration.
                    statItem("Time", if(performanceData.totalTime != 0L) formatDuration(performanceData.totalTime) else "-")
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            statsBars(
                correct,
                incorrect,
                skipped,
                accuracy,
            )
        }
    }
}

@Composable
fun userAvatar(avatarUrl: String?, usernameOrTitle: String?, small: Boolean = false, type: String? = "avg") {
    // The check is case-sensitive and applies only to large avatars. Only the exact string "Avg"
    // matches, so the default "avg" does not. Small avatars always go through the image or initial
    // path.
    if (type.equals("Avg", ignoreCase = false) && !small) {
        avatarPlaceholder()
    } else {
        // The painter is built even for a null or blank URL. The avatar drawable is shown while a
        // request is in flight.
        val painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(avatarUrl)
                .placeholder(R2.drawable.avatar)
                .crossfade(true)
                .build()
        )
        val state = painter.state
        // The remote image is drawn only for a non-blank URL whose load has not failed. A null,
        // blank or errored URL falls through to the grey tile.
        if (avatarUrl != null && avatarUrl.isNotBlank() && state !is AsyncImagePainter.State.Error) {
            Image(
                painter = painter,
                contentDescription = "User Avatar",
                modifier = Modifier
                    .size(if (small) 18.dp else 50.dp)
                    .clip(if (small) CircleShape else RectangleShape)
                    .background(Color.White),
                contentScale = ContentScale.Crop
            )
        } else {
            Box(
                modifier = Modifier
                    .size(if (small) 18.dp else 50.dp)
                    .clip(if (small) CircleShape else RectangleShape)
                    .background(Color.Gray),
                contentAlignment = Alignment.Center
            ) {
                // With a name the tile shows its first character in upper case, e.g. "quizmaster"
                // gives "Q". Without a name it draws the painter itself.
                if (!usernameOrTitle.isNullOrEmpty()) {
                    Text(
                        text = usernameOrTitle.firstOrNull()!!.uppercaseChar().toString(),
                        color = Color.White,
                        fontSize = if (small) 10.sp else 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                } else {
                    // Reached only with no name, so the painter's placeholder or error drawable
                    // fills the tile.
                    Image(
                        painter = painter,
                        contentDescription = "User Avatar",
                        modifier = Modifier
                            .size(if (small) 18.dp else 50.dp)
                            .clip(if (small) CircleShape else RectangleShape)
                            .background(Color.Gray),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}

/**
 * Fixed 50dp stock avatar, matching the large size used by userAvatar.
 */
@Composable
fun avatarPlaceholder() {
    Image(
        painter = painterResource(R2.drawable.avatar),
        contentDescription = "Placeholder Image",
        modifier = Modifier.size(50.dp),
        contentScale = ContentScale.Crop
    )
}

/**
 * Stacks a small grey label over a bold value, centred; each card uses it for score, rank and
 * time.
 */
@Composable
fun statItem(label: String, value: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = Color.Gray, fontSize = 12.sp)
        Spacer(modifier = Modifier.height(4.dp))
        Text(value, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun statsBars(
    correct: Float, incorrect: Float, skipped: Float,accuracy : Float
) {
    // Correct, incorrect and skipped are shown as shares of their sum. Flooring the sum at 1
    // avoids dividing by zero: 6, 3 and 1 give a total of 10 and bars of 0.6, 0.3 and 0.1. All
    // zeros give a total of 1 and three empty bars.
    val total = (correct + incorrect + skipped).coerceAtLeast(1f)
    Column {
        // The four labels and the four bars below each take weight 1f, so every label sits over
        // its own bar.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text("Correct", modifier = Modifier.weight(1f), color = Color.Gray, fontSize = 12.sp)
            Text("Incorrect", modifier = Modifier.weight(1f), color = Color.Gray, fontSize = 12.sp)
            Text("Skipped", modifier = Modifier.weight(1f), color = Color.Gray, fontSize = 12.sp)
            Text("Accuracy", modifier = Modifier.weight(1f), color = Color.Gray, fontSize = 12.sp)
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The 8dp row height bounds the 12dp indicators, and the clip rounds the outer corners of
        // the whole bar strip.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(4.dp))
        ) {
            // Negative values are shown as an empty bar
            LinearProgressIndicator(
                progress = { (correct.takeIf { it > 0f } ?: 0f) / total },
                modifier = Modifier
                    .weight(1f)
                    .height(12.dp)
                    .padding(end = 4.dp),
                color = Color(0xFFA3E4D7),
                trackColor = getTrackColor()
            )
            LinearProgressIndicator(
                progress = { (incorrect.takeIf { it > 0f } ?: 0f) / total },
                modifier = Modifier
                    .weight(1f)
                    .height(12.dp)
                    .padding(end = 4.dp),
                color = Color(0xFFF5B7B1),
                trackColor = getTrackColor()
            )
            LinearProgressIndicator(
                progress = { (skipped.takeIf { it > 0f } ?: 0f) / total },
                modifier = Modifier
                    .weight(1f)
                    .height(12.dp)
                    .padding(end = 4.dp),
                color = Color(0xFFF9E79F),
                trackColor = getTrackColor()
            )
            // Accuracy is read as a percentage rather than a share of the total, so 75 fills three
            // quarters of its bar.
            LinearProgressIndicator(
                progress = { (accuracy.takeIf { it > 0f } ?: 0f) / 100f },
                modifier = Modifier
                    .weight(1f)
                    .height(12.dp),
                color = Color(0xFFD2B4DE),
                trackColor = getTrackColor()
            )
        }
    }
}

fun getCorrectColor() : Color = Color(0xFFA9EACB)
fun getIncorrectColor(): Color = Color(0xFFFFA693)
fun getSkippedColor(): Color = Color(0xFFEDEEA6)
fun getAccuracyColor(): Color = Color(0xFFAEA4ED)
/**
 * Shared light track colour behind all four progress bars.
 */
fun getTrackColor(): Color = Color(0xFFF7F9FA)
