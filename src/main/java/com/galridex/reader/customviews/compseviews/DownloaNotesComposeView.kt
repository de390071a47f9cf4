/*
 * Draws a "Download Notes" block for a notes download. DownloadNotesScreen stacks a divider, a
 * heading and a DownloadNotesView tile. The tile shows a book icon over a "Class notes" label,
 * followed by a small status mark chosen from DownloadNotesUiState. A tap anywhere on the tile
 * goes to the caller's onDownloadClick, so the caller owns the download and supplies each new
 * state. A separate preview composable shows only a bare loading spinner.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galridex.learn.reader.R
import com.galridex.reader.viewmodels.DownloadNotesUiState

/**
 * Height is fixed at 120dp, but width comes from the caller's modifier; DownloadNotesScreen passes
 * half the parent width.
 */
@Composable
fun DownloadNotesView(modifier: Modifier,downloadNotesUiState: DownloadNotesUiState,onDownloadClick : () -> Unit) {
    Box(
        modifier = modifier
            .height(120.dp)
            .background(
                color = Color(0xFFEEEFFF), shape = RoundedCornerShape(4.dp)
            )
            .border(1.dp, Color.LightGray, shape = RoundedCornerShape(4.dp))
            .clickable {
                onDownloadClick.invoke()
            }, contentAlignment = Alignment.Center
    ) {

        // fillMaxSize makes the column span the full 120dp box, so Center arrangement centres the
        // icon, spacer and label row vertically.
        Column(
            modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            Image(painter = painterResource(id = R.drawable.open_book),
                contentDescription = "open book icon for notes",
                modifier = Modifier.size(40.dp))
            Spacer(modifier = Modifier.height(12.dp))
            // wrapContentWidth keeps the label and status mark together as one group, centred by
            // the column.
            Row(modifier = Modifier.wrapContentWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "Class notes",
                    textAlign = TextAlign.Center,
                    style = TextStyle(color = Color.Black, fontSize = 12.sp								, fontWeight = FontWeight(400), fontFamily = FontFamily(
											Font(
												R.font.manrope_regular)), lineHeight = 16.sp))
                Spacer(modifier = Modifier.size(8.dp))
                // Only Downloading gets its own visual. Failed and every other state draw the same
                // 12dp download icon.
                when (downloadNotesUiState) {

                    DownloadNotesUiState.Downloading -> {
                        // A fixed progress of 0.5f draws a static half arc, not the spinning
                        // indeterminate form, so it does not show real download progress.
                        CircularProgressIndicator(
                            progress = 0.5f,
                            modifier = Modifier.size(12.dp),
                            color = Color.Blue,
                            strokeWidth = 4.dp
                        )
                    }

                    DownloadNotesUiState.Failed -> {
                        Image(painter = painterResource(id = R.drawable.download_icon_underlined_blue), contentDescription = "download icon",
                            modifier = Modifier.size(12.dp))
                    }

                    else -> {
                        Image(painter = painterResource(id = R.drawable.download_icon_underlined_blue), contentDescription = "download icon",
                            modifier = Modifier.size(12.dp))
                    }
                }

            }
        }

    }
}

/**
 * This preview does not call DownloadNotesView. It shows only the default indeterminate indicator
 * on a white surface whose height wraps the spinner.
 */
@Preview
@Composable
fun DownloadNotesLoader() {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentHeight()
            .background(Color.White)
    ) {
        CircularProgressIndicator()
    }
}

/**
 * The default Modifier lets callers omit it. The state and click callback are passed straight
 * through to the tile.
 */
@Composable
fun DownloadNotesScreen(modifier: Modifier = Modifier,downloadNotesUiState: DownloadNotesUiState,onDownloadClick : () -> Unit) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The divider spans 75% of the width and is centred by the column's horizontal alignment.
        Divider(
            modifier = Modifier.fillMaxWidth(0.75f),
            color = Color.LightGray,
            thickness = 1.dp
        )
        Spacer(modifier = Modifier.size(32.dp))
        Text("Download Notes", style = TextStyle(color = Color.Black, fontSize = 14.sp								, fontWeight = FontWeight(700), fontFamily = FontFamily(
						Font(
							R.font.manrope_regular)), lineHeight = 20.sp))
        Spacer(modifier = Modifier.size(32.dp))
        // The tile's width is half the column's, and its height stays at the 120dp set inside
        // DownloadNotesView.
        DownloadNotesView(Modifier.fillMaxWidth(0.5f),downloadNotesUiState,onDownloadClick)
    }
}
