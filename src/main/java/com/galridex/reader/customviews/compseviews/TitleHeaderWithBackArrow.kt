/*
 * Draws a white, full-width header row with a 24dp back arrow followed by a bold title. The caller
 * supplies the title text and the action that runs when the arrow is tapped. A preview renders the
 * header on grey with an empty title.
 */
package com.galridex.reader.customviews.compseviews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galridex.learn.reader.R

@Preview
@Composable
fun TitleHeaderPreview() {
    Surface(modifier = Modifier
        .wrapContentWidth()
        .wrapContentHeight()
        .background(Color.Gray)) {
        // The trailing lambda is onArrowClick, and it is left empty, so tapping the arrow in the
        // preview does nothing.
        TitleHeaderWithBackArrow(modifier = Modifier, "") {
        }
    }
}

@Composable
fun TitleHeaderWithBackArrow(modifier: Modifier, headerName: String, onArrowClick: () -> Unit) {
    // Because background comes before padding, the white fill also covers the 16dp inner padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the 24dp arrow icon is clickable. The title and the rest of the row do not respond
        // to taps.
        Image(
            modifier = Modifier
                .size(24.dp)
                .clickable {
                    onArrowClick()
                },
            painter = painterResource(id = R.drawable.ic_arrow_left_new), contentDescription = "Arrow back press"
        )
        Spacer(modifier = Modifier.size(8.dp))
        // headerName is displayed exactly as passed, in an 18sp, weight-700, near-black style.
        Text(
            text = headerName,
            style = TextStyle(
                fontSize = 18.sp,
                fontFamily = FontFamily(
                    Font(R.font.manrope_medium)
                ),
                fontWeight = FontWeight(700),
                color = Color(0xFF1D1B1E),
            )
        )
    }
}
